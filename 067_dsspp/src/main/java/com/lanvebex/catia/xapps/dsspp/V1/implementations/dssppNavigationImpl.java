/*
 * Finds the space assignments of up to 50 input physical ids and reports which ids belong to none.
 * The input array becomes a StringList before the ENOXTransaction starts. Inside it, the SPP
 * connection manager navigates the connections, and each distinct owner becomes one member entry
 * whose object and space come from dssppModelerUtil. Every input id missing from the from and to
 * ids of those owners' first records is listed as a nonmember. The response is 200, or 207 when
 * nonmembers exist, with the JSON as a string entity.
 */
package com.lanvebex.catia.xapps.dsspp.V1.implementations;

import com.lanvebex.catia.spw.pub.data.CATSpwNavigationResultRecord;
import com.lanvebex.catia.spw.pub.itf.CATSpwPubInterfaceServices;
import com.lanvebex.catia.spw.pub.itf.ICATSpwPubSPPConnectionManager;
import com.lanvebex.catia.xapps.dsspp.V1.utils.dssppModelerUtil;
import com.lanvebex.catia.xapps.dsspp.implementations.dssppResourceHandler;
import com.lanvebex.catia.xapps.dsspp.interfaces.IdssppNavigation;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXERKernelTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXExceptionER;

import jakarta.json.JsonArray;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dssppNavigationImpl implements IdssppNavigation{
	private final XLogger _LOGGER = XLoggerFactory.getXLogger(dssppNavigationImpl.class);
	


	@Override
	public Response navigateSpaceAssignments(Context i_context, JsonArray ijson_input) throws ENOXException {
		_LOGGER.info("dssppNavigationImpl:navigateSpaceAssignments start");
		
		JsonArray jsonArray_SpaceAssignments= ijson_input;
		_LOGGER.info("dssppNavigationImpl:navigateSpaceAssignments ijson_input size : "+jsonArray_SpaceAssignments.size()+", Array : "+jsonArray_SpaceAssignments);
		
		// The conversion happens outside the transaction so the final list can be used in
		// onExecute. The 50-entry limit is only checked inside it.
		final StringList listInputId = ENOXERKernelTools.getStringListFromJsonArray(jsonArray_SpaceAssignments);
		_LOGGER.info("dssppNavigationImpl:navigateSpaceAssignments listInputId : "+listInputId);
		
		return (Response) new ENOXTransaction(true) {

			
			@Override
			public Response onExecute() throws ENOXException
			{
				dssppResourceHandler messageHandler = new dssppResourceHandler();
				if(50<listInputId.size()) // Maximum input JSON size for Navigate space assignment
				{
					
					throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), messageHandler.getTranslation(i_context, "SpaceAssignment.Navigate.MaxJSONInputError",new String[] {String.valueOf(50)})); // return if input JSON Object size exceeds 50
				}
				
				ENOXJsonObjectBuilder json = new ENOXJsonObjectBuilder();
				Integer statusCode =Response.Status.OK.getStatusCode();
				try
				{
					
				ICATSpwPubSPPConnectionManager connectionMgr = CATSpwPubInterfaceServices.getPubSPPConnectionManager();
				_LOGGER.info("dssppNavigationImpl:createSpaceAssignments ICATSpwPubSPPConnectionManager.navigateSPPConnections");
				List<CATSpwNavigationResultRecord> listResult= connectionMgr.navigateSPPConnections(i_context, listInputId);
				
				_LOGGER.info("dssppNavigationImpl:navigateSpaceAssignments listResult.size() : {}",listResult.size());
				
				
				List<String> listOwnerPhysicalId = new ArrayList<>();
				List<String> listFoundPhysicalId = new ArrayList<>();
				List<String> listNonMembers = new ArrayList<>();
				
				ENOXJsonArrayBuilder jsonResultArray = new ENOXJsonArrayBuilder();
				ENOXJsonArrayBuilder jsonNonMemberArray = new ENOXJsonArrayBuilder();
				int intResultArray = 0;
				
				for(int iRecord=0; iRecord <listResult.size();iRecord++)
				{
					CATSpwNavigationResultRecord navigationResultRecord=listResult.get(iRecord);
					
					_LOGGER.info(  "dssppNavigationImpl:navigateSpaceAssignments " +"iRecord["+iRecord+"] " 
							+ "getFromPhysicalId : "+navigationResultRecord.getFromPhysicalId()
							+", getOwnerType : "+navigationResultRecord.getOwnerType()
							+", getOwnerPhysicalId : "+navigationResultRecord.getOwnerPhysicalId()
							+", getToPhysicalId : "+navigationResultRecord.getToPhysicalId()
							+", getToType : "+navigationResultRecord.getToType()
							+", getToKind "+navigationResultRecord.getToKind()
							);
					
					String strOwnerPhysicalId = navigationResultRecord.getOwnerPhysicalId();
					
					// Records are grouped by owner, and only the first record of each owner adds
					// to the members and the found ids. The from and to ids of later records with
					// the same owner are therefore not counted as found.
					if(!listOwnerPhysicalId.contains(strOwnerPhysicalId))
					{
						listOwnerPhysicalId.add(strOwnerPhysicalId);
						listFoundPhysicalId.add(navigationResultRecord.getFromPhysicalId());
						listFoundPhysicalId.add(navigationResultRecord.getToPhysicalId());
						
						// Entry 0 is placed under object and entry 1 under space, so a list
						// shorter than two ends in a 500.
						List<ENOXJsonObjectBuilder> resultListJsonObject = dssppModelerUtil.getConnectedObjectsFromSpaceAssignment(i_context, strOwnerPhysicalId);
						_LOGGER.info("dssppNavigationImpl:navigateSpaceAssignments resultListJsonObject : {}",resultListJsonObject);
						ENOXJsonObjectBuilder jsonObjectFound = new ENOXJsonObjectBuilder();
						jsonObjectFound.add("id", strOwnerPhysicalId);
						jsonObjectFound.add("object", resultListJsonObject.get(0));
						jsonObjectFound.add("space", resultListJsonObject.get(1));
						jsonResultArray.add(jsonObjectFound);
						intResultArray++;
					}
					
				}
			
				
				// totalItems counts distinct owners, not navigation records.
				json.add("totalItems", intResultArray);
				json.add("member", jsonResultArray);
				
				//add nonmember to listJsonArray 
				for(int i=0;i<listInputId.size();i++)
				{
					// Example: inputs A and B with one record owned by S, from A to X, give found
					// ids A and X. B becomes a nonmember and the status turns to 207.
					if(!listFoundPhysicalId.contains(listInputId.get(i)))
					{
						listNonMembers.add(listInputId.get(i));
						jsonNonMemberArray.add(listInputId.get(i));
					}
				}
				if(0 < listNonMembers.size())
				{
					// Multi-Status when some inputs were not found
					statusCode =207;
					json.add("totalNonmembers", listNonMembers.size());
					json.add("nonmembers", jsonNonMemberArray);
				}
				
				Response.ResponseBuilder rsc = Response.status(statusCode);
				rsc.entity(json.getJSONObjectString());
				
				return rsc.build();
				}catch(ENOXExceptionER e) {
					throw new ENOXException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), e.getMessage(), e);
					
				} catch(ENOXException enoxe) {
					throw enoxe;
				}catch(Exception e) {
					throw new ENOXException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), e.getMessage(), e);
				}
				

			}
	}.execute(i_context); 
}}
