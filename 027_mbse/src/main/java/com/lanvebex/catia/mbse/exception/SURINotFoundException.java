package com.lanvebex.catia.mbse.exception;

/**
 * Exception thrown when an URI is not found in system selector
 *
 */
public class SURINotFoundException extends Exception {
    /**
     * The fixed serialVersionUID keeps serialized instances readable across builds of this
     * exception.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new exception
     */
    public SURINotFoundException() {
        // This constructor leaves the message null.
        super();
    }

    /**
     * Creates a new exception with a details message
     *
     * @param message exception details
     */
    public SURINotFoundException(String message) {
        super(message);
    }
}
