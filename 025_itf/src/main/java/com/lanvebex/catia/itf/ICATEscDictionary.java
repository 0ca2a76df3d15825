/*
 * Declares how to write a map of dictionary attributes to their values onto an object, and how to
 * read that object's ID.
 */
package com.lanvebex.catia.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;

import java.util.Map;

import matrix.util.MatrixException;

public interface ICATEscDictionary {

	boolean setAttributes(Map<IPLMDictionaryPublicAttributeItf, Object> attrValues) throws MatrixException, CommonWebException;

	String getObjectID() throws CommonWebException;

}
