package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogObjectAccessor;
import com.lanvebex.catia.elelog.model.services.EleLogConvertServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 *  Provides access to the logical objects from the multiple kind of  input : physical Id, IBusObject or IBusConnection.
 *
 */
public class EleLogObjectAccessor implements IEleLogObjectAccessor {

	/**
	 * Relation from a port to its owner
	 */
	static public final String BasePortRelation ="VPLMrel/PLMPort/V_Owner";
	
	/**
	 * Single ConnectorPort Constant
	 */
	static public final String BaseSIC= "EleLogicalSingleConnectorPort";
	
	/**
	 * Shell ConnectorPort Constant
	 */
	static public final String BaseShellConnector= "EleLogicalShellConnectorPort";
	
	/**
	 * GroundPin Port Constant
	 */
	static public final String BaseGroundPin= "EleLogicalGroundPin";
	
	
	/**
	 * Pin Port Constant
	 */
	static public final String  BasePin = "EleLogicalPin";

	/**
	 * Access the logical Objects from their physical Id
	 * @param context : user context
	 * @param iListIds :the list of physical Ids
	 * @return list of logical objects.
	 * @throws CommonWebException
	 */
	public List<Object> getEleLogObjectFromIds(Context context,List<String> iListIds) throws CommonWebException {
		// If the oxid lookup or the conversion fails, the error is printed and rethrown as a
		// CommonWebException.
		List<Object> result= null;
		// A null or empty id list is rejected with a bad-input error instead of returning an empty
		// result.
		if (null != iListIds && iListIds.size() != 0) {
			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			try{
				// The oxids are added in the same order as iListIds before the whole list is
				// converted in one call.
				List iListOxid = new ArrayList();
				for (String pid :iListIds)
					iListOxid.add(oxidService.getOxidFromPid(context, pid));
				// Convert the iBus objects into logical objects
				result =(List<Object>) EleLogConvertServices.getEleLogConvertServices().convertToEleLogObject(context, iListOxid);	
			}catch(CommonWebException ex)
			{
				// The error is printed and rethrown. One failing pid therefore fails the
				// whole call.
				ex.printStackTrace();
				throw ex;
			}catch (MatrixException ex)
			{
				ex.printStackTrace();
				throw new CommonWebException(CommonWebException.badInput_ErrorCode,new String[]{"iListIds"},ex.getMessage());
			}
	    } else {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode,new String[]{"iListIds"},"iListIds is null");
		}
		return result;
	}
	
	/**
	 * Access the logical Objects from their iBuObject
	 * @param context : user context
	 * @param iList : the list of INavBusObject
	 * @return list of logical objects.
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	public List<Object> getEleLogObjectFromNavBusObject(Context context,List<INavBusObject> iList) throws CommonWebException, MatrixException {
		List<Object> result= null;
		// There is no null or empty check here, unlike getEleLogObjectFromIds, and conversion
		// exceptions reach the caller.
		result= (List<Object>) EleLogConvertServices.getEleLogConvertServices().convertToEleLogObject(context, iList);
		return result;
	}

	/**
	 * Access the logical Objects from their iBusConnection
	 * @param context : user context
	 * @param iList : the list of IBusConnection
	 * @return list of logical objects.
	 * @throws CommonWebException
	 * @throws MatrixException
	 */
	public List<Object>  getEleLogObjectFromNavBusConnection(Context context,List<INavBusConnection> iList) throws CommonWebException, MatrixException {
		List<Object> result= null;
		// This behaves like getEleLogObjectFromNavBusObject, but for connections. Exceptions
		// propagate, and there is no input check.
		result= (List<Object>) EleLogConvertServices.getEleLogConvertServices().convertToEleLogObject(context, iList);
		return result;
	}
	

	

}
