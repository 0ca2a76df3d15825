package com.lanvebex.catia.xapps.dsspp.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * Entry Point, all implementation/extension should implement this interface.
 */
public interface IdssppAuthoring {

	/**
	 * Create a node in tree.
	 * 
	 * @param context the ENOVIA {@link Context}.
	 * @param input the {@link JsonObject} instance.
	 * @return An String {@link List} indicating id for all requested create 
	 * @throws ENOXException the ENOVIA exception.
	 */
	public abstract List<String> createSpaceAssignments(Context context, JsonObject input) throws ENOXException;
	
	/**
	 * Delete Nodes of tree
	 * 
	 * @param context The ENOVIA {@link Context}.
	 * @param spaceAssignmentId The unique id string.
	 * @return An instances of {@link ENOXJsonObjectBuilder} representing the deleted object.
	 * @throws ENOXException the ENOVIA exception.
	 */
	public abstract ENOXJsonObjectBuilder deleteSpaceAssignment(Context context, String spaceAssignmentId) throws ENOXException;



}
