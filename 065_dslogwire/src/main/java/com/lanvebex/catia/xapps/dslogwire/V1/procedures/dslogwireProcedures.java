package com.lanvebex.catia.xapps.dslogwire.V1.procedures;

import com.lanvebex.catia.xapps.dslogwire.interfaces.dslogwireFactory;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.cobot;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.annotations.csrf;
import com.lanvebex.enovia.xapps.annotations.defaultParam;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.openapi.annotations.openAPIProcedure;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import jakarta.json.JsonObject;

import java.util.Map;

import matrix.db.Context;

/**
 * Procedures navigating the logical wiring data (wires, components, connectors, cables, harnesses).
 */
public class dslogwireProcedures {

	/**
	 * Get all the Connected Wires from the given specified Electrical Components occurrence.
	 * 
	 * @param context The service host context object.
	 * @param args    The arguments object.
	 * @return Returns the resulting data in a JSON object builder.
	 * @throws ENOXException
	 */
	
	@cobot(operation = "dslogwire:getConnectedWires")
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC, 
			summary = "Get all the Connected Wires from the given specified Electrical Components occurrence",
            description = "Get all the Connected Wires from the given specified Electrical Components occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getConnectedWiresRequest",
            response = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getConnectedWiresResponse",
            tag = "dslogwire:HarnessConnectorInst")
	@csrf
	public ENOXJsonObjectBuilder getConnectedWires(@context Context context, JsonObject args) throws ENOXException {
		// This is written to standard output before the lookup, so the line still appears when the
		// lookup or the service call fails.
		System.out.println(" ==== createEqtReferences -- in ===");
		// The service is fetched from the factory on every call rather than kept in a field, so
		// this class holds no state between requests. The same context object goes both to the
		// lookup and to the service call. args is passed on without any check here, so an empty or
		// missing body is handled, or rejected, only by the service. Any ENOXException from the
		// lookup or the service reaches the caller unchanged, and the builder it returns is given
		// back as is.
		return dslogwireFactory.getNavigationServices(context).getConnectedWires(context, args);
	}
	
	/**
	 * Get all the Connected Components from the given specified Electrical Wire occurrence.
	 * 
	 * @param context The service host context object.
	 * @param args    The arguments object.
	 * @return Returns the resulting data in a JSON object builder.
	 * @throws ENOXException
	 */

	@cobot(operation = "dslogwire:getConnectedComponents")
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC, 
			summary = "Get all the Connected Components from the given specified Electrical Wire occurrence",
            description = "Get all the Connected Components from the given specified Electrical Wire occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getConnectedComponentsRequest",
            response = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getConnectedComponentsResponse",
            tag = "dslogwire:WireInst")
	@csrf
	public ENOXJsonObjectBuilder getConnectedComponents(@context Context context, JsonObject args) throws ENOXException {
		System.out.println(" ==== createEqtReferences -- in ===");
		// Follows the same pattern as getConnectedWires: a new lookup on each call, with the
		// context and args handed on exactly as received.
		return dslogwireFactory.getNavigationServices(context).getConnectedComponents(context, args);
	}
	
	/**
	 * Get all the Connected Equipment Connector from the given specified Electrical Connectors (Harness, Shell) occurrence.
	 * 
	 * @param context The service host context object.
	 * @param args    The arguments object.
	 * @return Returns the resulting data in a JSON object builder.
	 * @throws ENOXException
	 */

	@cobot(operation = "dslogwire:getConnectedConnector")
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC, 
			summary = "Get all the Connected Equipment Connector from the given specified Electrical Connector(Harness, Shell) occurrence",
            description = "Get all the Connected Equipment Connector from the given specified Electrical Connector(Harness, Shell) occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getConnectedConnectorRequest",
            response = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getConnectedConnectorResponse",
            tag = "dslogwire:HarnessConnectorInst")
	@csrf
	public ENOXJsonObjectBuilder getConnectedConnector(@context Context context, JsonObject args) throws ENOXException {
		System.out.println(" ==== createEqtReferences -- in ===");
		// The result is whatever the service's getConnectedConnector builds. This layer adds
		// nothing to the builder and removes nothing from it.
		return dslogwireFactory.getNavigationServices(context).getConnectedConnector(context, args);
	}
	
	/**
	 * Get Wires from Electrical Wire Group occurrence.
	 * 
	 * @param context The service host context object.
	 * @param args    The arguments object.
	 * @return Returns the resulting data in a JSON object builder.
	 * @throws ENOXException
	 */
	
	@cobot(operation = "dslogwire:getWireInstances")
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC, 
			summary = "Get all the Wires from the given specified Electrical Wire Group occurrence",
            description = "Get all the Wires from the given specified Electrical Wire Group occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getWireInstancesRequest",
            response = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getWireInstancesResponse",
            tag = "dslogwire:WireInst")
	@csrf
	public ENOXJsonObjectBuilder getWireInstances(@context Context context, JsonObject args) throws ENOXException {
		System.out.println(" ==== getConnectedObjects -- in ===");
		// Wire group navigation is delegated whole, so any limits on which occurrences are
		// accepted come only from the service.
		return dslogwireFactory.getNavigationServices(context).getWireInstances(context, args);
	}

	/**
	 * Get the Cable Instance from the given Wire occurrence.
	 * 
	 * @param context The service host context object.
	 * @param args    The arguments object.
	 * @return Returns the resulting data in a JSON object builder.
	 * @throws ENOXException
	 */
	
	@cobot(operation = "dslogwire:getCableInstance")
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC, 
			summary = "Get the Cable Instance from the given Wire occurrence",
            description = "Get the Cable Instance from the given Wire occurrence",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getCableInstanceRequest",
            response = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getCableInstanceResponse",
            tag = "dslogwire:CableInst")
	@csrf
	public ENOXJsonObjectBuilder getCableInstance(@context Context context, JsonObject args) throws ENOXException {
		System.out.println(" ==== getConnectedObjects -- in ===");
		// Returns the service's builder directly. Whether a wire with no cable gives an empty
		// result or an exception depends only on the service.
		return dslogwireFactory.getNavigationServices(context).getCableInstance(context, args);
	}
	

	/**
	 * Get the Content of the Logical Harness.
	 * 
	 * @param context The service host context object.
	 * @param args    The arguments object.
	 * @return Returns the resulting data in a JSON object builder.
	 * @throws ENOXException
	 */
	
	@cobot(operation = "dslogwire:getHarnessContent")
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC, 
			summary = "Get the Content of the Logical Harness",
            description = "Get the Content of the Logical Harness",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getHarnessContentRequest",
            response = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getHarnessContentResponse",
            tag = "dslogwire:HarnessInst")
	@csrf
	public ENOXJsonObjectBuilder getHarnessContent(@context Context context, JsonObject args) throws ENOXException {
		System.out.println(" ==== getConnectedObjects -- in ===");
		// Calls getHarnessContent on the service. This is a different service entry from the one
		// getHarness below uses, even though the two procedures share the same summary text.
		return dslogwireFactory.getNavigationServices(context).getHarnessContent(context, args);
	}

	/**
	 * Get the Content of the Logical Harness.
	 * 
	 * @param context The service host context object.
	 * @param args    The arguments object.
	 * @return Returns the resulting data in a JSON object builder.
	 * @throws ENOXException
	 */
	
	@cobot(operation = "dslogwire:getHarness")
	@defaultParam(defaultParam.ParamTemplate.ALL)
	@openAPIProcedure(
			exposition = ENOXCommonConstants.Visibility.PUBLIC, 
			summary = "Get the Content of the Logical Harness",
            description = "Get the Content of the Logical Harness",
            bodyTemplate = openAPIProcedure.BodyTemplate.CUSTOM,
            bodyExample = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getHarnessRequest",
            response = "com.lanvebex.catia.xapps.dslogwire.implementations.dslogwireOpenAPIImpl.getHarnessResponse",
            tag = "dslogwire:HarnessInst")
	@csrf
	public ENOXJsonObjectBuilder getHarness(@context Context context, JsonObject args) throws ENOXException {
		System.out.println(" ==== getConnectedObjects -- in ===");
		// Calls the service's getHarness rather than getHarnessContent, so this procedure and the
		// one above can return different data for the same input.
		return dslogwireFactory.getNavigationServices(context).getHarness(context, args);
	}
	
    public void setAttributes(ENOXContext context, String tenant, String name, Map<String, Object> attributes) throws ENOXException {
    }
}
