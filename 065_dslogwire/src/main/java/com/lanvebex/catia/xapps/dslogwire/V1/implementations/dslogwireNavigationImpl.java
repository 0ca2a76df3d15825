/*
 * Exposes wire navigation queries, each run inside an ENOXTransaction opened on the caller's
 * context. Every query method follows the same path: obtain the ILogWireNavigation interface
 * through navigationItf, parse the JSON request into a list of string lists, reject an empty parse
 * with a 400, then hand both the parsed lists and the original JSON to the interface method of the
 * same name and return its JSON builder. CATEleLogException from parsing or navigation is rethrown
 * as ENOXException carrying its own status code. No state is kept between calls, and the interface
 * is looked up again each time.
 */
package com.lanvebex.catia.xapps.dslogwire.V1.implementations;

import com.lanvebex.catia.elec.interfaces.ILogWireNavigation;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.catia.xapps.dslogwire.interfaces.IdslogwireNavigation;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * Six navigation methods repeat the same steps verbatim, so a change to validation, error mapping
 * or transaction use has to be made in each of them.
 */
public class dslogwireNavigationImpl implements IdslogwireNavigation{
	
	/**
	 * Of these constants only STATUS_CODE_400 is used in this class, both for a missing interface
	 * and for an empty parse result.
	 */
	final static protected int STATUS_CODE_200 = 200;
	final static protected int STATUS_CODE_400 = 400;
	final static protected int STATUS_CODE_403 = 403;
	final static protected int STATUS_CODE_500 = 500;
	
	
	/**
	 * Returns the connected-wire JSON built by ILogWireNavigation for the parsed ports; nothing is
	 * added to or checked on the returned builder, so a null from the delegate is returned as is.
	 */
	public ENOXJsonObjectBuilder getConnectedWires(@context Context i_context, JsonObject ijson_input) throws ENOXException
	{
		
		// The onExecute body runs when execute(i_context) is called, and the anonymous subclass
		// reads i_context and ijson_input captured from the enclosing call.
		return (ENOXJsonObjectBuilder) new ENOXTransaction<ENOXJsonObjectBuilder>(true) 
		{
			public ENOXJsonObjectBuilder onExecute() throws ENOXException 
			{
				// Stays null until parsing; the empty check below needs
				// parseLogicalOccRequestPayload to return a list.
				List<List<String>> olist_ownerPort = null;
				
				ENOXJsonObjectBuilder ojson_builder = null;
				try
				{

					// Looked up on every call; navigationItf turns any lookup failure into a 400
					// before the payload is parsed.
					ILogWireNavigation iLogWireNavigationItf = navigationItf();
					
					//Get physicalid of the port
					olist_ownerPort = iLogWireNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					
					// An empty parse stops the request with a 400 and a fixed message, so the
					// navigation method is only reached with at least one parsed entry.
					if (olist_ownerPort.isEmpty())
					{
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}
					// Both the parsed ports and the full original request are passed on.
					ojson_builder = iLogWireNavigationItf.getConnectedWires(i_context,olist_ownerPort, ijson_input);
				}
				catch (CATEleLogException e)
				{
					// The electrical layer's status code and message reach the client unchanged,
					// with the original exception kept as the cause.
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				 }

				
				return ojson_builder;
			}
		}.execute(i_context);		
	}
	
	/**
	 * Same steps as getConnectedWires; only the final call differs, here getConnectedComponents.
	 */
	public ENOXJsonObjectBuilder getConnectedComponents(@context Context i_context, JsonObject ijson_input) throws ENOXException
	{
		
		return (ENOXJsonObjectBuilder) new ENOXTransaction<ENOXJsonObjectBuilder>(true) 
		{
			public ENOXJsonObjectBuilder onExecute() throws ENOXException 
			{
				List<List<String>> olist_ownerPort = null;
				
				ENOXJsonObjectBuilder ojson_builder = null;
				try
				{

					ILogWireNavigation iLogWireNavigationItf = navigationItf();

					//Get physicalid of the port
					olist_ownerPort = iLogWireNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					
					if (olist_ownerPort.isEmpty())
					{
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}
					ojson_builder = iLogWireNavigationItf.getConnectedComponents(i_context,olist_ownerPort, ijson_input);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				 }

				
				return ojson_builder;
			}
		}.execute(i_context);		
	}
	
	
	/**
	 * Same steps again, delegating to getConnectedConnector.
	 */
	public ENOXJsonObjectBuilder getConnectedConnector(@context Context i_context, JsonObject ijson_input) throws ENOXException
	{
		
		return (ENOXJsonObjectBuilder) new ENOXTransaction<ENOXJsonObjectBuilder>(true) 
		{
			public ENOXJsonObjectBuilder onExecute() throws ENOXException 
			{
				List<List<String>> olist_ownerPort = null;
				
				ENOXJsonObjectBuilder ojson_builder = null;
				try
				{
			
					ILogWireNavigation iLogWireNavigationItf = navigationItf();
					
					//Get physicalid of the port
					olist_ownerPort = iLogWireNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					
					if (olist_ownerPort.isEmpty())
					{
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}
					ojson_builder = iLogWireNavigationItf.getConnectedConnector(i_context,olist_ownerPort, ijson_input);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				 }

					return ojson_builder;
			}
		}.execute(i_context);		
	}

