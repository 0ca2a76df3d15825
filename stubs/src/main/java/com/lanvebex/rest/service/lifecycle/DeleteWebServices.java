// Stand-in for the platform's DeleteWebServices: deletes the listed objects from the stand-in database.
package com.lanvebex.rest.service.lifecycle;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import matrix.db.Context;

public class DeleteWebServices {
    /** Input {"data":[{"physicalid":id}...]}; output {"report":[{"physicalid","error"}...],"status":"success"|"failure"}. */
    public JsonObject deleteObjects(Context context, JsonObject input) {
        JsonArrayBuilder report = Json.createArrayBuilder();
        boolean failed = false;
        for (JsonValue entry : input.getJsonArray("data")) {
            String id = entry.asJsonObject().getString("physicalid", "");
            if (!context.db().remove(id)) {
                failed = true;
                report.add(Json.createObjectBuilder().add("physicalid", id).add("error", "object " + id + " does not exist"));
            }
        }
        return Json.createObjectBuilder().add("report", report).add("status", failed ? "failure" : "success").build();
    }
}
