// Stand-in for GDAL's osr constants.
package org.gdal.osr;

public class osr {
    public static final int OAMS_TRADITIONAL_GIS_ORDER = 0;
}
