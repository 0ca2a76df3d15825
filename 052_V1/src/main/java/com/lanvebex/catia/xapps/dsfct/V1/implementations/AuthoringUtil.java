/*
 * Rejects a link that would make a reference tree cyclic. Each check gathers every version ID of
 * the reference plus the IDs of objects related to it through the given relationship and type, and
 * checks whether the candidate instance ID is among them. On a match, throwCyclicErrorException
 * reads the title and revision of both objects and throws a 403 ENOXException with a translated
 * message. The functional and flow checks differ only in the names they pass.
 */
package com.lanvebex.catia.xapps.dsfct.V1.implementations;

import com.lanvebex.catia.xapps.dsfct.util.dsfctNLS;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.util.db.BusMQL;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXERKernelTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class AuthoringUtil {

    /**
     * Title selectable, read for both objects named in the cyclic error message.
     */
    public static final String SEL_REFERENCE_TITLE = "attribute[PLMEntity.V_Name]";

    /**
     *
     * Throws an error when the instance id is one of the versions or parents of the reference,
     * which would make the tree hierarchy cyclic.
     * 
     * @param context
     * @param sReferenceId
     * @param sInstanceId
     * @throws ENOXException
     */
    public static void checkCyclicLink(Context context, String sReferenceId, String sInstanceId) throws ENOXException {
        List<String> parentPlmIds = new ArrayList<>();

        parentPlmIds.addAll(ENOXERKernelTools.getAllVersionIDs(context, sReferenceId));
        parentPlmIds.addAll(_getRefAllParentIDs(context, sReferenceId, "RFLPLMFunctionalReference", "RFLPLMFunctionalInstance"));
        // The version IDs added first make this also fail when the instance is a version of the
        // reference itself.
        if (parentPlmIds.contains(sInstanceId)) {
            throwCyclicErrorException(context, sInstanceId, sReferenceId);
        }
    }

    public static void checkFlowCyclicLink(Context context, String sReferenceId, String sInstanceId) throws ENOXException {
        List<String> parentPlmIds = new ArrayList<>();

        parentPlmIds.addAll(ENOXERKernelTools.getAllVersionIDs(context, sReferenceId));
        parentPlmIds.addAll(_getRefAllParentIDs(context, sReferenceId, "RFLPLMFlowReference", "RFLPLMFlowInstance"));
        if (parentPlmIds.contains(sInstanceId)) {
            throwCyclicErrorException(context, sInstanceId, sReferenceId);
        }
    }

    /**
     * Indexes the result rows as 0 for the child and 1 for the parent, relying on BusMQL returning
     * them in the order of the ids list; the four values fill the message placeholders as child
     * name, child revision, parent name, parent revision.
     */
    public static void throwCyclicErrorException(Context context, String childId, String parentId) throws ENOXException {
        List<String> ids = new ArrayList<>();

        ids.add(childId);
        ids.add(parentId);
        List<Map<String, String>> basicsInfo = BusMQL.getDomainObjectInfo(context, ids, StringList.create(new String[] { SEL_REFERENCE_TITLE, "revision" }));

        Map<String, String> childInfo = basicsInfo.get(0);
        Map<String, String> parentInfo = basicsInfo.get(1);
        String childName = childInfo.get(SEL_REFERENCE_TITLE);
        String childRev = childInfo.get("revision");
        String parentName = parentInfo.get(SEL_REFERENCE_TITLE);
        String parentRev = parentInfo.get("revision");
        throw new ENOXException(403, dsfctNLS.dsfctPUBLICgetTranslation(context, "ENOXFunctional.throw.Cyclic.Error", new String[] { childName, childRev, parentName, parentRev }));
    }

    /**
     * Collects each related object's physical ID plus its major IDs, accepting majorids as either
     * a StringList or a single String; any other value, including null, adds nothing.
     */
    private static List<String> _getRefAllParentIDs(Context context, String plmId, String relName, String objType) throws ENOXException {
        List<Map<String, Object>> parentRefs = BusMQL.getRelatedFromObjects(context, plmId, relName, objType, StringList.create(new String[] { "physicalid", "majorids" }), StringList.create(new String[0]), (short) 0);

        List<String> ids = new ArrayList<>(parentRefs.size());

        for (Map<String, Object> parentInfo : parentRefs) {
            ids.add((String) parentInfo.get("physicalid"));
            Object majorIds = parentInfo.get("majorids");
            if (majorIds instanceof StringList) {
                ids.addAll((StringList) majorIds);
            } else if (majorIds instanceof String) {
                ids.add((String) majorIds);
            }
        }

        return ids;
    }
}
