/*
 * Rejects links that would form a cycle: each check gathers the source's version ids and parent
 * ids and, if the target is among them, throws a localized 403 error naming both objects by title
 * and revision.
 */
package com.lanvebex.catia.xapps.dslog.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.resource.NLS;
import com.lanvebex.enovia.xapps.flp.util.db.BusMQL;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXERKernelTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class AuthoringUtil {
	
	/**
	 * Select key used both to request the title and to read it back from the result map.
	 */
	public static final String SEL_REFERENCE_TITLE			= "attribute[PLMEntity.V_Name]";

	public static void checkCyclicLink(Context context, String sourceId, String targetId) throws ENOXException {
		List<String> parentList = new ArrayList<String>();
		parentList.addAll(ENOXERKernelTools.getAllVersionIDs(context, sourceId));
		parentList.addAll(BusMQL.getLogRefAllParentIDs(context, sourceId));
		// A match means the target is already a version or ancestor of the source, so the new link
		// would close a loop.
		if (parentList.contains(targetId))
			throwCyclicErrorException(context,targetId,sourceId);
	}

	public static void checkSTCyclicLink(Context context, String sourceId, String targetId) throws ENOXException {
		List<String> parentList = new ArrayList<String>();
		parentList.addAll(ENOXERKernelTools.getAllVersionIDs(context, sourceId));
		// Same check as above, but parents are found through system type instance links instead of
		// logical reference parents.
		parentList.addAll(_getSystemTypeRefAllParentIDs(context, sourceId));
		if (parentList.contains(targetId))
			throwCyclicErrorException(context,targetId,sourceId);
	}


	/**
	 * Results are read by position, index 0 for id1 and index 1 for id2; callers pass the target
	 * first.
	 */
	public static void throwCyclicErrorException(Context context, String id1, String id2) throws ENOXException {
		List<String> identifierList = new ArrayList<String>();
		identifierList.add(id1);
		identifierList.add(id2);
		List<Map<String, Object>> templist = BusMQL.getDomainObjectInfo(context, identifierList, 
				StringList.create(new String[]{SEL_REFERENCE_TITLE, "revision"}));		
		Map<String, String> firstObjMap	= (Map) templist.get(0);
		Map<String, String> secondObjMap	= (Map) templist.get(1);
		String sourcetitle	= firstObjMap.get(SEL_REFERENCE_TITLE);
		String sourceVersion	= firstObjMap.get("revision");
		String targettitle	= secondObjMap.get(SEL_REFERENCE_TITLE);
		String targetVersion	= secondObjMap.get("revision");

		throw new ENOXException(403, NLS.dslogPUBLIC(context, "ENOXLogical.throw.Cyclic.Error", new String[]{sourcetitle, sourceVersion, targettitle, targetVersion}));
	}


	// Collects the physical ids of all parent system type references, plus their major ids
	@SuppressWarnings("unchecked")
	private static List<String> _getSystemTypeRefAllParentIDs(Context context, String objId) throws ENOXException {
		// Asks for system type references related through system type instances, selecting
		// physical id and major ids.
		List<Map<String, Object>> parentList = BusMQL.getRelatedFromObjects(context, objId
				, "RFLVPMSystemTypeReference", "RFLVPMSystemTypeInstance"
				, StringList.create(new String[]{"physicalid", "majorids"})
				, StringList.create(new String[0]), (short)0);
		List<String> ids = new ArrayList<String>(parentList.size());
		for(Map<String,Object> relatedMap : parentList) {
			ids.add((String)relatedMap.get("physicalid"));
			// Major ids may come as a StringList or a single String; both are added, and any other
			// value, such as null, is skipped.
			Object parObj = relatedMap.get("majorids");
			if(parObj instanceof StringList) {
				ids.addAll((StringList)parObj);
			}else if(parObj instanceof String){
				ids.add((String)parObj);
			}
		}
		return ids;
	}
}
