package us.oh.state.odjfs.sacwis.framework.cache;

/**
 * Hands out the one cache that the JVM shares.
 */
public class CacheFactory {

	private static final ICache cache = new MemoryCache();

	public static ICache getCacheInstance() {
		return cache;
	}
}
