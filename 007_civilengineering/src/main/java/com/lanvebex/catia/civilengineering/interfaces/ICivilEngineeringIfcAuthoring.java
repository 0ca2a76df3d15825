package com.lanvebex.catia.civilengineering.interfaces;

import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import java.util.Map;

/**
 * One shared instance is loaded by name through CivilEngineeringItfProvider. Both methods take the
 * IFC type name that selects the extension.
 */
public interface ICivilEngineeringIfcAuthoring {
	
	/**
	 * Delete ifc extension on an item
	 * @param context
	 * @param physicalIdInstance
	 * @param ifcTypeName
	 * @throws CivilEngineeringException
	 */
	public void deleteIfcExtensionOnItem(matrix.db.Context context, String physicalIdInstance, String ifcTypeName) throws CivilEngineeringException;
	/**
	 * Add an ifc extension on an item
	 * @param context
	 * @param physicalId
	 * @param ifcTypeName
	 * @param ifcAtts
	 * @throws CivilEngineeringException
	 */
	public void addIfcExtension(matrix.db.Context context, String physicalId, String ifcTypeName, Map<String, Object> ifcAtts) throws CivilEngineeringException;
}
