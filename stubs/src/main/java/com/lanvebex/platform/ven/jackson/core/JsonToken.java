// Stand-in for the platform's relocated jackson JsonToken: the real jackson's tokens that the code reads.
package com.lanvebex.platform.ven.jackson.core;

public enum JsonToken { START_OBJECT, END_OBJECT, START_ARRAY, END_ARRAY, FIELD_NAME, VALUE_STRING }
