// Stand-in for the platform's ENOXExceptionER: wraps an error of a request, keeping the status of a wrapped ENOXException.
package com.lanvebex.enovia.xapps.xtools.ER;

import com.lanvebex.enovia.xapps.exception.ENOXException;

import matrix.db.Context;

public class ENOXExceptionER extends ENOXException {
    public ENOXExceptionER(Context context, Exception cause) {
        super(cause instanceof ENOXException ? ((ENOXException) cause).getStatus() : 500, cause.getMessage(), cause);
    }
}
