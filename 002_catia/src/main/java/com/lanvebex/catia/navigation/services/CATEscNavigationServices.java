/*
 * Builds navigation requests with CVNavigateRequestBuilder, runs them through CVNavigate as UTF-8
 * JSON, and reshapes the parsed "result" array into lists or maps keyed by physical ids; a second
 * group runs CVFetch queries to read the type or chosen attributes of objects. Every navigation
 * method follows the same order: guard the inputs, declare numbered primitives, chain them into a
 * named pattern, add the requested attributes, run, then read the pattern's array from each
 * result's "outputs". getConnectedEndsForListPins sits on top of
 * retrieveConnectedObjectsForPinList and calls itself with the pins still to follow. The only
 * state shared between calls is the maps the caller passes in.
 */
package com.lanvebex.catia.navigation.services;

import com.lanvebex.catia.navigation.cvnavigaterequestbuilder.CVNavigatePattern;
import com.lanvebex.catia.navigation.cvnavigaterequestbuilder.CVNavigatePrimitiveFromRel;
import com.lanvebex.catia.navigation.cvnavigaterequestbuilder.CVNavigatePrimitiveFromSR;
import com.lanvebex.catia.navigation.cvnavigaterequestbuilder.CVNavigatePrimitiveToRel;
import com.lanvebex.catia.navigation.cvnavigaterequestbuilder.CVNavigatePrimitiveToSR;
import com.lanvebex.catia.navigation.cvnavigaterequestbuilder.CVNavigateRequestBuilder;
import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.cv.query.navigation.CVNavigate;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import matrix.db.Context;

/**
 * All members are static and the class holds no instance state, so every call builds its own
 * CVNavigate or CVFetch from the given Context.
 */
public class CATEscNavigationServices {
	public static final String SEL_REFERENCE_TITLE = "attribute[PLMEntity.V_Name]";
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;
	
