/*
 * Stateless bean exposed remotely as SearchSvc under the mapped name SearchSvcBean. It hands each
 * search request straight to a DAO, building a fresh DAO per call, so no state carries between
 * calls.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitResponse;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageResponse;
import us.oh.state.odjfs.sacwis.framework.search.ejb.dao.SearchInitDAO;
import us.oh.state.odjfs.sacwis.framework.search.ejb.dao.SearchPageDAO;

@Stateless(mappedName="SearchSvcBean")
@Remote(SearchSvc.class)
public class SearchSvcBean implements SearchSvc {

	/**
	 * Runs the first search stage, which returns the matching ids together with the first page of
	 * rows.
	 */
	public SearchInitResponse getSearchInitResponse(SearchInitRequest searchInitRequest) {
		SearchInitDAO searchDAO = new SearchInitDAO();
		return searchDAO.getSearchInitResponse(searchInitRequest);
	}

	/**
	 * Fetches rows for the page ids carried in the request.
	 */
	public SearchPageResponse getSearchPageResults(SearchPageRequest searchPageRequest) {
		SearchPageDAO searchPageDAO = new SearchPageDAO();
		return searchPageDAO.getPageResults(searchPageRequest);
	}
}
