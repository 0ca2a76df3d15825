/*
 * Builds a service error from any exception and turns it into an HTTP response. The constructor
 * finds a MatrixException in the cause chain, chooses the status, then fills a JSON object with
 * status, messages, causes, thread id and a shortened stack trace, printing each part to standard
 * output as it goes. The JSON keys come from the constants for the given serializer version. The
 * finished JSON text is kept, so getResponse and getFullMessage only return data computed once in
 * the constructor.
 */
package com.lanvebex.catia.dsmbse.implementations;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import jakarta.ws.rs.core.Response;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Erreur de l'API CRS
 */
public   class  dsmbseException extends ENOXExceptionER
{
private static final XLogger _logger=XLoggerFactory.getXLogger(dsmbseException.class);

private static final long serialVersionUID=1L;

/**
 * Replaced in the constructor; -1 is only the value before construction ends.
 */
private int _errorStatusCode=-1;

/**
 * Stays "{}" until the constructor has serialized the JSON object.
 */
private String _fullMessage="{}";

private ENOXJsonObjectBuilder _jobResponse=new ENOXJsonObjectBuilder();

public dsmbseException(Context ctx, Exception ex, SVersion pVersion)
{
// The base class receives the MatrixException found among the causes, if any, instead of the outer
// exception.
super(ctx, getMatrixException(ex)!=null ? getMatrixException(ex) : ex);
SVersion version=pVersion;
SVersionedConstants versionedConstants=SSerializerManager.getVersionedConstants(version);
// Searches again, this time the cause chain of the exception the base class holds.
MatrixException mex=getMatrixException(getFatherException());
// A database message carrying that error code maps to 409 Conflict; every other case keeps the
// status the base class computes.
_errorStatusCode=null!=mex && mex.getMessage().contains("#1502113") ? Response.Status.CONFLICT.getStatusCode() : getErrorStatusCode();
/* status de l'exception CRS */
String externalMessage=getExternalMessage();
// The database message, when one exists, takes the place of the base class's internal message.
String internalMessage=mex!=null ? mex.getMessage() : getInternalMessage();
Throwable exWS=getFatherException();
System.out.println("\n**************************************************************************************************************************************************************");
System.out.println("*\t<dsmbse ERROR> status: "+_errorStatusCode);
_jobResponse.add(versionedConstants.errorKey_status(),_errorStatusCode);
/* Nouveau message de l'exception CRS*/
System.out.println("*\t<dsmbse ERROR> message: "+externalMessage);
_jobResponse.add(versionedConstants.errorKey_message(),externalMessage);
// An empty string stands in when there is no father exception, so the field is always present in
// the JSON.
String fatherMessage=exWS!=null ? exWS.getMessage() : "";
System.out.println("*\t<dsmbse ERROR> internal message: "+internalMessage);
_jobResponse.add(versionedConstants.errorKey_internalMessage(),internalMessage);
System.out.println("*\t<dsmbse ERROR> father message: "+fatherMessage);
_jobResponse.add(versionedConstants.errorKey_fatherMessage(),fatherMessage);
/* Le context utilisateur au moment de l’exception */
System.out.println("*\t<dsmbse ERROR> Root Cause:");
_jobResponse.add(versionedConstants.errorKey_rootCause(),getRootCause());
/* la méthode Matrix appelées au moment de l’exception 1ere occurrence*/
System.out.println("*\t<dsmbse ERROR> Matrix Cause:");
_jobResponse.add(versionedConstants.errorKey_matrixCause(),getMatrixCause());
/* la dernière méthode modeler appelée au moment de l’exception*/
System.out.println("*\t<dsmbse ERROR> MBSE Modeler Cause:");
_jobResponse.add(versionedConstants.errorKey_mbseModelerCause(),getMBSEModelerCause());
/* le code d’erreur BE du first cause */
System.out.println("*\t<dsmbse ERROR> CRS First Cause:");
_jobResponse.add(versionedConstants.errorKey_crsCause(),getCRSFirstCause());
/* le thread Id*/
System.out.println("*\t<dsmbse ERROR> Thread: "+Thread.currentThread().getId());
_jobResponse.add(versionedConstants.errorKey_threadId(),Thread.currentThread().getId());
/* la stack trace au moment de l’exception*/
System.out.println("*\t<dsmbse ERROR> Stack:");
ENOXJsonArrayBuilder traces=new ENOXJsonArrayBuilder();{
StringWriter errors=new StringWriter();
printStackTrace(new PrintWriter(errors));
String[] lines=errors.toString().split("\n");
// Keeps at most the first 30 lines of the printed stack, for example 12 of 12 lines or 30 of 80.
int max=lines.length<30 ? lines.length : 30;
for(int ii=0;ii<max;ii++){traces.add(lines[ii].replace("\tat","    "));}
}_jobResponse.add(versionedConstants.errorKey_stackTrace(),traces);
System.out.println("**************************************************************************************************************************************************************\n");
_logger.debug("<<< DSMBSE - CATMBSEWebServicesException::getResponse");
// Serialized here; later changes to _jobResponse would not reach the response.
_fullMessage=_jobResponse.getJSONObjectString();
_logger.debug(">>> DSMBSE - CATMBSEWebServicesException::CATMBSEWebServicesException");
_logger.debug("<<< DSMBSE - CATMBSEWebServicesException::CATMBSEWebServicesException");
}

public Response getResponse()
{
_logger.debug(">>> DSMBSE - CATMBSEWebServicesException::getResponse");
// Status and body both come from the values fixed in the constructor.
return Response.status(_errorStatusCode).entity(_fullMessage).build();
}

public String getFullMessage()
{
return _fullMessage;
}

private ENOXJsonObjectBuilder getMBSEModelerCause()
{
StackTraceElement[] stack=getStackTrace();
StackTraceElement stacktrace=null;
int i=0;
// Walks frames from the top of the stack and stops at the first match.
while(stacktrace==null&&stack.length>(i+1))
{
StackTraceElement element=stack[i++];
List<String> exceptions=getExceptionsNameOfErrorMethodOccured(element);
// A frame matches when the exception names returned for its method include SystemModelerException.
if(exceptions!=null && exceptions.contains(SystemModelerException.class.getCanonicalName()))
{
stacktrace=element;
}
}
// An empty JSON object is returned when no frame matches, so the key is still written.
return stacktrace!=null ? getStackInfo(stacktrace) : new ENOXJsonObjectBuilder();
}

/**
 * Same scan as getMBSEModelerCause, matching MatrixException instead.
 */
private ENOXJsonObjectBuilder getMatrixCause()
{
StackTraceElement[] stack=getStackTrace();
StackTraceElement stacktrace=null;
int i=0;
while(stacktrace==null&&stack.length>(i+1))
{
StackTraceElement element=stack[i++];
List<String> exceptions=getExceptionsNameOfErrorMethodOccured(element);
if(exceptions!=null && exceptions.contains(MatrixException.class.getCanonicalName()))
{
stacktrace=element;
}
}
return stacktrace!=null ? getStackInfo(stacktrace) : new ENOXJsonObjectBuilder();
}

private static MatrixException getMatrixException(Throwable ex)
{
	MatrixException cause=null;
	if(null!=ex)
	{
		// The search starts at the cause, so an exception that is itself a MatrixException is not
		// returned.
		Throwable t=ex.getCause();
		while (t!=null && !(t instanceof MatrixException)) 
		{
			t=t.getCause();
		}
		if(null!=t)
		{
			// Returns a new MatrixException built around the one found, not the found object
			// itself; null when the input is null or no cause matches.
			cause=new MatrixException(t);
		}
	}
    return cause;
}
}
