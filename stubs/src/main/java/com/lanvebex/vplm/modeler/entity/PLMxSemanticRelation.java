// Stand-in for the platform's PLMxSemanticRelation: a role and the path it points along.
package com.lanvebex.vplm.modeler.entity;

public class PLMxSemanticRelation {
    private final String role;
    private final PLMxEntityPath path;

    public PLMxSemanticRelation(String role, PLMxEntityPath path) {
        this.role = role;
        this.path = path;
    }

    public String getRole() {
        return role;
    }

    public PLMxEntityPath getEntityPath() {
        return path;
    }
}
