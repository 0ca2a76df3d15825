/*
 * Reads the two ends of a space assignment from the database through MQL and turns them into
 * linkable-data JSON, one for the connected object and one for the space.
 * getConnectedObjectsFromSpaceAssignment runs the query and orders the ends so the space comes
 * last. It relies on getRelativePath to build the object's relative path, which takes a second
 * query when the id is not reported as a bus or relationship. Failures are rethrown as
 * ENOXExceptionER.
 */
package com.lanvebex.catia.xapps.dsspp.V1.utils;

import com.lanvebex.catia.xapps.dsspp.implementations.dssppResourceHandler;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.common.linkabledata.ENOLinkableData;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXERKernelTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MqlUtil;

import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Useful method for MX Modeler
 */

public class dssppModelerUtil {

	private static final XLogger _LOGGER = XLoggerFactory.getXLogger(dssppModelerUtil.class);

	private static final dssppResourceHandler _sppResourceHandler = new dssppResourceHandler();

	private static String getRelativePath(Context context, String busId, String publicURI) throws ENOXException {

		String s_relativePath = ENOLinkableData.getRelativePath(busId, publicURI);

		// When isBusOrRel is false for the id, the id is queried as a connection: its to-side
		// physical id is read, and the path from the first call is resolved again against that id
		// to give the final relative path.
		if (false == ENOXERKernelTools.isBusOrRel(context, busId)) {
			try {
				String mqlcomanndRelinfo = "print connection $1 select $2 dump";
				String sBusId = MqlUtil.mqlCommand(context, mqlcomanndRelinfo, busId, "to.physicalid");
				_LOGGER.info("dssppModelerUtil:getRelativePath busId : {}", sBusId);
				s_relativePath = ENOLinkableData.getRelativePath(sBusId, s_relativePath);
				_LOGGER.info("dssppModelerUtil:getRelativePath s_relativePath : {}", s_relativePath);
			} catch (Exception e) {
				throw new ENOXExceptionER(context, e);
			}
		}

		return s_relativePath;

	}

	public static List<ENOXJsonObjectBuilder> getConnectedObjectsFromSpaceAssignment(Context context, final String relBusId) throws ENOXException {

		final List<ENOXJsonObjectBuilder> ls_result = new ArrayList<ENOXJsonObjectBuilder>();

		final String SELECT_CONNECTED_OBJECT_ID = "paths.path.element.physicalid";
		final String SELECT_CONNECTED_OBJECT_TYPE = "paths.path.element.type";
		final String SEP = "|";

		try {
			// With the dump separator "|", the output lists the path element types first and then
			// their physical ids, so a well-formed assignment yields four tokens such as
			// TypeA|TypeB|idA|idB.
			final String mqlReturn = MqlUtil.mqlCommand(context, "print bus $1 select $2 $3 dump $4", relBusId, SELECT_CONNECTED_OBJECT_TYPE, SELECT_CONNECTED_OBJECT_ID, SEP);

			_LOGGER.info("dssppModelerUtil:getConnectedObjectsFromSpaceAssignment mqlResult : {}", mqlReturn);

			// Any token count other than four means the assignment does not have exactly two path
			// elements. The translated DefectiveModel error thrown in that case is caught below
			// and wrapped like every other failure.
			if (FrameworkUtil.split(mqlReturn, SEP).size() == 4) {

				StringTokenizer jsonSt = new StringTokenizer(mqlReturn, SEP);

				String firstObjectType = jsonSt.nextToken();
				String secondObjectType = jsonSt.nextToken();
				String firstObjectId = jsonSt.nextToken();
				String secondObjectId = jsonSt.nextToken();

				// The space must end up as the second element, the connected object as the first
				if (ENOXERKernelTools.isKindOf(context, firstObjectId, "SPP_SpaceRef")) {
					// Only the first slot's identifier and type are read after the swap, because
					// the space is encoded from its id alone by encodeRoot.
					String spaceId = firstObjectId;
					firstObjectId = secondObjectId;
					firstObjectType = secondObjectType;
					secondObjectId = spaceId;
				}

				ENOXJsonObjectBuilder jsonObjConnectedObject = new ENOXJsonObjectBuilder();
				jsonObjConnectedObject.add("source", ENOLinkableData.getSource(context));
				jsonObjConnectedObject.add("type", firstObjectType);
				jsonObjConnectedObject.add("identifier", firstObjectId);
				jsonObjConnectedObject.add("relativePath",
						getRelativePath(context, firstObjectId, ENOLinkableData.getPublicResourceURI(context, firstObjectType)));

				_LOGGER.info("dssppModelerUtil:getConnectedObjectsFromSpaceAssignment jsonObjConnectedObject : {}", jsonObjConnectedObject);

				ENOXJsonObjectBuilder jsonObjConnectedSpace = ENOXLinkableDataWrapper.encodeRoot(context, secondObjectId);
				_LOGGER.info("dssppModelerUtil:getConnectedObjectsFromSpaceAssignment jsonObjConnectedSpace : {}", jsonObjConnectedSpace);

				// The list order is fixed: index 0 is the connected object and index 1 is the
				// space.
				ls_result.add(jsonObjConnectedObject);
				ls_result.add(jsonObjConnectedSpace);
			} else {
				throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), _sppResourceHandler.getTranslation(context, "SpaceAssignment.Navigate.DefectiveModel"));
			}
		} catch (Exception e) {
			throw new ENOXExceptionER(context, e);
		}

		return ls_result;

	}

}
