package us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.database.sql.ReadOnlySQLBuilder;
import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManagerService;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyConfig;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInitResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageRequest;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageRow;
import us.oh.state.odjfs.sacwis.framework.readonly.common.SqlPropertyReader;

/**
 * This DAO is called to return the data for the list returned which is also known as the 'pageIds'
 *
 */
public class ReadOnlyPageDAO  {

    private DbManagerService dbmservice;

    /** Class level Logger */
    protected static Logger logger = Logger.getLogger(ReadOnlyPageDAO.class);

    /**
     * Default constructor
     */
    public ReadOnlyPageDAO(){
        dbmservice= new DbManagerService();
    }
    
    public ReadOnlyPageDAO(String dataSourceName){
        dbmservice= new DbManagerService(dataSourceName);
    }
    
    public ReadOnlyPageDAO(DbManager dbMgr){ 
        this.dbmservice = dbMgr;
    }
    

    /**
     * Constructor if used in conjuction with searchInitDAO
     *
     * @param dbmservice
     */
    public ReadOnlyPageDAO(DbManagerService dbmservice){
        // Shares the caller's service so page queries run against the same data source as the init
        // query.
        this.dbmservice = dbmservice;
    }


    /**
     * Returns the actual data to be displayed within the grid (cascading select sql statement).
     * The results are based off of the searchConfig and the pageKeys (ids for the list).
     *
     * @param searchConfig The configuration of the search
     * @param pageRequest The request holding the page keyids
     * @return ReadOnlyPageResponse -- Returns the actual search results that will used by the grid tag library)
     */
    public ReadOnlyPageResponse getPageResults(ReadOnlyConfig searchConfig, ReadOnlyPageRequest pageRequest){

        // PUSH BACK to the framework search select sql statement to return the actual values used in the grid
        String sql = ReadOnlySQLBuilder.getPageSql(searchConfig, pageRequest.getPageIds());
        if (logger.isInfoEnabled()) {
            logger.info("ReadOnlyPageDAO.getPageResults: " + sql);
        }

        List newParamList = new ArrayList();
        // Bound in this order: the config's parameter values first, then the page ids.
        if(searchConfig.getParameterValues().size()>0){
            newParamList = new ArrayList(searchConfig.getParameterValues());
        }
        String[] keyIds= pageRequest.getPageIds();
        newParamList.addAll(getConvertedList(keyIds));
        Object[] sqlParams = newParamList.toArray();

        List pageResults = new ArrayList();
        try {

            RowSetDynaClass rsdc = dbmservice.executeSQLPStmtRSFromEJB(sql, sqlParams);
            List rows = rsdc.getRows();
            for(int i = 0; i < rows.size(); i++){
                BasicDynaBean bdb = (BasicDynaBean) rows.get(i);
                ReadOnlyPageRow spr = new ReadOnlyPageRow(bdb);
                pageResults.add(spr);
            }
        }
        catch (Exception e){
            logger.error("Exception occured while executing SQL - returning no results: "
                    + (logger.isInfoEnabled() ? " " :	sql), e);
            // Failure yields an empty page, never null.
            pageResults = new ArrayList();
        }

        ReadOnlyPageResponse searchPageResponse = new ReadOnlyPageResponse();
        searchPageResponse.setSearchPageRows(pageResults);
        return searchPageResponse;
    }
    
    public ReadOnlyPageResponse getPageResults(ReadOnlyPageRequest pageRequest){

        // PUSH BACK to the framework search select sql statement to return the actual values used in the grid
        String sql = ReadOnlySQLBuilder.getPageSql(pageRequest.getSearchConfig(), pageRequest.getPageIds());
        if (logger.isInfoEnabled()) {
            logger.info("ReadOnlyPageDAO.getPageResults: " + sql);
        }

        List newParamList = new ArrayList();
        if(pageRequest.getSearchConfig().getParameterValues().size()>0){
            newParamList = new ArrayList(pageRequest.getSearchConfig().getParameterValues());
        }
        String[] keyIds= pageRequest.getPageIds();
        // Same order as above: config values, then page ids.
        newParamList.addAll(getConvertedList(keyIds));
        Object[] sqlParams = newParamList.toArray();

        List pageResults = new ArrayList();
        try {

            RowSetDynaClass rsdc = dbmservice.executeSQLPStmtRSFromEJB(sql, sqlParams);
            List rows = rsdc.getRows();
            for(int i = 0; i < rows.size(); i++){
                BasicDynaBean bdb = (BasicDynaBean) rows.get(i);
                ReadOnlyPageRow spr = new ReadOnlyPageRow(bdb);
                pageResults.add(spr);
            }
        }
        catch (Exception e){
            logger.error("Exception occured while executing SQL - returning no results: "
                    + (logger.isInfoEnabled() ? " " :	sql), e);
            pageResults = new ArrayList();
        }

        ReadOnlyPageResponse searchPageResponse = new ReadOnlyPageResponse();
        searchPageResponse.setSearchPageRows(pageResults);
        return searchPageResponse;
    }

