/*
 * Shared base for the HVAC implementations, holding the status codes they throw with and a check
 * that rejects a request missing a required JSON key.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public abstract class dsenghvacImplBase {
	/**
	 * Let us define return codes: 200 ok 400 invalid request 403 forbidden 500 Internal Server Error.
	 */
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;

	/**
	 * Throws a 400 with the caller's message when the key is absent; only presence is tested, so a
	 * key mapped to JSON null still passes.
	 */
	protected void checkJsonKey(Context context, JsonObject jsonObject, String jsonKey, String errorMessage) throws ENOXException {
		if (!jsonObject.containsKey(jsonKey)) {
			throw new ENOXException(STATUS_CODE_400, errorMessage);
		}
	}
}
