/*
 * Turns electrical logical navigation request payloads in JSON into ordered lists of identifier
 * strings. The public list methods walk a JSON array of entries and pull the "object",
 * "object1"/"object2" or "parent" block from each entry. They pass each block to
 * parseObjectRequestPayload, which reads the block's optional "specifiedOccurrence" array and
 * "target" object through parseJsonELement. Every element must carry source, relativePath and
 * identifier, and array elements also need a distinct numeric instancePosition that fixes their
 * output order. Bad input raises CATEleLogException with status 400 and a localized message, and
 * results are written into maps supplied by the caller, keyed by entry index.
 */
package com.lanvebex.catia.elec.services;

import com.lanvebex.catia.xapps.resources.NLSMessage;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import matrix.db.Context;

public class CATEleJsonServices {
  /**
   * HTTP-style status codes passed to CATEleLogException; of these, only 400 is raised in this
   * class.
   */
  protected static final int STATUS_CODE_200 = 200;
  protected static final int STATUS_CODE_400 = 400;
  protected static final int STATUS_CODE_403 = 403;
  protected static final int STATUS_CODE_500 = 500;

  public static final String TYPE_NETGROUP_INST = "EleLogicalNetGroupInst";
  public static final String TYPE_NET_INST = "EleLogicalNetInst";
  public static final String TYPE_NETGROUP_REF = "EleLogicalNetGroup";
  public static final String TYPE_NET_REF = "EleLogicalNet";
  public static final String TYPE_NET_GROUP_EXTREMITY = "PLMEleGroupExtremity";

  public static final String TYPE_EleLogicalSingleConnectorPort = "EleLogicalSingleConnectorPort";
  public static final String TYPE_EleLogicalShellConnectorPort = "EleLogicalShellConnectorPort";
  public static final String TYPE_EleLogicalGroundPin = "EleLogicalGroundPin";
  public static final String TYPE_EleLogicalTerminal = "EleLogicalTerminal";
  public static final String EleLogicalPin = "EleLogicalPin";
  public static final String TYPE_PIN = "EleLogicalPin";

  /**
   * Key names used to look up members of the request JSON objects.
   */
  public static final String TYPE = "type";
  public static final String INSTANCE_OBJECT = "instanceObject";
  public static final String LOGICAL_OBJECT = "object";
  public static final String LOGICAL_PARENT = "parent";
  public static final String LOGICAL_OBJECT1 = "object1";
  public static final String LOGICAL_OBJECT2 = "object2";

  /**
   * Keys read inside each object block and inside each occurrence or target element.
   */
  public static final String SPECIFIED_OCCURRENCE = "specifiedOccurrence";
  public static final String TARGET = "target";
  public static final String INSTANCE_POSITION = "instancePosition";
  public static final String IDENTIFIER = "identifier";
  public static final String SOURCE = "source";
  public static final String RELATIVE_PATH = "relativePath";

  /**
   * Appends the identifiers from the block's specifiedOccurrence array to specifiedOccurenceList
   * and from its target object to targetList. Either key may be absent, which leaves its list
   * untouched, so callers check the list sizes afterwards. If both keys are absent, a 400 naming
   * both is raised.
   */
  private static void parseObjectRequestPayload(Context context, JsonObject object, List<String> specifiedOccurenceList, List<String> targetList) throws CATEleLogException {
    JsonArray occrurenceList = null;
    JsonObject target = null;
    if (object.containsKey(SPECIFIED_OCCURRENCE) || object.containsKey(TARGET)) {
      // Parse the payload.
      if (object.containsKey(SPECIFIED_OCCURRENCE)) {
        occrurenceList = object.getJsonArray(SPECIFIED_OCCURRENCE);
        // Array elements come back ordered by their instancePosition values, not by their order in
        // the array.
        specifiedOccurenceList.addAll(parseJsonELement(context, occrurenceList));
      }
      if (object.containsKey(TARGET)) {
        target = object.getJsonObject(TARGET);
        // A lone target object is wrapped as a one-element array, so targetList gains at most one
        // id.
        targetList.addAll(parseJsonELement(context, target));
      }
    } else {
      throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", SPECIFIED_OCCURRENCE + " " + TARGET));
    }
  }

