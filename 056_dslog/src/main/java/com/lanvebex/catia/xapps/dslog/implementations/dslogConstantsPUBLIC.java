/*
 * String names of the dslog schema types, each prefixed "dslog:", for log items and instances,
 * type items and instances, and interfaces.
 */
package com.lanvebex.catia.xapps.dslog.implementations;

public interface dslogConstantsPUBLIC {
    String TYPE_LOG_ITEM = "dslog:LogItem";
    String TYPE_LOG_INSTANCE = "dslog:LogInstance";
    String TYPE_SystemType_ITEM = "dslog:TypeItem";
    String TYPE_SystemType_INSTANCE = "dslog:TypeInstance";
    String TYPE_LOG_INTERFACE = "dslog:Interface";
}
