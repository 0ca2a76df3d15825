/*
 * Adds or removes a named extension interface on a business object by passing straight through to
 * the kernel authoring services, logging entry and exit around each call.
 */
package com.lanvebex.catia.civilengineering.implementations;

import com.lanvebex.catia.civilengineering.interfaces.ICivilEngineeringIfcAuthoring;
import com.lanvebex.catia.civilengineering.kernel.CivilEngineeringKernelAuthoringServices;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CivilEngineeringIfcAuthoringImpl implements ICivilEngineeringIfcAuthoring 
{
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringIfcAuthoringImpl.class);

	public void deleteIfcExtensionOnItem(Context ctx, String boid, String extensionName) throws CivilEngineeringException 
	{
		_logger.debug("enter CivilEngineeringIfcAuthoringImpl.deleteIfcExtensionOnItem");
		
		CivilEngineeringKernelAuthoringServices.deleteInterface(ctx, boid, extensionName);
		
		_logger.debug("exit CivilEngineeringIfcAuthoringImpl.deleteIfcExtensionOnItem");
		return;
	}

	/**
	 * The kernel adds the interface first and then writes each entry of values onto the object;
	 * any kernel failure surfaces as CivilEngineeringException and skips the exit log.
	 */
	public void addIfcExtension(Context ctx, String boid, String extensionName, Map<String, Object> values) throws CivilEngineeringException 
	{
		_logger.debug("enter CivilEngineeringIfcAuthoringImpl.addIfcExtension");
		
		CivilEngineeringKernelAuthoringServices.addInterface(ctx, boid, extensionName,values);
		
		_logger.debug("exit CivilEngineeringIfcAuthoringImpl.addIfcExtension");
		return;
	}

	
}
