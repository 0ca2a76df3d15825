/*
 * Reads the geolocation stored on a business object and returns it as JSON. getGeolocation first
 * calls getGeolocationExtensionName to find which Cartesian interface the object carries, and
 * returns null when it has neither. It then builds the attribute selects for that case, fetches
 * them in one kernel call, and parses the returned strings into numbers and a flag. The 2D case
 * leaves the third axis out of both the request and the JSON.
 */
package com.lanvebex.catia.civilengineering.implementations;

import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringGeolocationNavigation;
import com.lanvebex.catia.civilengineering.kernel.CivilEngineeringKernelNavigationServices;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;
import com.lanvebex.catia.civilengineering.utils.CivilEngineeringUtils;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CivilEngineeringGeolocationNavigationImpl implements ICivilEngineeringGeolocationNavigation 
{
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringGeolocationNavigationImpl.class);

	/**
	 * Returns null when no 2D or 3D Cartesian interface is present; otherwise the JSON holds
	 * crsId, axis1, axis2, azimuth and active, plus axis3 only for the 3D interface.
	 */
	public JsonObject getGeolocation(Context ctx, String boid) throws CivilEngineeringException 
	{
		_logger.debug("enter CivilEngineeringGeolocationAuthoringImpl.addGeolocation");
		boolean is3D = true;
		String geoextension = this.getGeolocationExtensionName(ctx,boid);
		if(geoextension==null || geoextension.isEmpty()) return null;
		// Only the 2D or 3D name can reach this test, so anything other than the 2D name is
		// treated as 3D.
		if("GeolocationCartesian2D".equals(geoextension)) is3D = false;
		
		// The same wrapped strings serve as selects and as keys of the returned map, so the
		// lookups below must build them the same way; a 2D object asks for five attributes, a 3D
		// one for six.
		List<String> attlist = new ArrayList<String>();
		attlist.add(CivilEngineeringUtils.makeAttribute("GeolocationCoordinate.V_GL_ReferencedCRSIdentifier"));
		attlist.add(CivilEngineeringUtils.makeAttribute("GeolocationCartesian1D.V_GL_FirstAxisCoordinate"));
		attlist.add(CivilEngineeringUtils.makeAttribute("GeolocationCartesian2D.V_GL_SecondAxisCoordinate"));
		if(is3D) attlist.add(CivilEngineeringUtils.makeAttribute("GeolocationCartesian3D.V_GL_ThirdAxisCoordinate"));
		attlist.add(CivilEngineeringUtils.makeAttribute("GeolocationCoordinate.V_GL_Azimuth"));
		attlist.add(CivilEngineeringUtils.makeAttribute("GeolocationCoordinate.V_GL_ActiveGeolocation"));
		
		Map<String,Object> values = CivilEngineeringKernelNavigationServices.getAttributesFromBusinessObject( ctx, boid, attlist);
		
		String crsid = (String) values.get(CivilEngineeringUtils.makeAttribute("GeolocationCoordinate.V_GL_ReferencedCRSIdentifier"));
		// Values come back as strings, e.g. "1250.5" parses to 1250.5.
		double coord1 = Double.parseDouble((String) values.get(CivilEngineeringUtils.makeAttribute("GeolocationCartesian1D.V_GL_FirstAxisCoordinate")));
		double coord2 = Double.parseDouble((String) values.get(CivilEngineeringUtils.makeAttribute("GeolocationCartesian2D.V_GL_SecondAxisCoordinate")));
		double coord3 = 0;
		if(is3D) coord3 = Double.parseDouble((String) values.get(CivilEngineeringUtils.makeAttribute("GeolocationCartesian3D.V_GL_ThirdAxisCoordinate")));
		double azimuth = Double.parseDouble((String) values.get(CivilEngineeringUtils.makeAttribute("GeolocationCoordinate.V_GL_Azimuth")));
		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text gives
		// false.
		boolean active = Boolean.parseBoolean((String) values.get(CivilEngineeringUtils.makeAttribute("GeolocationCoordinate.V_GL_ActiveGeolocation")));
		
		JsonObjectBuilder result = Json.createObjectBuilder();
		result.add("crsId", crsid);
		result.add("axis1",coord1);
		result.add("axis2",coord2);
		if(is3D) result.add("axis3",coord3);
		result.add("azimuth",azimuth);
		result.add("active",active);
		
		return result.build();
	}

	@Override
	public String getGeolocationExtensionName(Context ctx, String boid) throws CivilEngineeringException 
	{
		_logger.debug("enter CivilEngineeringGeolocationAuthoringImpl.getGeolocationExtensionName");
		
		List<String> ifacelist = CivilEngineeringKernelNavigationServices.listInterfaceName(ctx, boid);
		for(String iTmp : ifacelist)
		{
			if("GeolocationCartesian2D".equals(iTmp) || "GeolocationCartesian3D".equals(iTmp))
			{
				_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.getGeolocationExtensionName");
				return iTmp;
			}
		}
		
		_logger.debug("exit CivilEngineeringGeolocationAuthoringImpl.getGeolocationExtensionName with null");
		return null;
	}

}
