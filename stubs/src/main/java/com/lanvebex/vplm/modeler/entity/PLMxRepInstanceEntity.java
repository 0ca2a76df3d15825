// Stand-in for the platform's PLMxRepInstanceEntity: an instance of a representation under its reference.
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

public class PLMxRepInstanceEntity extends PLMxEntityDef {
    private final String representation;

    public PLMxRepInstanceEntity(String plmid, Map<String, Object> attributes, String representation) {
        super(plmid, attributes);
        this.representation = representation;
    }

    public String getRepPLMIdentifier() {
        return representation;
    }
}
