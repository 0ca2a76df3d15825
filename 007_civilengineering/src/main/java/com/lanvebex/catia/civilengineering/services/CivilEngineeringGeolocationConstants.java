/*
 * Defines the names used by the geolocation API: JSON aliases, qualified attribute names in
 * "Interface.Attribute" form, Cartesian interface names, a CRS identifier regex, default CRS parts
 * and PROJ4 strings. GEOLOCATION_ALIAS_ATTRIBUTENAME ties the aliases to attribute names and is
 * filled once in a static block when the class loads.
 */
package com.lanvebex.catia.civilengineering.services;

import java.util.HashMap;
import java.util.Map;

/**
 * This class  contains constants related to geolocation<br>
 * Especially types, attribute and aliases to use the geolocation api
 *
 */
public class CivilEngineeringGeolocationConstants {
	public static final String TYPE_GEOLOCATIONCRS = "GeolocationCoordinateReferenceSystem";
	// ALIASES FOR GEOLOCATION INSTANCE&REPRESENTATION
	public static final String ALIAS_CRSID = "crsId";
	public static final String ALIAS_AZIMUTH = "azimuth";
	public static final String ALIAS_ACTIVE = "active";
	public static final String ALIAS_AXIS1 = "axis1";
	public static final String ALIAS_AXIS2 = "axis2";
	public static final String ALIAS_AXIS3 = "axis3";
	public static final String ALIAS_LATITUDE = "latitude";
	public static final String ALIAS_LONGITUDE = "longitude";
	
	// ATTRIBUTE INTERFACE GEOLOCATION
	
	public static final String ATTRIBUTE_CRSID = "GeolocationCoordinate.V_GL_ReferencedCRSIdentifier";
	/**
	 * Each axis lives on its own Cartesian interface: axis1 on GeolocationCartesian1D, axis2 on
	 * GeolocationCartesian2D and axis3 on GeolocationCartesian3D. The CRS id, azimuth and active
	 * flag sit on GeolocationCoordinate.
	 */
	public static final String ATTRIBUTE_AZIMUTH = "GeolocationCoordinate.V_GL_Azimuth";
	public static final String ATTRIBUTE_ACTIVE = "GeolocationCoordinate.V_GL_ActiveGeolocation";
	public static final String ATTRIBUTE_AXIS1 = "GeolocationCartesian1D.V_GL_FirstAxisCoordinate";
	public static final String ATTRIBUTE_AXIS2 = "GeolocationCartesian2D.V_GL_SecondAxisCoordinate";
	public static final String ATTRIBUTE_AXIS3 = "GeolocationCartesian3D.V_GL_ThirdAxisCoordinate";
	
	// ATTRIBUTE INTERFACE GeolocationCoordinateReferenceSystem
	public static final String ATTRIBUTE_AUTHORITY = "GeolocationCoordinateReferenceSystem.V_GL_Authority";
	public static final String ATTRIBUTE_CODE = "GeolocationCoordinateReferenceSystem.V_GL_Code";
	public static final String ATTRIBUTE_VERSION = "GeolocationCoordinateReferenceSystem.V_GL_Version";
	public static final String ATTRIBUTE_TYPE = "GeolocationCoordinateReferenceSystem.V_GL_Type";

	// Aliases to attributes
	public static final Map<String, String> GEOLOCATION_ALIAS_ATTRIBUTENAME = new HashMap<String, String>();
	static {
		// Six aliases are mapped. Latitude and longitude have no entry, so a lookup of "latitude"
		// returns null. For example, "axis2" maps to
		// "GeolocationCartesian2D.V_GL_SecondAxisCoordinate".
		GEOLOCATION_ALIAS_ATTRIBUTENAME.put(ALIAS_CRSID, ATTRIBUTE_CRSID);
		GEOLOCATION_ALIAS_ATTRIBUTENAME.put(ALIAS_AZIMUTH, ATTRIBUTE_AZIMUTH);
		GEOLOCATION_ALIAS_ATTRIBUTENAME.put(ALIAS_ACTIVE, ATTRIBUTE_ACTIVE);
		GEOLOCATION_ALIAS_ATTRIBUTENAME.put(ALIAS_AXIS1, ATTRIBUTE_AXIS1);
		GEOLOCATION_ALIAS_ATTRIBUTENAME.put(ALIAS_AXIS2, ATTRIBUTE_AXIS2);
		GEOLOCATION_ALIAS_ATTRIBUTENAME.put(ALIAS_AXIS3, ATTRIBUTE_AXIS3);
	}

	// Cartesian interfaces
	public static final String INTERFACE_GEOLOCATIONCARTESIAN2D = "GeolocationCartesian2D";
	public static final String INTERFACE_GEOLOCATIONCARTESIAN3D = "GeolocationCartesian3D";
	
	// Valid crs id filter regex
	public static final String REGEX_CRSID = "[A-Za-z0-9]+:([A-Za-z0-9.]*:)?[0-9]{1,5}";

	// default constants
	public static final String DEFAULT_CRS_AUTHORITY = "EPSG";
	/**
	 * Joined by colons with DEFAULT_CRS_AUTHORITY, these give "EPSG:9.1:6893", which fully matches
	 * REGEX_CRSID. The regex takes an alphanumeric authority, then an optional version segment of
	 * letters, digits and dots ending in a colon, then a code of 1 to 5 digits. "EPSG:6893" also
	 * matches, while "EPSG:123456" fails because its code has six digits.
	 */
	public static final String DEFAULT_CRS_VERSION = "9.1";
	public static final String DEFAULT_CRS_CODE = "6893";
	
	// Default projection string
	public static final String DEFAULT_PROJ4_4326 = "+proj=longlat +datum=WGS84 +no_defs";
	public static final String TEST_PROJ4 = "+proj=merc +a=6378137 +b=6378137 +lat_ts=0 +lon_0=0 +x_0=0 +y_0=0 +k=1 +units=m +nadgrids=@null +wktext +no_defs +type=crs";
	/**
	 * Opening and closing tag text around a PROJ4 string, as in "<PROJ4>" + DEFAULT_PROJ4_4326 +
	 * "</PROJ4>".
	 */
	public static final String BEGIN_PROJ4 = "<PROJ4>";
	public static final String END_PROJ4 = "</PROJ4>";
}
