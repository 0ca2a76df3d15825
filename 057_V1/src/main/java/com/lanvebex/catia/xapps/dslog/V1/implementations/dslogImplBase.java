package com.lanvebex.catia.xapps.dslog.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * {@link dslogImplBase} class is defined as an abstract class for implementation of Enterprise logical ER.
 * It provide methods common to all implementation capabilities.
 * 
 */
public abstract class dslogImplBase {

	/**
	 * HTTP status codes passed to ENOXException.
	 */
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;
	


	/* Checks if JSON key exists, otherwise throw an exception*/
	protected void checkJsonKey(Context context, JsonObject jsonObject, String key, String errorMessage) throws ENOXException {
		// Only presence is checked. A key mapped to JSON null or to the wrong type passes here and
		// fails later in getJsonArray or getJsonObject.
		if (!jsonObject.containsKey(key))
			throw new ENOXException(STATUS_CODE_400, errorMessage);
	}

}
