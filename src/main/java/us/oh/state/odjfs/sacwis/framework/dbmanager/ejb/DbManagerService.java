package us.oh.state.odjfs.sacwis.framework.dbmanager.ejb;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.OracleTenRowSetDynaClass;
import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManagerException;
import us.oh.state.odjfs.sacwis.framework.dbmanager.JdbcDAOUtils;
import us.oh.state.odjfs.sacwis.framework.dbmanager.SacwisDBConstants;

/**
 * Runs plain SQL, prepared statements, batches and stored-procedure calls for callers. Each call
 * opens its own connection and closes it in a finally block before returning. Query results are
 * built into a row set inside the try, before the result set is closed.
 */
public class DbManagerService {
	/**
	 * Null means getConnection uses the default JNDI name "java:comp/env/jdbc/sacwis"; otherwise
	 * this string is the lookup name.
	 */
	private String dataSourceName;

	public DbManagerService(){
		this.dataSourceName= null;
	}
	
	public DbManagerService(String dbName) {
		this.dataSourceName= dbName;
	}

	/**
	 * Every public method gets a fresh connection here and closes it itself, so no connection or
	 * transaction is shared between calls.
	 */
	private Connection getConnection(){
		if (dataSourceName == null)
			return JdbcDAOUtils.getConnection("java:comp/env/jdbc/sacwis");
		else
			return JdbcDAOUtils.getConnection(dataSourceName);
	}
	
