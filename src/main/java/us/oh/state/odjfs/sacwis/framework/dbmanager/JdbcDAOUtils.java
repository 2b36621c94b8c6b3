package us.oh.state.odjfs.sacwis.framework.dbmanager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * JDBC helpers: connections from a JNDI DataSource, and closing that never throws.
 */
public class JdbcDAOUtils {

	protected static Logger logger = Logger.getLogger(JdbcDAOUtils.class);

	/**
	 * Looks the DataSource up by its JNDI name and opens a connection; on failure logs it and
	 * returns null.
	 */
	public static Connection getConnection(String jndiName) {
		try {
			DataSource dataSource = (DataSource) new InitialContext().lookup(jndiName);
			return dataSource.getConnection();
		} catch (Exception ex) {
			logger.error("Cannot get a connection from " + jndiName, ex);
			return null;
		}
	}

	public static void closeResultSet(ResultSet rs) {
		try {
			if (rs != null) rs.close();
		} catch (SQLException ex) {
			logger.error("Cannot close the result set", ex);
		}
	}

	public static void closeStatement(Statement stmt) {
		try {
			if (stmt != null) stmt.close();
		} catch (SQLException ex) {
			logger.error("Cannot close the statement", ex);
		}
	}

	public static void closePrepareStatement(PreparedStatement pstmt) {
		closeStatement(pstmt);
	}

	public static void closeConnection(Connection con) {
		try {
			if (con != null) con.close();
		} catch (SQLException ex) {
			logger.error("Cannot close the connection", ex);
		}
	}
}
