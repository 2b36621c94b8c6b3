/*
 * Draws the next number from a database sequence with an Oracle-style SELECT name.NEXTVAL FROM
 * DUAL query. buildSQL wraps the entity name in a static prefix and suffix and checks the result
 * against an identifier pattern. One of two lookup paths then runs the query: getNextKey through
 * the remote DbManager, or getNextKeyLocal through a DbManagerService bound to a given data
 * source. parseResults reads the first column of the first row as a BigDecimal, and both paths log
 * any failure and return 0 instead of throwing.
 */
package us.oh.state.odjfs.sacwis.framework.primarykeygenerator.application.ejb.dao;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManagerService;
import us.oh.state.odjfs.sacwis.framework.util.LookUpManager;

public class PrimaryKeyGeneratorDAO {

    /**
     * Shared by all instances and filled once by loadPrimaryKeyGeneratorProperties; a null prefix
     * means loading has not yet run.
     */
    private static String sequencePrefix;
    private static String sequenceSuffix;
    private static String dataSource;         	
    /**
     * Accepts an identifier with an optional schema qualifier, e.g. CASE_SEQ or APP.CASE_SEQ, and
     * rejects anything else before it is concatenated into SQL.
     */
    private static final Pattern SEQUENCE_NAME_PATTERN =
            Pattern.compile("[A-Za-z][A-Za-z0-9_$#]*(\\.[A-Za-z][A-Za-z0-9_$#]*)?");
    private DbManager dbMgr;
    private DbManagerService dbms;
    	
    protected static Logger logger = Logger.getLogger(PrimaryKeyGeneratorDAO.class);
	
	/**
	 * Sets only dbMgr, so instances built this way must use getNextKey; getNextKeyLocal needs the
	 * data-source constructor, which sets only dbms.
	 */
	public PrimaryKeyGeneratorDAO() {
		dbMgr = LookUpManager.lookupDbManager();
		loadPrimaryKeyGeneratorProperties();
	}
	
	public PrimaryKeyGeneratorDAO(String dataSource) {
		dbms = new DbManagerService(dataSource);
		loadPrimaryKeyGeneratorProperties();
	}	
		
	/**
	 * 
	 * @param entityName
	 *            Sequence Name
	 * @return next value for the sequence name
	 */
	public long getNextKey(String entityName) {
		long nextId = 0;

		try {
			String selectQuery = this.buildSQL(entityName);
			if (logger.isDebugEnabled()) {
				logger.debug("PrimaryKeyGenerator Query : " + selectQuery);
			}
			RowSetDynaClass rsdc = dbMgr.executeSQLPStmtRSFromEJB(selectQuery,
					null);
			nextId = parseResults(rsdc);

		}

		catch (Exception e) {
			logger.error("Error in getNextKey(String): ", e);
		}

		return nextId;

	}
	
	/**
	 * 
	 * @param entityName
	 *            Sequence Name
	 * @return next value for the sequence name
	 */
	public long getNextKeyLocal(String entityName) {
		long nextId = 0;
		if(logger.isDebugEnabled()) {
			logger.debug("getNextKeyLocal method begin:");
		}
		try {
			String selectQuery = this.buildSQL(entityName);
			if (logger.isDebugEnabled()) {
				logger.debug("PrimaryKeyGenerator Query : " + selectQuery);
			}
			RowSetDynaClass rsdc = dbms.executeSQLReturnRS(selectQuery);			
			nextId = parseResults(rsdc);
		}

		catch (Exception e) {
			logger.error("Error in getNextKeyLocal(String): ", e);
		}
		if(logger.isDebugEnabled()) {
			logger.debug("getNextKeyLocal method end:");
		}
		return nextId;

	}
	private long parseResults(RowSetDynaClass rsdc) {
		List rows = rsdc.getRows();
		BasicDynaBean bdb;
		long nextId;
		
		Iterator ite = rows.iterator();
		// An empty result yields 0, the same value a failed lookup returns.
		if (ite.hasNext()) {
			bdb = (BasicDynaBean) ite.next();

			/* need to force the lowercase, may want to handle null too */
			nextId = ((BigDecimal) bdb.get(this.getKey(bdb))).longValue();

		} else {
			nextId = 0;
		}
		if(logger.isDebugEnabled()) {
			logger.debug("NEXT ID VALUE  :" + nextId );
		}
		return nextId;
	}

	private String buildSQL(String entityName) {
		StringBuffer sequenceName = new StringBuffer();

		// With no prefix and the _SEQ suffix, entity CASE becomes CASE_SEQ and the query becomes
		// SELECT CASE_SEQ.NEXTVAL FROM DUAL.
		sequenceName.append(StringUtils.defaultString(sequencePrefix) + entityName
				+ StringUtils.defaultString(sequenceSuffix));

		// The null test is separate because concatenation turns a null entity into the text
		// null_SEQ, which the pattern would accept.
		if (entityName == null
				|| !SEQUENCE_NAME_PATTERN.matcher(sequenceName.toString()).matches()) {
			throw new IllegalArgumentException("Invalid sequence name: " + entityName);
		}

		String selectQuery = " SELECT "+sequenceName.toString()+".NEXTVAL FROM DUAL";
		return selectQuery;
	}

	/**
	 * Synchronized, so no caller sees the prefix set before the suffix.
	 */
	private static synchronized void loadPrimaryKeyGeneratorProperties() {
		// Only the first call assigns; later constructors see a non-null prefix and skip the
		// block, so the values stay fixed for the life of the class.
		if (sequencePrefix == null) {			
			sequencePrefix = "";
			sequenceSuffix = "_SEQ";
			dataSource = "DATA_SOURCE";
			if (logger.isDebugEnabled()) {
				logger.debug("dataSource "+dataSource+",sequencePrefix  "+sequencePrefix+",sequenceSuffix  "+sequenceSuffix);				
			}
		}
	}

	// Extract the first column name from the Data
	private String getKey(BasicDynaBean bdb) {
		// Takes the first property's name in lowercase, e.g. NEXTVAL becomes nextval, so
		// parseResults can read the single value without knowing the column label; returns null
		// when the row has no properties.
		DynaProperty[] dynaProps = bdb.getDynaClass().getDynaProperties();
		String returnObj = null;

		if (dynaProps.length > 0) {
			String key = dynaProps[0].getName();
			key = key.toLowerCase();
			returnObj = key;
		}

		return returnObj;
	}

}
