/*
 * Puts a person's full name into the "customfield1" column of a search result row. It takes the
 * party id from the row's "info_sec_id" column and runs a parameterised query through the given
 * DbManager.
 */
package us.oh.state.odjfs.sacwis.framework.search.ejb.massagers;

import java.io.Serializable;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRow;

public class MassageSupervisorList extends AbstractMassage 
									implements Serializable{

	
	public MassageSupervisorList(){
		super();
	}
	
	public void massage(DbManager dbMgr,
			 			SearchPageRow searchPageRow){

		String key = "customfield1";
		String sqlPStmt = "SELECT (FIRST_NAME||' '||LAST_NAME) AS partyid FROM SACWIS01.PERSON WHERE PARTY_ID = ?";
		
		try{
			Object rowValue = searchPageRow.get("info_sec_id");
			String partyId = (String) rowValue;
			RowSetDynaClass rsdc = dbMgr.executeSQLPStmtRS(sqlPStmt, new String[]{partyId});
			// Only the first returned row is used. An empty result, a null or non-string id, or a
			// query error all throw, so the catch below blanks the column.
			BasicDynaBean bdb = (BasicDynaBean) rsdc.getRows().get(0);
			String value = (String) bdb.get("partyid");
			searchPageRow.put(key, value);
		}
		catch(Exception ex){
			// no match or lookup failure leaves the column blank
			searchPageRow.put(key, "");
		}
	}

}
