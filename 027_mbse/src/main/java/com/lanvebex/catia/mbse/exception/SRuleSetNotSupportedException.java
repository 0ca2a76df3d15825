package com.lanvebex.catia.mbse.exception;

/**
 * Thrown when selective modification is impossible according to current rule
 * sets
 *
 */
public class SRuleSetNotSupportedException extends Exception {
    /**
     * The fixed serialVersionUID keeps serialized instances readable across builds, since this is
     * a plain checked exception.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new exception
     */
    public SRuleSetNotSupportedException() {
        // Without a message, getMessage returns null for this exception.
        super();
    }

    /**
     * Creates a new exception with a details message
     *
     * @param message exception details
     */
    public SRuleSetNotSupportedException(String message) {
        super(message);
    }
}
