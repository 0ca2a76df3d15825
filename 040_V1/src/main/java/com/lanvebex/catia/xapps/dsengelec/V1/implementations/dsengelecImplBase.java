/*
 * Abstract base extended by dsengelecAuthoringImpl, holding HTTP-style status codes and a helper
 * that rejects a JSON object lacking a required key with a 400 error.
 */
package com.lanvebex.catia.xapps.dsengelec.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * The Class dsengelecImplBase.
 */
public abstract class dsengelecImplBase {
	
	/** The Constant STATUS_CODE_200. */
	protected static final int STATUS_CODE_200 = 200;
	
	/** The Constant STATUS_CODE_400. */
	protected static final int STATUS_CODE_400 = 400;
	
	/** The Constant STATUS_CODE_403. */
	protected static final int STATUS_CODE_403 = 403;
	
	/** The Constant STATUS_CODE_500. */
	protected static final int STATUS_CODE_500 = 500;
	
	protected void checkJsonKey(Context context, JsonObject json, String key, String message) throws ENOXException {
		// Only the key's presence is tested, so a key mapped to JSON null passes.
		if (!json.containsKey(key)) {
			throw new ENOXException(STATUS_CODE_400, message);
		}
	}

}
