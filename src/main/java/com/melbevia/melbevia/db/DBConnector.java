/*
 * Keeps one process-wide SQLite connection behind a static instance and forwards SQL work to it,
 * wrapping the platform's SQLite exceptions in the program's own DB exception types. initialize
 * builds the instance and opens the writable database, which runs onCreate or onUpgrade when the
 * stored schema version differs. Every data method then works on that shared handle, so initialize
 * must come first, and finish closes the handle and drops the instance. The data methods are
 * synchronized on the instance, so calls from different threads run one at a time.
 */
package com.melbevia.melbevia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import com.utils.MyLog;

import java.util.Map;

public class DBConnector extends SQLiteOpenHelper {

	private static final String TAG = DBConnector.class.getSimpleName();

	private static Context m_context = null;

	//********************************************************************************
	// Instance of the class
	//********************************************************************************

	private static DBConnector instance = null;

	//********************************************************************************
	// Utils
	//********************************************************************************

	// Doubles single quotes for use inside SQL string literals
	public static String Q(String s) {
		// For example, O'Brien becomes O''Brien, so the value can sit between single quotes in
		// hand-built SQL such as the text passed to rawQuery, which takes no bind arguments.
		return s.replace("'", "''");
	}

	//********************************************************************************
	// Db actions
	//********************************************************************************

	//Database

	private static final String DATABASE_NAME = "Melbevia.db";
	/**
	 * Raising this number makes the next open call onUpgrade with the stored and new versions;
	 * upgradToVersion holds the step for each number.
	 */
	private static final int DB_VERSION = 7;

	public static final String DB_COLUMN_ID = "_id";
	public static final String DB_COLUMN_STATE = "record_state";
	public static final String DB_COLUMN_RESULT = "operation_result";
	public static final String DB_RECORD_CREATION_TIME = "creation_timestamp";

	/**
	 * Set by openDataBase and cleared by closeDataBase; the data methods use it directly and
	 * expect it to be open.
	 */
	private SQLiteDatabase sqlite = null;

	private void openDataBase() throws DBException {
		try {
			// Opening can create the file or run onCreate/onUpgrade first, and a failure there
			// comes back wrapped as DBException.
			sqlite = getWritableDatabase();
		} catch (SQLiteException e) {
			throw new DBException(e);
		}
	}

	private void closeDataBase() throws DBException {
		if (sqlite == null || !sqlite.isOpen())
			throw new DBException(
					"Attempt to call closeDataBase() on closed database");

		try {
			sqlite.close();
		} catch (SQLiteException e) {
			throw new DBException(e);
		} finally {
			// Cleared even when close fails, so the handle is not reused after a close attempt.
			sqlite = null;
		}
	}

	private DBConnector(final Context context) throws DBException {
		super(context, DATABASE_NAME, null, DB_VERSION);
	}

	/**
	 * Only the first call has effect; later calls keep the existing instance and ignore their
	 * context until finish clears it.
	 */
	public static synchronized void initialize(final Context context) throws DBException {
		if (instance == null) {
			instance = new DBConnector(context);
			instance.openDataBase();
			MyLog.i(false, TAG, "Database initialized");
		}
	}

	public static void finish() throws DBException{
		if (instance != null) {
			instance.closeDataBase();
			instance = null;
			MyLog.i(false, TAG, "Database finalized");

		}
	}

