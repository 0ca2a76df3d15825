/*
 * Carries a numeric status code alongside the message, with an optional internal message and
 * wrapped exception; callers read the code through getStatusCode.
 */
package com.lanvebex.catia.elec.services;

public class CATEleLogException extends Exception {
	private int _errorStatusCode = 0;
	private String _internalMessage = "";
	private Throwable _fatherException = null;;
	private static final long serialVersionUID = 1962073020220513L;

	/**
	 * With no explicit code, the status defaults to 500.
	 */
	public CATEleLogException(String errorCode) {
		super(errorCode);
		_errorStatusCode = 500;
	}

	public CATEleLogException(int iReturnCode, String errorCode) {
		super(errorCode);
		_errorStatusCode = iReturnCode;
	}

	public CATEleLogException(int iReturnCode, String errorCode, String internalMessage) {
		super(errorCode);
		_errorStatusCode = iReturnCode;
		_internalMessage = internalMessage;
	}

	/**
	 * The wrapped exception is kept in its own field rather than passed to super, so getCause
	 * returns null unless initCause is called.
	 */
	public CATEleLogException(int iReturnCode, String msg, Throwable fatherException) {
		super(msg);
		_fatherException = fatherException;
		_errorStatusCode = iReturnCode;
	}

	public CATEleLogException(int iReturnCode, String msg, String internalMessage, Throwable fatherException) {
		super(msg);
		_fatherException = fatherException;
		_internalMessage = internalMessage;
		_errorStatusCode = iReturnCode;
	}


	public int getStatusCode() {
		return _errorStatusCode;
	}
}
