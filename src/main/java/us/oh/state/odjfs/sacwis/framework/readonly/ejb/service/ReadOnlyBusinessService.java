/*
 * Fetches read-only page data either through a ReadOnly bean found by name with ServiceLocator, or
 * by running ReadOnlyPageDAO in this process. The two-argument getDataForComplex picks the path
 * from its flag; its bean path falls back to the one-argument form, which calls getReadOnly. On
 * either path a caught exception is logged and replaced by an empty ReadOnlyPageResponse, so the
 * caller gets a response object instead of an exception.
 */
package us.oh.state.odjfs.sacwis.framework.readonly.ejb.service;

import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.batch.ServiceLocator;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyConfig;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.ReadOnly;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao.ReadOnlyPageDAO;

public class ReadOnlyBusinessService {
	
	protected static Logger logger =  Logger.getLogger(ReadOnlyBusinessService.class);
	
	/**
	 * Looks up the bean and delegates to it. A lookup failure reaches this method as the
	 * RuntimeException thrown by getReadOnly, and is caught here like any other exception.
	 */
	public ReadOnlyPageResponse getDataForComplex(ReadOnlyConfig config){
    	
    	ReadOnlyPageResponse readOnlyPageResponse = null;
    	
    	try{
	    	ReadOnly readOnly = getReadOnly();
	    	logger.debug("Created the ReadOnlyHome getDataForComplex()");
	    	readOnlyPageResponse = readOnly.getReadOnlyComplex(config);
    	}catch(Exception e){
    		readOnlyPageResponse = new ReadOnlyPageResponse();
    		logger.error("Failed initializing bean access." , e);
    	}
    	
    	return readOnlyPageResponse;
    }
	
	
	/**
	 * 
	 * @return ReadOnly Implementation from JNDI
	 */
	protected ReadOnly getReadOnly(){
		ReadOnly readOnly = null;
		
		ServiceLocator locator;
		try{
				locator = new ServiceLocator();
			    Object jndiObject = locator.lookup("us.oh.state.odjfs.sacwis.framework.readonly.ejb.ReadOnly");
		        readOnly = (ReadOnly)jndiObject;
		}catch(Exception ex){
		        	logger.error("Cannot Find the EJB Reference"+ ex.getMessage());
		        	logger.error(ex);
		        	throw new RuntimeException(ex);
		}
        return readOnly;
	}
    
	/**
	 * When directDAO is true, the DAO runs here with no bean lookup. Otherwise the call defers to
	 * the one-argument overload.
	 */
	public ReadOnlyPageResponse getDataForComplex(ReadOnlyConfig config, boolean directDAO){
		
		ReadOnlyPageResponse readOnlyPageResponse = null;
		
		logger.debug("Before Created the ReadOnlyHome getDataForComplex(config,directDAO)");
		
		if(directDAO){
		
				try{
					ReadOnlyPageDAO readonlyPageDAO = new ReadOnlyPageDAO();
					readOnlyPageResponse = readonlyPageDAO.getPageResultsForComplex(config);
					
				}catch(Exception e){
					readOnlyPageResponse = new ReadOnlyPageResponse();
					logger.error("Failed in calling ReadOnlyPageDAO.", e);
				}
	    	
		}else{
			readOnlyPageResponse = this.getDataForComplex(config);
		}
		
		return readOnlyPageResponse;
	}
	
}