  /**
   * Returns identifier strings from a JsonArray or a single JsonObject, in ascending
   * instancePosition order. A single object is wrapped in a one-element array and keeps position
   * 0. In a real array, every element needs a distinct integer instancePosition, so positions 2,
   * 0, 1 on ids A, B, C return [B, C, A].
   */
  private static List<String> parseJsonELement(Context context, Object JsonElement) throws CATEleLogException {
    boolean isARray = true;
    JsonArray jsonArray = null;

    // For a real array the flag turns false, which switches on the instancePosition checks below.
    if (JsonElement instanceof JsonArray) {
      isARray = false;
      jsonArray = (JsonArray) JsonElement;
    } else if (JsonElement instanceof JsonObject) {
      JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();
      arrayBuilder.add((JsonValue) JsonElement);
      jsonArray = arrayBuilder.build();
    }
    // An empty array gives an empty list, which callers treat as a key that is present but
    // specifies nothing.
    if (jsonArray.isEmpty()) {
      return new ArrayList<String>();
    }
    int sizeOfArray = jsonArray.size();

    Map<Integer, List<String>> instancePosition = new HashMap<Integer, List<String>>(); // <Position/index> <physicalId>
    // Keys are checked in the order source, relativePath, identifier, so the first missing key is
    // the one reported; only the identifier value is kept.
    for (int index = 0; index < sizeOfArray; index++) {
      List<String> processes = new ArrayList<String>();
      JsonObject jsonObject = jsonArray.getJsonObject(index);
      if (!jsonObject.containsKey(SOURCE)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", SOURCE));
      }

      if (!jsonObject.containsKey(RELATIVE_PATH)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", RELATIVE_PATH));
      }
      if (!jsonObject.containsKey(IDENTIFIER)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", IDENTIFIER));
      }

      int position = 0;
      if (!isARray) {
        if (!jsonObject.containsKey(INSTANCE_POSITION)) {
          throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", INSTANCE_POSITION));
        }
        final JsonValue instancePositionValue = jsonObject.get(INSTANCE_POSITION);
        // The value must be a JSON number, and Integer.parseInt on its text then also rejects
        // non-integers such as 1.5 and values outside int range.
        if (instancePositionValue.getValueType() != JsonValue.ValueType.NUMBER) {
          throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotNumber", INSTANCE_POSITION));
        }
        try {
          position = (Integer.parseInt(instancePositionValue.toString()));
        } catch (NumberFormatException nfe) {
          throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotNumber", INSTANCE_POSITION));
        }

        // A repeated position is rejected rather than letting the later element overwrite the
        // earlier one in the map.
        if (instancePosition.containsKey(position)) {
          throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotNumber", INSTANCE_POSITION));
        }
      }

      final String matchingRefrenceElementPhysicalId = jsonObject.getString(IDENTIFIER);
      // An empty identifier string is rejected with the IdNotFound message.
      if (matchingRefrenceElementPhysicalId == null || matchingRefrenceElementPhysicalId.isEmpty()) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.IdNotFound", IDENTIFIER));
      }
      processes.add(matchingRefrenceElementPhysicalId);
      instancePosition.put(position, processes);
    }
    // Sort the map based on key
    TreeMap<Integer, List<String>> sortedInstancePosition = new TreeMap<Integer, List<String>>();
    // TreeMap iterates keys in ascending order, so the output follows position whatever the input
    // order. Positions need not be contiguous: 5 and 10 still give a two-element list.
    sortedInstancePosition.putAll(instancePosition);

