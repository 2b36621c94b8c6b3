/*
 * Tests the DbManager bean through its remote view in the embedded container, and then the
 * PrimaryKeyGenerator bean. createTestData makes one shared table, DBM_ITEM, several H2 aliases
 * with Java bodies that act as stored procedures, and one sequence. Each test works in its own id
 * range (101, 201, 301 and so on) or under its own name, so no test's rows fall inside another
 * test's filter. Rows come back as RowSetDynaClass beans with lower-case property names. NUMBER
 * ids read as BigDecimal, which the ids and numbers helpers compare.
 */
package us.oh.state.odjfs.sacwis.framework.dbmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.RowSetDynaClass;
import org.junit.BeforeClass;
import org.junit.Test;

import us.oh.state.odjfs.sacwis.framework.SacwisContainer;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager;
import us.oh.state.odjfs.sacwis.framework.primarykeygenerator.application.ejb.PrimaryKeyGenerator;
import us.oh.state.odjfs.sacwis.framework.primarykeygenerator.application.ejb.dao.PrimaryKeyGeneratorDAO;

/**
 * The DbManager bean through its remote interface, and the PrimaryKeyGenerator bean.
 */
public class DbManagerBeanTest {

	/**
	 * This remote view is shared by every test and is set once in createTestData.
	 */
	private static DbManager dbm;

	@BeforeClass
	public static void createTestData() throws Exception {
		// lookup boots the container without the remote listener if it is not running yet. Any
		// later call reuses it.
		dbm = (DbManager) SacwisContainer.lookup(DbManager.class);
		dbm.executeSQL("CREATE TABLE DBM_ITEM (ID NUMBER(10) PRIMARY KEY, NAME VARCHAR2(30), CREATED DATE)");
		// DBM_ITEMS_FROM returns, sorted by id, every row whose id is at least the argument. The
		// row-returning procedure tests use it.
		dbm.executeSQL("CREATE ALIAS DBM_ITEMS_FROM AS $$ ResultSet f(Connection c, int from) throws SQLException {"
				+ " PreparedStatement ps = c.prepareStatement(\"SELECT ID, NAME FROM DBM_ITEM WHERE ID >= ? ORDER BY ID\");"
				+ " ps.setInt(1, from); return ps.executeQuery(); } $$");
		// DBM_RENAME changes the name of one row and returns nothing, so executeSP can be checked
		// only by reading the row back.
		dbm.executeSQL("CREATE ALIAS DBM_RENAME AS $$ void f(Connection c, int id, String name) throws SQLException {"
				+ " PreparedStatement ps = c.prepareStatement(\"UPDATE DBM_ITEM SET NAME = ? WHERE ID = ?\");"
				+ " ps.setString(1, name); ps.setInt(2, id); ps.executeUpdate(); } $$");
		// OUT parameter n of a call is column n of the row the alias returns (the H2 stand-in's rule)
		dbm.executeSQL("CREATE ALIAS DBM_ADD AS $$ ResultSet f(int a, int b, Integer total) {"
				+ " org.h2.tools.SimpleResultSet rs = new org.h2.tools.SimpleResultSet();"
				+ " rs.addColumn(\"A\", Types.INTEGER, 10, 0); rs.addColumn(\"B\", Types.INTEGER, 10, 0);"
				+ " rs.addColumn(\"TOTAL\", Types.INTEGER, 10, 0); rs.addRow(a, b, a + b); return rs; } $$");
		// DBM_SUM returns a plain int, which the "{? = call ...}" form reads as its single out
		// value.
		dbm.executeSQL("CREATE ALIAS DBM_SUM AS $$ int f(int a, int b) { return a + b; } $$");
		// The key test only asserts first >= 100, not first == 100.
		dbm.executeSQL("CREATE SEQUENCE CASE_SEQ START WITH 100");
	}

	/**
	 * Reads the "id" property of each row in row order. The key must be lower case, because the
	 * row beans name their properties in lower case.
	 */
	private static Object[] ids(RowSetDynaClass rsdc) {
		List rows = rsdc.getRows();
		Object[] ids = new Object[rows.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((DynaBean) rows.get(i)).get("id");
		}
		return ids;
	}

	/**
	 * BigDecimal.equals also compares scale. new BigDecimal(101) has scale 0, the same as a value
	 * read from the NUMBER(10) column.
	 */
	private static Object[] numbers(int[] values) {
		Object[] numbers = new Object[values.length];
		for (int i = 0; i < values.length; i++) {
			numbers[i] = new BigDecimal(values[i]);
		}
		return numbers;
	}

