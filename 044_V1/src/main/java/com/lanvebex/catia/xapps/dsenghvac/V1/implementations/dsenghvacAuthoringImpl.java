/*
 * Checks that a bulk HVAC update request is not empty and hands it to the authoring service.
 * Failures come back as status-coded ENOXExceptions: a 400 for empty input, the original code for
 * a rethrown ENOXException, and a 500 for a MatrixException.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.implementations;

import com.lanvebex.catia.dsenghvac.services.CATDsengHvacAuthoringServices;
import com.lanvebex.catia.xapps.dsenghvac.interfaces.IdsenghvacAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class dsenghvacAuthoringImpl extends dsenghvacImplBase implements IdsenghvacAuthoring {

	@Override
	public List<String> UpdateHvacObject(Context context, JsonArray bulkInputsJsonArray) throws ENOXException {
		List<String> ContentInfos = null;
		try {
			if (bulkInputsJsonArray == null || bulkInputsJsonArray.isEmpty()) {
				throw new ENOXException(STATUS_CODE_400, "Empty input to Update Hvac Objects");
			}

			ContentInfos = CATDsengHvacAuthoringServices.UpdateHvacObject(context, bulkInputsJsonArray);
		} catch (ENOXException e) {
			// Rewrapping keeps the inner status code and message, so the 400 raised above reaches
			// the caller unchanged.
			throw new ENOXException(e.getErrorStatusCode(), e.getMessage(), e);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
		}
		return ContentInfos;

	}

}
