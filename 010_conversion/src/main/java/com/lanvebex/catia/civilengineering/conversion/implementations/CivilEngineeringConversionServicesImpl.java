package com.lanvebex.catia.civilengineering.conversion.implementations;

import com.lanvebex.catia.civilengineering.conversion.interfaces.ICivilEngineeringConversionServices;
import com.lanvebex.catia.civilengineering.conversion.utils.CivilEngineeringGeolocationTransformationUtils;
import com.lanvebex.catia.civilengineering.objects.GeolocationCartesianCoordinates;
import com.lanvebex.catia.civilengineering.objects.GeolocationGeographicCoordinates;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Implementation of the different services related to conversions
 */
public class CivilEngineeringConversionServicesImpl implements ICivilEngineeringConversionServices {

	/** Logger **/
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringConversionServicesImpl.class);

	/**
	 * Transform geographic coordinates into cartesian coordinates.
	 * 
	 * @param context   The context used to access the 3DSpace.
	 * @param crsId     The CRS id.
	 * @param latitude  The geographic coordinates. Latitude in angle unit.
	 * @param longitude The geographic coordinates. Longitude in angle unit.
	 * @return The cartesian coordinates (x,y) in meters.
	 * 
	 * @exception CivilEngineeringException is thrown if an error occurs.
	 */
	@Override
	public double[] transformGeographicCoordinatesIntoCartesianCoordinates(Context context, String crsId,
			double latitude, double longitude) throws CivilEngineeringException {

		// Build the geographic coordinates with no elevation and azimuth
		GeolocationGeographicCoordinates geoCoord = new GeolocationGeographicCoordinates(crsId, latitude, longitude, 0,
				0);

		// Transform coordinates
		GeolocationCartesianCoordinates cartCoord = CivilEngineeringGeolocationTransformationUtils
				.convertGeographicCoordiantesToCartesianCoordinates(context, geoCoord);

		// Index 0 is easting and index 1 is northing; callers read them back in that order as
		// axis1 and axis2.
		return new double[] { cartCoord.getEasting(), cartCoord.getNorthing() };
	}

	/**
	 * Convert coordinates if needed.
	 * 
	 * @param context    The context used to access the 3DSpace.
	 *
	 * @param jsonObject The json object with the input informations.
	 * 
	 * @return The converted coordinates if needed under the form of a JSonObject.
	 * 
	 * @exception CivilEngineeringException is thrown if an error occurs.
	 */
	@Override
	public JsonObject convertCoordinatesIfNeeded(Context context, JsonObject jsonObject) throws CivilEngineeringException {

		_logger.info("enter convertCoordinatesIfNeeded with input : " + jsonObject.toString());

		// Both keys of a pair must be present, so a lone latitude or a lone axis1 counts as no
		// coordinates at all.
		boolean hasLatitudeLongitude = jsonObject.containsKey("latitude") && jsonObject.containsKey("longitude");
		boolean hasAxis1Axis2 = jsonObject.containsKey("axis1") && jsonObject.containsKey("axis2");

		if (!hasLatitudeLongitude && !hasAxis1Axis2) {
			throw new CivilEngineeringException("Error.CreateGeolocation.NoCartesianNoGeographic");
		}

		boolean hasAxes = hasAxis1Axis2;
		boolean hasLatLon = hasLatitudeLongitude;

		if (!hasAxes && !hasLatLon) {
			throw new CivilEngineeringException("Error.CreateGeolocation.NoCartesianNoGeographic");
		}

		// When both pairs are present, latitude/longitude wins and the input axis1/axis2 values
		// are replaced below.
		if (hasLatLon) {

			// The CRS id is required only on this path, because it selects the projection used for
			// the conversion.
			if (!jsonObject.containsKey("crsId")) {
				throw new CivilEngineeringException("Error.CreateGeolocation.InvalidInput",
					new String[] { "crsId" });
			}

			String crsId = ((JsonString) jsonObject.get("crsId")).getString();
			JsonValue latitudeJsonValue = jsonObject.get("latitude");
			// The number is parsed from the value's JSON text, so latitude and longitude must be
			// JSON numbers.
			double latitude = Double.parseDouble(latitudeJsonValue.toString());

			JsonValue longitudeJsonValue = jsonObject.get("longitude");
			double longitude = Double.parseDouble(longitudeJsonValue.toString());

			double[] cartesianInput = transformGeographicCoordinatesIntoCartesianCoordinates(context, crsId, latitude,
					longitude);
			// Easting becomes axis1 and northing becomes axis2.
			double axis1 = cartesianInput[0];
			double axis2 = cartesianInput[1];

			// Create a builder for building a JsonObject
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
			// Copies every other key, crsId included, so the output keeps the caller's extra
			// fields but not the geographic pair.
			jsonObject.forEach((key, value) -> {
				if (!key.equals("latitude") && !key.equals("longitude")) {
					jsonObjectBuilder.add(key, value);
				}
			});

			// If the input already had axis1/axis2, these adds replace the copied values, so the
			// computed ones are kept.
			jsonObjectBuilder.add("axis1", axis1);
			jsonObjectBuilder.add("axis2", axis2);

			return jsonObjectBuilder.build();

		}

		// Input with only axis1/axis2 is returned unchanged.
		return jsonObject;
	}
}
