/*
 * Loads the SQL once, when getInstance first runs, then serves getSql lookups from memory;
 * ReadOnlySQLBuilder reads a list's base SQL through it.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.common;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The SQL of the read-only lists by readOnlyKey, from every readonly-sql.properties on the
 * classpath, read once.
 */
public class SqlPropertyReader {

	public static final String SQL_PROPERTIES = "readonly-sql.properties";

	protected static Logger logger = Logger.getLogger(SqlPropertyReader.class);

	private static SqlPropertyReader instance;

	private Properties sqlProperties = new Properties();

	private SqlPropertyReader() {
		try {
			// Every file of this name on the classpath loads into the same table, so a key in a
			// later file replaces the same key from an earlier one.
			Enumeration urls = SqlPropertyReader.class.getClassLoader().getResources(SQL_PROPERTIES);
			while (urls.hasMoreElements()) {
				InputStream in = ((URL) urls.nextElement()).openStream();
				try {
					sqlProperties.load(in);
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			// A failure stops reading the remaining files but keeps what was loaded; the files are
			// not read again.
			logger.error("Unable to read " + SQL_PROPERTIES, e);
		}
	}

	public static synchronized SqlPropertyReader getInstance() {
		if (instance == null) {
			instance = new SqlPropertyReader();
		}
		return instance;
	}

	/**
	 * The SQL stored under key, or null.
	 */
	public String getSql(String key) {
		return sqlProperties.getProperty(key);
	}
}
