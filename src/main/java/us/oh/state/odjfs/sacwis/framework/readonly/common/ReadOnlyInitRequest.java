package us.oh.state.odjfs.sacwis.framework.readonly.common;

import java.io.Serializable;

/**
 * The request of ReadOnly.getSearchInitResponse, which answers null.
 */
public class ReadOnlyInitRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
