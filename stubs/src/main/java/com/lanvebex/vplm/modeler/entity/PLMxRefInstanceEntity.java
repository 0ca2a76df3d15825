// Stand-in for the platform's PLMxRefInstanceEntity: an instance of a reference under its parent.
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

public class PLMxRefInstanceEntity extends PLMxEntityDef {
    private final String reference;

    public PLMxRefInstanceEntity(String plmid, Map<String, Object> attributes, String reference) {
        super(plmid, attributes);
        this.reference = reference;
    }

    public String getRefPLMIdentifier() {
        return reference;
    }
}
