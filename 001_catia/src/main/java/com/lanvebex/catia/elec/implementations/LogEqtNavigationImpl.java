/*
 * Builds navigation answers for logical equipment. getConnectedNets and getConnectedConnectors
 * take the last ID of the first path list as a logical equipment instance. They list its pins or
 * single-connector ports and pass the result to getConnectedObjects together with the target
 * instance types. getInstanceOfDetailsFromParent builds a descriptor for one object: its source,
 * its identifier and a modeler URL built from namespace, parent type, parent ID and occurrence
 * type. A thread-local value lets a connector port that has no product parent reuse the reference
 * type recorded for the last equipment or connector instance described on the same thread, so the
 * order of calls matters.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.interfaces.ILogEqtNavigation;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.navigation.services.CATEscNavigationServices;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class LogEqtNavigationImpl extends LogImplBase implements ILogEqtNavigation
{
    /**
     * HTTP-style status codes passed to CATEleLogException.
     */
    protected static final int STATUS_CODE_200 = 200;
    protected static final int STATUS_CODE_400 = 400;
    protected static final int STATUS_CODE_403 = 403;
    protected static final int STATUS_CODE_500 = 500;
  
    public static final String TYPE_NETGROUP_INST  = "EleLogicalNetGroupInst";
    public static final String TYPE_NET_INST       = "EleLogicalNetInst";
    public static final String TYPE_NETGROUP_REF   = "EleLogicalNetGroup";
    public static final String TYPE_NET_REF        = "EleLogicalNet";
    public static final String TYPE_NET_GROUP_EXTREMITY    = "PLMEleGroupExtremity";
    public static final String TYPE_PIN               = "EleLogicalPin";
    public static final String LOGICAL_OCC            = "LogicalOcc";
    /**
     * One value per thread, kept between the calls on that thread. It holds the reference type of
     * the last equipment or connector instance described and is read later for connector ports
     * whose parent is not a product.
     */
    public static final ThreadLocal<String> oCalculatedCoprus_Type = ThreadLocal.withInitial(() -> "");
    
    /**
     * Returns the connected net instances of a logical equipment instance, found through its
     * EleLogicalPin ports.
     */
    public ENOXJsonObjectBuilder getConnectedNets(Context context, List<List<String>> lstIDPath, JsonObject jsonInput) throws CATEleLogException
    {
        String sOccElt = TYPE_NET_INST;
        String sOccType ="";
        HashMap<JsonObject, List<JsonObject>> mapConnectedPorts = new HashMap<JsonObject, List<JsonObject>>();

        // A path list of fewer than two lists yields null. The whole path list is passed on to
        // getConnectedObjects.
        if (lstIDPath.size() < 2)
        {
            return null;
        }

        List<String> objectIDs = lstIDPath.get(0);
        String objectID = "";
        if (!objectIDs.isEmpty())
        {
        	// index of last occurrence
        	int startIndex = objectIDs.size();
        	// The last ID in the first path list is the object being navigated. For example,
        	// ["a","b","c"] gives "c".
        	objectID = objectIDs.get(--startIndex);
        } else {
            throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context,
                    "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
        }
         
        try
        {
        	sOccType = CATEscNavigationServices.getObjectType(context, Arrays.asList(objectID));
        	// Only logical equipment instances can be navigated. Any other type is a 400.
        	if (sOccType.equalsIgnoreCase("EnsLogicalEquipmentInst"))
            {
                // Attributes requested for each port, including the from/to physical IDs that link
                // ports to what they connect.
                final List<String> requiredKeys = Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid","to.physicalid");
                
                mapConnectedPorts = CATEscNavigationServices.listPortsFromInstance(context, Arrays.asList(objectID),
                        Arrays.asList(TYPE_PIN), requiredKeys);
            }
            else
            {
                throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context,
                        "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
        	}
        }
        catch (CATEleLogException oEx) {
           throw oEx;
        }
        catch (Exception oEx) {
           oEx.printStackTrace();
           throw new CATEleLogException(STATUS_CODE_500, oEx.getMessage());
        }

        // Net instances are the only target type, and the ports map found above supplies the
        // candidates.
        return getConnectedObjects(context, lstIDPath, Arrays.asList(sOccElt), mapConnectedPorts, jsonInput);
    }
    
   /**
    * Same flow as getConnectedNets, but it lists EleLogicalSingleConnectorPort ports and looks for
    * single and shell connector instances.
    */
   public ENOXJsonObjectBuilder getConnectedConnectors(Context context, List<List<String>> lstIDPath, JsonObject jsonInput) throws CATEleLogException
    {
        HashMap<JsonObject, List<JsonObject>> mapConnectedPorts = new HashMap<JsonObject, List<JsonObject>>();

        // Paths of fewer than two lists yield null, as in getConnectedNets.
        if (lstIDPath.size() < 2)
        {
            return null;
        }

        List<String> objectIDs = lstIDPath.get(0);
        String objectID = "";
        if (!objectIDs.isEmpty())
        {
        	// index of last occurrence
        	int startIndex = objectIDs.size();
        	objectID = objectIDs.get(--startIndex);
        } else {
            throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context,
                    "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
        }
		  String sOccType =""; 
		  
		  try{
			  sOccType = CATEscNavigationServices.getObjectType(context, Arrays.asList(objectID));
		  if (sOccType.equalsIgnoreCase("EnsLogicalEquipmentInst")) {
				List<String> overridenProperties = Arrays.asList("ds6w:label","owner.type","ds6w:type","from.physicalid","to.physicalid");
				mapConnectedPorts = CATEscNavigationServices.listPortsFromInstance( context, Arrays.asList(objectID),Arrays.asList("EleLogicalSingleConnectorPort"),overridenProperties);
		  }else
		  throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context,
				  "dslogeqt", "dslogeqt.Navigation.IdNotCorrect"));
		  }
		  catch(CATEleLogException e) {
			  throw e;
		  }
		  catch(Exception e) {
			  e.printStackTrace();
			  throw new CATEleLogException(STATUS_CODE_500, e.getMessage());
		  }
		  ENOXJsonObjectBuilder connectedElements = getConnectedObjects(context, lstIDPath, Arrays.asList("EleLogicalSingleConnectorInst","EleLogicalShellConnectorInst") ,  mapConnectedPorts, jsonInput);									
		  return connectedElements;
		
    }
   /**
    * Delegates to parseLogOccRequestPayload, which produces the path lists that the navigation
    * methods above take.
    */
   public  List<List<String>> parseLogicalOccRequestPayload(Context context, JsonObject jsonInput) throws CATEleLogException
   {
        return parseLogOccRequestPayload(context, jsonInput);
   }
   

  /**
   * Returns null when either the physical ID or the type is empty. Types not matched below fall
   * back to the defaults dslog, dslog:LogItem and dslog:LogInstance.
   */
  @Override
  ENOXJsonObjectBuilder getInstanceOfDetailsFromParent(Context context, String physicalID, String type,
          String parentID, boolean parentIsProduct) throws Exception {
       // Test if PhysicalId and type are supplied
       if ( (physicalID.isEmpty()) || (type.isEmpty()) ) {
            return null;
       }
       // Will be use for the creation of ENOXJsonObjectBuilder
       ENOXJsonObjectBuilder ENOXJsonObjBuildr = new ENOXJsonObjectBuilder();
   	   // default NS
       String sNamespace =  "dslog";
       // default parent type
       String sTypeParent =  "dslog:LogItem";
   	   // default occurrence type
       String sCoprus_Type = "dslog:LogInstance";
       // Equipment and connector instances remember their reference type for the connector ports
       if ( type.equalsIgnoreCase("EnsLogicalEquipmentInst") ) {
           sCoprus_Type = "dslogeqt:EquipmentInst";
           oCalculatedCoprus_Type.set("dslogeqt:Equipment");
       }  else if ( type.equalsIgnoreCase(TYPE_NET_INST) ) {
           sCoprus_Type = "dslognet:NetInst";
       } else if ( type.equalsIgnoreCase(TYPE_NETGROUP_INST) ) {
           sCoprus_Type = "dslognet:NetGroupInst";
       } else if ( type.equalsIgnoreCase("EleLogicalShellConnectorInst") ) {
           sCoprus_Type = "dslogwire:ShellConnectorInst";
           oCalculatedCoprus_Type.set("dslogwire:ShellConnector");
       } else if ( type.equalsIgnoreCase("EleLogicalSingleConnectorInst") ) {
           sCoprus_Type = "dslogwire:HarnessConnectorInst";
           oCalculatedCoprus_Type.set("dslogwire:HarnessConnector");
       } else if ( type.equalsIgnoreCase(TYPE_PIN) || type.equalsIgnoreCase("EleLogicalGroundPin")) {
           sTypeParent = "dslogeqt:Equipment";
           if ( type.equalsIgnoreCase(TYPE_PIN) ) {
        	   sCoprus_Type = "dslognet:Pin";
           }
           else {
        	   sCoprus_Type = "dslognet:GroundPin";
           }           
           sNamespace = "dslogeqt";
       } else if ( type.equalsIgnoreCase("EleLogicalSingleConnectorPort") ) {
           // Under a product, the port is treated as an equipment connector. Otherwise its parent
           // type comes from the last instance described on this thread, which is "" if none has
           // been described yet.
           if (parentIsProduct) {
       	      sNamespace = "dslogeqt";              
               sTypeParent = "dslogeqt:Equipment";
               sCoprus_Type = "dslognet:Connector";
           }  else {
               sTypeParent = oCalculatedCoprus_Type.get();
               sCoprus_Type = "dslogwire:Connector";
       	      sNamespace = "dslogwire";              
           }
       }

       ENOXJsonObjBuildr.add("source", _3dSpace);
       ENOXJsonObjBuildr.add("identifier", physicalID);
       // Example: a pin with parentID "P" and physicalID "X" gives
       // "/resources/v1/modeler/dslogeqt/dslogeqt:Equipment/P/dslognet:Pin/X".
       String sRelativeURL = "/resources/v1/modeler/" +  sNamespace + "/" + 
           sTypeParent + "/" + parentID + "/" + sCoprus_Type + "/" +
           physicalID;
       ENOXJsonObjBuildr.add("relativePath", sRelativeURL);
       ENOXJsonObjBuildr.add("type", type);

       return ENOXJsonObjBuildr;
  }
   
}
