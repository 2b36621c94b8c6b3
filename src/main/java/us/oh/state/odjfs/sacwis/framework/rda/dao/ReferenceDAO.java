package us.oh.state.odjfs.sacwis.framework.rda.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManagerException;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager;
import us.oh.state.odjfs.sacwis.framework.rda.RDASearchCriteria;
import us.oh.state.odjfs.sacwis.framework.rda.ReferenceVO;
import us.oh.state.odjfs.sacwis.framework.rda.TokenValues;
import us.oh.state.odjfs.sacwis.framework.rda.dao.util.ParseUtil;
import us.oh.state.odjfs.sacwis.framework.util.LookUpManager;
import us.oh.state.odjfs.sacwis.util.DateUtil;

public class ReferenceDAO implements Serializable {
    /**
     * The aliases give the lowercase names that getReferenceVO reads. getCriteriaClauses supplies
     * the WHERE and ORDER BY.
     */
    private static final String BASE_QUERY = "select REF_DATA_CODE as lookup_code, SHORT_DESC as short_description, " +
            "LONG_DESC as long_description, INACTIVE_FLAG as inactive_flag, DOMAIN_CODE as domain_code from REF_DATA";
   
    /**
     * Sorted by category_name so each category's rows are contiguous, which getReferenceDataMap
     * depends on. Within a category, rows follow sort_value.
     */
    private static final String GET_ALL_CATEGORIES = "SELECT rdc.category_name,rd.domain_code AS domain_code, rd.ref_data_code AS lookup_code,rd.short_desc AS short_description, " +
                                                     "rd.long_desc AS long_description,rd.inactive_flag AS inactive_flag " +
    		                                         "FROM ref_data rd inner join ref_data_config rdc ON rdc.domain_code = rd.domain_code " +
    		                                         "ORDER BY rdc.category_name,rd.sort_value";
    
    /**
     * Group code used when the search criteria give none.
     */
    private static final String STATE_GROUP_CODE = "00"; 
    protected static Logger log = Logger.getLogger(ReferenceDAO.class);
    private DbManager dbMgr;

    public ReferenceDAO()
    {
        log.debug("Entering  ReferenceDAO constructor");
        dbMgr = LookUpManager.lookupDbManager();
        log.debug("Exiting ReferenceDAO constructor");
    }


	/**
	 * Reads a category through its own SQL_STATEMENT, its {NAME} tokens bound as parameters, into
	 * value objects of its CLASS_TEXT class.
	 */
	public Collection getReferenceVO(ReferenceDataConfig config) {
		try {
			List nameList = new ArrayList();
			String sqlQuery = getSqlQuery(config.getSqlStatement(), nameList);
			Object[] params = getParamValues(new TokenValues(), nameList);

			RowSetDynaClass rowSet = dbMgr.executeSQLPStmtRSFromEJB(sqlQuery, params);
			return getVOs(config.getClassName(), rowSet);
		}
		catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error accessing ref_data", e);
		}
	}

    //HELPER METHODS
    private String getSqlQuery(String sqlStatement, List nameList)
    {
    	log.debug("Entering  getSqlQuery method");
        String sqlQuery = ParseUtil.getSqlQuery(sqlStatement, nameList);
        log.debug("Exiting getSqlQuery method");
        return sqlQuery;
    }

    /**
     * Returns the values from the TokenValues associated with the names in nameList.
     *
     * @param map the holder of the values
     * @param nameList the list of names for which the values are desired
     * @return the values in the order in which their corresponding names occur
     *          in 'nameList'
     */
    private Object[] getParamValues(TokenValues map, List nameList) {
    	// Each name adds exactly one value, so positions stay aligned with nameList. CURRENT_DATE
    	// is not read from map; it is bound as a Timestamp of the current date at call time.
    	log.debug("Entering getParamValues(TokenValues, List)");
        List values = new ArrayList();
        Iterator i = nameList.iterator();
        while(i.hasNext())
        {
            Object name = i.next();
            if ("CURRENT_DATE".equals(name)) {
                Calendar now = DateUtil.getCurrentDate();
                values.add(new Timestamp(now.getTimeInMillis()));
            }
            else
            {
                values.add(map.get(name));
            }
        }
        log.debug("Exiting getParamValues(TokenValues, List)");
        return values.toArray();
    }

    private ReferenceVO getReferenceVO(DynaBean row) {
        ReferenceVO referenceVO = new ReferenceVO();
        referenceVO.setLookupCode((String) row.get("lookup_code"));
        referenceVO.setShortDescription((String) row.get("short_description"));
        referenceVO.setLongDescription((String) row.get("long_description"));
        // inactive_flag is numeric. Only a value of 1 means inactive, and a null column counts as
        // active.
        referenceVO.setInactiveFlag(new Boolean(row.get("inactive_flag") == null ?
                false : ((BigDecimal)row.get("inactive_flag")).intValue() == 1 ));
        
        return referenceVO;
    }
    
    /**
     * Groups the reference data rows by category name.
     * @return the Reference Data Map
     */
	private Map getReferenceDataMap(RowSetDynaClass rowSet) {
		log.debug("Entering getReferenceDataMap(RowSetDynaClass)");
		Map map = new HashMap();

		// Null - Empty map 
		if (rowSet == null) {
			return map;
		}

		Iterator ite = rowSet.getRows().iterator();

		List referenceVOs = null;
		// rows arrive ordered by category, so each new key starts a new list
		while (ite.hasNext()) {

			DynaBean row = (DynaBean) ite.next();
			ReferenceVO referenceVO = getReferenceVO(row);

			Object key = row.get("category_name");

			// A returning key is not looked up again; rows go into the most recently created list.
			// If a category reappeared after another one, its rows would land in the other
			// category's list.
			if (!map.containsKey(key)) {
				referenceVOs = new ArrayList();
				map.put(key, referenceVOs);
			}

			referenceVOs.add(referenceVO);

		}
		
		log.info("Exiting getReferenceDataMap(RowSetDynaClass)");
		return map;
	}

