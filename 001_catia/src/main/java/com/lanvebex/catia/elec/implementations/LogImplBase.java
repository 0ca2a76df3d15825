/*
 * Turns a logical-occurrence navigation request into a JSON response. parseLogOccRequestPayload
 * checks the LogicalOcc input and orders it into three aligned lists of ids, relative-path
 * segments and types. getConnectedObjects seeds a navigation from each connected pin with that
 * path, runs CATEscNavigationServices and passes the resulting id/type/path lists to
 * createJsonBuilder; createNetGroupExtremityJsonBuilder shapes net-group-extremity results the
 * same way. Details for each object come from the abstract getInstanceOfDetailsFromParent.
 * Failures surface as CATEleLogException with a status code, and each builder call overwrites the
 * shared static _3dSpace.
 */
package com.lanvebex.catia.elec.implementations;

import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.navigation.services.CATEscNavigationServices;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.common.linkabledata.ENOLinkableData;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.fl.services.FLServicesProvider;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import matrix.db.Context;

/**
 * Subclasses must sit in this package, because the abstract getInstanceOfDetailsFromParent is
 * package-private and can only be overridden from here.
 */
abstract public class LogImplBase
{
	/**
	 * Passed as the first argument of CATEleLogException: 400 for payload validation, 403 for
	 * access errors, 500 for wrapped failures.
	 */
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;
	
	public static final String TYPE_NETGROUP_INST = "EleLogicalNetGroupInst";
	
	public static final String TYPE_NET_INST = "EleLogicalNetInst";
	
	public static final String TYPE_NETGROUP_REF = "EleLogicalNetGroup";
	
	public static final String TYPE_NET_REF = "EleLogicalNet";
	
	public static final String  TYPE_NET_GROUP_EXTREMITY = "PLMEleGroupExtremity";
	
	public static final String TYPE_EleLogicalSingleConnectorPort = "EleLogicalSingleConnectorPort";
	
	public static final String TYPE_EleLogicalShellConnectorPort = "EleLogicalShellConnectorPort";
	
	public static final String TYPE_EleLogicalGroundPin = "EleLogicalGroundPin";
	
	public static final String TYPE_EleLogicalTerminal = "EleLogicalTerminal";
	
	/**
	 * Same value as TYPE_PIN; the pin checks in getConnectedObjects and createJsonBuilder compare
	 * against this constant, case-insensitively.
	 */
	public static final String EleLogicalPin = "EleLogicalPin";
	
	public static final String TYPE_PIN = "EleLogicalPin";
	
	/**
	 * Name of the input array that getConnectedObjects passes to createJsonBuilder;
	 * parseLogOccRequestPayload reads the same literal name.
	 */
	public static final String LOGICAL_OCC = "LogicalOcc";
	
	/**
	 * IDENTIFIER, TYPE and RELATIVE_PATH are keys inside an entry's instanceObject, while
	 * INSTANCE_OBJECT and INSTANCE_POSITION are keys of the LogicalOcc entry itself.
	 */
	public static final String IDENTIFIER = "identifier";
	
	public static final String TYPE = "type";
	
	public static final String RELATIVE_PATH = "relativePath";
	
	public static final String SOURCE = "source";
	
	public static final String INSTANCE_OBJECT = "instanceObject";
	
	public static final String INSTANCE_POSITION = "instancePosition";
	
	/**
	 * Static and not final, so all instances share it; both JSON builders reassign it from the
	 * context on every call, and it holds the value from the latest call.
	 */
	protected static String _3dSpace = "3DSpace";
	
	/**
	 * Always throws a 403 with the default message key and never returns normally.
	 */
	protected void throwAccessErrorException(Context context) throws CATEleLogException
	{
		throwAccessErrorException(context, "ENOXLogical.throw.Access.Error");
	}
	
	protected void throwAccessErrorException(Context context, String message) throws CATEleLogException
	{
		// The message key is resolved in the "dslog" bundle for the context's locale.
		throw new CATEleLogException(STATUS_CODE_403,NLSMessage.getMessage(context, "dslog", message));
	}
	
