package us.oh.state.odjfs.sacwis.framework.search.ejb.massagers;

import java.io.Serializable;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRow;

/**
 * Abstract Class for tasks we want to apply to search page rows.
 */
public abstract class AbstractMassage implements Serializable{

	/**
	 * Constructor
	 */
	public AbstractMassage(){
		// Holds no state. Each subclass puts its results into the row passed to massage, since
		// massage returns nothing.
		super();
	}
	
	/**
	 * Method to massage the dynamic columns into the searchPageRow.
	 * @param dbMgr A DbManager instance
	 * @param searchPageRow The row to be massaged.
	 */
	public abstract void massage(DbManager dbMgr,
								 SearchPageRow searchPageRow);

}