	@Test
	public void queryReturnsItsRows() throws Exception {
		dbm.executeSQL("INSERT INTO DBM_ITEM (ID, NAME) VALUES (101, 'one')");
		dbm.executeSQL("INSERT INTO DBM_ITEM (ID, NAME) VALUES (102, 'two')");
		String sql = "SELECT ID, NAME AS ITEM_NAME FROM DBM_ITEM WHERE ID BETWEEN 100 AND 199 ORDER BY ID";
		RowSetDynaClass rsdc = dbm.executeSQLReturnRS(sql);
		assertArrayEquals(numbers(new int[] { 101, 102 }), ids(rsdc));
		// The column label ITEM_NAME, not the column NAME, gives the property its name, in lower
		// case.
		assertEquals("two", ((DynaBean) rsdc.getRows().get(1)).get("item_name"));
		// The FromEJB variant has to return the same ids as the plain call.
		assertArrayEquals(ids(rsdc), ids(dbm.executeSQLReturnRSFromEJB(sql)));
	}

	@Test
	public void updateReturnsItsCount() throws Exception {
		assertEquals(1, dbm.executeSQL("INSERT INTO DBM_ITEM (ID, NAME) VALUES (201, 'a')"));
		assertEquals(1, dbm.executeSQLFromEJB("INSERT INTO DBM_ITEM (ID, NAME) VALUES (202, 'a')"));
		// Both 201 and 202 fall within 200..299, so the update counts 2.
		assertEquals(2, dbm.executeSQLFromEJB("UPDATE DBM_ITEM SET NAME = 'b' WHERE ID BETWEEN 200 AND 299"));
	}

	@Test
	public void preparedQueryBindsParametersAndDates() throws Exception {
		dbm.executeSQL("INSERT INTO DBM_ITEM VALUES (301, 'dated', DATE '2024-03-05')");
		dbm.executeSQL("INSERT INTO DBM_ITEM VALUES (302, 'dated', DATE '2024-03-06')");
		String sql = "SELECT ID FROM DBM_ITEM WHERE NAME = ? AND CREATED = ?";
		// GregorianCalendar months start at 0, so month 2 is March. This value equals the CREATED
		// date of row 302 and not that of row 301.
		Object[] params = { "dated", new GregorianCalendar(2024, 2, 6).getTime() };
		assertArrayEquals(numbers(new int[] { 302 }), ids(dbm.executeSQLPStmtRS(sql, params)));
		assertArrayEquals(numbers(new int[] { 302 }), ids(dbm.executeSQLPStmtRSFromEJB(sql, params)));
	}

	@Test
	public void preparedUpdateCommitsAndRollsBackAFailure() throws Exception {
		String insert = "INSERT INTO DBM_ITEM (ID, NAME) VALUES (?, ?)";
		assertEquals(1, dbm.executeSQLPStmt(insert, new Object[] { new Integer(401), "x" }));
		assertEquals(1, dbm.executeSQLPStmtFromEJB(insert, new Object[] { new Integer(402), "x" }));
		try {
			// Rows 401 and 402 both have the name x. Setting both ids to 403 breaks the primary
			// key and throws SQLException. The later select still finds 401 and 402 unchanged.
			dbm.executeSQLPStmt("UPDATE DBM_ITEM SET ID = ? WHERE NAME = ?", new Object[] { new Integer(403), "x" });
			fail("two rows cannot both take one key");
		} catch (SQLException expected) {
		}
		String sql = "SELECT ID FROM DBM_ITEM WHERE NAME = 'x' ORDER BY ID";
		assertArrayEquals(numbers(new int[] { 401, 402 }), ids(dbm.executeSQLReturnRS(sql)));
	}

	@Test
	public void storedProcedureReturnsRowsInBothCallForms() throws Exception {
		dbm.executeSQL("INSERT INTO DBM_ITEM (ID, NAME) VALUES (9001, 'last')");
		Object[] params = { new Integer(9000) };
		// The plain form and the "? =" form must give the same rows, even though the params array
		// holds the one input in both.
		assertArrayEquals(numbers(new int[] { 9001 }), ids(dbm.executeSPReturnRS("{call DBM_ITEMS_FROM(?)}", params)));
		assertArrayEquals(numbers(new int[] { 9001 }), ids(dbm.executeSPReturnRS("{? = call DBM_ITEMS_FROM(?)}", params)));
	}

