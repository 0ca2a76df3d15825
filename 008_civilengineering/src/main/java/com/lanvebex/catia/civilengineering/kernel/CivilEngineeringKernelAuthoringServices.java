/*
 * Writes to business objects through the Matrix kernel: attribute updates, and adding or removing
 * an extension interface. Each public method opens the object from its id and then works on it.
 * Every MatrixException is turned into a CivilEngineeringException carrying a message key that
 * names the failed step. addInterface reuses the same attribute-writing helper as
 * modifyBusinessobjectAttributes, so values are set only after the interface has been added.
 */
package com.lanvebex.catia.civilengineering.kernel;

import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import java.util.Map;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeType;
import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Vault;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CivilEngineeringKernelAuthoringServices 
{
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringKernelAuthoringServices.class);

	public static void modifyBusinessobjectAttributes(Context ctx, String boid, Map<String, Object> values) throws CivilEngineeringException 
	{
		BusinessObject boTmp = null;
		try
		{
			boTmp = new BusinessObject(boid);
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.GetBO");
		}
		modifyBusinessobjectAttributesWithBO(ctx, boTmp,values);
	}
	
	/**
	 * Builds one AttributeList from every map entry and sets it in a single call; a null value
	 * throws Error.Kernel.NullValue before anything is written.
	 */
	private static void modifyBusinessobjectAttributesWithBO(Context ctx,BusinessObject boTmp, Map<String, Object> values) throws CivilEngineeringException
	{
		AttributeList atl = new AttributeList();
		for(String tmp: values.keySet())
		{
			atl.add(convertToAttribute(tmp, values.get(tmp)));
		}
		try
		{
			boTmp.setAttributeValues(ctx, atl);
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.ModifyBO");
		}
		return;
	}

	/**
	 * Both branches give the same result, the value's string form under an attribute type named by
	 * the key: a Double 12.5 becomes "12.5" and a Boolean true becomes "true".
	 */
	private static Attribute convertToAttribute(String tmp, Object object) throws CivilEngineeringException
	{
		if(object == null)
		{
			throw new CivilEngineeringException("Error.Kernel.NullValue");
		}
		
		Attribute att = null;
		String value = null;
		if(object instanceof String)
		{
			value = (String) object;
			att = new Attribute(new AttributeType(tmp), value);
		}
		else
		{
			value = object.toString() ;
			att = new Attribute(new AttributeType(tmp), value);
		}
		return att;
	}

	public static void addInterface(Context ctx, String boid, String extensionName, Map<String, Object> values) throws CivilEngineeringException 
	{
		BusinessObject boTmp = null;
		try
		{
			boTmp = new BusinessObject(boid);
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.GetBO");
		}
		// The interface is looked up in the vault the object lives in.
		String vault = boTmp.getVault();
		BusinessInterface extension = new BusinessInterface(extensionName,new Vault(vault));
		try
		{
			boTmp.addBusinessInterface(ctx, extension);
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.AddInterface");
		}
		// Runs only after the interface was added, so a failure here still leaves the interface on
		// the object.
		modifyBusinessobjectAttributesWithBO(ctx,boTmp,values);
		return;
	}

	public static void deleteInterface(Context ctx, String boid, String extensionName) throws CivilEngineeringException 
	{
		BusinessObject boTmp = null;
		try
		{
			boTmp = new BusinessObject(boid);
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.GetBO");
		}
		String vault = boTmp.getVault();
		BusinessInterface extension = new BusinessInterface(extensionName,new Vault(vault));
		try
		{
			boTmp.removeBusinessInterface(ctx, extension);
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.RemoveInterface");
		}
		return;
	}

}
