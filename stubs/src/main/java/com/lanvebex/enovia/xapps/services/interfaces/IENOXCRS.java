// Stand-in for the platform's IENOXCRS: the xapps services on a request's objects.
package com.lanvebex.enovia.xapps.services.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IENOXCRS {
    /** The objects that the node aggregates, of the given corpus content type. */
    Set<String> getContentFromRootID(ENOXContext context, String nodeId, String contentType, String filters, String options)
            throws ENOXException;

    String getCEStamp(ENOXContext context, String id) throws ENOXException;

    boolean checkLicenseOption(ENOXContext context, String[] options);

    /** A value cached for the session of the context, or null. */
    Object getCacheObject(ENOXContext context, String key);

    void setCacheObject(ENOXContext context, String key, Object value);

    /** Writes attributes, by their full names, to an object ({@code type_<T>}) or a connection ({@code relationship_<R>}). */
    void setAttributes(ENOXContext context, String subType, String objectId, Map<String, Object> attributes,
            Map<String, List<String>> errors) throws ENOXException;
}
