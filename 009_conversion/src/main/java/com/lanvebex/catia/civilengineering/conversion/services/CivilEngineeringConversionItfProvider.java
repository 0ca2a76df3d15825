/*
 * Lazily creates one shared conversion-services object by reflection from a class name and caches
 * it in a static field for later calls.
 */
package com.lanvebex.catia.civilengineering.conversion.services;

import com.lanvebex.catia.civilengineering.conversion.interfaces.ICivilEngineeringConversionServices;

public class CivilEngineeringConversionItfProvider {
	private	static	final	String	civilEngineeringConversionImpl	=	"com.lanvebex.catia.civilengineering.conversion.implementations.CivilEngineeringConversionServicesImpl";

	private	static	ICivilEngineeringConversionServices		_CivilEngineeringConversionItf	=	null;

	public	static synchronized ICivilEngineeringConversionServices	getCivilEngineeringConversionServicesItf() throws Exception
	{
		if (_CivilEngineeringConversionItf == null)
		{
			try
			{
				// The named class needs an accessible no-argument constructor and must implement
				// the interface, or this cast fails.
				_CivilEngineeringConversionItf = (ICivilEngineeringConversionServices) (Class.forName(CivilEngineeringConversionItfProvider.civilEngineeringConversionImpl).getDeclaredConstructor().newInstance());
			}
			catch (Exception	e)
			{
				// On failure the field stays null, so the next call tries again.
				throw e;
			}
		}
		return _CivilEngineeringConversionItf;
	}
}
