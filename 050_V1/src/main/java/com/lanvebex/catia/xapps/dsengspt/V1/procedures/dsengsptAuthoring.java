/*
 * Declares two bulk-update procedures: one for support roots and one for support instances under
 * engineering items, piping spools and HVAC spools. The annotations declare the root or content
 * types, CSRF protection, default parameters and OpenAPI documentation. Both method bodies fetch
 * the authoring service from dsengsptFactory with the request context and pass the item array
 * unchanged to UpdateSptObject, so empty input gets the same 400 in both.
 */
package com.lanvebex.catia.xapps.dsengspt.V1.procedures;

import com.lanvebex.catia.xapps.dsengspt.interfaces.dsengsptFactory;
import com.lanvebex.enovia.xapps.annotations.content;
import com.lanvebex.enovia.xapps.annotations.contents;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.annotations.root;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;

import jakarta.json.JsonArray;

import java.util.List;

import matrix.db.Context;

public class dsengsptAuthoring {

	/**
	 * BULKUPDATE on the dsengspt:Support root means the body is an array of items, matching the
	 * BULK_UPDATE body template below.
	 */
	@root(rootType = "dsengspt:Support", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)

	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC,
			summary = "Update Supports.",
			description = "Update Support(s) based on URI called",
			bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE,
			response = "dsengspt:Support",
			tag = "dsengspt:Support"
			)
	public static List<String> updateSupports(@context Context ct , JsonArray itemsJsonArray) throws Exception {
		System.out.println(" ==== updateSupports -- in ===");		
		// The list returned by UpdateSptObject is the response body, documented as
		// dsengspt:Support.
		return dsengsptFactory.getAuthoringServices(ct).UpdateSptObject(ct, itemsJsonArray);
	}


	// ===================================================================================
	// Update Supports Instances (bulk update)
	// ===================================================================================

	@contents(
			{
				// The three content declarations bind the same instance type and operation to
				// three different parent root types, and one method serves them all.
				@content(rootType = "dseng:EngItem",
						contentType = "dsengspt:SupportInst",
						operation = content.ContentOperation.BULKUPDATE
						),
				@content(rootType = "dsengpip:Spool",
						contentType = "dsengspt:SupportInst",
						operation = content.ContentOperation.BULKUPDATE
						),
				@content(rootType = "dsenghvac:Spool",
						contentType = "dsengspt:SupportInst",
						operation = content.ContentOperation.BULKUPDATE
						)		
			}

			)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)

	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC,
			summary = "Update Support Instances.",
			description = "Update Support Instances(s) based on URI called",
			bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE,
			response = "dsengspt:SupportInst",
			tag = "dsengspt:SupportInst"
			)

	public static List<String> updateSupportsInstances(@context Context ct ,JsonArray itemsJsonArray)
			throws Exception {
		System.out.println(" ==== updateSupportsInstances -- in ===");
		// This is the same call as in updateSupports, and no argument says which endpoint was hit,
		// so any difference in handling must come from the items themselves.
		return dsengsptFactory.getAuthoringServices(ct).UpdateSptObject(ct, itemsJsonArray);
	}
}
