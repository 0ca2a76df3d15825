/*
 * Checks that a bulk-update array is non-empty, passes it to the electrical authoring services,
 * and maps failures to ENOXException: 400 for empty input, 500 for a MatrixException.
 */
package com.lanvebex.catia.xapps.dsengelec.V1.implementations;

import com.lanvebex.catia.dsengelec.services.CATDsengElecAuthoringServices;
import com.lanvebex.catia.xapps.dsengelec.interfaces.IdsengelecAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class dsengelecAuthoringImpl extends dsengelecImplBase implements IdsengelecAuthoring {

	@Override
	public List<String> UpdateElectricalObject(Context context, JsonArray jsObjectsArray) throws ENOXException {
		List<String> objsList = null;
		try {			
			// A null or zero-length array is rejected before any service call; this throw is
			// caught by the first catch below and rethrown with the same 400 status.
			if (jsObjectsArray == null || jsObjectsArray.isEmpty())
				throw new ENOXException(STATUS_CODE_400, "Empty input to Update Electrical Objects");
			objsList = CATDsengElecAuthoringServices.UpdateElectricalObject(context, jsObjectsArray);

		} catch (ENOXException enoxExcep) {
			throw new ENOXException(enoxExcep.getErrorStatusCode(), enoxExcep.getMessage(), enoxExcep);
		} catch (MatrixException exp) {
			exp.printStackTrace();
			throw new ENOXException(STATUS_CODE_500, exp.getMessage(), exp);
		}
		return objsList;
	}
}
