// Stand-in for the platform's PLMxRepresentationEntity.
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

public class PLMxRepresentationEntity extends PLMxEntityDef {
    public PLMxRepresentationEntity(String plmid, Map<String, Object> attributes) {
        super(plmid, attributes);
    }
}
