package us.oh.state.odjfs.sacwis.framework.rda.dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.commons.lang.ObjectUtils;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManagerException;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager;
import us.oh.state.odjfs.sacwis.framework.util.LookUpManager;

public class ReferenceDataConfigDAO {
	private static final Logger log = Logger.getLogger(ReferenceDataConfigDAO.class);
	private static final String SQL_QUERY = "SELECT CATEGORY_NAME, DOMAIN_CODE, CLASS_TEXT, SQL_STATEMENT, STATE_EXCLUSIVE_FLAG FROM REF_DATA_CONFIG";

	/**
	 * Looks up the DbManager on every call and turns any failure into a RuntimeException. A null
	 * result set yields an empty map.
	 */
	public Map getConfigData() {
		RowSetDynaClass queryResults = null;
		try {
			DbManager dbMgr = LookUpManager.lookupDbManager();
			queryResults = dbMgr.executeSQLReturnRS(SQL_QUERY);
		} catch (DbManagerException e) {
			log.error(e);
			throw new RuntimeException("Error accessing ref_data_config", e);
		} catch (SQLException e) {
			log.error(e);
			throw new RuntimeException("Error accessing ref_data_config", e);
		} catch (Exception e) {
			log.error(e);
			throw new RuntimeException("Error accessing ref_data_config", e);
		}
		return createConfigMap(queryResults);
	}

	/**
	 * Creates the configuration map of the RowSet to be used by the
	 * ReferenceDAO.
	 * 
	 * @param queryResults the information returned from the database.
	 * @return the map that will be used by the ReferenceDAO.
	 */
	private Map createConfigMap(RowSetDynaClass queryResults) {
		Map configMap = new HashMap();
		if (queryResults != null) {
			for (Iterator iterator = queryResults.getRows().iterator(); iterator.hasNext();) {
				DynaBean rowBean = (DynaBean) iterator.next();
				ReferenceDataConfig config = new ReferenceDataConfig();
				// Keys are the lowercase column names. Each value is read with toString(), so a
				// null in any column but DOMAIN_CODE (null: no domain filter) aborts the whole map.
				config.setCategoryName(rowBean.get("category_name").toString());
				config.setDomainCode(ObjectUtils.toString(rowBean.get("domain_code"), null));
				config.setSqlStatement(rowBean.get("sql_statement").toString());
				config.setClassName(rowBean.get("class_text").toString());
				config.setStateExclusiveFlag(rowBean.get("state_exclusive_flag").toString());
				// Keyed by category name; if a name repeats, only the last row read is kept.
				configMap.put(config.getCategoryName(), config);
			}
		}
		return configMap;
	}
}
