// Stand-in for the platform's PLMxEntityDef: an entity by its PLMID (in the stand-in, its physicalid), with its attributes.
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

public class PLMxEntityDef {
    private final String plmid;
    private final Map<String, Object> attributes;

    public PLMxEntityDef(String plmid, Map<String, Object> attributes) {
        this.plmid = plmid;
        this.attributes = attributes;
    }

    public String getPLMIdentifier() {
        return plmid;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }
}
