package us.oh.state.odjfs.sacwis.framework.rda.dao;

/**
 * Holds an SQL statement and the name of the class its rows map to.
 */
public class ReferenceData
{
    /**
     * Plain holder with no validation. Both fields stay null until set.
     */
    private String sqlStatement = null;
    private String className = null;

    public void setSqlStatement(String sqlStatement)
    {
        this.sqlStatement = sqlStatement;
    }

    public void setClassName(String className)
    {
        this.className = className;
    }

    public String getClassName()
    {
        return className;
    }

    public String getSqlStatement()
    {
        return sqlStatement;
    }
}
