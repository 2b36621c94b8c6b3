package us.oh.state.odjfs.sacwis.framework.rda.rdaBean;

import java.util.Collection;
import java.util.Map;

import us.oh.state.odjfs.sacwis.framework.rda.RDASearchCriteria;

/**
 * Remote interface of the reference data session bean.
 */
public interface ReferenceDataManagerSession {

	public Collection getReferenceData(RDASearchCriteria criteria);

	public Map getAllCategories();
}
