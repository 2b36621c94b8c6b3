/*
 * Declares the remote calls of the ReadOnly bean: starting a list, reading a page of it by ids,
 * complex and scalar reads, and raw SQL that returns a RowSetDynaClass.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.ejb;

import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyConfig;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInitRequest;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInitResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageRequest;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageResponse;

/**
 * Remote interface of the read-only lists session bean.
 */
public interface ReadOnly {

	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyInitRequest searchInitRequest);

	public ReadOnlyPageResponse getSearchPageResults(ReadOnlyPageRequest searchPageRequest);

	/**
	 * ReadOnlyService starts lists through this call and reads pages through getSearchPageResults.
	 */
	public ReadOnlyInitResponse getReadOnlyInitResponse(ReadOnlyConfig config);

	public ReadOnlyPageResponse getReadOnlyPageResults(ReadOnlyConfig config, ReadOnlyPageRequest readOnlyPageRequest);

	public ReadOnlyPageResponse getReadOnlyComplex(ReadOnlyConfig confg);

	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig confg);

	public RowSetDynaClass executeSQLReturnRS(String sql);

	/**
	 * ReadOnlyService passes params straight through from its own overload.
	 */
	public RowSetDynaClass executeSQLReturnRS(String sql, Object[] params);
}
