package com.lanvebex.catia.xapps.dsfct.util;

import com.lanvebex.catia.xapps.dsfct.implementations.dsfctResourceHandlerPUBLIC;
import com.lanvebex.enovia.xapps.exception.ENOXException;

/**
 * dsfctNLS class related to translated resources
 *
 * 
 */
public abstract class dsfctNLS {

	/**
	 * This handler is separate from the factory's, but both read the same dsfctPUBLIC corpus.
	 */
	private static dsfctResourceHandlerPUBLIC _dsfctResourceHandlerPUBLIC = new dsfctResourceHandlerPUBLIC();

	/**
         * @method dsfctPUBLICgetTranslation
         * <b>DESCRIPTION      </b> This method is used to determine the string resource for the key specified
         * 
         * @param  context - context of the user
         * 
         * @param  key  (String) - I - Key of the string whose value is needed.
         * 
         * @param  params (String) - I - strings that are to be included at various pointers.
         * 
         * @return resourceMessage (String) - O - String value for the key passed in user locale
         * 
         * @throws  ENOXException
         */
	public static String dsfctPUBLICgetTranslation(Object context, String key, String... params) throws ENOXException{
		// Params are forwarded as the varargs array. A call without params passes on an empty
		// array.
		return _dsfctResourceHandlerPUBLIC.getTranslation(context, key ,params);
	}
}
