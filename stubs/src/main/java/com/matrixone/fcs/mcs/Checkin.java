// Stand-in for the platform's Checkin: files uploaded to the file server under a check-in ticket join their objects.
package com.matrixone.fcs.mcs;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;

import matrix.db.BusinessObjectProxy;
import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Sandboxes;

public class Checkin {
    /**
     * The receipt that the file server gave for the upload names its ticket: a check-in ticket of the data file's
     * "tickets". Each proxy's file then joins its object, a cid of the context's sandbox.
     */
    public static void doIt(Context context, String receipt, List<BusinessObjectProxy> proxies, boolean unlock) throws MatrixException {
        boolean known = false;
        for (JsonNode ticket : context.db().list("tickets")) {
            known |= ticket.path("kind").asText().equals("checkin") && ticket.path("id").asText().equals(receipt.trim());
        }
        if (!known) {
            throw new MatrixException("'" + receipt + "' is not the receipt of a check-in ticket");
        }
        for (BusinessObjectProxy proxy : proxies) {
            Sandboxes.checkin(context, proxy.getObjectId(), proxy.getFormat(), proxy.getFileName(), proxy.isAppend());
        }
    }
}
