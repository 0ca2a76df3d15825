// Stand-in for the platform's data-checker rule interface.
package com.matrixone.vplm.dataChecker;

import java.util.Hashtable;

import matrix.db.Context;

public interface IDCRule2 {
    void init(String errorName, String typeName, Hashtable<String, String> parameters) throws VPMDataCheckerException;

    void check(Context context, IDCWriter writer) throws VPMDataCheckerException;

    void fix(Context context, DCError error) throws VPMDataCheckerException;
}
