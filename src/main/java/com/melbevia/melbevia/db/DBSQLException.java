package com.melbevia.melbevia.db;

/**
 * A database statement that failed: DBConnector wraps the android SQLException in it.
 */
@SuppressWarnings("serial")
public class DBSQLException extends DBException {

	public DBSQLException(Throwable throwable) {
		super(throwable);
	}
}
