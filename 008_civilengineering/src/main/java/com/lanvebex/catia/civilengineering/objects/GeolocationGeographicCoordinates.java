package com.lanvebex.catia.civilengineering.objects;

/**
 * Class to define Geographic Coordinates informations.
 */
public class GeolocationGeographicCoordinates {
	/**
	 * Fields are assigned once in the constructor and never change. The constructor takes latitude
	 * before longitude; both are doubles, so swapped arguments still compile and go unnoticed.
	 */
	private String crsID;
	private double latitude;
	private double longitude;
	private double elevation;
	private double azimuth;
/**
 * Constructor, initialize the object
 * @param aCrsID the identifier associated to the CRS
 * @param aLatitude the latitude coordinate value of the Point
 * @param aLongitude the longitude coordinate value of the Point
 * @param aElevation the Elevation coordinate value of the Point
 * @param aAzimuth the Azimuth coordinate value of the Point
 */
	public GeolocationGeographicCoordinates(String aCrsID, double aLatitude, 
			double aLongitude, double aElevation, double aAzimuth) {
		crsID = aCrsID;
		latitude = aLatitude;
		longitude = aLongitude;
		elevation = aElevation;
		azimuth = aAzimuth;
	}
/**
 * Getter for the identifier associated to the CRS 
 * @return the crsID
 */
	public String getCrsID() {
		return crsID;
	}
	/**
	 * Getter for the Latitude coordinate value of the Point
	 * @return the latitude
	 */
	public double getLatitude() {
		return latitude;
	}
	/**
	 * Getter for the Longitude coordinate value of the Point
	 * @return the longitude
	 */
	public double getLongitude() {
		return longitude;
	}
	/**
	 * Getter for the Elevation coordinate value of the Point
	 * @return the elevation
	 */
	public double getElevation() {
		return elevation;
	}
	/**
	 * Getter for the Azimuth coordinate value of the Point
	 * @return the azimuth
	 */
	public double getAzimuth() {
		return azimuth;
	}
	
}
