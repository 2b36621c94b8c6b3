/*
 * Tests the ReadOnly bean, the ReadOnlyHandler and ReadOnlyDirect handles, ReadOnlyBusinessService
 * and ReadOnlyPageDAO against five RO_CASE rows made once in createTestData. The lists come either
 * from keys in the test readonly-sql.properties (caseList, caseListSorted, statusCounts) or from
 * SQL set in the config. Four cases are OPEN, and sorted by LAST_NAME they are Adams 5, Baker 2,
 * Drake 4, Evans 1, which most expected lists follow. Ids come back as strings, and rows are read
 * by lower-case column name.
 */
package us.oh.state.odjfs.sacwis.framework.readonly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.junit.BeforeClass;
import org.junit.Test;

import us.oh.state.odjfs.sacwis.framework.SacwisContainer;
import us.oh.state.odjfs.sacwis.framework.dbmanager.DbManager;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyConfig;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyDirect;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyHandler;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInitResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyInterface;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageRequest;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageResponse;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyPageRow;
import us.oh.state.odjfs.sacwis.framework.readonly.common.ReadOnlyService;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.ReadOnly;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.dao.ReadOnlyPageDAO;
import us.oh.state.odjfs.sacwis.framework.readonly.ejb.service.ReadOnlyBusinessService;

/**
 * The ReadOnly bean, and the read-only handles, on the lists of the test readonly-sql.properties.
 */
public class ReadOnlyTest {

	/**
	 * This remote view is shared by every test and is set once in createTestData.
	 */
	private static ReadOnly readOnly;

	@BeforeClass
	public static void createTestData() throws Exception {
		// The ejb DbManager is written out in full because the imported DbManager is the other
		// class, the one used in pageDaoReadsThroughTheDbManagerItIsGiven.
		us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager dbm =
				(us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager) SacwisContainer
						.lookup(us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager.class);
		// A single batch creates the table and inserts its five rows.
		dbm.executeSQLBatch(Arrays.asList(new String[] {
				"CREATE TABLE RO_CASE (CASE_ID NUMBER(10), LAST_NAME VARCHAR2(30), STATUS VARCHAR2(10))",
				"INSERT INTO RO_CASE VALUES (1, 'Evans', 'OPEN')", "INSERT INTO RO_CASE VALUES (2, 'Baker', 'OPEN')",
				"INSERT INTO RO_CASE VALUES (3, 'Carter', 'CLOSED')", "INSERT INTO RO_CASE VALUES (4, 'Drake', 'OPEN')",
				"INSERT INTO RO_CASE VALUES (5, 'Adams', 'OPEN')" }));
		readOnly = (ReadOnly) SacwisContainer.lookup(ReadOnly.class);
	}

	/** The open cases, sorted by name, a page of 2 of at most 3 ids. */
	private static ReadOnlyConfig openCases(boolean useIterator) {
		ReadOnlyConfig config = new ReadOnlyConfig();
		config.setReadOnlyKey("caseList");
		// The iterator key names the id column of the list. The test expects ids from it to come
		// back as strings.
		config.setIteratorKey("c.CASE_ID");
		config.setUseIterator(useIterator);
		config.setMaxPerPage(2);
		config.setMaxResults(3);
		// The single parameter value "OPEN" selects the open cases. firstPageWithTheIdsOfTheList
		// checks that it comes back unchanged in the response's config.
		config.setParameterValues(new ArrayList(Collections.singletonList("OPEN")));
		config.setSortOrder("c.LAST_NAME");
		return config;
	}

	/**
	 * A complex config is read from the given SQL, not from a key in the properties file.
	 */
	private static ReadOnlyConfig complex(String sql, String iteratorKey) {
		ReadOnlyConfig config = new ReadOnlyConfig();
		config.setComplex(true);
		config.setComplexSql(sql);
		config.setIteratorKey(iteratorKey);
		config.setUseIterator(true);
		return config;
	}