    /**
     *  This converts the array of page keyid's into a list for the parameterized query
     *
     * @param keyIds An array of the pageIds that need to be returned
     * @return List The converted list of keyids
     */
    private List getConvertedList(String[] keyIds){
        // Ids stay strings and keep the array's order; an empty array adds no parameters.
        List convertedList = new ArrayList();
        for(int i = 0; i < keyIds.length; i++){
            convertedList.add(keyIds[i]);
        }
        return convertedList;
    }

    public ReadOnlyPageResponse getPageResultsForComplex(ReadOnlyConfig confg) {

        // PUSH BACK to the framework search select sql statement to return the actual values used in the grid
        String sql = confg.getComplexSql();
        // Filled by getPageResultsForSql with one id per returned row.
        List idlist = new ArrayList();
        List pageResults = getPageResultsForSql(confg, sql, idlist);

        ReadOnlyPageResponse searchPageResponse = new ReadOnlyPageResponse();
        searchPageResponse.setSearchPageRows(pageResults);
        searchPageResponse.setIdList(idlist);
        return searchPageResponse;
    }    
    
    public ReadOnlyInitResponse getPageResults(ReadOnlyConfig confg) {

    	// PUSH BACK to the framework search select sql statement to return the actual values used in the grid
    	String sql = SqlPropertyReader.getInstance().getSql(confg.getReadOnlyKey())
    		.replaceAll(";", "");
    	List idlist = new ArrayList();

    	List pageResults = getPageResultsForSql(confg,sql, idlist);    	

    	ReadOnlyInitResponse searchInitResponse = new ReadOnlyInitResponse();
    	searchInitResponse.setReadOnlyConfig(confg);
    	// The count equals the rows actually returned, since this path does not cap results.
    	searchInitResponse.setActualResultCount(pageResults.size());
    	searchInitResponse.setResults(pageResults);
    	searchInitResponse.setSearchIds(idlist);
    	return searchInitResponse;
    }       

    private List getPageResultsForSql(ReadOnlyConfig confg, String sql, List idlist) {
    	List newParamList = null;
    	// Used only to inspect the original text, upper-cased, for UNION and ORDER BY; the sql
    	// that runs may differ.
    	StringBuffer sqlBuf = new StringBuffer(sql.toUpperCase());

    	List confgParams = confg.getParameterValues();
    	if(confgParams != null && !confgParams.isEmpty() ){
    		newParamList = confg.getParameterValues();
    	}else{
    		newParamList = new ArrayList();
    	}
    	// Only the config's values are bound here; no page ids are added.
    	Object[] sqlParams = newParamList.toArray();

    		List pageResults = new ArrayList();
    		String key = confg.getIteratorKey();
    		// Drops any table alias prefix, as in the init query's key handling.
    		if(key != null && key.indexOf(".")!=-1){
    			key = key.substring(key.indexOf(".")+1);
    		}

            // For complex or non-dynamic sql, if we have a sortorder and it's not complex,
            // append the sortorder as we're not a paged sql statement
            if ((confg.isComplex() && confg.getComplexSql() != null) || confg.getDynamicSql() == null || !StringUtils.isNotEmpty(confg.getDynamicSql())) {
                // Sort order is appended only for non-complex SQL that has no UNION and no "ORDER
                // BY" yet, in any case.
                if ((confg.getSortOrder() != null) &&	StringUtils.isNotEmpty(confg.getSortOrder()) && !confg.isComplex() && sqlBuf.indexOf("UNION") == -1 && sqlBuf.lastIndexOf(" ORDER BY ".trim()) == -1){
                	sql = sql + " " + " ORDER BY " + " " + confg.getSortOrder();
                }
            }
            // Otherwise we're a dynamic query and we have to
            // change the sql to a paged sql statement
            else {
                // For dynamic SQL the passed-in text is ignored and the builder's page SQL runs
                // instead.
                sql = ReadOnlySQLBuilder.getPageSql(confg);
            }
    		if (logger.isInfoEnabled()) {
    			logger.info("ReadOnlyPageDAO.getPageResultsForComplex: " + sql);
    		}
    		try {
    			RowSetDynaClass rsdc = dbmservice.executeSQLPStmtRSFromEJB(sql, sqlParams);
    			List rows = rsdc.getRows();
    			// Throws when the result has no columns; that lands in the catch and gives empty
    			// results.
    			String firstField = getFirstField(rsdc);
    			for(int i = 0; i < rows.size(); i++){
    				BasicDynaBean bdb = (BasicDynaBean) rows.get(i);
    				ReadOnlyPageRow spr = new ReadOnlyPageRow(bdb);
    				pageResults.add(spr);

    				if (confg.isUseIterator()) {
    					if (key == null) {
    						// With no iterator key configured, the first column's name is taken
    						// from the first row and reused for every later row.
    						key = getKey(bdb);
    					}
    					Object obj = bdb.get(key.toLowerCase());
    					String id = String.valueOf(obj);
    					idlist.add(id);
    				} else {
    					// Without an iterator, each row's id is its first column's value as a
    					// string.
    					idlist.add(String.valueOf(bdb.get(firstField)));
    				}
    			}
    		}
    		catch (Exception e){
    			logger.error("Exception occured while executing SQL - returning no results: "
    					+ (logger.isInfoEnabled() ? " " :	sql), e);
    			// Only the rows are reset; ids added to idlist before the failure remain there.
    			pageResults = new ArrayList();
    		}
    		
    		return pageResults;
    }
    
