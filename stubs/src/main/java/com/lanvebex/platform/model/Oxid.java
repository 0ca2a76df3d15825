// Stand-in for the platform's Oxid: the identity of an object or connection (its physical id, type and kind).
package com.lanvebex.platform.model;

import matrix.util.MatrixException;

public class Oxid {
    private final String physicalId;
    private final String type;
    private final BaseKind kind;

    public Oxid(String physicalId, String type, BaseKind kind) throws MatrixException {
        if (physicalId == null || physicalId.isEmpty()) {
            throw new MatrixException("an oxid needs a physical id");
        }
        this.physicalId = physicalId;
        this.type = type;
        this.kind = kind;
    }

    public String getId() {
        return physicalId;
    }

    public String getPhysicalid() {
        return physicalId;
    }

    public String getType() {
        return type;
    }

    public BaseKind getKind() {
        return kind;
    }

    @Override
    public String toString() {
        return physicalId;
    }
}