	/**
	 * Reads last_name from each row in order.
	 */
	private static List names(List rows) {
		List names = new ArrayList();
		for (int i = 0; i < rows.size(); i++) {
			names.add(((ReadOnlyPageRow) rows.get(i)).get("last_name"));
		}
		return names;
	}

	/**
	 * Splits a comma-separated string, so "5,2,4" becomes the list "5", "2", "4", which matches
	 * the string ids the bean returns.
	 */
	private static List list(String values) {
		return Arrays.asList(values.split(","));
	}

	@Test
	public void firstPageWithTheIdsOfTheList() {
		ReadOnlyInitResponse response = readOnly.getReadOnlyInitResponse(openCases(true));
		// With the iterator, the count covers all 4 matches, the ids stop at maxResults (3) and
		// the first page holds maxPerPage (2) rows.
		assertEquals(4, response.getActualResultCount());
		assertEquals(list("5,2,4"), response.getSearchIds());
		assertEquals(list("Adams,Baker"), names(response.getResults()));
		assertEquals(Collections.singletonList("OPEN"), response.getReadOnlyConfig().getParameterValues());

		// Without the iterator, neither cap applies: all four ids and all four rows come back in
		// the first response.
		response = readOnly.getReadOnlyInitResponse(openCases(false));
		assertEquals(4, response.getActualResultCount());
		assertEquals(list("5,2,4,1"), response.getSearchIds());
		assertEquals(list("Adams,Baker,Drake,Evans"), names(response.getResults()));
	}

	@Test
	public void sortOrderIsNotAddedToSqlThatHasOneInAnyCase() {
		ReadOnlyConfig config = new ReadOnlyConfig();
		config.setReadOnlyKey("caseListSorted");
		config.setSortOrder("c.LAST_NAME");
		// caseListSorted already has an order in its SQL, so the config's sortOrder is not
		// appended. All five rows come back by that order, from id 5 down to id 1, instead of by
		// name.
		assertEquals(list("5,4,3,2,1"), readOnly.getReadOnlyInitResponse(config).getSearchIds());
	}

	@Test
	public void laterPageOfTheGivenIds() {
		ReadOnlyConfig config = openCases(true);
		ReadOnlyPageRequest request = new ReadOnlyPageRequest(config, new String[] { "4", "1", "3" });
		// The config can be passed on its own, or taken from the page request alone, and both give
		// the same rows.
		assertEquals(list("Drake,Evans"), names(readOnly.getReadOnlyPageResults(config, request).getSearchPageRows()));
		assertEquals(list("Drake,Evans"), names(readOnly.getSearchPageResults(request).getSearchPageRows()));
	}

	@Test
	public void listFromTheComplexSql() {
		String sql = "SELECT c.LAST_NAME, c.CASE_ID FROM RO_CASE c WHERE c.CASE_ID < 3 ORDER BY c.CASE_ID";
		ReadOnlyPageResponse response = readOnly.getReadOnlyComplex(complex(sql, "c.CASE_ID"));
		// Rows keep the order of the SQL.
		assertEquals(list("Evans,Baker"), names(response.getSearchPageRows()));
		assertEquals(list("1,2"), response.getIdList());
		// With no iterator key, the id list takes the first column's values. Here that is
		// LAST_NAME, so it holds names.
		assertEquals(list("Evans,Baker"), readOnly.getReadOnlyComplex(complex(sql, null)).getIdList());
	}

	@Test
	public void dynamicSqlListIsReadByIdsOrByRownumPage() {
		ReadOnlyConfig config = openCases(true);
		// With no key and dynamic SQL in its place, the list gives the same ids and page as
		// caseList.
		config.setReadOnlyKey(null);
		config.setDynamicSql("SELECT c.CASE_ID, c.LAST_NAME FROM RO_CASE c WHERE c.STATUS = ?");
		ReadOnlyInitResponse response = readOnly.getReadOnlyInitResponse(config);
		assertEquals(list("5,2,4"), response.getSearchIds());
		assertEquals(list("Adams,Baker"), names(response.getResults()));
		// The complex flag is not set, so complexSql does not decide the result.
		// getReadOnlyComplex still returns the dynamic list's first page, Adams and Baker.
		config.setComplexSql("SELECT * FROM RO_CASE");
		assertEquals(list("Adams,Baker"), names(readOnly.getReadOnlyComplex(config).getSearchPageRows()));
	}