	@Override
	public ENOXJsonObjectBuilder getWireInstances(Context i_context, JsonObject ijson_input) throws ENOXException
	{
		return (ENOXJsonObjectBuilder) new ENOXTransaction<ENOXJsonObjectBuilder>(true) 
		{
			public ENOXJsonObjectBuilder onExecute() throws ENOXException 
			{
				List<List<String>> olist_ownerPort = null;
				
				ENOXJsonObjectBuilder ojson_builder = null;
				try
				{

					ILogWireNavigation iLogWireNavigationItf = navigationItf();
					
					//Get physicalid of the port
					olist_ownerPort = iLogWireNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					
					if (olist_ownerPort.isEmpty())
					{
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}
					ojson_builder = iLogWireNavigationItf.getWireInstances(i_context,olist_ownerPort, ijson_input);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				 }

				
				return ojson_builder;
			}
		}.execute(i_context);
	}
	
	/**
	 * Same steps, delegating to getCableInstance.
	 */
	@Override
	public ENOXJsonObjectBuilder getCableInstance(Context i_context, JsonObject ijson_input) throws ENOXException
	{
		return (ENOXJsonObjectBuilder) new ENOXTransaction<ENOXJsonObjectBuilder>(true) 
		{
			public ENOXJsonObjectBuilder onExecute() throws ENOXException 
			{
				List<List<String>> olist_ownerPort = null;
				
				ENOXJsonObjectBuilder ojson_builder = null;
				try
				{

					ILogWireNavigation iLogWireNavigationItf = navigationItf();
					
					//Get physicalid of the port
					olist_ownerPort = iLogWireNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					
					if (olist_ownerPort.isEmpty())
					{
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}
					ojson_builder = iLogWireNavigationItf.getCableInstance(i_context,olist_ownerPort, ijson_input);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				 }

				
				return ojson_builder;
			}
		}.execute(i_context);
	}
	
	/**
	 * Same steps, delegating to getHarnessContent.
	 */
	@Override
	public ENOXJsonObjectBuilder getHarnessContent(Context i_context, JsonObject ijson_input) throws ENOXException
	{
		return (ENOXJsonObjectBuilder) new ENOXTransaction<ENOXJsonObjectBuilder>(true) 
		{
			public ENOXJsonObjectBuilder onExecute() throws ENOXException 
			{
				List<List<String>> olist_ownerPort = null;
				
				ENOXJsonObjectBuilder ojson_builder = null;
				try
				{

					ILogWireNavigation iLogWireNavigationItf = navigationItf();
					
					//Get physicalid of the port
					olist_ownerPort = iLogWireNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					
					if (olist_ownerPort.isEmpty())
					{
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}
					ojson_builder = iLogWireNavigationItf.getHarnessContent(i_context,olist_ownerPort, ijson_input);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				 }

				
				return ojson_builder;
			}
		}.execute(i_context);
	}
	
	/**
	 * Same steps, delegating to getHarness.
	 */
	@Override
	public ENOXJsonObjectBuilder getHarness(Context i_context, JsonObject ijson_input) throws ENOXException
	{
		return (ENOXJsonObjectBuilder) new ENOXTransaction<ENOXJsonObjectBuilder>(true) 
		{
			public ENOXJsonObjectBuilder onExecute() throws ENOXException 
			{
				List<List<String>> olist_ownerPort = null;
				
				ENOXJsonObjectBuilder ojson_builder = null;
				try
				{

					ILogWireNavigation iLogWireNavigationItf = navigationItf();
					
					//Get physicalid of the port
					olist_ownerPort = iLogWireNavigationItf.parseLogicalOccRequestPayload(i_context, ijson_input);
					
					if (olist_ownerPort.isEmpty())
					{
						throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object");
					}
					ojson_builder = iLogWireNavigationItf.getHarness(i_context,olist_ownerPort, ijson_input);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				 }

				
				return ojson_builder;
			}
		}.execute(i_context);
	}

	/**
	 * Returns null for every input without any lookup or transaction, and declares a broad
	 * Exception rather than ENOXException.
	 */
	public List<String> getOwnerOfPort(Context context, String physicalId) throws Exception {
		return null;
	}

	/**
	 * The wire navigation interface; failing to get it is a 400, as in the dslognet navigation.
	 */
	private static ILogWireNavigation navigationItf() throws ENOXException {
		// Any Exception from the provider is caught, not only CATEleLogException, and replaced by
		// a fixed 400 and message, so a status carried by the cause is not used.
		try {
			return CATEleLogItfProvider.getLogWireNavigationItf();
		} catch (Exception e) {
			throw new ENOXException(STATUS_CODE_400, "Failed to Find Connected Object", e);
		}
	}

}
