/*
 * Fetches the rows for one page of search ids and passes each row through the configured
 * massagers. getPageResults runs the request's page SQL with the page ids as parameters, wraps
 * each row in a SearchPageRow, and then calls massagePageResults. That method applies every
 * massager, in list order, to every row, using this DAO's DbManager. A failed query gives an empty
 * page, and massaging leaves it empty.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb.dao;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageResponse;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRow;
import us.oh.state.odjfs.sacwis.framework.search.ejb.massagers.AbstractMassage;

public class SearchPageDAO {

	private DbManager dbMgr;

	protected static Logger logger = Logger.getLogger(SearchPageDAO.class);

	/**
	 * Opens its own DbManager. The other constructor instead shares a DbManager supplied by the
	 * caller.
	 */
	public SearchPageDAO() {
		this.dbMgr = new DbManager("java:comp/env/jdbc/sacwis");
	}

	public SearchPageDAO(DbManager dbMgr) {
		this.dbMgr = dbMgr;
	}

	@SuppressWarnings("unchecked")
	private void massagePageResults(List pageResults, SearchPageRequest searchPageRequest) {

		logger.debug("SearchPageDAO.massagePageResults: start");

		List massagers = searchPageRequest.getSearchConfig().getMassagers();

		// A null or empty massager list leaves the rows untouched.
		if (massagers == null || massagers.size() == 0) {
			logger.info("SearchPageDAO.massagePageResults: no massagers");
			return;
		}
		
		int massagePageResultsSize = pageResults.size();
		
		logger.info("SearchPageDAO.massagePageResults: " + massagePageResultsSize + " massagers");

		SearchPageRow searchPageRow;
		AbstractMassage massager;

		for (int i=0; i < massagePageResultsSize; i++){
			searchPageRow = (SearchPageRow) pageResults.get(i);

			// Each massager receives the same row object in turn, in list order.
			for (int j=0; j < massagers.size(); j++) {
				massager = (AbstractMassage) massagers.get(j);
				massager.massage(this.dbMgr, searchPageRow);
			}

			// Puts the row back at its own index, which keeps the page order.
			pageResults.set(i, searchPageRow);
		}

		logger.debug("SearchPageDAO.massagePageResults: end");
	}
	

	@SuppressWarnings("unchecked")
	public SearchPageResponse getPageResults(SearchPageRequest searchPageRequest){
		
		String sql = searchPageRequest.getPageSql(true);
		logger.debug("SearchPageDAO.getPageResults: " + sql);
		
		List pageResults = new ArrayList();
		try{
			// The page ids bind in order to the parameters in the page SQL.
			RowSetDynaClass rsdc = this.dbMgr.executeSQLPStmtRS(sql, searchPageRequest.getPageIds());
			List rows = rsdc.getRows();
			
			BasicDynaBean bdb;
			SearchPageRow spr;
			
			for(int i=0; i < rows.size(); i++){
				bdb = (BasicDynaBean) rows.get(i);

				spr = new SearchPageRow(bdb);
				pageResults.add(spr);
			}
		}catch(Exception e){
			logger.error("SearchPageDAO.getPageResults", e);
			// Rows read before a failure are discarded, so a failed query gives an empty page.
			pageResults = new ArrayList();
		}

		SearchPageResponse searchPageResponse = new SearchPageResponse();
		
		this.massagePageResults(pageResults, searchPageRequest);
		searchPageResponse.setSearchPageRows(pageResults);
		
		return searchPageResponse;
	}

}
