// Stand-in for the platform's XML ConfigurationException.
package com.matrixone.jsystem.xml;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
