/*
 * Finds the DbManager EJB by name through ServiceLocator. On any lookup failure it logs the error
 * and rethrows it wrapped in an unchecked RuntimeException.
 */
package us.oh.state.odjfs.sacwis.framework.util;

import org.apache.log4j.Logger;

import us.oh.state.odjfs.sacwis.batch.ServiceLocator;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager;

public class LookUpManager {

	protected static Logger logger = Logger.getLogger(LookUpManager.class);
	    
		public static DbManager lookupDbManager()
	    {
	        DbManager dbManager = null;
	        try {
				dbManager = (DbManager)new ServiceLocator().lookup(
							"us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager");
	        } catch (Exception ex) {
				logger.error("Cannot Find the EJB Reference" + ex.getMessage());
				logger.error(ex);
				 // The rethrow means a failed lookup never returns the initial null.
				 throw new RuntimeException(ex);
	        }
	        
	        return dbManager;
	    }
}
