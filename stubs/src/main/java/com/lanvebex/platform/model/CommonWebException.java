// Stand-in for the platform's CommonWebException.
package com.lanvebex.platform.model;

public class CommonWebException extends Exception {
    public CommonWebException(String message) {
        super(message);
    }

    public String getInternalMessage() {
        return getMessage();
    }
}
