package us.oh.state.odjfs.childcare.exception;

/**
 * Checked exception of the application's services, such as the cache.
 */
public class SacwisException extends Exception {
	private static final long serialVersionUID = 1L;
}
