/*
 * Exposes bulk-update procedures, one static method per type named in its annotations. Each
 * method's annotations declare its root or content type, the BULKUPDATE operation, CSRF marking,
 * default parameters and the OpenAPI description, while the bodies are identical. Each body writes
 * an entry line to standard output, asks dsengelecFactory for the authoring services of the given
 * Context, and forwards the whole JSON array to UpdateElectricalObject, returning the resulting
 * string list. The type is never passed in, so one service call handles all nine types.
 */
package com.lanvebex.catia.xapps.dsengelec.V1.procedures;

import com.lanvebex.catia.xapps.dsengelec.interfaces.dsengelecFactory;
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
 * Holds no state; every method is static and gets its Context and request array as parameters, so
 * the procedures are independent and can be called in any order.
 */
public class dsengelecAuthoring {

	// dsengelec:Device

	@root(rootType = "dsengelec:Device", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Devices.", description = "Update Device(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:Device", tag = "dsengelec:Device")
	public static List<String> updateDevices(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Entry marker on standard output; the Device type is not handed to the service, so what
		// gets updated depends on what the array objects carry.
		System.out.println(" ==== updateDevices -- in ===");
		// An ENOXException thrown by the service, such as the 400 for an empty array, propagates
		// unchanged, since this method catches nothing and declares throws Exception.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:HarnessGeom

	@root(rootType = "dsengelec:HarnessGeom", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update HarnessGeoms.", description = "Update HarnessGeom(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:HarnessGeom", tag = "dsengelec:HarnessGeom")
	public static List<String> updateHarnessGeom(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Same delegation as updateDevices; only the root type in the annotations differs, so
		// behaviour stays the same across types only while the bodies match.
		System.out.println(" ==== updateHarnessGeom -- in ===");
		// The factory lookup happens on every call and nothing is cached in this class, so each
		// request looks up services with its own Context.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:BranchGeom

	@root(rootType = "dsengelec:BranchGeom", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update BranchGeom.", description = "Update BranchGeom(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:BranchGeom", tag = "dsengelec:BranchGeom")
	public static List<String> updateBranchGeom(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Printed before the lookup, so the marker appears even when the service later rejects the
		// input.
		System.out.println(" ==== updateBranchGeom -- in ===");
		// The returned list comes straight from the service; with dsengelecAuthoringImpl, a null
		// or empty array yields a 400 error instead of a list.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:Cable

	@root(rootType = "dsengelec:Cable", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Cables.", description = "Update Cable(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:Cable", tag = "dsengelec:Cable")
	public static List<String> updateCable(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Entry marker for the Cable root type.
		System.out.println(" ==== updateCable -- in ===");
		// A MatrixException inside dsengelecAuthoringImpl reaches the caller as an ENOXException
		// with status 500.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}
	
	// dsengelec:System

	@root(rootType = "dsengelec:System", operation = root.RootOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Systems.", description = "Update System(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:System", tag = "dsengelec:System")
	public static List<String> updateSystem(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Entry marker for the System root type.
		System.out.println(" ==== updateSystem -- in ===");
		// Same call as the other procedures; no System-specific handling happens here.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:DeviceInst
	@contents(value = { @content(rootType = "dseng:EngItem", contentType = "dsengelec:DeviceInst", operation = content.ContentOperation.BULKUPDATE),
			                @content(rootType = "dsengelec:HarnessGeom", contentType = "dsengelec:DeviceInst", operation = content.ContentOperation.BULKUPDATE),
			                @content(rootType = "dsengelec:Device", contentType = "dsengelec:DeviceInst", operation = content.ContentOperation.BULKUPDATE) })
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Device Instances.", description = "Update Device Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:DeviceInst", tag = "dsengelec:DeviceInst")
	public static List<String> updateDevicesInstances(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Unlike the other instance procedures, this one is declared under three parents,
		// dseng:EngItem, dsengelec:HarnessGeom and dsengelec:Device, yet the body cannot tell
		// which parent the URI named.
		System.out.println(" ==== updateDevicesInstances -- in ===");
		// The parent object is not passed on either; only the Context and the instance array reach
		// the service.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:HarnessGeomInst

	@content(rootType = "dseng:EngItem", contentType = "dsengelec:HarnessGeomInst", operation = content.ContentOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update HarnessGeom Instances.", description = "Update HarnessGeom Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:HarnessGeomInst", tag = "dsengelec:HarnessGeomInst")
	public static List<String> updateHarnessGeomInstances(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Declared under dseng:EngItem as its only parent.
		System.out.println(" ==== updateHarnessGeomInstances -- in ===");
		// Identical delegation; an empty array fails with 400 before anything is updated.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:BranchGeomInst

	@content(rootType = "dseng:EngItem", contentType = "dsengelec:BranchGeomInst", operation = content.ContentOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update BranchGeom Instances.", description = "Update BranchGeom Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:BranchGeomInst", tag = "dsengelec:BranchGeomInst")
	public static List<String> updateBranchGeomInstances(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Declared under dseng:EngItem as its only parent.
		System.out.println(" ==== updateBranchGeomInstances -- in ===");
		// Identical delegation to the shared update service.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:SystemInst

	@content(rootType = "dseng:EngItem", contentType = "dsengelec:SystemInst", operation = content.ContentOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update System Instances.", description = "Update System Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:SystemInst", tag = "dsengelec:SystemInst")
	public static List<String> updateSystemInstances(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Declared under dseng:EngItem as its only parent.
		System.out.println(" ==== updateSystemInstances -- in ===");
		// Identical delegation to the shared update service.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

	// dsengelec:CableInst

	@content(rootType = "dseng:EngItem", contentType = "dsengelec:CableInst", operation = content.ContentOperation.BULKUPDATE)
	@csrf
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(exposition = ENOXCommonConstants.Visibility.PUBLIC, summary = "Update Cables Instances.", description = "Update Cable Instances(s) based on URI called", bodyTemplate = openAPIProcedure.BodyTemplate.BULK_UPDATE, response = "dsengelec:CableInst", tag = "dsengelec:CableInst")
	public static List<String> updateCableInstances(@context Context context, JsonArray jsObjectArray) throws Exception {
		// Declared under dseng:EngItem as its only parent.
		System.out.println(" ==== updateCableInstances -- in ===");
		// Identical delegation to the shared update service; the list it returns is passed back
		// unchanged.
		return dsengelecFactory.getAuthoringServices(context).UpdateElectricalObject(context, jsObjectArray);
	}

}
