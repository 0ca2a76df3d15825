/*
 * Contract for creating equipment, and equipment instances under a root ID, from JSON input; both
 * methods return a list of strings.
 */
package com.lanvebex.catia.xapps.dslogeqt.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

public interface IdslogeqtAuthoring {

	public List<String> createEqts(Context context, JsonObject input) throws ENOXException;

	public List<String> createEqtInstances(Context context, String rootID, JsonObject input) throws ENOXException;
	
}
