/*
 * Carries an error code and an HTTP response status for modeler failures, and the status defaults
 * to 500 when none is given. Message text is resolved in order: a MatrixException cause's own
 * message, then the error code looked up in the "CATSystemModelerException" bundle for the locale,
 * then fallbacks to the code, the code with its detail, or the cause's message.
 */
package com.lanvebex.catia.mbse.modeler;

import jakarta.ws.rs.core.Response;

import java.util.Locale;
import java.util.ResourceBundle;

import matrix.util.MatrixException;

public class SystemModelerException extends Exception {
	
	private static final long serialVersionUID 		= 8802462753134659211L;
	
	private static ResourceBundle _messages 		= null;
	private static final String _bundleName 		= "CATSystemModelerException";

	private String errorCode;
	private Response.Status status;
	private String detailMessage;

	private static final Response.Status defaultStatus = Response.Status.INTERNAL_SERVER_ERROR;

	public SystemModelerException(String citerror, Response.Status status) 
	{
		super ("FLModelerException: " + citerror);
		errorCode = citerror;
		this.status = status;

		if (_messages == null) 
		{
		} 
	}

	public SystemModelerException(String citerror, String detailMessage) 
	{
		// The detail message is used only when no bundle is available.
		this(citerror, defaultStatus);
		this.errorCode = citerror; 
		this.detailMessage = detailMessage;
	}

	public SystemModelerException(String citerror, Response.Status status, Throwable cause) 
	{
		super ("FLModelerException: " + citerror, cause);
		errorCode = citerror; 
		this.status = status; 
	}

	public SystemModelerException( String citerror) 
	{
		this( citerror, defaultStatus );     
	}

	public SystemModelerException( String citerror, Throwable cause) 
	{
		this( citerror, defaultStatus, cause );     
	}
	
	/**
	 * Cause-only constructors leave errorCode null, so without a bundle the message falls back to
	 * the cause's message.
	 */
	public SystemModelerException(Throwable cause, Response.Status status) 
	{
		super(cause); 
		this.status = status;
	}     
	
	public SystemModelerException(Throwable cause) 
	{
		this(cause, defaultStatus);
	}     
	
	public Response.Status getStatus() 
	{
		return status;
	}

	/**
	 * message for the default locale
	 */
	@Override
	public String getMessage( ) 
	{
		// A null locale selects the static bundle field instead of a bundle lookup.
		return getMessage( null );
	}

	/**
	 * will only evaluate the cause message
	 */
	public String getCauseMessage() 
	{
		Throwable cause = this.getCause();
		if (cause != null) 
		{
			return cause.getMessage();
		}
		return null;
	}

	/**
	 * a MatrixException cause gives its own message, otherwise the localized error message
	 */
	public String getMessage( Locale locale) 
	{
		Throwable cause = this.getCause();
		// A MatrixException cause wins over any error code or bundle text.
		if (cause instanceof MatrixException) 
		{
			return cause.getMessage();
		}
		return _getMessage( locale );
	}

	/**
	 * will evaluate the detailed error message
	 */
	private String _getMessage( Locale locale )
	{
		ResourceBundle bundle = null;
		if( locale == null ) 
		{
			bundle = _messages;
		} 
		else 
		{
			try 
			{
				// A failed lookup, such as a MissingResourceException, is swallowed and leaves
				// bundle null, so the fallbacks below apply.
				bundle = ResourceBundle.getBundle( _bundleName, locale );
			} 
			catch( Exception ignore ) { }
		}

		// With no bundle and no code, the result is the cause's message, or null when there is no
		// cause.
		if (bundle == null && errorCode == null) 
		{
			return this.getCauseMessage( );
		}

		if (bundle == null && errorCode != null) 
		{
			// Code "E1" with detail "x" gives "E1: x". Without a detail, execution falls through
			// and the code is returned alone.
			if (detailMessage != null) 
			{
				return errorCode + ": " + detailMessage;
			}
		}
		
		// An error code that is not a key in the bundle is returned as it is.
		return ( bundle == null  ? 	errorCode 
							: 
							( errorCode == null ? 
									null 
									: ( bundle.containsKey(errorCode) ? bundle.getString(errorCode) : errorCode ) ) );
	}
}
