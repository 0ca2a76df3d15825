/*
 * Applies logical electrical editing gestures to the database: moving a net or net group under
 * another group, connecting and disconnecting two occurrences, and exposing or concealing a port
 * through the levels of an instance path. Each public method reads the path of instances and the
 * selected target of the ICATEscObjectInContext it receives. It then checks the connection types
 * or the shared port owner before handing the writes to EleLogAuthoringServices,
 * CATEscModelCreation and the navigation services. Every port made here is an RFLVPMLogicalPort
 * whose direction attribute comes from getDirectionAttribute. exposePort feeds exposeElePort,
 * which calls exposePortInContext once for each port to expose.
 */
package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetOccurrence;
import com.lanvebex.catia.elelog.model.services.EleLogAuthoringServices;
import com.lanvebex.catia.itf.ICATEscConnexionStrategizer;
import com.lanvebex.catia.itf.ICATEscObjectInContext;
import com.lanvebex.catia.navigation.services.CATEscDataBaseNavigationServices;
import com.lanvebex.catia.services.CATEscFLPortExpositionIdentifier;
import com.lanvebex.catia.services.CATEscFLPortExpositionServices;
import com.lanvebex.catia.services.CATEscModelCreation;
import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.catia.services.DictionaryServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.IFLPLMCoreConnection;
import com.lanvebex.platform.model.fl.LogicalDirection;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.BrowseServicesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class EleLogConnexionStrategizer  implements ICATEscConnexionStrategizer{


	// Dico
	private IPLMDictionaryPublicItf _dico = null;
	private XLogger _logger = null;
	
	public EleLogConnexionStrategizer()
	{
		super();
		_dico = new IPLMDictionaryPublicFactory().getDictionary();
		_logger = XLoggerFactory.getXLogger(EleLogConnexionStrategizer.class);
		
	}
	


    /**
     * call when objects are moved in tree ..the according parents are reparented  
     */
	   public  boolean reparentObjects(Context iContext ,   ICATEscObjectInContext iSourceChildOccurrence, ICATEscObjectInContext iTargetParentOccurrence)throws Exception
	   {
	       _logger.info(">>[EleLogConnexionStrategizer : Reparent Objects Start]"); 
		   
		   IEleLogNetGroupOccurrence logNetGroupSourceOcc = null;
		   IEleLogNetOccurrence logNetSourceOcc = null;
		   IEleLogNetGroupOccurrence logNetGroupTargetOcc = null;
		   
		   // The net group test comes first, so an object implementing both interfaces is handled
		   // as a group. Any other source type leaves both source variables null, and the method
		   // returns false below.
		   if(iSourceChildOccurrence instanceof IEleLogNetGroupOccurrence)
		   {
			   logNetGroupSourceOcc = (IEleLogNetGroupOccurrence)iSourceChildOccurrence;
		   }
		   else if(iSourceChildOccurrence instanceof IEleLogNetOccurrence)
		   {
			   logNetSourceOcc  = (IEleLogNetOccurrence)iSourceChildOccurrence;
		   }
		   // A target that is not a net group leaves targetGroupPath null, so the move is then
		   // done without a target group connection.
		   if(iTargetParentOccurrence instanceof IEleLogNetGroupOccurrence)
		   {
			   logNetGroupTargetOcc = (IEleLogNetGroupOccurrence)iTargetParentOccurrence;
		   }

		   _logger.info("[EleLogConnexionStrategizer] logNetSourceOcc {} ",logNetSourceOcc);
	       _logger.info("[EleLogConnexionStrategizer] logNetGroupSourceOcc {} ",logNetGroupSourceOcc);  
		   _logger.info("[EleLogConnexionStrategizer] logNetGroupTargetOcc {} ",logNetGroupTargetOcc);

		   
	       List<IUniversalNavBus> newConnectionPath = null;
	       List<IUniversalNavBus> sourceGroupPath = null;
	       List<INavBusConnection> targetGroupPath = null;

		   if((logNetGroupSourceOcc==null) && (logNetSourceOcc==null))
		   {
		       _logger.error("[EleLogConnexionStrategizer] logNetGroupSourceOcc and logNetSourceOcc are null.");
			   return false;
		   }
		   boolean isReparent = true;

		   if(logNetGroupTargetOcc!=null)
		   {
			   targetGroupPath = iTargetParentOccurrence.getPathOfInstances();
		   }

			newConnectionPath = new ArrayList<IUniversalNavBus>();
			INavBusConnection targetGroupConn = null;
			// The last connection of the source path is the moved instance, and its from end is
			// the common port. A null or empty path skips all work, and isReparent stays true.
			List<INavBusConnection> sourcePath = iSourceChildOccurrence.getPathOfInstances();
			if(sourcePath!=null && sourcePath.size() > 0)
			{
				INavBusConnection sourceGroupConn = sourcePath.get(sourcePath.size()-1);
				INavBusObject commonPort = (INavBusObject) sourceGroupConn.getFrom();
				newConnectionPath.add(sourceGroupConn);

				if(targetGroupPath!=null && targetGroupPath.size() > 0)
				{
					targetGroupConn = targetGroupPath.get(targetGroupPath.size()-1);
					// The source and the target group must hang from the same object; otherwise
					// the move is refused and false is returned without any write.
					if (!commonPort.equals(targetGroupConn.getFrom()))
					{
						isReparent = false;
					}
					else{
						sourceGroupPath = new ArrayList<IUniversalNavBus>();
						sourceGroupPath.add(targetGroupConn);
					}

				}
				if(isReparent)
				{
					// sourceGroupPath is null when there is no target group; otherwise it holds
					// the single last target group connection. The result of replacePointedObject
					// becomes the method's result.
					isReparent = EleLogAuthoringServices.replacePointedObject(iContext,
																			  "EleLogicalConductorGroup",
					                                                          newConnectionPath,
						                                                      sourceGroupPath,
					                                                          commonPort);
				}				
			}

		   
	       _logger.info(">>[EleLogConnexionStrategizer : Reparent Objects End] isReparent {}",isReparent); 
	       _logger.info(">>[EleLogConnexionStrategizer : Reparent Objects End]");
		   
		return isReparent;
	       
	   }
	 
    /**
     * call when connect objects  
     */
	   public  boolean connectObjects(Context iContext , ICATEscObjectInContext iSourceCATEscObject,ICATEscObjectInContext iTargetCATEscObject)throws Exception
	   {
		   _logger.info(">>[EleLogConnexionStrategizer : connectObjects Start]");
		   boolean result = false;
		   List sourcePath;
		   List targetPath;
		   
		   INavBusObject sourceTarget;
		   INavBusObject targetTarget;
		   
		   INavBusConnection sourceLastCon;
		   INavBusConnection targetLastCon;

		   INavBusObject sourcePortOwner;
		   INavBusObject targetPortOwner;
		   
		   //Test that the objects are not null
		   if ( (iSourceCATEscObject != null) && (iTargetCATEscObject != null)) {
			   // Both paths must be non-empty, or nothing is done and result stays false.
			   sourcePath = iSourceCATEscObject.getPathOfInstances();
			   sourceTarget = iSourceCATEscObject.getTarget();
			   targetPath = iTargetCATEscObject.getPathOfInstances();
			   targetTarget = iTargetCATEscObject.getTarget();
			   if ((targetPath!= null) && (targetPath.size()!=0) && (sourcePath!= null) && (sourcePath.size()!=0)){
				// Index 0 is the first connection of each path; its from end owns both sides. The
				// two owners must be equal and the owner editable before anything is written.
				sourceLastCon = (INavBusConnection)sourcePath.get(0);
				targetLastCon = (INavBusConnection)targetPath.get(0);
				sourcePortOwner = (INavBusObject) sourceLastCon.getFrom();
				targetPortOwner = (INavBusObject) targetLastCon.getFrom();
				DictionaryServices dicoServices = DictionaryServices.getDictionaryServices();
				
				if(targetPortOwner.equals(sourcePortOwner)   &&
				   dicoServices.isEditable(iContext,((IOxIdentifiable) sourcePortOwner).getOxid().getPhysicalid()))
				{
					// sourceTarget is null when the source has no selected port: use a free exposed port if one exists
					if(sourceTarget == null)
					{ 
						// The first free exposed port found along the source path is reused. When
						// there is none, sourceTarget stays null and a port may be created below.
						List freeExposedPorts = CATEscDataBaseNavigationServices.getFreeExposedPortForRoutable(iContext, sourcePath);
						if(freeExposedPorts != null && freeExposedPorts.size() > 0)
						{
							sourceTarget = (INavBusObject) freeExposedPorts.get(0);
						}
						// target is a free exposed port
						if(targetTarget!=null)
						{
							// When the source has no selected port but the target has one, the
							// target's selection is replaced by its exposing port unless the
							// target path has a single level.
							INavBusObject exposingPort = CATEscDataBaseNavigationServices.getExposingPort(iContext ,targetPath, targetTarget);
							// a free lance port at the first level is kept as is, otherwise its exposing port is used
							if(targetPath.size()!=1) 
							{ 
								targetTarget = exposingPort;
							}
						}
					}
					else if(targetTarget == null)
					{
						// Mirror of the branch above, reached only when the source already has a
						// selected port.
						List freeExposedPorts = CATEscDataBaseNavigationServices.getFreeExposedPortForRoutable(iContext, targetPath);
						if(freeExposedPorts != null && freeExposedPorts.size() > 0)
						{
							targetTarget = (INavBusObject) freeExposedPorts.get(0);
						}
						
						if(sourceTarget!=null)
						{
							// The source selection is replaced by its exposing port unless the
							// source path has a single level.
							INavBusObject exposingPort = CATEscDataBaseNavigationServices.getExposingPort(iContext ,sourcePath, sourceTarget);
							// a free lance port at the first level is kept as is, otherwise its exposing port is used
							if(sourcePath.size()!=1) 
							{ 
								sourceTarget = exposingPort;
							}
						}
					}
					
					
					if ((sourceTarget==null) || (targetTarget==null))
					{
						
						////////////////////////////
						// We have to create ports
						////////////////////////////
						
						// portDirection describes the direction of the free lance port
						List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> portDirection  =  getDirectionAttribute(iContext);
						
						CATEscModelCreation modelCreationManager = new CATEscModelCreation ();
						
						// Only one side can get a new port per call because of the else-if, and
						// only a side whose path has one connection. For example, if both paths
						// have one level and neither side has a port, only the source port is
						// created; targetTarget stays null and result stays false.
						if( (sourcePath.size()==1) && (sourceTarget==null))
						{
							// sourceTarget is a free lance port							
							
							// get the common port of the source
							INavBusObject commonEquipmentPort= sourceLastCon.getTo();
							// The to end of the first connection is the parent under which the new
							// free lance port is created; createPorts receives it as a one-element
							// list.
							List<INavBusObject> equiport = Arrays.asList(commonEquipmentPort);
							// create one new free lance port
							List<INavBusObject> listOfPorts = CATEscModelCreation.createPorts (iContext,
									equiport , "RFLVPMLogicalPort", null, null, portDirection);					
							if(null== listOfPorts|| listOfPorts.isEmpty())
					    	{
					    		// An empty or null creation result aborts the whole gesture with
					    		// an exception instead of returning false.
					    		throw new CommonWebException(" port has not been created!");
					    	}
							// the result of the operation
							// sourceTarget is the free lance port
							sourceTarget = listOfPorts.get(0);
																					
							
						}
						else if( (targetPath.size()==1) && (targetTarget==null))
						{
							// targetTarget is a free lance port							
							
							// get the common port of the target
							INavBusObject commonEquipmentPort= targetLastCon.getTo();
							List<INavBusObject> equiport = Arrays.asList(commonEquipmentPort);
							// create one new free lance port
							List<INavBusObject> listOfPorts = CATEscModelCreation.createPorts (iContext,
									equiport , "RFLVPMLogicalPort", null, null, portDirection);					
							if(null== listOfPorts|| listOfPorts.isEmpty())
					    	{
					    		throw new CommonWebException(" port has not been created!");
					    	}
							// the result of the operation
							// targetTarget is the free lance port
							targetTarget = listOfPorts.get(0);
						}
					}
					
					
					if((sourceTarget!=null) && (targetTarget !=null))
					{
						/////////////////////////////////////////////////////////////////
						// We have all the elements to create the connection at this level
						/////////////////////////////////////////////////////////////////
												
				       List newSourceEntities = new ArrayList();
				       newSourceEntities.add(sourceLastCon); // add the last connection at source side
				       List newTargetEntities = new ArrayList();
				       newSourceEntities.add(sourceTarget);
				       newTargetEntities.add(targetLastCon);																				
						newTargetEntities.add(targetTarget);
						// Each side list is ordered as connection, then port. The target list goes
						// in the first list argument and the source list in the second, with the
						// shared port owner as the last argument.
						result = EleLogAuthoringServices.updateOrcreateConnectionAndSR(iContext,
																					   "RFLVPMLogicalConnection",
																					   newTargetEntities,
																					   newSourceEntities,
																					   sourcePortOwner);
					}
						
				   _logger.info(">>[EleLogConnexionStrategizer ] isCreated {}",result); 
				   _logger.info(">>[EleLogConnexionStrategizer : connectObjects End]");
					
				}

		   }
		   }
		   
		   

		   return result;
	   }

    /**
     * call when disconnect objects
     */
	   public  boolean disconnectObjects(Context iContext, ICATEscObjectInContext iSourceCATEscObject,ICATEscObjectInContext iTargetCATEscObject ) throws Exception
	   {
	       _logger.info(">>[EleLogConnexionStrategizer : disconnectObjects Start]");
	       boolean result= false;
	       
		   List sourcePath;
		   List targetPath;
		   
		   INavBusObject sourceTarget;
		   INavBusObject targetTarget;
		   
		   INavBusConnection sourceLastCon;
		   INavBusConnection targetLastCon;

		   INavBusObject sourcePortOwner;
		   INavBusObject targetPortOwner;
		   
	       //Test that the objects are not null
		   if ( (iSourceCATEscObject != null) && (iTargetCATEscObject != null)) {
			   sourcePath = iSourceCATEscObject.getPathOfInstances();
			   sourceTarget = iSourceCATEscObject.getTarget();
			   targetPath = iTargetCATEscObject.getPathOfInstances();
			   targetTarget = iTargetCATEscObject.getTarget();
			   if ((targetPath!= null) && (targetPath.size()!=0) && (sourcePath!= null) && (sourcePath.size()!=0)){
				// Same owner and editability gate as connectObjects, using the first connection of
				// each path.
				sourceLastCon = (INavBusConnection)sourcePath.get(0);
				targetLastCon = (INavBusConnection)targetPath.get(0);
				sourcePortOwner = (INavBusObject) sourceLastCon.getFrom();
				targetPortOwner = (INavBusObject) targetLastCon.getFrom();
				DictionaryServices dicoServices = DictionaryServices.getDictionaryServices();
				
				if(targetPortOwner.equals(sourcePortOwner)   &&
				   dicoServices.isEditable(iContext,((IOxIdentifiable) sourcePortOwner).getOxid().getPhysicalid()))
				{
					INavBusObject nvConcernedObject = null;
					INavBusConnection theConceptConcernedConnection = null;
					
		            // Only one side is resolved: a selected target port takes precedence over a
		            // selected source port. Its exposing port is paired with the last connection
		            // of the opposite path.
		            if (targetTarget != null)
		            { 
		            		// Taking care of disconnect in case of multiple connections
    						nvConcernedObject = CATEscDataBaseNavigationServices.getExposingPort(iContext, targetPath, targetTarget);
    						theConceptConcernedConnection = (INavBusConnection) sourcePath.get(sourcePath.size()-1);
		            }
		            else if (sourceTarget != null)
		            { 
		            		// Taking care of disconnect in case of multiple connections
    						nvConcernedObject = CATEscDataBaseNavigationServices.getExposingPort(iContext, sourcePath, sourceTarget);
    						theConceptConcernedConnection = (INavBusConnection) targetPath.get(targetPath.size()-1);
		            	
		            }
		            
		            // Those are the cases when port is a free lance port, since we can't select free port we can't identify it in nvConcernedObject
        			if(nvConcernedObject == null)
        			{ 
    					// Fallback when no exposing port was found: a port selected directly on a
    					// path of one connection is used as the concerned object itself.
    					if ((targetTarget != null) && (targetPath.size()==1))
    					{
		            		  nvConcernedObject = targetTarget;
    					}
    					else if ((sourceTarget != null) && (sourcePath.size()==1))
    					{
		            		  nvConcernedObject = sourceTarget;
    					}
        			}
        			
        			if(nvConcernedObject !=null)
        			{

        				IFLPLMCoreConnection connectionToDelete = null;

        				// getCommunConnection searches for the connection linking the concerned
        				// port, the first source connection and the chosen path connection. The
        				// PLM connection behind it is removed by physical id through a
        				// BusinessObject.
        				connectionToDelete = CATEscDataBaseNavigationServices.getCommunConnection(iContext, nvConcernedObject,(INavBusConnection) sourcePath.get(0),theConceptConcernedConnection);
        		        if (connectionToDelete != null)
        		        {
        		            String concernedObjectIdToDelete = ((IOxIdentifiable)connectionToDelete.getPLMConnection()).getOxid().getPhysicalid();
        		            BusinessObject passBOForDel = new BusinessObject(concernedObjectIdToDelete);
        		            passBOForDel.remove(iContext);
        		            result= true;
        		        }

						// Connection between equipment port and free lance port or between free lance port and free lance port
						if (connectionToDelete != null && targetPath.size()==1)
						{       
							// With a single-level target path, the other end of the deleted
							// connection is a free lance port that is removed as well. The exposed
							// end is taken unless it is the concerned port; otherwise the exposing
							// end is taken.
							String freeLancePortId = null;  
							
							
	        		    	   // get the port which is not the port of the equipment
	        		    	   if(!connectionToDelete.getExposedFLPort().equals(nvConcernedObject))
	        		    	   {
	        		    		   freeLancePortId = ((IOxIdentifiable)connectionToDelete.getExposedFLPort()).getOxid().getPhysicalid(); 
	        		    	   }
	        		    	   else if(!connectionToDelete.getExposingFLPort().equals(nvConcernedObject))
	        		    	   {
	        		    		   freeLancePortId = ((IOxIdentifiable)connectionToDelete.getExposingFLPort()).getOxid().getPhysicalid(); 
	        		    	   }
	         		          
	         		          BusinessObject  passBOForDel = new BusinessObject(freeLancePortId);
	         		         passBOForDel.remove(iContext);
	         		        result= true;  
							
						}
						
					}

					_logger.info(">>[EleLogConnexionStrategizer : isDisconnected {} ]",result); 
					_logger.info(">>[EleLogConnexionStrategizer : disconnectObjects End]");

				}
		   }
		   }
			         

		   
		   return result;
	   }  
	   
 
    /**
     * call when port is newly exposed
     */
	 public  boolean exposePort(Context iContext, ICATEscObjectInContext iCATEscObjectInContext)  throws MatrixException, CommonWebException, Exception
	 {
		 _logger.info(">>[EleLogConnexionStrategizer : exposePort Start]"); 
	      //Test the iCATEscObjectInContext is not null
		 if (iCATEscObjectInContext == null)
	      {
			 return false;
	      }

	      
		 boolean result = true;
		 // The path must be non-empty for anything to happen; with a null or empty path the method
		 // returns true without writing.
		 List pathOfInstance = iCATEscObjectInContext.getPathOfInstances();
		 INavBusObject occurrence = iCATEscObjectInContext.getTarget();   
		 boolean createPort = true;
		 
		 if(pathOfInstance != null && pathOfInstance.size() > 0)
		 {

			 // The type of the last connection picks the case. An equipment instance is exposed
			 // only if it has no exposing port yet. A net gets a new free lance port, created
			 // under the connection's to end, which is exposed in place of the target. Any other
			 // type exposes the target as it is.
			 INavBusConnection lastConnection =(INavBusConnection)pathOfInstance.get(pathOfInstance.size()-1);

			 if(CATEscTypeServices.isSortOfType(lastConnection,"EnsLogicalEquipmentInst"))
			 {
				 // If it is an equipment, we create the port if it is not already exposed
				 if(CATEscDataBaseNavigationServices.getExposingPort(iContext,pathOfInstance,occurrence) != null)
				 {
					 createPort = false;
				 }

			 }
			 else if(CATEscTypeServices.isSortOfType(lastConnection,"EleLogicalNetInst"))
			 {
				 // If it is a net, we always create a port
				 List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> portDirection  =  getDirectionAttribute(iContext);
				 
				 CATEscModelCreation modelCreationManager = new CATEscModelCreation ();

				 INavBusObject commonEquipmentPort= lastConnection.getTo();
				 List<INavBusObject> equiport = Arrays.asList(commonEquipmentPort);
				 // Create the free lance port
				 List<INavBusObject> listOfPorts = CATEscModelCreation.createPorts (iContext,
						 equiport , "RFLVPMLogicalPort", null, null, portDirection);					
				 if(null== listOfPorts|| listOfPorts.isEmpty())
				 {
					 throw new CommonWebException(" port has not been created!");
				 }
				 // From here on, the newly created free lance port replaces the selected target as
				 // the port to expose.
				 occurrence = listOfPorts.get(0);
			 }


			 
			 if(createPort == true)
			 {
		     List<INavBusObject> iLPortsForExposition;   
		     
		     iLPortsForExposition = new ArrayList<INavBusObject>();
		     iLPortsForExposition.add(occurrence);
		     
		     // commonPort
		     INavBusConnection firstConnection = (INavBusConnection)pathOfInstance.get(0);
		     // The from end of the first connection is the common port that
		     // GetInfoForPortExposition uses together with the last connection.
		     INavBusObject commonPort = (INavBusObject) firstConnection.getFrom();
		     
		     
		     // associatePort : the associated port of the occurrence
		     INavBusObject associatedPort  = occurrence;
		     // data required to execute GetInfoForPortExposition
		     INavBusConnection dataLastCon = (INavBusConnection)pathOfInstance.get(pathOfInstance.size()-1);
		 	 List constituents = new ArrayList();
		 	 List exposedFlportIds = new ArrayList();
		 	 List description = new ArrayList();
		 	 
		     // compute all data required to exposePort
		     CATEscFLPortExpositionServices.GetInfoForPortExposition(iContext,dataLastCon,associatedPort,commonPort,constituents,exposedFlportIds,description);
		 	 
		     String connectedCompType = null;
		     // With exactly three values, they are joined as |type|direction||component; for
		     // example, P, IN and C give |P|IN||C. Any other count leaves connectedCompType null,
		     // and the one-element list below then holds null.
		     if( exposedFlportIds.size()==3)
		     {
		    	 String dataCompType,portType,portDirection;
		    	 portType = (String) exposedFlportIds.get(0);
		    	 portDirection = (String) exposedFlportIds.get(1);
		    	 dataCompType = (String) exposedFlportIds.get(2);
		    	 connectedCompType = "|"+portType+"|"+portDirection+"||"+dataCompType;
		    	 
		     }
		     List iLFLPortIdentifier = Arrays.asList(connectedCompType);
		     // constituents is passed as the associated FL port type list and the joined string as
		     // the identifier list; exposeElePort indexes both by port.
		     result  = exposeElePort(iContext,
									   pathOfInstance,
	                                   iLPortsForExposition,
	                                   constituents,
	                                   iLFLPortIdentifier);
			 }
		 }
	
		 
		  _logger.info(">>[EleLogConnexionStrategizer : isCreated : {}]",result); 
		  _logger.info(">>[EleLogConnexionStrategizer : exposePort End]"); 
		 return result;   
	 }

	   private boolean exposeElePort(Context            iContext,
			   						  List               iListPathOfInstance,
			   						  List  			  iLPortsForExposition,
			   						  List               iLAssociatedFLPortTypes,
			   						  List               iLFLPortIdentifiers)  throws MatrixException, CommonWebException, Exception
	   {
		   _logger.info(">>[EleLogConnexionStrategizer : exposeElePort Start]");
		   boolean result = true;

		   // A null or empty path or port list raises CommonWebException rather than returning
		   // false.
		   if ( (iListPathOfInstance!= null) && (iListPathOfInstance.size()!=0) && iLPortsForExposition!= null && iLPortsForExposition.size()!=0){
			   List<INavBusConnection> lPathOfINstances = iListPathOfInstance;
			   List<INavBusObject> lPortsForExposition = iLPortsForExposition;
			   List<String> lAssociatedFLPort = iLAssociatedFLPortTypes;
			   List<String> lFLPortIdentifiers = iLFLPortIdentifiers;
			   ArrayList<INavBusObject> noEditableConnections = new ArrayList<INavBusObject>();
			   // CheckEditabilityForConnectionCreation fills noEditableConnections, and exposure
			   // runs only when it returns true.
			   boolean isNotEditable = CATEscFLPortExpositionServices.CheckEditabilityForConnectionCreation(iContext,lPathOfINstances, noEditableConnections); 
			   if(isNotEditable)
			   {
				   // Port i is exposed with the i-th entries of the type list and the identifier
				   // list, so both lists must be at least as long as the port list.
				   // noEditableConnections becomes the per-level port list of exposePortInContext.
				   // result stays true whatever those calls return.
				   int lLength =  lPortsForExposition.size();
				   for(int i = 0 ; i< lLength ; i++)
				   {
					   exposePortInContext(iContext, lPathOfINstances, lPortsForExposition.get(i), noEditableConnections, lAssociatedFLPort.get(i), lFLPortIdentifiers.get(i));
				   }
			   }
			   
			   _logger.info(">>[EleLogConnexionStrategizer : isCreated :{}]",result); 
			   _logger.info(">>[EleLogConnexionStrategizer : exposeElePort End]");

		   }
		   else{

	       		throw new CommonWebException(CommonWebException.serviceNotFound_ErrorCode,
	       									new String[]{"iListPathOfInstance", "iLPortsForExposition"},
	       									"iListNavOccPortOwner and iLPortsForExposition not found");
		   }
		   return result;
	   }
	   

	   /**
	    * Builds the attribute set passed to createPorts: one Hashtable that maps the V_Direction
	    * attribute of RFLVPMLogicalPort, read from the dictionary, to LogicalDirection.INOUT. A
	    * new list and table are made on each call.
	    */
	   private List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> getDirectionAttribute(Context iContext) throws MatrixException
	   {
		   List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> portDirection = null;
		   Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributeValues  = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();		   
		   portDirection  = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();
 
		   _dico = new IPLMDictionaryPublicFactory().getDictionary();
		   IPLMDictionaryPublicAttributeItf Adir = _dico.getClass(iContext, "RFLVPMLogicalPort").getAttribute(iContext, "LPAbstractPort.V_Direction");
		   attributeValues.put(Adir, LogicalDirection.INOUT);
		   portDirection.add(attributeValues);
		   return portDirection;
	   }

	   /**
	    * Walks the path from its deepest connection up to index 1. At each level it creates a port
	    * under that level's entry in lAssociatedFLPort and connects it to the port from the level
	    * below, then names the topmost port. For example, with three connections, levels 2 and 1
	    * are handled and level 0 never is.
	    */
	   private  boolean exposePortInContext(Context iContext,
				   								  List  				iListPathOfInstance,
				   								  INavBusObject			occurrence,
				   								  List                  lAssociatedFLPort,
				   								  String                aPortIdentifier,
				   								  String                aDescription) throws Exception
	   {
		   boolean result = true;
		   INavBusObject associatedPort = occurrence;
		   
		   _logger.info(">>[EleLogConnexionStrategizer : exposePortInContext Start]");		   
		   List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> portDirection  =  getDirectionAttribute(iContext);
		   List<INavBusConnection> connections = iListPathOfInstance;
		   List<INavBusObject> ports = lAssociatedFLPort;

		   
		   CATEscModelCreation modelCreationManager = new CATEscModelCreation ();
		   
		   // Levels and parent ports must pair one to one. When the sizes differ, nothing is
		   // created or named and the method returns true.
		   if(connections.size() == ports.size())
		   {

			   // Create the ports
			   
			   for(int i = connections.size()-1 ; i>0  ; i--)
		      {
		         INavBusConnection lConnection= connections.get(i);
		         if(lConnection != null && associatedPort!=null)
		         {
		            INavBusObject updatedOrExposedPort= ports.get(i);
		            List newConnectionEntities = new ArrayList();
		            newConnectionEntities.add(lConnection);
		            newConnectionEntities.add(associatedPort);
		            List<INavBusObject> equiport = Arrays.asList(updatedOrExposedPort);
		    		// Each level gets its new port under the parent port at the same index as its
		    		// connection.
		    		List<INavBusObject> listOfPorts = CATEscModelCreation.createPorts (iContext, 
		    				equiport , "RFLVPMLogicalPort", null, null, portDirection);
		    		if(null== listOfPorts|| listOfPorts.isEmpty())
			    	{
			    		throw new CommonWebException(" port has not been created!");
			    	}
		    		List newUpdatedOrExposedPort = new ArrayList();
		    		for (Iterator iterator = listOfPorts.iterator(); iterator.hasNext();) {
						INavBusObject iNavBusObject = (INavBusObject) iterator.next();
						newUpdatedOrExposedPort.add(iNavBusObject);
						// associatedPort moves to the port just created, so the next, higher level
						// connects to it. If several ports come back, the last one is kept.
						associatedPort = iNavBusObject;
							   
					}							
		            
		            // The new port list goes in the first list argument and [connection, lower
		            // port] in the second, with this level's parent port last. Only the last
		            // level's result is kept.
		            result = EleLogAuthoringServices.updateOrcreateConnectionAndSR(iContext, "RFLVPMLogicalConnection" , newUpdatedOrExposedPort, newConnectionEntities, updatedOrExposedPort);
		         }
		      }
		     // set the identifier and the description
				
			   	String readObjectType;
			   	String readPortType;
			   	String readPortDirection;
			   	String readConnectedCompType;
				List identifier = new ArrayList();
				int theCurrentIndex = 0;
				int theNextPipeIndex = 0;
				//Field by field, we extract the values from the identifier
				for (int i = 1; i <= 4; i++) {
					theNextPipeIndex = aPortIdentifier.indexOf("|", theCurrentIndex);
					// We must have the expected number of separators as indicated by i
					if (-1 == theNextPipeIndex){
						// If the number of separators is insufficient; the identifier is wrong
						if (4 != i) {
							return false;
						}
						// We are at the end of the identifier, we assume that the rest of the string provide the last item
						theNextPipeIndex = aPortIdentifier.length();
					}
					// Each field spans from just after the previous pipe up to the next one, so
					// adjacent pipes produce an empty field.
					identifier.add(aPortIdentifier.substring(theCurrentIndex, theNextPipeIndex));
					theCurrentIndex=theNextPipeIndex+1;
				}			
				// The external id is Sch_Exposed_ followed by the identifier that
				// CATEscFLPortExpositionIdentifier builds from the four parsed fields.
				String pid="Sch_Exposed_";
		        CATEscFLPortExpositionIdentifier connectedCompType = CATEscFLPortExpositionIdentifier.getFLPortExpositionIdentifier();
		        connectedCompType.SetExposedObjectType((String) identifier.get(0));
		        connectedCompType.SetExposedPortType((String) identifier.get(1));
		        connectedCompType.SetExposedPortDirection((String) identifier.get(2));
		        connectedCompType.SetConnectedComponentType((String) identifier.get(3));
		        
		        String identifierAsStr=connectedCompType.BuildIdentifier();
		        pid= pid+identifierAsStr;
		        String vPM_ExternalID  = pid;
		        
				DictionaryServices dicoService = DictionaryServices.getDictionaryServices();
				List attributeNames = new ArrayList(Arrays.asList("PLM_ExternalID" , "V_description"));
				// Attributes are read on associatedPort, which after the loop is the topmost
				// created port, or the original occurrence if no level ran.
				List portAttributeItfs = dicoService.getPLMPublicAttributes(iContext, associatedPort, attributeNames);
				
				
				// Both attributes must be found. The first entry receives the built external id
				// and the second receives aDescription.
				if(portAttributeItfs.size()>1)
				{
				    // set the attributes
		            IAttributesAccess accessAttributes = BrowseServicesProvider.getAttributesAccessServices();
					HashMap<IPLMDictionaryPublicAttributeItf,Object> elementAttributes = new HashMap<IPLMDictionaryPublicAttributeItf,Object>();
					elementAttributes.put((IPLMDictionaryPublicAttributeItf) portAttributeItfs.get(0),vPM_ExternalID);
					elementAttributes.put((IPLMDictionaryPublicAttributeItf) portAttributeItfs.get(1),aDescription);
					accessAttributes.setNavBusPublicAttributes(iContext, associatedPort, elementAttributes);
				}
		      
		   }
		   _logger.info(">>[EleLogConnexionStrategizer : exposePortInContext End]");
		   _logger.info(">>[EleLogConnexionStrategizer : isCreated: {}]",result);
		   return result;
	   }

	   
	 /**
	  * this method conceals exposed port in context
	  */
	 public boolean  concealPort(Context iContext, ICATEscObjectInContext iCATEscObjectInContext) throws MatrixException, CommonWebException, Exception
	 {
		      
		 _logger.info(">>[EleLogConnexionStrategizer : isConceal Start]");
		 
		 if (iCATEscObjectInContext == null)
	      {
			 return false;
	      }

		 boolean result = false;
		 List iListPathOfInstance;
		 INavBusObject iNavOccObject;
		 INavBusObject exposingPortInContext;

		 iListPathOfInstance = iCATEscObjectInContext.getPathOfInstances();
		 iNavOccObject = iCATEscObjectInContext.getTarget();   

		 if(iListPathOfInstance != null && iListPathOfInstance.size() > 0)
		 {

			 // As in exposePort, the type of the last connection picks the case, and other types
			 // leave result false.
			 INavBusConnection lastConnection =(INavBusConnection) iListPathOfInstance.get(iListPathOfInstance.size()-1);

			 if(CATEscTypeServices.isSortOfType(lastConnection,"EnsLogicalEquipmentInst"))
			 {
				 exposingPortInContext = CATEscDataBaseNavigationServices.getExposingPort(iContext,iListPathOfInstance,iNavOccObject);

		            	// An equipment port is concealed only when its exposing port exists and is
		            	// not connected at the first path level; otherwise result stays false.
		            	if(exposingPortInContext != null && !CATEscDataBaseNavigationServices.isPortConnected(iContext, exposingPortInContext, (INavBusConnection) iListPathOfInstance.get(0)))
		            	{
		            		CATEscDataBaseNavigationServices.concealExposedPort(iContext, exposingPortInContext);
		            		result = true; 
		            	}

			 }
			 else if(CATEscTypeServices.isSortOfType(lastConnection,"EleLogicalNetInst"))
			 {
			    // For a net, every free exposed port along the path is concealed, and result is
			    // true even when there were none.
			    List<INavBusObject> freeExposedPortsInContext = (List<INavBusObject>) CATEscDataBaseNavigationServices.getFreeExposedPortForRoutable(iContext, iListPathOfInstance);
			    for (INavBusObject aNavItf : freeExposedPortsInContext) {
			    	CATEscDataBaseNavigationServices.concealExposedPort(iContext, aNavItf);
				}
			    result = true;
			 }
		 }

		  
		 _logger.info(">>[EleLogConnexionStrategizer : isConceal {}: ]",result);

		 _logger.info(">>[EleLogConnexionStrategizer : isConceal End]");
		 return result;
	 }
	 

}
