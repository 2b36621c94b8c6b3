package us.oh.state.odjfs.sacwis.framework.cache;

import us.oh.state.odjfs.childcare.exception.SacwisException;

/**
 * A cache of objects by key.
 */
public interface ICache {

	/** The object stored under key, or null. */
	public Object getObject(String key) throws SacwisException;

	public void putObject(String key, Object value) throws SacwisException;
}
