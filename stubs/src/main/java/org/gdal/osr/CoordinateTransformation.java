// Stand-in for GDAL's CoordinateTransformation, handing on to proj4j.
package org.gdal.osr;

import org.locationtech.proj4j.BasicCoordinateTransform;
import org.locationtech.proj4j.ProjCoordinate;

public class CoordinateTransformation {
    private final BasicCoordinateTransform transform;

    private CoordinateTransformation(SpatialReference source, SpatialReference target) {
        transform = new BasicCoordinateTransform(source.crs, target.crs);
    }

    public static CoordinateTransformation CreateCoordinateTransformation(SpatialReference source, SpatialReference target) {
        return new CoordinateTransformation(source, target);
    }

    /** x, y and a height of 0. */
    public double[] TransformPoint(double x, double y) {
        ProjCoordinate result = transform.transform(new ProjCoordinate(x, y), new ProjCoordinate());
        // Height stays 0; GDAL transforms it too, so datum shifts can change it.
        return new double[] {result.x, result.y, 0};
    }
}
