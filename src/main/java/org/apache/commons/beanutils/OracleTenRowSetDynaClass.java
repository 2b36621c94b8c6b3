package org.apache.commons.beanutils;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The rows of a result set, copied into a RowSetDynaClass (lower-case property names) so that
 * they outlive the connection.
 */
public class OracleTenRowSetDynaClass extends RowSetDynaClass {
	private static final long serialVersionUID = 1L;

	public OracleTenRowSetDynaClass(ResultSet resultSet) throws SQLException {
		super(resultSet);
	}
}
