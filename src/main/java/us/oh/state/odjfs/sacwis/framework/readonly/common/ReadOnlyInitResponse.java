/*
 * Carries the answer to starting a read-only list back to the caller, together with the config it
 * answers.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.common;

import java.io.Serializable;
import java.util.List;

/**
 * The ids of a read-only list, the count of all its rows and the rows of its first page.
 */
public class ReadOnlyInitResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private ReadOnlyConfig readOnlyConfig;
	/**
	 * The count stays 0 and the lists stay null until set, as in the empty response
	 * ReadOnlyService returns on a failure, so check for null before use.
	 */
	private int actualResultCount;
	private List searchIds;
	private List results;

	public ReadOnlyConfig getReadOnlyConfig() {
		return readOnlyConfig;
	}

	public void setReadOnlyConfig(ReadOnlyConfig readOnlyConfig) {
		this.readOnlyConfig = readOnlyConfig;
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