	@Test
	public void scalarListHasRowPositionsAsIds() {
		ReadOnlyConfig config = new ReadOnlyConfig();
		config.setReadOnlyKey("statusCounts");
		ReadOnlyPageResponse response = readOnly.getDataForScalar(config);
		// A scalar list uses row positions as ids, starting at 0.
		assertEquals(list("0,1"), response.getIdList());
		ReadOnlyPageRow open = (ReadOnlyPageRow) response.getSearchPageRows().get(1);
		assertEquals("OPEN", open.get("status"));
		// Row 1 holds the OPEN status with its count of 4.
		assertEquals(4, ((Number) open.get("n")).intValue());
	}

	@Test
	public void plainReadOnlyQueries() {
		RowSetDynaClass rows = readOnly.executeSQLReturnRS("SELECT LAST_NAME FROM RO_CASE WHERE CASE_ID = 3");
		assertEquals("Carter", ((DynaBean) rows.getRows().get(0)).get("last_name"));
		// The string "5" is bound against the numeric CASE_ID and still finds Adams.
		rows = readOnly.executeSQLReturnRS("SELECT LAST_NAME FROM RO_CASE WHERE CASE_ID = ?", new Object[] { "5" });
		assertEquals("Adams", ((DynaBean) rows.getRows().get(0)).get("last_name"));
		// Invalid SQL returns null instead of throwing.
		assertNull(readOnly.executeSQLReturnRS("SELECT FROM NOWHERE"));
	}

	@Test
	public void directAndEjbHandlesGiveTheSameList() {
		ReadOnlyInterface handle = ReadOnlyHandler.getHandle();
		// The handler's default handle goes through the bean, while ReadOnlyDirect is the handle
		// built outside it.
		assertTrue(handle instanceof ReadOnlyService);
		ReadOnlyInterface direct = new ReadOnlyDirect();
		ReadOnlyConfig config = openCases(true);
		assertEquals(list("Adams,Baker"), names(handle.getSearchInitResponse(config).getResults()));
		assertEquals(list("Adams,Baker"), names(direct.getSearchInitResponse(config).getResults()));

		ReadOnlyPageRequest request = new ReadOnlyPageRequest(config, new String[] { "4", "1" });
		assertEquals(list("Drake,Evans"), names(handle.getSearchPageResponse(request).getSearchPageRows()));
		assertEquals(list("Drake,Evans"), names(direct.getSearchPageResponse(request).getSearchPageRows()));
		// A second call on the same direct handle returns the same rows again.
		assertEquals(list("Drake,Evans"), names(direct.getSearchPageResponse(request).getSearchPageRows()));

		ReadOnlyConfig complex = complex("SELECT c.CASE_ID, c.LAST_NAME FROM RO_CASE c ORDER BY c.CASE_ID", null);
		ReadOnlyBusinessService service = new ReadOnlyBusinessService();
		// The key is null and CASE_ID is the first column, so both values of the flag give the ids
		// 1 to 5.
		assertEquals(list("1,2,3,4,5"), service.getDataForComplex(complex, true).getIdList());
		assertEquals(list("1,2,3,4,5"), service.getDataForComplex(complex, false).getIdList());
	}

	@Test
	public void pageDaoReadsThroughTheDbManagerItIsGiven() {
		ReadOnlyConfig config = new ReadOnlyConfig();
		config.setReadOnlyKey("statusCounts");
		// The DAO reads through the DbManager it is given, here built on the read-only DataSource
		// that SacwisContainer binds under java:comp/env.
		ReadOnlyPageDAO dao = new ReadOnlyPageDAO(new DbManager("java:comp/env/jdbc/sacwisreadonly"));
		assertEquals(list("0,1"), dao.getPageResultsForScalar(config).getIdList());
	}
}
