package us.oh.state.odjfs.sacwis.framework.dbmanager;

import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManagerService;

/**
 * The DbManagerService used directly, without the DbManager bean, on a named data source.
 */
public class DbManager extends DbManagerService {

	public DbManager(String dbName) {
		super(dbName);
	}
}
