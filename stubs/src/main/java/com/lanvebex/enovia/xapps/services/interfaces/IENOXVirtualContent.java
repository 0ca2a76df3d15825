// Stand-in for the platform's IENOXVirtualContent: a corpus's provider of virtual content under a node.
package com.lanvebex.enovia.xapps.services.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import java.util.Map;
import java.util.Set;

import standin.Mql;

public interface IENOXVirtualContent {
    Set<String> getAllContentIds(ENOXContext context, String nodeId, String queryId, String filters, String options)
            throws ENOXException;

    void setAttributes(ENOXContext context, String nodeId, String contentId, Map<String, Object> values) throws ENOXException;

    /** The content under some contents of a node; a provider that does not offer it is refused. */
    default Set<String> getAllContentOfContentIds(ENOXContext context, String nodeId, String[] contentIds,
            String[] childTypes, String[] relationships, String[] filters) throws ENOXException {
        throw new ENOXException(500, Mql.unsupported("content of contents from " + getClass().getSimpleName()).getMessage());
    }
}
