// Stand-in for the platform's data-checker error: the object found faulty.
package com.matrixone.vplm.dataChecker;

public class DCError {
    public String errorName;
    public String PLMID;
    public String type;

    public DCError(String errorName, String plmId, String type) {
        this.errorName = errorName;
        this.PLMID = plmId;
        this.type = type;
    }
}
