/*
 * Defines the type names for items and their instances; FLDataAccess uses the item type as the
 * default whenever no specialized type is supplied.
 */
package com.lanvebex.catia.xapps.dslog.implementations;

public interface dslogConstantsPUBLIC {
    // types
    
    static final String TYPE_LOG_ITEM = "dslog:LogItem";
    static final String TYPE_LOG_INSTANCE = "dslog:LogInstance";
}
