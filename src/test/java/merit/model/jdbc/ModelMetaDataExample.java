/*
 * Builds a small model in an in-memory H2 database and binds its data source under jdbc/model. It
 * then points ModelMetaData for data source ds1 at a second, empty in-memory database. It prints
 * the product name, each model table with its paths and SQL, and the ORDERS columns. The insert
 * helper binds its values by position and closes each statement after running it.
 */
package merit.model.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.naming.InitialContext;

import org.h2.jdbcx.JdbcDataSource;

// A caller's part: H2 in memory stands in for the source and the local database,
// simple-jndi's in-memory context (src/test/resources/jndi.properties) for the application server's JNDI.
public class ModelMetaDataExample {

	public static void main(String[] args) throws Exception {
		JdbcDataSource local = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after conn is closed below, so
		// connections later opened from the bound data source still see the rows.
		local.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
		Connection conn = local.getConnection();
		conn.createStatement().execute("RUNSCRIPT FROM 'classpath:merit/model/jdbc/schema.sql'");
		String direction = "INSERT INTO PF_TEMPO_MODEL_DIRECTION (ID, NAME, PID, DSID) VALUES (?, ?, ?, ?)";
		insert(conn, direction, "d1", "Sales", null, "ds1");
		insert(conn, direction, "d2", "Orders", "d1", "ds1");
		String table = "INSERT INTO PF_TEMPO_MODEL_TABLE (ID, DIRECTIONID, ORIGINALNAME, SCHEMANAME, TYPE, NAME, DSID) VALUES (?, ?, ?, ?, ?, ?, ?)";
		insert(conn, table, "t1", "d2", "ORDERS", "PUBLIC", "TABLE", "Orders", "ds1");
		insert(conn, table, "t2", "d1", "BIG_ORDERS", "PUBLIC", "MSQL", "Big orders", "ds1");
		insert(conn, "INSERT INTO PF_TEMPO_MODEL_SQLDS (CODE, SQLCONTENT, DATASOURCEID) VALUES (?, ?, ?)",
				"BIG_ORDERS", "SELECT * FROM ORDERS WHERE AMOUNT > 1000", "ds1");
		String column = "INSERT INTO PF_TEMPO_MODEL_COLUMN (ID, TABLEID, NAME, TYPE, DATATYPE, COLUMNINDEX) VALUES (?, ?, ?, ?, ?, ?)";
		// Columns are inserted out of COLUMNINDEX order; the tests expect getColumns to list ID
		// before AMOUNT.
		insert(conn, column, "c2", "t1", "AMOUNT", "DECIMAL", 3, 2);
		insert(conn, column, "c1", "t1", "ID", "INTEGER", 4, 1);
		conn.close();
		// Bound only after the rows are written; ModelMetaData is given this same name through
		// dsInfo below.
		new InitialContext().bind("jdbc/model", local);

		DSInfo dsInfo = new DSInfo();
		dsInfo.setDsId("ds1");
		dsInfo.setLocalContextName("jdbc/model");
		Connection source = DriverManager.getConnection("jdbc:h2:mem:source");
		ModelMetaData metaData = new ModelMetaData(source.getMetaData(), dsInfo);
		System.out.println(metaData.getDatabaseProductName());
		ResultSet tables = metaData.getTables(null, null, null, null);
		while (tables.next())
			System.out.println(tables.getString("TABLE_NAME") + "\t" + tables.getString("TABLE_TYPE") + "\t"
					+ tables.getString("PATH_IDS") + "\t" + tables.getString("PATH_NAMES") + "\t"
					+ tables.getString("SQLCONTENT"));
		ResultSet columns = metaData.getColumns(null, null, "ORDERS", null);
		while (columns.next())
			System.out.println(columns.getString("COLUMN_NAME") + "\t" + columns.getInt("DATA_TYPE") + "\t"
					+ columns.getInt("ORDINAL_POSITION"));
		// Releases the local model connection held by ModelMetaData. The source connection is
		// closed separately because the wrapper was handed only its metadata.
		metaData.closeLocalConnection();
		source.close();
	}

	static void insert(Connection conn, String sql, Object... values) throws SQLException {
		PreparedStatement sts = conn.prepareStatement(sql);
		for (int i = 0; i < values.length; i++)
			sts.setObject(i + 1, values[i]);
		sts.executeUpdate();
		sts.close();
	}
}
