/*
 * Declares the service that updates electrical objects from a JSON array, returning a list of
 * strings.
 */
package com.lanvebex.catia.xapps.dsengelec.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

public interface IdsengelecAuthoring
{
	public List<String> UpdateElectricalObject(Context context, JsonArray inputArgs)throws ENOXException;
}