	@Test
	public void storedProcedureChangesRows() throws Exception {
		dbm.executeSQL("INSERT INTO DBM_ITEM (ID, NAME) VALUES (601, 'old')");
		dbm.executeSP("{call DBM_RENAME(?, ?)}", new Object[] { new Integer(601), "new" });
		RowSetDynaClass rsdc = dbm.executeSQLReturnRS("SELECT NAME FROM DBM_ITEM WHERE ID = 601");
		assertEquals("new", ((DynaBean) rsdc.getRows().get(0)).get("name"));
	}

	@Test
	public void procedureOutValuesByPosition() throws Exception {
		Object[] params = { new Integer(2), new Integer(3) };
		int[] out = { Types.INTEGER };
		// With DBM_ADD the single out value is 2 + 3 = 5. With DBM_SUM it is the return value,
		// also 5. Either way it is wrapped in a one-element list.
		assertEquals(Arrays.asList(new Object[] { new Integer(5) }),
				dbm.executeProcReturnOutPut("{call DBM_ADD(?, ?, ?)}", params, out));
		assertEquals(Arrays.asList(new Object[] { new Integer(5) }),
				dbm.executeProcReturnOutPut("{? = call DBM_SUM(?, ?)}", params, out));
	}

	@Test
	public void procedureOutValuesByName() throws Exception {
		Map in = new HashMap();
		in.put("A", new Integer(4));
		in.put("B", new Integer(5));
		Map out = Collections.singletonMap("TOTAL", new Integer(Types.INTEGER));
		// The inputs are bound by parameter name, A = 4 and B = 5. The out map gives the name and
		// SQL type of each output, and the result maps TOTAL to 4 + 5 = 9.
		assertEquals(Collections.singletonMap("TOTAL", new Integer(9)),
				dbm.executeProcReturnOutPut("{call DBM_ADD(?, ?, ?)}", in, out));
	}

	@Test
	public void batchesRunEachStatement() throws Exception {
		List sql = Arrays.asList(new String[] { "INSERT INTO DBM_ITEM (ID) VALUES (701)",
				"UPDATE DBM_ITEM SET NAME = 'batch' WHERE ID = 701" });
		// Each statement in the batch changes one row, so the update counts are 1 and 1, in
		// statement order.
		assertArrayEquals(new int[] { 1, 1 }, dbm.executeSQLBatch(sql));
		List params = Arrays.asList(new Object[] { new Object[] { new Integer(702), "p" }, new Object[] { new Integer(703), "p" } });
		assertArrayEquals(new int[] { 1, 1 }, dbm.executeSQLPStmtBatch("INSERT INTO DBM_ITEM (ID, NAME) VALUES (?, ?)", params));
		assertArrayEquals(numbers(new int[] { 701, 702, 703 }),
				ids(dbm.executeSQLReturnRS("SELECT ID FROM DBM_ITEM WHERE NAME IN ('batch', 'p') ORDER BY ID")));
		// An empty batch returns an empty count array instead of failing.
		assertEquals(0, dbm.executeSQLBatch(Collections.EMPTY_LIST).length);
	}

	@Test
	public void aboutNamesTheDatabase() throws Exception {
		// getAbout returns table markup with tabs. The product name cell must read H2.
		assertTrue(dbm.getAbout().indexOf("DatabaseProductName\t\t</TD><TD>H2") != -1);
	}

	@Test
	public void errorsReachTheCallerAsThrown() throws Exception {
		try {
			// A SQL error reaches the caller as SQLException itself and is not wrapped in
			// DbManagerException. Only a null statement yields DbManagerException.
			dbm.executeSQLReturnRS("SELECT * FROM NO_SUCH_TABLE");
			fail();
		} catch (DbManagerException e) {
			fail("a SQL error is not wrapped");
		} catch (SQLException expected) {
		}
		try {
			dbm.executeSQLReturnRS(null);
			fail();
		} catch (DbManagerException expected) {
		}
	}

	@Test
	public void primaryKeysComeFromTheEntitysSequence() throws Exception {
		PrimaryKeyGenerator generator = (PrimaryKeyGenerator) SacwisContainer.lookup(PrimaryKeyGenerator.class);
		// Draws from CASE_SEQ, so the next call returns first + 1.
		long first = generator.getNextVal("CASE");
		assertTrue(first >= 100);
		assertEquals(first + 1, generator.getNextVal("CASE"));
		// An entity name that contains a semicolon returns 0 instead of a key.
		assertEquals(0, generator.getNextVal("CASE;X"));
		// The DAO's local path draws from the same sequence as the bean, so it continues at first
		// + 2.
		assertEquals(first + 2, new PrimaryKeyGeneratorDAO("java:comp/env/jdbc/sacwis").getNextKeyLocal("CASE"));
	}
}
