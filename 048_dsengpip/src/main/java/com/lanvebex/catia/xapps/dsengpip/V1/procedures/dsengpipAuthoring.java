/*
 * Exposes six bulk-update web procedures for piping parts, routables, spools and their instances,
 * each bound to its resource type by annotations. Every procedure prints an entry line to standard
 * output, asks dsengpipFactory for the authoring implementation tied to the request context, and
 * passes the whole JSON array body to its UpdatePipingObject. The result is that call's list of
 * strings, and any exception it throws leaves through the throws Exception clause. Because all six
 * make the same call, the body format and validation are the same whichever type the URI names;
 * only the route and the documented response type differ.
 */
package com.lanvebex.catia.xapps.dsengpip.V1.procedures;

import com.lanvebex.catia.xapps.dsengpip.interfaces.dsengpipFactory;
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

/**
 * Holds only static procedures with no fields, so the context and the payload passed in are the
 * only inputs of each call.
 */
public class dsengpipAuthoring {

	//PART Types
	@root(rootType = "dsengpip:Part", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(tag = "dsengpip:Part", summary = "Update Parts.", description = "Update Part(s) based on URI called", bodyTemplate=openAPIProcedure.BodyTemplate.BULK_UPDATE, exposition = ENOXCommonConstants.Visibility.PUBLIC, response="dsengpip:Part")
	public static List<String> updateParts(@context  Context ctx, JsonArray inputPayload) throws Exception{
		// The annotations above register this as the bulk update of the dsengpip:Part root type,
		// with CSRF checking requested and all default parameters enabled.
		System.out.println(" ==== updateParts -- in ===");

		return dsengpipFactory.getAuthoringServices(ctx).UpdatePipingObject(ctx, inputPayload);
		                                                  
	}

	/**
	 * Same delegation as updateParts; only the bound root type dsengpip:Routable and the
	 * documented response type change.
	 */
	@root(rootType = "dsengpip:Routable", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(tag = "dsengpip:Routable", summary = "Update Routables.", description = "Update Routable(s) based on URI called", bodyTemplate=openAPIProcedure.BodyTemplate.BULK_UPDATE, exposition = ENOXCommonConstants.Visibility.PUBLIC, response="dsengpip:Routable")
	public static List<String> updateRoutable(@context  Context ctx, JsonArray inputPayload) throws Exception{
		System.out.println(" ==== updateRoutable -- in ===");

		return dsengpipFactory.getAuthoringServices(ctx).UpdatePipingObject(ctx, inputPayload);
		                                                  
	}

	
	/**
	 * Spools use the same bulk-update route shape and the same service call as parts and
	 * routables.
	 */
	@root(rootType="dsengpip:Spool", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(tag = "dsengpip:Spool", summary = "Update Spool.", description = "Update Spool(s) based on URI called", bodyTemplate=openAPIProcedure.BodyTemplate.BULK_UPDATE, exposition = ENOXCommonConstants.Visibility.PUBLIC, response="dsengpip:Spool")
	public static List<String> updateSpool(@context  Context ctx, JsonArray inputPayload) throws Exception{
		System.out.println(" ==== updateSpool -- in ===");

		return dsengpipFactory.getAuthoringServices(ctx).UpdatePipingObject(ctx, inputPayload);
		                                                  
	}
	/**
	 * One method serves part instances under three parent roots, dseng:EngItem, dsengpip:Spool and
	 * dsengpip:Part, so the parent segment of the URI does not change which service call runs.
	 */
	@contents({
		@content(rootType="dseng:EngItem", contentType="dsengpip:PartInst", operation = content.ContentOperation.BULKUPDATE),
		@content(rootType="dsengpip:Spool", contentType="dsengpip:PartInst", operation = content.ContentOperation.BULKUPDATE),
		@content(rootType="dsengpip:Part", contentType="dsengpip:PartInst", operation = content.ContentOperation.BULKUPDATE)
	})
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(tag = "dsengpip:PartInst", summary = "Update Part Instances.", description = "Update Part Instances(s) based on URI called", bodyTemplate=openAPIProcedure.BodyTemplate.BULK_UPDATE, exposition = ENOXCommonConstants.Visibility.PUBLIC, response="dsengpip:PartInst")
	public static List<String> updatePipPartsInstances(@context  Context ctx, JsonArray inputPayload) throws Exception{
		// The logged name differs from the method name, so logs show updatePartsInstances for this
		// procedure.
		System.out.println(" ==== updatePartsInstances -- in ===");

		return dsengpipFactory.getAuthoringServices(ctx).UpdatePipingObject(ctx, inputPayload);
		                                                  
	}

	/**
	 * Routable instances are bound under two parents, engineering items and spools, and both
	 * routes share this one handler.
	 */
	@contents({
		@content(rootType="dseng:EngItem", contentType="dsengpip:RoutableInst", operation = content.ContentOperation.BULKUPDATE),
		@content(rootType="dsengpip:Spool", contentType="dsengpip:RoutableInst", operation = content.ContentOperation.BULKUPDATE)})
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(tag = "dsengpip:RoutableInst", summary = "Update Routable Instances.", description = "Update Routable Instances(s) based on URI called", bodyTemplate=openAPIProcedure.BodyTemplate.BULK_UPDATE, exposition = ENOXCommonConstants.Visibility.PUBLIC, response="dsengpip:RoutableInst")
	public static List<String> updateRoutableInstances(@context  Context ctx, JsonArray inputPayload) throws Exception{
		System.out.println(" ==== updateRoutableInstances -- in ===");

		return dsengpipFactory.getAuthoringServices(ctx).UpdatePipingObject(ctx, inputPayload);
		                                                  
	}

	
	@content(rootType="dseng:EngItem", contentType="dsengpip:SpoolInst", operation = content.ContentOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(tag = "dsengpip:SpoolInst", summary = "Update Spool Instances.", description = "Update Spool Instances(s) based on URI called", bodyTemplate=openAPIProcedure.BodyTemplate.BULK_UPDATE, exposition = ENOXCommonConstants.Visibility.PUBLIC, response="dsengpip:SpoolInst")
	public static List<String> updateSpoolInstances(@context  Context ctx, JsonArray inputPayload) throws Exception{
		System.out.println(" ==== updateSpoolInstances -- in ===");
		
		return dsengpipFactory.getAuthoringServices(ctx).UpdatePipingObject(ctx, inputPayload);
		                                                  
	}
	
	
}
