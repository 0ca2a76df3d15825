/*
 * Base for the dsfct implementation classes. It supplies HTTP status-code constants and
 * checkJsonKey, which throws a 400 ENOXException carrying the caller's message when the input JSON
 * lacks the required key.
 */
package com.lanvebex.catia.xapps.dsfct.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public abstract class dsfctImplBase {
   protected static final int STATUS_CODE_200 = 200;
   protected static final int STATUS_CODE_400 = 400;
   protected static final int STATUS_CODE_403 = 403;
   protected static final int STATUS_CODE_500 = 500;

   protected dsfctImplBase() {
   }

   protected void checkJsonKey(Context i_context, JsonObject ijson_input, String is_key, String es_message) throws ENOXException {
      if (!ijson_input.containsKey(is_key)) {
         throw new ENOXException(STATUS_CODE_400, es_message);
      }
   }
}
