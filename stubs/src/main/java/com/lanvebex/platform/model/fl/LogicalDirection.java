// Stand-in for the platform's LogicalDirection: the direction of a logical port.
package com.lanvebex.platform.model.fl;

public enum LogicalDirection { INOUT }
