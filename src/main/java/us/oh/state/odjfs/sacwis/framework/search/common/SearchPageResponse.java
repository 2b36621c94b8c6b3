/*
 * Holds the rows of one page. The list starts empty rather than null, so a caller who reads it
 * before any set gets no rows.
 */
package us.oh.state.odjfs.sacwis.framework.search.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one page of a search.
 */
public class SearchPageResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private List searchPageRows = new ArrayList();

	public List getSearchPageRows() {
		return searchPageRows;
	}

	public void setSearchPageRows(List searchPageRows) {
		this.searchPageRows = searchPageRows;
	}
}
