/*
 * Implements IENOXVirtualContent with no content: each getAllContentIds call returns a new, empty
 * HashSet, and setAttributes changes nothing.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXVirtualContent;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class dslogeqtContentEqtInst implements IENOXVirtualContent {

	public Set<String> getAllContentIds(ENOXContext xContext, String nodeId, String queryId, String filters, String options)
			throws ENOXException {


		// A new set per call means a caller that adds to it cannot affect later calls.
		Set <String> setContentId = new HashSet<String>();


		return setContentId;
	}
	
	
	public void setAttributes(ENOXContext context, String nodeId, String contentId, Map<String, Object> attrData)
			throws ENOXException {
		
		

	}

}
