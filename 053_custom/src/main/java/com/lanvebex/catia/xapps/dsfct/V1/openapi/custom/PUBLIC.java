package com.lanvebex.catia.xapps.dsfct.V1.openapi.custom;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.util.OpenAPIUtil;

import java.io.File;

public class PUBLIC {

	
		/**
		 * File.separator makes the built paths use the host platform's separator.
		 */
		private static final String SEP = File.separator;
        /**
         * Paths are relative and end with SEP, so a name and file can be appended directly; with
         * "/" this gives "dsfctOpenAPI/V1/COMPUTED/referencedObject/F.json".
         */
        private static String computedPath = "dsfctOpenAPI"+SEP+"V1"+SEP+"COMPUTED"+SEP;
        /**
         * Payload files live under PUBLIC, while field definitions come from COMPUTED.
         */
        private static String path = "dsfctOpenAPI"+SEP+"V1"+SEP+"PUBLIC"+SEP;

		/**
	     * Referenced Object field functional elements details
	    */
	    public ENOXJsonObjectBuilder referencedObject() throws ENOXException{
			OpenAPIUtil generator = new OpenAPIUtil();
			// Field definitions are read from F.json through generateField; payloads use P.json
			// through generatePayload.
			return generator.generateField(computedPath+"referencedObject"+SEP+"F.json");
	    }
	    /**
	     * fctItem Object field custom attributes
	    */    
	    public ENOXJsonObjectBuilder fctItemEnterpriseAttributes() throws ENOXException{
			OpenAPIUtil generator = new OpenAPIUtil();
			return generator.generateField(computedPath+"fctItemEnterpriseAttributes"+SEP+"F.json");
	    }
	    /**
	     * flowItem Object field custom attributes
	    */    
	    public ENOXJsonObjectBuilder flowItemEnterpriseAttributes() throws ENOXException{
			OpenAPIUtil generator = new OpenAPIUtil();
			return generator.generateField(computedPath+"flowItemEnterpriseAttributes"+SEP+"F.json");
	    }

	    // API createFunctionalInstances

	    /**
	     * Create functional instance(s) with references to functions.
	     * Data to be processed :  Array of Functional instances to be created
	    */
	    public ENOXJsonObjectBuilder createFunctionalInstances_P() throws ENOXException{
			OpenAPIUtil generator = new OpenAPIUtil();
			// Each API's payload file sits in a folder named after the API.
			return generator.generatePayload(path+"createFunctionalInstances"+SEP+"P.json");
	    }    	    
	    // API createFlowInstances

	    /**
	     * Create flow instance(s) with references to flows.
	     * Data to be processed :  Array of flow instances to be created
	    */
	    public ENOXJsonObjectBuilder createFlowInstances_P() throws ENOXException{
			OpenAPIUtil generator = new OpenAPIUtil();
			return generator.generatePayload(path+"createFlowInstances"+SEP+"P.json");
	    }    	    
	    // API createFunctionalInterfaces

	    /**
	     * Create functional interface(s) with references to functional interface or port
	     * Data to be processed :  Array of Functional interfaces to be created
	    */
	    public ENOXJsonObjectBuilder createFunctionalInterfaces_P() throws ENOXException{
			OpenAPIUtil generator = new OpenAPIUtil();
			return generator.generatePayload(path+"createFunctionalInterfaces"+SEP+"P.json");
	    }    
}
