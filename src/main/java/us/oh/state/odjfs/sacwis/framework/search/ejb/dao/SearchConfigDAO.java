/*
 * Reads the SEARCH_CONFIG row for a search key, matched case-insensitively, and wraps the row set
 * in a SearchConfig. Any failure, including a null key, yields a SearchConfig built by the
 * no-argument constructor.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb.dao;

import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchConfig;

public class SearchConfigDAO {

	protected static Logger logger = Logger.getLogger(SearchConfigDAO.class);
	
	public SearchConfigDAO(){}
	
    public SearchConfig getSearchConfig(DbManager dbMgr, String searchKey){
    	
    	SearchConfig searchConfig = new SearchConfig();

    	try{

	    	String configSql = this.getSqlForPreparedStatement();
	    	// Upper-cased to match UPPER(c.SEARCH_KEY). This throws on a null key, and the catch
	    	// below handles that case.
	    	String[] params = { searchKey.toUpperCase() };
	    	RowSetDynaClass rsdc = dbMgr.executeSQLPStmtRS(configSql, params);

	    	searchConfig = new SearchConfig(rsdc);
	    	
    	}catch(Exception e){
    		logger.error("SearchConfigDAO.getSearchConfig: Exception thrown.", e);
    		searchConfig =  new SearchConfig();
    	}
    	
    	return searchConfig;
    }
	
    /**
     * The query binds one parameter, the upper-cased search key.
     */
    public String getSqlForPreparedStatement() {
		StringBuffer sb = new StringBuffer();

		sb.append("SELECT ");
		sb.append(" c.SEARCH_CONFIG_ID,c.SEARCH_KEY,c.MAX_PER_PAGE,c.MAX_RESULTS,c.SEARCH_KEY_FIELD,c.SEARCH_FROM,c.SEARCH_WHERE,c.SEARCH_ORDERBY");
		sb.append(" FROM ");
		sb.append("SEARCH_CONFIG c");
		sb.append(" WHERE ");
		sb.append("UPPER(c.SEARCH_KEY) = ?");
		logger.debug("getSqlForPreparedStatement() : " + sb.toString());
		return sb.toString();
	}
    
}
