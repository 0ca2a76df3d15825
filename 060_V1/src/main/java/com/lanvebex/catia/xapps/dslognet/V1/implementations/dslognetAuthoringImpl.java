/*
 * Exposes six creation services for logical nets, net groups, their instances, connectors and
 * pins, and all six follow one pattern. A method first checks that the JSON input holds a required
 * key ("items" or "instances") through checkJsonKey from dslognetImplBase, so a malformed request
 * fails with 400 before any transaction starts. It then runs an ENOXTransaction whose onExecute
 * fetches the ILogNetAuthoring interface from CATEleLogItfProvider and delegates with the same
 * context and input, returning the created IDs. A CATEleLogException becomes an ENOXException that
 * keeps its status code and message, and a failure to get the interface becomes 500.
 */
package com.lanvebex.catia.xapps.dslognet.V1.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetAuthoring;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.catia.xapps.dslognet.interfaces.IdslognetAuthoring;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * Implementation of services available from Service Host
 */
public class dslognetAuthoringImpl extends dslognetImplBase implements IdslognetAuthoring{
	/**
	   * Service to create Logical NetGroup
	   * @param i_context
	   * @param ijson_input
	   * 
	   * @throws ENOXException
	   */
	  @Override
	public List<String> createNetGroups(final Context i_context, final JsonObject ijson_input)
			      throws ENOXException
	  {
		  // The NLS error text is looked up before the key is tested, so a failing message lookup
		  // ends the request even when "items" is present.
		  try{
			  checkJsonKey(i_context, ijson_input, "items", NLSMessage.getMessage(i_context, "dslog", "ENOXLogical.CreateLogItems.ItemsInputError", new String[0]));
		  }
		  catch(CATEleLogException e) {
			  // Re-thrown as ENOXException with the lookup failure's status code and message,
			  // keeping the original as cause.
			  throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		  }
		
	    // The creation runs in onExecute, which execute(i_context) invokes; the list onExecute
	    // returns becomes this method's result.
	    return new ENOXTransaction<List<String>>(true) {
	      @Override
	      public List<String> onExecute() throws ENOXException {

	        ILogNetAuthoring logNetAuthoringItf = null;
	        List<String> oListIDs = null;
	        try {
	          // Any exception from the provider, checked or runtime, is caught here and reported
	          // as 500.
	          logNetAuthoringItf = CATEleLogItfProvider.getLogNetAuthoringItf();
	        } 
	        catch (Exception e) {
	        	throw new ENOXException(STATUS_CODE_500, "Failed to create NetGroups", e);
	        }
	        // If the provider returns null, nothing is created and the method returns null instead
	        // of failing.
	        if (null != logNetAuthoringItf) {
	          try {
	            // The whole JSON input is forwarded as is; this class checks only that the
	            // required key exists, not what its entries hold.
	            oListIDs = logNetAuthoringItf.createNetGroups(i_context, ijson_input);
	          }
	          catch (CATEleLogException e) {
	             // Keeps the service's own status code, so the caller sees, for instance, a 400
	             // from the interface rather than a generic 500.
	             throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
	          }

	        }

	        return oListIDs;
	      }
	    }.execute(i_context);
	  }
	  
	  /**
	   * Service to create Logical Nets
	   * @param i_context
	   * @param ijson_input
	   * 
	   * @throws ENOXException
	   */
	  @Override
	public List<String> createNets(final Context i_context, final JsonObject ijson_input)
			      throws ENOXException
	  {
		  // Same precheck as createNetGroups: a missing "items" key yields 400 with the same NLS
		  // message.
		  try{
			  checkJsonKey(i_context, ijson_input, "items", NLSMessage.getMessage(i_context, "dslog", "ENOXLogical.CreateLogItems.ItemsInputError", new String[0]));
		  }
		  catch(CATEleLogException e) {
			  throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		  }
		
	    return new ENOXTransaction<List<String>>(true) {
	      @Override
	      public List<String> onExecute() throws ENOXException {

	        ILogNetAuthoring logNetAuthoringItf = null;
	        List<String> oListIDs = null;
	        try {
	          logNetAuthoringItf = CATEleLogItfProvider.getLogNetAuthoringItf();
	        } 
	        catch (Exception e) {
	        	throw new ENOXException(STATUS_CODE_500, "Failed to create Equipment", e);
	        }
	        if (null != logNetAuthoringItf) {
	          try {
	            // Differs from createNetGroups only in the delegated call; the error handling
	            // around it is the same.
	            oListIDs = logNetAuthoringItf.createNets(i_context, ijson_input);
	          }
	          catch (CATEleLogException e) {
	             throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
	          }

	        }

	        return oListIDs;
	      }
	    }.execute(i_context);
	  }
	  
