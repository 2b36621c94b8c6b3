/*
 * Copies each property of a BasicDynaBean into a map under its lower-cased name, so callers read a
 * column as get("case_id") whatever case the bean used. put adds a value under a key or replaces
 * the one already there.
 */
package us.oh.state.odjfs.sacwis.framework.search.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * One row of a page: its values by lower-case column name.
 */
public class SearchPageRow implements Serializable {
	private static final long serialVersionUID = 1L;

	private Map values = new HashMap();

	public SearchPageRow(BasicDynaBean bdb) {
		DynaProperty[] properties = bdb.getDynaClass().getDynaProperties();
		for (int i = 0; i < properties.length; i++) {
			// Only the map key is lowered. The value is still read under the property's own name,
			// and two names that differ only in case end up in one entry, where the later one
			// wins.
			String name = properties[i].getName().toLowerCase();
			values.put(name, bdb.get(properties[i].getName()));
		}
	}

	public Object get(String name) {
		return values.get(name);
	}

	public void put(String name, Object value) {
		values.put(name, value);
	}
}
