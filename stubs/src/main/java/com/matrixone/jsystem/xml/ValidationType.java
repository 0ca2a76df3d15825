// Stand-in for the platform's XML ValidationType.
package com.matrixone.jsystem.xml;

public enum ValidationType {
    NONE
}
