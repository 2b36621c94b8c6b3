/*
 * Loads the class names configured for a search key and returns one new instance of each. The
 * constructor trims and upper-cases the key, and getMassagers binds it as the only query
 * parameter, matching it against the upper-cased stored key so case does not matter. Any failure
 * yields an empty list.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;

/**
 * 
 * This data access object provides massagers for configurations
 * on the dbmanager level
 * 
 */
public class MassagerDAO {


	private DbManager dbMgr = null;	
	private String searchKey;
	/** Class Logger */
	protected static Logger logger = Logger.getLogger(MassagerDAO.class );
	
	private MassagerDAO(){
		
	}
	
	public MassagerDAO(DbManager dbMgr, String searchKey){
		this.dbMgr = dbMgr;
		// A null key becomes "" so toUpperCase cannot fail; " abc " becomes "ABC".
		searchKey = searchKey == null ? "": searchKey.trim();
		this.searchKey = searchKey.toUpperCase();
	}
	
	
	public List getMassagers(){
		String sqlPStmt= "select sm.CLASS_TEXT from SEARCH_CONFIG sc "
			+ "INNER JOIN SEARCH_MASSAGE sm "
			+ "ON sc.SEARCH_CONFIG_ID = sm.SEARCH_CONFIG_ID "
			+ "WHERE UPPER(sc.SEARCH_KEY) = ?";
		logger.info("MassagerDAO.getMassagers SQL: " + sqlPStmt);
		List massagers = new ArrayList();
		try {			
			
			String[] params = {searchKey};			
			RowSetDynaClass rsdc = dbMgr.executeSQLPStmtRSFromEJB(sqlPStmt,params);
	        List rows = rsdc.getRows();
		    for(int i = 0; i < rows.size(); i++){
		        BasicDynaBean bdb = (BasicDynaBean) rows.get(i);
		        // The row bean is read by the lower-cased column name "class_text".
		        String className = (String)bdb.get("class_text");
		        Class voClass = Class.forName(className.trim());
		        // Each named class needs an accessible no-argument constructor.
		        Object massagerObj = voClass.newInstance();
		        massagers.add(massagerObj);
		    }  
		} catch (Exception ex){
			logger.error("MassagerDAO.getMassagers:", ex);
			// One bad class name discards all instances already built.
			massagers = new ArrayList();
		}	 
		return massagers;
	}
	




}
