/*
 * Shell-connector operations that add single connectors or ground pins in batches and move
 * existing ones. Each takes an INavBusObject as its last argument. For the add methods it follows
 * the usual IBLParameters, dictionary interface list, int and attribute-table list.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;

public interface IEleLogShellConnector{

	/**
	 * Returns the created single connectors as a list. The throws clause includes Exception, so
	 * any checked exception may surface.
	 */
	public List<IEleLogSingleConnector> addSingleConnector(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfaces, int listInterfacesInt, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttributes, INavBusObject iNavBusObject) throws CommonWebException, Exception;

	public List<IEleLogGroundPin> addGroundPins(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfaces, int listInterfacesInt, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttributes, INavBusObject iNavBusObject) throws CommonWebException, Exception;

	/**
	 * Move methods pair the child being moved with an INavBusObject and return a boolean.
	 */
	public boolean moveGroundPin(IEleLogGroundPin iEleLogGroundPin, INavBusObject iNavBusObject) throws CommonWebException, Exception;

	public boolean moveConnector(IEleLogSingleConnector iEleLogSingleConnector, INavBusObject iNavBusObject) throws CommonWebException, Exception;

}
