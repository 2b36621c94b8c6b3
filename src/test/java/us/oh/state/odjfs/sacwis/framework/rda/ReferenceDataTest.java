/*
 * Tests the ReferenceDataManagerSession bean and the ReferenceDAO path on data inserted once in
 * createTestData. That data is three REF_DATA_CONFIG categories, each with a domain, a value
 * object class and its own SQL, plus REF_DATA values spread over two domains and two groups. Codes
 * are compared as ordered lists, so the tests fix the SORT_VALUE order as well as the way group
 * and parent codes filter.
 */
package us.oh.state.odjfs.sacwis.framework.rda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;

import org.junit.BeforeClass;
import org.junit.Test;

import us.oh.state.odjfs.sacwis.framework.SacwisContainer;
import us.oh.state.odjfs.sacwis.framework.dbmanager.ejb.DbManager;
import us.oh.state.odjfs.sacwis.framework.rda.dao.ReferenceDAO;
import us.oh.state.odjfs.sacwis.framework.rda.dao.ReferenceDataConfig;
import us.oh.state.odjfs.sacwis.framework.rda.dao.ReferenceDataConfigDAO;
import us.oh.state.odjfs.sacwis.framework.rda.rdaBean.ReferenceDataManagerSession;

/**
 * The ReferenceDataManagerSession bean, and a category read through its own SQL statement.
 */
public class ReferenceDataTest {

	private static ReferenceDataManagerSession rda;

	@BeforeClass
	public static void createTestData() throws Exception {
		DbManager dbm = (DbManager) SacwisContainer.lookup(DbManager.class);
		String vo = ReferenceVO.class.getName();
		// COUNTY's SQL aliases its columns to the ReferenceVO properties. It also compares
		// TRUNC(SYSDATE) with {CURRENT_DATE}, so its rows appear only if that placeholder is
		// replaced by today's date.
		dbm.executeSQLPStmt("INSERT INTO REF_DATA_CONFIG VALUES (?, ?, ?, ?, 0)", new Object[] { "COUNTY", "CNTY", vo,
				"SELECT REF_DATA_CODE AS lookup_code, SHORT_DESC AS short_description, INACTIVE_FLAG AS inactive_flag"
						+ " FROM REF_DATA WHERE GROUP_CODE = '00' AND DOMAIN_CODE = 'CNTY' AND TRUNC(SYSDATE) = {CURRENT_DATE}"
						+ " ORDER BY SORT_VALUE" });
		// GENDER aliases SORT_VALUE to no_such_property, a name ReferenceVO has no property for.
		// categoryReadThroughItsOwnStatement expects this to fail.
		dbm.executeSQLPStmt("INSERT INTO REF_DATA_CONFIG VALUES (?, ?, ?, ?, 0)", new Object[] { "GENDER", "GNDR", vo,
				"SELECT REF_DATA_CODE AS lookup_code, SORT_VALUE AS no_such_property FROM REF_DATA" });
		// no DOMAIN_CODE: the category's values are those of every domain
		dbm.executeSQLPStmt("INSERT INTO REF_DATA_CONFIG VALUES (?, ?, ?, ?, 0)", new Object[] { "ANY_DOMAIN", null, vo, "SELECT 1 FROM DUAL" });
		// The values are bound, in order, as domain, group, code, parent code, short and long
		// description, inactive flag and sort value, which is how the assertions read them.
		String insert = "INSERT INTO REF_DATA VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		dbm.executeSQLPStmt(insert, new Object[] { "CNTY", "00", "FRA", null, "Franklin", "Franklin County", new Integer(0), new Integer(2) });
		dbm.executeSQLPStmt(insert, new Object[] { "CNTY", "00", "ADA", null, "Adams", "Adams County", new Integer(1), new Integer(1) });
		// COL has the parent code FRA and a null inactive flag, and that flag reads back as FALSE.
		dbm.executeSQLPStmt(insert, new Object[] { "CNTY", "00", "COL", "FRA", "Columbus", "Columbus City", null, new Integer(3) });
		// LIC is the only value in group G1. A query with a null group leaves it out, while the
		// group G1 queries return only it.
		dbm.executeSQLPStmt(insert, new Object[] { "CNTY", "G1", "LIC", null, "Licking", "Licking County", new Integer(0), new Integer(4) });
		dbm.executeSQLPStmt(insert, new Object[] { "GNDR", "00", "M", null, "Male", "Male", new Integer(0), new Integer(2) });
		dbm.executeSQLPStmt(insert, new Object[] { "GNDR", "00", "F", null, "Female", "Female", new Integer(0), new Integer(1) });
		rda = (ReferenceDataManagerSession) SacwisContainer.lookup(ReferenceDataManagerSession.class);
	}

