/*
 * Implements the authoring contract by passing a non-empty JSON array to the piping authoring
 * service and returning its list of IDs. A null or empty array becomes a 400 error, and a
 * MatrixException becomes a 500 error.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.implementations;

import com.lanvebex.catia.dsengpiping.services.CATDsengPipingAuthoringServices;
import com.lanvebex.catia.xapps.dsengpip.interfaces.IdsengpipAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class dsengpipAuthoringImpl extends dsengpipImplBase implements
		IdsengpipAuthoring {

	@Override
	public List<String> UpdatePipingObject(Context ctx, JsonArray physicalIDs)
			throws ENOXException {
		List<String> physicalIDList = null;
		try {
			if (physicalIDs != null && !physicalIDs.isEmpty()) {
				physicalIDList = CATDsengPipingAuthoringServices.UpdatePipingObject(ctx, physicalIDs);
			} else {
				throw new ENOXException(STATUS_CODE_400,"Empty input to Update Electrical Objects");
			}
		} catch (ENOXException e) {
			// Any ENOXException, including the 400 thrown above, is rethrown with its own status
			// and message, so the caller keeps the original status.
			throw new ENOXException(e.getErrorStatusCode(), e.getMessage(), e);
		}catch (MatrixException e) {
			e.printStackTrace();
			throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
		}
		return physicalIDList;
	}
}
