/*
 * Wraps a source ResultSet and forwards each call to it. The exception is reading a column
 * labelled PATH_IDS or PATH_NAMES, in any letter case, through getString or getObject, by label or
 * by index: that read returns a path taken from a caller-supplied map. The map is keyed by the
 * current row's PATH_ID value and holds Direction entries whose idPath and namePath supply the two
 * replacements. Index reads are first turned into labels through the source's metadata, so both
 * forms share one lookup. Cursor movement, updates and closing act on the source alone, and the
 * map is only read, never changed.
 */
package merit.model.jdbc;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

import merit.model.jdbc.ModelMetaData.Direction;

/**
 * Only four read methods apply the path rewrite: getString and getObject, each by index and by
 * label. getNString, getCharacterStream and the getObject forms taking a type map or a Class
 * return the raw source value.
 */
public class ModelResultSet implements ResultSet {
	/**
	 * The wrapped result set supplies the rows, the cursor, the metadata used to turn indexes into
	 * labels, and the PATH_ID value read on each rewrite.
	 */
	private ResultSet srcResultSet;
	/**
	 * Lookup from a PATH_ID value to its Direction. A row whose PATH_ID has no entry keeps its own
	 * PATH_IDS and PATH_NAMES values.
	 */
	private Map<String, Direction> config;

	/**
	 * Stores both references as given, with no null checks. A null config only fails later, when a
	 * PATH_IDS or PATH_NAMES read reaches the map lookup.
	 */
	public ModelResultSet(ResultSet srcResultSet, Map<String, Direction> config) {
		super();
		this.srcResultSet = srcResultSet;
		this.config = config;
	}