	private static List codes(Collection values) {
		List codes = new ArrayList();
		for (Iterator i = values.iterator(); i.hasNext();) {
			codes.add(((ReferenceVO) i.next()).getLookupCode());
		}
		return codes;
	}

	private static RDASearchCriteria criteria(String category, String groupCode, String parentCode) {
		RDASearchCriteria criteria = new RDASearchCriteria();
		criteria.setCategory(category);
		criteria.setGroupCode(groupCode);
		criteria.setParentCode(parentCode);
		return criteria;
	}

	@Test
	public void categoryValuesOfAGroupInSortOrder() {
		// Sort values 1, 2 and 3 give ADA, FRA, COL. ADA's inactive flag of 1 reads as TRUE and 0
		// reads as FALSE.
		List values = new ArrayList(rda.getReferenceData(criteria("COUNTY", null, null)));
		assertEquals(Arrays.asList(new String[] { "ADA", "FRA", "COL" }), codes(values));
		ReferenceVO adams = (ReferenceVO) values.get(0);
		assertEquals("Adams", adams.getShortDescription());
		assertEquals("Adams County", adams.getLongDescription());
		assertEquals(Boolean.TRUE, adams.getInactiveFlag());
		assertEquals(Boolean.FALSE, ((ReferenceVO) values.get(1)).getInactiveFlag());
		assertEquals(Boolean.FALSE, ((ReferenceVO) values.get(2)).getInactiveFlag());

		assertEquals(Arrays.asList(new String[] { "LIC" }), codes(rda.getReferenceData(criteria("COUNTY", "G1", null))));
		// A parent code limits the values to FRA's children. A null parent does not filter, which
		// is why COL appears above.
		assertEquals(Arrays.asList(new String[] { "COL" }), codes(rda.getReferenceData(criteria("COUNTY", null, "FRA"))));
		// ANY_DOMAIN has no domain, so group G1 takes LIC from the COUNTY domain.
		assertEquals(Arrays.asList(new String[] { "LIC" }), codes(rda.getReferenceData(criteria("ANY_DOMAIN", "G1", null))));
	}

	@Test
	public void unknownCategoryIsRefused() {
		try {
			rda.getReferenceData(criteria("NO_SUCH_CATEGORY", null, null));
			fail();
		} catch (EJBException e) {
			Throwable cause = e;
			// Walks the cause chain until a message contains "Undefined category" or the chain
			// ends, because the bean's exception may be wrapped on its way to the caller.
			while (cause.getCause() != null && cause.getMessage().indexOf("Undefined category") == -1) {
				cause = cause.getCause();
			}
			assertTrue(String.valueOf(cause.getMessage()), cause.getMessage().indexOf("Undefined category: NO_SUCH_CATEGORY") != -1);
		}
	}

	@Test
	public void allCategoriesWithTheirValuesInOrder() {
		Map categories = rda.getAllCategories();
		// The map holds each category's values under its name. COUNTY here also has LIC from group
		// G1, and GENDER is in sort order, F (1) before M (2).
		assertEquals(Arrays.asList(new String[] { "ADA", "FRA", "COL", "LIC" }), codes((Collection) categories.get("COUNTY")));
		assertEquals(Arrays.asList(new String[] { "F", "M" }), codes((Collection) categories.get("GENDER")));
	}

	@Test
	public void categoryReadThroughItsOwnStatement() {
		// The DAOs run outside the bean. The configs are keyed by category name.
		Map configs = new ReferenceDataConfigDAO().getConfigData();
		List values = new ArrayList(new ReferenceDAO().getReferenceVO((ReferenceDataConfig) configs.get("COUNTY")));
		assertEquals(Arrays.asList(new String[] { "ADA", "FRA", "COL" }), codes(values));
		assertEquals("Adams", ((ReferenceVO) values.get(0)).getShortDescription());
		assertEquals(Boolean.TRUE, ((ReferenceVO) values.get(0)).getInactiveFlag());
		try {
			new ReferenceDAO().getReferenceVO((ReferenceDataConfig) configs.get("GENDER"));
			fail("a column without a property of the value object");
		} catch (RuntimeException expected) {
			// The failure surfaces as a RuntimeException whose cause is an
			// IllegalArgumentException.
			assertTrue(expected.getCause() instanceof IllegalArgumentException);
		}
	}
}
