// Stand-in for the platform's dictionary entity interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicEntityItf {
    String getName();

    /** The parent type, or null at the root. */
    IPLMDictionaryPublicEntityItf getParent(Context context) throws MatrixException;

    boolean isOOTB(Context context) throws MatrixException;

    String getPackageName(Context context) throws MatrixException;

    /** The attribute of that name declared by the type or one of its parents, or null. */
    IPLMDictionaryPublicAttributeItf getAttribute(Context context, String name) throws MatrixException;

    /** The attributes the type declares, with those of its parents when inherited is set. */
    List<IPLMDictionaryPublicAttributeItf> getAttributes(Context context, boolean inherited) throws MatrixException;

    /** True when the entity is the given one or derives from it. */
    boolean isKindOf(Context context, String ancestor) throws MatrixException;
}
