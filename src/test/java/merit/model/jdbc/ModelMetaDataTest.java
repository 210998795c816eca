/*
 * Checks ModelMetaData against one shared fixture built once. The fixture is an in-memory H2 model
 * database bound under jdbc/test, holding rows for data sources ds1 and ds2, plus an empty
 * in-memory source database kept in a static field. Each test builds its own ModelMetaData for ds1
 * through metaData and reads result sets through rows.
 */
package merit.model.jdbc;

import static merit.model.jdbc.ModelMetaDataExample.insert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

public class ModelMetaDataTest {
	private static Connection source;

	@BeforeClass
	public static void setUp() throws Exception {
		JdbcDataSource local = new JdbcDataSource();
		local.setURL("jdbc:h2:mem:test;DB_CLOSE_DELAY=-1");
		Connection conn = local.getConnection();
		conn.createStatement().execute("RUNSCRIPT FROM 'classpath:merit/model/jdbc/schema.sql'");
		String direction = "INSERT INTO PF_TEMPO_MODEL_DIRECTION (ID, NAME, PID, DSID) VALUES (?, ?, ?, ?)";
		insert(conn, direction, "d1", "Sales", null, "ds1");
		insert(conn, direction, "d2", "Orders", "d1", "ds1");
		// The ds2 rows reuse ds1's table names and SQL code, so a leak across data source ids
		// would show up as extra rows or as SELECT 9 in the expectations.
		insert(conn, direction, "d9", "Other", null, "ds2");
		String table = "INSERT INTO PF_TEMPO_MODEL_TABLE (ID, DIRECTIONID, ORIGINALNAME, SCHEMANAME, TYPE, DSID) VALUES (?, ?, ?, ?, ?, ?)";
		insert(conn, table, "t1", "d2", "ORDERS", "PUBLIC", "TABLE", "ds1");
		insert(conn, table, "t2", "d1", "BIG_ORDERS", "PUBLIC", "MSQL", "ds1");
		// t3 names a direction id that has no row and a type containing a quote. The expected LOST
		// row therefore has empty paths, and the type filter below must match the quote literally.
		insert(conn, table, "t3", "dx", "LOST", "SALES", "MY'TYPE", "ds1");
		insert(conn, table, "t9", "d9", "ORDERS", "PUBLIC", "TABLE", "ds2");
		insert(conn, table, "t8", "d9", "BIG_ORDERS", "PUBLIC", "MSQL", "ds2");
		String sqlds = "INSERT INTO PF_TEMPO_MODEL_SQLDS (CODE, SQLCONTENT, DATASOURCEID) VALUES (?, ?, ?)";
		insert(conn, sqlds, "BIG_ORDERS", "SELECT 1", "ds1");
		insert(conn, sqlds, "BIG_ORDERS", "SELECT 9", "ds2");
		String column = "INSERT INTO PF_TEMPO_MODEL_COLUMN (ID, TABLEID, NAME, COLUMNINDEX) VALUES (?, ?, ?, ?)";
		insert(conn, column, "c3", "t3", "NOTE", 3);
		insert(conn, column, "c2", "t1", "AMOUNT", 2);
		insert(conn, column, "c1", "t1", "ID", 1);
		insert(conn, column, "c9", "t9", "OTHER", 0);
		conn.close();
		new InitialContext().bind("jdbc/test", local);
		source = DriverManager.getConnection("jdbc:h2:mem:source");
	}

	private static ModelMetaData metaData(String localContextName) throws SQLException {
		DSInfo dsInfo = new DSInfo();
		dsInfo.setDsId("ds1");
		dsInfo.setLocalContextName(localContextName);
		return new ModelMetaData(source.getMetaData(), dsInfo);
	}

