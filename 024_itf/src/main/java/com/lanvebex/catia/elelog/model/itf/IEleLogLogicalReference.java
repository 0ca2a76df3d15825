/*
 * Creates a connection from a type string, a parent and an attribute table, and lists equipment
 * instances.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import java.util.Hashtable;
import java.util.List;

public interface IEleLogLogicalReference {

	/**
	 * Declares no checked exceptions, and the parent is typed as plain Object.
	 */
	INavBusConnection instantiateELeLogReference(String type, Object parent, Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes);

	List<IEleLogEquipmentInstance> getEquipmentInstances();

}
