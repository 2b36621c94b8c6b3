/*
 * Sets out a search in two steps. getSearchInitResponse returns the ids, the count and the first
 * page of rows. getSearchPageResults then reads a later page for given ids, using the config the
 * first call returned.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb;

import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitResponse;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageResponse;

/**
 * Remote interface of the configurable search session bean.
 */
public interface SearchSvc {

	public SearchInitResponse getSearchInitResponse(SearchInitRequest searchInitRequest);

	public SearchPageResponse getSearchPageResults(SearchPageRequest searchPageRequest);
}
