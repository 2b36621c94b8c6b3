/*
 * Serves reference data lookups as a stateless remote EJB. The category in the search criteria
 * selects a ReferenceDataConfig from a map kept in the shared cache under the key refConfig, and
 * ReferenceDAO runs that config with the criteria to fetch the rows. The config map is loaded
 * through ReferenceDataConfigDAO by the first lookup that finds the cache empty, and later calls
 * reuse it. Listing categories skips the config map and goes straight to ReferenceDAO.
 */
package us.oh.state.odjfs.sacwis.framework.rda.rdaBean;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

import javax.ejb.Remote;
import javax.ejb.Stateless;

import org.apache.log4j.Logger;

import us.oh.state.odjfs.childcare.exception.SacwisException;
import us.oh.state.odjfs.sacwis.framework.cache.CacheFactory;
import us.oh.state.odjfs.sacwis.framework.cache.ICache;
import us.oh.state.odjfs.sacwis.framework.rda.RDASearchCriteria;
import us.oh.state.odjfs.sacwis.framework.rda.dao.ReferenceDAO;
import us.oh.state.odjfs.sacwis.framework.rda.dao.ReferenceDataConfig;
import us.oh.state.odjfs.sacwis.framework.rda.dao.ReferenceDataConfigDAO;

/**
 * This bean provides a generic utility to retrieve reference data, based
 * upon category.
 */

@Stateless(mappedName="ReferenceDataManagerSessionBean")
@Remote(ReferenceDataManagerSession.class)
public class ReferenceDataManagerSessionBean implements ReferenceDataManagerSession, Serializable {

	private static final long serialVersionUID = 1L;
	private static Logger log = Logger.getLogger(ReferenceDataManagerSessionBean.class);
	
	/**
	 * Cache key for the category-to-config map, shared by every caller of the same CacheFactory
	 * cache.
	 */
	private static final String REFCONFIG = "refConfig";
	
	/**
	 * Turns a failed or empty config load into RuntimeException and an unknown category into
	 * IllegalArgumentException, so callers get an exception rather than a null config.
	 */
	private ReferenceDataConfig getRefDataConfig(String category) {
		
		Map configMap = getConfigFromCache();
		
		if (configMap == null) {
			throw new RuntimeException("Could not load RDA config.");
		}
		
        ReferenceDataConfig config = (ReferenceDataConfig)configMap.get(category);
        if (config == null) {
            throw new IllegalArgumentException("Undefined category: " + category);
        }
        return config;
        
	}
	
	/**
	 * Has no locking, so concurrent callers that both find the cache empty may each load the map,
	 * and the last put wins. Any exception is logged and swallowed. If the load itself fails, null
	 * is returned and nothing is cached, so the next call retries. If only putObject fails, the
	 * loaded map is still returned.
	 */
	private Map getConfigFromCache() {
		
		ICache cache = CacheFactory.getCacheInstance();
		Map configData = null;
		try 
		{
			configData = (Map) cache.getObject(REFCONFIG);
			if (configData == null) {
				configData = (new ReferenceDataConfigDAO()).getConfigData();
				cache.putObject(REFCONFIG, configData);
			} 
		} catch (SacwisException ex) {
			log.error("Error in getting config and putting into cache", ex);
		}
		catch (Exception ex) {
			log.error("Error in getting config and putting into cache", ex);
		}
		return configData;
	}
	
    /**
     * Returns a <code>Collection</code> populated with the reference data
     * for the category, based on the <code>RDASearchCriteria</code> parameter
     *
     * @param criteria
     * @return <code>Collection</code> of reference data
     */
	public Collection getReferenceData(RDASearchCriteria criteria) {
		log.debug("Entering getReferenceData(criteria)");
		
		// The criteria must be non-null. The exceptions from getRefDataConfig are not caught here
		// and reach the remote caller.
		ReferenceDataConfig config = getRefDataConfig(criteria.getCategory());
		
		Collection referenceDataCollection = new ReferenceDAO().getReferenceData(config, criteria);
		
		
		log.debug("Exiting getReferenceData(criteria)");
		
		return referenceDataCollection;
	}
	
    /**
     * Returns a <code>Map</code> of all reference data categories
     *
     * @return <code>Map</code> of categories
     */
	public Map getAllCategories() {
		log.debug("Entering getAllCategories");
		Map categories = new ReferenceDAO().getAllCategories();
		
		log.debug("Exiting getAllCategories");
		return categories;
	}

	
}
