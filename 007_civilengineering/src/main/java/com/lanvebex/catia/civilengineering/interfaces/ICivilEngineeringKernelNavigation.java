package com.lanvebex.catia.civilengineering.interfaces;

/**
 * Unlike the other civil interfaces, isExtensionOnObject declares no checked exception.
 */
public interface ICivilEngineeringKernelNavigation {
	/**
	 * Return true if the given extension is present on the item
	 * 
	 * @param context
	 * @param physicalIdInstance
	 * @param extensionName
	 * @return
	 */
	public boolean isExtensionOnObject(matrix.db.Context context, String physicalIdInstance, String extensionName);
}
