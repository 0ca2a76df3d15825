// Stand-in for the platform's PLMxStreamException.
package com.lanvebex.vplm.data.stream;

public class PLMxStreamException extends Exception {
    public PLMxStreamException(String message) {
        super(message);
    }
}
