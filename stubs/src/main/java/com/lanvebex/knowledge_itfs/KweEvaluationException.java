// Stand-in for the platform's KweEvaluationException.
package com.lanvebex.knowledge_itfs;

public class KweEvaluationException extends Exception {
    public KweEvaluationException(String message) {
        super(message);
    }
}
