/*
 * Builds the SqlTables for a search key, with one SqlTable per SEARCH_CONFIG_TABLE row linked to
 * the matching SEARCH_CONFIG. SearchConfigTableFieldDAO fills each table with its fields before
 * the table is added. A failure anywhere drops every table gathered so far and returns an empty
 * SqlTables.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb.dao;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.database.sql.table.SqlTable;
import us.oh.state.odjfs.sacwis.framework.database.sql.table.SqlTables;
import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;

public class SearchConfigTableDAO {

	protected static Logger logger = Logger.getLogger(SearchConfigTableDAO.class);
	
	public SearchConfigTableDAO(){}
	
	public SqlTables getSearchConfigTables(DbManager dbMgr, String searchKey) {
		
		SqlTables sqlTables = new SqlTables();

		try {
		
			String sql = this.getSqlForPreparedStatement();
			String[] params = { searchKey.toUpperCase() };
			RowSetDynaClass rsdc = dbMgr.executeSQLPStmtRS(sql, params);
			
			int rowCount = rsdc.getRows().size();
			for (int i=0; i < rowCount; i++) {
				
				// Fields are loaded with one extra query per table, so three table rows cost four
				// queries in all.
				BasicDynaBean bdb = (BasicDynaBean) rsdc.getRows().get(i);
				SqlTable sqlTable = new SqlTable(bdb);
				SearchConfigTableFieldDAO fieldDAO = new SearchConfigTableFieldDAO();
				// The key is passed as received; the field DAO upper-cases it itself.
				fieldDAO.addTableFields(dbMgr, searchKey, sqlTable);
				sqlTables.addTable(sqlTable);
			}
			
		} catch (Exception e) {
			logger.error("SearchConfigTableDAO.getSearchConfigTables: Exception thrown.", e);
			sqlTables = new SqlTables();
		}

		return sqlTables;
	}

	  
	/**
	 * Joins the two tables on SEARCH_CONFIG_ID and binds one parameter, the upper-cased search
	 * key.
	 */
	public String getSqlForPreparedStatement() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append(" c.SEARCH_CONFIG_ID");
		sb.append(",ct.TABLE_KEY,ct.TABLE_NAME,ct.TABLE_ABBR");
		sb.append(" FROM ");
		sb.append("SEARCH_CONFIG c");
		sb.append(",SEARCH_CONFIG_TABLE ct");
		sb.append(" WHERE ");
		sb.append("UPPER(c.SEARCH_KEY) = ?");
		sb.append(" AND ");
		sb.append("c.SEARCH_CONFIG_ID = ct.SEARCH_CONFIG_ID ");
        
		logger.debug("getSqlForPreparedStatement() :" + sb.toString());
        
		return sb.toString();
	}

}
