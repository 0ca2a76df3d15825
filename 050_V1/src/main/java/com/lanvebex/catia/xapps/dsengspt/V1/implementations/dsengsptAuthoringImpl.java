/*
 * Rejects an empty bulk-update payload, then hands the array to
 * CATDsengSptAuthoringServices.UpdateSptObject and returns its list. Every failure leaves as an
 * ENOXException that carries an HTTP-style status.
 */
package com.lanvebex.catia.xapps.dsengspt.V1.implementations;

import com.lanvebex.catia.dsengspt.services.CATDsengSptAuthoringServices;
import com.lanvebex.catia.xapps.dsengspt.interfaces.IdsengsptAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class dsengsptAuthoringImpl extends dsengsptImplBase implements IdsengsptAuthoring  {
	
	@Override
	public List<String> UpdateSptObject(Context ct ,JsonArray itemsJsonArray) throws ENOXException {
		List<String> result = null;
		try {
			// A null or empty array fails with 400 before any service call.
			if(itemsJsonArray == null || itemsJsonArray.isEmpty())
				throw new ENOXException(STATUS_CODE_400,"Empty input to Update Support Objects");
			result = CATDsengSptAuthoringServices.UpdateSptObject(ct, itemsJsonArray);
		}
		catch (ENOXException e) {
			// Rewrapping keeps the original status code, so the 400 above and service-raised codes
			// both reach the caller unchanged.
			throw new ENOXException(e.getErrorStatusCode(), e.getMessage(),e);
		} catch (MatrixException e) {
			e.printStackTrace();
			// A MatrixException has no status of its own, so it is reported as 500.
			throw new ENOXException(STATUS_CODE_500, e.getMessage(), e);
		}	
		return result;	
	}


}
