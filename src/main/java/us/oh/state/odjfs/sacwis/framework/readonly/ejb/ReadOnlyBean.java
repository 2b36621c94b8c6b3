/*
 * Exposes the readonly DAOs as a stateless remote EJB. Each method creates a fresh ReadOnlyPageDAO
 * or ReadOnlyInitDAO through its no-argument constructor and returns the DAO's result directly.
 * Unlike ReadOnlyDirect, this class catches no DAO exceptions, so failures reach the remote caller
 * instead of being turned into null or empty responses.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.ejb;

import java.io.Serializable;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyConfig;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInitRequest;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInitResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageRequest;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao.ReadOnlyInitDAO;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao.ReadOnlyPageDAO;

/**
 * This bean provides the necessary business logic to retrieve ReadOnlyInitResponses and
 * ReadOnlyPageResponses from the readonly DAOs.
 */

@Stateless(mappedName = "ReadOnlyBean")
@Remote(ReadOnly.class)
public class ReadOnlyBean implements ReadOnly, Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * Returns null for every request; the argument is ignored and no DAO is used.
	 */
	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyInitRequest searchInitRequest)
	{
		return null;
	}

	/**
	 * Only the page request reaches the DAO; getReadOnlyPageResults also passes a config.
	 */
	public ReadOnlyPageResponse getSearchPageResults(ReadOnlyPageRequest searchPageRequest) {
		ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO();
		return searchPageDAO.getPageResults(searchPageRequest);
	}

	/*
	 * Uses the iterator based init DAO only when iteration is enabled and
	 * the results span more than one page.
	 */
	public ReadOnlyInitResponse getReadOnlyInitResponse(ReadOnlyConfig config)
	{
		// Example: useIterator false, or maxPerPage 25 with maxResults 25, goes to the page DAO,
		// whose getPageResults(config) returns the init response itself. useIterator true with
		// maxPerPage 25 and maxResults 300 falls through to the init DAO. A null config throws
		// NullPointerException here.
		if (!config.isUseIterator() || config.getMaxPerPage() == config.getMaxResults())
		{
			ReadOnlyPageDAO pageDAO = new ReadOnlyPageDAO();
			return pageDAO.getPageResults(config); 
		}

		ReadOnlyInitDAO searchDAO = new ReadOnlyInitDAO();
		return searchDAO.getSearchInitResponse(config);
	}

	/**
	 * Passes both the config and the page request to the two-argument DAO overload.
	 */
	public ReadOnlyPageResponse getReadOnlyPageResults(ReadOnlyConfig config, ReadOnlyPageRequest readOnlyPageRequest)
	{
		ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO();
		return searchPageDAO.getPageResults(config, readOnlyPageRequest);
	}

	/**
	 * Runs the complex-result page query for confg.
	 */
	@Override
	public ReadOnlyPageResponse getReadOnlyComplex(ReadOnlyConfig confg){
		ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO();
		return searchPageDAO.getPageResultsForComplex(confg);
	}
	
	/**
	 * Runs the scalar page query; the result is returned as is.
	 */
	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig confg){
		ReadOnlyPageDAO searchPageDAO = new ReadOnlyPageDAO();
		return searchPageDAO.getPageResultsForScalar(confg);
	}
	
	/**
	 * The SQL text is handed to the init DAO unchanged.
	 */
	public RowSetDynaClass executeSQLReturnRS(String sql) {
		ReadOnlyInitDAO roDao = new ReadOnlyInitDAO();
		return roDao.executeSQLReturnRS(sql);
	}
	
	/**
	 * The params array is forwarded unchanged with the SQL.
	 */
	public RowSetDynaClass executeSQLReturnRS(String sql, Object[] params) {
		ReadOnlyInitDAO roDao = new ReadOnlyInitDAO();
		return roDao.executeSQLReturnRS(sql,params);
	}
	
}
