package com.lanvebex.catia.xapps.dsspp.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;
import jakarta.ws.rs.core.Response;

import matrix.db.Context;

/**
 * Entry Point, all implementation/extension should implement this interface.
 */
public interface IdssppNavigation {


	/**
	 * Navigate Space assignment between Navigation product and Application
	 * 
	 * @param context
	 * @param input List for product Ids
	 * @return {@link Response}
	 * @throws ENOXException
	 */
	public abstract Response navigateSpaceAssignments(Context context, JsonArray input) throws ENOXException;

}
