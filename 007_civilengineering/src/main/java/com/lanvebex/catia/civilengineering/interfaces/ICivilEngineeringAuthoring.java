package com.lanvebex.catia.civilengineering.interfaces;

import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;

import java.util.Hashtable;
import java.util.List;

/**
 * Authoring operations on civil items. Each takes a matrix.db.Context first and reports failure as
 * CivilEngineeringException. The attribute maps are Hashtables, so no key or value may be null.
 * One shared instance is created by name through CivilEngineeringItfProvider, so implementations
 * should keep no per-call state.
 */
public interface ICivilEngineeringAuthoring {
	/**
	 * Create a Civil Reference
	 * @param context
	 * @param classItf
	 * @param attributesMap
	 * @param interfaceItfs
	 * @return
	 * @throws CivilEngineeringException
	 */
	public String createCivilReference(matrix.db.Context context, IPLMDictionaryPublicClassItf classItf, Hashtable<IPLMDictionaryPublicAttributeItf,?> attributesMap, List<IPLMDictionaryPublicInterfaceItf> interfaceItfs)
																		throws CivilEngineeringException;
	
	/**
	 * Takes the same arguments as createCivilReference. The attribute map accepts any value type,
	 * while createCivilInstance requires Object values.
	 */
	public String createCivilRepReference(matrix.db.Context context, IPLMDictionaryPublicClassItf classItf, Hashtable<IPLMDictionaryPublicAttributeItf,?> attributesMap, List<IPLMDictionaryPublicInterfaceItf> interfaceItfs)
																		throws CivilEngineeringException;
	
	/**
	 * Create a civil instance below a parent instance
	 * @param context
	 * @param parentInstancePhysicalId
	 * @param instantiableTypeName
	 * @param attribMap
	 * @param interfaceItfs
	 * @return
	 * @throws CivilEngineeringException
	 */
	public String createCivilInstance(matrix.db.Context context, String parentInstancePhysicalId, String instantiableTypeName, Hashtable<IPLMDictionaryPublicAttributeItf, Object> attribMap, List<IPLMDictionaryPublicInterfaceItf> interfaceItfs)
																			throws CivilEngineeringException;
	
	/**
	 * Replace civil instance by the instance of the new reference
	 * @param context
	 * @param physicalIdInstanceToReplace
	 * @param physicalIdReference
	 * @return
	 * @throws CivilEngineeringException
	 */
	public String replaceCivilInstance(matrix.db.Context context, String physicalIdInstanceToReplace, String physicalIdReference) throws CivilEngineeringException;
	
	/**
	 * Delete a civil item
	 * @param context
	 * @param physicalId
	 * @throws CivilEngineeringException
	 */
	public void deleteCivilItem(matrix.db.Context context, String physicalId) throws CivilEngineeringException;
	
	/**
	 * Delete a civil instance
	 * @param context
	 * @param physicalIdInstance
	 * @throws CivilEngineeringException
	 */
	public void deleteCivilInstance(matrix.db.Context context, String physicalIdInstance) throws CivilEngineeringException;
}
