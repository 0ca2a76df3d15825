// Stand-in for the platform's PreCheckin: a check-in ticket of the file server, recorded in the data file's "tickets".
package com.matrixone.fcs.mcs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import matrix.db.Context;
import matrix.db.TicketWrapper;
import matrix.util.MatrixException;
import standin.Db;

public class PreCheckin {
    /** A ticket for checking files into a store of the data file's "stores", posted to the host's checkin. */
    public static TicketWrapper doIt(Context context, String store, String host, int files) throws MatrixException {
        boolean known = false;
        for (JsonNode s : context.db().node("stores")) {
            known |= s.asText().equals(store);
        }
        if (!known) {
            throw new MatrixException("store '" + store + "' does not exist");
        }
        ObjectNode ticket = context.db().list("tickets").addObject().put("id", Db.newId()).put("kind", "checkin")
                .put("user", context.getUser()).put("store", store).put("files", files);
        return new TicketWrapper(ticket.path("id").asText(), host + "/checkin");
    }
}
