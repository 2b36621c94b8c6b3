/*
 * Adds to a SqlTable the field definitions stored for it in SEARCH_CONFIG_TABLE_FIELD, found
 * through both the search key and the table key. Each row becomes a TableField that carries the
 * table's abbreviation. Errors are logged and swallowed, so the table keeps only the fields added
 * before a failure.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb.dao;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.database.sql.table.SqlTable;
import us.oh.state.odjfs.sacwis.framework.database.sql.table.TableField;
import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;

public class SearchConfigTableFieldDAO {

	protected static Logger logger = Logger.getLogger(SearchConfigTableFieldDAO.class);
	
	public SearchConfigTableFieldDAO(){}
	
	@SuppressWarnings("unchecked")
	public void addTableFields(DbManager dbMgr, String searchKey, SqlTable sqlTable){

		try{
				String sql = this.getSqlForPreparedStatement();
				// Both keys are upper-cased to match the two UPPER() comparisons, bound in order:
				// search key first, then table key.
				String[] params = { searchKey.toUpperCase(),sqlTable.getTableKey().toUpperCase() };
				logger.info("params : searchKey.toUpperCase() ="+searchKey.toUpperCase()+"  ,sqlTable.getTableKey()= "+sqlTable.getTableKey());
				RowSetDynaClass rsdc = dbMgr.executeSQLPStmtRS(sql, params);
				
				int rowCount = rsdc.getRows().size();
				
				for(int i=0; i < rowCount; i++){
					BasicDynaBean bdb = (BasicDynaBean) rsdc.getRows().get(i);
					// Each field is built with its owning table's abbreviation.
					TableField tableField = new TableField(sqlTable.getTableAbbr(),bdb);
					sqlTable.addTableField(tableField);
				}

		}catch(Exception e){
			logger.error("SearchConfigTableFieldDAO.addTableFields: Exception thrown", e);
		}
	}
	
	/**
	 * Ordering by INCLUDE_IN_SELECT_FLAG adds the fields to the table grouped by that flag.
	 */
	public String getSqlForPreparedStatement() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append(" c.SEARCH_CONFIG_ID");
		sb.append(",ct.TABLE_KEY");
		sb.append(",cf.FIELD_KEY,cf.FIELD_NAME,cf.USER_DEFINED_FLAG,cf.INCLUDE_IN_SELECT_FLAG");
		sb.append(" FROM ");
		sb.append("SEARCH_CONFIG c");
		sb.append(",SEARCH_CONFIG_TABLE ct");
		sb.append(",SEARCH_CONFIG_TABLE_FIELD cf");
		sb.append(" WHERE ");
		sb.append("UPPER(c.SEARCH_KEY) = ?");
		sb.append(" AND ");
		sb.append("c.SEARCH_CONFIG_ID = ct.SEARCH_CONFIG_ID ");
		sb.append(" AND ");
		sb.append("UPPER(ct.TABLE_KEY) = ?");
		sb.append(" AND ");
		sb.append("ct.SEARCH_CONFIG_TABLE_ID = cf.SEARCH_CONFIG_TABLE_ID");
		sb.append(" ORDER BY cf.INCLUDE_IN_SELECT_FLAG ");
		logger.info("getSqlForPreparedStatement :" + sb.toString());
		return sb.toString();
	}

}
