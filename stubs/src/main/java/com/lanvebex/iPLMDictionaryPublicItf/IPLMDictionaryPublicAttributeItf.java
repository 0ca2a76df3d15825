// Stand-in for the platform's dictionary attribute interface.
package com.lanvebex.iPLMDictionaryPublicItf;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicAttributeItf {
    String getName();

    /** The owner's name and the attribute's, as "Owner.Name". */
    String getFullName(Context context) throws MatrixException;

    /** The name of the type or interface that declares the attribute. */
    String getOwner(Context context) throws MatrixException;

    /** The protection, as IPLMDictionaryProtection's ordinal. */
    int getProtection(Context context) throws MatrixException;

    /** The value type, such as "String" or "Date". */
    String getPrimitive(Context context) throws MatrixException;
}
