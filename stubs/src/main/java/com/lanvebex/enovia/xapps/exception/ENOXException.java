// Stand-in for the platform's ENOXException: an error with the HTTP status that the request answers.
package com.lanvebex.enovia.xapps.exception;

public class ENOXException extends Exception {
    private final int status;

    public ENOXException(int status, String message) {
        super(message);
        this.status = status;
    }

    public ENOXException(int status, String message, Throwable cause) {
        super(message, cause);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public int getErrorStatusCode() {
        return status;
    }
}
