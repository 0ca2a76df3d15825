/*
 * Loads one shared strategizer factory by reflection from a class name and keeps it in a static
 * field.
 */
package com.lanvebex.catia.itf.provider;

import com.lanvebex.catia.itf.ICATEscStrategizerFactory;
import com.lanvebex.platform.model.CommonWebException;

public class CATEscStrategizerProvider {

	private static ICATEscStrategizerFactory _StrategizerFactory = null;
	/**
	 * Synchronized so that concurrent first calls create only one instance. After the first
	 * success, className is ignored and the cached factory is returned.
	 */
	public static synchronized ICATEscStrategizerFactory getStrategizerFactory(String className) throws CommonWebException
	{
		if(null == _StrategizerFactory)
		{
			try {
				_StrategizerFactory = (ICATEscStrategizerFactory) Class.forName(className).newInstance();
			} catch (Exception e) {
				// Any failure, such as a missing class or a failed cast, is wrapped; the field
				// stays null, so a later call tries again.
				throw new CommonWebException(e.getMessage(), e);
			}
		}
		return _StrategizerFactory;
	}
}
