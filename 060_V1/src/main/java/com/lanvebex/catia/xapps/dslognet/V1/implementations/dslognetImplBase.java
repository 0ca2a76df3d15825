/*
 * Shared base of the service implementations: status code constants plus helpers that turn bad
 * input or refused access into ENOXException.
 */
package com.lanvebex.catia.xapps.dslognet.V1.implementations;

import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.util.ArrayList;
import java.util.List;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import matrix.db.Context;

abstract public class dslognetImplBase {
	
  protected static final int STATUS_CODE_200 = 200;
  
  protected static final int STATUS_CODE_400 = 400;

  protected static final int STATUS_CODE_403 = 403;

  protected static final int STATUS_CODE_500 = 500;
  
  /**
   * Uses the default NLS key for the access message.
   */
  protected void throwAccessErrorException(Context context) throws ENOXException {
	  throwAccessErrorException(context, "ENOXLogical.throw.Access.Error");
  }

  /**
   * Always throws 403; if the NLS lookup fails, that exception's message becomes the text, so the
   * caller still gets a 403.
   */
  protected void throwAccessErrorException(Context context, String keyAccessError) throws ENOXException {
    String err = null;
    try {
      err = NLSMessage.getMessage(context, "dslog", keyAccessError, new String[0]);
    }
    catch(CATEleLogException e) {
      err = e.getMessage();
    }
    throw new ENOXException(STATUS_CODE_403, err);
  }

  /**
   * Each element must be a JSON string, since getJsonString casts and throws ClassCastException
   * otherwise; ["x","y"] gives [x, y] without quotes.
   */
  protected List<String> convertJsonArrayToList(JsonArray ijsonarray) {
    List<String> olistelements = new ArrayList<String>(ijsonarray.size());
    for(int i=0;i<ijsonarray.size();i++)
      olistelements.add(ijsonarray.getJsonString(i).getString());

    return olistelements;
  }

  /**
   * Only presence is tested: a key holding JSON null or an empty array passes.
   */
  protected void checkJsonKey(Context context, JsonObject ijsonobject, String ikey, String ierrorMessage) throws ENOXException {
	  if(!ijsonobject.containsKey(ikey))
	      throw new ENOXException(STATUS_CODE_400, ierrorMessage);
  }


}
