/*
 * Tests the SearchSvc bean on CaseSearch, a search configured by rows in the SEARCH_CONFIG tables.
 * The search shows pages of 2 and at most 3 ids, keys on c.CASE_ID over SRCH_CASE c, takes open
 * cases only and sorts by LAST_NAME and then CASE_ID. The configured fields and a supervisor-list
 * massager shape each returned row. The last test checks the SQL that SqlBuilder builds, on its
 * own.
 */
package us.oh.state.odjfs.sacwis.framework.search;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.BeforeClass;
import org.junit.Test;

import us.oh.state.odjfs.sacwis.framework.SacwisContainer;
import us.oh.state.odjfs.sacwis.framework.database.sql.SqlBuilder;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchInitResponse;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRequest;
import us.oh.state.odjfs.sacwis.framework.search.common.SearchPageRow;
import us.oh.state.odjfs.sacwis.framework.search.ejb.SearchSvc;
import us.oh.state.odjfs.sacwis.framework.search.ejb.dao.SearchPageDAO;
import us.oh.state.odjfs.sacwis.framework.search.ejb.massagers.MassageSupervisorList;

/**
 * The SearchSvc bean on a search configured in the SEARCH_CONFIG tables.
 */
public class SearchSvcTest {

	private static SearchSvc search;

	@BeforeClass
	public static void createTestData() throws Exception {
		DbManager dbm = (DbManager) SacwisContainer.lookup(DbManager.class);
		// Worker 7 is a PERSON named Pat Boss. Worker 99 has no PERSON row, and case 6 has no
		// worker, which lets assertRow check the supervisor in all three cases.
		dbm.executeSQLBatch(Arrays.asList(new String[] {
				"CREATE TABLE SRCH_CASE (CASE_ID NUMBER(10), LAST_NAME VARCHAR2(30), FIRST_NAME VARCHAR2(30),"
						+ " STATUS VARCHAR2(10), WORKER_ID VARCHAR2(12))",
				"INSERT INTO SRCH_CASE VALUES (1, 'O''Hara', 'Ann', 'OPEN', '7')",
				"INSERT INTO SRCH_CASE VALUES (2, 'Smith', 'Bob', 'OPEN', '7')",
				"INSERT INTO SRCH_CASE VALUES (3, 'Able', 'Cy', 'CLOSED', '7')",
				"INSERT INTO SRCH_CASE VALUES (4, 'Adams', 'Di', 'OPEN', '7')",
				"INSERT INTO SRCH_CASE VALUES (5, 'Baker', 'Ed', 'OPEN', '99')",
				"INSERT INTO SRCH_CASE VALUES (6, 'Carter', 'Flo', 'OPEN', NULL)",
				"INSERT INTO SACWIS01.PERSON VALUES (7, 'Pat', 'Boss')",
				"INSERT INTO SEARCH_CONFIG VALUES (1, 'CaseSearch', 2, 3, 'c.CASE_ID', 'SRCH_CASE c', 'c.STATUS = ''OPEN''',"
						+ " 'c.LAST_NAME, c.CASE_ID')",
				"INSERT INTO SEARCH_CONFIG_TABLE VALUES (1, 1, 'CASE', 'SRCH_CASE', 'c')",
				"INSERT INTO SEARCH_CONFIG_TABLE_FIELD VALUES (1, 'LAST_NAME', 'LAST_NAME', 0, 1)",
				"INSERT INTO SEARCH_CONFIG_TABLE_FIELD VALUES (1, 'FULL_NAME', 'c.FIRST_NAME || '' '' || c.LAST_NAME', 1, 1)",
				"INSERT INTO SEARCH_CONFIG_TABLE_FIELD VALUES (1, 'INFO_SEC_ID', 'WORKER_ID', 0, 1)",
				"INSERT INTO SEARCH_CONFIG_TABLE_FIELD VALUES (1, 'STATUS', 'STATUS', 0, 0)",
				"INSERT INTO SEARCH_MASSAGE VALUES (1, '" + MassageSupervisorList.class.getName() + "')" }));
		search = (SearchSvc) SacwisContainer.lookup(SearchSvc.class);
	}

	private static SearchInitRequest request(String searchKey, String where, String orderBy) {
		SearchInitRequest request = new SearchInitRequest();
		request.setSearchKey(searchKey);
		// Fresh lists are passed when no clause is given, so the request never holds a null list.
		request.setWhereCustomList(where == null ? new ArrayList() : Collections.singletonList(where));
		request.setOrderByCustomList(orderBy == null ? new ArrayList() : Collections.singletonList(orderBy));
		return request;
	}

