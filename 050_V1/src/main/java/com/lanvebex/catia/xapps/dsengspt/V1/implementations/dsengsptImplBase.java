/*
 * Shared base for support implementations: it holds HTTP-style status codes and a JSON
 * key-presence check that fails with 400.
 */
package com.lanvebex.catia.xapps.dsengspt.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public abstract class dsengsptImplBase {
	
	protected static final int STATUS_CODE_200 = 200;
	protected static final int STATUS_CODE_400 = 400;
	protected static final int STATUS_CODE_403 = 403;
	protected static final int STATUS_CODE_500 = 500;
	
	
	protected void checkJsonKey(Context ct,JsonObject json,String inputKey,String message) throws ENOXException
	{
		// Only presence is tested, so a key whose value is JSON null still passes.
		if(!json.containsKey(inputKey) ) {
			throw new ENOXException(STATUS_CODE_400, message);
		}
	}
	
}
