/*
 * Shared base for the implementation classes: HTTP status codes and a helper that rejects JSON
 * input lacking a required key.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public abstract class dsengeqtImplBase {
    protected static final int STATUS_CODE_200 = 200;
    protected static final int STATUS_CODE_400 = 400;
    protected static final int STATUS_CODE_403 = 403;
    protected static final int STATUS_CODE_500 = 500;

    /**
     * Throws 400 with the caller's message when attrName is absent. The context is not used, and
     * only presence is checked, so a key holding JSON null passes.
     */
    protected void checkJsonKey(Context context, JsonObject rootInfo, String attrName, String errorMsg)
            throws ENOXException {
        if (!rootInfo.containsKey(attrName)) {
            throw new ENOXException(STATUS_CODE_400, errorMsg);
        }
    }
}
