/*
 * Reference-level operations that add children in batches and move existing ones. The three add
 * methods share one argument shape: an IBLParameters, a list of dictionary interfaces, an int, and
 * a list of attribute tables keyed by dictionary attribute. Each returns a list typed to what it
 * adds. The two move methods each take a single existing child and report a boolean.
 */
package com.lanvebex.catia.elelog.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;

import java.util.Hashtable;
import java.util.List;

public interface IEleLogEquipmentReference {

	/**
	 * Only the add methods limit their checked exceptions to CommonWebException.
	 */
	public List<IEleLogSingleConnector> addSingleConnectorPorts(IBLParameters parmas, List<IPLMDictionaryPublicInterfaceItf> list, int count, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iPLMDictionaryPublicAttributeItf) throws CommonWebException;

	public List<IEleLogShellConnector> addShellConnectorPorts(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfaces, int listInterfacesInt, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttribute) throws CommonWebException;

	public List<IEleLogGroundPin> addGroundPins(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfaces, int listInterfacesInt, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttribute) throws CommonWebException;

	/**
	 * Move methods also declare Exception, so any checked exception can reach the caller.
	 */
	public boolean moveGroundPin(IEleLogGroundPin iEleLogGroundPin) throws CommonWebException, Exception;

	public boolean moveConnector(IEleLogSingleConnector iEleLogSingleConnector)throws CommonWebException, Exception;

}
