package us.oh.state.odjfs.sacwis.framework.cache;

import java.util.Hashtable;
import java.util.Map;

/**
 * An ICache held in memory, for the life of the JVM.
 */
public class MemoryCache implements ICache {

	private Map objects = new Hashtable();

	public Object getObject(String key) {
		return objects.get(key);
	}

	public void putObject(String key, Object value) {
		objects.put(key, value);
	}
}
