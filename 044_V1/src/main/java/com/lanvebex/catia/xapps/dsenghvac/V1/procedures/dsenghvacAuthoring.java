/*
 * Exposes bulk-update web procedures for HVAC parts, routables, spools and their instances. The
 * annotations bind each static method either to a root type or to a content type under listed
 * parent roots, carry the csrf marker, and publish the method in the OpenAPI description. Every
 * procedure prints an entry line to standard output, asks the factory for the authoring service of
 * the caller's context, and passes the whole JSON array to the same UpdateHvacObject call. The
 * route therefore decides only which URIs reach the code, not how the update runs.
 */
package com.lanvebex.catia.xapps.dsenghvac.V1.procedures;

import com.lanvebex.catia.xapps.dsenghvac.interfaces.dsenghvacFactory;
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

public class dsenghvacAuthoring {

	/**
	 * Bound to the Part root as a bulk update: the body is the JSON array of items to change, and
	 * the returned strings are whatever the authoring service reports for them.
	 */
	@root(rootType = "dsenghvac:Part", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Parts.", description = "Update Part(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsenghvac:Part", tag = "dsenghvac:Part")
	public static List<String> updateParts(@context Context context, JsonArray in) throws Exception {
		// The entry trace goes to standard output on every call, not to a logger.
		System.out.println(" ==== updateParts -- in ===");
		return dsenghvacFactory.getAuthoringServices(context).UpdateHvacObject(context,in);
	}

	/**
	 * Routables use the identical service call, so nothing here tells a routable array from a part
	 * array; any type-specific handling has to live behind UpdateHvacObject.
	 */
	@root(rootType = "dsenghvac:Routable", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Routables.", description = "Update Routable(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsenghvac:Routable", tag = "dsenghvac:Routable")
	public static List<String> updateRoutables(@context Context context, JsonArray in) throws Exception {
		System.out.println(" ==== updateRoutables -- in ===");
		return dsenghvacFactory.getAuthoringServices(context).UpdateHvacObject(context, in);
	}

	/**
	 * Spool roots follow the same path; in the implementation shown, a null or empty array is
	 * rejected with a 400 there, not here.
	 */
	@root(rootType = "dsenghvac:Spool", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Spools.", description = "Update Spool(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsenghvac:Spool", tag = "dsenghvac:Spool")
	public static List<String> updateSpool(@context Context context, JsonArray in) throws Exception {
		System.out.println(" ==== updateSpool -- in ===");
		return dsenghvacFactory.getAuthoringServices(context).UpdateHvacObject(context, in);
	}

	
	
	/**
	 * One method serves PartInst content under three parent roots, EngItem, Spool and Part, so a
	 * change here affects all three routes at once.
	 */
	@contents({
			@content(rootType = "dseng:EngItem", contentType = "dsenghvac:PartInst", operation = content.ContentOperation.BULKUPDATE),
			@content(rootType = "dsenghvac:Spool", contentType = "dsenghvac:PartInst", operation = content.ContentOperation.BULKUPDATE),
			@content(rootType = "dsenghvac:Part", contentType = "dsenghvac:PartInst", operation = content.ContentOperation.BULKUPDATE) 
			})
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Part Instances.", description = "Update Part Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsenghvac:PartInst", tag = "dsenghvac:PartInst")
	public static List<String> updateHvacPartsInstances(@context Context context, JsonArray in) throws Exception {
		System.out.println(" ==== updatePartsInstances -- in ===");
		return dsenghvacFactory.getAuthoringServices(context).UpdateHvacObject(context, in);
	}

	/**
	 * RoutableInst content is bound under EngItem and Spool parents only, unlike PartInst, which
	 * also accepts a Part parent.
	 */
	@contents({
			@content(rootType = "dseng:EngItem", contentType = "dsenghvac:RoutableInst", operation = content.ContentOperation.BULKUPDATE),
			@content(rootType = "dsenghvac:Spool", contentType = "dsenghvac:RoutableInst", operation = content.ContentOperation.BULKUPDATE) })
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Routable Instances.", description = "Update Routable Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsenghvac:RoutableInst", tag = "dsenghvac:RoutableInst")
	public static List<String> updateRoutablesInstances(@context Context context, JsonArray in) throws Exception {
		System.out.println(" ==== updateRoutablesInstances -- in ===");
		return dsenghvacFactory.getAuthoringServices(context).UpdateHvacObject(context, in);
	}

	@content(rootType = "dseng:EngItem", contentType = "dsenghvac:SpoolInst", operation = content.ContentOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Spool Instances.", description = "Update Spool Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsenghvac:SpoolInst", tag = "dsenghvac:SpoolInst")
	public static List<String> updateSpoolInstances(@context Context context, JsonArray in) throws Exception {
		System.out.println(" ==== updateSpoolInstances -- in ===");
		// Exceptions from the factory or the service propagate unchanged, since the procedure
		// declares throws Exception and catches nothing.
		return dsenghvacFactory.getAuthoringServices(context).UpdateHvacObject(context, in);
	}

}
