package com.melbevia.melbevia.db;

@SuppressWarnings("serial")
public class DALException extends Exception {
	/**
	 * Hidden so that every DALException carries a message, a cause, or both.
	 */
	@SuppressWarnings("unused")
	private DALException() {
	}
	
	public DALException(String message) {
		super(message);
	}
	
	public DALException(Throwable throwable) {
		super(throwable);
	}

	public DALException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
	
}
