// Stand-in for the platform's FLPExceptionUtil: the error that a failed functional-logical operation answers.
package com.lanvebex.enovia.xapps.flp.exception;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import matrix.db.Context;

public class FLPExceptionUtil {
    /** An ENOXException as it was caught; any other error as 500 with its message. */
    public static ENOXException handleException(Context context, Exception exception, String operation) {
        return exception instanceof ENOXException ? (ENOXException) exception
                : new ENOXException(500, exception.getMessage(), exception);
    }
}
