package com.lanvebex.catia.navigation.services;

import com.lanvebex.catia.resources.CATEscConstants;
import com.lanvebex.catia.services.DictionaryServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.fl.IFLPLMCoreConnection;
import com.lanvebex.platform.model.fl.itf.IFLNavigationServices;
import com.lanvebex.platform.model.fl.services.FLServicesProvider;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.BrowseServicesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * Classe base class that defines 3DSexperience navigation helper utility functions.
 *
 */
public class CATEscDataBaseNavigationServices {

	/**
	 * This function returns the exposing port of a routable function
	 *
	 * @param iContext:                 Context,
	 * @param iPathOfPLMConnection:     list of connections that constitute a path,
	 * @param iSourcePort:              port of the instance,
	 * @return the exposing port, or null if its external ID does not carry the exposed port prefix
	 * @throws Exception
	 */
	public static INavBusObject getExposingPort(Context iContext, List<INavBusConnection> iPathOfPLMConnection, INavBusObject iSourcePort) throws Exception {
		// Empty paths are rejected along with nulls, so the last element read below always exists.
		// The message is the same whichever argument failed.
		if (null == iContext || null == iPathOfPLMConnection || iPathOfPLMConnection.size() == 0 || iSourcePort == null)
         throw new CommonWebException(" iContext or ilistOfPathOfInstance is null!");
		INavBusObject exposingPort = null;
		if (iPathOfPLMConnection != null && iPathOfPLMConnection.size() > 0) {
			// The path's last connection is the source's own allocation. The upward walk starts
			// from it.
			INavBusConnection sourceAssignedAllocation = iPathOfPLMConnection.get(iPathOfPLMConnection.size() - 1);
			List<INavBusConnection> portFLIntance = new ArrayList<INavBusConnection>();
			List<INavBusObject> exposingports = new ArrayList<INavBusObject>();
			// The recursive helper removes connections from the list it is given, so it gets a new
			// list and the caller's path stays intact.
			List<INavBusConnection> pathOfPLMConnection = iPathOfPLMConnection.stream().collect(Collectors.toList());
			// List.remove(Object) drops the first equal element. If the last connection also
			// appears earlier in the path, that earlier entry is the one removed.
			pathOfPLMConnection.remove(sourceAssignedAllocation);
			
			// Fills exposingports with one port per level climbed. It stays empty when the source
			// port is not exposed at all.
			getExposingPort(iContext, sourceAssignedAllocation, iSourcePort, pathOfPLMConnection, portFLIntance, exposingports);
			if (exposingports.size() > 0) {
				DictionaryServices dictionaryServices = DictionaryServices.getDictionaryServices();
				IAttributesAccess attributeServices = BrowseServicesProvider.getAttributesAccessServices();

				List<String> attributesName = new ArrayList<String>(Arrays.asList(
						"PLM_ExternalID", 
						"V_description"));
				List<IPLMDictionaryPublicAttributeItf> desiredAttrList = null;
				String ExposePortIdentificationString = CATEscConstants.ExposePortIdentificationString;

				// The last entry is the outermost port, reached after consuming the path from the
				// tail.
				exposingPort = exposingports.get(exposingports.size() - 1);//getting the exposing exposing port here
				// Only the names that resolve come back. Index 0 is read below as the external ID.
				desiredAttrList = dictionaryServices.getPLMPublicAttributes(iContext, exposingPort,attributesName);


				// The prefix check runs only when both attributes resolved. Otherwise the
				// outermost port is returned unchecked.
				if(desiredAttrList.size() > 1)
				{

					Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> plmportData = attributeServices.getPublicAttributes_bulk(iContext, Arrays.<INavBus>asList(exposingPort),desiredAttrList);
					
	                if(plmportData != null && !plmportData.isEmpty()) { 
	            		Map<IPLMDictionaryPublicAttributeItf,IKweValue> AttributesMap = plmportData.get(exposingPort);
	            		if(AttributesMap != null && !AttributesMap.isEmpty())
	            		{            			
	            			// values of externalID or description attribute of i/port.                             
	                		//or External Id attribute does not contains prefix ExposePortIdentificationString here
	            			if(!AttributesMap.get(desiredAttrList.get(0)).asString().contains(ExposePortIdentificationString))
	            				return null;
	            		}
	            	}
				}
			}
			
		}
		// Null when no exposing port was found for the source port.
		return exposingPort;
	}


