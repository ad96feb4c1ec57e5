package com.melbevia.melbevia.db;

@SuppressWarnings("serial")
public class DBException extends Exception {
	/**
	 * Hidden so that every DBException carries a message, a cause, or both.
	 */
	@SuppressWarnings("unused")
	private DBException() {
	}
	
	public DBException(String message) {
		super(message);
	}
	
	public DBException(Throwable throwable) {
		super(throwable);
	}

	public DBException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
	
}
