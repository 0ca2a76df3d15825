/*
 * Declares an empty public class; it adds no fields or methods of its own.
 */
package com.lanvebex.catia.mbse.util;

public class SAsyncData {
}
