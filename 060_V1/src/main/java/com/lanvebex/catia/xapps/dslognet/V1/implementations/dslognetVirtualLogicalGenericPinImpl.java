/*
 * Answers virtual content queries about logical pins through the interface given by
 * CATEleLogItfProvider. getAllContentIds returns the pins of an equipment and picks ground pins or
 * ordinary pins from the requested child type. getAllContentOfContentIds returns the generic pins
 * reached from the given connectors and picks the pin type from the last requested child type.
 * Both run their lookup inside an ENOXTransaction and rethrow provider or service failures as
 * ENOXException, while setAttributes does nothing.
 */
package com.lanvebex.catia.xapps.dslognet.V1.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalGenericPin;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXVirtualContent;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class dslognetVirtualLogicalGenericPinImpl extends dslognetImplBase implements IENOXVirtualContent {
  /**
   * Ground pin type name; with the "virtual_" prefix it is matched against the child type, and on
   * its own it is the default pin type for connector lookups.
   */
  public static final String TYPE_EleLogicalGroundPin = "EleLogicalGroundPin";
  /**
   * Pin type sent to the connector lookup instead of the ground pin type when the last requested
   * child type is "dslognet:Pin".
   */
  public static final String EleLogicalPin = "EleLogicalPin";


  @Override
  public Set<String> getAllContentIds(ENOXContext i_xContext, String is_parentID, String is_childType,
          String relationshipName, String filter) throws ENOXException {
      // The lookup runs as the onExecute body of an ENOXTransaction, and execute(i_xContext)
      // returns its result.
      return new ENOXTransaction<Set<String>>(true) {

          @Override
          public Set<String> onExecute() throws ENOXException {



                  Set<String> linkedObjectIDs = null;
                  ILogNetVirtualLogicalGenericPin logNetVirtualLogicalGenericBusPinItf = null;
                  // Any exception raised while getting the interface, checked or unchecked, is
                  // rethrown as an ENOXException with status STATUS_CODE_500.
                  try {
                      logNetVirtualLogicalGenericBusPinItf = CATEleLogItfProvider.getLogNetVirtualLogicalGenericPinItf();
                  } catch (Exception e) {
                      throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", e);
                  }

                  // If the provider yields no interface, the method returns null rather than an
                  // empty set.
                  if(null != logNetVirtualLogicalGenericBusPinItf) {

                      try {
                    	  // The match ignores case, so "VIRTUAL_ELELOGICALGROUNDPIN" selects
                    	  // ground pins, and any other value, such as "virtual_EleLogicalPin",
                    	  // selects ordinary pins; is_childType must not be null.
                    	  if(is_childType.equalsIgnoreCase("virtual_"+TYPE_EleLogicalGroundPin)){
                    	  	  linkedObjectIDs = logNetVirtualLogicalGenericBusPinItf.getGroundPinFromEqt((Context) i_xContext.getContext(), is_parentID);
                    	  }else {
                    	  	  linkedObjectIDs = logNetVirtualLogicalGenericBusPinItf.getPinFromEqt((Context) i_xContext.getContext(), is_parentID);
                          }
                      } catch (CATEleLogException e) {
                          // Keeps the service's own status code and message, so the caller sees
                          // the original cause.
                          throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
                      }

                  }
                  return linkedObjectIDs;
              }
          }.execute(i_xContext);

  }
  /**
   * Accepts the call and sets no attributes.
   */
  @Override
  public void setAttributes(ENOXContext i_xContext, String s, String s1, Map<String, Object> attrMap) throws ENOXException {

  }

  @Override
  public Set<String> getAllContentOfContentIds(ENOXContext i_xContext, String is_parentID, String[] is_contentIDs, String[] is_beChildTypes, String[] relationshipNames, String[] filters) throws ENOXException {
      return new ENOXTransaction<Set<String>>(true) {

          @Override
          public Set<String> onExecute() throws ENOXException {
              Set<String> linkedObjectIDs = null;
              ILogNetVirtualLogicalGenericPin logNetVirtualLogicalGenericPinItf = null;
              try {
                  logNetVirtualLogicalGenericPinItf = CATEleLogItfProvider.getLogNetVirtualLogicalGenericPinItf();
              } catch (Exception e) {
              	   throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", e);
              }


              String GroundPintype = TYPE_EleLogicalGroundPin;
              if (null != logNetVirtualLogicalGenericPinItf) {

              		// Only the last entry counts: ["a", "dslognet:Pin"] gives EleLogicalPin, while
              		// ["dslognet:Pin", "a"] or an empty array keeps the ground pin type; the array
              		// itself must not be null.
              		if(is_beChildTypes.length != 0 && is_beChildTypes[is_beChildTypes.length - 1].equalsIgnoreCase("dslognet:Pin")){
              			GroundPintype = EleLogicalPin;
              		}

                  try {

                          // All content IDs go to the service in one call, together with the
                          // parent ID and the chosen pin type.
                          linkedObjectIDs = logNetVirtualLogicalGenericPinItf.getGenericPinFromConnector((Context) i_xContext.getContext(), is_parentID, is_contentIDs, GroundPintype);
                  } catch (CATEleLogException e) {
                      throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
                  }

              }
              return linkedObjectIDs;
          }
      }.execute(i_xContext);
  }
}
