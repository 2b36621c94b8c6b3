/*
 * Implements the read-only calls by forwarding each one to the ReadOnly bean returned by the
 * inherited getReadOnly(). It catches any Exception, runtime ones included, so no failure reaches
 * the caller.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.common;

import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.readonly.ejb.service.ReadOnlyBusinessService;

/**
 * The read-only lists read through the ReadOnly bean. On a failure each method logs it and
 * returns what ReadOnlyDirect returns then.
 */
public class ReadOnlyService extends ReadOnlyBusinessService implements ReadOnlyInterface {

	/**
	 * The local flag is ignored here, as in every local overload of this class.
	 */
	public RowSetDynaClass executeSQLReturnRS(String sql, boolean local) {
		return executeSQLReturnRS(sql);
	}

	public RowSetDynaClass executeSQLReturnRS(String sql, Object[] params) {
		try {
			return getReadOnly().executeSQLReturnRS(sql, params);
		} catch (Exception e) {
			logger.error("Unable to get RowSetDynaClass.", e);
			// Null on failure, so callers must check the result before reading its rows.
			return null;
		}
	}

	public RowSetDynaClass executeSQLReturnRS(String sql) {
		try {
			return getReadOnly().executeSQLReturnRS(sql);
		} catch (Exception e) {
			logger.error("Unable to get RowSetDynaClass.", e);
			return null;
		}
	}

	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig conf, boolean local) {
		return getDataForScalar(conf);
	}

	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig conf) {
		try {
			return getReadOnly().getDataForScalar(conf);
		} catch (Exception e) {
			logger.error("Unable to get ReadOnlyPageResponse.", e);
			// On failure, a fresh response whose idList is an empty list, so the caller sees no
			// rows rather than an error.
			return new ReadOnlyPageResponse();
		}
	}

	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyConfig config, boolean local) {
		return getSearchInitResponse(config);
	}

	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyConfig config) {
		try {
			// Calls getReadOnlyInitResponse with the config, not the bean's getSearchInitResponse,
			// which takes a ReadOnlyInitRequest.
			return getReadOnly().getReadOnlyInitResponse(config);
		} catch (Exception e) {
			logger.error("Unable to get ReadOnlyInitResponse.", e);
			return new ReadOnlyInitResponse();
		}
	}

	public ReadOnlyPageResponse getSearchPageResponse(ReadOnlyPageRequest request, boolean local) {
		return getSearchPageResponse(request);
	}

	public ReadOnlyPageResponse getSearchPageResponse(ReadOnlyPageRequest request) {
		try {
			// The request carries its own config and page ids, so no separate config is passed.
			return getReadOnly().getSearchPageResults(request);
		} catch (Exception e) {
			logger.error("Unable to get ReadOnlyPageResponse.", e);
			return new ReadOnlyPageResponse();
		}
	}
}
