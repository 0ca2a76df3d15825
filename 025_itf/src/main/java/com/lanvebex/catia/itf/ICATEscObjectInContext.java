/*
 * Describes an object reached through a list of instance connections, with its target bus object.
 * It also declares operations to expose or conceal a port and to connect to another such object.
 */
package com.lanvebex.catia.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.util.MatrixException;

public interface ICATEscObjectInContext {

	/**
	 * These three operations may throw any Exception, while the two getters declare no checked
	 * exceptions.
	 */
	boolean exposePort() throws CommonWebException, MatrixException, Exception;
	boolean connectTo(ICATEscObjectInContext obj) throws CommonWebException, MatrixException, Exception;
	boolean concealPort() throws CommonWebException, MatrixException, Exception;
	List<INavBusConnection> getPathOfInstances();
	INavBusObject getTarget();
	
}
