// Stand-in for the platform's MessageConnector: an event sent to the message service, recorded in the data file's "events".
package com.lanvebex.message;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.json.JsonObject;

import java.io.IOException;

import matrix.db.Context;
import matrix.util.MatrixException;

public class MessageConnector {
    public static void sendEventMessage(Context context, String event, String id, String type, JsonObject data, String method)
            throws MatrixException, IOException {
        ObjectNode recorded = context.db().list("events").addObject().put("event", event).put("id", id).put("type", type)
                .put("method", method).put("user", context.getUser());
        recorded.set("data", new ObjectMapper().readTree(data.toString()));
        context.autocommit();
    }
}
