/*
 * Registers the JAX-RS application under /resources/v1/modeler/spw and hands the framework,
 * through getServices, the three service classes it exposes.
 */
package com.lanvebex.catia.spw.ws;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/v1/modeler/spw")
public class CATSpwSpaceUsageApplication extends ModelerBase {

	@SuppressWarnings("rawtypes")
	@Override
	public Class<?>[] getServices() {
		Class<?>[] classes = new Class[3];
		classes[0] = CATSpwSPPConnectionService.class;
		classes[1] = CATSpwSpaceHierarchyService.class;
		classes[2] = CATSpwSpacePlanningProductService.class;
		return classes;
	}
}
