/*
 * Exposes the DbManager remote interface as a stateless session bean and forwards every call
 * unchanged to one DbManagerService, returning its result or letting its SQLException or
 * DbManagerException propagate. The DAOs in this document reach it through
 * LookUpManager.lookupDbManager and receive query results as RowSetDynaClass row sets. The bean
 * adds no validation or error handling of its own.
 */
package us.oh.state.odjfs.sacwis.framework.dbmanager.ejb;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.ejb.Remote;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManagerException;

/**
 * DbManager is the EJB implementation for the creation of
 * ResultSet and DB Processes as a session bean.  This class
 * calls out to DbManagerService to do the work.  The
 * interface lists the methods here.
 * 
 */
@Stateless(mappedName="DbManagerBean")
@Remote(DbManager.class)
public class DbManagerBean implements DbManager, Serializable	{
	private static final long serialVersionUID = 1L;
	/**
	 * Package-private and only written by setSessionContext; none of the delegating methods read
	 * it, so it has no effect on their results.
	 */
	SessionContext sessionContext;
	/**
	 * Created once per bean instance; since the container may hand any pooled instance to any
	 * caller, nothing a call leaves in this service can be relied on by the next call from the
	 * same client.
	 */
	private DbManagerService dbms = new DbManagerService();	

	public void setSessionContext(SessionContext sessionContext){
		this.sessionContext = sessionContext;
	}

    public RowSetDynaClass executeSQLReturnRS(String sqlStmt)
    throws SQLException, DbManagerException {
        // Plain-SQL query path with no parameters; ReferenceDataConfigDAO reads REF_DATA_CONFIG
        // through this method.
        return dbms.executeSQLReturnRS(sqlStmt);
    }
    
    public RowSetDynaClass executeSQLReturnRSFromEJB(String sqlStmt)
    throws SQLException, DbManagerException {
        return dbms.executeSQLReturnRSFromEJB(sqlStmt);
    }

    public int executeSQL(String sqlStmt)
	throws SQLException, DbManagerException {
        return dbms.executeSQL(sqlStmt);
	}
    
    public int executeSQLFromEJB(String sqlStmt)
	throws SQLException, DbManagerException {
        return dbms.executeSQLFromEJB(sqlStmt);
	}

    public RowSetDynaClass executeSQLPStmtRS(String sqlPStmt, Object[] param)
	throws SQLException, DbManagerException {
	    // Positional binding: param[i] pairs with the i-th ? in sqlPStmt, so both must be built in
	    // the same order, as ReferenceDAO.addExpression does when it appends a clause and its
	    // value together.
	    return dbms.executeSQLPStmtRS(sqlPStmt,param);
	}
    
    public RowSetDynaClass executeSQLPStmtRSFromEJB(String sqlPStmt, Object[] param)
	throws SQLException, DbManagerException {
	    // ReferenceDAO and PrimaryKeyGeneratorDAO query through this variant, passing null as
	    // param when the statement has no placeholders.
	    return dbms.executeSQLPStmtRSFromEJB(sqlPStmt,param);
	}

    public int executeSQLPStmt(String sqlPStmt, Object[] param)
	throws SQLException, DbManagerException {
        return dbms.executeSQLPStmt(sqlPStmt, param);
	}
    
    public int executeSQLPStmtFromEJB(String sqlPStmt, Object[] param)
	throws SQLException, DbManagerException {
        return dbms.executeSQLPStmtFromEJB(sqlPStmt, param);
	}

    public RowSetDynaClass executeSPReturnRS(String sql, Object[] params)
	throws SQLException, DbManagerException {
	    return dbms.executeSPReturnRS(sql, params);
	}

    public int executeSP(String sql, Object[] param)
	throws SQLException, DbManagerException {
        return dbms.executeSP(sql, param);
	}

    public List executeProcReturnOutPut(String sql, Object[] params, int[] outParamTypes)
    throws SQLException, DbManagerException {
        return dbms.executeProcReturnOutPut(sql, params, outParamTypes);
    }

	/**
	 * Overload of the array form with named input and output maps; which overload runs is fixed at
	 * compile time by the argument types.
	 */
	public Map executeProcReturnOutPut(String sql,
										Map inputParameterMap,
										Map outParamTypesMap)
	throws SQLException, DbManagerException {
		return dbms.executeProcReturnOutPut(sql, inputParameterMap, outParamTypesMap);
	}
    
    public int[] executeSQLBatch(List sqlStmts)
	throws SQLException, DbManagerException {
        return dbms.executeSQLBatch(sqlStmts);
	}

    /**
     * Takes one statement text and a List of parameter sets, unlike executeSQLBatch, which takes a
     * List of complete statements.
     */
    public int[] executeSQLPStmtBatch(String sqlPStmt, List params)
	throws SQLException, DbManagerException {
        return dbms.executeSQLPStmtBatch(sqlPStmt, params);
	}

    public String getAbout()
	throws SQLException, DbManagerException {
        return dbms.getAbout();
	}
}
