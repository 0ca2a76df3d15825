// Stand-in for the platform's BLParameters: it holds the operation that the creation is made for.
package com.lanvebex.platform.model.implement.kwe;

import com.lanvebex.platform.model.itf.kwe.IBLParameters;

import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

public class BLParameters implements IBLParameters {
    private final Map<String, Object> infos = new HashMap<>();

    public BLParameters(Context context) {
    }

    @Override
    public void setOperationIdAndDetailForInit(String operationId, Object detail) {
        infos.put("OperationId", operationId);
        infos.put("OperationDetail", detail);
    }

    @Override
    public Map<String, Object> getMapInfosForInit() {
        return infos;
    }
}
