/*
 * Carries one category's settings from ReferenceDataConfigDAO, which keys them by category name,
 * to ReferenceDAO, which uses them to query reference data.
 */
package us.oh.state.odjfs.sacwis.framework.rda.dao;

import java.io.Serializable;

/**
 * One row of REF_DATA_CONFIG as built by ReferenceDataConfigDAO. Every field holds the column's
 * toString() form, the flag included; a null DOMAIN_CODE stays null.
 */
public class ReferenceDataConfig implements Serializable
{
    private String categoryName;
    private String sqlStatement;
    /**
     * ReferenceDAO.getReferenceData adds DOMAIN_CODE=? to its WHERE clause only when this value is
     * non-empty.
     */
    private String domainCode;
    /**
     * Fully qualified class name; ReferenceDAO trims it, loads it with Class.forName and sets each
     * camel-cased column on a new instance, failing if any column has no writable property.
     */
    private String className;
    private String stateExclusiveFlag;

    public String getCategoryName()
    {
        return categoryName;
    }
    
    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }
    
    public String getDomainCode()
    {
        return domainCode;
    }
    
    public void setDomainCode(String domainCode)
    {
        this.domainCode = domainCode;
    }
    
    public String getClassName()
    {
        return className;
    }
    
    public void setClassName(String className)
    {
        this.className = className;
    }
    
    public String getStateExclusiveFlag()
    {
        return stateExclusiveFlag;
    }
    
    public void setStateExclusiveFlag(String stateExclusiveFlag)
    {
        this.stateExclusiveFlag = stateExclusiveFlag;
    }

    public String getSqlStatement()
    {
        return sqlStatement;
    }

    public void setSqlStatement(String sqlStatement)
    {
        this.sqlStatement = sqlStatement;
    }
}