	/**
	 * Unwrapping is answered entirely by the source, which holds no reference to this wrapper.
	 * Whatever it returns reads raw values without the path rewrite.
	 */
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return srcResultSet.unwrap(iface);
	}

	/**
	 * Asks the source alone; this wrapper itself is not counted as an implementation of iface.
	 */
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return srcResultSet.isWrapperFor(iface);
	}

	/**
	 * Moving the source cursor also moves the row whose PATH_ID the rewrite reads, so later
	 * getString and getObject calls stay in step with the current row.
	 */
	public boolean next() throws SQLException {
		return srcResultSet.next();
	}

	/**
	 * Closes only the source; the config map is not cleared.
	 */
	public void close() throws SQLException {
		srcResultSet.close();
	}

	/**
	 * After a PATH_IDS or PATH_NAMES read, the last source read is the PATH_ID lookup inside
	 * pathValue, so this answers for the PATH_ID column. After a read of any other column it
	 * answers for that column.
	 */
	public boolean wasNull() throws SQLException {
		return srcResultSet.wasNull();
	}

	/**
	 * Arguments run left to right: the label is fetched from the source metadata, then the raw
	 * string is read, then pathValue may swap in a path. Example: if index 3 is labelled path_ids
	 * and the row's PATH_ID maps to a Direction, this returns that Direction's idPath, the same as
	 * getString("PATH_IDS").
	 */
	public String getString(int columnIndex) throws SQLException {
		return (String) pathValue(label(columnIndex), srcResultSet.getString(columnIndex));
	}

	/**
	 * Typed getters such as this one bypass the rewrite, so a boolean, numeric or date read of
	 * PATH_IDS returns the source column as stored.
	 */
	public boolean getBoolean(int columnIndex) throws SQLException {
		return srcResultSet.getBoolean(columnIndex);
	}

	public byte getByte(int columnIndex) throws SQLException {
		return srcResultSet.getByte(columnIndex);
	}

	public short getShort(int columnIndex) throws SQLException {
		return srcResultSet.getShort(columnIndex);
	}

	public int getInt(int columnIndex) throws SQLException {
		return srcResultSet.getInt(columnIndex);
	}

	public long getLong(int columnIndex) throws SQLException {
		return srcResultSet.getLong(columnIndex);
	}

	public float getFloat(int columnIndex) throws SQLException {
		return srcResultSet.getFloat(columnIndex);
	}

	public double getDouble(int columnIndex) throws SQLException {
		return srcResultSet.getDouble(columnIndex);
	}

	public BigDecimal getBigDecimal(int columnIndex, int scale)
			throws SQLException {
		return srcResultSet.getBigDecimal(columnIndex, scale);
	}

	public byte[] getBytes(int columnIndex) throws SQLException {
		return srcResultSet.getBytes(columnIndex);
	}

	public Date getDate(int columnIndex) throws SQLException {
		return srcResultSet.getDate(columnIndex);
	}

	public Time getTime(int columnIndex) throws SQLException {
		return srcResultSet.getTime(columnIndex);
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		return srcResultSet.getTimestamp(columnIndex);
	}

	public InputStream getAsciiStream(int columnIndex)
			throws SQLException {
		return srcResultSet.getAsciiStream(columnIndex);
	}

	/**
	 * Forwarded as is, so whether this deprecated stream read works depends on the source driver.
	 */
	public InputStream getUnicodeStream(int columnIndex)
			throws SQLException {
		return srcResultSet.getUnicodeStream(columnIndex);
	}

	public InputStream getBinaryStream(int columnIndex)
			throws SQLException {
		return srcResultSet.getBinaryStream(columnIndex);
	}

	/**
	 * Same rewrite as the index form, but the label is given directly, so no metadata call is
	 * made. PATH_IDS, path_ids and Path_Ids all match.
	 */
	public String getString(String columnLabel) throws SQLException {
		return (String) pathValue(columnLabel, srcResultSet.getString(columnLabel));
	}

	public boolean getBoolean(String columnLabel) throws SQLException {
		return srcResultSet.getBoolean(columnLabel);
	}

	public byte getByte(String columnLabel) throws SQLException {
		return srcResultSet.getByte(columnLabel);
	}

	public short getShort(String columnLabel) throws SQLException {
		return srcResultSet.getShort(columnLabel);
	}

	public int getInt(String columnLabel) throws SQLException {
		return srcResultSet.getInt(columnLabel);
	}

	public long getLong(String columnLabel) throws SQLException {
		return srcResultSet.getLong(columnLabel);
	}

	public float getFloat(String columnLabel) throws SQLException {
		return srcResultSet.getFloat(columnLabel);
	}

	public double getDouble(String columnLabel) throws SQLException {
		return srcResultSet.getDouble(columnLabel);
	}

	public BigDecimal getBigDecimal(String columnLabel, int scale)
			throws SQLException {
		return srcResultSet.getBigDecimal(columnLabel, scale);
	}

	public byte[] getBytes(String columnLabel) throws SQLException {
		return srcResultSet.getBytes(columnLabel);
	}

	public Date getDate(String columnLabel) throws SQLException {
		return srcResultSet.getDate(columnLabel);
	}

	public Time getTime(String columnLabel) throws SQLException {
		return srcResultSet.getTime(columnLabel);
	}

	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		return srcResultSet.getTimestamp(columnLabel);
	}

	public InputStream getAsciiStream(String columnLabel)
			throws SQLException {
		return srcResultSet.getAsciiStream(columnLabel);
	}

	public InputStream getUnicodeStream(String columnLabel)
			throws SQLException {
		return srcResultSet.getUnicodeStream(columnLabel);
	}

	public InputStream getBinaryStream(String columnLabel)
			throws SQLException {
		return srcResultSet.getBinaryStream(columnLabel);
	}

	public SQLWarning getWarnings() throws SQLException {
		return srcResultSet.getWarnings();
	}

	public void clearWarnings() throws SQLException {
		srcResultSet.clearWarnings();
	}

	public String getCursorName() throws SQLException {
		return srcResultSet.getCursorName();
	}

	/**
	 * Returns the source metadata unchanged, so labels and column counts are the source's own;
	 * label() reads the same source metadata to map indexes.
	 */
	public ResultSetMetaData getMetaData() throws SQLException {
		return srcResultSet.getMetaData();
	}

	/**
	 * Same lookup as getString by index, applied to the raw object. On a hit, the Direction path
	 * field replaces whatever type the source column holds.
	 */
	public Object getObject(int columnIndex) throws SQLException {
		return pathValue(label(columnIndex), srcResultSet.getObject(columnIndex));
	}

	/**
	 * Label form of the raw-object read; the label is already known, so no metadata lookup
	 * happens.
	 */
	public Object getObject(String columnLabel) throws SQLException {
		return pathValue(columnLabel, srcResultSet.getObject(columnLabel));
	}

	/**
	 * Column positions come from the source, so findColumn("PATH_IDS") followed by an index read
	 * still reaches the rewrite through label().
	 */
	public int findColumn(String columnLabel) throws SQLException {
		return srcResultSet.findColumn(columnLabel);
	}

	public Reader getCharacterStream(int columnIndex)
			throws SQLException {
		return srcResultSet.getCharacterStream(columnIndex);
	}

	public Reader getCharacterStream(String columnLabel)
			throws SQLException {
		return srcResultSet.getCharacterStream(columnLabel);
	}

	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		return srcResultSet.getBigDecimal(columnIndex);
	}

	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return srcResultSet.getBigDecimal(columnLabel);
	}

	public boolean isBeforeFirst() throws SQLException {
		return srcResultSet.isBeforeFirst();
	}

	public boolean isAfterLast() throws SQLException {
		return srcResultSet.isAfterLast();
	}

	public boolean isFirst() throws SQLException {
		return srcResultSet.isFirst();
	}

	public boolean isLast() throws SQLException {
		return srcResultSet.isLast();
	}

	public void beforeFirst() throws SQLException {
		srcResultSet.beforeFirst();
	}

	public void afterLast() throws SQLException {
		srcResultSet.afterLast();
	}

	public boolean first() throws SQLException {
		return srcResultSet.first();
	}

	public boolean last() throws SQLException {
		return srcResultSet.last();
	}

	public int getRow() throws SQLException {
		return srcResultSet.getRow();
	}

	/**
	 * Jumping rows also changes which PATH_ID drives the rewrite. Absolute and relative moves work
	 * only if the source result set is scrollable.
	 */
	public boolean absolute(int row) throws SQLException {
		return srcResultSet.absolute(row);
	}

	public boolean relative(int rows) throws SQLException {
		return srcResultSet.relative(rows);
	}

	public boolean previous() throws SQLException {
		return srcResultSet.previous();
	}

	public void setFetchDirection(int direction) throws SQLException {
		srcResultSet.setFetchDirection(direction);
	}

	public int getFetchDirection() throws SQLException {
		return srcResultSet.getFetchDirection();
	}

	public void setFetchSize(int rows) throws SQLException {
		srcResultSet.setFetchSize(rows);
	}

	public int getFetchSize() throws SQLException {
		return srcResultSet.getFetchSize();
	}

	public int getType() throws SQLException {
		return srcResultSet.getType();
	}

	public int getConcurrency() throws SQLException {
		return srcResultSet.getConcurrency();
	}

	public boolean rowUpdated() throws SQLException {
		return srcResultSet.rowUpdated();
	}

	public boolean rowInserted() throws SQLException {
		return srcResultSet.rowInserted();
	}

	public boolean rowDeleted() throws SQLException {
		return srcResultSet.rowDeleted();
	}

	/**
	 * Updates go straight to the source row. A value written into PATH_IDS or PATH_NAMES is still
	 * replaced on read while the row's PATH_ID has a Direction entry.
	 */
	public void updateNull(int columnIndex) throws SQLException {
		srcResultSet.updateNull(columnIndex);
	}

	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		srcResultSet.updateBoolean(columnIndex, x);
	}

	public void updateByte(int columnIndex, byte x) throws SQLException {
		srcResultSet.updateByte(columnIndex, x);
	}

	public void updateShort(int columnIndex, short x) throws SQLException {
		srcResultSet.updateShort(columnIndex, x);
	}

	public void updateInt(int columnIndex, int x) throws SQLException {
		srcResultSet.updateInt(columnIndex, x);
	}

	public void updateLong(int columnIndex, long x) throws SQLException {
		srcResultSet.updateLong(columnIndex, x);
	}

	public void updateFloat(int columnIndex, float x) throws SQLException {
		srcResultSet.updateFloat(columnIndex, x);
	}

	public void updateDouble(int columnIndex, double x) throws SQLException {
		srcResultSet.updateDouble(columnIndex, x);
	}

	public void updateBigDecimal(int columnIndex, BigDecimal x)
			throws SQLException {
		srcResultSet.updateBigDecimal(columnIndex, x);
	}

	public void updateString(int columnIndex, String x) throws SQLException {
		srcResultSet.updateString(columnIndex, x);
	}

	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		srcResultSet.updateBytes(columnIndex, x);
	}

	public void updateDate(int columnIndex, Date x) throws SQLException {
		srcResultSet.updateDate(columnIndex, x);
	}

	public void updateTime(int columnIndex, Time x) throws SQLException {
		srcResultSet.updateTime(columnIndex, x);
	}

	public void updateTimestamp(int columnIndex, Timestamp x)
			throws SQLException {
		srcResultSet.updateTimestamp(columnIndex, x);
	}

	public void updateAsciiStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		srcResultSet.updateAsciiStream(columnIndex, x, length);
	}

	public void updateBinaryStream(int columnIndex, InputStream x, int length)
			throws SQLException {
		srcResultSet.updateBinaryStream(columnIndex, x, length);
	}

	public void updateCharacterStream(int columnIndex, Reader x, int length)
			throws SQLException {
		srcResultSet.updateCharacterStream(columnIndex, x, length);
	}

	public void updateObject(int columnIndex, Object x, int scaleOrLength)
			throws SQLException {
		srcResultSet.updateObject(columnIndex, x, scaleOrLength);
	}

	public void updateObject(int columnIndex, Object x) throws SQLException {
		srcResultSet.updateObject(columnIndex, x);
	}

	public void updateNull(String columnLabel) throws SQLException {
		srcResultSet.updateNull(columnLabel);
	}

	public void updateBoolean(String columnLabel, boolean x)
			throws SQLException {
		srcResultSet.updateBoolean(columnLabel, x);
	}

	public void updateByte(String columnLabel, byte x) throws SQLException {
		srcResultSet.updateByte(columnLabel, x);
	}

	public void updateShort(String columnLabel, short x) throws SQLException {
		srcResultSet.updateShort(columnLabel, x);
	}

	public void updateInt(String columnLabel, int x) throws SQLException {
		srcResultSet.updateInt(columnLabel, x);
	}

	public void updateLong(String columnLabel, long x) throws SQLException {
		srcResultSet.updateLong(columnLabel, x);
	}

	public void updateFloat(String columnLabel, float x) throws SQLException {
		srcResultSet.updateFloat(columnLabel, x);
	}

	public void updateDouble(String columnLabel, double x) throws SQLException {
		srcResultSet.updateDouble(columnLabel, x);
	}

	public void updateBigDecimal(String columnLabel, BigDecimal x)
			throws SQLException {
		srcResultSet.updateBigDecimal(columnLabel, x);
	}

	public void updateString(String columnLabel, String x) throws SQLException {
		srcResultSet.updateString(columnLabel, x);
	}

	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		srcResultSet.updateBytes(columnLabel, x);
	}

	public void updateDate(String columnLabel, Date x) throws SQLException {
		srcResultSet.updateDate(columnLabel, x);
	}

	public void updateTime(String columnLabel, Time x) throws SQLException {
		srcResultSet.updateTime(columnLabel, x);
	}

	public void updateTimestamp(String columnLabel, Timestamp x)
			throws SQLException {
		srcResultSet.updateTimestamp(columnLabel, x);
	}

	public void updateAsciiStream(String columnLabel, InputStream x, int length)
			throws SQLException {
		srcResultSet.updateAsciiStream(columnLabel, x, length);
	}

	public void updateBinaryStream(String columnLabel, InputStream x, int length)
			throws SQLException {
		srcResultSet.updateBinaryStream(columnLabel, x, length);
	}

	public void updateCharacterStream(String columnLabel, Reader reader, int length)
			throws SQLException {
		srcResultSet.updateCharacterStream(columnLabel, reader, length);
	}

	public void updateObject(String columnLabel, Object x, int scaleOrLength)
			throws SQLException {
		srcResultSet.updateObject(columnLabel, x, scaleOrLength);
	}

	public void updateObject(String columnLabel, Object x) throws SQLException {
		srcResultSet.updateObject(columnLabel, x);
	}

	/**
	 * Row inserts, updates and deletes act only on the source; none of them consults or changes
	 * the config map.
	 */
	public void insertRow() throws SQLException {
		srcResultSet.insertRow();
	}

	public void updateRow() throws SQLException {
		srcResultSet.updateRow();
	}

	public void deleteRow() throws SQLException {
		srcResultSet.deleteRow();
	}

	public void refreshRow() throws SQLException {
		srcResultSet.refreshRow();
	}

	public void cancelRowUpdates() throws SQLException {
		srcResultSet.cancelRowUpdates();
	}

	public void moveToInsertRow() throws SQLException {
		srcResultSet.moveToInsertRow();
	}

	public void moveToCurrentRow() throws SQLException {
		srcResultSet.moveToCurrentRow();
	}

	/**
	 * Returns the source's statement rather than a wrapper, so result sets fetched again through
	 * it come without the path rewrite.
	 */
	public Statement getStatement() throws SQLException {
		return srcResultSet.getStatement();
	}

	public Object getObject(int columnIndex, Map<String,Class<?>> map)
			throws SQLException {
		return srcResultSet.getObject(columnIndex, map);
	}

	public Ref getRef(int columnIndex) throws SQLException {
		return srcResultSet.getRef(columnIndex);
	}

	public Blob getBlob(int columnIndex) throws SQLException {
		return srcResultSet.getBlob(columnIndex);
	}

	public Clob getClob(int columnIndex) throws SQLException {
		return srcResultSet.getClob(columnIndex);
	}

	public Array getArray(int columnIndex) throws SQLException {
		return srcResultSet.getArray(columnIndex);
	}

	public Object getObject(String columnLabel, Map<String,Class<?>> map)
			throws SQLException {
		return srcResultSet.getObject(columnLabel, map);
	}

	public Ref getRef(String columnLabel) throws SQLException {
		return srcResultSet.getRef(columnLabel);
	}

	public Blob getBlob(String columnLabel) throws SQLException {
		return srcResultSet.getBlob(columnLabel);
	}

	public Clob getClob(String columnLabel) throws SQLException {
		return srcResultSet.getClob(columnLabel);
	}

	public Array getArray(String columnLabel) throws SQLException {
		return srcResultSet.getArray(columnLabel);
	}

	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		return srcResultSet.getDate(columnIndex, cal);
	}

	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		return srcResultSet.getDate(columnLabel, cal);
	}

	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		return srcResultSet.getTime(columnIndex, cal);
	}

	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		return srcResultSet.getTime(columnLabel, cal);
	}

	public Timestamp getTimestamp(int columnIndex, Calendar cal)
			throws SQLException {
		return srcResultSet.getTimestamp(columnIndex, cal);
	}

	public Timestamp getTimestamp(String columnLabel, Calendar cal)
			throws SQLException {
		return srcResultSet.getTimestamp(columnLabel, cal);
	}

	public java.net.URL getURL(int columnIndex) throws SQLException {
		return srcResultSet.getURL(columnIndex);
	}

	public java.net.URL getURL(String columnLabel) throws SQLException {
		return srcResultSet.getURL(columnLabel);
	}

	public void updateRef(int columnIndex, Ref x) throws SQLException {
		srcResultSet.updateRef(columnIndex, x);
	}

	public void updateRef(String columnLabel, Ref x) throws SQLException {
		srcResultSet.updateRef(columnLabel, x);
	}

	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		srcResultSet.updateBlob(columnIndex, x);
	}

	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		srcResultSet.updateBlob(columnLabel, x);
	}

	public void updateClob(int columnIndex, Clob x) throws SQLException {
		srcResultSet.updateClob(columnIndex, x);
	}

	public void updateClob(String columnLabel, Clob x) throws SQLException {
		srcResultSet.updateClob(columnLabel, x);
	}

	public void updateArray(int columnIndex, Array x) throws SQLException {
		srcResultSet.updateArray(columnIndex, x);
	}

	public void updateArray(String columnLabel, Array x) throws SQLException {
		srcResultSet.updateArray(columnLabel, x);
	}

	public RowId getRowId(int columnIndex) throws SQLException {
		return srcResultSet.getRowId(columnIndex);
	}

	public RowId getRowId(String columnLabel) throws SQLException {
		return srcResultSet.getRowId(columnLabel);
	}

	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		srcResultSet.updateRowId(columnIndex, x);
	}

	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		srcResultSet.updateRowId(columnLabel, x);
	}

	public int getHoldability() throws SQLException {
		return srcResultSet.getHoldability();
	}

	/**
	 * Closed state is the source's; once it is closed, every read fails in the source, whether or
	 * not it would be rewritten.
	 */
	public boolean isClosed() throws SQLException {
		return srcResultSet.isClosed();
	}

	public void updateNString(int columnIndex, String nString)
			throws SQLException {
		srcResultSet.updateNString(columnIndex, nString);
	}

	public void updateNString(String columnLabel, String nString)
			throws SQLException {
		srcResultSet.updateNString(columnLabel, nString);
	}

	public void updateNClob(int columnIndex, NClob nClob) throws SQLException {
		srcResultSet.updateNClob(columnIndex, nClob);
	}

	public void updateNClob(String columnLabel, NClob nClob)
			throws SQLException {
		srcResultSet.updateNClob(columnLabel, nClob);
	}

	public NClob getNClob(int columnIndex) throws SQLException {
		return srcResultSet.getNClob(columnIndex);
	}

	public NClob getNClob(String columnLabel) throws SQLException {
		return srcResultSet.getNClob(columnLabel);
	}

	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		return srcResultSet.getSQLXML(columnIndex);
	}

	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		return srcResultSet.getSQLXML(columnLabel);
	}

	public void updateSQLXML(int columnIndex, SQLXML xmlObject)
			throws SQLException {
		srcResultSet.updateSQLXML(columnIndex, xmlObject);
	}

	public void updateSQLXML(String columnLabel, SQLXML xmlObject)
			throws SQLException {
		srcResultSet.updateSQLXML(columnLabel, xmlObject);
	}

	public String getNString(int columnIndex) throws SQLException {
		return srcResultSet.getNString(columnIndex);
	}

	public String getNString(String columnLabel) throws SQLException {
		return srcResultSet.getNString(columnLabel);
	}

	public Reader getNCharacterStream(int columnIndex)
			throws SQLException {
		return srcResultSet.getNCharacterStream(columnIndex);
	}

	public Reader getNCharacterStream(String columnLabel)
			throws SQLException {
		return srcResultSet.getNCharacterStream(columnLabel);
	}

	public void updateNCharacterStream(int columnIndex, Reader x, long length)
			throws SQLException {
		srcResultSet.updateNCharacterStream(columnIndex, x, length);
	}

	public void updateNCharacterStream(String columnLabel, Reader reader, long length)
			throws SQLException {
		srcResultSet.updateNCharacterStream(columnLabel, reader, length);
	}

	public void updateAsciiStream(int columnIndex, InputStream x, long length)
			throws SQLException {
		srcResultSet.updateAsciiStream(columnIndex, x, length);
	}

	public void updateBinaryStream(int columnIndex, InputStream x, long length)
			throws SQLException {
		srcResultSet.updateBinaryStream(columnIndex, x, length);
	}

	public void updateCharacterStream(int columnIndex, Reader x, long length)
			throws SQLException {
		srcResultSet.updateCharacterStream(columnIndex, x, length);
	}

	public void updateAsciiStream(String columnLabel, InputStream x, long length)
			throws SQLException {
		srcResultSet.updateAsciiStream(columnLabel, x, length);
	}

	public void updateBinaryStream(String columnLabel, InputStream x, long length)
			throws SQLException {
		srcResultSet.updateBinaryStream(columnLabel, x, length);
	}

	public void updateCharacterStream(String columnLabel, Reader reader, long length)
			throws SQLException {
		srcResultSet.updateCharacterStream(columnLabel, reader, length);
	}

	public void updateBlob(int columnIndex, InputStream inputStream, long length)
			throws SQLException {
		srcResultSet.updateBlob(columnIndex, inputStream, length);
	}

	public void updateBlob(String columnLabel, InputStream inputStream, long length)
			throws SQLException {
		srcResultSet.updateBlob(columnLabel, inputStream, length);
	}

	public void updateClob(int columnIndex, Reader reader, long length)
			throws SQLException {
		srcResultSet.updateClob(columnIndex, reader, length);
	}

	public void updateClob(String columnLabel, Reader reader, long length)
			throws SQLException {
		srcResultSet.updateClob(columnLabel, reader, length);
	}

	public void updateNClob(int columnIndex, Reader reader, long length)
			throws SQLException {
		srcResultSet.updateNClob(columnIndex, reader, length);
	}

	public void updateNClob(String columnLabel, Reader reader, long length)
			throws SQLException {
		srcResultSet.updateNClob(columnLabel, reader, length);
	}

	public void updateNCharacterStream(int columnIndex, Reader x)
			throws SQLException {
		srcResultSet.updateNCharacterStream(columnIndex, x);
	}

	public void updateNCharacterStream(String columnLabel, Reader reader)
			throws SQLException {
		srcResultSet.updateNCharacterStream(columnLabel, reader);
	}

	public void updateAsciiStream(int columnIndex, InputStream x)
			throws SQLException {
		srcResultSet.updateAsciiStream(columnIndex, x);
	}

	public void updateBinaryStream(int columnIndex, InputStream x)
			throws SQLException {
		srcResultSet.updateBinaryStream(columnIndex, x);
	}

	public void updateCharacterStream(int columnIndex, Reader x)
			throws SQLException {
		srcResultSet.updateCharacterStream(columnIndex, x);
	}

	public void updateAsciiStream(String columnLabel, InputStream x)
			throws SQLException {
		srcResultSet.updateAsciiStream(columnLabel, x);
	}

	public void updateBinaryStream(String columnLabel, InputStream x)
			throws SQLException {
		srcResultSet.updateBinaryStream(columnLabel, x);
	}

	public void updateCharacterStream(String columnLabel, Reader reader)
			throws SQLException {
		srcResultSet.updateCharacterStream(columnLabel, reader);
	}

	public void updateBlob(int columnIndex, InputStream inputStream)
			throws SQLException {
		srcResultSet.updateBlob(columnIndex, inputStream);
	}

	public void updateBlob(String columnLabel, InputStream inputStream)
			throws SQLException {
		srcResultSet.updateBlob(columnLabel, inputStream);
	}

	public void updateClob(int columnIndex, Reader reader) throws SQLException {
		srcResultSet.updateClob(columnIndex, reader);
	}

	public void updateClob(String columnLabel, Reader reader)
			throws SQLException {
		srcResultSet.updateClob(columnLabel, reader);
	}

	public void updateNClob(int columnIndex, Reader reader)
			throws SQLException {
		srcResultSet.updateNClob(columnIndex, reader);
	}

	public void updateNClob(String columnLabel, Reader reader)
			throws SQLException {
		srcResultSet.updateNClob(columnLabel, reader);
	}

	/**
	 * Typed reads go to the source directly: asking for PATH_IDS as String.class returns the
	 * stored column, not the mapped path.
	 */
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		return srcResultSet.getObject(columnIndex, type);
	}

	public <T> T getObject(String columnLabel, Class<T> type)
			throws SQLException {
		return srcResultSet.getObject(columnLabel, type);
	}

	/**
	 * Decides the rewrite in three steps. A label other than PATH_IDS or PATH_NAMES, compared
	 * ignoring case, returns value untouched. Otherwise the current row's PATH_ID is read as a
	 * string from the source and looked up in config, and a miss also returns value. A hit returns
	 * idPath for PATH_IDS or namePath for PATH_NAMES. Example: if PATH_ID "x" maps to a Direction
	 * with namePath Sales/Orders, a PATH_NAMES read on that row returns Sales/Orders.
	 */
	private Object pathValue(String columnLabel, Object value) throws SQLException {
		// Computed once so the final choice between idPath and namePath needs no second
		// comparison. A null label yields false here and falls through to the PATH_NAMES check,
		// which also fails.
		boolean ids = "PATH_IDS".equalsIgnoreCase(columnLabel);
		if (!ids && !"PATH_NAMES".equalsIgnoreCase(columnLabel))
			return value;
		// Requires a PATH_ID column in the source; without one, the source's SQLException ends the
		// read even though the requested column exists. The read goes to the source, not to this
		// wrapper, so it cannot recurse. A null PATH_ID is passed to the map as a null key.
		Direction dir = config.get(srcResultSet.getString("PATH_ID"));
		// A missing entry falls back to the value already read, so rows without a mapped PATH_ID
		// still show their stored column.
		if (dir == null)
			return value;
		// Either field may itself be null, and then null is returned rather than the source value.
		return ids ? dir.idPath : dir.namePath;
	}

	/**
	 * Maps a 1-based index to its label through the source metadata on every call, so each index
	 * read costs one extra metadata lookup. The label, not the column name, is compared, so a
	 * query alias named PATH_IDS also triggers the rewrite.
	 */
	private String label(int columnIndex) throws SQLException {
		return srcResultSet.getMetaData().getColumnLabel(columnIndex);
	}
}