	/**
	 * This function collects the exposing ports along the path of connections
	 *
	 * @param iContext:             Context
	 * @param iPLMConnection:       link id
	 * @param iSourcePort:          source port id, internal representation.
	 * @param iPathOfPLMConnection: 	List of connection id of the related links.
	 * @param portFLIntance:        	Connections list
	 * @param exposingports:        	Exposing ports list
	 */
	public static void getExposingPort(Context iContext, INavBusConnection iPLMConnection, INavBusObject iSourcePort, List<INavBusConnection> iPathOfPLMConnection, List<INavBusConnection> portFLIntance,
			List<INavBusObject> exposingports) throws Exception {
		// Each level uses up one connection from the tail of iPathOfPLMConnection. Recursion stops
		// when no exposing port is found or the path is empty, so depth is at most the path
		// length.
		if (iSourcePort == null)
			throw new CommonWebException(" iSourcePort is null!");
		IFLNavigationServices flNavigationService = FLServicesProvider.getFLNavigationServices();
		List<INavBusConnection> exposingFLImp = new ArrayList<INavBusConnection>();
		List<INavBusObject> exposingPorts = new ArrayList<INavBusObject>();
		// A single-entry map is used because the service takes a bulk request.
		Map<INavBusConnection, INavBusObject> regionContext = new LinkedHashMap<INavBusConnection, INavBusObject>();
		regionContext.put(iPLMConnection, iSourcePort);
		List<IFLPLMCoreConnection> exposingFLPRTWebList = flNavigationService.getExposingFLPort_bulk(iContext, regionContext);
		if (exposingFLPRTWebList != null) {
			for (IFLPLMCoreConnection fLPLMCoreConnection1 : exposingFLPRTWebList) {
				// Null results are skipped, so both lists stay the same length.
				if (fLPLMCoreConnection1 != null) {
					exposingFLImp.add(fLPLMCoreConnection1.getExposingFLInstance());
					exposingPorts.add(fLPLMCoreConnection1.getExposingFLPort());
				}
			}
		}
		INavBusObject exposingPort = null;
		INavBusConnection exposingFLImpl = null;
		if (!exposingPorts.isEmpty() && !iPathOfPLMConnection.isEmpty()) {
			// Only the first exposing port is followed upward; any others returned here are
			// ignored.
			exposingPort = exposingPorts.get(0);
			INavBusConnection sourceAssignedAllocation = iPathOfPLMConnection.get(iPathOfPLMConnection.size() - 1);
			// portFLIntance and exposingports grow in step. Entry i of each belongs to the same
			// level.
			portFLIntance.add(sourceAssignedAllocation);
			exposingports.add(exposingPort);
			// Removing the connection before recursing is what makes the list shrink and the walk
			// end.
			iPathOfPLMConnection.remove(sourceAssignedAllocation);
			getExposingPort(iContext, sourceAssignedAllocation, exposingPort, iPathOfPLMConnection, portFLIntance, exposingports);
		}
	}

	/**
	 * This function returns the exposing ports of a routable function that are not connected
	 *
	 * @param iContext              : Context,
	 * @param iPathOfPLMConnection: 	list of connections that constitute a path,
	 * @return freePortList: List<INavBusObject>, or null if none is found
	 * @throws Exception
	 */
	public static List<INavBusObject> getFreeExposedPortForRoutable(Context iContext, List<INavBusConnection> iPathOfPLMConnection) throws Exception {
		// Empty paths are rejected, so reading the last and first elements below cannot fail on
		// size.
		if (null == iContext || null == iPathOfPLMConnection || iPathOfPLMConnection.size() == 0)
         throw new CommonWebException(" iContext or ilistOfPathOfInstance is null!");
		List<INavBusObject> freePortList = null;
		INavBusConnection sourceAssignedAllocation = iPathOfPLMConnection.get(iPathOfPLMConnection.size() - 1);
		// The source port is the "to" end of the path's last connection.
		INavBusObject iSourcePort = iPathOfPLMConnection.get(iPathOfPLMConnection.size() - 1).getTo();
		IFLNavigationServices flNavigationService = FLServicesProvider.getFLNavigationServices();
		INavBusObject mxRoutableInstance = null;
		if (iSourcePort != null && sourceAssignedAllocation != null) {
			Map<INavBusObject, List<INavBusObject>> connectedInstances = flNavigationService.getFLPorts(iContext, Arrays.asList(iSourcePort));
			if (connectedInstances != null && !connectedInstances.isEmpty()) {
				List<INavBusObject> listOfPorts = connectedInstances.get(iSourcePort);
				// Connectivity is tested against the first connection of the path.
				INavBusConnection iPLMConnection = iPathOfPLMConnection.get(0);
				for (INavBusObject portMxWUsage : listOfPorts) {
					// Every port rewalks the whole path, so service calls grow with ports times
					// path length.
					INavBusObject exposingport = getExposingPort(iContext, iPathOfPLMConnection, portMxWUsage);
					if (exposingport != null && iPLMConnection != null) {
						if (!isPortConnected(iContext, exposingport, iPLMConnection)) {
							// The list is created lazily, so the caller gets null rather than an
							// empty list when no port is free.
							if (freePortList == null)
								freePortList = new ArrayList<INavBusObject>();
							freePortList.add(exposingport);
						}
					}
				}
			}
		}
		return freePortList;
	}

