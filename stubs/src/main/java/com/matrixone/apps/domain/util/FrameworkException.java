// Stand-in for the platform's FrameworkException: an error of the domain framework.
package com.matrixone.apps.domain.util;

public class FrameworkException extends Exception {
}
