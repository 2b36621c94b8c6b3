package us.oh.state.odjfs.sacwis.framework.primarykeygenerator.application.ejb;

/**
 * Remote interface of the ID Generator session bean.
 */
public interface PrimaryKeyGenerator {

	/**
	 * The next value of the sequence named sequenceName + "_SEQ", or 0 when none was obtained.
	 */
	public long getNextVal(String sequenceName);
}
