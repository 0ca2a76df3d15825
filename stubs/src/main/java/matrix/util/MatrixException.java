// Stand-in for the platform's matrix.util.MatrixException.
package matrix.util;

public class MatrixException extends Exception {
    public MatrixException(String message) {
        super(message);
    }

    public MatrixException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