	/**
	 * This function returns the is port connected or not.
	 *
	 * @param iContext:             Context.
	 * @param iNavBusInstance:          iNavBusInstance.
	 * @param iSourcePort:          port of the instance.
	 * @return the true or false
	 * @throws Exception
	 */
	public static boolean isPortConnected(Context iContext, INavBusObject iNavBusInstance, INavBusConnection iSourcePort) throws Exception {
		if (null == iNavBusInstance || null == iSourcePort)
         throw new CommonWebException(" iNavBusInstance or iSourcePort is null!");

		IFLNavigationServices getNextPortService = FLServicesProvider.getFLNavigationServices();
		Map<INavBusConnection, INavBusObject> iFLportConnectedInstance = new LinkedHashMap<INavBusConnection, INavBusObject>();
		// The connection is the map key and the port is the value, despite the parameter names.
		iFLportConnectedInstance.put(iSourcePort, iNavBusInstance);
		List<IFLPLMCoreConnection> listOfConnection = getNextPortService.getConnectedObjectsForFLPort_bulk(iContext, iFLportConnectedInstance);
		// A single null entry in the result counts as not connected.
		if (listOfConnection == null || listOfConnection.size() <= 0 || listOfConnection.stream().anyMatch(mObj -> mObj == null))
			return false;
		return true;
	}

	/**
	 * This function returns the connection of the port that leads to the searched connection.
	 *
	 * @param iContext:             Context.
	 * @param iNavBusInstance		iNavBusInstance.
	 * @param iSourcePort:          port of the instance.
	 * @param searchLogicalconnection 	connection to search for.
	 * @return the matching connection, or null
	 * @throws Exception
	 */
	public static IFLPLMCoreConnection getCommunConnection(Context iContext, INavBusObject iNavBusInstance, INavBusConnection iSourcePort,
			INavBusConnection searchLogicalconnection) throws Exception {

		if (null == iNavBusInstance || null == iSourcePort)
         throw new CommonWebException(" iNavBusInstance or iSourcePort is null!");

		IFLNavigationServices getNextPortService = FLServicesProvider.getFLNavigationServices();
		IFLPLMCoreConnection exposingCNX = null;
		Map<INavBusConnection, INavBusObject> iFLportConnectedInstance = new LinkedHashMap<INavBusConnection, INavBusObject>();
		iFLportConnectedInstance.put(iSourcePort, iNavBusInstance);
		List<IFLPLMCoreConnection> listOfConnection = getNextPortService.getConnectedObjectsForFLPort_bulk(iContext, iFLportConnectedInstance);
		if (listOfConnection == null || listOfConnection.size() == 0)
			return null;
		for (IFLPLMCoreConnection iFLPLMCoreConnection : listOfConnection) {
			if (iFLPLMCoreConnection != null) {
				List<INavBusConnection> listOfExposedCNX = new ArrayList<INavBusConnection>();
				List<INavBusObject> listOfExposePorts = new ArrayList<INavBusObject>();
				// Collects the full chain of exposed connections below this entry's exposing port.
				getExposedPort(iContext, iFLPLMCoreConnection.getExposingFLPort(), listOfExposedCNX, listOfExposePorts);
				// A match anywhere in the chain wins. Otherwise the entry's own exposed or
				// exposing instance is compared.
				if (listOfExposedCNX.stream().anyMatch(mObj -> searchLogicalconnection.equals(mObj))) {
					return iFLPLMCoreConnection;
				} else {
					if (iFLPLMCoreConnection.getExposedFLInstance().equals(searchLogicalconnection)
							|| iFLPLMCoreConnection.getExposingFLInstance().equals(searchLogicalconnection))
						return iFLPLMCoreConnection;
				}
			}
		}
		// Still null here; it is the result when no entry matches.
		return exposingCNX;
	}

