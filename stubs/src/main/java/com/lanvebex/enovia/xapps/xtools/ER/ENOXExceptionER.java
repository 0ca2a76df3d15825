// Stand-in for the platform's ENOXExceptionER: wraps an error of a request, keeping the status of a wrapped ENOXException.
package com.lanvebex.enovia.xapps.xtools.ER;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public class ENOXExceptionER extends ENOXException {
    public ENOXExceptionER(Context context, Exception cause) {
        super(cause instanceof ENOXException ? ((ENOXException) cause).getStatus() : 500, cause.getMessage(), cause);
    }

    /** The error wrapped. */
    protected Throwable getFatherException() {
        return getCause();
    }

    protected String getExternalMessage() {
        return getMessage();
    }

    /** The wrapped error's message for the log, or its message when it has none. */
    @Override
    public String getInternalMessage() {
        Throwable father = getFatherException();
        String internal = father instanceof ENOXException ? ((ENOXException) father).getInternalMessage() : null;
        return internal != null ? internal : father.getMessage();
    }

    private static ENOXJsonObjectBuilder describe(Throwable error) {
        ENOXJsonObjectBuilder json = new ENOXJsonObjectBuilder();
        return error == null ? json : json.add("class", error.getClass().getName()).add("message", error.getMessage());
    }

    /** The last error of the chain. */
    protected ENOXJsonObjectBuilder getRootCause() {
        Throwable root = getFatherException();
        while (root.getCause() != null) {
            root = root.getCause();
        }
        return describe(root);
    }

    /** The error that the wrapped one wraps in turn, if any. */
    protected ENOXJsonObjectBuilder getCRSFirstCause() {
        return describe(getFatherException().getCause());
    }

    /** The exceptions that the methods of a stack frame's name declare. */
    protected List<String> getExceptionsNameOfErrorMethodOccured(StackTraceElement element) {
        List<String> names = new ArrayList<>();
        try {
            for (Method method : Class.forName(element.getClassName()).getDeclaredMethods()) {
                if (method.getName().equals(element.getMethodName())) {
                    for (Class<?> type : method.getExceptionTypes()) {
                        names.add(type.getCanonicalName());
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        return names;
    }

    protected ENOXJsonObjectBuilder getStackInfo(StackTraceElement element) {
        return new ENOXJsonObjectBuilder().add("class", element.getClassName()).add("method", element.getMethodName())
                .add("line number", element.getLineNumber());
    }
}
