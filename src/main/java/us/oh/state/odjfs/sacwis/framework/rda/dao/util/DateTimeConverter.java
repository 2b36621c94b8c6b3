/*
 * Adapts java.sql.Timestamp.valueOf to the Commons BeanUtils Converter interface, so a date-time
 * string becomes a Timestamp whatever target type is requested.
 */
package us.oh.state.odjfs.sacwis.framework.rda.dao.util;

import java.sql.Timestamp;
import java.util.Date;

import org.apache.commons.beanutils.Converter;

/**
 * Converter for converting from java.lang.String to java.sql.Timestamp
 */
public class DateTimeConverter implements Converter {

     public Object convert(Class type, Object value) {
        // A value that is not a String fails the cast. Text that is not in yyyy-mm-dd
        // hh:mm:ss[.fffffffff] form makes valueOf throw IllegalArgumentException.
        Date myDate = Timestamp.valueOf((String)value);
        return myDate;
    }
}
