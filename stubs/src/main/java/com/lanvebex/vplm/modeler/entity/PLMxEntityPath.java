// Stand-in for the platform's entity path of a semantic relation: its target is the PLMID of its last element.
package com.lanvebex.vplm.modeler.entity;

public class PLMxEntityPath {
    private final String target;

    public PLMxEntityPath(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