    List<String> processesList = new ArrayList<String>();
    for (Map.Entry<Integer, List<String>> entry : sortedInstancePosition.entrySet()) {
      // Each position maps to a one-element list, so its first entry is the whole value.
      processesList.add(entry.getValue().get(0));
    }
    return processesList;
  }

  /**
   * For each entry, stores under the entry's array index the occurrence ids of its "object" block,
   * followed by the target id if one was given. For example, occurrences [A, B] with target T at
   * index 0 give 0 -> [A, B, T]. An empty or missing specifiedOccurrence is rejected, so a target
   * alone is not enough here. An empty input array writes nothing.
   */
  public static void listObject(Context context, JsonArray jsonArray, Map<Integer, List<String>> inputIdsMap) throws CATEleLogException {
    if (jsonArray.isEmpty()) {
      return;
    }
    int sizeOfArray = jsonArray.size();

    for (int index = 0; index < sizeOfArray; index++) {
      JsonObject jsonObject = jsonArray.getJsonObject(index);
      if (!jsonObject.containsKey(LOGICAL_OBJECT)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT));
      }
      JsonObject objectJsonObject = jsonObject.getJsonObject(LOGICAL_OBJECT);
      List<String> specifiedOccurenceList = new ArrayList<String>();
      List<String> targetList = new ArrayList<String>();
      parseObjectRequestPayload(context, objectJsonObject, specifiedOccurenceList, targetList);
      if (specifiedOccurenceList.isEmpty()) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT));
      }

      // targetList holds at most one id, so the target is appended whenever one was given.
      if (!targetList.isEmpty() && targetList.size() == 1) {
        specifiedOccurenceList.add(targetList.get(0));
      }
      inputIdsMap.put(index, specifiedOccurenceList);
    }
  }

  /**
   * Parses each entry's required "object1" and "object2" blocks side by side. Each side's ids go
   * into its own map under the entry index, with that side's target appended after its
   * occurrences.
   */
  public static void listObject1AndObject2(Context context, JsonArray jsonArray, Map<Integer, List<String>> object1Ids, Map<Integer, List<String>> object2Ids) throws CATEleLogException {
    if (jsonArray.isEmpty()) {
      return;
    }

    int sizeOfArray = jsonArray.size();

    for (int index = 0; index < sizeOfArray; index++) {
      JsonObject jsonObject = jsonArray.getJsonObject(index);

      if (!jsonObject.containsKey(LOGICAL_OBJECT1)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT1));
      }
      if (!jsonObject.containsKey(LOGICAL_OBJECT2)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT2));
      }

      JsonObject object1JsonObject = jsonObject.getJsonObject(LOGICAL_OBJECT1);
      JsonObject object2JsonObject = jsonObject.getJsonObject(LOGICAL_OBJECT2);

      List<String> object1SpecifiedOccurenceList = new ArrayList<String>();
      List<String> object1TargetList = new ArrayList<String>();

      List<String> object2SpecifiedOccurenceList = new ArrayList<String>();
      List<String> object2TargetList = new ArrayList<String>();
      // Parse object1 list.
      parseObjectRequestPayload(context, object1JsonObject, object1SpecifiedOccurenceList, object1TargetList);
      // Parse object2 list.
      parseObjectRequestPayload(context, object2JsonObject, object2SpecifiedOccurenceList, object2TargetList);

      // Rejects an entry when both sides lack occurrences, or when neither side has a target. For
      // example, object1 with [A] and target T, plus object2 holding only an empty
      // specifiedOccurrence, passes and stores [A, T] and [].
      if (object1SpecifiedOccurenceList.isEmpty() && object2SpecifiedOccurenceList.isEmpty() || (object1TargetList.size() != 1 && object2TargetList.size() != 1)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT1 + " or " + LOGICAL_OBJECT2));
      }
      // Append the processes list with the data derived from JsonObject.
      if (object1TargetList.size() == 1) {
        object1SpecifiedOccurenceList.add(object1TargetList.get(0));
      }
      object1Ids.put(index, object1SpecifiedOccurenceList);

      if (object2TargetList.size() == 1) {
        object2SpecifiedOccurenceList.add(object2TargetList.get(0));
      }
      object2Ids.put(index, object2SpecifiedOccurenceList);
    }
  }

  /**
   * Fills objectIdsMap with each entry's "object" ids and parentIdsMap with its optional "parent"
   * ids, both keyed by array index. Occurrences take precedence: the target is used only when the
   * occurrence list is empty. Unlike listObject, the target is never appended to a non-empty
   * occurrence list.
   */
  public static void listObjectAndParent(Context context, JsonArray jsonArray, Map<Integer, List<String>> objectIdsMap, Map<Integer, List<String>> parentIdsMap) throws CATEleLogException {
    if (jsonArray.isEmpty()) {
      return;
    }

    int sizeOfArray = jsonArray.size();

    for (int index = 0; index < sizeOfArray; index++) {
      JsonObject jsonObject = jsonArray.getJsonObject(index);
      if (!jsonObject.containsKey(LOGICAL_OBJECT)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT));
      }
      JsonObject objectJsonObject = jsonObject.getJsonObject(LOGICAL_OBJECT);
      List<String> specifiedOccurenceList = new ArrayList<String>();
      List<String> targetList = new ArrayList<String>();
      parseObjectRequestPayload(context, objectJsonObject, specifiedOccurenceList, targetList);

      if (!specifiedOccurenceList.isEmpty()) {
        objectIdsMap.put(index, specifiedOccurenceList);
      } else if (!targetList.isEmpty() && targetList.size() == 1) {
        objectIdsMap.put(index, targetList);
      } else {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT));
      }

      List<String> parentSpecifiedOccurenceList = new ArrayList<String>();
      List<String> parentTargetList = new ArrayList<String>();
      // A missing parent still records an empty list under the index, so both maps end up with the
      // same keys.
      if (jsonObject.containsKey(LOGICAL_PARENT)) // optional field.
      {
        parseObjectRequestPayload(context, jsonObject.getJsonObject(LOGICAL_PARENT), parentSpecifiedOccurenceList, parentTargetList);
        if (!parentSpecifiedOccurenceList.isEmpty()) {
          parentIdsMap.put(index, parentSpecifiedOccurenceList);
        } else if (!parentTargetList.isEmpty() && parentTargetList.size() == 1) {
          parentIdsMap.put(index, parentTargetList);
        } else {
          throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_PARENT));
        }
      } else {
        // empty parent list.
        parentIdsMap.put(index, parentSpecifiedOccurenceList);
      }
    }
  }

  /**
   * Returns an id read from each entry's object.target.relativePath. Each entry overwrites the
   * previous value, so the last entry's id is returned, and an empty array returns null. Unlike
   * the list methods, target is mandatory here and specifiedOccurrence is ignored.
   */
  public static String getEqtRefId(Context context, JsonArray jsonArray) throws CATEleLogException {
    String equipmentReferenceLogicalId = null;
    if (jsonArray.isEmpty()) {
      return equipmentReferenceLogicalId;
    }

    final int sizeOfArray = jsonArray.size();
    for (int index = 0; index < sizeOfArray; ++index) {
      final JsonObject jsonObject = jsonArray.getJsonObject(index);
      if (!jsonObject.containsKey(LOGICAL_OBJECT)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", LOGICAL_OBJECT));
      }
      final JsonObject innerJsonObject = jsonObject.getJsonObject(LOGICAL_OBJECT);
      if (!innerJsonObject.containsKey(TARGET)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", SPECIFIED_OCCURRENCE + " " + TARGET));
      }
      final JsonObject target = innerJsonObject.getJsonObject(TARGET);
      if (!target.containsKey(RELATIVE_PATH)) {
        throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", RELATIVE_PATH));
      }
      // The third segment from the end of the relative path is taken as the id.
      final String relativepath = target.getString(RELATIVE_PATH);
      if (relativepath != null) {
        // The first character is dropped before splitting on "/", so "/a/b/c/d" gives tokens a, b,
        // c, d and the result b. An empty path gives no tokens and therefore a 400.
        String[] tokens = relativepath.isEmpty() ? new String[0] : relativepath.substring(1).split("/");
        if (tokens.length < 3) {
          throw new CATEleLogException(STATUS_CODE_400, NLSMessage.getMessage(context, "dslogeqt", "dslogeqt.Navigation.KeyNotFound", RELATIVE_PATH));
        }
        equipmentReferenceLogicalId = tokens[tokens.length - 3];
      }
    }
    return equipmentReferenceLogicalId;
  }
}
