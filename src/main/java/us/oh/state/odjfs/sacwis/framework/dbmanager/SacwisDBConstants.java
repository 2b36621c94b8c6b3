package us.oh.state.odjfs.sacwis.framework.dbmanager;

/**
 * Database constants of the framework.
 */
public class SacwisDBConstants {
	/** JDBC type code of a cursor (REF CURSOR) OUT parameter: Oracle's OracleTypes.CURSOR. */
	public static final int RESULT_SET = -10;
}
