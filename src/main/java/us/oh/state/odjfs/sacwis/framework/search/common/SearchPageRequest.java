package us.oh.state.odjfs.sacwis.framework.search.common;

import java.io.Serializable;

/**
 * A page of a search: its config and the ids of the page's rows.
 */
public class SearchPageRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private SearchConfig searchConfig;
	private String[] pageIds;

	public SearchPageRequest(SearchConfig searchConfig, String[] pageIds) {
		this.searchConfig = searchConfig;
		this.pageIds = pageIds;
	}

	public SearchConfig getSearchConfig() {
		return searchConfig;
	}

	public String[] getPageIds() {
		return pageIds;
	}

	/**
	 * The SQL of the page's rows, one ? per page id, sorted as the search when orderBy is true.
	 */
	public String getPageSql(boolean orderBy) {
		return searchConfig.getSqlBuilder().getPageSql(pageIds.length, orderBy);
	}
}
