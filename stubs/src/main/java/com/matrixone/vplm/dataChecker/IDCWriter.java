// Stand-in for the platform's data-checker error writer.
package com.matrixone.vplm.dataChecker;

public interface IDCWriter {
    void writeError(String errorName, String plmId, String type);
}
