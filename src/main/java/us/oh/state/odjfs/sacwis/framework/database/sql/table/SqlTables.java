package us.oh.state.odjfs.sacwis.framework.database.sql.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The tables of a search, as SEARCH_CONFIG_TABLE lists them.
 */
public class SqlTables implements Serializable {
	private static final long serialVersionUID = 1L;

	private List tables = new ArrayList();

	public void addTable(SqlTable sqlTable) {
		tables.add(sqlTable);
	}

	/**
	 * The select entries of every table's fields that go into the select, each after ", ".
	 */
	public String getSelectFields() {
		StringBuffer sb = new StringBuffer();
		for (Iterator i = tables.iterator(); i.hasNext();) {
			sb.append(((SqlTable) i.next()).getSelectFields());
		}
		return sb.toString();
	}
}
