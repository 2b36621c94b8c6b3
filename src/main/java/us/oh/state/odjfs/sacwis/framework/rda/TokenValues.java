package us.oh.state.odjfs.sacwis.framework.rda;

import java.util.HashMap;

/**
 * The values of the {NAME} tokens of a reference data SQL statement, by token name.
 */
public class TokenValues extends HashMap {
	private static final long serialVersionUID = 1L;
}
