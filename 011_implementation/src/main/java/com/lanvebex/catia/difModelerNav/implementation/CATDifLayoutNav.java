/*
 * Implements the 2D presentation modeler for package DIFModeler01, which navigates from layouts to
 * their sheets and from a reference to its attached presentations. getLayoutComposingSheets
 * expands a container into its ordered instances and resolves each instance's referenced entity
 * through the core access modeler. retrieveAttachedPresentations first gets the connections of a
 * core-type-1 reference that belong to this package, then follows each one's
 * DIFAttachedPresentation relation to a DIFLayout or DIFSheet found by search. Both public methods
 * can return null instead of an empty iterator, so callers must check for null.
 */
package com.lanvebex.catia.difModelerNav.implementation;

import com.lanvebex.catia.difModelerNav.interfaces.ICATDifLayoutNav;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.interfaces.IPLMExpandFilter;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.data.service.PLMIDAnalyser;
import com.lanvebex.vplm.dictionary.PLMDictionaryServices;
import com.lanvebex.vplm.interfaces.access.IPLMxCoreAccess;
import com.lanvebex.vplm.modeler.PLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.PLMxDIFSecurityToken;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxSemanticRelation;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.util.ArrayList;
import java.util.Iterator;

import matrix.db.Context;

/**
 * Implementation of the layout modeler extension (DIFModeler01).
 * Lists the sheets composing a DIFLayout and the DIF presentations attached to a reference.
 */

public class CATDifLayoutNav extends PLMCoreAbstractModeler implements ICATDifLayoutNav {

  ////////////////////////////////////////////////////
  //               Mandatory Overrides              //
  ////////////////////////////////////////////////////

  @Override
  public String getModelerName() {
    // Both the layout and sheet modelers return this same display name; only the package name
    // tells them apart.
    return "2D Presentation";
  }

  @Override
  public String getModelerPackageName() {
    // This value also drives the connection filter in getDIFConnectionsUnderRef, so changing it
    // changes which connections count as DIF connections.
    return "DIFModeler01";
  }

  @Override
  protected IPLMSecurityToken getSecurityToken() {
    return PLMxDIFSecurityToken.token;
  }

  ////////////////////////////////////////////////////
  //                 CATIA Optional methods         //
  ////////////////////////////////////////////////////

  @Override
  public Iterator<PLMxReferenceEntity> getLayoutComposingSheets(PLMxReferenceEntity sheetContainer, IPLMExpandFilter[] expandFilter) {
    //Find IPLMxCoreAccess in ISession to have search access.
    IPLMxCoreAccess iCoreAccess = null;
    try {
      // The core access modeler is looked up by class name. On failure the method returns null and
      // does not rethrow.
      iCoreAccess = (IPLMxCoreAccess) getModeler("com.lanvebex.vplm.modeler.PLMCoreAccess");
    } catch (PLMxModelerException e) {
      e.printStackTrace();
      return null;
    }
    if (null == iCoreAccess) {
      return null;
    }
    //Expands to find the sheets under this Layout.
    PLMxReferenceEntity expandedEntity = null;
    try {
      // The returned entity holds the container's reference instances. Their referenced objects
      // are resolved one by one below.
      expandedEntity = (PLMxReferenceEntity) getOrderedInstances(sheetContainer, null, false);
    } catch (PLMxModelerException e) {
      e.printStackTrace();
      return null;
    }

    //Go over every instance and collect the reference it points to.
    if (expandedEntity.getRefInstances() != null && expandedEntity.getRefInstances().length > 0) {
      // The do-while body always runs at least once, which is only valid because the guard above
      // ensures at least one instance.
      int expandedCount = 0;
      int refInstCount = expandedEntity.getRefInstances().length;

      //Create the list of all result Document found.
      ArrayList<PLMxReferenceEntity> returnArray = new ArrayList<PLMxReferenceEntity>();
      //Check every InstanceReferenceEntity giving component under the sheetcontainer
      do {
        // The post-increment reads the current slot and then advances. With 3 instances, slots 0,
        // 1 and 2 are read, and the loop stops when the count reaches 3.
        PLMxRefInstanceEntity refInstance = expandedEntity.getRefInstances()[expandedCount++];
        if (null == refInstance) {
          // In a do-while, continue jumps to the loop condition, so a null slot is skipped without
          // ending the loop early.
          continue;
        }
        //Extract the referenced entity
        PLMxReferenceEntity relatedElement = null;
        PLMxJResultSet result;
        try {
          // The lookup uses the instance's referenced PLM identifier, so the row describes the
          // pointed-to entity rather than the instance itself.
          result = iCoreAccess.getProperties(refInstance.getRefPLMIdentifier());
          if ((null == result) || !result.next()) {
            continue;
          }
          relatedElement = (PLMxReferenceEntity) result.extractEntityFromRow();
          if (null == relatedElement) {
            continue;
          }
          returnArray.add(relatedElement);
        } catch (Exception e) {
          // A failure on one instance drops only that instance, so the result can hold fewer
          // sheets than there are instances.
          continue;
        }
      } while (expandedCount < refInstCount);

      Iterator<PLMxReferenceEntity> sheetIterator = returnArray.iterator();
      return sheetIterator;
    }
    // Null means the container has no instances, not that an error occurred; errors also return
    // null, above.
    return null;
  }

