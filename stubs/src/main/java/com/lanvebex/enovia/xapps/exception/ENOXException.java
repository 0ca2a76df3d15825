// Stand-in for the platform's ENOXException: an error with the HTTP status that the request answers.
package com.lanvebex.enovia.xapps.exception;

public class ENOXException extends Exception {
    private final int status;
    private String internalMessage;

    public ENOXException(int status, String message) {
        super(message);
        this.status = status;
    }

    public ENOXException(int status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    /** An error with its message for the client and one for the log. */
    public ENOXException(int status, String message, String internalMessage) {
        this(status, message);
        this.internalMessage = internalMessage;
    }

    public ENOXException(int status, String message, String internalMessage, Throwable cause) {
        this(status, message, cause);
        this.internalMessage = internalMessage;
    }

    public String getInternalMessage() {
        return internalMessage;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorStatusCode() {
        return status;
    }
}
