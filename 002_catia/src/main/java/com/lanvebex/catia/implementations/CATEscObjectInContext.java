package com.lanvebex.catia.implementations;

import com.lanvebex.catia.itf.ICATEscConnexionStrategizer;
import com.lanvebex.catia.itf.ICATEscObjectInContext;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;

/**
 * Base holder for an object reached through a chain of connections: it keeps the context, the list
 * of connections leading to the target and the target object, and returns the stored list and
 * target through its getters.
 */
public abstract class CATEscObjectInContext implements ICATEscObjectInContext {

	/**
	 * Static, so one value is shared by every instance and subclass; it starts null and nothing in
	 * this class assigns it.
	 */
	public static ICATEscConnexionStrategizer _escConnexionStrategizer = null;
	protected List<INavBusConnection> _listNavBusConnection;
	protected INavBusObject _target;
	protected Context _ctx;

	public CATEscObjectInContext(Context context, List<INavBusConnection> _pListINavBusConnection, INavBusObject _pTarget)
			throws CommonWebException {

		// Input validation
		if (_pListINavBusConnection == null) {
			throw new CommonWebException("The input Working Form iNavBusConnection to create the Navigable Object is null");
		}
		if (context == null) {
			throw new CommonWebException("The input Context is null ");
		}

		this._listNavBusConnection = _pListINavBusConnection;
		// The target is not checked, so unlike the list and the context it may be null.
		this._target = _pTarget;
		this._ctx = context;
	}

	public List<INavBusConnection> getPathOfInstances() {
		return this._listNavBusConnection;
	}

	public INavBusObject getTarget() {
		return _target;
	}

}
