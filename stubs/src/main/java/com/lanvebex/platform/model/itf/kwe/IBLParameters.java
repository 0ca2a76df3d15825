// Stand-in for the platform's business-logic parameters.
package com.lanvebex.platform.model.itf.kwe;

import java.util.Map;

public interface IBLParameters {
    void setOperationIdAndDetailForInit(String operationId, Object detail);

    Map<String, Object> getMapInfosForInit();
}
