package merit.model.jdbc;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ModelMetaData implements DatabaseMetaData {
	private DatabaseMetaData srcMetaData;
	private DSInfo dsInfo;
	private Connection localConnection;

	public ModelMetaData(DatabaseMetaData srcMetaData, DSInfo dsInfo) {
		super();
		this.srcMetaData = srcMetaData;
		this.dsInfo = dsInfo;
	}
	
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return srcMetaData.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return srcMetaData.isWrapperFor(iface);
	}

	public boolean allProceduresAreCallable() throws SQLException {
		return srcMetaData.allProceduresAreCallable();
	}

	public boolean allTablesAreSelectable() throws SQLException {
		return srcMetaData.allTablesAreSelectable();
	}

	public String getURL() throws SQLException {
		return srcMetaData.getURL();
	}

	public String getUserName() throws SQLException {
		return srcMetaData.getUserName();
	}

	public boolean isReadOnly() throws SQLException {
		return srcMetaData.isReadOnly();
	}

	public boolean nullsAreSortedHigh() throws SQLException {
		return srcMetaData.nullsAreSortedHigh();
	}

	public boolean nullsAreSortedLow() throws SQLException {
		return srcMetaData.nullsAreSortedLow();
	}

	public boolean nullsAreSortedAtStart() throws SQLException {
		return srcMetaData.nullsAreSortedAtStart();
	}

	public boolean nullsAreSortedAtEnd() throws SQLException {
		return srcMetaData.nullsAreSortedAtEnd();
	}

	public String getDatabaseProductName() throws SQLException {
		return srcMetaData.getDatabaseProductName();
	}

	public String getDatabaseProductVersion() throws SQLException {
		return srcMetaData.getDatabaseProductVersion();
	}

	public String getDriverName() throws SQLException {
		return srcMetaData.getDriverName();
	}

	public String getDriverVersion() throws SQLException {
		return srcMetaData.getDriverVersion();
	}

	public int getDriverMajorVersion() {
		return srcMetaData.getDriverMajorVersion();
	}

	public int getDriverMinorVersion() {
		return srcMetaData.getDriverMinorVersion();
	}

	public boolean usesLocalFiles() throws SQLException {
		return srcMetaData.usesLocalFiles();
	}

	public boolean usesLocalFilePerTable() throws SQLException {
		return srcMetaData.usesLocalFilePerTable();
	}

	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		return srcMetaData.supportsMixedCaseIdentifiers();
	}

	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return srcMetaData.storesUpperCaseIdentifiers();
	}

	public boolean storesLowerCaseIdentifiers() throws SQLException {
		return srcMetaData.storesLowerCaseIdentifiers();
	}

	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return srcMetaData.storesMixedCaseIdentifiers();
	}

	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return srcMetaData.supportsMixedCaseQuotedIdentifiers();
	}

	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return srcMetaData.storesUpperCaseQuotedIdentifiers();
	}

	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return srcMetaData.storesLowerCaseQuotedIdentifiers();
	}

	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return srcMetaData.storesMixedCaseQuotedIdentifiers();
	}

	public String getIdentifierQuoteString() throws SQLException {
		return srcMetaData.getIdentifierQuoteString();
	}

	public String getSQLKeywords() throws SQLException {
		return srcMetaData.getSQLKeywords();
	}

	public String getNumericFunctions() throws SQLException {
		return srcMetaData.getNumericFunctions();
	}

	public String getStringFunctions() throws SQLException {
		return srcMetaData.getStringFunctions();
	}

	public String getSystemFunctions() throws SQLException {
		return srcMetaData.getSystemFunctions();
	}

	public String getTimeDateFunctions() throws SQLException {
		return srcMetaData.getTimeDateFunctions();
	}

	public String getSearchStringEscape() throws SQLException {
		return srcMetaData.getSearchStringEscape();
	}

	public String getExtraNameCharacters() throws SQLException {
		return srcMetaData.getExtraNameCharacters();
	}

	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		return srcMetaData.supportsAlterTableWithAddColumn();
	}

	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return srcMetaData.supportsAlterTableWithDropColumn();
	}

	public boolean supportsColumnAliasing() throws SQLException {
		return srcMetaData.supportsColumnAliasing();
	}

	public boolean nullPlusNonNullIsNull() throws SQLException {
		return srcMetaData.nullPlusNonNullIsNull();
	}

	public boolean supportsConvert() throws SQLException {
		return srcMetaData.supportsConvert();
	}

	public boolean supportsConvert(int fromType, int toType)
			throws SQLException {
		return srcMetaData.supportsConvert(fromType, toType);
	}

	public boolean supportsTableCorrelationNames() throws SQLException {
		return srcMetaData.supportsTableCorrelationNames();
	}

	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		return srcMetaData.supportsDifferentTableCorrelationNames();
	}

	public boolean supportsExpressionsInOrderBy() throws SQLException {
		return srcMetaData.supportsExpressionsInOrderBy();
	}

	public boolean supportsOrderByUnrelated() throws SQLException {
		return srcMetaData.supportsOrderByUnrelated();
	}

	public boolean supportsGroupBy() throws SQLException {
		return srcMetaData.supportsGroupBy();
	}

	public boolean supportsGroupByUnrelated() throws SQLException {
		return srcMetaData.supportsGroupByUnrelated();
	}

	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return srcMetaData.supportsGroupByBeyondSelect();
	}

	public boolean supportsLikeEscapeClause() throws SQLException {
		return srcMetaData.supportsLikeEscapeClause();
	}

	public boolean supportsMultipleResultSets() throws SQLException {
		return srcMetaData.supportsMultipleResultSets();
	}

	public boolean supportsMultipleTransactions() throws SQLException {
		return srcMetaData.supportsMultipleTransactions();
	}

	public boolean supportsNonNullableColumns() throws SQLException {
		return srcMetaData.supportsNonNullableColumns();
	}

	public boolean supportsMinimumSQLGrammar() throws SQLException {
		return srcMetaData.supportsMinimumSQLGrammar();
	}

	public boolean supportsCoreSQLGrammar() throws SQLException {
		return srcMetaData.supportsCoreSQLGrammar();
	}

	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return srcMetaData.supportsExtendedSQLGrammar();
	}

	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		return srcMetaData.supportsANSI92EntryLevelSQL();
	}

	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return srcMetaData.supportsANSI92IntermediateSQL();
	}

	public boolean supportsANSI92FullSQL() throws SQLException {
		return srcMetaData.supportsANSI92FullSQL();
	}

	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return srcMetaData.supportsIntegrityEnhancementFacility();
	}

	public boolean supportsOuterJoins() throws SQLException {
		return srcMetaData.supportsOuterJoins();
	}

	public boolean supportsFullOuterJoins() throws SQLException {
		return srcMetaData.supportsFullOuterJoins();
	}

	public boolean supportsLimitedOuterJoins() throws SQLException {
		return srcMetaData.supportsLimitedOuterJoins();
	}

	public String getSchemaTerm() throws SQLException {
		return srcMetaData.getSchemaTerm();
	}

	public String getProcedureTerm() throws SQLException {
		return srcMetaData.getProcedureTerm();
	}

	public String getCatalogTerm() throws SQLException {
		return srcMetaData.getCatalogTerm();
	}

	public boolean isCatalogAtStart() throws SQLException {
		return srcMetaData.isCatalogAtStart();
	}

	public String getCatalogSeparator() throws SQLException {
		return srcMetaData.getCatalogSeparator();
	}

	public boolean supportsSchemasInDataManipulation() throws SQLException {
		return srcMetaData.supportsSchemasInDataManipulation();
	}

	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return srcMetaData.supportsSchemasInProcedureCalls();
	}

	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return srcMetaData.supportsSchemasInTableDefinitions();
	}

	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return srcMetaData.supportsSchemasInIndexDefinitions();
	}

	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return srcMetaData.supportsSchemasInPrivilegeDefinitions();
	}

	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		return srcMetaData.supportsCatalogsInDataManipulation();
	}

	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return srcMetaData.supportsCatalogsInProcedureCalls();
	}

	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return srcMetaData.supportsCatalogsInTableDefinitions();
	}

	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return srcMetaData.supportsCatalogsInIndexDefinitions();
	}

	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return srcMetaData.supportsCatalogsInPrivilegeDefinitions();
	}

	public boolean supportsPositionedDelete() throws SQLException {
		return srcMetaData.supportsPositionedDelete();
	}

	public boolean supportsPositionedUpdate() throws SQLException {
		return srcMetaData.supportsPositionedUpdate();
	}

	public boolean supportsSelectForUpdate() throws SQLException {
		return srcMetaData.supportsSelectForUpdate();
	}

	public boolean supportsStoredProcedures() throws SQLException {
		return srcMetaData.supportsStoredProcedures();
	}

	public boolean supportsSubqueriesInComparisons() throws SQLException {
		return srcMetaData.supportsSubqueriesInComparisons();
	}

	public boolean supportsSubqueriesInExists() throws SQLException {
		return srcMetaData.supportsSubqueriesInExists();
	}

	public boolean supportsSubqueriesInIns() throws SQLException {
		return srcMetaData.supportsSubqueriesInIns();
	}

	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return srcMetaData.supportsSubqueriesInQuantifieds();
	}

	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return srcMetaData.supportsCorrelatedSubqueries();
	}

	public boolean supportsUnion() throws SQLException {
		return srcMetaData.supportsUnion();
	}

	public boolean supportsUnionAll() throws SQLException {
		return srcMetaData.supportsUnionAll();
	}

	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		return srcMetaData.supportsOpenCursorsAcrossCommit();
	}

	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return srcMetaData.supportsOpenCursorsAcrossRollback();
	}

	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return srcMetaData.supportsOpenStatementsAcrossCommit();
	}

	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return srcMetaData.supportsOpenStatementsAcrossRollback();
	}

	public int getMaxBinaryLiteralLength() throws SQLException {
		return srcMetaData.getMaxBinaryLiteralLength();
	}

	public int getMaxCharLiteralLength() throws SQLException {
		return srcMetaData.getMaxCharLiteralLength();
	}

	public int getMaxColumnNameLength() throws SQLException {
		return srcMetaData.getMaxColumnNameLength();
	}

	public int getMaxColumnsInGroupBy() throws SQLException {
		return srcMetaData.getMaxColumnsInGroupBy();
	}

	public int getMaxColumnsInIndex() throws SQLException {
		return srcMetaData.getMaxColumnsInIndex();
	}

	public int getMaxColumnsInOrderBy() throws SQLException {
		return srcMetaData.getMaxColumnsInOrderBy();
	}

	public int getMaxColumnsInSelect() throws SQLException {
		return srcMetaData.getMaxColumnsInSelect();
	}

	public int getMaxColumnsInTable() throws SQLException {
		return srcMetaData.getMaxColumnsInTable();
	}

	public int getMaxConnections() throws SQLException {
		return srcMetaData.getMaxConnections();
	}

	public int getMaxCursorNameLength() throws SQLException {
		return srcMetaData.getMaxCursorNameLength();
	}

	public int getMaxIndexLength() throws SQLException {
		return srcMetaData.getMaxIndexLength();
	}

	public int getMaxSchemaNameLength() throws SQLException {
		return srcMetaData.getMaxSchemaNameLength();
	}

	public int getMaxProcedureNameLength() throws SQLException {
		return srcMetaData.getMaxProcedureNameLength();
	}

	public int getMaxCatalogNameLength() throws SQLException {
		return srcMetaData.getMaxCatalogNameLength();
	}

	public int getMaxRowSize() throws SQLException {
		return srcMetaData.getMaxRowSize();
	}

	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		return srcMetaData.doesMaxRowSizeIncludeBlobs();
	}

	public int getMaxStatementLength() throws SQLException {
		return srcMetaData.getMaxStatementLength();
	}

	public int getMaxStatements() throws SQLException {
		return srcMetaData.getMaxStatements();
	}

	public int getMaxTableNameLength() throws SQLException {
		return srcMetaData.getMaxTableNameLength();
	}

	public int getMaxTablesInSelect() throws SQLException {
		return srcMetaData.getMaxTablesInSelect();
	}

	public int getMaxUserNameLength() throws SQLException {
		return srcMetaData.getMaxUserNameLength();
	}

	public int getDefaultTransactionIsolation() throws SQLException {
		return srcMetaData.getDefaultTransactionIsolation();
	}

	public boolean supportsTransactions() throws SQLException {
		return srcMetaData.supportsTransactions();
	}

	public boolean supportsTransactionIsolationLevel(int level)
			throws SQLException {
		return srcMetaData.supportsTransactionIsolationLevel(level);
	}

	public boolean supportsDataDefinitionAndDataManipulationTransactions()
			throws SQLException {
		return srcMetaData
				.supportsDataDefinitionAndDataManipulationTransactions();
	}

	public boolean supportsDataManipulationTransactionsOnly()
			throws SQLException {
		return srcMetaData.supportsDataManipulationTransactionsOnly();
	}

	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		return srcMetaData.dataDefinitionCausesTransactionCommit();
	}

	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return srcMetaData.dataDefinitionIgnoredInTransactions();
	}

	public ResultSet getProcedures(String catalog, String schemaPattern,
			String procedureNamePattern) throws SQLException {
		return srcMetaData.getProcedures(catalog, schemaPattern,
				procedureNamePattern);
	}

	public ResultSet getProcedureColumns(String catalog, String schemaPattern,
			String procedureNamePattern, String columnNamePattern)
			throws SQLException {
		return srcMetaData.getProcedureColumns(catalog, schemaPattern,
				procedureNamePattern, columnNamePattern);
	}

	public ResultSet getTables(String catalog, String schemaPattern,
			String tableNamePattern, String[] types) throws SQLException {
		try {
			return createTableResultSet(catalog, schemaPattern, tableNamePattern, types);
		} catch (NamingException e) {
			throw new SQLException("Can not connect local data source", e);
		}
	}
	
	private Connection createLocalConnection() throws NamingException, SQLException {
		Context ctx = new InitialContext();
		if (dsInfo.getLocalContextName() == null || dsInfo.getLocalContextName().isEmpty())
			throw new SQLException("Local data source context name is required");
		DataSource ds = (DataSource) ctx.lookup(dsInfo.getLocalContextName());
		return ds.getConnection();
	}
	
	private String buildInConditionSQL(String[] types){
		if (types == null || types.length == 0)
			return null;
		StringBuffer sb = new StringBuffer();
		boolean hasElement = false;
		for (int i = 0; i < types.length; i++) {
			String type = types[i];
			if (type == null)
				continue;
			if (hasElement)
				sb.append(",");
			// quotes are doubled so the value stays a single SQL literal
			sb.append("'" + type.replace("'", "''") + "'");
			hasElement = true;
		}
		if (hasElement)
			return sb.toString();
		return null;
	}
	
	private ResultSet createTableResultSet(String catalog,
			String schemaPattern, String tableNamePattern, String[] types) throws SQLException, NamingException {
		Connection conn = getLocalConnection();
		Map<String,Direction> config = createTableConfig(conn);
		String inSQL = "";
		String inValues = buildInConditionSQL(types);
		if (inValues != null)
			inSQL = " AND T.TABLE_TYPE IN (" + inValues + ")";
		String schemaSQLTa = "";
		String schemaSQLTs = "";
		if (schemaPattern != null && !schemaPattern.isEmpty()){
			schemaSQLTa = "AND TA.SCHEMANAME LIKE ?";
			schemaSQLTs = "AND TS.SCHEMANAME LIKE ?";
		}
		String tableNameSQLTa = "";
		String tableNameSQLTs = "";
		if (tableNamePattern != null && !tableNamePattern.isEmpty()) {
			tableNameSQLTa = "AND TA.ORIGINALNAME LIKE ?";
			tableNameSQLTs = "AND TS.ORIGINALNAME LIKE ?";
		}
		String sql = new StringBuilder()
			.append("SELECT * FROM (")
				.append("SELECT TA.ID AS TABLE_ID, ")
					.append("TA.DIRECTIONID AS PATH_ID, ")
					.append("TA.ORIGINALNAME AS TABLE_NAME, ")
					.append("TA.SCHEMANAME AS TABLE_SCHEM, ")
					.append("TA.CATALOG as TABLE_CAT, ")
					.append("TA.TYPE AS TABLE_TYPE, ")
					.append("TA.NAME AS REMARKS, ")
					.append("TA.DESCRIPTION, ")
					.append("'' AS PATH_IDS, ")
					.append("'' AS PATH_NAMES, ")
					.append("'' AS SQLCONTENT ")
				.append("FROM PF_TEMPO_MODEL_TABLE TA ")
				.append("WHERE TA.DSID=? ").append(schemaSQLTa).append(" ").append(tableNameSQLTa)
				.append(" AND TA.TYPE <> 'MSQL' ")
			.append("UNION ALL ")
			.append("SELECT ")
					.append("TS.ID AS TABLE_ID, ")
					.append("TS.DIRECTIONID AS PATH_ID, ")
					.append("TS.ORIGINALNAME AS TABLE_NAME, ")
					.append("TS.SCHEMANAME AS TABLE_SCHEM, ")
					.append("TS.CATALOG as TABLE_CAT, ")
					.append("TS.TYPE AS TABLE_TYPE, ")
					.append("TS.NAME AS REMARKS, ")
					.append("TS.DESCRIPTION, ")
					.append("'' AS PATH_IDS, ")
					.append("'' AS PATH_NAMES, ")
					.append("SS.SQLCONTENT ")
				.append("FROM PF_TEMPO_MODEL_TABLE TS, PF_TEMPO_MODEL_SQLDS SS ")
				.append("WHERE SS.DATASOURCEID = ? ").append(schemaSQLTs).append(" ").append(tableNameSQLTs)
				.append(" AND TS.DSID = SS.DATASOURCEID AND TS.TYPE = 'MSQL' AND SS.CODE = TS.ORIGINALNAME")
			.append(") T ")
			.append("WHERE 1 = 1 ")
			.append(inSQL)
		.toString();
		PreparedStatement sts = conn.prepareStatement(sql);
		int index=0;
		sts.setString(++index, dsInfo.getDsId());
		if (!schemaSQLTa.isEmpty())
			sts.setString(++index, schemaPattern);
		if (!tableNameSQLTa.isEmpty())
			sts.setString(++index, tableNamePattern);
		sts.setString(++index, dsInfo.getDsId());
		if (!schemaSQLTs.isEmpty())
			sts.setString(++index, schemaPattern);
		if (!tableNameSQLTs.isEmpty())
			sts.setString(++index, tableNamePattern);
		ResultSet tables = sts.executeQuery();
		return new ModelResultSet(tables, config);
	}


	private Map<String, Direction> createTableConfig(Connection conn) throws NamingException, SQLException {
		PreparedStatement sts = null;
		ResultSet groups = null;
		try {
			sts = conn.prepareStatement("SELECT ID, NAME, PID, DESCRIPTION FROM PF_TEMPO_MODEL_DIRECTION WHERE DSID=?");
			sts.setString(1, dsInfo.getDsId());
			groups = sts.executeQuery();
			return buildClassConfig(groups);
		} finally {
			try {
				if (groups != null)
					groups.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			try{
				if (sts != null)
					sts.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public class Direction {
		String id;
		String name;
		String pid;
		String description;
		String idPath;
		String namePath;

		public Direction(String id, String name, String pid, String description) {
			super();
			this.id = id;
			this.name = name;
			this.pid = pid;
			this.description = description;
		}
		List<Direction> children = new ArrayList<Direction>();
	}


	private Map<String, Direction> buildClassConfig(ResultSet groups) throws SQLException {
		Map<String, Direction> maps = new HashMap<String, Direction>();
		while (groups.next()) {
			Direction dir = new Direction(groups.getString("ID"), groups.getString("NAME"), groups.getString("PID")
					,groups.getString("DESCRIPTION"));
			maps.put(dir.id, dir);
		}
		List<Direction> roots = new ArrayList<Direction>();
		Collection<Direction> dirs = maps.values();
		for (Direction dir : dirs) {
			if (dir.pid == null || dir.pid.isEmpty()) {
				roots.add(dir);
			} else {
				Direction parent = maps.get(dir.pid);
				if (parent != null)
					parent.children.add(dir);
			}
		}
		Map<String, Direction> leafs = new HashMap<String, Direction>();
		buildLeafsPath(roots, null, leafs);
		return leafs;
	}

	// id and name paths are joined with a / separator
	private void buildLeafsPath(List<Direction> parents, Direction parent, Map<String, Direction> leafs) {
		for (Direction dir : parents) {
			dir.idPath = parent==null ? dir.id : parent.idPath +"/"+ dir.id;
			dir.namePath = parent==null ? dir.name : parent.namePath +"/"+ dir.name;
			leafs.put(dir.id, dir);
			if (dir.children.size() > 0)
				this.buildLeafsPath(dir.children, dir, leafs);
		}
	}

	public ResultSet getSchemas() throws SQLException {
		return srcMetaData.getSchemas();
	}

	public ResultSet getCatalogs() throws SQLException {
		return srcMetaData.getCatalogs();
	}

	public ResultSet getTableTypes() throws SQLException {
		return srcMetaData.getTableTypes();
	}

	public ResultSet getColumns(String catalog, String schemaPattern,
			String tableNamePattern, String columnNamePattern)
			throws SQLException {
		try {
			String schemaSQL = "";
			if (schemaPattern != null && !schemaPattern.isEmpty())
				schemaSQL = "AND T.SCHEMANAME like ?";
			String tableNameSQL = "";
			if (tableNamePattern != null && !tableNamePattern.isEmpty())
				tableNameSQL = "AND T.ORIGINALNAME like ?";
			String columnNameSQL = "";
			if (columnNamePattern != null && !columnNamePattern.isEmpty())
				columnNameSQL = "AND C.NAME like ?";
			Connection conn = getLocalConnection();
			String sql = new StringBuilder()
				.append("SELECT C.ID AS COLUMN_ID, ")
					.append("T.SCHEMANAME AS TABLE_SCHEM, ")
					.append("T.ORIGINALNAME AS TABLE_NAME, ")
					.append("C.NAME AS COLUMN_NAME, ")
					.append("C.TYPE AS TYPE_NAME, ")
					.append("C.DATATYPE AS DATA_TYPE, ")
					.append("C.COMMENTS AS REMARKS, ")
					.append("C.COLUMNSIZE AS COLUMN_SIZE, ")
					.append("C.DECIMALDIGITS AS DECIMAL_DIGITS, ")
					.append("C.COLUMNINDEX AS ORDINAL_POSITION,")
					.append("C.DESCRIPTION AS DESCRIPTION ")
				.append("FROM PF_TEMPO_MODEL_COLUMN C ")
					.append("JOIN PF_TEMPO_MODEL_TABLE T ON C.TABLEID = T.ID ")
						.append("WHERE T.DSID = ? ").append(schemaSQL).append(" ").append(tableNameSQL)
						.append(" ").append(columnNameSQL).append(" ")
					.append("ORDER BY T.SCHEMANAME, T.ORIGINALNAME, C.COLUMNINDEX ASC")
				.toString();
			PreparedStatement sts = conn.prepareStatement(sql);
			int index=0;
			sts.setString(++index, dsInfo.getDsId());
			if (!schemaSQL.isEmpty())
				sts.setString(++index, schemaPattern);
			if (!tableNameSQL.isEmpty())
				sts.setString(++index, tableNamePattern);
			if (!columnNameSQL.isEmpty())
				sts.setString(++index, columnNamePattern);
			return sts.executeQuery();
		} catch (NamingException e) {
			throw new SQLException("Can not connect local data source", e);
		}
	}
	
	public ResultSet getColumnPrivileges(String catalog, String schema,
			String table, String columnNamePattern) throws SQLException {
		return srcMetaData.getColumnPrivileges(catalog, schema, table,
				columnNamePattern);
	}

	public ResultSet getTablePrivileges(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {
		return srcMetaData.getTablePrivileges(catalog, schemaPattern,
				tableNamePattern);
	}

	public ResultSet getBestRowIdentifier(String catalog, String schema,
			String table, int scope, boolean nullable) throws SQLException {
		return srcMetaData.getBestRowIdentifier(catalog, schema, table, scope,
				nullable);
	}

	public ResultSet getVersionColumns(String catalog, String schema,
			String table) throws SQLException {
		return srcMetaData.getVersionColumns(catalog, schema, table);
	}

	public ResultSet getPrimaryKeys(String catalog, String schema, String table)
			throws SQLException {
		return srcMetaData.getPrimaryKeys(catalog, schema, table);
	}

	public ResultSet getImportedKeys(String catalog, String schema, String table)
			throws SQLException {
		return srcMetaData.getImportedKeys(catalog, schema, table);
	}

	public ResultSet getExportedKeys(String catalog, String schema, String table)
			throws SQLException {
		return srcMetaData.getExportedKeys(catalog, schema, table);
	}

	public ResultSet getCrossReference(String parentCatalog,
			String parentSchema, String parentTable, String foreignCatalog,
			String foreignSchema, String foreignTable) throws SQLException {
		return srcMetaData.getCrossReference(parentCatalog, parentSchema,
				parentTable, foreignCatalog, foreignSchema, foreignTable);
	}

	public ResultSet getTypeInfo() throws SQLException {
		return srcMetaData.getTypeInfo();
	}

	public ResultSet getIndexInfo(String catalog, String schema, String table,
			boolean unique, boolean approximate) throws SQLException {
		return srcMetaData.getIndexInfo(catalog, schema, table, unique,
				approximate);
	}

	public boolean supportsResultSetType(int type) throws SQLException {
		return srcMetaData.supportsResultSetType(type);
	}

	public boolean supportsResultSetConcurrency(int type, int concurrency)
			throws SQLException {
		return srcMetaData.supportsResultSetConcurrency(type, concurrency);
	}

	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		return srcMetaData.ownUpdatesAreVisible(type);
	}

	public boolean ownDeletesAreVisible(int type) throws SQLException {
		return srcMetaData.ownDeletesAreVisible(type);
	}

	public boolean ownInsertsAreVisible(int type) throws SQLException {
		return srcMetaData.ownInsertsAreVisible(type);
	}

	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		return srcMetaData.othersUpdatesAreVisible(type);
	}

	public boolean othersDeletesAreVisible(int type) throws SQLException {
		return srcMetaData.othersDeletesAreVisible(type);
	}

	public boolean othersInsertsAreVisible(int type) throws SQLException {
		return srcMetaData.othersInsertsAreVisible(type);
	}

	public boolean updatesAreDetected(int type) throws SQLException {
		return srcMetaData.updatesAreDetected(type);
	}

	public boolean deletesAreDetected(int type) throws SQLException {
		return srcMetaData.deletesAreDetected(type);
	}

	public boolean insertsAreDetected(int type) throws SQLException {
		return srcMetaData.insertsAreDetected(type);
	}

	public boolean supportsBatchUpdates() throws SQLException {
		return srcMetaData.supportsBatchUpdates();
	}

	public ResultSet getUDTs(String catalog, String schemaPattern,
			String typeNamePattern, int[] types) throws SQLException {
		return srcMetaData.getUDTs(catalog, schemaPattern, typeNamePattern,
				types);
	}

	public Connection getConnection() throws SQLException {
		return srcMetaData.getConnection();
	}

	public boolean supportsSavepoints() throws SQLException {
		return srcMetaData.supportsSavepoints();
	}

	public boolean supportsNamedParameters() throws SQLException {
		return srcMetaData.supportsNamedParameters();
	}

	public boolean supportsMultipleOpenResults() throws SQLException {
		return srcMetaData.supportsMultipleOpenResults();
	}

	public boolean supportsGetGeneratedKeys() throws SQLException {
		return srcMetaData.supportsGetGeneratedKeys();
	}

	public ResultSet getSuperTypes(String catalog, String schemaPattern,
			String typeNamePattern) throws SQLException {
		return srcMetaData
				.getSuperTypes(catalog, schemaPattern, typeNamePattern);
	}

	public ResultSet getSuperTables(String catalog, String schemaPattern,
			String tableNamePattern) throws SQLException {
		return srcMetaData.getSuperTables(catalog, schemaPattern,
				tableNamePattern);
	}

	public ResultSet getAttributes(String catalog, String schemaPattern,
			String typeNamePattern, String attributeNamePattern)
			throws SQLException {
		return srcMetaData.getAttributes(catalog, schemaPattern,
				typeNamePattern, attributeNamePattern);
	}

	public boolean supportsResultSetHoldability(int holdability)
			throws SQLException {
		return srcMetaData.supportsResultSetHoldability(holdability);
	}

	public int getResultSetHoldability() throws SQLException {
		return srcMetaData.getResultSetHoldability();
	}

	public int getDatabaseMajorVersion() throws SQLException {
		return srcMetaData.getDatabaseMajorVersion();
	}

	public int getDatabaseMinorVersion() throws SQLException {
		return srcMetaData.getDatabaseMinorVersion();
	}

	public int getJDBCMajorVersion() throws SQLException {
		return srcMetaData.getJDBCMajorVersion();
	}

	public int getJDBCMinorVersion() throws SQLException {
		return srcMetaData.getJDBCMinorVersion();
	}

	public int getSQLStateType() throws SQLException {
		return srcMetaData.getSQLStateType();
	}

	public boolean locatorsUpdateCopy() throws SQLException {
		return srcMetaData.locatorsUpdateCopy();
	}

	public boolean supportsStatementPooling() throws SQLException {
		return srcMetaData.supportsStatementPooling();
	}

	public RowIdLifetime getRowIdLifetime() throws SQLException {
		return srcMetaData.getRowIdLifetime();
	}

	public ResultSet getSchemas(String catalog, String schemaPattern)
			throws SQLException {
		return srcMetaData.getSchemas(catalog, schemaPattern);
	}

	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		return srcMetaData.supportsStoredFunctionsUsingCallSyntax();
	}

	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		return srcMetaData.autoCommitFailureClosesAllResultSets();
	}

	public ResultSet getClientInfoProperties() throws SQLException {
		return srcMetaData.getClientInfoProperties();
	}

	public ResultSet getFunctions(String catalog, String schemaPattern,
			String functionNamePattern) throws SQLException {
		return srcMetaData.getFunctions(catalog, schemaPattern,
				functionNamePattern);
	}

	public ResultSet getFunctionColumns(String catalog, String schemaPattern,
			String functionNamePattern, String columnNamePattern)
			throws SQLException {
		return srcMetaData.getFunctionColumns(catalog, schemaPattern,
				functionNamePattern, columnNamePattern);
	}

	public ResultSet getPseudoColumns(String catalog, String schemaPattern,
			String tableNamePattern, String columnNamePattern)
			throws SQLException {
		return srcMetaData.getPseudoColumns(catalog, schemaPattern,
				tableNamePattern, columnNamePattern);
	}

	public boolean generatedKeyAlwaysReturned() throws SQLException {
		return srcMetaData.generatedKeyAlwaysReturned();
	}
	
	public DSInfo getDbInfo() {
		return dsInfo;
	}

	public void setDbInfo(DSInfo dbInfo) {
		this.dsInfo = dbInfo;
	}
	
	public DatabaseMetaData getSrcMetaData() {
		return srcMetaData;
	}
	

	public DSInfo getDsInfo() {
		return dsInfo;
	}

	public Connection getLocalConnection() throws NamingException, SQLException {
		if (localConnection != null && !localConnection.isClosed())
			return localConnection;
		if (localConnection != null)
			closeLocalConnection();
		localConnection = createLocalConnection();
		return localConnection;
	}
	
	public void closeLocalConnection() throws SQLException {
		if (localConnection != null){
			localConnection.close();
			localConnection = null;
		}
	}

}
