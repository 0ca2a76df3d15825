package com.lanvebex.catia.xapps.dsenghvac.V1.implementations;

import com.lanvebex.catia.dsenghvac.services.CATDsengHvacAuthoringServices;
import com.lanvebex.catia.xapps.dsenghvac.interfaces.IdsenghvacAuthoring;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class dsenghvacAuthoringImpl extends dsenghvacImplBase implements IdsenghvacAuthoring{

    /* (non-Javadoc)
     * @see com.lanvebex.catia.xapps.dsenghvac.interfaces.IdsenghvacAuthoring#UpdateHvacObject(matrix.db.Context, jakarta.json.JsonArray)
     */
    @Override
    public List<String> UpdateHvacObject(Context iContext,
    		JsonArray iJsonObjectArray)
    		throws ENOXException{
    	List<String> ojson = null;
        try {
			// A null or empty array is rejected with status 400 before any service call.
			if ( iJsonObjectArray == null || iJsonObjectArray.isEmpty() ) {
				throw new ENOXException ( STATUS_CODE_400, "Empty input to Update Electrical Objects" );
			}
			
			//Get the list of objects to be updqated from the Input payload
			
			ojson = CATDsengHvacAuthoringServices.UpdateHvacObject( iContext, iJsonObjectArray );
		} catch (ENOXException e1) {
			// Rewrapped with the same status code and message, keeping the original exception as
			// cause.
			throw new ENOXException ( e1.getErrorStatusCode(), e1.getMessage(),
					e1);
		} catch (MatrixException e1) {
			throw new ENOXException ( STATUS_CODE_500, e1.getMessage(), e1 );
		}
		// A MatrixException is rethrown as an ENOXException, so ojson is returned only after
		// the service call succeeds.
		return ojson;
    	
    }
}
