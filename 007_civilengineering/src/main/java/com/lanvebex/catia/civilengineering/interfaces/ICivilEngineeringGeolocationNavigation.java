package com.lanvebex.catia.civilengineering.interfaces;

import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import jakarta.json.JsonObject;

/**
 * Per the format above, returned attribute keys carry a "geolocation_" prefix, while
 * modifyGeolocation expects bare aliases such as "crsId". A result therefore cannot be passed back
 * as input without renaming its keys.
 */
public interface ICivilEngineeringGeolocationNavigation {
	/**
	 * Returns the geolocation of an item.<br>
	 * The returned json object will be as follows
	 * <pre>
	 * {@code{
	 * 		{
	 * 			"id": <extension_name>,
	 * 			"attributes" : {
	 * 				"source_geoloc_type" : "geolocation",
	 * 				"geolocation_crsId" : <EPSG code>,
	 * 				"geolocation_latitude" : <latitude>,
	 * 				"geolocation_longitude" : <longitude>,
	 * 				"geolocation_axis1" : <axis1>,
	 * 				"geolocation_axis2" : <axis2>,
	 * 				"geolocation_axis3" : <axis3>,
	 * 				"geolocation_azimuth" : <azimuth>,
	 * 			}
	 * 		}
	 * 	}
	 * }
	 * </pre>
	 * In case of Geographic geolocation (Latitude, Longitude, Azimuth), axis1, axis2 &axis3 won't be present<br>
	 * In case of Cartesian geolocation, Latitude, Longitude & Azimuth won't be present<br>
	 * <br>
	 * @param context
	 * @param physicalIdInstance : identifier of the instance
	 * @return
	 * @throws CivilEngineeringException
	 */
	public JsonObject getGeolocation(matrix.db.Context context, String physicalIdInstance) throws CivilEngineeringException;
	
	/**
	 * Returns geolocation extension name on an item
	 * @param context
	 * @param physicalIdInstance
	 * @return
	 * @throws CivilEngineeringException
	 */
	public String getGeolocationExtensionName(matrix.db.Context context, String physicalIdInstance) throws CivilEngineeringException;
}