  private Iterator<PLMxConnectionEntity> getDIFConnectionsUnderRef(PLMxReferenceEntity difReference) throws PLMxModelerException {
    String lEntityPLMID = difReference.getPLMIdentifier();
    // The type name taken from the PLM identifier is the key used to ask the dictionary for the
    // core type.
    String entityType = PLMIDAnalyser.getTypeName(lEntityPLMID);
    Context lContext = this.getContext();
    int lReferenceCoreType = PLMDictionaryServices.getCoreType(lContext, entityType);
    //only references of core type 1 are handled
    if (lReferenceCoreType != 1) {
      return null;
    }

    //GET ALL CONNEXIONS UNDER REFERENCE
    PLMxReferenceEntity lReferenceEntity = null;
    try {
      // The reference is re-read with its connections filled in; the input entity is not read for
      // connections directly.
      lReferenceEntity = (PLMxReferenceEntity) getConnections(difReference);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }

    //PARSE THE CONNECTIONS TO KEEP THE DIF ONES
    PLMxConnectionEntity[] lConnectionArray = lReferenceEntity.getConnections();
    int connectionsSize = 0;
    if (null != lConnectionArray) {
      connectionsSize = lConnectionArray.length;
    }
    ArrayList<PLMxConnectionEntity> lDIFConnectionListArray = new ArrayList<PLMxConnectionEntity>();
    for (int index = 0; index < connectionsSize; ++index) {
      PLMxConnectionEntity lcurrentConnection = lConnectionArray[index];
      String lModelerPackageName = lcurrentConnection.getConnectionModeler();
      // A compareTo result of zero means exact, case-sensitive equality, so only connections whose
      // modeler is exactly DIFModeler01 are kept.
      if (0 == lModelerPackageName.compareTo(this.getModelerPackageName())) {
        //Keep the connections belonging to this modeler package
        lDIFConnectionListArray.add(lcurrentConnection);
      }
    }
    return lDIFConnectionListArray.iterator();
  }

