package com.lanvebex.catia.mbse.exception;

/**
 * This exception will be sent when multiple mask fields are not supported in a
 * search profile
 *
 */
public class SMultiMaskFieldsNotSupportedException extends Exception {
    /**
     * The fixed serialVersionUID keeps serialized instances of this checked exception readable
     * across builds of this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance.
     */
    public SMultiMaskFieldsNotSupportedException() {
        // Leaves the message null, so callers that need a description should use the message
        // constructor.
        super();
    }

    /**
     * Creates a new instance with a detailed message.
     *
     * @param message exception description
     */
    public SMultiMaskFieldsNotSupportedException(String message) {
        super(message);
    }
}