    /**
     * This call will return the result properties for the list in a readOnlyPageResponse.
     * 
     * @param config ReadOnlyConfig configuration class corresponding to a
     * 				smd search-page xml file
     * @return ReadOnlyPageResponse The resultset of fields
     */
    public ReadOnlyPageResponse getPageResultsForScalar(ReadOnlyConfig config){
    	SqlPropertyReader sqlPropertyReader = SqlPropertyReader.getInstance();
    	List idlist = new ArrayList();
    	
    	String sql = sqlPropertyReader.getSql(config.getReadOnlyKey());
    	if (logger.isInfoEnabled()) {
    		logger.info("ReadOnlyPageDAO.getPageResultsForScalar: " + sql);
    	}
    	List newParamList = new ArrayList();
    	// Null or empty parameter values both lead to a statement with no bound values.
    	if(config.getParameterValues() != null && config.getParameterValues().size()>0){
    		newParamList = config.getParameterValues();
    	}
    	Object[] sqlParams = newParamList.toArray();

    	List pageResults = new ArrayList();
    	try {

    		RowSetDynaClass rsdc = dbmservice.executeSQLPStmtRSFromEJB(sql, sqlParams);
    		List rows = rsdc.getRows();
    		for(int i = 0; i < rows.size(); i++){
    			BasicDynaBean bdb = (BasicDynaBean) rows.get(i);
    			ReadOnlyPageRow readOnlyPageRow = new ReadOnlyPageRow(bdb);
    			pageResults.add(readOnlyPageRow);

    			// The id list is populated with the row indexes
    			getKey(bdb);
    			// Ids here are row positions ("0", "1", ...), not key values, so they only
    			// identify rows within this result.
    			String id = String.valueOf(i);
    			idlist.add(id);
    		}
    	}
    	catch (Exception e){
    		logger.error("Exception occured while executing SQL - returning no results: "
    				+ (logger.isInfoEnabled() ? " " :	sql), e);
    		pageResults = new ArrayList();
    	}

    	ReadOnlyPageResponse searchPageResponse = new ReadOnlyPageResponse();
    	searchPageResponse.setSearchPageRows(pageResults);
    	searchPageResponse.setIdList(idlist);
    	return searchPageResponse;

    }
    
    /**
	 * We do not have an idea what our key field will be in our result set so we
	 * grab the first field. That is our assumed key. This is really a dummy key
	 */
	private String getKey(BasicDynaBean basicDynaBean) {
		DynaProperty[] dynaProps = basicDynaBean.getDynaClass()
				.getDynaProperties();
		String returnObj = null;
		// Gives the first column's lower-cased name, or null when the row has no columns.
		if (dynaProps.length > 0) {
			String key = dynaProps[0].getName();
			key = key.toLowerCase();
			returnObj = key;
		}
		return returnObj;
	}
	
	/**
	 * We do not have an idea what our key field will be in our result set so we
	 * grab the first field. That is our assumed key. This is really a dummy key
	 */
	private String getFirstField(RowSetDynaClass rsdc) {
		DynaProperty[] dynaProps = rsdc.getDynaProperties();
		// Lower-cased to match the row set's property names, so bdb.get(firstField) finds the
		// column.
		String firstField = dynaProps[0].getName().toLowerCase();
		return firstField;
	}
	    
	
}
