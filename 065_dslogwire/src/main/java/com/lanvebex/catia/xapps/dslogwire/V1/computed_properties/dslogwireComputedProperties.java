package com.lanvebex.catia.xapps.dslogwire.V1.computed_properties;

import com.lanvebex.catia.elec.interfaces.ILogWireComputedAttr;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.computedProperties;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * Computed attributes for logical wiring objects. Each method takes a batch of physicalids and
 * returns a map from each input id to its computed value. The lookups themselves are delegated to
 * ILogWireComputedAttr.
 */
public class dslogwireComputedProperties {
	final static protected int STATUS_CODE_200 = 200;
	final static protected int STATUS_CODE_400 = 400;
	final static protected int STATUS_CODE_403 = 403;
	final static protected int STATUS_CODE_500 = 500;
	
	@computedProperty(name = "dsmvlogwire:attribute.cavity.getowner")
	public Map<String, String> getOwnerOfPort(@context Context i_context , List<String> ilist_physicalid) throws Exception
	{
		// The lookup runs inside an ENOXTransaction executed on the caller's context, and the
		// property value is whatever onExecute returns.
		return new ENOXTransaction<Map<String, String>>(true) 
		{
			public Map<String, String> onExecute() throws ENOXException 
			{
				Map<String, String> omap_response = null;
				
				try
				{
					ILogWireComputedAttr iLogWireComputedAttrItf = computedAttrItf();
					
					//Get logical connector owning the pin
					omap_response = iLogWireComputedAttrItf.getLogicalConnectorFromPin(i_context, ilist_physicalid);
				}
				catch (CATEleLogException e)
				{
					// A CATEleLogException fails the request with its own status.
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				}

				return omap_response;
			}
		}.execute(i_context);
	}
	
	
	/**
	 * This makes the same pin-to-logical-connector call as the cavity property, exposed under its
	 * own attribute name. Failures likewise fail the request.
	 */
	@computedProperty(name = "dsmvlogwire:attribute.groundpin.getowner")
	public Map<String, String> getOwnerOfGroundPin(@context Context i_context , List<String> ilist_physicalid) throws Exception
	{
		return new ENOXTransaction<Map<String, String>>(true) 
		{
			public Map<String, String> onExecute() throws ENOXException 
			{
				Map<String, String> omap_response = null;
				
				try
				{
					ILogWireComputedAttr iLogWireComputedAttrItf = computedAttrItf();
					
					//Get logical connector owning the ground pin
					omap_response = iLogWireComputedAttrItf.getLogicalConnectorFromPin(i_context, ilist_physicalid);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				}

				return omap_response;
			}
		}.execute(i_context);
	}
	
	/**
	 * This resolves the shell connector, not the logical connector. Failure handling is the same
	 * as for the pin properties: the request fails.
	 */
	@computedProperty(name = "dsmvlogwire:attribute.connector.getowner")
	public Map<String, String> getOwnerOfConnector(@context Context i_context , List<String> ilist_physicalid) throws Exception
	{
		return new ENOXTransaction<Map<String, String>>(true) 
		{
			public Map<String, String> onExecute() throws ENOXException 
			{
				Map<String, String> omap_response = null;
				
				try
				{
					ILogWireComputedAttr iLogWireComputedAttrItf = computedAttrItf();
					
					//Get shell connector owning the connector
					omap_response = iLogWireComputedAttrItf.getShellConnectorFromConnector(i_context, ilist_physicalid);
				}
				catch (CATEleLogException e)
				{
					throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
				}

				return omap_response;
			}
		}.execute(i_context);
	}
	
