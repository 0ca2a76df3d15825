// Stand-in for the platform's PLMxModelerException: where it arose and the message.
package com.lanvebex.vplm.modeler.exception;

public class PLMxModelerException extends Exception {
    public PLMxModelerException(String where, String message) {
        super(message);
    }
}
