/*
 * Represents one iteration as an SHistoryElement plus a link to the SBranch that owns it, which
 * SBranch sets after reading it from JSON.
 */
package com.lanvebex.catia.mbse.history;

import com.lanvebex.catia.mbse.util.SVersion;

/**
 * Iteration information deserialized
 */
public class SIteration extends SHistoryElement {
    private SBranch parentBranch;

    public SIteration() {
        super();
    }

    public SIteration(final SVersion version) {
        super(version);
    }

    public SBranch getParentBranch() {
        return parentBranch;
    }

    public void setParentBranch(final SBranch parentBranch) {
        this.parentBranch = parentBranch;
    }
}
