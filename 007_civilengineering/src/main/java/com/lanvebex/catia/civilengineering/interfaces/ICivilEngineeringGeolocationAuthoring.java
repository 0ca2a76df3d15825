package com.lanvebex.catia.civilengineering.interfaces;

import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import jakarta.json.JsonObject;

import java.util.Map;

import matrix.db.Context;

/**
 * Geolocation authoring. The JSON keys in the modifyGeolocation example match the ALIAS_ constants
 * in CivilEngineeringGeolocationConstants. A crsId such as "EPSG:9:6540" fits REGEX_CRSID. The Map
 * overload of modifyGeolocation is deprecated in favour of the JsonObject one.
 * getGeolocationExtensionName is deprecated here and also declared in
 * ICivilEngineeringGeolocationNavigation, so callers should move to that interface. One shared
 * instance comes from CivilEngineeringItfProvider.
 */
public interface ICivilEngineeringGeolocationAuthoring {
	/**
	 * Delete geolocation extension on an item
	 * @param context
	 * @param physicalIdInstance
	 * @throws CivilEngineeringException
	 */
	public void deleteGeolocationExtensionOnItem(matrix.db.Context context, String physicalIdInstance) throws CivilEngineeringException;
	
	/**
	 * Add a geolocation on an item
	 * @param context
	 * @param physicalId
	 * @param geolocation
	 * @throws CivilEngineeringException
	 */
	public void addGeolocation(matrix.db.Context context, String physicalId, JsonObject geolocation) throws CivilEngineeringException;
	
	/**
	 * Modify a geolocation on an item
	 * @deprecated please use {@link ICivilEngineeringGeolocationAuthoring#modifyGeolocation(Context, String, JsonObject)}
	 * @param context
	 * @param physicalId
	 * @param newGeolocationValues
	 * @throws CivilEngineeringException
	 */
	@Deprecated
	public void modifyGeolocation(matrix.db.Context context, String physicalId, Map<String,Object> newGeolocationValues) throws CivilEngineeringException;
	
	/**
	 * Modify a geolocation on an item. Only the parameters passed in newGeolocationValues are updated.<br>
	 * Expected format of newGeolocationValues :<br>
	 * {<br>
	 *  	&nbsp;&nbsp;&nbsp;&nbsp;"crsId": "EPSG:9:6540",<br>
	 *  	&nbsp;&nbsp;&nbsp;&nbsp;"latitude": 31.00,<br>
	 *  	&nbsp;&nbsp;&nbsp;&nbsp;"longitude" : 15.00,<br>
	 *  	&nbsp;&nbsp;&nbsp;&nbsp;"axis1": 0.0,<br>
	 *  	&nbsp;&nbsp;&nbsp;&nbsp;"azimuth": 120.00,<br>
	 *  	&nbsp;&nbsp;&nbsp;&nbsp;"axis2": 22.0,<br>
	 *  	&nbsp;&nbsp;&nbsp;&nbsp;"axis3": 10.0
	 * }<br>
	 *  
	 * @param context
	 * @param physicalId physical id of the item to modify
	 * @param newGeolocationValues new values for the parameters to modify
	 * @throws CivilEngineeringException
	 */
	public void modifyGeolocation(matrix.db.Context context, String physicalId, JsonObject newGeolocationValues) throws CivilEngineeringException;
			
	/**
	 * Returns geolocation extension name on an item
	 * @deprecated please use {@link ICivilEngineeringGeolocationNavigation#getGeolocationExtensionName(Context, String)}
	 * @see ICivilEngineeringGeolocationNavigation#getGeolocationExtensionName(Context, String)
	 * @param context
	 * @param physicalIdInstance
	 * @return
	 * @throws CivilEngineeringException
	 */
	@Deprecated
	public String getGeolocationExtensionName(matrix.db.Context context, String physicalIdInstance) throws CivilEngineeringException;
}
