/*
 * Checks that a JSON array of piping updates is present, passes it to the piping authoring
 * service, and returns the service's message list, turning failures into ENOXException with an
 * HTTP-style status code.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.implementations;

import com.lanvebex.catia.dsengpiping.services.CATDsengPipingAuthoringServices;
import com.lanvebex.catia.xapps.dsengpip.interfaces.IdsengpipAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class  dsengpipAuthoringImpl extends dsengpipImplBase implements IdsengpipAuthoring {
	
	@Override
	public List<String> UpdatePipingObject(Context iContext, JsonArray iJsonArray) throws ENOXException {
		
		List<String> oListMessages = null;
		try {
			// A null or empty array is rejected with status 400 before the service is called.
			if (iJsonArray == null || iJsonArray.isEmpty()) {
				throw new ENOXException(
						STATUS_CODE_400,
						"Empty input to Update Piping Objects");
			}
			oListMessages = CATDsengPipingAuthoringServices.UpdatePipingObject(iContext, iJsonArray);
		} catch (ENOXException e) {
			// Rewrapping keeps the original status code, so the 400 above reaches the caller
			// unchanged.
			throw new ENOXException(e.getErrorStatusCode(), e.getMessage(), e);
		} catch (MatrixException e) {
			e.printStackTrace();
			throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
		}
		

		// Fails with status 500 when the service call throws MatrixException.
		return oListMessages;
	}
}
