/*
 * Creates equipment, net and net group references in two argument styles. One takes a map from
 * String keys to lists of attribute tables. The other takes a String symbol, a single list of
 * attribute tables and a count. Every method also takes a database Context, IBLParameters, a list
 * of dictionary interfaces and an int elementModificationKey. Each returns a list and throws only
 * CommonWebException.
 */
package com.lanvebex.catia.elelog.model.itf.factory;

import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetReference;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

public interface IEleLogReferenceFactory {

	/**
	 * Map-based form: elementModificationKey comes last, after the attribute map.
	 */
	List<IEleLogEquipmentReference> CreateEquipmentReferences(Context currentContext, IBLParameters iBLParameters,List<IPLMDictionaryPublicInterfaceItf> listInterfacesEquipments, HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> alEquipmentsEleLogAttr, int elementModificationKey) throws CommonWebException;

	List<IEleLogNetReference> CreateNetReferences(Context currentContext, IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> alNetsEleLogDicoElemExts, HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> alNetsEleLogAttr, int elementModificationKey) throws CommonWebException;

	/**
	 * Symbol-based form: elementModificationKey sits before the attribute list and count. Both are
	 * int, so passing them in swapped order still compiles.
	 */
	List<IEleLogNetReference> CreateNetReferences(Context currentContext, String symStdNetRef, IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfacesNets, int elementModificationKey, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrNet, int count) throws CommonWebException;

	/**
	 * Same symbol-based shape as the net overload, returning net group references instead.
	 */
	List<IEleLogNetGroupReference> CreateNetGroupReferences(Context currentContext, String symStdNetGroupRef, IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfacesNets, int elementModificationKey, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrNet, int count) throws CommonWebException;

	/**
	 * Map-based form. Java picks between the two overloads by argument types: a String second
	 * argument selects the symbol-based one.
	 */
	List<IEleLogNetGroupReference> CreateNetGroupReferences(Context currentContext, IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfacesNets, HashMap<String, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>> attrNet, int elementModificationKey)throws CommonWebException;

	/**
	 * Symbol-based equipment overload, with the same parameter order and int pairing as the net
	 * and net group forms.
	 */
	List<IEleLogEquipmentReference> CreateEquipmentReferences(Context currentContext, String symStdNetRef, IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> listInterfacesNets, int elementModificationKey, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrNet, int count)throws CommonWebException;

}
