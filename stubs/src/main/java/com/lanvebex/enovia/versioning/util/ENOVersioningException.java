// Stand-in for the platform's ENOVersioningException.
package com.lanvebex.enovia.versioning.util;

public class ENOVersioningException extends Exception {
    public ENOVersioningException(String message) {
        super(message);
    }
}
