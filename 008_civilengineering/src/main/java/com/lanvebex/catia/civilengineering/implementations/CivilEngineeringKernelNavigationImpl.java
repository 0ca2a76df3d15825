/*
 * Reports whether a named extension interface is on a business object by delegating to the kernel
 * check, which yields false rather than throwing when the object cannot be read.
 */
package com.lanvebex.catia.civilengineering.implementations;

import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringKernelNavigation;
import com.lanvebex.catia.civilengineering.kernel.CivilEngineeringKernelNavigationServices;

import matrix.db.Context;

public class CivilEngineeringKernelNavigationImpl implements ICivilEngineeringKernelNavigation
{
	public boolean isExtensionOnObject(Context ctx, String boid, String extensionName) 
	{
		return CivilEngineeringKernelNavigationServices.checkIfExtensionIsOnObject(ctx, boid, extensionName);
	}
}