  private PLMxReferenceEntity getPointedDIFReference(PLMxConnectionEntity difConnection) throws PLMxModelerException {
    //get the relations under the connection
    PLMxSemanticRelation[] lDIFRelationList = difConnection.getRelations();
    int lRelationsSize = 0;
    if (null != lDIFRelationList) {
      lRelationsSize = lDIFRelationList.length;
    }

    String PlatformObjectIdentifier = null;
    for (int relationsIndex = 0; relationsIndex < lRelationsSize; ++relationsIndex) {
      PLMxSemanticRelation lelementaryRelation = lDIFRelationList[relationsIndex];
      String lRoleOfTheRelation = lelementaryRelation.getRole();
      // Only the first relation with this role is used; the break ignores any later matches.
      if (0 == lRoleOfTheRelation.compareTo("DIFAttachedPresentation")) {
        //Return the Object Identifier.
        PlatformObjectIdentifier = lelementaryRelation.getEntityPath().getTarget();
        break;
      }
    }

    //Only DIFLayout and DIFSheet targets are kept
    String typeName = PLMIDAnalyser.getTypeName(PlatformObjectIdentifier);
    Context context = this.getContext();
    boolean bObjectType = false;
    // inheritFromType also accepts subtypes of DIFLayout and DIFSheet, not just those exact types.
    if (PLMDictionaryServices.inheritFromType(context, typeName, "DIFModeler01/DIFLayout")
        || PLMDictionaryServices.inheritFromType(context, typeName, "DIFModeler02/DIFSheet")) {
      bObjectType = true;
    }
    if (bObjectType == false) {
      return null;
    }

    //Search the reference pointed by the connection
    StringBuilder lSearchParams = new StringBuilder();
    // The query selects the identifier and external ID of the single target PLMID, using the
    // target's own type as the table.
    lSearchParams.append("SELECT T0.PLMID, T0.PLM_ExternalID FROM ");
    lSearchParams.append(typeName);
    lSearchParams.append(" T0 WHERE T0.PLMID IN [");
    lSearchParams.append(PlatformObjectIdentifier);
    lSearchParams.append("];");

    //search Type.
    PLMxJResultSet buffer = null;
    try {
      // A search exception is swallowed, which leaves the buffer null and makes the method return
      // null.
      buffer = search(lSearchParams.toString(), true, 0, -1);
    } catch (PLMxModelerException iPLMxModelerException) {
    }
    if ((null != buffer) && buffer.next()) {
      PLMxReferenceEntity lResultElement = null;
      try {
        // An extraction failure leaves lResultElement null, so the row is treated as not found.
        lResultElement = (PLMxReferenceEntity) buffer.extractEntityFromRow();
      } catch (PLMxModelerException eModelerException) {
      }
      if (null == lResultElement) {
        return null;
      }
      return lResultElement;
    }

    return null;
  }

  @Override
  public Iterator<PLMxReferenceEntity> retrieveAttachedPresentations(PLMxReferenceEntity internalToAttachedPresentations)
      throws PLMxModelerException {
    //---------------------------------------------------------
    //    RETRIEVE THE CONNECTIONS UNDER THE REFERENCE
    //---------------------------------------------------------
    Iterator<PLMxConnectionEntity> DIFlookupResultIterator = getDIFConnectionsUnderRef(internalToAttachedPresentations);
    // An empty iterator from the connection lookup is treated the same as null, so a reference
    // with no DIF connections yields null.
    if ((null != DIFlookupResultIterator) && DIFlookupResultIterator.hasNext()) {
      ArrayList<PLMxReferenceEntity> lDIFAttachedViewsListArray = new ArrayList<PLMxReferenceEntity>();

      //---------------------------------------------------------
      //        THE connections are there to check
      //---------------------------------------------------------
      while (DIFlookupResultIterator.hasNext()) {
        PLMxConnectionEntity DIFConnection = DIFlookupResultIterator.next();
        // Connections whose target is not a layout or sheet, or cannot be found, are dropped. The
        // returned iterator can therefore be empty even when connections existed.
        PLMxReferenceEntity actualpoinedDIFRef = getPointedDIFReference(DIFConnection);
        if (null != actualpoinedDIFRef) {
          lDIFAttachedViewsListArray.add(actualpoinedDIFRef);
        }
      }

      return lDIFAttachedViewsListArray.iterator();
    }

    return null;
  }

}