	  /**
	   * Service to create Logical NetGroup Instances
	   * @param i_context
	   * @param ijson_input
	   * 
	   * @throws ENOXException
	   */
	  @Override
	public List<String> createNetGroupInstances(final Context i_context, final String is_rootID, final JsonObject ijson_input)
			      throws ENOXException
	  {
		  // Instance creation requires an "instances" key instead of "items" and uses its own NLS
		  // message key.
		  try{
			  checkJsonKey(i_context, ijson_input, "instances", NLSMessage.getMessage(i_context, "dslog", "ENOXLogical.CreateInstance.InstancesInputError", new String[0]));
		  }
		  catch(CATEleLogException e) {
			  throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		  }
		
	    return new ENOXTransaction<List<String>>(true) {
	      @Override
	      public List<String> onExecute() throws ENOXException {

	        ILogNetAuthoring logNetAuthoringItf = null;
	        List<String> oListIDs = null;
	        try {
	          logNetAuthoringItf = CATEleLogItfProvider.getLogNetAuthoringItf();
	        } 
	        catch (Exception e) {
	        	throw new ENOXException(STATUS_CODE_500, "Failed to create Net Group Instance", e);
	        }
	        if (null != logNetAuthoringItf) {
	          try {
	            // is_rootID is passed through without any check here; only the JSON input is
	            // validated in this class.
	            oListIDs = logNetAuthoringItf.createNetGroupInstances(i_context, is_rootID, ijson_input);
	          }
	          catch (CATEleLogException e) {
	             throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
	          }

	        }
	        // Writes the returned IDs to standard output; for IDs a and b it prints " ===
	        // createNetGroupInstances === out with 2 elements :<a> <b> ===". Skipped only when the
	        // result is null, so an empty list still prints a line with 0 elements.
	        if (null != oListIDs) {
	        System.out.print(" === createNetGroupInstances === out with "+oListIDs.size()+" elements :");
	        for(int i=0;i<oListIDs.size();i++)
	            System.out.print("<"+oListIDs.get(i)+"> ");
	        System.out.println("===");
	        }
	        
	        return oListIDs;
	      }
	    }.execute(i_context);
	  }
	  
	  /**
	   * Service to create Logical Network Instances
	   * @param i_context
	   * @param ijson_input
	   * 
	   * @throws ENOXException
	   */
	  @Override
	public List<String> createNetInstances(final Context i_context, final String is_rootID, final JsonObject ijson_input)
			      throws ENOXException
	  {
		  try{
			  checkJsonKey(i_context, ijson_input, "instances", NLSMessage.getMessage(i_context, "dslog", "ENOXLogical.CreateInstance.InstancesInputError", new String[0]));
		  }
		  catch(CATEleLogException e) {
			  throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		  }
		
	    return new ENOXTransaction<List<String>>(true) {
	      @Override
	      public List<String> onExecute() throws ENOXException {

	        ILogNetAuthoring logNetAuthoringItf = null;
	        List<String> oListIDs = null;
	        try {
	          logNetAuthoringItf = CATEleLogItfProvider.getLogNetAuthoringItf();
	        } 
	        catch (Exception e) {
	        	throw new ENOXException(STATUS_CODE_500, "Failed to create Net Instance", e);
	        }
	        if (null != logNetAuthoringItf) {
	          try {
	            oListIDs = logNetAuthoringItf.createNetInstances(i_context, is_rootID, ijson_input);
	          }
	          catch (CATEleLogException e) {
	             throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
	          }

	        }
	        // Same trace as in createNetGroupInstances, under the label createNetInstances.
	        if (null != oListIDs) {
	        System.out.print(" === createNetInstances === out with "+oListIDs.size()+" elements :");
	        for(int i=0;i<oListIDs.size();i++)
	            System.out.print("<"+oListIDs.get(i)+"> ");
	        System.out.println("===");
	        }
	        
	        return oListIDs;
	      }
	    }.execute(i_context);
	  }
	  
	  /**
	   * Creates shell connectors under is_rootID from the "items" input, with the same precheck
	   * and delegation as the methods above plus a wider error mapping inside the transaction.
	   */
	  @Override
	public List<String> createShellConnector(final Context i_context, final String is_rootID, final JsonObject ijson_input)
			      throws ENOXException
	  {
		  try{
			  checkJsonKey(i_context, ijson_input, "items", NLSMessage.getMessage(i_context, "dslog", "ENOXLogical.CreateLogItems.ItemsInputError", new String[0]));
		  }
		  catch(CATEleLogException e) {
			  throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		  } catch (ENOXException e) {
			  // A 400 from a missing key passes up unchanged, just as it does in the methods above
			  // that lack this clause.
			  throw e;
		}
		
	    return new ENOXTransaction<List<String>>(true) {
	      @Override
	      public List<String> onExecute() throws ENOXException {

	        ILogNetAuthoring logNetAuthoringItf = null;
	        List<String> oListIDs = null;
	        try {
	          logNetAuthoringItf = CATEleLogItfProvider.getLogNetAuthoringItf();
	        } 
	        catch (Exception e) {
	        	throw new ENOXException(STATUS_CODE_500, "Failed to create Eqt Instance", e);
	        }
	        if (null != logNetAuthoringItf) {
	          try {
	            oListIDs = logNetAuthoringItf.createShellConnector(i_context, is_rootID, ijson_input);
	          }
	          catch (CATEleLogException e) {
	             throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
	          } catch (ENOXException e) {
	             throw e;
	          } catch (Exception e) {
	             // Any other exception, such as a runtime failure in the interface, is reported as
	             // 500 with its own message; the four methods above let such exceptions escape
	             // unwrapped.
	             throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
	          }

	        }
	        if (null != oListIDs) {
	        // Uses the label createEqtInstances, as createConnector and createPin do, so these
	        // three log lines look alike.
	        System.out.print(" === createEqtInstances === out with "+oListIDs.size()+" elements :");
	        for(int i=0;i<oListIDs.size();i++)
	            System.out.print("<"+oListIDs.get(i)+"> ");
	        System.out.println("===");
	        }
	        
	        return oListIDs;
	      }
	    }.execute(i_context);
	  }
	  