	/**
	 * Returns connection physical id, then discipline, then a list of port-id lists, one list per
	 * navigation path found under that connection. The path goes from the parents along
	 * PLMInstance, then to the connection through its V_Owner relation, then to the semantic
	 * relation matching roleId and semanticId in path mode. Returns null when context is null or
	 * parentObjectIDs is empty, and an empty map when the first result entry has no outputs.
	 */
	public static Map<String,Map<String,List<List<String>>>> listConnectedPortsFromInstanceAndConnections(Context context, List<String> parentObjectIDs, List<String> connectionObjectIds, String roleId, String semanticId, List<String> attributes) throws Exception {
		
		// The same name keys the pattern in the request and the array read back from "outputs", so
		// the two must stay equal.
		String pattern = "List_Connections";
		
		if(context == null || parentObjectIDs.size() == 0) {
			return null;
		}

		CVNavigate cvNavigate = new CVNavigate(context);
		
		HashMap<String,HashMap<String,List<List<String>>>> portsByConnection =  new HashMap<String, HashMap<String, List<List<String>>>>();
		// Primitives are registered under numbers 1 to 3, and the pattern chains them in that
		// order; a pattern step that refers to a number not added here would have nothing to
		// match.
		CVNavigateRequestBuilder requestBuilder = new CVNavigateRequestBuilder(parentObjectIDs,"NAV").
				addPrimitive(1,new CVNavigatePrimitiveToRel().setFilterRelType(Arrays.asList("PLMInstance"))).
				addPrimitive(2,new CVNavigatePrimitiveToRel().setFilterRelType(Arrays.asList("VPLMrel/PLMConnection/V_Owner"))).
				addPrimitive(3,new CVNavigatePrimitiveToSR().setFilterRoleId(Arrays.asList(roleId)). setFilterSemanticId(Arrays.asList(semanticId)). setFilterMode(Arrays.asList("path"))).
				addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2).addPrimitive(3));
		
		
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				requestBuilder = requestBuilder.addAttribute(attributes.get(i));
			}	
		}
		

		requestBuilder = requestBuilder.addFileAttributes("");

		// Both the request and the reply are encoded as UTF-8 before they are parsed.
		String resultJSON = cvNavigate.run(
			new ByteArrayInputStream(requestBuilder.build().getBytes(StandardCharsets.UTF_8))
		);	
		
		
		
		// The reply is parsed back from the returned string, and only its top-level "result" array
		// is kept.
		JsonArray jsonArray = Json
				.createReader(
						new ByteArrayInputStream(resultJSON.getBytes(StandardCharsets.UTF_8)
								)).readObject().getJsonArray("result");

		JsonObject outputs = null;
		
		// only the first result entry is read
		JsonObject result = jsonArray.getJsonObject(0);
		
		if(!result.isEmpty()) {
			outputs = result.getJsonObject("outputs"); 
		}
		
		List<JsonObject> connectionList = new ArrayList<JsonObject>();

		
		Map<String,Map<String,List<List<String>>>> listPortsForConnectionsByPlmId = new HashMap<String,Map<String,List<List<String>>>>();
		if(outputs != null && !outputs.isEmpty()) {

			JsonArray jsonPatternArray = outputs.getJsonArray(pattern);
			
			
			
			for (int i = 0; i < jsonPatternArray.size(); i++) {
				connectionList.add(jsonPatternArray.getJsonObject(i));
			}
			
			// Orders the copies by the owner's physicalid string. When either owner object is
			// empty the comparator reports the two as equal.
			Collections.sort(connectionList, new Comparator<JsonObject>() {
		        public int compare(JsonObject s1, JsonObject s2) {
		        	JsonObject ownerJSonObj = s1.getJsonObject("owner");
		        	JsonObject owner1JSonObj = s2.getJsonObject("owner");
		        		
		        	if(!ownerJSonObj.isEmpty() && !owner1JSonObj.isEmpty()) {
		        		 return ownerJSonObj.getString("physicalid").compareTo(owner1JSonObj.getString("physicalid"));

		        	}else {
		        		return 0;
		        	}
		        	
		        }
		    });
			

		
		
				
		
			// Each pattern entry is one path: its owner is the connection, the owner's discipline
			// picks the inner key, and the physicalids of its "elements" form one port list.
			// Example: entries (owner C1, discipline D, elements P1,P2) and (C1, D, P3,P4) give
			// {C1: {D: [[P1,P2],[P3,P4]]}}.
			for (int i = 0; i < jsonPatternArray.size(); i++) {		
				Map<String,List<List<String>>> listPortsForConnectionByDiscipline = new HashMap<String,List<List<String>>>(); 
				String connId = jsonPatternArray.getJsonObject(i).getJsonObject("owner").getString("physicalid");
				String evolutionDiscipline = jsonPatternArray.getJsonObject(i).getJsonObject("owner").getString("bo.PLMEntity.V_discipline"); 
				List<String> listPorts = new ArrayList<String>();
				List<List<String>> listPortsForConnections = new ArrayList<List<String>>();
				jsonPatternArray.getJsonObject(i).getJsonArray("elements").stream().map((JsonValue t) -> (JsonObject) t).forEach(e -> {
					listPorts.add(e.getString("physicalid")) ;

				});
				
				// For a connection seen before, the new port list is appended to the list already
				// stored under this discipline, and replace writes that same list back.
				if(listPortsForConnectionsByPlmId.get(connId) != null) {
					//  elements exist in the map with key connId.
					listPortsForConnectionByDiscipline = listPortsForConnectionsByPlmId.get(connId);
					listPortsForConnections = listPortsForConnectionsByPlmId.get(connId).get(evolutionDiscipline);
					listPortsForConnections.add(listPorts);
					listPortsForConnectionByDiscipline.replace(evolutionDiscipline, listPortsForConnections);
					
				}else {
					// For a connection seen for the first time, a new inner map is created and
					// holds this one list under its discipline.
					listPortsForConnections.add(listPorts);
					listPortsForConnectionByDiscipline.put(evolutionDiscipline, listPortsForConnections);
					listPortsForConnectionsByPlmId.put(connId, listPortsForConnectionByDiscipline);
				}

			
			}
			
		}

		return listPortsForConnectionsByPlmId;
	
	}
	

	/**
	 * Returns, for each result entry that is not empty, the input_object JSON mapped to the port
	 * objects found by going along PLMInstance and then the ports' V_Owner relation. Keys are
	 * JsonObject values, which compare as maps, so a lookup needs an object with the same content.
	 * Returns null when context is null or parentObjectIDs is empty.
	 */
	public static HashMap<JsonObject,List<JsonObject>>  listPortsFromInstance(Context context, List<String> parentObjectIDs, List<String> portTypes, List<String> attributes) throws Exception {

		
		String pattern = "List_Ports";
		
		if(context == null || parentObjectIDs.size() == 0) {
			return null;
		}
		
		 CVNavigate cvNavigate = new CVNavigate(context);
		
		 CVNavigateRequestBuilder requestBuilder = new CVNavigateRequestBuilder(parentObjectIDs,"NAV");
		
		 
		
		// Only a non-empty portTypes adds type filters to the pattern; otherwise the two branches
		// build the same request.
		if(portTypes != null && portTypes.size() != 0) {
			
			requestBuilder = requestBuilder.addPrimitive(1,new CVNavigatePrimitiveToRel().setFilterRelType(Arrays.asList("PLMInstance"))).
							addPrimitive(2,new CVNavigatePrimitiveToRel().setFilterRelType(Arrays.asList("VPLMrel/PLMPort/V_Owner"))).
							addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2)).addpatternTypeFilters(pattern, portTypes);
			
		}else {
			
			requestBuilder = requestBuilder.addPrimitive(1,new CVNavigatePrimitiveToRel().setFilterRelType(Arrays.asList("PLMInstance"))).
							addPrimitive(2,new CVNavigatePrimitiveToRel().setFilterRelType(Arrays.asList("VPLMrel/PLMPort/V_Owner"))).
							addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2));
		}
		
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				requestBuilder = requestBuilder.addAttribute(attributes.get(i));
			}	
		}
		

		requestBuilder = requestBuilder.addFileAttributes("");
		
		requestBuilder.build();

		String resultJSON = cvNavigate.run(
			new ByteArrayInputStream(requestBuilder.build().getBytes(StandardCharsets.UTF_8))
		);	
		
		
        JsonObject jsonObj = Json
				.createReader(
						new ByteArrayInputStream(resultJSON.getBytes(StandardCharsets.UTF_8)
								)).readObject();
		
        List<String> listPorts = new ArrayList<String>();
        
        HashMap<JsonObject,List<JsonObject>> listPortsByInstance = new HashMap<JsonObject,List<JsonObject>>();
        
        JsonArray jsonArray = jsonObj .getJsonArray("result");

		JsonObject outputs = null;
		JsonObject inputobj = null;
		
		// Unlike listConnectedPortsFromInstanceAndConnections, every result entry is read here and
		// not just the first.
		for(int i=0;i<jsonArray.size();i++) {
			
			JsonObject result = jsonArray.getJsonObject(i);
			
			if(!result.isEmpty()) {
				outputs = result.getJsonObject("outputs"); 
				inputobj = result.getJsonObject("input_object");
				
				List<JsonObject> listPortObjects = new ArrayList<JsonObject>();
			
				// An entry with empty outputs still gets a key, mapped to an empty list.
				if(!outputs.isEmpty()) {
					
					JsonArray jsonPatternArray = outputs.getJsonArray(pattern);
					
					for(int j=0; j<jsonPatternArray.size();j++) {
							
						listPorts.add(jsonPatternArray.getJsonObject(j).getString("physicalid"));
						listPortObjects.add(jsonPatternArray.getJsonObject(j));
					
					}	
					
				}
				
				// If two entries carry the same input_object content, the later one replaces the
				// earlier list.
				listPortsByInstance.put(inputobj, listPortObjects);
			}
		
		}

		return listPortsByInstance;
					
	}
	
	/**
	 * Walks outward from pins until it reaches ports whose type is in listTapPins, and collects
	 * the finished paths in pinsToResultsByPin. Each map value maps one port type to four lists in
	 * a fixed order: 0 the remaining connected ends, 1 the path's pin and port ids, 2 their types,
	 * 3 their from ids (to ids are also added for tap ports). Pins not yet at a tap type are
	 * navigated again, and the method calls itself with the new pins it finds.
	 */
	public static void getConnectedEndsForListPins(Context context, HashMap<String,HashMap<String,List<List<String>>>>  tapPinsToDelete, List<String> listTapPins, HashMap<String,HashMap<String,List<List<String>>>> pinsToResultsByPin) throws Exception {
		
		
		HashMap<String,HashMap<String,List<List<String>>>> pinsTodoLoopAgain = null;
		HashMap<String,HashMap<String,List<List<String>>>> pinsToPolulateForLoopAgain = null;
		List<String> pinListForRevisitation = new ArrayList<String>();
		
		// A null map is how the recursion ends: nothing is sorted, the revisit list stays empty,
		// and the method returns.
		if(tapPinsToDelete != null) {
			
			List<String> listPins = tapPinsToDelete.keySet().stream().collect(Collectors.toList());

	        for(String field : listPins) {
	        	
	        	HashMap pinData = tapPinsToDelete.get(field);
	        	
	        	// Entries this method builds hold a single type key, so the first key is that
	        	// entry's port type.
	        	List<String> tapPinsValue = (List<String>) pinData.keySet().stream().collect(Collectors.toList());
	        	
	        	// A type already in listTapPins means the path is complete and goes straight to
	        	// the results; any other type makes the pin a start point for one more navigation
	        	// step.
	        	if(!listTapPins.contains(tapPinsValue.get(0))) {
	        		
	        		if(pinsToPolulateForLoopAgain == null) {
	        		pinsToPolulateForLoopAgain = new HashMap<String,HashMap<String,List<List<String>>>>();
	        		}
	        	
	        		pinsToPolulateForLoopAgain.put(field, pinData);
	        		
		        	pinListForRevisitation.add(field);
	        	
	        	}else { 
	        		
	        		pinsToResultsByPin.put(field, pinData);
	        		
	        	}
	        	
	        	
	        }	
	        
		}
		
		// The call below is made only when at least one pin still needs another step.
		if(pinListForRevisitation != null && pinListForRevisitation.size() != 0 && !pinListForRevisitation.isEmpty()) {
			if(pinsToPolulateForLoopAgain != null) {

						
				// The same role and semantic ids are passed for both ends. The requested
				// attributes are the ones read below: mxobjecttype separates business objects from
				// relations, ds6w:type gives the type, and from/to physicalid give the relation's
				// ends.
				HashMap<String,List<JsonArray>>  resultPortsForEachPin = retrieveConnectedObjectsForPinList(context,pinListForRevisitation, "177" , "6", "177" , "6" ,Arrays.asList("ds6w:label","owner.type","ds6w:type","from.physicalid","to.physicalid","mxobjecttype") ,null);
	        	
				for(Map.Entry<String,List<JsonArray>> fetchResultEntry : resultPortsForEachPin.entrySet()) {
					
					// These hold the last values read and are reset only per fetched pin, not per
					// pair, so a pair whose valid end lacks one kind of object keeps the value
					// read from an earlier pair of the same pin.
					String connectingWireSystemPlmId = "";
					String instancePortPlmId = "";
					String instancePortType = "";
					String connectingWireSystemPortType = "";
					String instancePortFromPlmId = "";
					String instancePortToPlmId = "";
					List<String> connectedPinsPlmIds = null; 
					List<String> connectedEndsPlmIds = null;
					List<String> connectedEndsTypes = null;
					List<String> fromtoListPlmIds = null;
					
					String pinPlmIdForEntry = fetchResultEntry.getKey();
					List<List<String>> unModList = null;
					
					// The lookup depends on the fetched map being keyed by the same physical ids
					// that were passed in the revisit list.
					HashMap<String,List<List<String>>>  strUnModKeyMap = new HashMap<String,List<List<String>>>(pinsToPolulateForLoopAgain.get(pinPlmIdForEntry));
					
					unModList = strUnModKeyMap.get(strUnModKeyMap.keySet().stream().collect(Collectors.toList()).get(0)).stream().collect(Collectors.toList());
					
					// The lists follow the order described for the method: 0 connected ends, 1
					// path pins, 2 types, 3 from ids.
					if(unModList.size()>=3) { 
						 connectedPinsPlmIds = new ArrayList<String>(unModList.get(1));
						 connectedEndsPlmIds = new ArrayList<String>(unModList.get(0));
						 connectedEndsTypes = new ArrayList<String>(unModList.get(2));
						 fromtoListPlmIds = new ArrayList<String>(unModList.get(3));
						
					}
					
					List<String> modifiedconnEndsPlmIds =   new ArrayList<String>(connectedEndsPlmIds); // list of SystemAction
					List<String> modifiedConnPinPlmIds =	new ArrayList<String>(connectedPinsPlmIds); // list of diact + interact
					
					List<JsonArray> arrayOfaArrays = fetchResultEntry.getValue(); // list of list of system action + diact + interact
					
					if (!arrayOfaArrays.isEmpty()) {
						// Arrays are taken two at a time as the two ends of one connection, which
						// the sort by owner in retrieveConnectedObjectsForPinList arranges. The
						// index i+1 read below requires an even count.
						for (int fetchResultArrayCounter=0;fetchResultArrayCounter<arrayOfaArrays.size();fetchResultArrayCounter=fetchResultArrayCounter+2) {
							// each pair (one connection of the port) starts its path from this entry's lists
							modifiedConnPinPlmIds.clear();
							modifiedConnPinPlmIds.addAll(connectedPinsPlmIds);
							connectedEndsTypes = new ArrayList<String>(unModList.get(2));
							fromtoListPlmIds = new ArrayList<String>(unModList.get(3));
	
							JsonArray endAJsonArray = arrayOfaArrays.get(fetchResultArrayCounter); // List Of SistemAction Or List Of Lists(diact+interact)
							JsonArray endBJsonArray = arrayOfaArrays.get(fetchResultArrayCounter+1); // List Of SistemAction Or List Of Lists(diact+interact)
							JsonArray validAsJsonArray = null;
							String modifiedConnectedPinPlmId =  "";

							if(!modifiedconnEndsPlmIds.isEmpty()) {
							
								Optional<JsonObject> endAconnEndJsonObj = endAJsonArray.stream().map((JsonValue t) -> (JsonObject) t).
									    filter((JsonObject o) -> modifiedconnEndsPlmIds.contains(o.getString("physicalid"))).
									    findFirst();
								
								if(endAconnEndJsonObj.isPresent()) {
								
									modifiedConnectedPinPlmId = endAconnEndJsonObj.get().getString("physicalid");
								}
								
								// the end opposite to the one holding the known id is the valid one
								if(modifiedConnectedPinPlmId.isEmpty()) {
									
									Optional<JsonObject> endBconnEndJsonObj = endBJsonArray.stream().map((JsonValue t) -> (JsonObject) t).
										    filter((JsonObject o) -> modifiedconnEndsPlmIds.contains(o.getString("physicalid"))).
										    findFirst();
									
									if(endBconnEndJsonObj.isPresent()) {
										modifiedConnectedPinPlmId = endBconnEndJsonObj.get().getString("physicalid");
										
									}
									if(!modifiedConnectedPinPlmId.isEmpty()) {
										validAsJsonArray = endAJsonArray; 
									}
									
								}else {
									validAsJsonArray = endBJsonArray;
								}
								
								if(validAsJsonArray != null && !validAsJsonArray.isEmpty()) {
								
									JsonArray finalJsonArray =  validAsJsonArray;
									
									// Each object on the valid end is classified: a BUSINESSOBJECT
									// (any case) is taken as the connecting wire system, and
									// anything else as the instance port relation. If there are
									// several of a kind, the last one wins.
									for(JsonObject jsonObj1 : finalJsonArray.stream().map((JsonValue t) -> (JsonObject) t).collect(Collectors.toList())) {
										
										String objectPlmId = jsonObj1.getString("physicalid");
										
										if(!objectPlmId.isEmpty()) {
											
											boolean isBO = false;
											
											if(jsonObj1.getString("mxobjecttype").equalsIgnoreCase("BUSINESSOBJECT")) {
												isBO = true;
											}
											
											if(isBO) {
												connectingWireSystemPlmId = objectPlmId;
												connectingWireSystemPortType = jsonObj1.getString("ds6w:type");
												
											}else {
												instancePortPlmId = objectPlmId;
												instancePortFromPlmId = jsonObj1.getString("from.physicalid");
												instancePortType = jsonObj1.getString("ds6w:type");
												instancePortToPlmId = jsonObj1.getString("to.physicalid");
												
											}
										}
									}

								
									// Copy from which the matched end is removed, so the shared
									// list is left unchanged for the next pair.
									List<String> connEndsPlmIds = modifiedconnEndsPlmIds.stream().collect(Collectors.toList());
		
									// For a tap-type port the path ends, so the other ends, the
									// port and the wire system are all added with both types and
									// both from and to ids. The next call then moves the entry
									// into the results.
									if(listTapPins.contains(instancePortType)) {
										
										int size = connEndsPlmIds.size();
	
										if(size > 0) {
											connEndsPlmIds.remove(modifiedConnectedPinPlmId);
											
											for(int count=0;count<connEndsPlmIds.size();count++) {
												modifiedConnPinPlmIds.add(connEndsPlmIds.get(count));
											}
											
											modifiedConnPinPlmIds.add(instancePortPlmId);
											modifiedConnPinPlmIds.add(connectingWireSystemPlmId);											
											connectedEndsTypes.add(instancePortType);
											connectedEndsTypes.add(connectingWireSystemPortType);
											fromtoListPlmIds.add(instancePortFromPlmId);
											fromtoListPlmIds.add(instancePortToPlmId);
				
										}
										
									}else {
										
										boolean interactToDiactCheck ;
										
										// Both ends having exactly two objects selects the case
										// where the remaining ends are moved into the pin list and
										// then cleared, so the next step uses the pin-based
										// branch.
										if(endBJsonArray.size() == 2 && endBJsonArray.size() == endAJsonArray.size()) {
											
											interactToDiactCheck = true;
										
										}else {
											interactToDiactCheck = false;
										}
										if(interactToDiactCheck) {
											connEndsPlmIds.remove(modifiedConnectedPinPlmId);
											
											for(int count=0;count<connEndsPlmIds.size();count++) {
												modifiedConnPinPlmIds.add(connEndsPlmIds.get(count));
											}
											
											connEndsPlmIds.clear();
											
											modifiedConnPinPlmIds.add(instancePortPlmId);
											connectedEndsTypes.add(instancePortType);
											fromtoListPlmIds.add(instancePortFromPlmId);

											
										}else {
											// Otherwise the port is added only when removing the
											// matched end leaves no ends at all. Example: ends
											// [S1] with S1 matched leaves [], so port R is added;
											// ends [S1,S2] leaves [S2], so nothing is added.
											connEndsPlmIds.remove(modifiedConnectedPinPlmId);
											
											if(connEndsPlmIds.size() == 0) {
												
												if(!instancePortPlmId.equals("")) {
													modifiedConnPinPlmIds.add(instancePortPlmId);
													connectedEndsTypes.add(instancePortType);
													fromtoListPlmIds.add(instancePortFromPlmId);

												}
											}
										}

										
									}
									
									if(pinsTodoLoopAgain == null) {
									pinsTodoLoopAgain = new HashMap<String,HashMap<String,List<List<String>>>>();
										
									}

									// The next pair starts modifiedConnPinPlmIds again, so a copy
									// of it is stored.
									HashMap<String,List<List<String>>> tmpHashMap = new HashMap<String,List<List<String>>>();
									List<List<String>> listOfListOfValues = new ArrayList<List<String>>();

									listOfListOfValues.add(connEndsPlmIds); //SActions
									listOfListOfValues.add(new ArrayList<String>(modifiedConnPinPlmIds)); // Pins
									listOfListOfValues.add(connectedEndsTypes);
									listOfListOfValues.add(fromtoListPlmIds);

									tmpHashMap.put(instancePortType,listOfListOfValues);
									
									// Keyed by the wire system id, so the next step starts from
									// it; a later pair with the same id replaces this entry.
									pinsTodoLoopAgain.put(connectingWireSystemPlmId, tmpHashMap);
		
									}
								}else if(!modifiedConnPinPlmIds.isEmpty()) {
									Optional<JsonObject> IsPinFoundInEndA = endAJsonArray.stream().map((JsonValue t) -> (JsonObject) t).
									    filter((JsonObject o) -> modifiedConnPinPlmIds.contains(o.getString("physicalid"))).
									    findFirst();
									
									// When either end already holds an id from the path's pin
									// list, nothing is added for the pair, so a connection already
									// on the path is not followed back.
									if(IsPinFoundInEndA.isPresent()) {
										modifiedConnectedPinPlmId = IsPinFoundInEndA.get().getString("physicalid");
									}
									
									if(modifiedConnectedPinPlmId.isEmpty()) {
										
										Optional<JsonObject> IsPinFoundInEndB = endBJsonArray.stream().map((JsonValue t) -> (JsonObject) t).
											    filter((JsonObject o) -> modifiedConnPinPlmIds.contains(o.getString("physicalid"))).
											    findFirst();
										
										if(IsPinFoundInEndB.isPresent()) {
											modifiedConnectedPinPlmId = IsPinFoundInEndB.get().getString("physicalid");
											
										}
										if(modifiedConnectedPinPlmId.isEmpty()) {
											
											// The end with exactly two objects is taken as the new
											// side; if neither has two, end B is used.
											JsonArray objectJsonArray = (endAJsonArray.size() == 2)?endAJsonArray:endBJsonArray;
											for(JsonObject jsonObj1 : objectJsonArray.stream().map((JsonValue t) -> (JsonObject) t).collect(Collectors.toList())) {
												
												String objectPlmId = jsonObj1.getString("physicalid");
												
												if(!objectPlmId.isEmpty()) {
													
													boolean isBO = false;
													
													if(jsonObj1.getString("mxobjecttype").equalsIgnoreCase("BUSINESSOBJECT")) {
														isBO = true;
													}
													
													if(isBO) {
														connectingWireSystemPlmId = objectPlmId;
														connectingWireSystemPortType = jsonObj1.getString("ds6w:type");
														
													}else {
														instancePortPlmId = objectPlmId;
														instancePortType = jsonObj1.getString("ds6w:type");
														instancePortFromPlmId = jsonObj1.getString("from.physicalid");
														instancePortToPlmId = jsonObj1.getString("to.physicalid");
														
													}
												}
											}
									
											
											
											if(!instancePortPlmId.isEmpty()) {
												modifiedConnPinPlmIds.add(instancePortPlmId);
												connectedEndsTypes.add(instancePortType);
												fromtoListPlmIds.add(instancePortFromPlmId);
												
												// A tap-type port also adds the wire system with its
												// type and the port's to id, which completes the
												// path on the next call.
												if(listTapPins.contains(instancePortType)) {
													modifiedConnPinPlmIds.add(connectingWireSystemPlmId);
													connectedEndsTypes.add(connectingWireSystemPortType);
													fromtoListPlmIds.add(instancePortToPlmId);
												}
	
											}
											
											if(pinsTodoLoopAgain == null) {
												pinsTodoLoopAgain = new HashMap<String,HashMap<String,List<List<String>>>>();
												
											}
											
											HashMap<String,List<List<String>>> tmpHashMap = new HashMap<String,List<List<String>>>();
											
											List<List<String>> listOfListOfValues = new ArrayList<List<String>>();
	
											// This branch stores the pin's unmodified ends list,
											// not a trimmed copy.
											listOfListOfValues.add(connectedEndsPlmIds);
											listOfListOfValues.add(new ArrayList<String>(modifiedConnPinPlmIds));
											listOfListOfValues.add(connectedEndsTypes);
											listOfListOfValues.add(fromtoListPlmIds);

											tmpHashMap.put(instancePortType,listOfListOfValues);
											
											pinsTodoLoopAgain.put(connectingWireSystemPlmId, tmpHashMap);												
										
										}
	
									}
										
								
								}
							
							
								
						}
					
				}
					
			}
				
				// Recurses with the entries found at this level. Entries that reached a tap type
				// are moved to the results there, and the rest are navigated again, until a level
				// stores nothing.
				getConnectedEndsForListPins(context,pinsTodoLoopAgain,listTapPins,pinsToResultsByPin);
	        
			}

		}
		
	}
	
	/**
	 * Returns each input object's physicalid mapped to the non-empty element arrays of its
	 * CONNECTED_OBJECTS paths, ordered by owner physicalid. The path starts from the semantic
	 * relation in contains mode and ends at the one in path mode. Returns null when context is
	 * null, parentObjectIDs is empty, or any role or semantic id is empty, and also when "result"
	 * is an empty array.
	 */
	public static HashMap<String,List<JsonArray>> retrieveConnectedObjectsForPinList(Context context, List<String> parentObjectIDs, String fromRoleId, String fromSemanticId,String toRoleId, String toSemanticId, List<String> attributes, List<String> connectionTypes ) throws Exception {
		if(context == null || parentObjectIDs.size() == 0 || fromRoleId.equalsIgnoreCase("") || fromSemanticId.equalsIgnoreCase("") || toRoleId.equalsIgnoreCase("") || toSemanticId.equalsIgnoreCase("")) {
			return null;
		}
		
		 CVNavigate cvNavigate = new CVNavigate(context);
		 String pattern = "CONNECTED_OBJECTS";
		CVNavigateRequestBuilder requestBuilder =  new CVNavigateRequestBuilder(parentObjectIDs,"NAV").
				addPrimitive(1,new CVNavigatePrimitiveFromSR().setFilterRoleId(Arrays.asList(fromRoleId)).setFilterSemanticId(Arrays.asList(fromSemanticId)).setFilterMode(Arrays.asList("contains"))).
				addPrimitive(2,new CVNavigatePrimitiveToSR().setFilterRoleId(Arrays.asList(toRoleId)).setFilterSemanticId(Arrays.asList(toSemanticId)).setFilterMode(Arrays.asList("path"))).
				addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2));
		
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				requestBuilder = requestBuilder.addAttribute(attributes.get(i));
			}	
		}
		
		
		requestBuilder = requestBuilder.addFileAttributes("");
		
		String resultJSON = cvNavigate.run(
			new ByteArrayInputStream(requestBuilder.build().getBytes(StandardCharsets.UTF_8))
		);	
		
		
		JsonArray jsonArray = Json
				.createReader(
						new ByteArrayInputStream(resultJSON.getBytes(StandardCharsets.UTF_8)
								)).readObject().getJsonArray("result");

		// Starting from the empty object lets an empty first entry be skipped. A later empty entry
		// keeps the previous entry's outputs and input id, so it writes the same key again.
		JsonObject outputs = JsonValue.EMPTY_JSON_OBJECT;
		HashMap<String,List<JsonArray>>  strElementListMap = null;
		JsonArray strloopJsonArray  = null;
		String inputobj = null;

		for(int i=0;i<jsonArray.size();i++) {
			
			List<JsonArray> eachptElememtList = null;
			
			// Created inside the loop, so the map stays null only when "result" has no entries.
			if(strElementListMap == null) {
				strElementListMap = new HashMap<String,List<JsonArray>>();
			}


			JsonObject result = jsonArray.getJsonObject(i);
			
			if(!result.isEmpty()) {
				outputs = result.getJsonObject("outputs"); 
				inputobj = result.getJsonObject("input_object").getString("physicalid");
			}
			
			if(!outputs.isEmpty()) {
				strloopJsonArray = outputs.getJsonArray(pattern);
				
				List<JsonObject> resultList = new ArrayList<JsonObject>();
				eachptElememtList = new ArrayList<JsonArray>();

				
				for (int j = 0; j < strloopJsonArray.size(); j++) {
					resultList.add(strloopJsonArray.getJsonObject(j));
				}
				
				// Sorting by owner physicalid puts the paths of one owner next to each other, so
				// consecutive arrays can be read as the two ends of one connection by
				// getConnectedEndsForListPins.
				Collections.sort(resultList, new Comparator<JsonObject>() {
			        public int compare(JsonObject s1, JsonObject s2) {
			        	JsonObject ownerJSonObj = s1.getJsonObject("owner");
			        	JsonObject owner1JSonObj = s2.getJsonObject("owner");
			        		
			        	if(!ownerJSonObj.isEmpty() && !owner1JSonObj.isEmpty()) {
			        		 return ownerJSonObj.getString("physicalid").compareTo(owner1JSonObj.getString("physicalid"));

			        	}else {
			        		return 0;
			        	}
			        	
			        }
			    });
				
				
				for(JsonObject jsonObj : resultList ) {
					JsonArray elemArray = jsonObj.getJsonArray("elements");
					
					// Empty element arrays are dropped after sorting and are not counted in the
					// pairs.
					if(!elemArray.isEmpty()) {
						eachptElememtList.add(elemArray);
					}
				
				}
				
				strElementListMap.put(inputobj, eachptElememtList);
			}
			
		}

		
		return strElementListMap;
		
	}

	
	/**
	 * Same navigation as retrieveConnectedObjectsForPinList, but only for the first result entry,
	 * returned as a flat list. Returns null when that entry is empty or has empty outputs.
	 */
	public static List<JsonArray> retrieveConnectedObjects(Context context, List<String> parentObjectIDs, String fromRoleId, String fromSemanticId,String toRoleId, String toSemanticId, List<String> attributes, List<String> connectionTypes ) throws Exception {
		
		if(context == null || parentObjectIDs.size() == 0 || fromRoleId.equalsIgnoreCase("") || fromSemanticId.equalsIgnoreCase("") || toRoleId.equalsIgnoreCase("") || toSemanticId.equalsIgnoreCase("")) {
			return null;
		}
		
		 CVNavigate cvNavigate = new CVNavigate(context);
		 String pattern = "CONNECTED_OBJECTS";
		CVNavigateRequestBuilder requestBuilder =  new CVNavigateRequestBuilder(parentObjectIDs,"NAV").
				addPrimitive(1,new CVNavigatePrimitiveFromSR().setFilterRoleId(Arrays.asList(fromRoleId)).setFilterSemanticId(Arrays.asList(fromSemanticId)).setFilterMode(Arrays.asList("contains"))).
				addPrimitive(2,new CVNavigatePrimitiveToSR().setFilterRoleId(Arrays.asList(toRoleId)).setFilterSemanticId(Arrays.asList(toSemanticId)).setFilterMode(Arrays.asList("path"))).
				addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2));
		
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				requestBuilder = requestBuilder.addAttribute(attributes.get(i));
			}	
		}
		
		
		requestBuilder = requestBuilder.addFileAttributes("");
	
		requestBuilder.build();

		String resultJSON = cvNavigate.run(
			new ByteArrayInputStream(requestBuilder.build().getBytes(StandardCharsets.UTF_8))
		);	
		
		
		JsonArray jsonArray = Json
				.createReader(
						new ByteArrayInputStream(resultJSON.getBytes(StandardCharsets.UTF_8)
								)).readObject().getJsonArray("result");

		// Starts empty so that an empty first entry leads to the null return below instead of a
		// lookup on missing outputs.
		JsonObject outputs = JsonValue.EMPTY_JSON_OBJECT;
		JsonArray strloopJsonArray  = null;

		// only the first result entry is read
		JsonObject result = jsonArray.getJsonObject(0);
		
		if(!result.isEmpty()) {
			outputs = result.getJsonObject("outputs"); 
		}
		
		if(!outputs.isEmpty()) {
			strloopJsonArray = outputs.getJsonArray(pattern);
		}else {
			return null;
		}
		
		List<JsonObject> resultList = new ArrayList<JsonObject>();
		List<JsonArray> eachptElememtList = new ArrayList<JsonArray>();

		
		for (int j = 0; j < strloopJsonArray.size(); j++) {
			resultList.add(strloopJsonArray.getJsonObject(j));
		}
		
		// Same owner ordering as retrieveConnectedObjectsForPinList, so a caller can read the list
		// in owner-grouped pairs.
		Collections.sort(resultList, new Comparator<JsonObject>() {
	        public int compare(JsonObject s1, JsonObject s2) {
	        	JsonObject ownerJSonObj = s1.getJsonObject("owner");
	        	JsonObject owner1JSonObj = s2.getJsonObject("owner");
	        		
	        	if(!ownerJSonObj.isEmpty() && !owner1JSonObj.isEmpty()) {
	        		 return ownerJSonObj.getString("physicalid").compareTo(owner1JSonObj.getString("physicalid"));

	        	}else {
	        		return 0;
	        	}
	        	
	        }
	    });
		
		
		for(JsonObject jsonObj : resultList ) {
			JsonArray elemArray = jsonObj.getJsonArray("elements");
			
			if(!elemArray.isEmpty()) {
				eachptElememtList.add(elemArray);
			}
		
		}
		
		return eachptElememtList;		
		
		
	}
	
	/**
	 * Starts from the semantic relation matching fromRoleId and fromSemanticId in contains mode,
	 * moves to the connection through its V_Owner relation, and ends with a from-relation step in
	 * stop_at_rel mode. toRoleId and toSemanticId are checked for emptiness but are not placed in
	 * the request. Returns null on the same guards as the other navigation methods, or when the
	 * first entry has no outputs.
	 */
	public static List<JsonArray> retrieveConnectedObjectsWithoutFromPath(Context context, List<String> parentObjectIDs, String fromRoleId, String fromSemanticId,String toRoleId, String toSemanticId, List<String> attributes, List<String> connectionTypes ) throws Exception {
		
		if(context == null || parentObjectIDs.size() == 0 || fromRoleId.equalsIgnoreCase("") || fromSemanticId.equalsIgnoreCase("") || toRoleId.equalsIgnoreCase("") || toSemanticId.equalsIgnoreCase("")) {
			return null;
		}
		
		 CVNavigate cvNavigate = new CVNavigate(context);
		 String pattern = "CONNECTED_OBJECTS";
		 CVNavigateRequestBuilder requestBuilder =  new CVNavigateRequestBuilder(parentObjectIDs,"NAV").
				addPrimitive(1,new CVNavigatePrimitiveFromSR().setFilterRoleId(Arrays.asList(fromRoleId)).setFilterSemanticId(Arrays.asList(fromSemanticId)).setFilterMode(Arrays.asList("contains"))).
				addPrimitive(2,new CVNavigatePrimitiveFromRel().setFilterRelType(Arrays.asList("VPLMrel/PLMConnection/V_Owner"))).
				addPrimitive(3,new CVNavigatePrimitiveFromRel().setFilterMode(Arrays.asList("stop_at_rel"))).
				addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2).addPrimitive(3));
		
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				requestBuilder = requestBuilder.addAttribute(attributes.get(i));
			}	
		}
		
		
		requestBuilder = requestBuilder.addFileAttributes("");
	
		requestBuilder.build();

		String resultJSON = cvNavigate.run(
			new ByteArrayInputStream(requestBuilder.build().getBytes(StandardCharsets.UTF_8))
		);	
		
		
		JsonArray jsonArray = Json
				.createReader(
						new ByteArrayInputStream(resultJSON.getBytes(StandardCharsets.UTF_8)
								)).readObject().getJsonArray("result");

		JsonObject outputs = JsonValue.EMPTY_JSON_OBJECT;
		JsonArray strloopJsonArray  = null;

		// only the first result entry is read
		JsonObject result = jsonArray.getJsonObject(0);
		
		if(!result.isEmpty()) {
			outputs = result.getJsonObject("outputs"); 
		}
		
		if(!outputs.isEmpty()) {
			strloopJsonArray = outputs.getJsonArray(pattern);
		}else {
			return null;
		}
		
		List<JsonObject> resultList = new ArrayList<JsonObject>();
		List<JsonArray> eachptElememtList = new ArrayList<JsonArray>();

		// each entry's elements, as one row
		for (int j = 0; j < strloopJsonArray.size(); j++) {
			eachptElememtList.add(strloopJsonArray.getJsonObject(j).getJsonArray("elements"));
		}
		
		return eachptElememtList;			
		
		
	}

	/**
	 * Goes from the parents to EleLogicalHarness objects, then to connections through V_Owner,
	 * then to the semantic relation matching fromRoleId and fromSemanticId in path mode. toRoleId
	 * and toSemanticId are only checked for emptiness. The first result entry is read, sorted by
	 * owner and stripped of empty element arrays, as in retrieveConnectedObjects.
	 */
	public static List<JsonArray> retrieveConnectedObjectsWithoutFromPathForAlloc(Context context, List<String> parentObjectIDs, String fromRoleId, String fromSemanticId,String toRoleId, String toSemanticId, List<String> attributes, List<String> connectionTypes ) throws Exception {
		
		if(context == null || parentObjectIDs.size() == 0 || fromRoleId.equalsIgnoreCase("") || fromSemanticId.equalsIgnoreCase("") || toRoleId.equalsIgnoreCase("") || toSemanticId.equalsIgnoreCase("")) {
			return null;
		}
		
		 CVNavigate cvNavigate = new CVNavigate(context);
		 String pattern = "CONNECTED_OBJECTS";
		CVNavigateRequestBuilder requestBuilder =  new CVNavigateRequestBuilder(parentObjectIDs,"NAV").
				addPrimitive(1,new CVNavigatePrimitiveToRel().setFilterBoType(Arrays.asList("EleLogicalHarness"))).
				addPrimitive(2,new CVNavigatePrimitiveToRel().setFilterRelType(Arrays.asList("VPLMrel/PLMConnection/V_Owner"))).
				addPrimitive(3,new CVNavigatePrimitiveToSR().setFilterRoleId(Arrays.asList(fromRoleId)).setFilterSemanticId(Arrays.asList(fromSemanticId)).setFilterMode(Arrays.asList("path"))).
				addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2).addPrimitive(3));
		
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				requestBuilder = requestBuilder.addAttribute(attributes.get(i));
			}	
		}
		
		
		requestBuilder = requestBuilder.addFileAttributes("");
	
		requestBuilder.build();

		String resultJSON = cvNavigate.run(
			new ByteArrayInputStream(requestBuilder.build().getBytes(StandardCharsets.UTF_8))
		);	
		
		
		JsonArray jsonArray = Json
				.createReader(
						new ByteArrayInputStream(resultJSON.getBytes(StandardCharsets.UTF_8)
								)).readObject().getJsonArray("result");

		JsonObject outputs = JsonValue.EMPTY_JSON_OBJECT;
		JsonArray strloopJsonArray  = null;

		// only the first result entry is read
		JsonObject result = jsonArray.getJsonObject(0);
		
		if(!result.isEmpty()) {
			outputs = result.getJsonObject("outputs"); 
		}
		
		if(!outputs.isEmpty()) {
			strloopJsonArray = outputs.getJsonArray(pattern);
		}else {
			return null;
		}
		
		List<JsonObject> resultList = new ArrayList<JsonObject>();
		List<JsonArray> eachptElememtList = new ArrayList<JsonArray>();

		
		for (int j = 0; j < strloopJsonArray.size(); j++) {
			resultList.add(strloopJsonArray.getJsonObject(j));
		}
		
		Collections.sort(resultList, new Comparator<JsonObject>() {
	        public int compare(JsonObject s1, JsonObject s2) {
	        	JsonObject ownerJSonObj = s1.getJsonObject("owner");
	        	JsonObject owner1JSonObj = s2.getJsonObject("owner");
	        		
	        	if(!ownerJSonObj.isEmpty() && !owner1JSonObj.isEmpty()) {
	        		 return ownerJSonObj.getString("physicalid").compareTo(owner1JSonObj.getString("physicalid"));

	        	}else {
	        		return 0;
	        	}
	        	
	        }
	    });
		
		
		for(JsonObject jsonObj : resultList ) {
			JsonArray elemArray = jsonObj.getJsonArray("elements");
			
			if(!elemArray.isEmpty()) {
				eachptElememtList.add(elemArray);
			}
		
		}
		
		return eachptElememtList;			
		
		
	}
	
	
	/**
	 * Fetches the "type" of the given objects and reports whether typeName contains it. Each hit
	 * overwrites the same variable, so only the last hit's type is tested: for ids [A,B] with
	 * types X and Y, the answer depends on Y alone. With no hits the tested value stays empty.
	 */
	public static boolean isKindOf(Context context,List<String> strObjectIds, List<String> typeName) throws Exception {
		CVFetch cvFetch = new CVFetch(context);
		FetchQueryParam fetchQryPrmExpand = new FetchQueryParam();
		
		fetchQryPrmExpand.setLabel("CheckTheTypeOfObject");
		fetchQryPrmExpand.setResourceID(strObjectIds);
		fetchQryPrmExpand.setSelectPredicate(Arrays.asList("type"));
		fetchQryPrmExpand.setSelectFile(new ArrayList<String>());
		boolean isKindType = false;

		JSONAnswer answerJson = cvFetch.run(fetchQryPrmExpand);
				 
		int nbhit = answerJson.getNbHit();
		String currTypeObj = "";
			for (int i = 0; i < nbhit; i++) {
				// Only the first value of a multi-valued attribute is read.
				for (JSONHit.HitAttribute hitAttribute : answerJson.getHit(i).attributes) {
					if (hitAttribute.name.equals("type")) {
						currTypeObj = hitAttribute.value.get(0).toString();

					} 
			 	}
			}
		
		if(typeName.contains(currTypeObj)) {
			isKindType = true;
		}
		 
		return isKindType;
		
	}
	
	/**
	 * Returns the type read from the last hit that carries one, or an empty string when nothing
	 * carries one; for several ids, earlier types are overwritten.
	 */
	public static String getObjectType(Context context,List<String> strObjectIds) throws Exception {
		CVFetch cvFetch = new CVFetch(context);
		FetchQueryParam fetchQryPrmExpand = new FetchQueryParam();
		
		fetchQryPrmExpand.setLabel("Object Type");
		fetchQryPrmExpand.setResourceID(strObjectIds);
		fetchQryPrmExpand.setSelectPredicate(Arrays.asList("type"));
		fetchQryPrmExpand.setSelectFile(new ArrayList<String>());
		String currTypeObj = "";
	
		JSONAnswer answerJson = cvFetch.run(fetchQryPrmExpand);
				 
		int nbhit = answerJson.getNbHit();
		
			for (int i = 0; i < nbhit; i++) {
				for (JSONHit.HitAttribute hitAttribute : answerJson.getHit(i).attributes) {
					if (hitAttribute.name.equals("type")) {
						currTypeObj = hitAttribute.value.get(0).toString();

					} 
			 	}
			}
		
		return currTypeObj;
		
	}
	


	/**
	 * Returns attribute name mapped to its first value for each requested name found in the hits.
	 * With several ids, a later hit overwrites the same name, so the values can mix objects.
	 * Returns null when no hit holds a requested name.
	 */
	public static Map<String, String> getAttribute(Context context,List<String> strObjectIds, List<String> attrNames) throws Exception {
		CVFetch cvFetch = new CVFetch(context);
		FetchQueryParam fetchQryPrmExpand = new FetchQueryParam();
		
		fetchQryPrmExpand.setLabel("get Attribute");
		fetchQryPrmExpand.setResourceID(strObjectIds);
		fetchQryPrmExpand.setSelectPredicate(attrNames);
		fetchQryPrmExpand.setSelectFile(new ArrayList<String>());
		Map<String, String> hmAttrNameValue = null;
		JSONAnswer answerJson = cvFetch.run(fetchQryPrmExpand);
				 
		int nbhit = answerJson.getNbHit();

		for (int i = 0; i < nbhit; i++) {
			String attrVal = null;
			for (JSONHit.HitAttribute hitAttribute : answerJson.getHit(i).attributes) {
				// indexOf is used only as a membership test; the position is not used.
				int idx = attrNames.indexOf(hitAttribute.name);
				if( idx >= 0) {
					if(hmAttrNameValue == null) {
						hmAttrNameValue = new HashMap<String, String>();
					}
					attrVal = hitAttribute.value.get(0).toString();
					hmAttrNameValue.put(hitAttribute.name, attrVal);
				}
			}
				
			}
	
		return hmAttrNameValue;
		
	}
	
	
	
	/**
	 * Returns each hit's resourceid mapped to its requested attributes, first value of each. A hit
	 * without a resourceid is dropped, and a hit with a resourceid but no requested attribute maps
	 * to null. The outer map is null when no hit has a resourceid.
	 */
	public static Map<String, Map<String, String>> getListAttribute(Context context,List<String> resIds, List<String> attrNames) throws Exception {
		CVFetch cvFetch = new CVFetch(context);
		FetchQueryParam fetchQryPrmExpand = new FetchQueryParam();
		
		fetchQryPrmExpand.setLabel("get Attribute");
		fetchQryPrmExpand.setResourceID(resIds);
		fetchQryPrmExpand.setSelectPredicate(attrNames);
		fetchQryPrmExpand.setSelectFile(new ArrayList<String>());
		Map<String, Map<String, String>> hmAttrNameValue = null;
		
		

		JSONAnswer answerJson = cvFetch.run(fetchQryPrmExpand);
				 
		int nbhit = answerJson.getNbHit();

		for (int i = 0; i < nbhit; i++) {
			String temPid = null;
			String attrVal = null;
			Map<String, String> hmAttrNameValuePerPhId = null;
			for (JSONHit.HitAttribute hitAttribute : answerJson.getHit(i).attributes) {
				int idx = attrNames.indexOf(hitAttribute.name);
				
				// resourceid is checked first, so even when it appears in attrNames it is used as
				// the key and not stored as an attribute.
				if(hitAttribute.name.equals("resourceid")) {
					
					temPid = hitAttribute.value.get(0).toString();
				}else if( idx >= 0) {
					if(hmAttrNameValuePerPhId == null) {
						hmAttrNameValuePerPhId = new HashMap<String, String>();
					}
					attrVal = hitAttribute.value.get(0).toString();
					
					hmAttrNameValuePerPhId.put(hitAttribute.name, attrVal);
				}
			}
			
			if(temPid != null && !temPid.isEmpty()) {
				if(hmAttrNameValue == null) {
					hmAttrNameValue = new HashMap<String, Map<String, String>>();
				}
				hmAttrNameValue.put(temPid, hmAttrNameValuePerPhId);
			}
				
		}
	
		return hmAttrNameValue;
		
	}
	
	/**
	 * Same request and reshaping as retrieveConnectedObjectsForPinList: input physicalid mapped to
	 * the owner-sorted, non-empty element arrays. The map is null only when "result" is empty, and
	 * the same guards return null.
	 */
	public static HashMap<String,List<JsonArray>> retrieveMapofConnectedObjects(Context context, List<String> parentObjectIDs, String fromRoleId, String fromSemanticId,String toRoleId, String toSemanticId, List<String> attributes, List<String> connectionTypes ) throws Exception {
		
		if(context == null || parentObjectIDs.size() == 0 || fromRoleId.equalsIgnoreCase("") || fromSemanticId.equalsIgnoreCase("") || toRoleId.equalsIgnoreCase("") || toSemanticId.equalsIgnoreCase("")) {
			return null;
		}
		
		 CVNavigate cvNavigate = new CVNavigate(context);
		
		 String pattern = "CONNECTED_OBJECTS";

		 CVNavigateRequestBuilder requestBuilder =  new CVNavigateRequestBuilder(parentObjectIDs,"NAV").
				addPrimitive(1,new CVNavigatePrimitiveFromSR().setFilterRoleId(Arrays.asList(fromRoleId)).setFilterSemanticId(Arrays.asList(fromSemanticId)).setFilterMode(Arrays.asList("contains"))).
				addPrimitive(2,new CVNavigatePrimitiveToSR().setFilterRoleId(Arrays.asList(toRoleId)).setFilterSemanticId(Arrays.asList(toSemanticId)).setFilterMode(Arrays.asList("path"))).
				addPattern(pattern, new CVNavigatePattern().addPrimitive(1).addPrimitive(2));
		
		if (attributes != null) {
			for (int i = 0; i < attributes.size(); i++) {
				requestBuilder = requestBuilder.addAttribute(attributes.get(i));
			}	
		}
		
		
		requestBuilder = requestBuilder.addFileAttributes("");
		
		requestBuilder.build();

		String resultJSON = cvNavigate.run(
			new ByteArrayInputStream(requestBuilder.build().getBytes(StandardCharsets.UTF_8))
		);	
		
		
		JsonArray jsonArray = Json
				.createReader(
						new ByteArrayInputStream(resultJSON.getBytes(StandardCharsets.UTF_8)
								)).readObject().getJsonArray("result");

		// As in retrieveConnectedObjectsForPinList, an empty entry after the first keeps the
		// previous outputs and input id and writes that key again.
		JsonObject outputs = JsonValue.EMPTY_JSON_OBJECT;
		JsonArray strloopJsonArray  = null;
		String inputObj = null;
		List<JsonArray> eachptElememtList = null;
		HashMap<String,List<JsonArray>> hmEachPinToPinListNemtList = null;
		
		for(int i=0;i<jsonArray.size();i++) {
			
			eachptElememtList = null;
			
			if(hmEachPinToPinListNemtList == null) {
				hmEachPinToPinListNemtList = new HashMap<String,List<JsonArray>>();
			}

			JsonObject result = jsonArray.getJsonObject(i);
			
			if(!result.isEmpty()) {
				outputs = result.getJsonObject("outputs"); 
				inputObj = result.getJsonObject("input_object").getString("physicalid");
			}
			
			
			if(!outputs.isEmpty()) {
				strloopJsonArray = outputs.getJsonArray(pattern);
				
				List<JsonObject> resultList = new ArrayList<JsonObject>();
				eachptElememtList = new ArrayList<JsonArray>();

				
				for (int j = 0; j < strloopJsonArray.size(); j++) {
					resultList.add(strloopJsonArray.getJsonObject(j));
				}
				
				// Owner ordering keeps each connection's two ends next to each other for callers
				// that read the arrays in pairs.
				Collections.sort(resultList, new Comparator<JsonObject>() {
			        public int compare(JsonObject s1, JsonObject s2) {
			        	JsonObject ownerJSonObj = s1.getJsonObject("owner");
			        	JsonObject owner1JSonObj = s2.getJsonObject("owner");
			        		
			        	if(!ownerJSonObj.isEmpty() && !owner1JSonObj.isEmpty()) {
			        		 return ownerJSonObj.getString("physicalid").compareTo(owner1JSonObj.getString("physicalid"));

			        	}else {
			        		return 0;
			        	}
			        	
			        }
			    });
				
				
				for(JsonObject jsonObj : resultList ) {
					JsonArray elemArray = jsonObj.getJsonArray("elements");
					
					if(!elemArray.isEmpty()) {
						eachptElememtList.add(elemArray);
					}
				
				}
				
				hmEachPinToPinListNemtList.put(inputObj, eachptElememtList);
			}
			
		}

	
		return hmEachPinToPinListNemtList;		
		
		
	}

	
}
