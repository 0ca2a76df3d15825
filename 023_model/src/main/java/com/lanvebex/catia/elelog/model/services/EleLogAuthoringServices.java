package com.lanvebex.catia.elelog.model.services;

import com.lanvebex.catia.elelog.model.sr.services.EleLogAuthoringSrServices;
import com.lanvebex.catia.elelog.model.sr.services.EleLogNavigationSrServices;
import com.lanvebex.catia.services.CATEscModelCreation;
import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Business class for authoring services in the EleLog component.
 * 
 */
public class EleLogAuthoringServices {
	
	  /** Static instance of the {@code XLogger}. */
	  private final static XLogger _logger = XLoggerFactory.getXLogger(EleLogAuthoringServices.class);
	  
  /**
   * Cut/Paste a branch.
   * <br>
   * @param  iCtx The design time user context.
   * @param iConnecxionType string defines the connection to connect to the target object (RFLVPMLogicalConnection, EleLogicalConductorGroup or EleLogicalConnectorGroup).
   * @param iListOfSource The metadata of the root of the source {@code ITree}. The first element in the list represents the hierarchy between the root of the tree and the viewed object.
   * @param iListOfTarget The metadata of the root of the target {@code ITree}. The first element in the list represents the hierarchy between the root of the tree and the pasted object.
   * @param iNetInst The metadata of root of the source {@code ITree}.
   * @return true when the operation completes.
   */
  public static boolean replacePointedObject(Context iCtx, String iConnecxionType, List<IUniversalNavBus> iListOfSource,  List<IUniversalNavBus> iListOfTarget, INavBusObject iNetInst) throws Exception
  { 
	  // Only the source path is required. A null or empty target is accepted and means delete
	  // only.
	  if (null == iListOfSource ||  iListOfSource.size() == 0) {
		  throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iListOfSource and iListOfTarget" }," size of iListOfSource and iListOfTarget") ;
	  }
	  	  
	  // Delete SR on root source is exist.
	  List typeNames  = new ArrayList(); 
	  List relNames   = new ArrayList();
	  
	  // The type check is made on the last element of the source path.
	  if ((CATEscTypeServices.isSortOfType(iListOfSource.get(iListOfSource.size()-1),"EleLogicalPin")) || (CATEscTypeServices.isSortOfType(iListOfSource.get(iListOfSource.size()-1),"EleLogicalSingleConnectorPort"))
			  || (CATEscTypeServices.isSortOfType(iListOfSource.get(iListOfSource.size()-1),"EleLogicalGroundPin")) || (CATEscTypeServices.isSortOfType(iListOfSource.get(iListOfSource.size()-1),"EleLogicalNetInst"))
			  || (CATEscTypeServices.isSortOfType(iListOfSource.get(iListOfSource.size()-1),"EleLogicalNetGroupInst"))
			 ) {
		  typeNames.add("Reference"); 
		  relNames.add("PLM_ElectricalLogical_To");
	  }else {
		  throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iListOfSource and iListOfTarget" }," mismach with the supported type of iListOfSource or iListOfTarget") ;
	  }
	  
	  // Arrays.asList wraps the whole source path as one element, so the lookup gets a list
	  // holding a single path.
	  List ownerSRToDelete = EleLogNavigationSrServices.GetOwnerSRsFromPaths(iCtx, Arrays.asList(iListOfSource), typeNames, relNames );
	  
	  if (null != ownerSRToDelete && ownerSRToDelete.size() > 0) {
		  // Only the first owner SR found is passed to the delete.
		  EleLogAuthoringSrServices.deleteSRs(iCtx, (INavBusObject)ownerSRToDelete.get(0), Arrays.asList(iListOfSource), typeNames, relNames);
	  }
	  
	  // If the target is null do nothing more.
	  if (null == iListOfTarget || iListOfTarget.size() == 0) {
		  // No target means nothing to reconnect. The old SRs are gone and no new connection is
		  // made.
		  return true;
	  }
	  
	  //Create SR beetween target net and source net after move.
	  return EleLogAuthoringServices.updateOrcreateConnectionAndSR(iCtx, iConnecxionType, iListOfTarget, iListOfSource, iNetInst);

	  
  }
  /**
   * Connect a tree.
   * <br>
   * @param iCtx The design time user context.
   * @param iConnecxionType string defines the connection to connect to the target object (RFLVPMLogicalConnection, EleLogicalConductorGroup or EleLogicalConnectorGroup).
   * @param iListOfChildren The metadatas of the root of the children {@code ITree}.  
   * @param iListOfParents The metadatas of the root of the parents {@code ITree}. 
   * @param iNetInst The metadata of root of the source {@code ITree}.
   * @return true when the operation completes.
   */
  public static boolean updateOrcreateConnectionAndSR(Context iCtx, String iConnecxionType, List<IUniversalNavBus> iListOfChildren,  List<IUniversalNavBus> iListOfParents, INavBusObject iNetInst)  throws Exception
  { 
	  boolean existConnection = false;	  
	  
	  // iConnecxionType must also be non-null, since equals is called on it below.
	  if (null == iListOfChildren || iListOfChildren.size() == 0 || null == iListOfParents || iListOfParents.size() == 0) {
		  throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iListOfListChildren and iListOfListParents" }," size of iListOfListChildren and iListOfListParents") ;
	  }
	  
	  CATEscModelCreation conf = new CATEscModelCreation();

	  List typeNames1  = new ArrayList(); 
	  List relNames1   = new ArrayList();

	  List typeNames2  = new ArrayList(); 
	  List relNames2   = new ArrayList();
	  
	  List listOfpaths = new ArrayList();
	  
	  List typeNamesTot = new ArrayList();
	  List relNamesTot = new ArrayList();
	  	  
	  // For the two group types, work is done only if the end types form one of the allowed pairs.
	  // Any other pair leaves existConnection false, and the method returns true without changing
	  // anything.
	  if (iConnecxionType.equals("EleLogicalConductorGroup") || iConnecxionType.equals("EleLogicalConnectorGroup")) {
		  
		  
		  Object firstObjectChildrens = iListOfParents.get(iListOfParents.size()-1);
		  Object firstObjectParents   = iListOfChildren.get(iListOfChildren.size()-1);
		  // && binds tighter than ||, so each line is one allowed pair of types: the last element
		  // of iListOfParents with the last element of iListOfChildren.
		  if ((CATEscTypeServices.isSortOfType(firstObjectChildrens, "EleLogicalPin")) && (CATEscTypeServices.isSortOfType(firstObjectParents, "EleLogicalSingleConnectorPort"))
				  || (CATEscTypeServices.isSortOfType(firstObjectChildrens, "EleLogicalGroundPin")) && ((CATEscTypeServices.isSortOfType(firstObjectParents, "EleLogicalShellConnectorPort")) ||(CATEscTypeServices.isSortOfType(firstObjectParents, "EleLogicalSingleConnectorPort")))
				  || (CATEscTypeServices.isSortOfType(firstObjectChildrens, "EleLogicalSingleConnectorPort")) && (CATEscTypeServices.isSortOfType(firstObjectParents, "EleLogicalShellConnectorPort"))
				  || (CATEscTypeServices.isSortOfType(firstObjectChildrens, "EleLogicalNetInst")) && (CATEscTypeServices.isSortOfType(firstObjectParents, "EleLogicalNetGroupInst"))
				 ) {
			  
			  // The children side is matched through PLM_ElectricalLogical_From and the parents
			  // side through PLM_ElectricalLogical_To.
			  typeNames1.add("Reference7"); 
			  relNames1.add("PLM_ElectricalLogical_From");
			  		  
			  typeNames2.add("Reference"); 
			  relNames2.add("PLM_ElectricalLogical_To");
			  
			  existConnection = true;
		  }
		  
	  }else if ((iConnecxionType.equals("RFLVPMLogicalConnection"))){
		  		  
		  typeNames1.add("Reference4"); 
		  relNames1.add("LogicalPorts");
		  
		  typeNames2.add("Reference4"); 
		  relNames2.add("LogicalPorts");
		  
		  // Logical connections are created directly, without looking for existing ones.
		  typeNamesTot.addAll(typeNames1);
		  relNamesTot.addAll(relNames1);
		  listOfpaths.add(iListOfChildren);
		  
		  typeNamesTot.addAll(typeNames2);
		  relNamesTot.addAll(relNames2);
		  listOfpaths.add(iListOfParents);
		  
		  EleLogAuthoringSrServices.CreateSRsWithPaths(iCtx, CATEscModelCreation.createConnection(iCtx, iConnecxionType, iConnecxionType, iNetInst), listOfpaths, typeNamesTot, relNamesTot);
	  }else {
		  throw new CommonWebException(CommonWebException.badInput_ErrorCode, new String[] { "iConnecxionType" }," mismach with the supported connection type of iConnecxionType") ;
	  }
	  
	  if (existConnection) {
		  		
		  List existingConnection1 = EleLogNavigationSrServices.GetOwnerSRsFromPaths(iCtx, Arrays.asList(iListOfChildren), typeNames1, relNames1);
		  List existingConnection2 = EleLogNavigationSrServices.GetOwnerSRsFromPaths(iCtx, Arrays.asList(iListOfParents), typeNames2, relNames2 );
		  
		  // Neither end is owned yet, so a new connection is created with one SR per end.
		  if ((null == existingConnection1 && null == existingConnection2)) {
			  typeNamesTot.addAll(typeNames1);
			  relNamesTot.addAll(relNames1);		  	  
			  listOfpaths.add(iListOfChildren);
			  
			  typeNamesTot.addAll(typeNames2);
			  relNamesTot.addAll(relNames2);		  	  
			  listOfpaths.add(iListOfParents);		  
	      
			  EleLogAuthoringSrServices.CreateSRsWithPaths(iCtx, CATEscModelCreation.createConnection(iCtx, iConnecxionType, iConnecxionType, iNetInst), listOfpaths, typeNamesTot, relNamesTot);
		  }


		  
		  // Only one end already belongs to a connection, so the other end is attached to it
		  // instead of creating a second one. When both ends are owned, nothing is created.
		  if (null != existingConnection1 && null == existingConnection2) {
			  EleLogAuthoringSrServices.CreateSRsWithPaths(iCtx, (INavBus)existingConnection1.get(0), Arrays.asList(iListOfParents), typeNames2, relNames2);
		  }
		  if (null != existingConnection2 && null == existingConnection1) {
			  EleLogAuthoringSrServices.CreateSRsWithPaths(iCtx, (INavBus)existingConnection2.get(0), Arrays.asList(iListOfChildren), typeNames1, relNames1);
		  }
	  }
	  // Always true; failures come out as exceptions.
	  return true;
		  
  }

}
