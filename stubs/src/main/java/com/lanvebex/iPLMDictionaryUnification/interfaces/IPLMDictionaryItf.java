// Stand-in for the platform's unified dictionary interface: the basic (kernel) attributes.
package com.lanvebex.iPLMDictionaryUnification.interfaces;

import matrix.util.MatrixException;

public interface IPLMDictionaryItf {
    /** The basic attribute of business objects of that name, or null when it is no basic attribute. */
    String getClassBasicAttribute(String name) throws MatrixException;

    /** The basic attribute of connections of that name, or null when it is no basic attribute. */
    String getRelationClassBasicAttribute(String name) throws MatrixException;
}