	@computedProperties({ @computedProperty(name = "dsmvlogwire:attribute.connector.listpins"),
		@computedProperty(name = "dsmvlogwire:attribute.terminal.listpins")})
	/**
	 * This method is called to get the list of pins associated with a terminal or a logical connector
	 * One code for both attributes
	 */
		public Map<String, List<String>> getPinsFromConnectorPort(@context Context context , List<String> ilist_physicalid) throws Exception
		{
			// Unlike the owner properties, this runs without an ENOXTransaction. It stays null
			// for an empty input list.
			Map<String, List<String>> omap_response = null;
			
			try
			{
				ILogWireComputedAttr iLogWireComputedAttrItf = CATEleLogItfProvider.getLogWireComputedAttrItf();
				
				//Get pins of the connectors or terminals; an empty input gives a null result
				if(! ilist_physicalid.isEmpty())  
				{
					omap_response = iLogWireComputedAttrItf.getMapOfPins(context, ilist_physicalid);
				}
			}
			catch (CATEleLogException e)
			{
			throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
			}

			return omap_response;
		}
		
		
		@computedProperty(name = "dsmvlogwire:attribute.instancedetails.referencedObject")
		public Map<String, ENOXJsonObjectBuilder> getLogInstanceReferencedObjectDetails(@context Context i_context , List<String> ilist_physicalid) throws ENOXException{
			
			// Presized to the input count because every input id becomes a key below.
			Map<String, ENOXJsonObjectBuilder> omap_to_return = new HashMap<>(ilist_physicalid.size());
			
			
			// Maps each relationship physicalid to the physicalid of the object at its "to" end.
			Map<String, Object> omap_originID_to_physicalid = getDomainRelationshipInfo(i_context,ilist_physicalid,"to.physicalid");
			
			
			//Compute for each id the 3dxterialbe object
			List<String> olist_to_decode = new ArrayList<>();
			// Several relationships can point to the same target, so this list may hold duplicate
			// ids.
			for(Object to_physicalid: omap_originID_to_physicalid.values()){
				olist_to_decode.add((String) to_physicalid); 
			}
			Map<String, ENOXJsonObjectBuilder> omap_der_object_3dx_materials = ENOXLinkableDataWrapper.encodeRoots(i_context, olist_to_decode);
			
			//construction de la reponse
			for(String id_origin : ilist_physicalid){
				// An input id missing from the relationship map, or whose target got no encoded
				// entry, maps to null. Every input id is still present as a key.
				omap_to_return.put(id_origin,omap_der_object_3dx_materials.get(omap_originID_to_physicalid.get(id_origin)));
			}

			
			return omap_to_return;
		}
		
		/**
		 * Maps each relationship physicalid to the value of the given selectable
		 */
		public Map<String, Object> getDomainRelationshipInfo(Context context,List<String> i_olist_originIDlist,String i_Selectables) throws ENOXException{
			
			//Call method
			MapList omaplist_res = getDomainRelationshipInfo(context,i_olist_originIDlist.toArray(new String[0]),StringList.create("physicalid",i_Selectables));
			
			
			//Build map origin id ->info
			Map<String, Object> omap_to_return = new HashMap<>();
			
			omaplist_res.forEach(ores_item -> {
				// If two rows carry the same physicalid, the later row overwrites the earlier one.
				omap_to_return.put(((String)ores_item.get("physicalid")), ores_item.get(i_Selectables));
			});
				
			return omap_to_return;
		}
		
		public MapList getDomainRelationshipInfo(Context context,String[] poids,StringList psel) throws ENOXException{
				
			MapList omaplist_res;
			try {
				omaplist_res = DomainRelationship.getInfo(context,poids,psel);
			} catch (FrameworkException e) {
				// Framework failures surface as status 500, with the original exception kept as
				// the cause.
				throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
			}
			return omaplist_res;
		}
		
		/**
		 * The wire computed-attribute interface; failing to get it is a 500, as in the dslognet properties.
		 */
		private static ILogWireComputedAttr computedAttrItf() throws ENOXException {
			try {
				return CATEleLogItfProvider.getLogWireComputedAttrItf();
			} catch (Exception e) {
				throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", e);
			}
		}
}
