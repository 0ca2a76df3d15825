/*
 * Reports where the component definition JSON lives, as one relative directory under
 * dsfctOpenAPI/V1 that is returned both as a single location and as a one-element list.
 */
package com.lanvebex.catia.xapps.dsfct.V1.openapi.custom;

import com.lanvebex.enovia.xapps.openapi.interfaces.IENOXOpenAPIComponentsDefinition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is to implement the interface and provide location of component objects json file.
 *
 */
public class dsfctComponentsDefinition implements IENOXOpenAPIComponentsDefinition{
	private static final String SEP = File.separator;
    /**
     * Joined with the host file separator and has no trailing separator.
     */
    private static String componentsPath = "dsfctOpenAPI"+SEP+"V1"+SEP+"COMPONENTS"; 
    @Override
    public String getComponentsDefinitionLocation() {	    	
        return componentsPath;
    }
    

    @Override
    public List<String> getComponentsDefinitionLocations() {    	
    	// Each call builds a new list, so callers can change it without affecting later calls.
    	List<String> componentDefinitionJSONFiles = new ArrayList<String>();
    	componentDefinitionJSONFiles.add(componentsPath);
        return componentDefinitionJSONFiles;
    }
}
