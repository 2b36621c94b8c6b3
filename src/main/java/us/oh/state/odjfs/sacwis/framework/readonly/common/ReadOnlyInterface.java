/*
 * Declares the read-only list calls. Each one except executeSQLReturnRS(sql, params) comes in a
 * pair, with and without a local flag, so callers code against one interface whichever
 * implementation ReadOnlyHandler picks.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.common;

import org.apache.commons.beanutils.RowSetDynaClass;

/**
 * The read-only lists, read either directly (ReadOnlyDirect) or through the ReadOnly bean
 * (ReadOnlyService); ReadOnlyHandler.getHandle() picks one.
 */
public interface ReadOnlyInterface {

	/**
	 * ReadOnlyService ignores local and calls the overload without it.
	 */
	public RowSetDynaClass executeSQLReturnRS(String sql, boolean local);

	public RowSetDynaClass executeSQLReturnRS(String sql, Object[] params);

	public RowSetDynaClass executeSQLReturnRS(String sql);

	public ReadOnlyPageResponse getDataForComplex(ReadOnlyConfig config, boolean local);

	public ReadOnlyPageResponse getDataForComplex(ReadOnlyConfig config);

	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig conf, boolean local);

	public ReadOnlyPageResponse getDataForScalar(ReadOnlyConfig conf);

	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyConfig config, boolean local);

	public ReadOnlyInitResponse getSearchInitResponse(ReadOnlyConfig config);

	public ReadOnlyPageResponse getSearchPageResponse(ReadOnlyPageRequest request, boolean local);

	public ReadOnlyPageResponse getSearchPageResponse(ReadOnlyPageRequest request);
}
