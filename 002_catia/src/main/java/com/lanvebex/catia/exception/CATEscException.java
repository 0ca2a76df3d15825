/*
 * Checked exception that carries a numeric status code, an optional internal message kept apart
 * from the public message, and an optional wrapped throwable, all read back through the three
 * getters.
 */
package com.lanvebex.catia.exception;

public class CATEscException extends Exception {
	private static final long serialVersionUID = 4062477609032879884L;
	private int _errorStatusCode = 0;
	private String _internalMessage = "";
	private Throwable _fatherException = null;

	public CATEscException(String message) {
		super(message);
		// Only this constructor picks a code by itself, 500; every constructor overwrites the
		// field's initial 0, so 0 is never what getStatusCode returns unless a caller passes it.
		_errorStatusCode = 500;
	}

	public CATEscException(int statusCode, String message) {
		super(message);
		_errorStatusCode = statusCode;
	}

	public CATEscException(int statusCode, String message, String internalMessage) {
		super(message);
		_errorStatusCode = statusCode;
		_internalMessage = internalMessage;
	}

	public CATEscException(int statusCode, String message, Throwable fatherException) {
		super(message);
		// The wrapped throwable is kept only in this field and read through get_fatherException;
		// it is not handed to the superclass constructor as a cause.
		_fatherException = fatherException;
		_errorStatusCode = statusCode;

	}

	public CATEscException(int statusCode, String message, String internalMessage, Throwable fatherException) {
		super(message);
		_fatherException = fatherException;
		_internalMessage = internalMessage;
		_errorStatusCode = statusCode;

	}

	public int getStatusCode() {
		return _errorStatusCode;
	}

	public String get_internalMessage() {
		return _internalMessage;
	}

	public Throwable get_fatherException() {
		return _fatherException;
	}

}