	public synchronized void rawSQL(String sql, Object[] bindArgs) throws DBSQLException {
		try {
			sqlite.execSQL(sql, bindArgs);
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}

	public synchronized void rawSQL(String sql) throws DBSQLException {
		try {
			sqlite.execSQL(sql, new Object[] {});
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}

	/**
	 * Runs the statements in array order; the first failing one throws and the rest are skipped,
	 * while earlier ones stay applied unless the caller wrapped the batch in a transaction.
	 */
	public synchronized void rawSQL(String[] sql) throws DBSQLException {
		for (String str : sql) {
			rawSQL(str);
		}
	}

	public synchronized int update(String table, ContentValues values,
			String whereClause, String[] whereArgs) throws DBSQLException {
		try {
			return sqlite.update(table, values, whereClause, whereArgs);
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}

	public synchronized long insert(String table, ContentValues values)
			throws DBSQLException {
		try {
			return sqlite.insert(table, null, values);
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}

	public synchronized long delete(String table, String whereClause, String[] whereArgs)
			throws DBSQLException {
		try {
			return sqlite.delete(table, whereClause, whereArgs);
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}

	/**
	 * The caller owns the returned cursor and must close it; grouping and having are always null
	 * here.
	 */
	public synchronized Cursor query(String table, String[] columns, String whereClause,
			String[] whereArgs, String sortOrder)
					throws DBSQLException {
		try {
			return sqlite.query(table, columns, whereClause,
					whereArgs, null, null, sortOrder);
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}
	public synchronized Cursor query(String table, String[] columns)
			throws DBSQLException {
		return query(table, columns, null, null, null);
	}

	public synchronized Cursor rawQuery(String query)
			throws DBSQLException {
		try {
			return sqlite.rawQuery(query,null );
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}

	/**
	 * Pair with endTransaction in a finally block; the work commits only if
	 * setTransactionSuccessful was called in between, otherwise endTransaction rolls it back.
	 */
	public synchronized void beginTransaction() throws DBSQLException {
		try {
			sqlite.beginTransaction();
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}
	}

	public synchronized void endTransaction() {
		sqlite.endTransaction();
	}

	public synchronized void setTransactionSuccessful() throws DBSQLException {
		sqlite.setTransactionSuccessful();
	}

	/**
	 * The builder rewrites each requested projection name through projectionMap, so callers can
	 * ask for names that map to real column expressions of the table.
	 */
	public synchronized Cursor queryWithProjectionMap(String table,
			Map<String, String> projectionMap, String[] projection, 
			String whereClause, String[] whereArgs, String sortOrder)
					throws DBSQLException {
		try {
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
			queryBuilder.setTables(table);
			queryBuilder.setProjectionMap(projectionMap);
			return queryBuilder.query(sqlite,projection, whereClause,
					whereArgs, null, null, sortOrder);
		} catch (SQLException e) {
			throw new DBSQLException(e);
		}

	}

	/**
	 * Returns null when no instance exists and m_context is null, so callers must check the result
	 * unless initialize has run.
	 */
	public static synchronized DBConnector getInstance() throws DBException {
		if (instance == null) {
			if (m_context != null) {
				initialize(m_context);
			}
		}
		return instance;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		MyLog.w(false, TAG, "Upgrading database from version = <" + oldVersion
				+ "> to version = <" + newVersion + ">");

		for (int version = oldVersion + 1; version <= newVersion; version++) { //Apply every intermediate upgrade step-by-step
			upgradToVersion(db, version);
		}
	}

	/**
	 * Versions other than 7 drop the constants table and rerun onCreate; 7 needs no change.
	 * Upgrading from 5 to 7 thus runs step 6, which drops the table, then step 7, which does
	 * nothing.
	 */
	private void upgradToVersion(SQLiteDatabase db, int version) {
		switch (version) {
		case 7:
			break;
		default:
			db.execSQL("DROP TABLE IF EXISTS constants");
			this.onCreate(db);
			break;
		}
	}

	/**
	 * Works without an instance: it scans the app's database names, logs each one, and deletes the
	 * file only when a name equals DATABASE_NAME.
	 */
	public static void deleteDatabase(Context context) {
		String[] DBs = context.databaseList();
		for (String db : DBs) {
			MyLog.i(false, TAG, "DBs = " + db);
			if (db.equals(DATABASE_NAME)) {
				context.deleteDatabase(DATABASE_NAME);
				MyLog.i(false, TAG, "Database deleted!");
				break;
			}
		}
	}
}
