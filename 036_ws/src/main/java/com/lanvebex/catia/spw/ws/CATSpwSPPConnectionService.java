/*
 * Exposes three POST endpoints that create, navigate and delete SPP connections between objects
 * and spaces, each reading a JSON body and answering in JSON. Every endpoint opens an
 * authenticated database context in try-with-resources, answers 401 when the license check fails,
 * reads the request, starts a transaction, hands the work to a connection manager and commits
 * before answering. Create and delete run read/write transactions and turn manager exceptions into
 * a JSON error body, while navigate runs read-only and also fetches icon data for the records it
 * finds. Every response built here is marked no-cache.
 */
package com.lanvebex.catia.spw.ws;

import com.lanvebex.catia.spw.data.CATSpwIconRecord;
import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.catia.spw.itf.ICATSpwSPPConnectionManager;
import com.lanvebex.catia.spw.pub.data.CATSpwNavigationResultRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionPrepRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionResultRecord;
import com.lanvebex.catia.spw.pub.itf.CATSpwPubInterfaceServices;
import com.lanvebex.catia.spw.pub.itf.ICATSpwPubSPPConnectionManager;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/sppConnection")
public class CATSpwSPPConnectionService extends RestService {

	private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwSPPConnectionService.class);
	/**
	 * Shared factory for all JSON builders in this class; null asks for the default configuration.
	 */
	private static final JsonBuilderFactory JSON_BUILDER_FACTORY = Json.createBuilderFactory(null);

	@POST
	@Consumes("application/json")
	@Produces("application/json")
    public Response createSPPConnection(@Context HttpServletRequest request) throws Exception
    {
		declareServiceName("/v1/modeler/spw/sppConnection");
    	LOGGER.entry("SPPConnection create");
    	LOGGER.info("Test createSPPConnection call!");

    	// The context is closed when the method leaves, including on the early 401 and error
    	// returns.
    	try (matrix.db.Context ctx = getAuthenticatedContext(request, true)) {
    		// Any of the three accepted licenses allows the call; otherwise the answer is 401 with
    		// no body, before the request body is read.
    		if (false == CATSpwLicenseUtil.IsPossibleToUseSpwWebservices(ctx)) {
        		return Response.status(Response.Status.UNAUTHORIZED).cacheControl(CacheControl.valueOf("no-cache")).build();  			
    		}

    		List<CATSpwSppConnectionPrepRecord> kwObjList = new ArrayList<CATSpwSppConnectionPrepRecord>();
    		InputStream inputStream = request.getInputStream();

    		JsonReader jsonReader = Json.createReader(inputStream);
    		JsonObject jobj = jsonReader.readObject();
    		// Expected body:
    		// {"SPPConnections":[{"Objects":[{"type","physicalid"}...],"Spaces":[...]}...]}; a
    		// missing array or key fails with an exception before any transaction starts.
    		JsonArray jsonConnectionArray = jobj.getJsonArray("SPPConnections");

    		// Each connection entry expands into the cross product of its objects and spaces: for
    		// example 2 objects and 3 spaces give 6 prep records, in object-major order.
    		for (int i=0; i<jsonConnectionArray.size(); i++) {
    			JsonObject conn = jsonConnectionArray.getJsonObject(i);
    			JsonArray objList = conn.getJsonArray("Objects");
    			JsonArray spaceList = conn.getJsonArray("Spaces");
                for (int j=0; j<objList.size(); j++) {
                    JsonObject obj = objList.getJsonObject(j);
                    String objType = obj.getString("type");
                    String objPhysicalId = obj.getString("physicalid");
                    for (int k=0; k<spaceList.size(); k++) {
                        JsonObject space = spaceList.getJsonObject(k);
                        String spaceType = space.getString("type");
                        String spacePhysicalId = space.getString("physicalid");
       					kwObjList.add(new CATSpwSppConnectionPrepRecord(objType, objPhysicalId, spaceType, spacePhysicalId));
                    }
    			}
            }
			LOGGER.info("jsonConnectionArray done!!");

			// The read/write transaction opens only after parsing, so a malformed body never
			// starts one.
			ctx.start(true); // always read/write access!
			ICATSpwPubSPPConnectionManager pubSPPConnectionManager = CATSpwPubInterfaceServices.getPubSPPConnectionManager();
			List<CATSpwSppConnectionResultRecord> result;
			try {
				result = pubSPPConnectionManager.createSPPConnections(ctx, kwObjList);
			} catch (Exception e) {
				String msg17 = "1500028";
				String msg18 = "1500248";
				String exceptionMsg = e.getMessage();
				LOGGER.error("Exception!!: {}", exceptionMsg);
				JsonObjectBuilder errorInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
				Response.Status status = Response.Status.BAD_REQUEST;
				if (exceptionMsg.contains(msg17) || exceptionMsg.contains(msg18)) {
					status = Response.Status.UNAUTHORIZED;
					errorInfo.add("code", Response.Status.UNAUTHORIZED.getStatusCode());
					errorInfo.add("message", CATSpwResourceUtil.GetString(ctx, "ErrorUnauthorizedToCreate"));
				} else {
					errorInfo.add("code", Response.Status.BAD_REQUEST.getStatusCode());
					errorInfo.add("message", exceptionMsg);
				}
				JsonObjectBuilder result2 = JSON_BUILDER_FACTORY.createObjectBuilder();
				result2.add("error", errorInfo);
	    		return Response.status(status).entity((result2.build()).toString()).cacheControl(CacheControl.valueOf("no-cache")).build();
			} finally {
				ctx.commitWithCheck();
			}
			// The success body gives numObjects as the count of result records and lists in
			// createdObjects each new physicalid with its FROM and TO path results, in manager
			// order.
			JsonObjectBuilder resultInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
			resultInfo.add("numObjects", result.size());
			JsonArrayBuilder objectArray = JSON_BUILDER_FACTORY.createArrayBuilder();
			for (int i=0; i<result.size(); i++) {
				JsonObjectBuilder objectInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
				CATSpwSppConnectionResultRecord record = result.get(i);
				objectInfo.add("physicalid", record.getCreatedPhysicalId());
				objectInfo.add("FROM", record.getFromPathResult());
				objectInfo.add("TO", record.getToPathResult());
				objectArray.add(objectInfo);
			}
			resultInfo.add("createdObjects", objectArray);
			LOGGER.info("After Execution of context.commit");
	    	LOGGER.exit();
    		return Response.ok((resultInfo.build()).toString()).cacheControl(CacheControl.valueOf("no-cache")).build();
    	}
    }

	// Navigates the SPP connections of the given physical ids
	@Path("/navigate")
	@POST
	@Consumes("application/json")
	@Produces("application/json")	
    public Response navigateSPPConnection(@Context HttpServletRequest request) throws Exception
    {
		declareServiceName("/v1/modeler/spw/sppConnection/navigate");
    	LOGGER.entry("SPPConnection navigation");
    	LOGGER.info("Test navigateSPPConnection call!");

    	matrix.db.Context ctx = null;
    	JsonObjectBuilder resultInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
    	// Set inside the try and built only after the context is closed; an exception leaves the
    	// method before the final return, so that return always has a builder.
    	Response.ResponseBuilder responseBuilder;

    	try (matrix.db.Context ctx2 = getAuthenticatedContext(request, true)) {
    		ctx = ctx2;
    		if (false == CATSpwLicenseUtil.IsPossibleToUseSpwWebservices(ctx)) {
        		return Response.status(Response.Status.UNAUTHORIZED).cacheControl(CacheControl.valueOf("no-cache")).build();  			
    		}
    		InputStream inputStream = request.getInputStream();
    		JsonReader jsonReader = Json.createReader(inputStream);
    		JsonObject jobj = jsonReader.readObject();
    		LOGGER.info(jobj.toString());
    		// Expected body: {"physicalids":["...", ...]}; each element must be a JSON string, or
    		// getString throws ClassCastException.
    		JsonArray jsonObjArray = jobj.getJsonArray("physicalids");
    		List<String> physicalIdList = new ArrayList<String>();
    		for (int i=0; i<jsonObjArray.size(); i++) {
    			LOGGER.info("i: {}", i);
    			physicalIdList.add(jsonObjArray.getString(i));
    		}
    		// Read-only transaction, unlike create and delete.
    		ctx.start(false);
    		LOGGER.info("physicalIdList done!!");

    		// 1st. Navigate
    		ICATSpwPubSPPConnectionManager pubSPPConnectionManager = CATSpwPubInterfaceServices.getPubSPPConnectionManager();
    		ICATSpwSPPConnectionManager sppConnectionManager = CATSpwInterfaceServices.getSPPConnectionManager();
    		LOGGER.info("getSPPConnectionManager!!");
    		// The icon lookup below takes these navigation records and runs in the same
    		// transaction, before the commit.
    		List<CATSpwNavigationResultRecord> result = pubSPPConnectionManager.navigateSPPConnections(ctx, physicalIdList);
    		LOGGER.info("navigateSPPConnections done!!");

    		// 2nd. Get icon information
    		List<CATSpwIconRecord> iconRecordList = sppConnectionManager.updateIconInformation(ctx, result);
    		LOGGER.info("updateIconInformation done!!");

    		// The transaction ends here; the rest only formats the records already fetched.
    		ctx.commitWithCheck();

    		// 3rd. BUILD JSON RESULT
    		JsonArrayBuilder resultArray = JSON_BUILDER_FACTORY.createArrayBuilder();
    		String fromPhysicalId = null;
    		JsonObjectBuilder sourceGroup = null;
    		JsonArrayBuilder connectionArray = null;
    		// Groups consecutive records by source physicalid: each time the source changes, the
    		// open group is closed with its connectedObjects and pushed, and a new group starts.
    		// Records must arrive sorted by source, or one source appears in several groups; for
    		// example sources A, A, B give a group A with two connected objects and a group B with
    		// one.
    		for (int i=0; i<result.size(); i++) {
    			CATSpwNavigationResultRecord record = result.get(i);
    			String tmpFromPhysicalId = record.getFromPhysicalId();
    			if (null == fromPhysicalId || (false == fromPhysicalId.equals(tmpFromPhysicalId))) {
    				fromPhysicalId =tmpFromPhysicalId;
    				if (null != connectionArray) {
    					sourceGroup.add("connectedObjects", connectionArray);
    				}
    				if (null != sourceGroup) {
    					resultArray.add(sourceGroup);
    				}
    				connectionArray = null;
					sourceGroup = JSON_BUILDER_FACTORY.createObjectBuilder();
					sourceGroup.add("physicalid", fromPhysicalId);
    				connectionArray = null;
					connectionArray = JSON_BUILDER_FACTORY.createArrayBuilder();
    			}
				JsonObjectBuilder connectionInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
				connectionInfo.add("objPhysicalId", record.getToPhysicalId());
				connectionInfo.add("objType", record.getToType());
				connectionInfo.add("objKind", record.getToKind());
				connectionInfo.add("objLabel", record.getToDisplayName());
				connectionInfo.add("ownerPhysicalId", record.getOwnerPhysicalId());
				connectionInfo.add("ownerType", record.getOwnerType());
				
				connectionArray.add(connectionInfo);
    		}
    		// The loop only closes a group when the next source starts, so the last group is
    		// flushed here; an empty result adds no group.
    		if (null != connectionArray && null != sourceGroup) {
    			sourceGroup.add("connectedObjects", connectionArray);
				resultArray.add(sourceGroup);
    		}

    		JsonObjectBuilder icons = CATSpwJsonUtil.BuildIconJsonResult(iconRecordList);
    		// The icons object becomes the final element of the results array, after all source
    		// groups, and is told apart by its icons key rather than a physicalid.
    		resultArray.add(icons);
    		resultInfo.add("results", resultArray);

    		responseBuilder = Response.ok((resultInfo.build()).toString()).cacheControl(CacheControl.valueOf("no-cache"));;
	    	LOGGER.exit();
    	}
		return responseBuilder.build();
    }	
	
	@Path("/delete")
	@POST
	@Consumes("application/json")
	@Produces("application/json")	
	public Response deleteSPPConnection(@Context HttpServletRequest request) throws Exception
   {
		declareServiceName("/v1/modeler/spw/sppConnection/delete");
    	LOGGER.entry("SPPConnection delete");
    	LOGGER.info("Test deleteSPPConnection call!");
   	matrix.db.Context ctx = null;
   	JsonObjectBuilder resultInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
   	Response.ResponseBuilder responseBuilder;

   	try (matrix.db.Context ctx2 = getAuthenticatedContext(request, true)) {
   		ctx = ctx2;
   		if (false == CATSpwLicenseUtil.IsPossibleToUseSpwWebservices(ctx)) {
       		return Response.status(Response.Status.UNAUTHORIZED).cacheControl(CacheControl.valueOf("no-cache")).build();  			
   		}
   		InputStream inputStream = request.getInputStream();
   		JsonReader jsonReader = Json.createReader(inputStream);
   		JsonObject jobj = jsonReader.readObject();
   		LOGGER.info(jobj.toString());
   		// Same body shape as navigate: an array of physical ids under "physicalids".
   		JsonArray jsonObjArray = jobj.getJsonArray("physicalids");
   		List<String> physicalIdList = new ArrayList<String>();
   		for (int i=0; i<jsonObjArray.size(); i++) {
   			physicalIdList.add(jsonObjArray.getString(i));
   		}
   		LOGGER.info("Created physicalIdList!!");

   		ctx.start(true);
			List<String> removedPhysicalIdList;
			try {
				removedPhysicalIdList = CATSpwPubInterfaceServices.getPubSPPConnectionManager().deleteSPPConnections(ctx, physicalIdList);
			} catch (Exception e) {
				String msg17 = "1500028";
				String exceptionMsg = e.getMessage();
				LOGGER.error("Exception!!: {}", exceptionMsg);
				JsonObjectBuilder errorInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
				Response.Status status;
				if (exceptionMsg.contains(msg17)) {
					status = Response.Status.UNAUTHORIZED;
					errorInfo.add("code", Response.Status.UNAUTHORIZED.getStatusCode());
					errorInfo.add("message", CATSpwResourceUtil.GetString(ctx, "ErrorUnauthorizedToDelete"));
				} else {
					status = Response.Status.BAD_REQUEST;
					errorInfo.add("code", Response.Status.BAD_REQUEST.getStatusCode());
					errorInfo.add("message", exceptionMsg);
				}
				JsonObjectBuilder result = JSON_BUILDER_FACTORY.createObjectBuilder();
				result.add("error", errorInfo);
	    		return Response.status(status).entity((result.build()).toString()).cacheControl(CacheControl.valueOf("no-cache")).build();
			} finally {
				// Committed on both the success path and the error return, as in create.
				ctx.commitWithCheck();
			}
			LOGGER.info("deleteSPPConnections done!!");

			JsonArrayBuilder resultArray = JSON_BUILDER_FACTORY.createArrayBuilder();
			// The success body lists the ids returned by the manager as removedObjects, with
			// numObjects as their count.
			for (int i=0; i<removedPhysicalIdList.size(); i++) {
				resultArray.add(removedPhysicalIdList.get(i));
			}
			resultInfo.add("numObjects", removedPhysicalIdList.size());
			resultInfo.add("removedObjects", resultArray);
   		responseBuilder = Response.ok((resultInfo.build()).toString()).cacheControl(CacheControl.valueOf("no-cache"));;
	    	LOGGER.exit();
   	}
   	return responseBuilder.build();
   }	
}
