// Stand-in for the platform's Oxid: the identifier of an object or connection of the stand-in database.
package com.lanvebex.platform.model;

public class Oxid {
    private final String physicalid;

    public Oxid(String physicalid) {
        this.physicalid = physicalid;
    }

    public String getPhysicalid() {
        return physicalid;
    }

    @Override
    public String toString() {
        return physicalid;
    }
}
