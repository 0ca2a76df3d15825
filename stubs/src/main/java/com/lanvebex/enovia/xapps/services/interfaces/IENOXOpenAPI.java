// Stand-in for the platform's IENOXOpenAPI: the OpenAPI header and type files a corpus declares.
package com.lanvebex.enovia.xapps.services.interfaces;

import java.util.Set;

public interface IENOXOpenAPI {
    String getHeaderFileName(int version);

    Set<String> getTypeFileNames(int version);
}
