/*
 * Runs the first stage of a configured search. It loads the SearchConfig for the request key,
 * attaches that key's massagers and its tables with their fields, and applies the caller's custom
 * where and order-by lists. It then runs the ids-only SQL, which SqlTokenizer splits into
 * prepared-statement text and parameters, and collects up to MaxResults key values as strings. The
 * first MaxPerPage of those ids go to SearchPageDAO, sharing the same DbManager, to build the
 * first page of rows.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb.dao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.database.sql.SqlTokenizer;
import us.oh.state.odjfs.sacwis.framework.database.sql.table.SqlTables;
import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchConfig;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitResponse;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageResponse;

public class SearchInitDAO {
	
	/**
	 * Each instance opens its own DbManager on this JNDI name and passes it to every helper DAO
	 * and to the page DAO below.
	 */
	private DbManager dbMgr = new DbManager("java:comp/env/jdbc/sacwis");
	protected static Logger logger = Logger.getLogger(SearchInitDAO.class);
	
	@SuppressWarnings("unchecked")
	public SearchInitResponse getSearchInitResponse(SearchInitRequest searchInitRequest){
		
		SearchInitResponse searchInitResponse = new SearchInitResponse();
		
		SearchConfigDAO searchConfigDAO = new SearchConfigDAO();
		SearchConfig searchConfig = searchConfigDAO.getSearchConfig(this.dbMgr, searchInitRequest.getSearchKey());
		
		// Massagers are looked up by the key stored in the loaded config, not by the request's
		// key.
		MassagerDAO massagerDAO = new MassagerDAO(this.dbMgr, searchConfig.getSearchKey());
		List massagers = massagerDAO.getMassagers();
		searchConfig.setMassagers(massagers);
		
		SearchConfigTableDAO searchConfigTableDAO = new SearchConfigTableDAO();
		// Tables are looked up by the request's key.
		SqlTables sqlTables = searchConfigTableDAO.getSearchConfigTables(dbMgr, searchInitRequest.getSearchKey());
		searchConfig.getSqlBuilder().setSqlTables(sqlTables);
		
		searchConfig.getSqlBuilder().setWhereCustom(searchInitRequest.getWhereCustomList());
		searchConfig.getSqlBuilder().setOrderByCustom(searchInitRequest.getOrderByCustomList());
		
		searchInitResponse.setSearchConfig(searchConfig);
		
		// This SQL must be built after the tables and custom clauses are set, because it draws on
		// the SqlBuilder filled above.
		String sqlWithTokens = searchConfig.getIdsOnlySql();
		logger.debug("SearchInitDAO.SearchInitResponse Sql for PS with TOKENS:\n" + sqlWithTokens );
		
		SqlTokenizer sqlT = new SqlTokenizer(sqlWithTokens);
		String sqlPStmt = sqlT.getSqlForPreparedStatement();
		Object[] sqlParams = sqlT.getParamsForPreparedStatement();
		logger.info("SearchInitDAO.SearchInitResponse Sql for PS:\n" + sqlPStmt );
		
		RowSetDynaClass rowSetDynaClass = null;
		List searchIds = new ArrayList();

		try{
			rowSetDynaClass = this.dbMgr.executeSQLPStmtRS(sqlPStmt, sqlParams);
			List rows = rowSetDynaClass.getRows();
			// The uncapped row count is recorded before the id list is capped below.
			searchInitResponse.setActualResultCount(rows.size());
			
			// Caps the ids at MaxResults. For example, 750 rows with MaxResults 500 give 500 ids,
			// while ActualResultCount stays 750.
			int rowCount = rows.size() > searchConfig.getMaxResults() ? searchConfig.getMaxResults() : rows.size();
			BasicDynaBean row;
			
			for(int i=0; i < rowCount; i++){
				row = (BasicDynaBean) rows.get(i);
				
				
				String keyFieldName = searchConfig.getSqlBuilder().getKeyFieldName();
				// Drops everything up to the first dot. For example, "t.CASE_ID" becomes
				// "CASE_ID", and "DISTINCT t.CASE_ID" also becomes "CASE_ID" in this step.
				if (keyFieldName.indexOf(".") != -1) {
					keyFieldName = keyFieldName.substring(keyFieldName.indexOf(".")+1);
				}
				
				String newKeyFieldName = null;
				// Handles an unqualified DISTINCT. For example, "DISTINCT CASE_ID" becomes
				// "CASE_ID".
				if(keyFieldName.startsWith("DISTINCT ")){
					logger.debug("keyFieldName:"+keyFieldName);
					newKeyFieldName = keyFieldName.substring(keyFieldName.indexOf("DISTINCT ")+"DISTINCT ".length());
					newKeyFieldName = newKeyFieldName.trim();
					logger.debug("newKeyFieldName:"+newKeyFieldName);
				}else{
					newKeyFieldName = keyFieldName;
				}
						
				// Lower-cased to match the row set's property names. String.valueOf turns a null
				// column value into the text "null".
				Object obj = row.get(newKeyFieldName.toLowerCase());
				String id = String.valueOf(obj);
				searchIds.add(id);
			}
				
		}catch(Exception ex){
		        	logger.error("SearchDAO.getSearchVO", ex);
		}
		
		searchInitResponse.setSearchIds(searchIds);

		// With no ids, no page query is run and the results are set to an empty list.
		if(searchIds.size() == 0){
			searchInitResponse.setResults(new ArrayList());	
		}else{
			String[] firstPageIds  = getFirstPageIds(searchInitResponse);
			
			SearchPageDAO searchPageDAO = new SearchPageDAO(this.dbMgr);
			SearchPageRequest searchPageRequest = new SearchPageRequest(searchConfig, firstPageIds); 
			SearchPageResponse searchPageResponse = searchPageDAO.getPageResults(searchPageRequest);
			searchInitResponse.setResults(searchPageResponse.getSearchPageRows());
		} 
		return searchInitResponse;
	}	
	
	/**
	 * Takes the first min(MaxPerPage, id count) ids. For example, 23 ids with MaxPerPage 10 give
	 * ids 0 to 9.
	 */
	private String[] getFirstPageIds(SearchInitResponse searchInitResponse){
		
		int maxPerPage = searchInitResponse.getSearchConfig().getMaxPerPage();
		int actualResults = searchInitResponse.getSearchIds().size();

		int firstPageCount = actualResults > maxPerPage ? maxPerPage : actualResults;
		String[] ids = new String[firstPageCount];

		for(int i=0; i < firstPageCount; i++){
			ids[i] = (String)searchInitResponse.getSearchIds().get(i);
		}
		
		return ids;
	}

}
