/*
 * Offers static access to dseehw translations by forwarding every call to one shared resource
 * handler, which is created when the class loads.
 */
package com.lanvebex.catia.xapps.dseehw.utils;

import com.lanvebex.catia.xapps.dseehw.implementations.dseehwResourceHandler;
import com.lanvebex.enovia.xapps.exception.ENOXException;

public class DSEEHWNls {

    private static dseehwResourceHandler _dseehwResourceHandler = new dseehwResourceHandler();

    public static String getTranslation(Object context,String key, String... data)throws ENOXException {
        return _dseehwResourceHandler.getTranslation(context, key, data);
    }   
    
}
