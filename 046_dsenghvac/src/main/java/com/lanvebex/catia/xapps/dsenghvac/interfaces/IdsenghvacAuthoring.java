/*
 * Declares one authoring operation that takes a database context and a JSON array of updates to
 * save, and returns a list of strings.
 */
package com.lanvebex.catia.xapps.dsenghvac.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

public interface IdsenghvacAuthoring {
	
	public List<String> UpdateHvacObject(Context context, JsonArray jUpdateToSave) throws ENOXException;
}