	/**
	 * Expects nav_path as built by parseLogOccRequestPayload (ids, relative-path segments, types),
	 * and each value in connected_pins to hold objects with "physicalid" and "ds6w:type", keyed by
	 * an object with "to.physicalid".
	 */
	protected ENOXJsonObjectBuilder getConnectedObjects (Context context, List<List<String>> nav_path,  List<String> relName  , HashMap<JsonObject, List<JsonObject>> connected_pins, JsonObject jsonObjectinput) throws CATEleLogException {
		
        HashMap<String, List<List<String>>> paths = new HashMap<String, List<List<String>>>();       		
        List<String> ids_pin = new ArrayList<String>();
        List<String> types_pin = new ArrayList<String>();
        List<String> ids_to_pins = new ArrayList<String>();
        
        // Flattens connected_pins into three parallel lists, so index i of each list describes the
        // same pin and the target id of its key.
        for (Entry<JsonObject,List<JsonObject>> entry:connected_pins.entrySet()) 
        {
        	List<JsonObject> jsonOjectList = entry.getValue(); 
        	for(int j=0; j<jsonOjectList.size(); j++)
        	{
        		ids_pin.add(jsonOjectList.get(j).getString("physicalid"));
        		types_pin.add(jsonOjectList.get(j).getString("ds6w:type"));
        		ids_to_pins.add(entry.getKey().getString("to.physicalid"));
        	} 
        } 
        // Returns null, not an empty result, when no pin was supplied.
        if(ids_pin.size()==0)
        	return null;
        
        List<String> path_pin = nav_path.get(0);
        List<String> rel_path_pin = nav_path.get(1);
        List<String> type_path = nav_path.get(2);
        
        int pos = 0;
        
        HashMap<Integer, ArrayList<ArrayList<String>>> results =new HashMap<Integer, ArrayList<ArrayList<String>>>();
      ENOXJsonObjectBuilder input_results = new ENOXJsonObjectBuilder();
    
         HashMap<String, HashMap<String,List<List<String>>>> connected_ends_map = new HashMap <String, HashMap<String,List<List<String>>>>(); 
         HashMap<String, HashMap<String,List<List<String>>>> branched_ends_map = new HashMap <String, HashMap<String,List<List<String>>>> ();
         
         List<String> path = null;
         List<String> rel_path = null;
         
     //NAVIGATION FROM PIN
         for(int i=0; i<ids_pin.size(); i++)
     {
     	// Each pin starts a navigation seeded with [input id path, [pin id], [pin type], [target
     	// id]] under the empty key.
     	HashMap <String,List<List<String>>> opath = new HashMap <String,List<List<String>>> (); 
     	List<List<String>> listObjects = new ArrayList<List<String>>();  
     	listObjects.add(path_pin);
     	listObjects.add(Arrays.asList(ids_pin.get(i)));
     	listObjects.add(Arrays.asList(types_pin.get(i)));
     	listObjects.add(Arrays.asList(ids_to_pins.get(i)));
     	opath.put("", listObjects);
     	// Keyed by pin id, so a pin listed twice keeps only its last seed.
     	connected_ends_map.put(ids_pin.get(i),opath);
     }
     // A navigation failure is passed on to the caller as a CATEleLogException.
     try {
    	 // The service writes its results into branched_ends_map, which is read below.
    	 CATEscNavigationServices.getConnectedEndsForListPins(context, connected_ends_map, relName, branched_ends_map);
 		}
 		catch (Exception e){
 			// CATEleLogException passes through unchanged; any other failure becomes a 500 that
 			// keeps the cause.
 			if (e instanceof CATEleLogException) throw (CATEleLogException) e;
 			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
 		}
     
    
     List<String> endpin = new ArrayList<String>();
   
    Set<Entry<String, HashMap<String, List<List<String>>>>> result_entry = branched_ends_map.entrySet();
     Iterator<Entry<String, HashMap<String, List<List<String>>>>> result_it = result_entry.iterator();
     while(result_it.hasNext()){
		Map.Entry result_pairs = (Map.Entry)result_it.next(); 
		HashMap<String, List<List<String>>> result_mp1 = (HashMap<String, List<List<String>>>)result_pairs.getValue();
		
		Set<Entry<String, List<List<String>>>> result_int = result_mp1.entrySet();
     	Iterator<Entry<String, List<List<String>>>> rs = result_int.iterator();
     	while(rs.hasNext()){
    		
     		Map.Entry pairs = (Map.Entry)rs.next(); 
     		ArrayList<ArrayList<String>> endsTemp = new ArrayList<ArrayList<String>>();
     			// In each branch result, index 1 holds ids, 2 types and 3 relative paths; index 0
     			// is not read here.
     			List<String> ids = ((List<List<String>>)pairs.getValue()).get(1);
     			List<String> types = ((List<List<String>>)pairs.getValue()).get(2);
     			List<String> relpath = ((List<List<String>>)pairs.getValue()).get(3);
     			// var is how many ids have no relative path. Those gaps are filled in from the
     			// front of the input path.
     			int var = ids.size() - relpath.size();
     			
     			if(var>0){
	     			for(int k = 1; k<=var; k++){
	     				// Inserting at index 1 while k rises leaves the copied entries in input
	     				// order: with relpath [x, y] and var 2, k=1 gives [x, P1, y] and k=2 gives
	     				// [x, P0, P1, y]. The types list gets the same insertions from type_path.
	     				relpath.add(1, rel_path_pin.get(var-k));
	     				types.add(1, type_path.get(var-k));
	     			}
     			}
     	    	
     	    	if(ids != null && ids.size()>0){
     	    		// The casts need the service to return ArrayList instances, or a
     	    		// ClassCastException ends the method.
     	    		endsTemp.add((ArrayList<String>)ids);
     	    		endsTemp.add((ArrayList<String>)types);
     	    		endsTemp.add((ArrayList<String>)relpath);
     	    		// pos rises only for kept results, so keys run 0..n-1 as createJsonBuilder
     	    		// requires.
     	    		results.put((Integer)pos, endsTemp);
     	    		
     	    		if(types.get(types.size()-1).equalsIgnoreCase(EleLogicalPin))
     	    			endpin.add(ids.get(ids.size()-1));
     	    		pos++;
     	    	}
     	}
     	
     }
     
 	// isFirst is false, so createJsonBuilder drops element 0 of each list before it lists the
 	// outputs.
 	return createJsonBuilder(context, results,false, jsonObjectinput, LOGICAL_OCC);
	}
	
