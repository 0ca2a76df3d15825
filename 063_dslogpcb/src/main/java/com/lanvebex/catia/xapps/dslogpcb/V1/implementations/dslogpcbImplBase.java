package com.lanvebex.catia.xapps.dslogpcb.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

/**
 * Abstract class for all implementations
 */
public abstract class dslogpcbImplBase {

	/**
	 * These are HTTP status codes carried by ENOXException.
	 */
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;

	/**
	 * Thrown an exception with code 403, ENOXLogical.throw.Access.Error as the
	 * message.
	 *
	 * @param context
	 * @throws ENOXException
	 */
	protected void throwAccessErrorException(Context context) throws ENOXException {
		throwAccessErrorException(context, "ENOXLogical.throw.Access.Error");
	}

	/**
	 * Thrown an exception with code 403
	 *
	 * @param context
	 * @param message
	 * @throws ENOXException
	 */
	protected void throwAccessErrorException(Context context, String message) throws ENOXException {
		throw new ENOXException(STATUS_CODE_403, message);
	}

	/**
	 * Convert JsonArray to List<String>
	 *
	 * @param jsonArray
	 * @return
	 */
	protected List<String> convertJsonArrayToList(JsonArray jsonArray) {
		// Every element must be a JSON string or getJsonString throws. An empty array gives an
		// empty list.
		List<String> list = new ArrayList<>(jsonArray.size());
		for (int i = 0; i < jsonArray.size(); i++) {
			list.add(jsonArray.getJsonString(i).getString());
		}
		return list;
	}

	/**
	 * Check if json has key
	 *
	 * @param atts
	 * @param key
	 * @param message
	 * @throws ENOXException
	 */
	protected void checkJsonKey(Context i_context, JsonObject atts, String key, String message)
			throws ENOXException {
		// Only presence is checked, so a key holding JSON null passes.
		if (atts.containsKey(key)) {
			return;
		}

		throw new ENOXException(STATUS_CODE_400, message);
	}
}
