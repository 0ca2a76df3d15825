/*
 * Gives authoring implementations shared HTTP-style status codes and a check that throws a 400
 * ENOXException when a JSON payload lacks a required key.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public abstract class dsengpipImplBase {

	
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;
	  
	/**
	 * Only the key's presence is tested, so a key mapped to JSON null still passes.
	 */
	protected void checkJsonKey(Context ctx , JsonObject jsonInputPayload,
			String jsonKey, String errorMessage) throws ENOXException {
		if (!jsonInputPayload.containsKey(jsonKey)) {
			throw new ENOXException(STATUS_CODE_400, errorMessage);
		}
	}
}