	/**
	 * method used to return the database properties.
	 * 
	 * 
	 * @return String  returns the database information.
	 * @throws SQLException
	 */
	public String getAbout() throws SQLException {
		System.out.println("### Entered DbManagerService.getAbout(), Before getting DB Pooled Connection  from DS ...");
		// Stays empty, so "" is returned, when the connection is null or closed or any metadata
		// call fails. Exceptions are printed, not rethrown.
		StringBuffer output = new StringBuffer();
		Connection connection = null;
		try
		{
			connection = getConnection();
			if (connection != null && (!connection.isClosed())) {
				System.out.println("### After getting DB Pooled Connection  from DS ...");
				output.append("<br>");
				output.append("<TABLE bgcolor=\"#B5B9DD\" cellpadding=\"4\" cellspacing=\"2\"  border=\"1\" >");
				output.append("<TR><TD> DriverMajorVersion\t\t</TD><TD>" + connection.getMetaData().getDriverMajorVersion() + "</TD></TR>");
				output.append("<TR><TD> DriverMinorVersion\t\t</TD><TD>" + connection.getMetaData().getDriverMinorVersion() + "</TD></TR>");
				output.append("<TR><TD> DriverName\t\t\t</TD><TD>" + connection.getMetaData().getDriverName() + "</TD></TR>");
				output.append("<TR><TD> DriverVersion\t\t\t</TD><TD>" + connection.getMetaData().getDriverVersion() + "</TD></TR>");
				output.append("<TR><TD> JDBCMajorVersion\t\t</TD><TD>" + connection.getMetaData().getJDBCMajorVersion() + "</TD></TR>");
				output.append("<TR><TD> JDBCMinorVersion\t\t</TD><TD>" + connection.getMetaData().getJDBCMinorVersion() + "</TD></TR>");
				output.append("<TR><TD> MaxBinaryLiteralLength\t</TD><TD>" + connection.getMetaData().getMaxBinaryLiteralLength() + "</TD></TR>");
				output.append("<TR><TD> MaxRowSizeIncludeBlobs\t</TD><TD>" + connection.getMetaData().doesMaxRowSizeIncludeBlobs() + "</TD></TR>");
				output.append("<TR><TD> MaxConnections\t\t</TD><TD>" + connection.getMetaData().getMaxConnections() + "</TD></TR>");
				output.append("<TR><TD> SchemaTerm\t\t\t</TD><TD>" + connection.getMetaData().getSchemaTerm() + "</TD></TR>");
				output.append("<TR><TD> URL\t\t\t\t</TD><TD>" + connection.getMetaData().getURL() + "</TD></TR>");
				output.append("<TR><TD> UserName\t\t\t</TD><TD>" + connection.getMetaData().getUserName() + "</TD></TR>");
				output.append("<TR><TD> CatalogSeparator\t\t</TD><TD>" + connection.getMetaData().getCatalogSeparator() + "</TD></TR>");
				output.append("<TR><TD> CatalogTerm\t\t\t</TD><TD>" + connection.getMetaData().getCatalogTerm() + "</TD></TR>");
				output.append("<TR><TD> DatabaseMajorVersion\t        </TD><TD>" + connection.getMetaData().getDatabaseMajorVersion() + "</TD></TR>");
				output.append("<TR><TD> DatabaseMinorVersion\t        </TD><TD>" + connection.getMetaData().getDatabaseMinorVersion() + "</TD></TR>");
				output.append("<TR><TD> DatabaseProductName\t\t</TD><TD>" + connection.getMetaData().getDatabaseProductName() + "</TD></TR>");
				output.append("<TR><TD> DatabaseProductVersion\t</TD><TD>" + connection.getMetaData().getDatabaseProductVersion() + "</TD></TR>");
				output.append("<TR><TD> ExtraNameCharacters\t\t</TD><TD>" + connection.getMetaData().getExtraNameCharacters() + "</TD></TR>");
				output.append("<TR><TD> IdentifierQuoteString\t        </TD><TD>" + connection.getMetaData().getIdentifierQuoteString() + "</TD></TR>");
				output.append("<TR><TD> MaxCharLiteralLength\t        </TD><TD>" + connection.getMetaData().getMaxCharLiteralLength() + "</TD></TR>");
				output.append("<TR><TD> MaxColumnNameLength\t\t</TD><TD>" + connection.getMetaData().getMaxColumnNameLength() + "</TD></TR>");
				output.append("<TR><TD> MaxColumnsInIndex\t\t</TD><TD>" + connection.getMetaData().getMaxColumnsInIndex() + "</TD></TR>");
				output.append("<TR><TD> MaxColumnsInOrderBy\t\t</TD><TD>" + connection.getMetaData().getMaxColumnsInOrderBy() + "</TD></TR>");
				output.append("<TR><TD> MaxColumnsInSelect\t\t</TD><TD>" + connection.getMetaData().getMaxColumnsInSelect() + "</TD></TR>");
				output.append("<TR><TD> MaxColumnsInTable\t\t</TD><TD>" + connection.getMetaData().getMaxColumnsInTable() + "</TD></TR>");
				output.append("<TR><TD> MaxCursorNameLength\t\t</TD><TD>" + connection.getMetaData().getMaxCursorNameLength() + "</TD></TR>");
				output.append("<TR><TD> MaxIndexLength\t\t</TD><TD>" + connection.getMetaData().getMaxIndexLength() + "</TD></TR>");
				output.append("<TR><TD> MaxProcedureNameLength\t</TD><TD>" + connection.getMetaData().getMaxProcedureNameLength() + "</TD></TR>");
				output.append("<TR><TD> MaxRowSize\t\t\t</TD><TD>" + connection.getMetaData().getMaxRowSize() + "</TD></TR>");
				output.append("<TR><TD> MaxSchemaNameLength\t\t</TD><TD>" + connection.getMetaData().getMaxSchemaNameLength() + "</TD></TR>");
				output.append("<TR><TD> MaxStatementLength\t\t</TD><TD>" + connection.getMetaData().getMaxStatementLength() + "</TD></TR>");
				output.append("<TR><TD> MaxStatements\t\t\t</TD><TD>" + connection.getMetaData().getMaxStatements() + "</TD></TR>");
				output.append("<TR><TD> MaxTableNameLength\t\t</TD><TD>" + connection.getMetaData().getMaxTableNameLength() + "</TD></TR>");
				output.append("<TR><TD> MaxTablesInSelect\t\t</TD><TD>" + connection.getMetaData().getMaxTablesInSelect() + "</TD></TR>");
				output.append("<TR><TD> MaxUserNameLength\t\t</TD><TD>" + connection.getMetaData().getMaxUserNameLength() + "</TD></TR>");
				output.append("<TR><TD> NumericFunctions\t\t</TD><TD>" + connection.getMetaData().getNumericFunctions() + "</TD></TR>");
				output.append("<TR><TD> ProcedureTerm\t\t\t</TD><TD>" + connection.getMetaData().getProcedureTerm() + "</TD></TR>");
				output.append("<TR><TD> ResultSetHoldability\t        </TD><TD>" + connection.getMetaData().getResultSetHoldability() + "</TD></TR>");
				output.append("<TR><TD> SearchStringEscape\t\t</TD><TD>" + connection.getMetaData().getSearchStringEscape() + "</TD></TR>");
				output.append("<TR><TD> SQLKeywords\t\t\t</TD><TD>" + connection.getMetaData().getSQLKeywords() + "</TD></TR>");
				output.append("<TR><TD> SQLStateType\t\t\t</TD><TD>" + connection.getMetaData().getSQLStateType() + "</TD></TR>");
				output.append("<TR><TD> StringFunctions\t\t</TD><TD>" + connection.getMetaData().getStringFunctions() + "</TD></TR>");
				output.append("<TR><TD> SystemFunctions\t\t</TD><TD>" + connection.getMetaData().getSystemFunctions() + "</TD></TR>");
				output.append("<TR><TD> TimeDateFunctions\t\t</TD><TD>" + connection.getMetaData().getTimeDateFunctions() + "</TD></TR>");
				output.append("<TR><TD> isReadOnly\t\t\t</TD><TD>" + connection.getMetaData().isReadOnly() + "</TD></TR>");
				output.append("<br>");
				output.append("</TABLE>");
				System.out.println("### Before Closing DB Pooled Connection  from DS ...");
				connection.close();
				System.out.println("### After Closing DB Pooled Connection  from DS ...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JdbcDAOUtils.closeConnection(connection);
		}
		return output.toString();
	}

	/**
	 * method used to submit the SQL statments to DB.
	 * Used for querying the database only.
	 * 
	 * @param sqlStmt	Requires the Sql statment to be passed
	 * @return RowSetDynaClass RowSetDynaClass Object containing the resultset rows.
	 * @throws SQLException
	 */
	public RowSetDynaClass executeSQLReturnRS(String sqlStmt) throws SQLException,DbManagerException {
		Connection con = null;
		Statement stmt = null;
		ResultSet rs = null;
		OracleTenRowSetDynaClass otrsdc = null;
		// A null sqlStmt fails on trim() inside the try, so it reaches the caller as
		// DbManagerException. SQLExceptions are not caught and propagate unwrapped.
		try {
			con=getConnection();
			if (con != null) {
				stmt=con.createStatement();
				rs=stmt.executeQuery(sqlStmt.trim());
				// This must run inside the try, before the finally block closes rs.
				otrsdc = new OracleTenRowSetDynaClass(rs);
			}
		} catch (RuntimeException ex) {
			throw new DbManagerException(ex);
		} finally {
			// Resources are closed in the reverse order of opening, and this runs even when the
			// query threw.
			JdbcDAOUtils.closeResultSet(rs);
			JdbcDAOUtils.closeStatement(stmt);
			JdbcDAOUtils.closeConnection(con);
		}
		// This is null when getConnection returned null.
		return otrsdc;
	}

	/**
	 * Method used to submit the SQL statments to DB.
	 * Intened to use when called as a service from EJB.
	 * 
	 * @param sqlStmt	Requires the Sql statment to be passed
	 * @return RowSetDynaClass RowSetDynaClass Object containing the resultset rows.
	 * @throws SQLException
	 */
	public RowSetDynaClass executeSQLReturnRSFromEJB(String sqlStmt) throws SQLException,DbManagerException {
		// Same behaviour as executeSQLReturnRS: the connection's commit mode is not changed.
		return this.executeSQLReturnRS(sqlStmt);		
	}

	/**
	 * method used to submit the SQL statments to DB.
	 * Used for Updating the database/tables.
	 * 
	 * @param sqlStmt	Requires the Sql statment to be passed
	 * @return int int value containing no. of row updated.
	 * @throws SQLException
	 */
	public int executeSQL(String sqlStmt) throws SQLException,DbManagerException  {
		Connection con = null;
		Statement stmt = null;
		// Stays 0 when no connection is obtained, which looks the same as an update that matched
		// no rows.
		int rowCount	=  0;
		try {
			con = getConnection();
			if (con != null) {
				stmt=con.createStatement();
				rowCount=stmt.executeUpdate(sqlStmt.trim());
			}
		} catch (RuntimeException ex) {
			throw new DbManagerException(ex);
		} finally {
			JdbcDAOUtils.closeStatement(stmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return rowCount ;
	}

	/**
	 * Method used to submit the SQL statments to DB.
	 * Intened to use when called as a service from EJB.
	 * 
	 * @param sqlStmt	Requires the Sql statment to be passed
	 * @return int int value containing no. of row updated.
	 * @throws SQLException
	 */
	public int executeSQLFromEJB(String sqlStmt) throws SQLException,DbManagerException  {
		return this.executeSQL(sqlStmt);
	}
	
	/**
	 * method used to submit the SQL preapred statments to DB.
	 * Intened to use when called  for Querying the database/tables.
	 * Prepeard statment data Passed as "Object[] param"
	 * 
	 * @param String sqlPStmt			Requires the preapred Sql statment to pass.
	 * @param Object[] param			Requires Object array containg prarmeter value.
	 * 
	 * @return RowSetDynaClass			RowSetDynaClass Object containing the resultset rows.
	 * 
	 * @throws SQLException
	 */
	public RowSetDynaClass executeSQLPStmtRS(String sqlPStmt, Object[] param) throws SQLException, DbManagerException {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		OracleTenRowSetDynaClass otrsdc = null;
		try {
			con=getConnection();
			if(con!=null) {
				// Autocommit is turned off so the query and its commit form one transaction. The
				// rollback calls in the catch blocks only have an effect because of this.
				con.setAutoCommit(false);
				
				pstmt = con.prepareStatement(sqlPStmt.trim());
				// Array element i binds to placeholder i+1, since JDBC indexes start at 1. A null
				// array binds nothing, so the statement must then have no placeholders.
				if (param != null)
					for (int i = 0; i < param.length; i++)
						pstmt.setObject(i + 1, this.checkToOverrideParameterType(param[i]));
				rs = pstmt.executeQuery();
				otrsdc = new OracleTenRowSetDynaClass(rs);
				
				// The commit happens only after the rows have been read into otrsdc. A failure
				// before this point rolls back instead.
				con.commit();
			}
		} catch (SQLException ex) {
			// Roll back the transaction and rethrow.
			if (con != null) con.rollback();
			throw ex;
		} catch (RuntimeException ex) {
			// Roll back before wrapping and throwing to the caller.
			if (con != null) con.rollback();
			throw new DbManagerException(ex);
		} finally {
			JdbcDAOUtils.closeResultSet(rs);
			JdbcDAOUtils.closePrepareStatement(pstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return otrsdc ;
	}
	
	/**
	 * Method used to submit the SQL Preaped statment to DB.
	 * Intened to use when called as a service from EJB.
	 * 
	 * @param String sqlPStmt				Requires the Preapred SQL Statment.
	 * 
	 * @param Object[] param				Requires Prapred Statment perameter and 
	 * 										using indexing below.
	 * 										param.length = 1 will map to param value later in SQL(?)
	 * 										param.length = 2 will map to param value later in SQL(??)
	 * 
	 * @return RowSetDynaClass				RowSetDynaClass Object containing the resultset rows.
	 * 
	 * @throws SQLException
	 */
	public RowSetDynaClass executeSQLPStmtRSFromEJB(String sqlPStmt, Object[] param) throws SQLException, DbManagerException {
		Connection con = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		OracleTenRowSetDynaClass otrsdc = null;
		try {
			con=getConnection();
			// No autocommit change, commit or rollback happens here. The statement runs under
			// whatever transaction mode the connection already has.
			if(con!=null){
				
				pstmt = con.prepareStatement(sqlPStmt.trim());
				if (param != null)
					for (int i = 0; i < param.length; i++)
						pstmt.setObject(i + 1, this.checkToOverrideParameterType(param[i]));
				rs = pstmt.executeQuery();
				otrsdc = new OracleTenRowSetDynaClass(rs);
				
			}
		} catch (RuntimeException ex) {
			throw new DbManagerException(ex);
		} finally {
			JdbcDAOUtils.closeResultSet(rs);
			JdbcDAOUtils.closePrepareStatement(pstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return otrsdc ;
	}

	
	/**
	 * Method used to submit the SQL preapred statments to DB.
	 * Intened to use when called  for Updating/deleting/inserting on the database/tables.
	 * Preapred statment data Passed as "Object[] param"
	 * 
	 * @param String sqlPStmt			Requires the SQL preapred Statment.
	 * 
	 * @param Object[] param			Requires the prepard statment prarmeter presented by
	 * 									indexing below using Object array.
	 * 									param.length = 1 will map to param value later in SQL(?)
	 * 									param.length = 2 will map to param value later in SQL(??)
	 * 
	 * @return int						Containing no. of row updated.
	 * 
	 * @throws SQLException
	 */
	public int executeSQLPStmt(String sqlPStmt, Object[] param) throws SQLException,DbManagerException {
		Connection con = null;
		PreparedStatement pstmt = null;
		int rowCount = 0;
		try {
			con=getConnection();
			if(con!=null){
				// The update is committed only after executeUpdate succeeds, and it is rolled back
				// on either exception type.
				con.setAutoCommit(false);
				pstmt = con.prepareStatement(sqlPStmt.trim());
				if(param!=null)
					for(int i=0; i<param.length;i++)
						pstmt.setObject(i+1, this.checkToOverrideParameterType(param[i]));
				rowCount	= pstmt.executeUpdate();
				con.commit();
			}
		} catch (SQLException ex) {
			// Roll back the transaction and rethrow.
			if (con != null) con.rollback();			
			throw ex; 
		} catch (RuntimeException ex) {
			// Roll back before wrapping and throwing to the caller.
			if (con != null) con.rollback();			
			throw new DbManagerException(ex);
		} finally {
			JdbcDAOUtils.closePrepareStatement(pstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return rowCount ;
	}
	
	/**
	 * Method used to submit the SQL Preaped statment to DB.
	 * Prepard Statment data are provided using Object array ("Object[] param")
	 * Intened to use when called as a service from EJB.
	 * 
	 * @param String sqlPStmt			Requires the Prapred statment 
	 * 
	 * @param Object[] param			Requires Prapred statment prameter and 
	 * 									presented through indexing below in array.
	 * 									param.length = 1 will map to param value later in SQL(?)
	 * 									param.length = 2 will map to param value later in SQL(??)
	 * 
	 * @return int						Containing no. of row updated.
	 * 
	 * @throws SQLException
	 */
	public int executeSQLPStmtFromEJB(String sqlPStmt, Object[] param) throws SQLException, DbManagerException {
		Connection con = null;
		PreparedStatement pstmt = null;
		int rowCount = 0;
		try {
			con=getConnection();
			// As in executeSQLPStmtRSFromEJB, transaction control is left to the connection's
			// existing mode.
			if(con!=null){
				pstmt = con.prepareStatement(sqlPStmt.trim());
				if(param!=null)
					for(int i=0; i<param.length;i++)
						pstmt.setObject(i+1, this.checkToOverrideParameterType(param[i]));
				rowCount = pstmt.executeUpdate();
			}
		} catch (RuntimeException ex) {
			throw new DbManagerException(ex);
		} finally {
			JdbcDAOUtils.closePrepareStatement(pstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return rowCount;
	}	
		
	
	/**
	 * Used for Calling Stored Prcedure Returning Resultset.Will return only Resultset, So has
	 * to pass the only one sql statment for Exicuting only one SP which will return Resultset.
	 * Prepard Statment data are provided using Object array ("Object[] param")
	 *
	 * @param String sql				Requires the Prapred SP statment 
	 * 
	 * @param Object[] param			Requires Prapred statment prameter and 
	 * 									presented through indexing below in array.
	 * 									param.length = 1 will map to param value later in SQL(?)
	 * 									param.length = 2 will map to param value later in SQL(??)
	 * 
	 * @return RowSetDynaClass			RowSetDynaClass Object containing the resultset rows.
	 * 
	 * @throws SQLException
	 */
	public RowSetDynaClass executeSPReturnRS(String sql, Object[] params) throws SQLException,DbManagerException {
		Connection con = null;
		CallableStatement cstmt = null;
		ResultSet rs = null;
		OracleTenRowSetDynaClass otrsdc = null;
		int offset = 1;
		
		try {
			con=getConnection();
			cstmt=con.prepareCall(sql);
			if(con!=null){
				// An "=" anywhere after the first character marks the "{? = call ...}" form.
				// Placeholder 1 is then the return slot, so inputs start at index 2. Example: "{?
				// = call p(?,?)}" with two params binds them to indexes 2 and 3; "{call p(?,?)}"
				// binds them to 1 and 2.
				if(sql.lastIndexOf("=") > 0) {
					offset = 2;
				}
				
				// A null params array binds nothing.
				if(params != null)
					for(int i=0; i<params.length; i++)
						cstmt.setObject( (i+offset), this.checkToOverrideParameterType(params[i]) );
				
				rs=cstmt.executeQuery();
				otrsdc = new OracleTenRowSetDynaClass(rs);					
			}
		} 
		catch (SQLException ex) { throw ex; }
		catch (RuntimeException ex) { throw new DbManagerException(ex); } 
		finally {
			JdbcDAOUtils.closeResultSet(rs);
			JdbcDAOUtils.closePrepareStatement(cstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return otrsdc ;
	}	

	/**
	 * Used for Calling Stored Prcedure , will return any type of output paramter, in positional fasion
	 * Prepard Statment data are provided using Object array ("Object[] param") and the corresponding OutPut 
	 * paramter types are given as JDBC type codes in an int array
	 *
	 * @param String sql				Requires the Prapred SP statment 
	 * 
	 * @param Object[] param			Requires Prapred statment paramter and 
	 * 									presented through indexing below in array.
	 * 									param.length = 1 will map to param value later in SQL(?)
	 * 									param.length = 2 will map to param value later in SQL(??)
	 * @param int[] outParamTypes		Requires Out parameter types for prepareed statements
	 * 
	 * @return List						List Object containing the out put paramter rows.
	 * 
	 * @throws SQLException
	 */
	public List executeProcReturnOutPut(String sql, Object[] params, int[] outParamTypes) throws SQLException,DbManagerException {
		Connection con = null;
		CallableStatement cstmt = null;
		List outputValues = new ArrayList();
		boolean callSyntaxPatterOne 	= false;
		
		int startIndex						= 1;
		ResultSet rs = null;

		// SyntaxOne (no "="): 	{CALL myprocedure(?,?)}, input parameters first, then out parameters
		// SyntaxTWO (with "="): 	{? = CALL myprocedure(?)}, out parameters first, then input parameters
		
		callSyntaxPatterOne = this.chackCallSyntaxpattern(sql );
		
		try {
			con=getConnection();
			cstmt=con.prepareCall(sql);
			
			if(con!=null){
				if( callSyntaxPatterOne ){
					// Inputs come first, then out parameters. Example: with 2 params and 1 out
					// type, inputs bind to indexes 1 and 2 and the out parameter is registered at
					// 3, so startIndex is 3.
					if(params != null && params.length > 0)
						startIndex = params.length + 1; 
						
					if(params != null && params.length > 0)
						for(int i=0; i<params.length; i++)
							cstmt.setObject( (1+i) , this.checkToOverrideParameterType(params[i]) );
							
					if(outParamTypes != null && outParamTypes.length > 0)
						for(int i=0; i < outParamTypes.length; i++)
							cstmt.registerOutParameter(startIndex+i, outParamTypes[i]);
					
					cstmt.execute();

					// The list holds one entry per out type, in the order of outParamTypes, so
					// callers read values by position; no out types give an empty list.
					if(outParamTypes != null)
					for(int i=0; i < outParamTypes.length; i++){
						if(outParamTypes[i]==SacwisDBConstants.RESULT_SET){
							// A cursor output is read into a row set and closed at once, while the
							// statement is still open. A null cursor still adds a null entry, so
							// the positions of later values do not shift.
							rs = (ResultSet)cstmt.getObject( (startIndex+i) );
							OracleTenRowSetDynaClass otrsdc = null;
							if(rs == null) otrsdc = null; 
							else{
								otrsdc = new OracleTenRowSetDynaClass(rs);	
								JdbcDAOUtils.closeResultSet(rs);
							}
							outputValues.add(otrsdc);
						}
						else	
							outputValues.add( cstmt.getObject( (startIndex+i) ) );
					}
				} 
				else {
					if(outParamTypes != null && outParamTypes.length > 0)
						startIndex = outParamTypes.length + 1;
					if(outParamTypes != null && outParamTypes.length > 0)
						for(int i=0; i < outParamTypes.length; i++)
							cstmt.registerOutParameter(1+i, outParamTypes[i]);
					
					if(params != null && params.length > 0)
						for(int i=0; i<params.length; i++)
							cstmt.setObject( (startIndex+i) , this.checkToOverrideParameterType(params[i]) );

					cstmt.execute();

					if(outParamTypes != null)
					for(int i=0; i < outParamTypes.length; i++){
						if(outParamTypes[i]==SacwisDBConstants.RESULT_SET){
							rs = (ResultSet)cstmt.getObject( (1+i) );
							OracleTenRowSetDynaClass otrsdc = null;
							if(rs == null) otrsdc = null;
							else{
								otrsdc = new OracleTenRowSetDynaClass(rs);
								JdbcDAOUtils.closeResultSet(rs);
							}
							outputValues.add(otrsdc);							
						}
						else
							outputValues.add(cstmt.getObject( (1+i) ));
					}
				}					
			}
		} 
		catch (SQLException ex) { throw ex; }
		catch (RuntimeException ex) { throw new DbManagerException(ex); } 
		finally {
			JdbcDAOUtils.closePrepareStatement(cstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return outputValues ;
	}	

	/**
	 * Returns true when the call statement contains no "=", i.e. input parameters
	 * come before the out parameters; false for an empty statement or one with "=".
	 */
	private boolean chackCallSyntaxpattern(String sql){
		boolean callSyntaxPatterOne = false;
		if(sql != null && sql.trim().length() > 0){
			if(sql.indexOf("=") == -1)
				callSyntaxPatterOne = true;
			else if(sql.indexOf("=") != -1)
				callSyntaxPatterOne = false;
		}
		return callSyntaxPatterOne;
	}
	
	/**
	 * Used for Calling Stored Prcedure , will return any type of output paramter and place in a 
	 * hashMap, with the
	 * paramter Names as "KEY" and param Values as Key-value pairs in HashMap
	 *
	 * @param String sql					Requires the Prapred SP statment 
	 * 
	 * @param Map inputParameterMap			Requires Prapred statment paramter name as key and paramter value as value in Map.
	 *
	 *  @param Map outParamTypesMap			Requires out paramter name as key and parameter type as Integer in Map. example, map key as "p_send_data", & map value as "Integer.valueOf(oracle.jdbc.OracleTypes.ARRAY)"
	 * 
	 * @return Map						HashMap output paramter name as key and param value as Key-value pairs in HashMap.
	 * 
	 * @throws SQLException
	 */
	public Map executeProcReturnOutPut(String sql, Map inputParameterMap, Map  outParamTypesMap) throws SQLException,DbManagerException {
		Connection con = null;
		CallableStatement cstmt = null;

		// Stays null, not an empty map, when no out types are given or no connection was obtained.
		Map outputMap = null;
		int startIndex		= 1;
		
		try {
			con=getConnection();
			cstmt=con.prepareCall(sql);
			
			if(con!=null){
				if(inputParameterMap != null && inputParameterMap.size() > 0){
					Iterator keyItr = inputParameterMap.keySet().iterator();
					String keyvalue = null;
					while(keyItr.hasNext() ){
						keyvalue = (String)keyItr.next();
						// Binding is by parameter name, so the map's iteration order does not
						// matter. Each key must be a String naming a parameter of the procedure.
						cstmt.setObject( keyvalue , this.checkToOverrideParameterType( inputParameterMap.get(keyvalue) ) );
					}							
				}
						
				if(outParamTypesMap != null && outParamTypesMap.size() > 0){
					Iterator keyItr = outParamTypesMap.keySet().iterator();
					String keyvalue = null;
					while(keyItr.hasNext() ){
						keyvalue = (String)keyItr.next();
						// Values must be Integer JDBC type codes. Any other type throws
						// ClassCastException, which reaches the caller as DbManagerException.
						cstmt.registerOutParameter( keyvalue , ((Integer)outParamTypesMap.get(keyvalue)).intValue()  );
					}
				}
						
				cstmt.execute();

				if(outParamTypesMap != null && outParamTypesMap.size() > 0){
					outputMap = new HashMap();
					Iterator keyItr = outParamTypesMap.keySet().iterator();
					String keyvalue = null;
					while(keyItr.hasNext() ){
						keyvalue = (String)keyItr.next();
						// Unlike the positional overload, cursor outputs are not turned into row
						// sets here; each value is stored as getObject returns it.
						outputMap.put(keyvalue, cstmt.getObject(keyvalue) );
					}
				}							
			}							
		} 
		catch (SQLException ex) { throw ex; }
		catch (RuntimeException ex) { throw new DbManagerException(ex); } 
		finally {
			JdbcDAOUtils.closePrepareStatement(cstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return outputMap ;
	}	
	
	/**
	 * Used for Calling Stored Prcedure Returning No Resultset.Will return only int value having
	 * number of row affected.
	 * Prepard Statment data are provided using Object array ("Object[] param")
	 *
	 * @param String sql				Requires the Prapred SP statment 
	 * 
	 * @param Object[] param			Requires Prapred statment paramter and 
	 * 									presented through indexing below in array.
	 * 									param.length = 1 will map to param value later in SQL(?)
	 * 									param.length = 2 will map to param value later in SQL(??)
	 * 
	 * @return int						int value having number of row affected.
	 * 
	 * @throws SQLException
	 */
	public int executeSP(String sql, Object[] param) throws SQLException, DbManagerException {
		Connection con = null;
		CallableStatement cstmt = null;
		int offset = 1;
		int returnValue = 0;
		
		try {
			con=getConnection();
			cstmt=con.prepareCall(sql);
			
			if(con!=null){
				// Same offset rule as executeSPReturnRS: any "=" after the first character shifts
				// inputs to start at index 2.
				if(sql.lastIndexOf("=") > 0) {
					offset = 2;
				}
					
				if(param != null)
					for(int i=0; i < param.length; i++)
						cstmt.setObject( (i+offset) , this.checkToOverrideParameterType(param[i]) );
					
				returnValue = cstmt.executeUpdate();
			}
		} 
		catch (SQLException ex) { throw ex; }
		catch (Exception ex) { throw new DbManagerException(ex); } 
		finally {
			JdbcDAOUtils.closePrepareStatement(cstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return returnValue;
	}

	
	
	
	/**
	 * Used for calling sql statments in Batch mode.
	 *
	 * @param sqlstmt	Requires the List of sql statments to call in Batch mode.
	 * 
	 * @return int[] of rows affected for each call.
	 * 
	 * @throws SQLException.
	 */
	public int[] executeSQLBatch(List sqlStmts) throws SQLException,DbManagerException  {
		Connection con = null;
		Statement stmt = null;
		int[] rowCounts	=  new int[0];
		// A null or empty list returns an empty array without opening a connection.
		if(sqlStmts == null || sqlStmts.size() == 0)	return rowCounts;
		try {
			con=getConnection();
			if(con!=null){
				stmt=con.createStatement();

				for(int i=0; i < sqlStmts.size();i++){
					// Each statement is trimmed before it is added. A null element fails here and
					// is wrapped as DbManagerException.
					stmt.addBatch( ((String)sqlStmts.get(i)).trim()  );
				}

				// The driver returns one count per statement, in list order.
				rowCounts=stmt.executeBatch();
			}
		} catch (RuntimeException ex) {
			throw new DbManagerException(ex);
		} finally {
			JdbcDAOUtils.closeStatement(stmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return rowCounts ;
	}

	
	/**
	 * Method used to submit the SQL Preapred Statment statments to DB in Batch mode.
	 * Prepard Statment data are provided as a List of Object arrays in the second paramter. 
	 * 
	 * @param String sqlPStmt			Requires the Prapred statment to pass in methods.
	 * 
	 * @param List params				Requires List Object containg array element containing prapred statment paramters and 
	 * 									presented through indexing below in array.
	 * 									{ array_element[0] = { prepareStmt_Param_0,...prepareStmt_Param_N } 
	 * 										.................................................................
	 *                                   .................................................................
	 * 									  array_element[n] = { prepareStmt_Param_0,...prepareStmt_Param_N } }
	 * 									Each Prapared Statment paramter corresponding element in array 
	 * 									will map to param value for execution.
	 * 
	 * @return int[]					int[] value of rows affcted.
	 * 
	 * @throws SQLException.
	 */
	public int[] executeSQLPStmtBatch(String sqlPStmt, List params) throws SQLException,DbManagerException {
		Connection con = null;
		PreparedStatement pstmt = null;
		int[] rowCounts	=  new int[0];
		// A null or blank statement returns an empty array without opening a connection. A null or
		// empty params list still executes, as a batch with no entries.
		if(sqlPStmt == null || sqlPStmt.trim().length() == 0)	return rowCounts;
		try {
			con=getConnection();
			if(con!=null){
				pstmt = con.prepareStatement(sqlPStmt.trim() );
				if(params != null)
					for(int j=0; j<params.size();j++){
						// Each list element must be an Object[]. Any other type throws
						// ClassCastException, which is wrapped as DbManagerException.
						Object[] param = (Object[])params.get(j);
						for(int i=0; i<param.length;i++)
							pstmt.setObject(i+1, this.checkToOverrideParameterType(param[i]) );
						// One batch entry is added per list element, using the values just set for
						// placeholders 1..param.length.
						pstmt.addBatch();
					}
				
				rowCounts=pstmt.executeBatch();
			}
		} catch (RuntimeException ex) {
			throw new DbManagerException(ex);
		} finally {
			JdbcDAOUtils.closeStatement(pstmt);
			JdbcDAOUtils.closeConnection(con);
		}
		return rowCounts ;
	}		
	
	
	/**
	 * method used to check and over ride the passed prepared / callable statmnet paramters.
	 * A plain java.util.Date parameter is converted to java.sql.Date; any other
	 * value is returned unchanged.
	 * 
	 * @param Object Requires Object param type what ever ther type is.
	 * 
	 * @return Object the converted or unchanged paramter
	 * 
	 * @throws SQLException
	 */
	private Object checkToOverrideParameterType(Object paramValue) throws SQLException {
		// The class must match exactly. Subclasses such as java.sql.Timestamp and java.sql.Date
		// pass through unchanged, so a Timestamp keeps its time of day when bound. Example: new
		// java.util.Date(1000L) becomes new java.sql.Date(1000L), with the same millisecond value.
		if(paramValue != null  && (paramValue.getClass().equals(java.util.Date.class) ) ){
			paramValue = new java.sql.Date( ( (java.util.Date)paramValue).getTime() );
		}
		return paramValue;
	}
	
	
	
}
