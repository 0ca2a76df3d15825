package com.lanvebex.catia.civilengineering.objects;

/**
 * Class to define Cartesian Coordinates informations.
 */
public class GeolocationCartesianCoordinates {
	/**
	 * All fields are set only by the constructor and there are no setters, so an instance never
	 * changes after creation. Nothing is validated: crsID may be null or empty, and any double,
	 * including NaN, is stored as given.
	 */
	private String crsID;
	private double easting;
	private double northing;
	private double elevation;
	private double azimuth;
	/**
	 * Constructor, initialize the object
	 * @param aCrsID the identifier associated to the CRS
	 * @param aEasting the Easting coordinate value of the Point
	 * @param aNorthing the Northing coordinate value of the Point
	 * @param aElevation the Elevation coordinate value of the Point
	 * @param aAzimuth the Azimuth coordinate value of the Point
	 */
	public GeolocationCartesianCoordinates(String aCrsID, 
			double aEasting, double aNorthing, double aElevation, 
			double aAzimuth) {
		crsID = aCrsID;
		easting = aEasting;
		northing = aNorthing;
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
	 * Getter for the Easting coordinate value of the Point
	 * @return the easting
	 */
	public double getEasting() {
		return easting;
	}
	/**
	 * Getter for the Northing coordinate value of the Point
	 * @return the northing
	 */
	public double getNorthing() {
		return northing;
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
