package us.oh.state.odjfs.sacwis.framework.readonly.common;

import java.util.ArrayList;
import java.util.List;

import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageResponse;

/**
 * The rows of one page of a read-only list, with an id for each.
 */
public class ReadOnlyPageResponse extends SearchPageResponse {
	private static final long serialVersionUID = 1L;

	private List idList = new ArrayList();

	public List getIdList() {
		return idList;
	}

	public void setIdList(List idList) {
		this.idList = idList;
	}
}