	  /**
	   * Service to create Eqt connector Instances
	   * @param i_context
	   * @param ijson_input
	   * 
	   * @throws ENOXException
	   */
	  @Override
	public List<String> createConnector(final Context i_context, final String is_rootID, final JsonObject ijson_input)
			      throws ENOXException
	  {
		  // Same "items" precheck as createShellConnector, with a missing key passed up as 400.
		  try{
			  checkJsonKey(i_context, ijson_input, "items", NLSMessage.getMessage(i_context, "dslog", "ENOXLogical.CreateLogItems.ItemsInputError", new String[0]));
		  }
		  catch(CATEleLogException e) {
			  throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		  } catch (ENOXException e) {
			  throw e;
		}
		
	    return new ENOXTransaction<List<String>>(true) {
	      @Override
	      public List<String> onExecute() throws ENOXException {

	        ILogNetAuthoring logNetAuthoringItf = null;
	        List<String> oListIDs = null;
	        try {
	          logNetAuthoringItf = CATEleLogItfProvider.getLogNetAuthoringItf();
	        } 
	        catch (Exception e) {
	        	throw new ENOXException(STATUS_CODE_500, "Failed to create Eqt Instance", e);
	        }
	        if (null != logNetAuthoringItf) {
	          try {
	            // Delegates connector creation under is_rootID; the error mapping matches
	            // createShellConnector, including 500 for unexpected exceptions.
	            oListIDs = logNetAuthoringItf.createConnector(i_context, is_rootID, ijson_input);
	          }
	          catch (CATEleLogException e) {
	             throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
	          } catch (ENOXException e) {
	             throw e;
	          } catch (Exception e) {
	             throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
	          }

	        }
	        if (null != oListIDs) {
	        System.out.print(" === createEqtInstances === out with "+oListIDs.size()+" elements :");
	        for(int i=0;i<oListIDs.size();i++)
	            System.out.print("<"+oListIDs.get(i)+"> ");
	        System.out.println("===");
	        }
	        
	        return oListIDs;
	      }
	    }.execute(i_context);
	  }
	  /**
	   * Service to create Eqt pin
	   * @param i_context
	   * @param ijson_input
	   * 
	   * @throws ENOXException
	   */
	  @Override
	public List<String> createPin(final Context i_context, final String is_rootID, final JsonObject ijson_input)
			      throws ENOXException
	  {
		  // Pins are also created from an "items" array, checked here before the transaction.
		  try{
			  checkJsonKey(i_context, ijson_input, "items", NLSMessage.getMessage(i_context, "dslog", "ENOXLogical.CreateLogItems.ItemsInputError", new String[0]));
		  }
		  catch(CATEleLogException e) {
			  throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		  } catch (ENOXException e) {
			  throw e;
		}
		
	    return new ENOXTransaction<List<String>>(true) {
	      @Override
	      public List<String> onExecute() throws ENOXException {

	        ILogNetAuthoring logNetAuthoringItf = null;
	        List<String> oListIDs = null;
	        try {
	          logNetAuthoringItf = CATEleLogItfProvider.getLogNetAuthoringItf();
	        } 
	        catch (Exception e) {
	        	throw new ENOXException(STATUS_CODE_500, "Failed to create Eqt Instance", e);
	        }
	        if (null != logNetAuthoringItf) {
	          try {
	            // Delegates pin creation under is_rootID; an empty result still reaches the trace
	            // below and is returned as is.
	            oListIDs = logNetAuthoringItf.createPin(i_context, is_rootID, ijson_input);
	          }
	          catch (CATEleLogException e) {
	             throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
	          } catch (ENOXException e) {
	             throw e;
	          } catch (Exception e) {
	             throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
	          }

	        }
	        if (null != oListIDs) {
	        System.out.print(" === createEqtInstances === out with "+oListIDs.size()+" elements :");
	        for(int i=0;i<oListIDs.size();i++)
	            System.out.print("<"+oListIDs.get(i)+"> ");
	        System.out.println("===");
	        }
	        
	        // Null when the provider gave no interface, otherwise the interface's list, which may
	        // be empty.
	        return oListIDs;
	      }
	    }.execute(i_context);
	  }

	 }
