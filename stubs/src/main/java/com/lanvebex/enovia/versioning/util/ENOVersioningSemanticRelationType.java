// Stand-in for the platform's ENOVersioningSemanticRelationType: the kinds of intent edge.
package com.lanvebex.enovia.versioning.util;

public enum ENOVersioningSemanticRelationType { INTEGRATE }
