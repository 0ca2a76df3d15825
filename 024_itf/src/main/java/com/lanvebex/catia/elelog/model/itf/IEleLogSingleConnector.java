/*
 * Single-connector operations that add pins or ground pins in batches and move existing ones. Each
 * takes an INavBusObject as its last argument. For the add methods it follows the IBLParameters,
 * dictionary interface list, int and attribute-table list.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Hashtable;
import java.util.List;

public interface IEleLogSingleConnector{

	/**
	 * Returns the created pins as a list. Exception in the throws clause means callers handle any
	 * checked exception.
	 */
	public List<IEleLogPin> addPins(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfaces, int listInterfacesInt, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttributes, INavBusObject iNavBusObject) throws CommonWebException, Exception;
	
	public List<IEleLogGroundPin> addGroundPins(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfaces, int listInterfacesInt, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttributes, INavBusObject iNavBusObject) throws CommonWebException, Exception;
	
	public boolean moveGroundPin(IEleLogGroundPin iEleLogGroundPin, INavBusObject iNavBusObject) throws CommonWebException, Exception;
	
	/**
	 * Move methods take the pin and an INavBusObject and return a boolean.
	 */
	public boolean movePin(IEleLogPin iEleLogPin, INavBusObject iNavBusObject) throws CommonWebException, Exception;

}
