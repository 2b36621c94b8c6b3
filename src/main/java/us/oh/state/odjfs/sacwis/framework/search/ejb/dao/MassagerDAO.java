/*
 * Loads the massager objects configured for one search key. It reads class names from
 * SEARCH_MASSAGE joined to SEARCH_CONFIG and creates each class by reflection with its no-argument
 * constructor. The key is trimmed and upper-cased once, in the constructor, to match the UPPER()
 * comparison in the query. Any SQL or reflection failure discards the partial list and returns an
 * empty one.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;

public class MassagerDAO {

	private DbManager dbMgr;
	private String searchKey;

	protected static Logger logger = Logger.getLogger(MassagerDAO.class);
	
	/**
	 * A private no-argument constructor means an instance can only be built with a DbManager and a
	 * key.
	 */
	@SuppressWarnings("unused")
	private MassagerDAO(){}

	public MassagerDAO(DbManager dbMgr, String searchKey){
		this.dbMgr = dbMgr;
		// A null key becomes an empty string, so the upper-casing below cannot fail. For example,
		// " intake " becomes "INTAKE".
		searchKey = searchKey == null ? "" : searchKey.trim();
		this.searchKey = searchKey.toUpperCase();
	}
	
	@SuppressWarnings("unchecked")
	public List getMassagers() {
		
		String sqlPStmt = "select sm.CLASS_TEXT from SEARCH_CONFIG sc INNER JOIN SEARCH_MASSAGE sm ON sc.SEARCH_CONFIG_ID = sm.SEARCH_CONFIG_ID WHERE UPPER(sc.SEARCH_KEY) = ?";
		logger.info("MassagerDAO.getMassagers SQL:\n" + sqlPStmt);
		
		List massagers = new ArrayList();
		
		try {
			String[] params = { this.searchKey };
			RowSetDynaClass rsdc = dbMgr.executeSQLPStmtRS(sqlPStmt, params);
			List rows = rsdc.getRows();
			
			BasicDynaBean bdb;
			Class voClass;
			
			for(int i=0; i < rows.size(); i++){
				bdb = (BasicDynaBean) rows.get(i);
				// The row set exposes column names in lower case, so CLASS_TEXT is read as
				// class_text.
				String className = (String) bdb.get("class_text");
				
				// Trimming removes padding stored in the column before the class lookup.
				voClass =  Class.forName(className.trim());
				
				Object massagerObj = voClass.newInstance();
				massagers.add(massagerObj);
			}
			
		} catch (SQLException ex) {
			logger.error("MassagerDAO.getMassagers", ex);
			massagers = new ArrayList();
		} catch (ClassNotFoundException ex) {
			logger.error("MassagerDAO.getMassagers", ex);
			massagers = new ArrayList();
		} catch (InstantiationException ex) {
			logger.error("MassagerDAO.getMassagers", ex);
			massagers = new ArrayList();
		} catch (IllegalAccessException ex) {
			logger.error("MassagerDAO.getMassagers", ex);
			massagers = new ArrayList();
		} 

		return massagers;
	}

}
