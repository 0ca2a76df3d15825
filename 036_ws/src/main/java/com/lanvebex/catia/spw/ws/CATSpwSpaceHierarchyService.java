/*
 * Serves a GET endpoint that returns the space hierarchy under one physical id as nested JSON. It
 * reads a flat, level-tagged record list from the hierarchy manager in a read-only transaction and
 * fetches icon data for each record's business type. It then rebuilds the tree by walking the list
 * backwards and attaching the collected deeper entries as children of the next shallower entry.
 * Top-level entries come out in list order, followed by an icons object.
 */
package com.lanvebex.catia.spw.ws;

import com.lanvebex.catia.spw.data.CATSpwExpandResultRecord;
import com.lanvebex.catia.spw.data.CATSpwIconRecord;
import com.lanvebex.catia.spw.itf.CATSpwInterfaceServices;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/spaceHierarchy")
public class CATSpwSpaceHierarchyService extends RestService {

	private final XLogger LOGGER = XLoggerFactory.getXLogger(CATSpwSpaceHierarchyService.class);
	private static final JsonBuilderFactory JSON_BUILDER_FACTORY = Json.createBuilderFactory(null);
	
	@SuppressWarnings("unchecked")
	@Path("/{physicalId}")
	@GET
	@Consumes("application/json")
	@Produces("application/json")
    public Response getSpaceHierarchy(@Context HttpServletRequest request, @PathParam("physicalId")String physicalId) throws Exception
    {
		declareServiceName("/v1/modeler/spw/spaceHierarchy/{physicalId}");
    	LOGGER.entry("getSpaceHierarchy");
    	LOGGER.info("Test getSpaceHierarchy call!");

     	// As in the connection service, the context is closed on every return, and a failed
     	// license check yields 401 before any query.
     	try (matrix.db.Context ctx = getAuthenticatedContext(request, true)) {
     		if (false == CATSpwLicenseUtil.IsPossibleToUseSpwWebservices(ctx)) {
         		return Response.status(Response.Status.UNAUTHORIZED).cacheControl(CacheControl.valueOf("no-cache")).build();  			
     		}
     		ctx.start(false);
     		List<CATSpwExpandResultRecord> result = CATSpwInterfaceServices.getSpaceHierarchyManager().getSpaceHierarchy(ctx, physicalId);
     		ctx.commit();

     		LOGGER.info("getSpaceHierarchy finish!!");
     		// One business type per record, duplicates included, is passed to the icon lookup.
     		List<String> businessTypeList = new ArrayList<String>();
     		for (int i=0; i<result.size(); i++) {
     			CATSpwExpandResultRecord record = result.get(i);
     			businessTypeList.add(record.getBusType());
     		}
      		List<CATSpwIconRecord> iconRecordList = CATSpwInterfaceServices.getSpwMQLUtil().updateIconInformation(ctx, businessTypeList);
     		LOGGER.info("updateIconInformation finish!!");

     		JsonObjectBuilder resultInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
     		int max = 0;
     		int prevLevel = 0;
     		// Maps each level to the entries at that level not yet attached to a parent, kept in
     		// reverse list order.
     		Map<Integer, List<JsonObjectBuilder>> hstList = new HashMap<Integer, List<JsonObjectBuilder>>();
     		// Walking backwards means each entry's subtree is seen before the entry, provided the
     		// list is depth-first with each parent before its subtree. Trace for P(1), C1(2),
     		// C2(2), Q(1): Q goes to level 1 and C2 and C1 to level 2; P then sees the level drop
     		// from 2 to 1, takes level 2 reversed as its children [C1, C2] and clears it, leaving
     		// level 1 as [Q, P].
     		for (int i=result.size() - 1; i>=0; i--) {
     			CATSpwExpandResultRecord record = result.get(i);
     			int currLevel = record.getLevel();
     			String busType = record.getBusType();
     			String busNLSType = record.getBusNLSType();
     			String busName = record.getBusName();
     			String busRevision = record.getBusRevision();
     			String busPhysicalId = record.getBusPhysicalId();
     			String busTitle = record.getBusTitle();
     			String busOwner = record.getBusOwner();
     			String busOwnerFullName = record.getBusOwnerFullName();
     			String busCreationDate = record.getBusCreationDate();
     			String busModificationDate = record.getBusModificationDate();
     			String busIsLastRevision = record.getBusIsLastRevision();
     			String busMaturityState = record.getBusMaturityState();
     			String busReservation = record.getBusReservation();
     			String busDescription = record.getBusDescription();

     			// Space concept nodes are placed one level deeper than the level they report.
     			if (busType.equals("SPP_SpaceConceptNode")) {
     				currLevel++;
     			}
     			// Seeds prevLevel from the first entry seen, so that entry is not treated as a
     			// level change.
     			if (0 == prevLevel) {
     				prevLevel = currLevel;
     			}
     			Integer key = new Integer(currLevel);
     			List<JsonObjectBuilder> prevList = hstList.get(key);
     			if (null == prevList) {
     				prevList = new ArrayList<JsonObjectBuilder>();
     				hstList.put(key, prevList);
     			}
     			JsonObjectBuilder hst = JSON_BUILDER_FACTORY.createObjectBuilder();
     			hst.add("type", busType);
     			hst.add("nlsType", busNLSType);
     			hst.add("name", busName);
     			hst.add("revision", busRevision);
     			hst.add("physicalid", busPhysicalId);
     			hst.add("title", busTitle);
     			hst.add("owner", busOwner);
     			hst.add("ownerFullName", busOwnerFullName);
     			hst.add("creationDate", busCreationDate);
     			hst.add("modificationDate", busModificationDate);
     			hst.add("isLastRevision", busIsLastRevision);
     			hst.add("maturityState", busMaturityState);
     			hst.add("reservation", busReservation);
     			hst.add("description", busDescription);

     			LOGGER.info("i: {}, Title: {}, prevLevel: {}, level: {}", i, busTitle, prevLevel, currLevel);
     			if (prevLevel > currLevel) {
     				// Entries of the deeper level collected so far become the children of this entry
     				Integer prevKey = new Integer(prevLevel);
     				List<JsonObjectBuilder> childList = hstList.get(prevKey);
     				if (null != childList) {
     					JsonArrayBuilder array = JSON_BUILDER_FACTORY.createArrayBuilder();
     					int size = childList.size();
     					// Reversing restores the top-down order of the children, which were
     					// collected backwards; clearing the list stops them from being attached
     					// again or emitted at top level.
     					for (int j = size - 1; j>=0; j--) {
     						JsonObjectBuilder ob = childList.get(j);
     						array.add(ob);
     					}
     					hst.add("children", array);
     					childList.clear();
     				}
     			}
     			prevList.add(hst);
     			prevLevel = currLevel;
     			if (currLevel > max) {
     				max = currLevel;
     			}
     		}
     		JsonArrayBuilder array = JSON_BUILDER_FACTORY.createArrayBuilder();
     		// Whatever is left unattached at levels 1 to max is emitted, each level reversed back
     		// to list order.
     		for (int i=1; i<=max; i++) {
     			List<JsonObjectBuilder> list = hstList.get(new Integer(i));
     			if (null != list) {
 					int size = list.size();
 					for (int j = size - 1; j>=0; j--) {
 						JsonObjectBuilder ob = list.get(j);
 						array.add(ob);
 					}
     			}
     		}
     		JsonObjectBuilder icons = CATSpwJsonUtil.BuildIconJsonResult(iconRecordList);
     		// The icons object closes the spaceHierarchy array, as in the navigate response.
     		array.add(icons);
 			resultInfo.add("spaceHierarchy", array);
     		LOGGER.info("The end of the service");
	    	LOGGER.exit();
     		return Response.ok((resultInfo.build()).toString()).cacheControl(CacheControl.valueOf("no-cache")).build();     		
     	}
    }	
}
