// Stand-in for the platform's data-checker error: the object found faulty.
package com.matrixone.vplm.dataChecker;

public class DCError {
    public String PLMID;

    public DCError(String plmId) {
        this.PLMID = plmId;
    }
}
