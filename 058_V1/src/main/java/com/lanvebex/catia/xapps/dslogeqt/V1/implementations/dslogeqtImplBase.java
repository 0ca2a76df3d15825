/*
 * Holds helpers shared by the dslogeqt implementations: HTTP-style status codes, a 403 access
 * error built from an NLS message, conversion of a JSON array to strings, and a required-key check
 * that fails with 400.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.implementations;

import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.ArrayList;
import java.util.List;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * This class provides several utility methods to use in implementations.
 */
public abstract class dslogeqtImplBase {
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;

	protected void throwAccessErrorException(Context i_context) throws ENOXException {
		throwAccessErrorException(i_context, "ENOXLogical.throw.Access.Error");
	}

	/**
	 * Always throws; the message comes from the dslog NLS resource under is_MessageKey, and if
	 * that lookup fails, the lookup exception's own message is used instead.
	 */
	protected void throwAccessErrorException(Context i_context, String is_MessageKey) throws ENOXException {
		CATEleLogException logException = null;
		String ls_ErrorMsg = null;

		// Get the NLS error message if available.
		try {
			ls_ErrorMsg = NLSMessage.getMessage(i_context, "dslog", is_MessageKey, new String[0]);
		} catch (CATEleLogException e) {
			ls_ErrorMsg = e.getMessage();
		}

		// Throw the exception
		throw new ENOXException(STATUS_CODE_403, ls_ErrorMsg);
	}

	/**
	 * Each element must be a JSON string because getJsonString casts it; for ["a","b"] the result
	 * is [a, b] in array order.
	 */
	protected List<String> convertJsonArrayToList(jakarta.json.JsonArray array) {
		List<String> objectList = new ArrayList<String>(array.size());

		for (int i = 0; i < array.size(); i++) {
			objectList.add(array.getJsonString(i).getString());
		}
		return objectList;
	}

	protected void checkJsonKey(Context i_context, JsonObject ijson_input, String keyval, String jsonErrorMessage)
			throws ENOXException {
		// Only the key's presence is tested, so a key that holds JSON null passes.
		if (!ijson_input.containsKey(keyval)) {
			throw new ENOXException(STATUS_CODE_400, jsonErrorMessage);
		}
	}

}
