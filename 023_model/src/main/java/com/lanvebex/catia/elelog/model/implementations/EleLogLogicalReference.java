/*
 * Wraps the navigable bus object of an electrical logical reference and builds or lists the
 * connections beneath it. instantiateELeLogReference takes another object's bus object through
 * INavBusObjectAccessor and inserts a connection between it and this reference through the
 * connection authoring services. getEquipmentInstances walks this object's children and wraps the
 * logical equipment instances among them. Both methods work in the context kept per instance, and
 * they log or print failures and return null instead of throwing.
 */
package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentInstance;
import com.lanvebex.catia.elelog.model.itf.IEleLogLogicalReference;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class EleLogLogicalReference implements IEleLogLogicalReference, INavBusObjectAccessor {
	
	protected List<INavBusConnection> _children;
	private INavBusObject _NavBusObject = null;
	private IConnectionAuthoringServices connectionAuthoringServices;
	/**
	 * Static, so each construction overwrites this shared context; the methods here use _ownCtx
	 * instead.
	 */
	public static Context  _ctx = null;
	private Context _ownCtx = null;
	protected static final XLogger _logger = XLoggerFactory.getXLogger("CATEscModeler");

	/**
	 * Rejects a null object or context before any field is set.
	 */
	public EleLogLogicalReference(Context ctx, INavBusObject pointedNavBusObject) throws CommonWebException{
		if(pointedNavBusObject == null){
			throw new CommonWebException("The input Working Form Oxid to create the Navigable Object is null");
		}
		if(ctx == null){
			throw new CommonWebException("The input Context is null ");
		}
		_children = new ArrayList<INavBusConnection>();
		_NavBusObject = pointedNavBusObject;
		_ctx = ctx;
		_ownCtx = ctx;
	}

	/**
	 * Returns null when iEleLogReference is not an INavBusObjectAccessor, when its bus object is
	 * null, or when the insert throws CommonWebException.
	 */
	public INavBusConnection instantiateELeLogReference(String iPrimaryFLInstanceType, Object iEleLogReference, Hashtable<IPLMDictionaryPublicAttributeItf, Object> iAttributeMap) {

		INavBusConnection iNavBusConnection = null;
		INavBusObject iNavBusObj = null;
		if (iEleLogReference instanceof INavBusObjectAccessor) {
			iNavBusObj = ((INavBusObjectAccessor)iEleLogReference).getNavBusObject();
			if(null == iNavBusObj) {
				_logger.error(EleLogLogicalReference.class.getSimpleName()+".instantiateELeLogReference : iEleLogReference instanceof INavBusObjectAccessor BUT NavBus null :( ===");
			} else {
				_logger.info(EleLogLogicalReference.class.getSimpleName()+".instantiateELeLogReference : iEleLogReference instanceof INavBusObjectAccessor :) ===");
			}
		}
	else {
		_logger.error(EleLogLogicalReference.class.getSimpleName()+".instantiateELeLogReference : iEleLogReference NOT MATCHED as INavBusObjectAccessor :( ===");
	}
		
		if (iNavBusObj != null) {
			Hashtable<String, List<String>> iConnectionInterfaceMap = new Hashtable<String, List<String>>();
			// A null primary type leaves the interface map empty instead of adding a list under
			// the key.
			if(null != iPrimaryFLInstanceType){
				ArrayList<String> iPrimaryInstanceTypeList = new ArrayList <String>();
				iPrimaryInstanceTypeList.add(iPrimaryFLInstanceType);
				iConnectionInterfaceMap.put("FL_INSTANCE_PRIMARY_TYPE_LIST", iPrimaryInstanceTypeList);
			}
			
			try {
				_logger.info(EleLogLogicalReference.class.getSimpleName()+".instantiateELeLogReference : calling connectionAuthoringServices.insert(...) ===");
				connectionAuthoringServices = AuthoringServicesProvider.getConnectionAuthoringServices();
				// This reference's bus object goes first and the target's second, with the
				// attribute map and the primary-type list passed through.
				iNavBusConnection = connectionAuthoringServices.insert(_ownCtx, _NavBusObject, iNavBusObj,
						null, null, iAttributeMap, null, iConnectionInterfaceMap);
			} catch (CommonWebException e) {
				e.printStackTrace();
			}
		}

		return iNavBusConnection;
	}

	/**
	 * Returns null, not an empty list, when there are no children or when listing them fails.
	 */
	public List<IEleLogEquipmentInstance> getEquipmentInstances() {
		List<IEleLogEquipmentInstance> iEleLogInstanceList = null;
		try {
			List<INavBusConnection> iNavBusConnectionList = _NavBusObject.listChildren();
			if(iNavBusConnectionList != null && iNavBusConnectionList.size() > 0){
				iEleLogInstanceList = new ArrayList<IEleLogEquipmentInstance>();
				for(INavBusConnection iNavBusConnection:iNavBusConnectionList){
					// Each child must also be IOxIdentifiable for this cast to succeed.
					String iConnectionType = ((IOxIdentifiable)iNavBusConnection).getOxid().getType();
					// The type match ignores case, so of two children typed
					// EnsLogicalEquipmentInst and anything else, only the first is wrapped.
					if(iConnectionType.equalsIgnoreCase("EnsLogicalEquipmentInst")){
						IEleLogEquipmentInstance iElelogEquipmentInstance = new EleLogEquipmentInstance(_ownCtx, iNavBusConnection);
						iEleLogInstanceList.add(iElelogEquipmentInstance);
					}
				}
			}
		} catch (CommonWebException e) {
					e.printStackTrace();
		}


		return iEleLogInstanceList;
	}
	
	/**
	 * Retrieve the NavigableBusObject info.
	 */
	@Override
	public INavBusObject getNavBusObject() {
		return _NavBusObject ;
	}

}
