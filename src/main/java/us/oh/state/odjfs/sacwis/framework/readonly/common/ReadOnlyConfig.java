/*
 * Carries the settings of one read-only list to the ReadOnly bean and to ReadOnlySQLBuilder, which
 * builds the SQL from its SQL source, iterator key, page size and sort order.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How a read-only list is read: its SQL (by key in the SQL properties, or dynamic, or complex),
 * the iterator key that identifies its rows, paging, parameters and sort order.
 */
public class ReadOnlyConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private String readOnlyKey;
	/**
	 * ReadOnlySQLBuilder uses this as the whole select list of the init SQL. In the page SQL it
	 * removes a leading DISTINCT before IN, so "DISTINCT c.id" with two ids becomes "c.id IN (?,
	 * ?)".
	 */
	private String iteratorKey;
	private boolean useIterator;
	/**
	 * getPageSql(config) wraps the SQL in ROWNUM <= maxPerPage, so the default of 0 returns no
	 * rows.
	 */
	private int maxPerPage;
	private int maxResults;
	/**
	 * Never null: it starts empty and the setter turns null into an empty list.
	 */
	private List parameterValues = new ArrayList();
	private boolean complex;
	private String complexSql;
	private String dynamicSql;
	/**
	 * Appended as given after " ORDER BY "; null or empty adds no ORDER BY.
	 */
	private String sortOrder;

	public String getReadOnlyKey() {
		return readOnlyKey;
	}

	public void setReadOnlyKey(String readOnlyKey) {
		this.readOnlyKey = readOnlyKey;
	}

	public String getIteratorKey() {
		return iteratorKey;
	}

	public void setIteratorKey(String iteratorKey) {
		this.iteratorKey = iteratorKey;
	}

	public boolean isUseIterator() {
		return useIterator;
	}

	public void setUseIterator(boolean useIterator) {
		this.useIterator = useIterator;
	}

	public int getMaxPerPage() {
		return maxPerPage;
	}

	public void setMaxPerPage(int maxPerPage) {
		this.maxPerPage = maxPerPage;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public void setMaxResults(int maxResults) {
		this.maxResults = maxResults;
	}

	public List getParameterValues() {
		return parameterValues;
	}

	public void setParameterValues(List parameterValues) {
		this.parameterValues = parameterValues == null ? new ArrayList() : parameterValues;
	}

	public boolean isComplex() {
		return complex;
	}

	public void setComplex(boolean complex) {
		this.complex = complex;
	}

	public String getComplexSql() {
		return complexSql;
	}

	public void setComplexSql(String complexSql) {
		this.complexSql = complexSql;
	}

	public String getDynamicSql() {
		return dynamicSql;
	}

	public void setDynamicSql(String dynamicSql) {
		this.dynamicSql = dynamicSql;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}
}
