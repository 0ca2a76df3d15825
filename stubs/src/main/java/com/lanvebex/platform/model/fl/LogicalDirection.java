// Stand-in for the platform's LogicalDirection: the direction of a logical port.
package com.lanvebex.platform.model.fl;

public enum LogicalDirection {
    IN, OUT, INOUT, NO_DIRECTION;

    /** The direction of its code, 1 to 4. */
    public static LogicalDirection valueOf(int code) {
        if (code < 1 || code > values().length) {
            throw new IllegalArgumentException("no logical direction " + code);
        }
        return values()[code - 1];
    }
}
