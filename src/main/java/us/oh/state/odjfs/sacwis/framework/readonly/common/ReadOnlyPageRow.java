package us.oh.state.odjfs.sacwis.framework.readonly.common;

import org.apache.commons.beanutils.BasicDynaBean;

import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRow;

/**
 * One row of a read-only page: its values by lower-case column name.
 */
public class ReadOnlyPageRow extends SearchPageRow {
	private static final long serialVersionUID = 1L;

	public ReadOnlyPageRow(BasicDynaBean bdb) {
		super(bdb);
	}
}
