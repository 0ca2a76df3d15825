// Stand-in for the platform's data checker: the return code of the run.
package com.matrixone.vplm.dataChecker;

public class VPMDataChecker {
    private static int globalRc;

    public static int getGlobalRc() {
        return globalRc;
    }

    public static void setGlobalRc(int rc) {
        globalRc = rc;
    }
}
