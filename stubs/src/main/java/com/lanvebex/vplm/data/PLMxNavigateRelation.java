// Stand-in for the platform's PLMxNavigateRelation: one step of a navigation, from one type to another.
package com.lanvebex.vplm.data;

public class PLMxNavigateRelation {
    public final int step;
    public final String from;
    public final String to;
    public final int kind;

    public PLMxNavigateRelation(int step, String from, String to, int kind) {
        this.step = step;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    public PLMxNavigateRelation(int step, String from, String to) {
        this(step, from, to, 0);
    }
}
