package us.oh.state.odjfs.sacwis.framework.readonly.common;

import org.apache.log4j.Logger;

/**
 * This class chooses between the direct and the EJB readonly implementation,
 * based on the ReadonlyMode system property.
 */
public class ReadOnlyHandler 
{
	protected static Logger logger = Logger.getLogger(ReadOnlyHandler.class);
	
	public static final String USE_EJB = "EJB";
	public static final String USE_DIRECT = "WEB";
	
	/**
	 * Read once when the class loads, so changing the property later has no effect.
	 */
	private static String useMode = 		    			
			System.getProperty("ReadonlyMode", USE_EJB);
			
	/**
	 * Both implementations are built at class load, whatever the mode.
	 */
	private static ReadOnlyInterface readOnlyDirect = new ReadOnlyDirect();
	private static ReadOnlyInterface readOnlyService = new ReadOnlyService();

	/**
	 * Returns the configured readonly mode.
	 */
	public String getUseMode(){
		return useMode;
	}
	
	public static ReadOnlyInterface getHandle(){
		// Set the VM parm -DReadonlyMode=WEB to use the direct implementation
		if (null != useMode && USE_DIRECT.equals(useMode)){
			if(logger.isDebugEnabled()) logger.debug("Using Direct Readonly");
			return readOnlyDirect;
		}
		
		// The default is to use the EJBs 
		if(logger.isDebugEnabled()) logger.debug("Using EJB Readonly");
		return readOnlyService;

	}
	
	
}
