package us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.database.sql.ReadOnlySQLBuilder;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManagerService;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyConfig;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInitResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageRequest;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageResponse;

/**
 * The DAO pulls all of the search ids that fit the filter criteria
 *
 */
public class ReadOnlyInitDAO {

    private DbManagerService dbmservice;

    /** Class level Logger */
    protected static Logger logger = Logger.getLogger(ReadOnlyInitDAO.class);

    /**
     * Default constructor
     */
    public ReadOnlyInitDAO(){
        // Uses the service's default data source; the other constructor names one explicitly.
        dbmservice= new DbManagerService();
    }

    public ReadOnlyInitDAO(String dataSourceName){
        dbmservice = new DbManagerService(dataSourceName);
    }

    /**
     * This call will pull all of the id's for the filter + further filters the data to just the first page results.
     *
     * @param config -- The configuration of how the query is to be performed. Attributes in the config
     *      provide the name of the key, the iterator, and the return fields.
     * @return ReadOnlyInitResponse This contains the first page of results and the list of id's
     */
    public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyConfig config) {
        //result objects
        ReadOnlyInitResponse searchInitResponse = new ReadOnlyInitResponse();
        searchInitResponse.setReadOnlyConfig(config);
        List searchIds = new ArrayList();

        // initial query -- pull all of the keyids from the dynamically built sql statement
        String sqlPStmt = null;
        try{
            sqlPStmt = ReadOnlySQLBuilder.getInitPageSql(config);
            Object[] sqlParams = config.getParameterValues().toArray();
            if (logger.isInfoEnabled()) {
                logger.info("ReadOnlyInitDAO.getSearchInitResponse Sql for PS:\n"	+ sqlPStmt);
            }

            RowSetDynaClass rowSetDynaClass = dbmservice.executeSQLPStmtRSFromEJB(sqlPStmt, sqlParams);

            List rows = rowSetDynaClass.getRows();
            // Set from the full row count before any capping, so it can exceed the number of ids
            // kept below.
            searchInitResponse.setActualResultCount(rows.size());

            // Only grab up to the configured max results of keyids or the actual result count
            // this is because this filter is just pulling the keyids and the entire list is not needed except for total count
            int rowCount = rows.size() > config.getMaxResults() ? config.getMaxResults() : rows.size();

            // Without an iterator every row's id is kept, whatever maxResults says.
            if (!config.isUseIterator()) {
                rowCount = rows.size();
            }

            for(int i = 0; i < rowCount; i++){
                BasicDynaBean row = (BasicDynaBean) rows.get(i);
                String keyFieldName = config.getIteratorKey();

                // Manage alternate indicator
                // substring up to the column name if the alternate syntax is used
                String newKeyFieldName = null;
                // "p.PERSON_ID" becomes "PERSON_ID"; everything up to the first dot is removed.
                if(keyFieldName.indexOf(".")!=-1){
                    keyFieldName = keyFieldName.substring(keyFieldName.indexOf(".")+1);
                }
                // Strip DISTINCT from the iterator key to get the key id name
                if(keyFieldName.startsWith("DISTINCT ")) {
                    if (logger.isDebugEnabled()) logger.debug("keyFieldName:" + keyFieldName);
                    // Only reached when DISTINCT still leads after the dot step, e.g. "DISTINCT
                    // CASE_ID" gives "CASE_ID".
                    newKeyFieldName = keyFieldName.substring(keyFieldName.indexOf("DISTINCT ") + "DISTINCT ".length());
                    newKeyFieldName = newKeyFieldName.trim();
                    if (logger.isDebugEnabled()) logger.debug("newKeyFieldName:" + newKeyFieldName);
                } else {
                    newKeyFieldName = keyFieldName;
                }
                // Lower-cased because the row set's property names are lower case; a null column
                // value is stored as the string "null".
                Object obj = row.get(newKeyFieldName.toLowerCase());
                String id = String.valueOf(obj);
                searchIds.add(id);
            }
        }
        catch(Exception ex){
            // When info logging is on the SQL was already logged above, so it is left out here;
            // otherwise it is included. Ids gathered before the failure stay in the list.
            logger.error("Exception occured while executing SQL - InitDAO: " +
                         (logger.isInfoEnabled() ? " " :	sqlPStmt), ex);
        }
        searchInitResponse.setSearchIds(searchIds);

        if(searchIds.size()==0) {
            // No id's returned -- nothing to process.
            searchInitResponse.setResults(new ArrayList());
        }
        else {
            // The search ids were returned -- now pull all the results.
            String[] firstPageIds = getFirstPageIds(searchInitResponse);

            ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO(dbmservice);
            ReadOnlyPageRequest searchPageRequest = new ReadOnlyPageRequest(config, firstPageIds);
            ReadOnlyPageResponse searchPageResponse = searchPageDAO.getPageResults(config, searchPageRequest);
            searchInitResponse.setResults(searchPageResponse.getSearchPageRows());
        }

        return searchInitResponse;
    }

    /**
     * Returns the search ids for the first page.
     *
     * @param searchInitResponse
     * @return the ids of the first page
     */
    private String[] getFirstPageIds(ReadOnlyInitResponse searchInitResponse) {
        // Reads from searchIds, which holds at most maxResults entries when the iterator is used,
        // so the first page counts the ids held, not the actual result count.
        int maxPerPage = searchInitResponse.getReadOnlyConfig().getMaxPerPage();
        int actualResults = searchInitResponse.getSearchIds().size();
        // Example: 250 results with maxPerPage 25 gives 25 first-page ids; 10 results gives 10.
        int firstPageCount = actualResults > maxPerPage
                ? maxPerPage : actualResults;
        if (!searchInitResponse.getReadOnlyConfig().isUseIterator()) {
            firstPageCount = actualResults;
        }

        String[] ids = new String[firstPageCount];
        for(int i=0;i<firstPageCount;i++){
            ids[i] = (String)searchInitResponse.getSearchIds().get(i);
        }
        return ids;
    }

    /**
     * Executes the given sql and returns the result set, or null on failure.
     *
     * @param sql the sql to execute
     * @return RowSetDynaClass the results
     */
    public RowSetDynaClass executeSQLReturnRS(String sql) {
        // Returns null when the query fails, so callers must check before use.
        RowSetDynaClass rsdc = null;
        try {
            rsdc = dbmservice.executeSQLReturnRS(sql);
        } catch (SQLException e) {
            logger.error("Failure executing executeSQLReturnRS(" + sql + ")", e);
        }

        return rsdc;
    }

    /**
     * Same contract as above, with the values bound to the statement's placeholders in array
     * order.
     */
    public RowSetDynaClass executeSQLReturnRS(String sql, Object[] params) {
    	RowSetDynaClass rsdc = null;
        try {
            rsdc = dbmservice.executeSQLPStmtRSFromEJB(sql, params);
        } catch (SQLException e) {
            logger.error("Failure executing executeSQLReturnRS(" + sql + ")", e);
        }

        return rsdc;
    }




}
