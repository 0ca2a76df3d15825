package com.lanvebex.catia.civilengineering.conversion.utils;

import com.lanvebex.catia.civilengineering.kernel.CivilEngineeringKernelNavigationServices;
import com.lanvebex.catia.civilengineering.objects.GeolocationCartesianCoordinates;
import com.lanvebex.catia.civilengineering.objects.GeolocationGeographicCoordinates;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;
import com.lanvebex.catia.civilengineering.utils.CivilEngineeringUtils;

import matrix.db.Context;

import org.gdal.osr.CoordinateTransformation;
import org.gdal.osr.SpatialReference;
import org.gdal.osr.osr;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Class providing services for transforming coordinates
 * 
 */
public class CivilEngineeringGeolocationTransformationUtils {

	/** Logger */
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringGeolocationTransformationUtils.class);

	/**
	 * Utility method to transform Geographic coordinates into Cartesian
	 * coordinates, based on the Coordinate Reference System provided. The
	 * {@link CivilEngineeringGeolocationTransformationUtils#convertGeographicCoordiantesToCartesianCoordinates(Context, GeolocationGeographicCoordinates)}
	 * reads the 3dspace to acquire the proj4 matching with the input crs id.
	 * 
	 * @param context        The context to connect to the 3DSpace.
	 * @param geoCoordinates The Geographic coordinates instance.
	 * @return A Geolocation object, holding the Cartesian coordinates. Same input
	 *         crs id, same elevation and azimuth as the input geographic
	 *         coordinates.
	 */
	public static GeolocationCartesianCoordinates convertGeographicCoordiantesToCartesianCoordinates(Context context,
			GeolocationGeographicCoordinates geoCoordinates) throws CivilEngineeringException {

		// Definition of source and destination coordinate system
		SpatialReference src = new SpatialReference();
		// The source is always WGS84 longitude/latitude, whatever CRS the crs id names.
		src.ImportFromProj4("+proj=longlat +datum=WGS84 +no_defs"); // WGS84

		// The destination variable will hold the "projection parameters" string.
		String destinationProj4 = null;

		// Get the geographic crs id.
		String crsId = geoCoordinates.getCrsID();

		// For testing purpose, look for the "ADL_ODT_IN" environment variable
		String ADL_ODT_IN = System.getenv("ADL_ODT_IN");
		// When this variable is set, a fixed spherical Mercator target is used, the crs id is
		// ignored and the 3DSpace is never read.
		if (ADL_ODT_IN != null) {
			destinationProj4 = "+proj=merc +a=6378137 +b=6378137 +lat_ts=0 +lon_0=0 +x_0=0 +y_0=0 +k=1 +units=m +nadgrids=@null +wktext +no_defs +type=crs";
		} else {

			// Get the file attached to the CRS object matching the crs id.
			String fileContent = CivilEngineeringKernelNavigationServices.readFileAttachedToBusinessObject(context,
					CivilEngineeringUtils.getCRSFromCRSId(context, crsId).getPhysicalid());

			// Parse the file, to extract the proj4 data.
			destinationProj4 = fileContent.substring(fileContent.indexOf("<PROJ4>") + "<PROJ4>".length(),
					fileContent.indexOf("</PROJ4>"));
		}

		SpatialReference dst = new SpatialReference();
		// The target is built from the PROJ4 text between the first <PROJ4> and </PROJ4> tags of
		// the CRS file.
		dst.ImportFromProj4(destinationProj4);

		// ensure same axis ordinates as src.
		dst.SetAxisMappingStrategy(osr.OAMS_TRADITIONAL_GIS_ORDER); // in case of projected coordinates

		CoordinateTransformation coordinateTransformation = CoordinateTransformation.CreateCoordinateTransformation(src,
				dst);

		// Longitude is passed first, as x, to match the longlat source and the traditional GIS
		// order set on the target.
		double[] cartesianCoordinates = coordinateTransformation.TransformPoint(geoCoordinates.getLongitude(),
				geoCoordinates.getLatitude());

		// Only index 0 (easting) and index 1 (northing) are used; elevation and azimuth are copied
		// unchanged, not transformed.
		return new GeolocationCartesianCoordinates(geoCoordinates.getCrsID(), cartesianCoordinates[0],
				cartesianCoordinates[1], geoCoordinates.getElevation(), geoCoordinates.getAzimuth());
	}
}
