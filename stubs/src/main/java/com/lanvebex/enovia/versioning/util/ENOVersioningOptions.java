// Stand-in for the platform's ENOVersioningOptions.
package com.lanvebex.enovia.versioning.util;

public class ENOVersioningOptions {
}
