package us.oh.state.odjfs.sacwis.framework.readonly.common;

import java.io.Serializable;

/**
 * A page of a read-only list: its config and the ids of the page's rows.
 */
public class ReadOnlyPageRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private ReadOnlyConfig searchConfig;
	private String[] pageIds;

	public ReadOnlyPageRequest(ReadOnlyConfig searchConfig, String[] pageIds) {
		this.searchConfig = searchConfig;
		this.pageIds = pageIds;
	}

	public ReadOnlyConfig getSearchConfig() {
		return searchConfig;
	}

	public String[] getPageIds() {
		return pageIds;
	}
}