	/**
	 * results must be keyed 0..size-1, and each value must hold aligned id, type and relative-path
	 * lists. Any exception is passed on to the caller as a CATEleLogException.
	 */
	protected ENOXJsonObjectBuilder createJsonBuilder(
			Context context, HashMap<Integer, ArrayList<ArrayList<String>>> results, boolean isFirst, JsonObject jsonObjectinput, String logicaloccURLParameter)
			throws CATEleLogException {
		ENOXJsonObjectBuilder jsonObject = new ENOXJsonObjectBuilder();
		// totalItems counts result entries, one member each.
		jsonObject.add("totalItems", results.size());
		ENOXJsonArrayBuilder member_results = new ENOXJsonArrayBuilder();
		
		try {
	        // Any exception from here on is wrapped at the end of the try, so a source lookup
	        // failure gives a 500.
	        _3dSpace = ENOLinkableData.getSource( context );
	        	
	    	for(int i = 0 ;i<results.size();i++){
	    		ENOXJsonObjectBuilder jsonMember = new ENOXJsonObjectBuilder();
	    		ENOXJsonObjectBuilder input_objects = new ENOXJsonObjectBuilder();
	    		// Reads keys 0..size-1 in order; a missing key gives null and then an exception
	    		// that becomes a 500.
	    		ArrayList<ArrayList<String>> results_ = results.get(i);
	    		List<String> ids = results_.get(0);
	    		List<String> types = results_.get(1);
	    		List<String> rel_path = results_.get(2);
	    		ENOXJsonArrayBuilder output_objects = new ENOXJsonArrayBuilder();
	    		ENOXJsonArrayBuilder jsonArray = new ENOXJsonArrayBuilder();
	    		
	    		// The input array is copied whole into every member. A missing key makes
	    		// getJsonArray return null, so the loop fails and a 500 is returned.
	    		JsonArray LogicalOccArray  = jsonObjectinput.getJsonArray(logicaloccURLParameter);
	    		
	    		for (Iterator<JsonValue> iterator = LogicalOccArray.iterator(); iterator.hasNext();) {
	    			JsonValue value = iterator.next();
	    			jsonArray.add(value);
	    		}
	    		
	    		// A leading pin, ground pin or single connector port is added after the inputs
	    		// with pflag true; with three input entries it gets instancePosition 3.
	    		if(types.get(0).equalsIgnoreCase(EleLogicalPin) || types.get(0).equalsIgnoreCase(TYPE_EleLogicalGroundPin) || types.get(0).equalsIgnoreCase(TYPE_EleLogicalSingleConnectorPort))
				{
	    			ENOXJsonObjectBuilder instance1Obj = new ENOXJsonObjectBuilder();
	    			instance1Obj.add(INSTANCE_POSITION, LogicalOccArray.size());
	    			ENOXJsonObjectBuilder oneEnd = getInstanceOfDetailsFromParent(context, ids.get(0), types.get(0), rel_path.get(0), true);
	    			instance1Obj.add(INSTANCE_OBJECT, oneEnd);
	    			jsonArray.add(instance1Obj);
				}
				
	    		// remove(0) changes the caller's lists in place; with isFirst true, element 0
	    		// stays and is also listed in the outputs.
	    		if(!isFirst){
	    			ids.remove(0);
	    			types.remove(0);
	    			rel_path.remove(0);
	    		}
	    		
	    		for(int j = 0 ;j<ids.size();j++){
	    			String id = ids.get(j);
	    			String type = types.get(j);
	    			
	    			String relPath = rel_path.get(j);
	    			ENOXJsonObjectBuilder sub_json_obj2 = new ENOXJsonObjectBuilder();
	    			// Port types are skipped, but positions keep index j, so types [Pin,
	    			// EleLogicalEndPort1, Pin] give outputs at positions 0 and 2 only.
	    			if(!type.equalsIgnoreCase("RFLVPMLogicalPort") && !type.equalsIgnoreCase("EleLogicalEndPort1") && !type.equalsIgnoreCase("EleLogicalEndPort2"))
					{
						sub_json_obj2.add(INSTANCE_POSITION, j);
		    			
		    			ENOXJsonObjectBuilder oneEnd = getInstanceOfDetailsFromParent(context, id, type, relPath, false);
		    			
		    			sub_json_obj2.add(INSTANCE_OBJECT, oneEnd);
		    			
		    			 
		    			output_objects.add(sub_json_obj2);
					}
	    		}
	    		
	    		
	    		// Occurrence positions are 1-based: key 0 gives 1.
	    		jsonMember.add("OccurencePosition", i+1);
	    		
	    		input_objects.add(logicaloccURLParameter, jsonArray);
	    		jsonMember.add("input_object", input_objects);
	    		ENOXJsonObjectBuilder temp2 = new ENOXJsonObjectBuilder();
	    		temp2.add(logicaloccURLParameter, output_objects);
	    		jsonMember.add("outputs",temp2);
	    		
	    		member_results.add(jsonMember);
	    	}
	    	
	    	jsonObject.add("member", member_results);
		} catch (Exception e) {
			// CATEleLogException, including one thrown by getInstanceOfDetailsFromParent, passes
			// through; other exceptions become a 500.
			if (e instanceof CATEleLogException) throw (CATEleLogException) e;
			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
		}
    	
    	
    	
		return jsonObject;
	}
	
