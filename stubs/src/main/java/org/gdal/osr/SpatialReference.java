// Stand-in for GDAL's SpatialReference (its binding needs a native library): a PROJ.4 definition, read by proj4j.
package org.gdal.osr;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;

public class SpatialReference {
    CoordinateReferenceSystem crs;

    public int ImportFromProj4(String definition) {
        crs = new CRSFactory().createFromParameters(null, definition);
        return 0;
    }

    /** proj4j takes and gives longitude (easting) first: the traditional GIS order, the one strategy it has. */
    public void SetAxisMappingStrategy(int strategy) {
        if (strategy != osr.OAMS_TRADITIONAL_GIS_ORDER) {
            throw new UnsupportedOperationException("not supported by the stand-in: axis mapping strategy " + strategy);
        }
    }
}
