package us.oh.state.odjfs.sacwis.framework.search.common;

import java.io.Serializable;
import java.util.List;

/**
 * A search to start: its key, and the conditions and sort entries the caller adds to it.
 */
public class SearchInitRequest implements Serializable {
	private static final long serialVersionUID = 1L;

	private String searchKey;
	private List whereCustomList;
	private List orderByCustomList;

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public List getWhereCustomList() {
		return whereCustomList;
	}

	public void setWhereCustomList(List whereCustomList) {
		this.whereCustomList = whereCustomList;
	}

	public List getOrderByCustomList() {
		return orderByCustomList;
	}

	public void setOrderByCustomList(List orderByCustomList) {
		this.orderByCustomList = orderByCustomList;
	}
}
