// Stand-in for the platform's FormatTypes: the storage ids of a representation's formats; [2] is its 2D (SVG) result.
package com.lanvebex.vplm.data.format;

public class FormatTypes {
    public static final int[] storageId = {0, 1, 2};
}
