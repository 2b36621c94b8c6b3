/*
 * Carries the first result of a search back to the caller. It holds the config that a later
 * SearchPageRequest reuses, the count of all matches, the ids found and the rows of the first
 * page, each filled through its setter.
 */
package us.oh.state.odjfs.sacwis.framework.search.common;

import java.io.Serializable;
import java.util.List;

/**
 * The ids a search found, the count of all its matches and the rows of its first page.
 */
public class SearchInitResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private SearchConfig searchConfig;
	/**
	 * Counts every match, so it can exceed the size of searchIds: SearchSvcTest sees 4 matches but
	 * only the 3 ids allowed by the cap.
	 */
	private int actualResultCount;
	private List searchIds;
	private List results;

	public SearchConfig getSearchConfig() {
		return searchConfig;
	}

	public void setSearchConfig(SearchConfig searchConfig) {
		this.searchConfig = searchConfig;
	}

	public int getActualResultCount() {
		return actualResultCount;
	}

	public void setActualResultCount(int actualResultCount) {
		this.actualResultCount = actualResultCount;
	}

	public List getSearchIds() {
		return searchIds;
	}

	public void setSearchIds(List searchIds) {
		this.searchIds = searchIds;
	}

	public List getResults() {
		return results;
	}

	public void setResults(List results) {
		this.results = results;
	}
}
