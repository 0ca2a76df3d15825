/*
 * Declares an authoring contract that creates logical references, creates logical instances under
 * a parent ID, and deletes logical instances. Every operation takes a database context and JSON
 * options and may throw ENOXException. Creation returns lists of IDs, while deletion returns a
 * JSON builder.
 */
package com.lanvebex.catia.xapps.dslog.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.List;

import javax.json.JsonArray;
import javax.json.JsonObject;

import matrix.db.Context;

public interface IdslogAuthoringPUBLIC {

    List<String> createLogicalReferences(Context context, JsonObject options) throws ENOXException;

    List<String> createLogicalInstances(Context context, String parentId, JsonObject options) throws ENOXException;

    ENOXJsonObjectBuilder deleteLogicalInstances(Context context, JsonArray options) throws ENOXException;
}
