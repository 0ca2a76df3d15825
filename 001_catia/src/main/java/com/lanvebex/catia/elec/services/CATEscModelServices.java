/*
 * Validates payloads for electrical logical objects and guards the links between them.
 * getReferencedID reads the referenced object's id from a payload and checks that the user may
 * connect to it. It then calls checkCyclicLink, which fails if that id is among the element's own
 * version ids or logical parent ids. Errors are CATEleLogException: 400 for a malformed payload,
 * 403 for access or cycle refusals with localized messages, 500 when no reference key is present,
 * and 503 when a database lookup throws ENOXException.
 */
package com.lanvebex.catia.elec.services;

import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.flp.util.db.AccessUtil;
import com.lanvebex.enovia.xapps.flp.util.db.BusMQL;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXERKernelTools;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class CATEscModelServices {

  /**
   * Select for the object title; it is read together with revision to build the cyclic-link
   * message.
   */
  public static final String SEL_REFERENCE_TITLE = "attribute[PLMEntity.V_Name]";
  private static final String SELECT_PHYSICALID = "physicalid";
  private static final String SELECT_TYPE = "type";
  private static final String SELECT_PUBLIC_URI_ATTR = "PublicResourceURI";
  /**
   * Selects the value of the type's PublicResourceURI property.
   */
  private static final String SELECT_PUBLIC_URI = "type.property[" + SELECT_PUBLIC_URI_ATTR + "].value";
  private static final StringList referencedObjectsSelects = new StringList();
  static {
    referencedObjectsSelects.add(SELECT_PHYSICALID);
    referencedObjectsSelects.add(SELECT_PUBLIC_URI);
    referencedObjectsSelects.add(SELECT_TYPE);
  }
  protected static final int STATUS_CODE_200 = 200;
  protected static final int STATUS_CODE_400 = 400;
  protected static final int STATUS_CODE_403 = 403;
  protected static final int STATUS_CODE_500 = 500;

  /**
   * Gathers every version id of the source and all of its logical-reference parent ids. If the
   * target id is among them, a 403 naming both objects is raised; any lookup failure becomes a
   * 503.
   */
  public static void checkCyclicLink(Context context, String sourceObjectId, String targetObjectId) throws CATEleLogException {
    List<String> list = new ArrayList<>();
    try {
      list.addAll(ENOXERKernelTools.getAllVersionIDs(context, sourceObjectId));
      list.addAll(BusMQL.getLogRefAllParentIDs(context, sourceObjectId));
    } catch (ENOXException e) {
      throw new CATEleLogException(503, e.getMessage(), e);
    }

    if (list.contains(targetObjectId)) {
      throwCyclicErrorException(context, targetObjectId, sourceObjectId);
    }
  }

  /**
   * Requires both "cestamp" and "id" keys. cestamp is checked first, so a payload missing both
   * reports only the stamp.
   */
  public static void checkPayload(JsonObject jsonObject) throws CATEleLogException {
    /*
     * {object}:{ }
     */
    if (jsonObject.getValueType() != JsonValue.ValueType.OBJECT) {
      throw new CATEleLogException(STATUS_CODE_400, "Payload is not valid.");
    }
    /*
     * {object}:{ "cestamp" :{}}
     */
    if (!jsonObject.containsKey("cestamp")) {
      throw new CATEleLogException(STATUS_CODE_400, "CE stamp is missing.");
    }
    /*
     * {object}:{ "cestamp" :{} ,"id":{}}
     */

    if (!jsonObject.containsKey("id")) {
      throw new CATEleLogException(STATUS_CODE_400, "id is missing.");
    }
  }

  public static void throwAccessErrorException(Context context) throws CATEleLogException {
    throwAccessErrorException(context, "ENOXLogical.throw.Access.Error");
  }

  private static void throwAccessErrorException(Context context, String msgKey) throws CATEleLogException {
    String accessErrorMsg = NLSMessage.getMessage(context, "dslog", msgKey);
    throw new CATEleLogException(STATUS_CODE_403, accessErrorMsg);
  }

  /**
   * Fetches title and revision for both objects in one call and reads the results by position,
   * taking the first map for object1Id and the second for object2Id. Called from checkCyclicLink,
   * the message therefore names the target first and the source second.
   */
  private static void throwCyclicErrorException(Context context, String object1Id, String object2Id) throws CATEleLogException {
    List<String> objectIds = new ArrayList<>();
    objectIds.add(object1Id);
    objectIds.add(object2Id);
    List infoList = null;
    try {
      infoList = BusMQL.getDomainObjectInfo(context, objectIds, StringList.create(new String[] { SEL_REFERENCE_TITLE, "revision" }));
    } catch (ENOXException e) {
      throw new CATEleLogException(503, e.getMessage(), e);
    }
    Map<String,String> obj1Info = (Map<String,String>) infoList.get(0);
    Map<String,String> obj2Info = (Map<String,String>) infoList.get(1);
    final String obj1Title = obj1Info.get(SEL_REFERENCE_TITLE);
    final String obj1Rev = obj1Info.get("revision");
    final String obj2Title = obj2Info.get(SEL_REFERENCE_TITLE);
    final String obj2Rev = obj2Info.get("revision");
    final String errorMsg = NLSMessage.getMessage(context, "dslog", "ENOXLogical.throw.Cyclic.Error", obj1Title, obj1Rev, obj2Title, obj2Rev);
    throw new CATEleLogException(STATUS_CODE_403, errorMsg);
  }

  public static String getReferencedID(Context context, JsonObject payload, String elementId) throws CATEleLogException {
    String objectId = null;
    // "referencedObject" takes precedence: when both keys are present, "referencedID" is ignored,
    // even if the identifier inside referencedObject is missing.
    if (payload.containsKey("referencedObject") || payload.containsKey("referencedID")) {
      if (payload.containsKey("referencedObject")) {
        JsonObject referenceObject = payload.getJsonObject("referencedObject");
        if (referenceObject.containsKey("identifier")) {
          // A non-string identifier leaves objectId null, which is reported as a 400 below.
          if (referenceObject.get("identifier") instanceof JsonString) {
            objectId = referenceObject.getString("identifier");
          }
        }
      } else {
        if (payload.get("referencedID") instanceof JsonString) {
          objectId = payload.getString("referencedID");
        }
      }
    } else {
      throw new CATEleLogException(STATUS_CODE_500, NLSMessage.getMessage(context, "dslog", "ENOXLogical.CreateInstance.Instances.ReferenceMissingError"));
    }
    if (objectId == null) {
      throw new CATEleLogException(STATUS_CODE_400, "Referenced object id is missing or is not a string.");
    }
    try {
      // Connect access on the referenced object is required. Without it a 403 is raised before the
      // cycle check, so that check runs only for accessible objects.
      if (!AccessUtil.hasAccess(context, objectId, new AccessUtil.ACCESS[] { AccessUtil.ACCESS.TO_CONNECT })) {
        throwAccessErrorException(context);
      }
    } catch (ENOXException e) {
      throw new CATEleLogException(503, e.getMessage(), e);
    }
    checkCyclicLink(context, elementId, objectId);
    return objectId;
  }

}
