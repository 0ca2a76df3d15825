/*
 * Creates and deletes space assignments behind a license gate. createSpaceAssignments reads the
 * spaceAssignments array and, inside an ENOXTransaction, checks the license and caps the input at
 * 50 entries. It then turns each entry's object and space id and type into a
 * CATSpwSppConnectionPrepRecord, hands the list to the SPP connection manager and returns the
 * physical ids it reports. deleteSpaceAssignment, also in an ENOXTransaction, checks the license
 * and the id, deletes through DeleteWebServices and reads the report and status to choose between
 * an error and a success response. Both call checkLicense inside the transaction body and map
 * unexpected exceptions to 500 while passing ENOXException through.
 */
package com.lanvebex.catia.xapps.dsspp.V1.implementations;

import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionPrepRecord;
import com.lanvebex.catia.spw.pub.data.CATSpwSppConnectionResultRecord;
import com.lanvebex.catia.spw.pub.itf.CATSpwPubInterfaceServices;
import com.lanvebex.catia.xapps.dsspp.V1.utils.dssppJsonUtil;
import com.lanvebex.catia.xapps.dsspp.implementations.dssppResourceHandler;
import com.lanvebex.catia.xapps.dsspp.interfaces.IdssppAuthoring;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;
import com.lanvebex.rest.service.lifecycle.DeleteWebServices;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.LicenseUtil;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dssppAuthoringImpl implements IdssppAuthoring{

	private final XLogger _LOGGER = XLoggerFactory.getXLogger(dssppAuthoringImpl.class);
	
	/**
	 * This function is supposed to check the SAX license
	 */
	private boolean checkLicense(Context i_context) 
	{
		// Returns true as soon as any authorized product equals any of the four required names,
		// and both loops stop on the first match. With authorized X and CATSAXE_AP, SAX matches
		// nothing, then CATSAXE_AP matches at the second slot. A MatrixException is logged and
		// leaves the result false, so callers answer 400 as for a missing license.
		_LOGGER.info("checkSAXLicense");
		boolean ret = false;
		try {
			String[] authorizedProducts = LicenseUtil.getAuthorizedProducts(i_context, true);
			String[] requiredProducts = new String[] {"SAX", "CATSAXE_AP", "ENOSAXR_AP", "InternalDS"};
			for (int iReq = 0; (false == ret) && (iReq < requiredProducts.length); ++iReq) {
				String jsonInputId = requiredProducts[iReq];
				for (int iAuth = 0; (false == ret) && (iAuth < authorizedProducts.length); ++iAuth) {
					_LOGGER.info("dssppAuthoringImpl:checkLicense authorizedProducts " + iAuth + " : " + authorizedProducts[iAuth]);
					if (jsonInputId.equals(authorizedProducts[iAuth])) {
						ret = true;
					}
				}
			}
		} catch (MatrixException e2) {
			_LOGGER.error("Matrix Exception!! {}", e2.toString());
		}
		_LOGGER.info("ret: {}", ret);
		return ret;
	}

	/**
	 * Creates relations between one business object and one Space
	 * @param i_context
	 * @param ijson_input
	 * @return List<String>
	 * @throws ENOXException
	 */
	@Override
	public List<String> createSpaceAssignments(Context i_context, JsonObject ijson_input) throws ENOXException {
		_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments start");
		
		// Input JSON Object
		//---------------------------------------------------------------------
		//-- jsonArray_item[0] {
		//--					 object : {id : id , type : "object type"}, 
		//--                     space : {id : id , type : "space type"}
		//-- }
		JsonArray jsonArray_item = ijson_input.getJsonArray("spaceAssignments");
		// The array is read before the transaction starts. A missing key gives null, which is
		// logged as size 0 and rejected with 400 inside the body, after the license check.
		_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments input JSON size : "+(null == jsonArray_item ? 0 : jsonArray_item.size())+", Array : "+jsonArray_item);
		

		// The body runs when execute(i_context) calls onExecute, and its result, the list of
		// created physical ids, comes back untyped and is cast here.
		return (List<String>) new ENOXTransaction(true) {

			
			@Override
			public List<String> onExecute() throws ENOXException
			{
				dssppResourceHandler messageHandler = new dssppResourceHandler();

				// SAX License check
				if (false == checkLicense(i_context)) 
				{
		
					_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments checkSAX failed");
					throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), messageHandler.getTranslation(i_context, "SPPLicense.Error")); // Return here if no license
				}
				else {
					if(null == jsonArray_item)
					{
						throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), messageHandler.getTranslation(i_context, "SpaceAssignment.Create.JSONInputError"));
					}
					// Up to 50 entries are accepted. With 51 or more, the request fails before any
					// record is built, and the limit is passed into the translated message.
					if(50<jsonArray_item.size()) // Maximum input JSON size for Create space assignment
					{						
						throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), messageHandler.getTranslation(i_context, "SpaceAssignment.Create.MaxJSONInputError",new String[] {String.valueOf(50)})); // return if input JSON Object size exceeds 50
					}
					// Parse JSON
					//
					_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments Parse JSON");
					List<CATSpwSppConnectionPrepRecord> sppConPrepRecordList= new ArrayList<>();
					for(int i=0;i<jsonArray_item.size();i++)
					{
						JsonObject jsonSpaceAssignmentArray = jsonArray_item.getJsonObject(i);
						
						_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments jsonSpaceAssignmentArray["+i+"] : "+jsonSpaceAssignmentArray);
						
						
						// Every entry needs an object and a space, each with a string id and type.
						// Each value is fetched through dssppJsonUtil with the JSON type it must
						// have.
						JsonObject jsonFromObjectObject = (JsonObject) dssppJsonUtil.getValidJsonValueFromPayloadEntry(i_context, jsonSpaceAssignmentArray, "object", JsonValue.ValueType.OBJECT);
						JsonString jsonFromObjectId = (JsonString) dssppJsonUtil.getValidJsonValueFromPayloadEntry(i_context, jsonFromObjectObject, "id", JsonValue.ValueType.STRING);
						JsonString jsonFromObjectType = (JsonString) dssppJsonUtil.getValidJsonValueFromPayloadEntry(i_context, jsonFromObjectObject, "type", JsonValue.ValueType.STRING);
						JsonObject jsonToSpaceObject = (JsonObject) dssppJsonUtil.getValidJsonValueFromPayloadEntry(i_context, jsonSpaceAssignmentArray, "space", JsonValue.ValueType.OBJECT);
						JsonString jsonToSpaceId = (JsonString) dssppJsonUtil.getValidJsonValueFromPayloadEntry(i_context, jsonToSpaceObject, "id", JsonValue.ValueType.STRING);
						JsonString jsonToSpaceType = (JsonString) dssppJsonUtil.getValidJsonValueFromPayloadEntry(i_context, jsonToSpaceObject, "type", JsonValue.ValueType.STRING);
						_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments jsonFromObjectType : "+jsonFromObjectType+", jsonFromObjectId : "+jsonFromObjectId+", jsonToSpaceType : "+jsonToSpaceType+", jsonToSpaceId :"+jsonToSpaceId);
						
						
						// Argument order is object type, object id, space type, space id.
						sppConPrepRecordList.add(new CATSpwSppConnectionPrepRecord(jsonFromObjectType.getString(), jsonFromObjectId.getString(), jsonToSpaceType.getString(), jsonToSpaceId.getString()));
					}
					_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments sppConPrepRecordList size : "+sppConPrepRecordList.size());
					// Each loop pass adds one record, so only an empty input array reaches this
					// check.
					if(sppConPrepRecordList.isEmpty())
					{
						
						throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), messageHandler.getTranslation(i_context, "SpaceAssignment.Create.JSONInputError"));
					}
					
					//Create Space Assignment
					//
					_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments Create SPPConnections");
						try {
						
							// One call creates all connections, and the ids are returned in the
							// order of the result records.
							List<CATSpwSppConnectionResultRecord> resultRecordList = CATSpwPubInterfaceServices.getPubSPPConnectionManager().createSPPConnections(i_context, sppConPrepRecordList);
							_LOGGER.info("dssppAuthoringImpl:createSpaceAssignments createSpaceAssignment is done!! Size:{}",resultRecordList.size());
							List<String> pidList = new ArrayList<>();
							for (CATSpwSppConnectionResultRecord record:resultRecordList) 
							{
								pidList.add(record.getCreatedPhysicalId());
								_LOGGER.info("Id :{}", record.getCreatedPhysicalId());				
							}
							return pidList;
						}
						catch(ENOXException e)
						{
							// ENOXException is rethrown so its own status survives, while anything
							// else becomes 500.
							throw e;
						}
						catch (Exception e) 
						{
							
							throw new ENOXException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), e.getMessage(), e);
						}
					}
			
				}
	}.execute(i_context); 
}


	@Override
	public ENOXJsonObjectBuilder deleteSpaceAssignment(Context i_context, String i_pid) throws ENOXException
	{
				// Runs in its own ENOXTransaction, and every failure inside the body ends as
				// ENOXException. Status is 400 for the license check, an empty id and reported
				// delete errors, and 500 for anything else.
				_LOGGER.info("dssppAuthoringImpl:deleteSpaceAssignment start");
				_LOGGER.info("dssppAuthoringImpl:deleteSpaceAssignment i_pid : {}",i_pid);
				return (ENOXJsonObjectBuilder) new ENOXTransaction(true) {
				
				@Override
				public ENOXJsonObjectBuilder onExecute() throws ENOXException 
				{
					try
					{
						dssppResourceHandler messageHandler = new dssppResourceHandler();
	
						// SAX License check
						if (false == checkLicense(i_context)) 
						{
							_LOGGER.info("dssppAuthoringImpl:deleteSpaceAssignment checkSAX failed");
							throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), messageHandler.getTranslation(i_context, "SPPLicense.Error"));
						}
						
						// Delete SPPConnection Object
						if(ENOXMiscTools.isNullOrEmpty(i_pid))
							throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), messageHandler.getTranslation(i_context, "CRS.common.InternalError"));
							
						DeleteWebServices deleteWS = new DeleteWebServices();
						// The request has the shape {data:[{physicalid:i_pid}], options:[]},
						// meaning one object to delete and no options.
						JsonObject deleteObjectInput = Json.createObjectBuilder().add("data", Json.createArrayBuilder().add(Json.createObjectBuilder().add("physicalid", i_pid))).add("options", Json.createArrayBuilder()).build();
						
						JsonObject deleteObjectOutput = deleteWS.deleteObjects(i_context, deleteObjectInput);
						_LOGGER.info("dssppAuthoringImpl:deleteSpaceAssignment deleteObjects output : {}",deleteObjectOutput);
		   	
		    			JsonArray jaReport=deleteObjectOutput.getJsonArray("report");
		    			String strStatus=deleteObjectOutput.getString("status");
		    			
		    			// Deletion counts as failed if the report has any entry or the status is
		    			// anything but success. A missing report or status key raises an
		    			// exception, which the generic catch turns into 500.
		    			if(!jaReport.isEmpty()|| !strStatus.equals("success"))
		    			{
			    
							String strError = messageHandler.getTranslation(i_context, "SpaceAssignment.Delete.DeleteError");	
				    		// When present, the error text of the first report entry replaces the
				    		// translated default message.
				    		if(!jaReport.isEmpty())
				    		{
				    			JsonObject jsonReportObj = jaReport.getJsonObject(0);
				    			if (jsonReportObj != null)
				    				strError = jsonReportObj.getString("error");
				    		}
			    			throw new ENOXException(Response.Status.BAD_REQUEST.getStatusCode(), strError);
						}
						else
						{
							// If the delete has left no transaction active on the context, a new
							// one is started before the success response is returned.
							if ( false == i_context.isTransactionActive() )
							{
								i_context.start(true);
							}
							return ENOXMiscTools.getStandardResponseSuccess("Success");
						}
					}catch(ENOXException enoxe) {
						throw enoxe;
					}catch(Exception e) {
						throw new ENOXException(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode(), e.getMessage(), e);
					}

				}
		}.execute(i_context);


}}
