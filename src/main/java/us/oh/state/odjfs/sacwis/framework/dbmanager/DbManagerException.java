package us.oh.state.odjfs.sacwis.framework.dbmanager;

import java.sql.SQLException;

/**
 * Wraps a runtime failure of a DbManagerService call. It is a SQLException, so callers that catch
 * SQLException catch it too, and it reaches a remote caller as thrown.
 */
public class DbManagerException extends SQLException {
	private static final long serialVersionUID = 1L;

	public DbManagerException(Throwable cause) {
		super(cause);
	}
}