	/**
	 * customfield1 holds the supervisor name that the massager adds. It is "Pat Boss" for worker 7
	 * and an empty string when the worker has no PERSON row or is null.
	 */
	private static void assertRow(SearchPageRow row, int caseId, String lastName, String fullName, String supervisor) {
		assertEquals(new BigDecimal(caseId), row.get("case_id"));
		assertEquals(lastName, row.get("last_name"));
		assertEquals(fullName, row.get("full_name"));
		assertEquals(null, row.get("status"));
		assertEquals(supervisor, row.get("customfield1"));
	}

	@Test
	public void firstPageOfTheMatchesUpToTheCap() {
		// The key "casesearch" finds CaseSearch, so the key is matched without regard to case.
		// With O'Hara left out, the open cases are Adams 4, Baker 5, Carter 6 and Smith 2. That
		// gives a count of 4, ids 4, 5, 6 after the cap of 3, and a first page of two rows.
		SearchInitResponse response = search.getSearchInitResponse(request("casesearch", "c.LAST_NAME <> 'O''Hara'", null));
		assertEquals(4, response.getActualResultCount());
		assertEquals(Arrays.asList(new String[] { "4", "5", "6" }), response.getSearchIds());
		List rows = response.getResults();
		assertEquals(2, rows.size());
		assertRow((SearchPageRow) rows.get(0), 4, "Adams", "Di Adams", "Pat Boss");
		assertRow((SearchPageRow) rows.get(1), 5, "Baker", "Ed Baker", "");
	}

	@Test
	public void customOrderReplacesTheConfiguredOne() {
		// The custom order replaces the configured one. All five open cases count, and by
		// descending id the capped ids are 6, 5 and 4.
		SearchInitResponse response = search.getSearchInitResponse(request("CaseSearch", null, "c.CASE_ID DESC"));
		assertEquals(5, response.getActualResultCount());
		assertEquals(Arrays.asList(new String[] { "6", "5", "4" }), response.getSearchIds());
	}

	@Test
	public void unknownSearchFindsNothing() {
		// An unknown key returns empty lists instead of null or an exception.
		SearchInitResponse response = search.getSearchInitResponse(request("NoSuchSearch", null, null));
		assertEquals(0, response.getSearchIds().size());
		assertEquals(0, response.getResults().size());
	}

	@Test
	public void laterPageOfTheGivenIds() {
		SearchInitResponse response = search.getSearchInitResponse(request("CaseSearch", "c.LAST_NAME <> 'O''Hara'", null));
		// The config from the first response tells the page request which search to read.
		SearchPageRequest page = new SearchPageRequest(response.getSearchConfig(), new String[] { "6", "2" });
		List rows = search.getSearchPageResults(page).getSearchPageRows();
		assertEquals(2, rows.size());
		assertRow((SearchPageRow) rows.get(0), 6, "Carter", "Flo Carter", "");
		assertRow((SearchPageRow) rows.get(1), 2, "Smith", "Bob Smith", "Pat Boss");
	}

	@Test
	public void failedPageQueryIsLogged() {
		SearchInitResponse response = search.getSearchInitResponse(request("CaseSearch", null, null));
		final List errors = new ArrayList();
		// Records the level of every event logged by SearchPageDAO.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				errors.add(event.getLevel().toString());
			}

			public boolean requiresLayout() {
				return false;
			}

			public void close() {
			}
		};
		Logger.getLogger(SearchPageDAO.class).addAppender(appender);
		try {
			// An id that is not a number makes the page query fail. The page comes back empty, and
			// the failure shows up only as a single ERROR event.
			SearchPageRequest page = new SearchPageRequest(response.getSearchConfig(), new String[] { "not a case id" });
			assertEquals(0, search.getSearchPageResults(page).getSearchPageRows().size());
		} finally {
			// Removed in finally so that the appender does not stay on the shared logger after
			// this test.
			Logger.getLogger(SearchPageDAO.class).removeAppender(appender);
		}
		assertEquals(Collections.singletonList("ERROR"), errors);
	}

	@Test
	public void pageSqlOfADistinctKeyWithoutConfiguredWhere() {
		// Given no WHERE and no ORDER BY, the ids SQL keeps DISTINCT. The page SQL drops it and
		// matches the key against one marker per id, so 2 ids give "(?, ?)". Even with orderBy
		// true, no ORDER BY is added.
		SqlBuilder builder = new SqlBuilder("DISTINCT p.PERSON_ID", "PERSON p", null, null);
		assertEquals("SELECT DISTINCT p.PERSON_ID FROM PERSON p", builder.getIdsOnlySql());
		assertEquals("SELECT p.PERSON_ID FROM PERSON p WHERE p.PERSON_ID IN (?, ?)", builder.getPageSql(2, true));
	}
}
