// Stand-in for the platform's KweValueException.
package com.lanvebex.knowledge_itfs;

public class KweValueException extends KweEvaluationException {
    public KweValueException(String message) {
        super(message);
    }
}
