// Stand-in for the platform's PLMxException.
package com.lanvebex.vplm.provider.exception;

public class PLMxException extends Exception {
    public PLMxException(String message) {
        super(message);
    }
}
