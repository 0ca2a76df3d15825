// Stand-in for the platform's IENOXOpenAPIComponentsDefinition: where a corpus keeps its OpenAPI component files.
package com.lanvebex.enovia.xapps.openapi.interfaces;

import java.util.List;

public interface IENOXOpenAPIComponentsDefinition {
    String getComponentsDefinitionLocation();

    List<String> getComponentsDefinitionLocations();
}
