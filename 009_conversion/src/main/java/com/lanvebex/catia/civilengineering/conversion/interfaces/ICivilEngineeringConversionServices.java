/*
 * Declares two services that take a database context and may throw CivilEngineeringException: one
 * maps a latitude and longitude in a named coordinate system to a double array, the other maps a
 * JSON object to a JSON object.
 */
package com.lanvebex.catia.civilengineering.conversion.interfaces;

import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface ICivilEngineeringConversionServices {
    
	double[] transformGeographicCoordinatesIntoCartesianCoordinates(Context context, String inputCoordinateSystem,
			double latitude, double longitude) throws CivilEngineeringException;

	JsonObject convertCoordinatesIfNeeded(Context jobContext, JsonObject input) throws CivilEngineeringException;


}
