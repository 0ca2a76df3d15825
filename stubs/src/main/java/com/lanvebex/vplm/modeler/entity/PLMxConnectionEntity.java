// Stand-in for the platform's PLMxConnectionEntity: a PLM connection, its modeler (package) and its semantic relations.
package com.lanvebex.vplm.modeler.entity;

import java.util.Map;

public class PLMxConnectionEntity extends PLMxEntityDef {
    private final String modeler;
    private final PLMxSemanticRelation[] relations;

    public PLMxConnectionEntity(String plmid, Map<String, Object> attributes, String modeler, PLMxSemanticRelation[] relations) {
        super(plmid, attributes);
        this.modeler = modeler;
        this.relations = relations;
    }

    public String getConnectionModeler() {
        return modeler;
    }

    public PLMxSemanticRelation[] getRelations() {
        return relations;
    }
}
