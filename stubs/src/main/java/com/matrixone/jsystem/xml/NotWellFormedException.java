// Stand-in for the platform's XML NotWellFormedException: a write that would make the document ill-formed.
package com.matrixone.jsystem.xml;

public class NotWellFormedException extends Exception {
    public NotWellFormedException(String message) {
        super(message);
    }
}