// Get the ReferenceData collection ; this could be made generic to  
	//getReferenceDataMap

	private Collection getReferenceDataColletion(RowSetDynaClass rowSet) {
		log.debug("Entering getReferenceDataColletion(RowSetDynaClass)");
		List list = new ArrayList();

		// A null row set gives an empty list, never null.
		if (rowSet == null) {
			return list;
		}

		Iterator ite = rowSet.getRows().iterator();

		while (ite.hasNext()) {
			DynaBean row = (DynaBean) ite.next();
			ReferenceVO referenceVO = getReferenceVO(row);
			list.add(referenceVO);
		}

		log.info("Exiting getReferenceDataColletion(RowSetDynaClass)");
		return list;
	}

	   /**
     * Converts the contents of a RowSetDynaClass object into an (Collections) object of a specified class type.
     *
     * @param voClassName target class type name - {package path and class name}
     *                          public class UserName { ...user Name attributes ...
     *                   }
     * @param rowSet result set to be used in instantiating and setting the value objects
     * @return List ; valueObjects
     */
    private Collection getVOs(String voClassName, RowSetDynaClass rowSet)
    {      
    	log.debug("Entering getVOs(String, RowSetDynaClass)");
        Collection valueObjects = new ArrayList();
        
        if (rowSet == null ) {
        	return valueObjects;
        }
        
        try
        {
            List rows = rowSet.getRows();
            DynaProperty[] properties = rowSet.getDynaProperties();

            int rowNum = rows.size();
            int colNum = properties.length;  // number of columns

            String[] columnNames = new String[colNum];  // labels in result set
            String[] propertyNames = new String[colNum];  // result set labels converted

            // to java conventions i.e. JOB_TITLE_CODE convert to jobTitleCode

            for (int a = 0; a < colNum; a++) {
                columnNames[a] = properties[a].getName();
                // Each column name maps to a camel-case property, e.g. lookup_code becomes
                // lookupCode.
                propertyNames[a] = getPropertyName(columnNames[a]);
            }

            Object requiredBeanObj;
            DynaBean rowBean;
            Class voClass = Class.forName(voClassName.trim());

            for (int b = 0; b < rowNum; b++) {
                requiredBeanObj = voClass.newInstance();
                rowBean = (DynaBean) rows.get(b);

                for (int c = 0; c < colNum; c++) {
                    // Every column needs a writable property on the value object. One unmatched
                    // column fails the whole conversion.
                    if (PropertyUtils.isWriteable(requiredBeanObj,
                            propertyNames[c])) {
                        BeanUtils.setProperty(requiredBeanObj, propertyNames[c],
                            rowBean.get(columnNames[c]));
                    } else {
                        log.error("Can't set up property " + propertyNames[c]);
                        throw new IllegalArgumentException(
                            "Error in setting property " + propertyNames[c]);
                    }
                }

                rowBean = null;
                valueObjects.add(requiredBeanObj);
            }
        }
        catch(Exception ex)
        {
        	// Any failure, including an unmatched property, is rethrown as
        	// IllegalArgumentException naming only the class. The cause appears only in the log.
        	log.error("Exception in getVOs(String, RowSetDynaClass)",ex);
            throw new IllegalArgumentException("Could not instantiate value object: " + voClassName);
        }
        log.info("Exiting getVOs(String, RowSetDynaClass)");
        return valueObjects;
    }
	/**
	 * Converts ints string form to java standard.
	 * 
	 * @param fieldName
	 *            name to be converted
	 * @return converted field name; for e.g. is_part_of_home_office_structure is Converted to  
	 * 				isPartOfHomeOfficeStructure
	 */
	private String getPropertyName(String fieldName) {
		// Only a leading lowercase letter of each later part is capitalized, and the first part is
		// kept as is. E.g. job_title_code gives jobTitleCode, but JOB_TITLE gives JOBTITLE. Two
		// underscores in a row give an empty part, and substring(0, 1) then throws
		// StringIndexOutOfBoundsException.
		String[] partsStr = fieldName.split("_");
		String finalStr = partsStr[0];

		for (int j = 1; j < partsStr.length; j++) {
			String firstChar = partsStr[j].substring(0, 1);
			String replacedStr = partsStr[j].replaceFirst("^([a-z])",
					firstChar.toUpperCase());
			finalStr = finalStr.concat(replacedStr);
		}

		return finalStr;
	}
    /**
     * Get the categories (cache at the system level)
     * @return the Reference Data Map
     */
    public Map getAllCategories()
    {
    	log.debug("Entering getAllCategories");
        Map categories = null;
        try
        {
            // Every failure is wrapped in a RuntimeException, so callers get either a map or an
            // exception, never null.
            RowSetDynaClass categoriesRowSet = dbMgr.executeSQLPStmtRSFromEJB(GET_ALL_CATEGORIES, null);
            categories = getReferenceDataMap(categoriesRowSet);
        }
        catch (DbManagerException e) {
            log.error(e);
            throw new RuntimeException("Error accessing ref_data", e);
        }
        catch (SQLException e) {
            log.error(e);
            throw new RuntimeException("Error accessing ref_data", e);
        }
        catch (Exception e) {
            log.error(e);
            throw new RuntimeException("Error accessing ref_data", e);
        }
        log.debug("Exiting getAllCategories");
        return categories;
    }

    /**
     * Returns the list of values that match the specified criteria.
     *
     * @param config the configuration object that describes the query
     * @param criteria the group and parent codes to filter on
     * @return the list of matching values
     */

    public Collection getReferenceData(ReferenceDataConfig config, RDASearchCriteria criteria)
    {
    	try {
            List params = new ArrayList();
            // getCriteriaClauses adds values to params in the same order as the ? markers it
            // writes.
            String dynamicQuery = getCriteriaClauses(config, criteria, params);
            Object[] paramsArray = params.toArray();
            
            RowSetDynaClass rowSet = dbMgr.executeSQLPStmtRSFromEJB(BASE_QUERY + dynamicQuery, paramsArray);
            Collection refDataColl = getReferenceDataColletion(rowSet);
            return refDataColl;
        }    
        catch (DbManagerException e) {
            log.error(e);
            throw new RuntimeException("Error accessing ref_data", e);
        }    
        catch (SQLException e) {
            log.error(e);
            throw new RuntimeException("Error accessing ref_data", e);
        }
        catch (Exception e) {
            log.error(e);
            throw new RuntimeException("Error accessing ref_data", e);
        }
        
    }

	private String getCriteriaClauses(ReferenceDataConfig config, RDASearchCriteria criteria, List params) {
	    StringBuffer whereClause = new StringBuffer();
	    
	    addExpression(whereClause, "DOMAIN_CODE", config.getDomainCode(), params);
	    // A null group code becomes STATE_GROUP_CODE. An empty string is passed through, and
	    // addExpression then drops the GROUP_CODE condition.
	    addExpression(whereClause, "GROUP_CODE", groupCodeDefault(criteria.getGroupCode()), params);
	    addExpression(whereClause, "PARENT_REF_DATA_CODE", criteria.getParentCode(), params);

	    // Reached only when the group code is an empty string and the domain and parent codes are
	    // both empty, because a null group code always adds a condition.
	    if (whereClause.length() == 0) {
	        throw new IllegalArgumentException("Ref data search criteria is incomplete");
	    }
	    whereClause.append(" ORDER BY SORT_VALUE");
	    // The prefix is inserted last, so the result reads e.g. " WHERE DOMAIN_CODE=? and
	    // GROUP_CODE=? ORDER BY SORT_VALUE".
	    whereClause.insert(0, " WHERE ");
	    return whereClause.toString();
    }
	
	private String groupCodeDefault(String groupCode) {
	    if (groupCode == null) {
	        return STATE_GROUP_CODE;
	    }
	    return groupCode;
    }

	private void addExpression(StringBuffer whereClause, String lhs, String rhs, List params) {
	    // A null or empty value adds neither a condition nor a parameter, so params stays aligned
	    // with the ? markers.
	    if (StringUtils.isEmpty(rhs)) {
	        return;
	    }
	    if (whereClause.length() > 0) {
	        whereClause.append(" and ");
	    }
	    // The value is bound as a parameter; only the fixed column name enters the SQL text.
	    params.add(rhs);
	    whereClause.append(lhs).append("=?");	    
    }
    

}
