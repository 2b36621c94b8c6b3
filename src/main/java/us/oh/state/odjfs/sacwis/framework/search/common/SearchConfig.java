package us.oh.state.odjfs.sacwis.framework.search.common;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;

import us.oh.state.odjfs.sacwis.framework.database.sql.SqlBuilder;

/**
 * One search as SEARCH_CONFIG configures it: its key, page size, result cap, massagers and the
 * builder of its SQL.
 */
public class SearchConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private String searchKey;
	private int maxPerPage;
	private int maxResults;
	private List massagers;
	private SqlBuilder sqlBuilder = new SqlBuilder(null, null, null, null);

	/**
	 * An empty config: its search finds nothing.
	 */
	public SearchConfig() {
	}

	/**
	 * The config of the first SEARCH_CONFIG row; an empty config when there is none.
	 */
	public SearchConfig(RowSetDynaClass rsdc) {
		List rows = rsdc.getRows();
		if (rows.size() > 0) {
			BasicDynaBean row = (BasicDynaBean) rows.get(0);
			searchKey = (String) row.get("search_key");
			maxPerPage = ((Number) row.get("max_per_page")).intValue();
			maxResults = ((Number) row.get("max_results")).intValue();
			sqlBuilder = new SqlBuilder((String) row.get("search_key_field"), (String) row.get("search_from"),
					(String) row.get("search_where"), (String) row.get("search_orderby"));
		}
	}

	public String getSearchKey() {
		return searchKey;
	}

	public int getMaxPerPage() {
		return maxPerPage;
	}

	public int getMaxResults() {
		return maxResults;
	}

	public List getMassagers() {
		return massagers;
	}

	public void setMassagers(List massagers) {
		this.massagers = massagers;
	}

	public SqlBuilder getSqlBuilder() {
		return sqlBuilder;
	}

	/**
	 * The SQL that selects the key of every matching row.
	 */
	public String getIdsOnlySql() {
		return sqlBuilder.getIdsOnlySql();
	}
}
