// Stand-in for the platform's IENOXType: a corpus's service that sets the attributes of its objects and connections.
package com.lanvebex.enovia.xapps.services.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import java.util.Map;

public interface IENOXType {
    /** Sets attributes of an object ({@code type_<T>}) or a connection ({@code relationship_<R>}). */
    void setAttributes(ENOXContext context, String subType, String objectId, Map<String, Object> attributes) throws ENOXException;
}
