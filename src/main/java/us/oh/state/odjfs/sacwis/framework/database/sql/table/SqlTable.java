package us.oh.state.odjfs.sacwis.framework.database.sql.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;

/**
 * One table of a search, from a SEARCH_CONFIG_TABLE row, with its fields.
 */
public class SqlTable implements Serializable {
	private static final long serialVersionUID = 1L;

	private String tableKey;
	private String tableAbbr;
	private List tableFields = new ArrayList();

	public SqlTable(BasicDynaBean bdb) {
		tableKey = (String) bdb.get("table_key");
		tableAbbr = (String) bdb.get("table_abbr");
	}

	public String getTableKey() {
		return tableKey;
	}

	public String getTableAbbr() {
		return tableAbbr;
	}

	public void addTableField(TableField tableField) {
		tableFields.add(tableField);
	}

	/**
	 * The select entries of the fields that go into the select, each after ", ".
	 */
	public String getSelectFields() {
		StringBuffer sb = new StringBuffer();
		for (Iterator i = tableFields.iterator(); i.hasNext();) {
			TableField field = (TableField) i.next();
			if (field.isIncludeInSelect()) sb.append(", ").append(field.getSelectSql());
		}
		return sb.toString();
	}
}
