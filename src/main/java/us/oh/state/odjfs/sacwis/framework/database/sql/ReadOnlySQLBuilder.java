package us.oh.state.odjfs.sacwis.framework.database.sql;

import org.apache.commons.lang.StringUtils;

import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyConfig;
import us.oh.state.odjfs.sacwis.framework.readonly.common.SqlPropertyReader;

/**
 * Builds the SQL of a read-only list from its base SQL: the config's dynamicSql when set, else
 * the SQL stored under its readOnlyKey, without ";".
 */
public class ReadOnlySQLBuilder {

	/**
	 * The base SQL with its select list replaced by the iterator key, sorted by the sort order.
	 */
	public static String getInitPageSql(ReadOnlyConfig config) {
		String sql = getBaseSql(config);
		String upper = sql.toUpperCase();
		int select = upper.indexOf("SELECT") + "SELECT".length();
		return sql.substring(0, select) + " " + config.getIteratorKey() + " "
				+ sql.substring(upper.indexOf("FROM", select)) + getOrderBySql(config);
	}

	/**
	 * The base SQL limited to the given ids of the iterator key, one ? each, sorted by the sort
	 * order.
	 */
	public static String getPageSql(ReadOnlyConfig config, String[] pageIds) {
		String sql = getBaseSql(config);
		String key = config.getIteratorKey().replaceFirst("(?i)^\\s*DISTINCT\\s+", "");
		return sql + (sql.toUpperCase().indexOf(" WHERE ") == -1 ? " WHERE " : " AND ") + key
				+ " IN (" + StringUtils.repeat("?", ", ", pageIds.length) + ")" + getOrderBySql(config);
	}

	/**
	 * The first maxPerPage rows of the dynamic SQL in the sort order.
	 */
	public static String getPageSql(ReadOnlyConfig config) {
		return "SELECT * FROM (" + config.getDynamicSql() + getOrderBySql(config) + ") WHERE ROWNUM <= "
				+ config.getMaxPerPage();
	}

	private static String getBaseSql(ReadOnlyConfig config) {
		if (StringUtils.isNotEmpty(config.getDynamicSql())) {
			return config.getDynamicSql();
		}
		return SqlPropertyReader.getInstance().getSql(config.getReadOnlyKey()).replaceAll(";", "");
	}

	private static String getOrderBySql(ReadOnlyConfig config) {
		return StringUtils.isNotEmpty(config.getSortOrder()) ? " ORDER BY " + config.getSortOrder() : "";
	}
}
