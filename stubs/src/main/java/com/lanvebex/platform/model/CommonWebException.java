// Stand-in for the platform's CommonWebException: an error of the model services.
package com.lanvebex.platform.model;

public class CommonWebException extends Exception {
    public static final int badInput_ErrorCode = 400;
    public static final int unknownAttribute_ErrorCode = 400;
    public static final int serviceNotFound_ErrorCode = 404;
    public static final int internal_ErrorCode = 500;
    public static final int createPubDoCreateFailed_ErrorCode = 500;

    public CommonWebException(String message) {
        this(internal_ErrorCode, message, (Throwable) null);
    }

    public CommonWebException(String message, Throwable cause) {
        this(internal_ErrorCode, message, cause);
    }

    public CommonWebException(String message, String detail) {
        this(internal_ErrorCode, message + detail, (Throwable) null);
    }

    public CommonWebException(int code, String message) {
        this(code, message, (Throwable) null);
    }

    public CommonWebException(int code, String[] arguments, String message) {
        this(code, message, (Throwable) null);
    }

    public CommonWebException(int code, String message, Throwable cause) {
        super(message, cause);
    }

    public String getInternalMessage() {
        return getMessage();
    }
}
