package us.oh.state.odjfs.sacwis.framework.database.sql.table;

import java.io.Serializable;

import org.apache.commons.beanutils.BasicDynaBean;

/**
 * One field of a search table, from a SEARCH_CONFIG_TABLE_FIELD row.
 */
public class TableField implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tableAbbr;
	private String fieldKey;
	private String fieldName;
	private boolean userDefined;
	private boolean includeInSelect;

	public TableField(String tableAbbr, BasicDynaBean bdb) {
		this.tableAbbr = tableAbbr;
		fieldKey = (String) bdb.get("field_key");
		fieldName = (String) bdb.get("field_name");
		userDefined = "1".equals(String.valueOf(bdb.get("user_defined_flag")));
		includeInSelect = "1".equals(String.valueOf(bdb.get("include_in_select_flag")));
	}

	public boolean isIncludeInSelect() {
		return includeInSelect;
	}

	/**
	 * abbr.FIELD_NAME AS FIELD_KEY; a user-defined field is an expression, taken as given.
	 */
	public String getSelectSql() {
		return (userDefined ? fieldName : tableAbbr + "." + fieldName) + " AS " + fieldKey;
	}
}
