// Stand-in for the platform's Checkout: a check-out ticket of the file server, recorded in the data file's "tickets".
package com.matrixone.fcs.mcs;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.db.TicketWrapper;
import matrix.util.MatrixException;
import standin.Db;
import standin.Store;

public class Checkout {
    /** A ticket for the files of the proxies: each must be a file of its object, as the context's profile sees it. */
    public static TicketWrapper doIt(Context context, String connectString, ArrayList<BusinessObjectProxy> proxies)
            throws MatrixException {
        ObjectNode ticket = JsonNodeFactory.instance.objectNode().put("id", Db.newId()).put("kind", "checkout").put("user", context.getUser());
        ArrayNode files = ticket.putArray("files");
        for (BusinessObjectProxy proxy : proxies) {
            String select = "format[" + proxy.getFormat() + "].file.name";
            boolean found = false;
            for (Store.Row row : Store.query(context, "objects", null, List.of(proxy.getObjectId()), null, List.of(select))) {
                found |= List.of(row.values.get(select).split(Store.BEL)).contains(proxy.getFileName());
            }
            if (!found) {
                throw new MatrixException("no file '" + proxy.getFileName() + "' of format " + proxy.getFormat() + " on '"
                        + proxy.getObjectId() + "'");
            }
            files.addObject().put("cid", proxy.getObjectId()).put("format", proxy.getFormat()).put("name", proxy.getFileName())
                    .put("correlationId", proxy.getCorelationID());
        }
        context.db().list("tickets").add(ticket);
        return new TicketWrapper(ticket.path("id").asText(), connectString + "/checkout");
    }
}
