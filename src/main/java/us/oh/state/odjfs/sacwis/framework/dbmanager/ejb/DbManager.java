/*
 * Declares the remote calls of the DbManager bean. Queries return their rows in a RowSetDynaClass,
 * single statements return an int, batches return an int[], and stored procedure calls return
 * their OUT values in a List or a Map.
 */
package us.oh.state.odjfs.sacwis.framework.dbmanager.ejb;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManagerException;

/**
 * Remote interface of the DbManager session bean: SQL, prepared statements, batches and stored
 * procedures, each run by DbManagerService on its own connection.
 */
public interface DbManager {

	public RowSetDynaClass executeSQLReturnRS(String sqlStmt) throws SQLException, DbManagerException;

	public RowSetDynaClass executeSQLReturnRSFromEJB(String sqlStmt) throws SQLException, DbManagerException;

	public int executeSQL(String sqlStmt) throws SQLException, DbManagerException;

	public int executeSQLFromEJB(String sqlStmt) throws SQLException, DbManagerException;

	/**
	 * The PStmt methods take SQL with ? placeholders and an Object array of values for them.
	 * SqlTokenizer produces such a pair from SQL with quoted literals.
	 */
	public RowSetDynaClass executeSQLPStmtRS(String sqlPStmt, Object[] param) throws SQLException, DbManagerException;

	public RowSetDynaClass executeSQLPStmtRSFromEJB(String sqlPStmt, Object[] param) throws SQLException, DbManagerException;

	public int executeSQLPStmt(String sqlPStmt, Object[] param) throws SQLException, DbManagerException;

	public int executeSQLPStmtFromEJB(String sqlPStmt, Object[] param) throws SQLException, DbManagerException;

	public RowSetDynaClass executeSPReturnRS(String sql, Object[] params) throws SQLException, DbManagerException;

	public int executeSP(String sql, Object[] param) throws SQLException, DbManagerException;

	public List executeProcReturnOutPut(String sql, Object[] params, int[] outParamTypes) throws SQLException, DbManagerException;

	/**
	 * This overload passes the IN values and the OUT types by key in maps and answers a Map. The
	 * other overload passes them by position in arrays and answers a List.
	 */
	public Map executeProcReturnOutPut(String sql, Map inputParameterMap, Map outParamTypesMap) throws SQLException, DbManagerException;

	public int[] executeSQLBatch(List sqlStmts) throws SQLException, DbManagerException;

	/**
	 * Takes one statement text with a List of parameters, where executeSQLBatch takes a List of
	 * whole statements.
	 */
	public int[] executeSQLPStmtBatch(String sqlPStmt, List params) throws SQLException, DbManagerException;

	public String getAbout() throws SQLException, DbManagerException;
}
