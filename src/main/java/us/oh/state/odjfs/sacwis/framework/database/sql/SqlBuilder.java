package us.oh.state.odjfs.sacwis.framework.database.sql;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

import us.oh.state.odjfs.sacwis.framework.database.sql.table.SqlTables;

/**
 * Builds the SQL of a configured search: the ids-only SQL that finds the keys of the matching
 * rows, and the page SQL that reads the configured fields of a page of those keys.
 */
public class SqlBuilder implements Serializable {
	private static final long serialVersionUID = 1L;

	private String keyFieldName;
	private String from;
	private String where;
	private String orderBy;
	private SqlTables sqlTables = new SqlTables();
	private List whereCustom;
	private List orderByCustom;

	public SqlBuilder(String keyFieldName, String from, String where, String orderBy) {
		this.keyFieldName = keyFieldName;
		this.from = from;
		this.where = where;
		this.orderBy = orderBy;
	}

	public String getKeyFieldName() {
		return keyFieldName;
	}

	public void setSqlTables(SqlTables sqlTables) {
		this.sqlTables = sqlTables;
	}

	public void setWhereCustom(List whereCustom) {
		this.whereCustom = whereCustom;
	}

	public void setOrderByCustom(List orderByCustom) {
		this.orderByCustom = orderByCustom;
	}

	/**
	 * SELECT key FROM from, WHERE the configured condition and the custom ones, ORDER BY the
	 * custom entries or else the configured order.
	 */
	public String getIdsOnlySql() {
		return "SELECT " + keyFieldName + " FROM " + from + getWhereSql(whereCustom) + getOrderBySql();
	}

	/**
	 * SELECT key and the configured fields FROM from, WHERE the configured condition and key IN
	 * one ? per id; sorted as getIdsOnlySql when orderBy is true.
	 */
	public String getPageSql(int idCount, boolean orderBy) {
		String key = keyFieldName.replaceFirst("(?i)^\\s*DISTINCT\\s+", "");
		String keyIn = key + " IN (" + StringUtils.repeat("?", ", ", idCount) + ")";
		return "SELECT " + key + sqlTables.getSelectFields() + " FROM " + from
				+ getWhereSql(Collections.singletonList(keyIn)) + (orderBy ? getOrderBySql() : "");
	}

	private String getWhereSql(List conditions) {
		List all = new ArrayList();
		if (StringUtils.isNotEmpty(where)) all.add(where);
		if (conditions != null) all.addAll(conditions);
		return all.isEmpty() ? "" : " WHERE " + StringUtils.join(all, " AND ");
	}

	private String getOrderBySql() {
		if (orderByCustom != null && !orderByCustom.isEmpty()) return " ORDER BY " + StringUtils.join(orderByCustom, ",");
		return StringUtils.isNotEmpty(orderBy) ? " ORDER BY " + orderBy : "";
	}
}
