// Stand-in for the platform's PLMxReferenceEntity: a reference, with the instances or connections an expand filled in.
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

public class PLMxReferenceEntity extends PLMxEntityDef {
    private final PLMxRefInstanceEntity[] refInstances;
    private final PLMxRepInstanceEntity[] repInstances;
    private final PLMxConnectionEntity[] connections;

    public PLMxReferenceEntity(String plmid, Map<String, Object> attributes, PLMxRefInstanceEntity[] refInstances,
            PLMxRepInstanceEntity[] repInstances, PLMxConnectionEntity[] connections) {
        super(plmid, attributes);
        this.refInstances = refInstances;
        this.repInstances = repInstances;
        this.connections = connections;
    }

    public PLMxRefInstanceEntity[] getRefInstances() {
        return refInstances;
    }

    public PLMxRepInstanceEntity[] getRepInstances() {
        return repInstances;
    }

    public PLMxConnectionEntity[] getConnections() {
        return connections;
    }
}