	/**
	 * This function returns the exposed sub ports of the source port
	 *
	 * @param iContext:             Context,
	 * @param iSourcePort:          source port
	 * @param portFLIntance:        exposed instances list
	 * @param exposedPorts:         exposed ports list
	 */
	public static void getExposedPort(Context iContext, INavBusObject iSourcePort, List<INavBusConnection> portFLIntance,
			List<INavBusObject> exposedPorts) throws Exception {

		if (iSourcePort == null)
			throw new CommonWebException(" iSourcePort is null!");
		IFLNavigationServices flNavigationService = FLServicesProvider.getFLNavigationServices();
		List<List<IFLPLMCoreConnection>> exposingFLPRTWebList = flNavigationService
				.getExposedFLPorts_bulk(iContext, Arrays.asList(iSourcePort));
		INavBusObject result = null;
		if (exposingFLPRTWebList != null && exposingFLPRTWebList.size() > 0) {
			// Connections and ports are appended in step, so entry i of each belongs together.
			for (List<IFLPLMCoreConnection> mxrelSet : exposingFLPRTWebList) {
				if(mxrelSet != null && mxrelSet.size()> 0) {
					for (IFLPLMCoreConnection fLPLMCoreConnection1 : mxrelSet) {
						portFLIntance.add(fLPLMCoreConnection1.getExposedFLInstance());
						result = fLPLMCoreConnection1.getExposedFLPort();
						exposedPorts.add(result);
					}
				}
			}
		}
		// Only the last exposed port found is followed deeper. The chain ends when a port has no
		// exposed ports.
		if (result != null)
			getExposedPort(iContext, result, portFLIntance, exposedPorts);
	}
	/**
	 * This function deletes the expose connections of the port, the port itself if it is a logical port,
	 * and then the related exposed ports
	 *
	*/
		public static void concealExposedPort(Context iContext, INavBusObject iSourcePort)throws Exception{
			
			if(iSourcePort == null)
				throw new CommonWebException(" iSourcePort is null!");
			IFLNavigationServices flNavigationService = FLServicesProvider.getFLNavigationServices();
			List<List<IFLPLMCoreConnection>> exposingFLPRTWebList = flNavigationService
					.getExposedFLPorts_bulk(iContext, Arrays.asList(iSourcePort));
			INavBusObject result = null;
			if(exposingFLPRTWebList != null && exposingFLPRTWebList.size() > 0) {
				
				for(List<IFLPLMCoreConnection> mxrelSet : exposingFLPRTWebList) {
					
					
					if(mxrelSet != null && mxrelSet.size() > 0) {
								
						for (IFLPLMCoreConnection fLPLMCoreConnection1 : mxrelSet) 
	                    {
							// The exposed port is saved before its connection is deleted, so the
							// descent can continue after removal.
							result = fLPLMCoreConnection1.getExposedFLPort();
							
							// The connection is reopened as a business object by its physical ID
							// so it can be removed.
							String connectionOID = ((IOxIdentifiable) fLPLMCoreConnection1.getPLMConnection()).getOxid().getPhysicalid();
							BusinessObject sourceBO = new BusinessObject(connectionOID);
							sourceBO.remove(iContext);
	                    }
					}
				}
				
			
			}
			
			String lportType = ((IOxIdentifiable) iSourcePort).getOxid().getType();
			// Only logical ports are deleted themselves. Other port types just lose their expose
			// connections.
			if(!lportType.isEmpty() && lportType.equals("RFLVPMLogicalPort")) {
				String portOID = ((IOxIdentifiable) iSourcePort).getOxid().getPhysicalid();
				BusinessObject sourceBO = new BusinessObject(portOID);
				sourceBO.remove(iContext);
			}
			
			// Order is connections, then this port, then one level down through the last exposed
			// port found.
			if(result != null)
			{
				concealExposedPort(iContext,result);
			}
	}

	
}