	/**
	 * The physical ids of the equipment's ports of one type, among its functional-logical ports.
	 */
	protected Set<String> getPortsFromEqt(Context context, String eqtId, String portType) throws CATEleLogException {
		Set<String> ports = new HashSet<String>();
		try {
			// eqtId is a physical id, turned into an Oxid and then a navigable object.
			INavBusObject eqt = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context,
					IdentificationServicesProvider.getOxidService().getOxidFromPid(context, eqtId));
			// The service returns a map keyed by the queried objects; null means no ports were
			// found, and the set stays empty.
			List<INavBusObject> flPorts = FLServicesProvider.getFLNavigationServices().getFLPorts(context, Arrays.asList(eqt)).get(eqt);
			if (flPorts != null) {
				for (INavBusObject port : flPorts) {
					Oxid oxid = ((IOxIdentifiable) port).getOxid();
					// Type match is case-insensitive, and the set drops duplicate ids.
					if (oxid.getType().equalsIgnoreCase(portType)) {
						ports.add(oxid.getPhysicalid());
					}
				}
			}
		} catch (Exception e) {
			// Every exception, CATEleLogException included, is rethrown as a 500.
			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
		}
		return ports;
	}

	/**
	 * The physical ids of the ports of one type that the given ports group: the navigation of
	 * getLogicalConnectorFromPin, from the grouping port to the grouped ones.
	 */
	protected Set<String> getPortsGroupedUnder(Context context, String[] groupingPortIds, String portType) throws CATEleLogException {
		Set<String> ports = new HashSet<String>();
		try {
			// The argument strings and the attribute list are passed to the service exactly as
			// given.
			HashMap<String, List<JsonArray>> groups = CATEscNavigationServices.retrieveConnectedObjectsForPinList(context, Arrays.asList(groupingPortIds), "205", "9", "206", "1", Arrays.asList("ds6w:label", "owner.type", "ds6w:type", "from.physicalid", "to.physicalid"), null);
			if (groups != null) {
				for (List<JsonArray> paths : groups.values()) {
					for (JsonArray path : paths) {
						// The last object of each returned path is taken as the grouped port.
						JsonObject grouped = path.getJsonObject(path.size() - 1);
						// getString throws when "ds6w:type" or "physicalid" is absent, which
						// becomes a 500.
						if (grouped.getString("ds6w:type").equalsIgnoreCase(portType)) {
							ports.add(grouped.getString("physicalid"));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
		}
		return ports;
	}

	/**
	 * Returns the JSON for one object; the builders pass pflag true only for the leading input end
	 * in createJsonBuilder. Any exception it throws is wrapped as a 500 unless it is a
	 * CATEleLogException.
	 */
	abstract ENOXJsonObjectBuilder getInstanceOfDetailsFromParent(Context ctx, String id, String type, String rel_path, boolean pflag ) throws Exception;
	
	
	//One member per net group extremity, listing the instance details of each of its dissociated pins
	protected ENOXJsonObjectBuilder createNetGroupExtremityJsonBuilder(
			Context context, List<HashMap<String, HashMap<Integer, ArrayList<ArrayList<String>>>>> results, HashMap<String, List<JsonArray>> nge_specifications_array_map, JsonObject jsonObjectinput, String logicaloccURLParameter)
			throws CATEleLogException {
		ENOXJsonObjectBuilder jsonObject = new ENOXJsonObjectBuilder();
		// totalItems counts extremities, the list elements, not pins.
		jsonObject.add("totalItems", results.size());
		ENOXJsonArrayBuilder member_results = new ENOXJsonArrayBuilder();
		
		try {
			_3dSpace = ENOLinkableData.getSource( context );
	    	for(int i = 0 ;i<results.size();i++) {
	    		
	    		ENOXJsonObjectBuilder jsonMember = new ENOXJsonObjectBuilder();// single member for each netgroup extremity
	    		// Each map key is an extremity specification string and each value maps to
	    		// per-occurrence id/type/path lists.
	    		Set<Entry<String, HashMap<Integer, ArrayList<ArrayList<String>>>>> list_of_all_dissociated_pins = results.get(i).entrySet();
			
	    		Iterator<Entry<String, HashMap<Integer, ArrayList<ArrayList<String>>>>> it_dissociated_pins = list_of_all_dissociated_pins.iterator(); 
	    		
	    		while(it_dissociated_pins.hasNext()) {
	    			
	    			ENOXJsonArrayBuilder list_pin = new ENOXJsonArrayBuilder();// list all dissociated pins of each extremity spec
	    			Map.Entry pairs = (Map.Entry)it_dissociated_pins.next();
	    			String pin_extremity_spec_string = (String) pairs.getKey();
	    			HashMap<Integer, ArrayList<ArrayList<String>>> nge_list  = (HashMap<Integer, ArrayList<ArrayList<String>>>) pairs.getValue();
	    			
	    			// Restarts at 1 for each specification and rises only for occurrences that are
	    			// kept, so the positions stay consecutive.
	    			int occurence_position = 1;
	    			 
	    			// Values come in HashMap iteration order, which the Integer keys do not fix.
	    			for (Object pins : nge_list.values().toArray()) {
	    				
	    				ENOXJsonObjectBuilder jsonMember1 = new ENOXJsonObjectBuilder();
	    	    		ENOXJsonObjectBuilder input_objects = new ENOXJsonObjectBuilder();
	    	    		
	    	    		ArrayList<ArrayList<String>> results_ = (ArrayList<ArrayList<String>>) pins;
	    	    		// Entries that are null or have fewer than three lists are skipped without
	    	    		// error.
	    	    		if(results_!=null && results_.size()>2){
		    	    		List<String> ids = results_.get(0);
		    	    		List<String> types = results_.get(1);
		    	    		List<String> rel_path = results_.get(2);
		    	    		ENOXJsonArrayBuilder output_objects = new ENOXJsonArrayBuilder(); 
		    	    		ENOXJsonArrayBuilder jsonArray = new ENOXJsonArrayBuilder();
		    	    		
		    	    		//create input object
		    	    		JsonArray LogicalOccArray  = jsonObjectinput.getJsonArray(logicaloccURLParameter);
		    	    		
		    	    		for (Iterator<JsonValue> iterator = LogicalOccArray.iterator(); iterator.hasNext();) {
		    	    			JsonValue value = iterator.next();
		    	    			jsonArray.add(value);
		    	    		}
		    	    		// create output object
		    	    		for(int j = 0 ;j<ids.size();j++){ //instance path
		    	    			ENOXJsonObjectBuilder sub_json_obj2 = new ENOXJsonObjectBuilder();
		    	    			String id = ids.get(j);
		    	    			String type = types.get(j);
		    	    			String relPath = rel_path.get(j);
		    	    			ENOXJsonObjectBuilder oneEnd = getInstanceOfDetailsFromParent(context, id, type, relPath, false);
		    	    			sub_json_obj2.add(INSTANCE_POSITION, j);
			    				sub_json_obj2.add(INSTANCE_OBJECT, oneEnd);
			    				output_objects.add(sub_json_obj2);
		    	    			 
		    	    		}
		    				jsonMember1.add("OccurencePosition", occurence_position);
		    	    		input_objects.add(logicaloccURLParameter, jsonArray);
		    	    		jsonMember1.add("input_object", input_objects);
		    	    		ENOXJsonObjectBuilder temp2 = new ENOXJsonObjectBuilder();
		    	    		temp2.add(logicaloccURLParameter, output_objects);
		    	    		jsonMember1.add("outputs",temp2);
		    	    		list_pin.add(jsonMember1);
		    	    		occurence_position++;
	    	    		}
	    			}
	    			jsonMember.add("NetGroupExtremitySpecification", pin_extremity_spec_string);
	    			jsonMember.add("List_PIN", list_pin);
	    		}
	    		// An extremity whose map is empty still adds an empty member.
	    		member_results.add(jsonMember);
	    		
			}
	    	jsonObject.add("member", member_results);
		} catch (Exception e) {
			if (e instanceof CATEleLogException) throw (CATEleLogException) e;
			// CATEleLogException passes through unchanged; any other failure becomes a 500.
			throw new CATEleLogException(STATUS_CODE_500, e.getMessage(), e);
		}
    	
		return jsonObject;
	}



	/**
	 * Returns [ids, relative-path segments, types] ordered by instancePosition, or an empty list
	 * when LogicalOcc is empty. Each validation failure throws a 400.
	 */
	protected List<List<String>> parseLogOccRequestPayload(Context context, JsonObject jsonObject) throws CATEleLogException {
		List<List<String>> nav_path = new ArrayList<List<String>>();
		
		String urlParameterName = "LogicalOcc";
		// The top-level LogicalOcc array is required.
		if(!jsonObject.containsKey(urlParameterName))
		{
			throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", urlParameterName));
		}
		
		String message = null;
		JsonArray LogicalOccArray  = jsonObject.getJsonArray(urlParameterName);
		int nbEntries = LogicalOccArray.size();
		Map<Integer, List<String>> unsorted_input = new HashMap<Integer, List<String>>();
		
		for (int s=0; s<nbEntries;s++)
		{
			List<String> instanceOfItems = new ArrayList<String>();
			JsonObject oneInstanceOfObject =  LogicalOccArray.getJsonObject(s);
			
			//first get the instance position so that we can then sort
			//The instance position must be defined by the user and be unique for all instance objects
			if(!oneInstanceOfObject.containsKey(INSTANCE_POSITION))
			{
				throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", INSTANCE_POSITION));
			}
			JsonValue jsonValuePostion = oneInstanceOfObject.get(INSTANCE_POSITION);
			if(jsonValuePostion.getValueType() == JsonValue.ValueType.NUMBER)
			{
				int myPositionInt;
				try
				{
					// Parsing the JSON text allows only plain integers: 3 is accepted, while 3.0
					// or 2147483648 throw NumberFormatException and give a 400.
					myPositionInt = Integer.parseInt(jsonValuePostion.toString());
				}
				catch (NumberFormatException e)
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotNumber", INSTANCE_POSITION));
				}
			
				// Positions must be unique; a repeat is rejected with the same KeyNotNumber
				// message.
				if(unsorted_input.containsKey(myPositionInt))
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotNumber", INSTANCE_POSITION));
				}

				//get identifier
				if(!oneInstanceOfObject.containsKey(INSTANCE_OBJECT))
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", INSTANCE_OBJECT));
				}
			
				// instanceObject must be a non-empty object.
				if(oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT)==null || oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT).isEmpty()==true)
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", INSTANCE_OBJECT));
				}
			
				if(!oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT).containsKey(IDENTIFIER))
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", IDENTIFIER));
				}
			
				String id =  oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT).getString(IDENTIFIER);
				if(!oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT).containsKey(RELATIVE_PATH))
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", RELATIVE_PATH));
				}
			
				// The leading character is dropped, the rest is split on "/", and the third
				// segment from the end is kept. "/a/b/c/d" gives "b". An empty path or one with fewer
				// than three segments yields a 400.
				String rel_path_value = oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT).getString(RELATIVE_PATH);
				String[] arr = rel_path_value.isEmpty() ? new String[0] : rel_path_value.substring(1).split("/");
				if(arr.length < 3)
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", RELATIVE_PATH));
				}
				String source_rel_path  = arr[arr.length-3];
			
				//get type
				if(!oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT).containsKey(TYPE))
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", TYPE));
				}
				
				String source_type =  oneInstanceOfObject.getJsonObject(INSTANCE_OBJECT).getString(TYPE);
			
				//construct array
				if (id == null ||id.isEmpty())
				{
					throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotFound", IDENTIFIER));
				}
				 
				instanceOfItems.add(id);
				instanceOfItems.add(source_rel_path);
				instanceOfItems.add(source_type);
				// Stored as [id, path segment, type], keyed by position for sorting.
				unsorted_input.put(myPositionInt, instanceOfItems);
			}
			else
			{
				throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotNumber", INSTANCE_POSITION));
			}
		}
		// TreeMap orders by position, and the positions need not start at 0 or be contiguous: 5,
		// 2, 9 come out as 2, 5, 9.
		Map<Integer, List<String>> input = new TreeMap<Integer, List<String>>();
	    input.putAll(unsorted_input);
		List<String> path_pin = new ArrayList<String>();
		List<String> rel_path_pin = new ArrayList<String>();
		List<String> type_path = new ArrayList<String>();
		
		Set<Entry<Integer, List<String>>> result_entry = input.entrySet();
	    Iterator<Entry<Integer, List<String>>> result_it = result_entry.iterator();
	    while(result_it.hasNext())
	    {
	    	Entry<Integer, List<String>> entry = result_it.next();
	    	path_pin.add(entry.getValue().get(0));
	    	rel_path_pin.add(entry.getValue().get(1));
	    	type_path.add(entry.getValue().get(2));
	    }
		// Every entry adds one item to each list, so the sizes always match and this test only
		// rules out empty input.
		if(path_pin.size()!=0 && path_pin.size()== rel_path_pin.size() && path_pin.size()==type_path.size())
		{
			nav_path.add(path_pin);
			nav_path.add(rel_path_pin);
			nav_path.add(type_path);
		}
		return nav_path;
	}
}
