/*
 * Validates one entry of a JSON request payload, returning its value when the entry is present
 * with the expected type and otherwise failing the request with a translated bad-request error.
 */
package com.lanvebex.catia.xapps.dsspp.V1.utils;

import com.lanvebex.catia.xapps.dsspp.implementations.dssppResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.ws.rs.core.Response;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Useful method for JSON Payload
 */

public class dssppJsonUtil {

	private static final XLogger _LOGGER = XLoggerFactory.getXLogger(dssppJsonUtil.class);

	private static final dssppResourceHandler _sppResourceHandler = new dssppResourceHandler();

	/**
	 * Every failure path ends at the same throw: a null or empty payload, a missing key, or a
	 * value of another type. For example, asking for entry "x" as OBJECT when it holds a string
	 * throws with status 400.
	 */
	public static JsonValue getValidJsonValueFromPayloadEntry(Context context, JsonObject payload, String entry, JsonValue.ValueType type) throws ENOXException {
		JsonValue result = null;
		if (payload != null && !payload.isEmpty()) {
			if (payload.containsKey(entry)) {
				JsonValue value = payload.get(entry);
				if (value != null && value.getValueType() == type) {
					result = value;
					return result;
				}
			}
		}

		throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), _sppResourceHandler.getTranslation(context, "SpaceAssignment.Create.JSONInputError"));
	}

}
