// Stand-in for the platform's VPMDataCheckerException.
package com.matrixone.vplm.dataChecker;

public class VPMDataCheckerException extends Exception {
    public VPMDataCheckerException(Throwable cause) {
        super(cause);
    }

    public VPMDataCheckerException(String message) {
        super(message);
    }
}
