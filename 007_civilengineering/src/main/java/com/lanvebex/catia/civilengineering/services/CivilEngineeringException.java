/*
 * Carries an HTTP status and a localized message for civil engineering failures. The two
 * code-based constructors store an NLS code and optional format arguments, then resolve the status
 * and text from the CATCivilStringResources bundle. The third constructor takes both values
 * directly and never touches the bundle.
 */
package com.lanvebex.catia.civilengineering.services;

import java.net.HttpURLConnection;
import java.util.ResourceBundle;

public class CivilEngineeringException extends Exception {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Error properties
	 */
    private static final String _stringProperties = "CATCivilStringResources";
	private static ResourceBundle _errorBundle = null;

	/**
	 * Default status code for error response
	 */
	private int _errorStatusCode = HttpURLConnection.HTTP_INTERNAL_ERROR;
	private String _message = "";
	private String _nlsCode;
	private final String[] _errorMsgParams;
	
	public CivilEngineeringException(String errorCode) {
		_nlsCode = errorCode;
		_errorMsgParams = null;
		
		// These calls must follow the assignments above, because both lookups build their keys
		// from _nlsCode and the message formats _errorMsgParams.
		_errorStatusCode = _getHttpCode();
		_message = _getMessage();
	}
	
	public CivilEngineeringException(String errorCode, String[] msgParams) {
		_nlsCode = errorCode;
		_errorMsgParams = msgParams;
		
		_errorStatusCode = _getHttpCode();
		_message = _getMessage();
	}
	
    public CivilEngineeringException(int httpCode, String message)
    {
        _errorStatusCode = httpCode;
        _message = message;
        
        _nlsCode = null;
        _errorMsgParams = null;
    }
    
	public int getStatusCode() {
		return _errorStatusCode;
	}

	@Override
	public String getMessage() {
		return _message;
	}

	/**
	 * Retrieve the http code associated to the error code
	 */
	private int _getHttpCode() {
		// Reads "<code>.httpcode". When that key is absent or empty, the status stays at the
		// field's initial 500 (HTTP_INTERNAL_ERROR), which field initializers set before the
		// constructor body runs.
		String httpCode = this.getBundle().containsKey(_nlsCode + ".httpcode")
				? this.getBundle().getString(_nlsCode + ".httpcode") : null;
		if (null == httpCode || httpCode.isEmpty()) {
			return _errorStatusCode;
		} else {
			return Integer.valueOf(httpCode);
		}
	}

	/**
	 * Retrieve the message associated to the error code
	 */
	private String _getMessage() {
		return _getMessageFromBundle();
	}

	private String _getMessageFromBundle() {
		// A missing or empty "<code>.msg" yields the code itself. Otherwise the arguments are
		// filled in: with msg "Item %s not found" and params {"A1"}, the result is "Item A1 not
		// found". The array cast spreads params as separate format arguments.
		String msg = this.getBundle().containsKey(_nlsCode + ".msg")
				? this.getBundle().getString(_nlsCode + ".msg") : null;
		if (null == msg || msg.isEmpty()) {
			return this._nlsCode;
		} else {
			if (null == _errorMsgParams) {
				return msg;
			} else {
				return String.format(msg, (Object[]) _errorMsgParams);
			}
		}
	}

    private ResourceBundle getBundle(){
    	// Loads the bundle once into a static field shared by all instances. A load that throws is
    	// swallowed and leaves the field null, so a later call tries again.
    	if(_errorBundle==null)
    	{
    		try
    		{
    			_errorBundle = ResourceBundle.getBundle(_stringProperties);
    		} catch (Exception e) {
    		}
    	}
		return _errorBundle;
	}
}
