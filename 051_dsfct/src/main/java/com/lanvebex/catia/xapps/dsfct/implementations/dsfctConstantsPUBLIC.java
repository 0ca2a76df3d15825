/*
 * Holds the namespaced type names for functional items, instances, flows and interfaces as shared
 * string constants.
 */
package com.lanvebex.catia.xapps.dsfct.implementations;

/**
 * Constants file for related to Functional Service
 * 
 * 
 */
public interface dsfctConstantsPUBLIC {

    /**
     * Interface fields are implicitly public, static and final, so implementers read these names
     * without qualification.
     */
    String TYPE_FCT_ITEM                                                  = "dsfct:FctItem";

    String TYPE_FCT_INSTANCE                                              = "dsfct:FctInstance";

    String TYPE_FLOW_ITEM                                                 = "dsfct:FlowItem";

    String TYPE_FLOW_INSTANCE                                             = "dsfct:FlowInstance";

    String TYPE_FCT_INTERFACE                                             = "dsfct:Interface";
}
