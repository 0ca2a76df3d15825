package com.lanvebex.catia.xapps.dslogeqt.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public interface IdslogeqtAuthoring {

	public List<String> createEqts(Context context, JsonObject input) throws ENOXException;

	/**
	 * Instances are created against the object identified by rootID.
	 */
	public List<String> createEqtInstances(Context context, String rootID, JsonObject input) throws ENOXException;

	/**
	 * Takes an array, unlike the create methods, which take a single object.
	 */
	List<String> updateEqts(Context context, JsonArray input) throws ENOXException;
	
}
