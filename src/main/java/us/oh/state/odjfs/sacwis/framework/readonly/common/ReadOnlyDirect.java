/*
 * Runs readonly SACWIS queries in-process against the JNDI data source
 * java:comp/env/jdbc/sacwisreadonly, with a new ReadOnlyInitDAO or ReadOnlyPageDAO created on each
 * call. Every overload taking boolean local ignores the flag and delegates to the matching form
 * without it. Exceptions are not propagated: each querying method logs them and returns null for
 * the raw SQL calls, or a newly constructed response object for the init and page calls. Callers
 * must therefore inspect the result instead of catching. getSearchInitResponse uses the
 * iterator-based init DAO only when iteration is on and a page holds a different count than the
 * full result limit.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.common;

import java.io.Serializable;

import org.apache.commons.beanutils.RowSetDynaClass;
import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao.ReadOnlyInitDAO;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao.ReadOnlyPageDAO;

/**
 * This class provides methods to collect SACWIS data from the Readonly
 * database instances directly, without going through the EJBs.
 */
public class ReadOnlyDirect implements ReadOnlyInterface, Serializable {

	protected static Logger logger = Logger.getLogger(ReadOnlyDirect.class);
 
	/**********************************************************************************
	 * The methods below are used when the application is not using EJBs
	 **/
	public RowSetDynaClass executeSQLReturnRS(String sql, boolean local)
	{
		return executeSQLReturnRS(sql);
	}
	
	/**
	 * params are forwarded unchanged to the DAO. Any exception, including a failed JNDI lookup in
	 * the DAO constructor, yields null.
	 */
	public RowSetDynaClass executeSQLReturnRS(String sql, Object[] params) {
    	RowSetDynaClass rowSetDynaClassObj=null;
    	try {
    		logger.info("Executing the " + " executeSQLReturnRS(String sql, Object[] params) ");
    		ReadOnlyInitDAO roDao = new ReadOnlyInitDAO("java:comp/env/jdbc/sacwisreadonly");
    		rowSetDynaClassObj = roDao.executeSQLReturnRS(sql,params); 
    	} catch (Exception e) {
    		logger.error("Unable to get RowSetDynaClass.", e);
    		return null;
    	}
    	return rowSetDynaClassObj;
	}

	/**
	 * Same path as the parameterised form, without bind values; a failure returns null.
	 */
	public RowSetDynaClass executeSQLReturnRS(String sql) {
    	RowSetDynaClass rowSetDynaClassObj=null;
    	try {
    		logger.info("Executing the " + " executeSQLReturnRS(String sql) ");
    		ReadOnlyInitDAO roDao = new ReadOnlyInitDAO("java:comp/env/jdbc/sacwisreadonly");
    		rowSetDynaClassObj = roDao.executeSQLReturnRS(sql); 
    	} catch (Exception e) {
    		logger.error("Unable to get RowSetDynaClass.", e);
    		return null;
    	}
    	return rowSetDynaClassObj;
	}
	
	/**
	 * The local flag is ignored.
	 */
	public ReadOnlyPageResponse getDataForComplex(ReadOnlyConfig config, boolean local) {
		return getDataForComplex(config);
	}

	/**
	 * On failure, returns a freshly constructed ReadOnlyPageResponse instead of null, so callers
	 * that only check for null will not notice the error.
	 */
	public ReadOnlyPageResponse getDataForComplex(ReadOnlyConfig config) {
		ReadOnlyPageResponse readOnlyPageResponse;
		try {
			logger.info("Executing the " + " getDataForComplex(ReadOnlyConfig config) ");
			ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO("java:comp/env/jdbc/sacwisreadonly");
			readOnlyPageResponse = searchPageDAO.getPageResultsForComplex(config);
		} catch (Exception e) {
			logger.error("Unable to get ReadOnlyPageResponse.", e);
			readOnlyPageResponse = new ReadOnlyPageResponse();
		}
		return readOnlyPageResponse;
	}
	
	
	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig conf, boolean local) {
		return getDataForScalar(conf);
	}

	/**
	 * Mirrors getDataForComplex but calls the scalar page query. It falls back to a new
	 * ReadOnlyPageResponse in the same way.
	 */
	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig conf) {
		ReadOnlyPageResponse readOnlyPageResponse;
		try {
			logger.info("Executing the " + " getDataForScalar(ReadOnlyConfig conf)");
			ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO("java:comp/env/jdbc/sacwisreadonly");
			readOnlyPageResponse = searchPageDAO.getPageResultsForScalar(conf);
		} catch (Exception e) {
			logger.error("Unable to get ReadOnlyPageResponse.", e);
			readOnlyPageResponse = new ReadOnlyPageResponse();
		}
		return readOnlyPageResponse;
	}

	/**
	 * Returns null without querying; both arguments are unused and no DAO is created.
	 */
	public ReadOnlyPageResponse getSearchInitResponse(ReadOnlyConfig conf,
			ReadOnlyInitResponse initResponse) {
		return null;
	}

	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyConfig config, boolean local) {
		return getSearchInitResponse(config);
	}
	
	/**
	 * A null config throws NullPointerException at isUseIterator. That exception is caught below,
	 * so the caller gets a new ReadOnlyInitResponse.
	 */
	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyConfig config) {
		ReadOnlyInitResponse initResponse;

		try {
			logger.info("Executing the " + " getSearchInitResponse(ReadOnlyConfig config) ");
			// Example: useIterator true, maxPerPage 20, maxResults 500 selects ReadOnlyInitDAO.
			// With maxPerPage 500 equal to maxResults 500, or with useIterator false, the whole
			// result comes from ReadOnlyPageDAO.getPageResults(config).
			if (config.isUseIterator()
					&& config.getMaxPerPage() != config.getMaxResults()) {
				ReadOnlyInitDAO searchDAO = new ReadOnlyInitDAO("java:comp/env/jdbc/sacwisreadonly");
				initResponse = searchDAO.getSearchInitResponse(config);
			} else {
				ReadOnlyPageDAO pageDAO = new ReadOnlyPageDAO("java:comp/env/jdbc/sacwisreadonly");
				initResponse = pageDAO.getPageResults(config);
			}
		} catch (Exception e) {
			logger.error("Unable to get ReadOnlyInitResponse.", e);
			initResponse = new ReadOnlyInitResponse();
		}
		return initResponse;
	}
	
	public ReadOnlyPageResponse getSearchPageResponse(ReadOnlyPageRequest request, boolean local) {
		return getSearchPageResponse(request);
	}
	
	/**
	 * Fetches a later page using only the page request. On failure, a new ReadOnlyPageResponse is
	 * returned.
	 */
	public ReadOnlyPageResponse getSearchPageResponse(ReadOnlyPageRequest request) {
		ReadOnlyPageResponse response;
		try {
			logger.info("Executing the " + " getSearchPageResponse(ReadOnlyPageRequest request )");
			ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO("java:comp/env/jdbc/sacwisreadonly");
			if (logger.isDebugEnabled()) {
				logger.debug("Attempting to get ReadOnlyPageResponse...");
			}
			response = searchPageDAO.getPageResults(request);
			if (logger.isDebugEnabled()) {
				logger.debug("ReadOnlyPageResponse acquired.");
			}
		} catch (Exception e) {
			logger.error("Unable to get ReadOnlyPageResponse.", e);
			response = new ReadOnlyPageResponse();
		}
		return response;
	}
	
}