	/**
	 * Joins the requested labels with '|' for each row and sorts the rows, so expectations ignore
	 * row order; a null value appears as the text null.
	 */
	private static List<String> rows(ResultSet rs, String... labels) throws SQLException {
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			StringBuilder row = new StringBuilder();
			for (String label : labels)
				row.append(rs.getString(label)).append('|');
			rows.add(row.toString());
		}
		Collections.sort(rows);
		return rows;
	}

	@Test
	public void getTablesAnswersFromTheModelWithPaths() throws Exception {
		ModelMetaData metaData = metaData("jdbc/test");
		// LOST shows no path and no SQL. Only BIG_ORDERS, typed MSQL, carries SQL text, and that
		// text is ds1's SELECT 1 rather than ds2's SELECT 9.
		assertEquals(Arrays.asList("BIG_ORDERS|MSQL|d1|Sales|SELECT 1|", "LOST|MY'TYPE||||", "ORDERS|TABLE|d1/d2|Sales/Orders||"),
				rows(metaData.getTables(null, null, null, null), "TABLE_NAME", "TABLE_TYPE", "PATH_IDS", "PATH_NAMES", "SQLCONTENT"));
		ResultSet tables = metaData.getTables(null, "PUBLIC", "ORD%", null);
		assertTrue(tables.next());
		// Index reads go through findColumn, so the wrapper's index-to-label lookup is exercised
		// as well as the label form.
		assertEquals("d1/d2", tables.getString(tables.findColumn("PATH_IDS")));
		assertEquals("Sales/Orders", tables.getObject(tables.findColumn("PATH_NAMES")));
		assertEquals("Sales/Orders", tables.getObject("PATH_NAMES"));
		assertFalse(tables.next());
		// An empty table pattern does not narrow the result here, and the empty schema pattern on
		// the next line behaves the same.
		assertEquals(Arrays.asList("LOST|"), rows(metaData.getTables(null, "SAL%", "", null), "TABLE_NAME"));
		assertEquals(Arrays.asList("BIG_ORDERS|", "ORDERS|"), rows(metaData.getTables(null, "", "%ORDERS", null), "TABLE_NAME"));
		// A null entry in the types array is tolerated, and MY'TYPE matches despite its quote.
		assertEquals(Arrays.asList("LOST|", "ORDERS|"),
				rows(metaData.getTables(null, null, null, new String[] { null, "TABLE", "MY'TYPE" }), "TABLE_NAME"));
		metaData.closeLocalConnection();
	}

	@Test
	public void getColumnsAnswersFromTheModelInColumnOrder() throws Exception {
		ModelMetaData metaData = metaData("jdbc/test");
		// Rows arrive in COLUMNINDEX order, ID then AMOUNT, although AMOUNT was inserted first.
		ResultSet columns = metaData.getColumns(null, null, "ORD%", null);
		assertTrue(columns.next());
		assertEquals("ID", columns.getString("COLUMN_NAME"));
		assertTrue(columns.next());
		assertEquals("AMOUNT", columns.getString("COLUMN_NAME"));
		assertFalse(columns.next());
		assertEquals(Arrays.asList("AMOUNT|", "ID|", "NOTE|"), rows(metaData.getColumns(null, "", "", null), "COLUMN_NAME"));
		ResultSet tables = metaData.getTables(null, null, null, null);
		List<String> perTable = new ArrayList<String>();
		// Column pattern %O% keeps AMOUNT and NOTE and drops ID; BIG_ORDERS has no columns, so it
		// adds nothing.
		while (tables.next())
			perTable.addAll(rows(metaData.getColumns(null, null, tables.getString("TABLE_NAME"), "%O%"), "TABLE_NAME", "COLUMN_NAME"));
		Collections.sort(perTable);
		assertEquals(Arrays.asList("LOST|NOTE|", "ORDERS|AMOUNT|"), perTable);
		metaData.closeLocalConnection();
	}

	@Test
	public void otherCallsPassThroughToTheSource() throws Exception {
		// The table exists only in the source database, so a primary-key answer shows the call
		// reached the source's own metadata.
		source.createStatement().execute("CREATE TABLE ITEMS (ID INT PRIMARY KEY)");
		assertEquals(Arrays.asList("ID|"), rows(metaData("jdbc/test").getPrimaryKeys(null, "PUBLIC", "ITEMS"), "COLUMN_NAME"));
	}

	@Test
	public void localConnection() throws Exception {
		try {
			metaData("").getLocalConnection();
			fail();
		} catch (SQLException e) {
			assertEquals("Local data source context name is required", e.getMessage());
		}
		// Construction succeeds with an unbound name; the failure appears on the first getTables
		// or getColumns call.
		ModelMetaData unbound = metaData("jdbc/none");
		try {
			unbound.getTables(null, null, null, null);
			fail();
		} catch (SQLException e) {
			assertEquals("Can not connect local data source", e.getMessage());
		}
		try {
			unbound.getColumns(null, null, null, null);
			fail();
		} catch (SQLException e) {
			assertEquals("Can not connect local data source", e.getMessage());
		}
		ModelMetaData metaData = metaData("jdbc/test");
		Connection first = metaData.getLocalConnection();
		Connection second = metaData.getLocalConnection();
		// The local connection is cached per ModelMetaData, and closeLocalConnection closes that
		// same instance.
		assertSame(first, second);
		metaData.closeLocalConnection();
		assertTrue(second.isClosed());
	}
}
