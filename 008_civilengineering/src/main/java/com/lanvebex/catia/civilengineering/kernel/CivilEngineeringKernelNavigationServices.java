package com.lanvebex.catia.civilengineering.kernel;

import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessInterface;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.File;
import matrix.db.FileList;
import matrix.db.Query;
import matrix.db.QueryIterator;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CivilEngineeringKernelNavigationServices
{
	
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringKernelNavigationServices.class);
	
	/**
	 * Gets the attributes from business object.
	 *
	 * @param context the MQL session context.
	 * @param busId the Business Object Id.
	 * @param attributes the list of attributes to get on the object.
	 * @return a Map with all the corresponding attributes.
	 * @throws CivilEngineeringException Traps all matrix exceptions
	 */
	public static Map<String,Object> getAttributesFromBusinessObject(Context context, String busId, List<String> attributes) throws CivilEngineeringException
	{
		// Reads the selects for a single object, so element 0 of the result is the only entry.
		_logger.debug("Get attributes {} on businessobjects {}", attributes, busId);
	
		//Get list of objects to ask to enovia
		StringList objects = new StringList(1);
		objects.add(busId);

		//Get list of selects
		int n = attributes.size();
		StringList selects = new StringList(n);
        for(String tmp: attributes)
        {
        	selects.add(tmp);
        }
       
        
        BusinessObjectWithSelectList bosList = null;
        try
        {
        	 bosList = BusinessObject.getSelectBusinessObjectData(context, objects, selects,false);
        }
        catch(MatrixException e)
        {
        	throw new CivilEngineeringException("Error.Kernel.PrintBus", new String[]{e.getMessage()});
        }
        BusinessObjectWithSelect boTmp = (BusinessObjectWithSelect) bosList.getElement(0);
        
        // Keys are the requested attribute names. Duplicate names collapse into one entry.
        Map<String,Object> values = new HashMap<String,Object>(n);
        for(int i=0;i<n;i++)
        {
        	String att = attributes.get(i);
        	values.put(att, boTmp.getSelectData(att));
        }
		//Return data
        return values;
	}
	
	/**
	 * It gets some BusinessObjects in the DB by querying them.
	 *
	 * @param context the MQL session context.
	 * @param type the Business Object Type.
	 * @param whereClause the MQL where clause in string format.
	 * @param selectables the attributes to fill into the map
	 * 			       
	 *                    
	 * @return A list containing the MQL Query return elements, each entry is a Map with the selectables and their value
	 * 		   It is guaranteed that the keys physicalid, kind and type are contained
	 *                  
	 * @throws CivilEngineeringException Traps all matrix exceptions
	 */
	public static List<Map<String, Object>> queryBus(Context context, String type, String whereClause, List<String> selectables) throws CivilEngineeringException
	{
		//Initializing the query object
		Query query = new Query();
		// Setting the values
		query.setBusinessObjectType(type);
		// Wildcards on owner, vault and revision, so only the type and where clause restrict the
		// result.
		query.setOwnerPattern("*");
		query.setVaultPattern("*");
		query.setBusinessObjectRevision("*");
		query.setObjectLimit((short) 0); // setObjectLimit(0) lets you retrieve all possible objects. 
		query.setWhereExpression(whereClause);

    	_logger.info("Querying all business objects {}  with whereclause: '{}'", type, whereClause);
    	
		StringList selects = new StringList(); 
		List<String> tmp;
		// A non-null selectables list is extended in place with physicalid, kind and type. The
		// caller sees these extra entries, and the list must be modifiable.
		if(selectables!=null) tmp = selectables;
		else tmp = new ArrayList<>();
		if(!tmp.contains("physicalid")) tmp.add("physicalid");
		if(!tmp.contains("kind")) tmp.add("kind");
		if(!tmp.contains("type")) tmp.add("type");
		// selects is filled from tmp in the same order. The index i below therefore pairs each key
		// with its own select.
		selects.addAll(tmp);
		
        //An object to store the interesting properties of the different object results found in the DB
        List<Map<String, Object>> listResult = new ArrayList<Map<String, Object>>();
      
		// Expanding the results
		QueryIterator queryIterator = null;
		
		try
		{
			// Throwing here leaves queryIterator unset. That is why this call sits outside the
			// try/finally that closes it.
			queryIterator = query.getIterator(context, selects, (short)60, null, false);	
		}
		catch (MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.QueryBus", new String[]{e.getMessage()});
		}
		
		BusinessObjectWithSelect bo = null;
		try 
		{
			//Processing the query data
			while (queryIterator.hasNext()) 
			{				
				//Fetching the data
				try
				{
					bo = (BusinessObjectWithSelect) queryIterator.next();
				}
				catch (MatrixException e)
				{
					throw new CivilEngineeringException("Error.Kernel.QueryBus", new String[]{e.getMessage()});
				}
				
				// Null entries are skipped and produce no map in the result.
				if ( null != bo ) // simple check verifying that we have our business object data
				{
					//Processing the query data and filling into a map
					Map<String, Object> mapDataReversed = new HashMap<String, Object>();
					for (int i = 0; i < selects.size(); i++) 
					{							
						String value = null;
						mapDataReversed.put(tmp.get(i), bo.getSelectData(selects.get(i)));
					}
					listResult.add(mapDataReversed);
				}
			}
		}
		finally 
		{
			// Runs even when next() throws, so the iterator is always released once opened.
			queryIterator.close();
		}
		
		return listResult;
	}

	/**
	 * Methods used to list the interface name from the object
	 * */
	public static List<String> listInterfaceName(Context ctx, String boid) throws CivilEngineeringException 
	{
		// Interfaces with a null or empty name are left out. The rest keep the order returned by
		// getBusinessInterfaces.
		List<String> result = new ArrayList<>();
		
		BusinessObject boTmp;
		try
		{
			boTmp = new BusinessObject(boid);
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.GetBO");
		}
		
		BusinessInterfaceList listTmp;
		try
		{
			listTmp = boTmp.getBusinessInterfaces(ctx);			
		}
		catch(MatrixException e)
		{
			throw new CivilEngineeringException("Error.Kernel.GetInterface");
		}
		
		for(int i=0; i<listTmp.size();i++)
		{
			String iface = ((BusinessInterface)listTmp.get(i)).getName();
			if(iface!=null && !iface.isEmpty())	result.add(iface);
		}
		return result;
	}
	
	public static boolean checkIfExtensionIsOnObject(Context ctx, String boid, String extensionName)
	{
			try 
			{
				BusinessObject boTmp = new BusinessObject(boid);
				BusinessInterfaceList listTmp = boTmp.getBusinessInterfaces(ctx);
				// find returns null when no interface with that name is attached.
				if(listTmp.find(extensionName)==null) return false;
				return true;
			} 
			catch (MatrixException e) 
			{
				// Covers failures of both the object lookup and the interface listing, not only
				// construction.
				_logger.error("checkIfExtensionIsOnObject KO for object with id : {} cause initiation of BusinessObject failed",boid);
				return false;
			}
			
	}
	
	/**
	 * Returns null when there are no files, when the checkout yields anything but exactly one
	 * file, when the file is missing, or on any Matrix or read error.
	 */
	public static String readFileAttachedToBusinessObject(Context ctx, String boid)
	{
        String content = null;
        try 
        {
        	// Get the business object
        	BusinessObject bo = new BusinessObject(boid);
        	// Get the linked files
        	FileList linkedFiles = bo.getFiles(ctx);
        	// Create the workspace
        	String sWorkspacePath = ctx.createWorkspace();
        	if ( !linkedFiles.isEmpty() ) 
        	{
	            // The format of the first file is used for the checkout of the whole list.
	            StringList checkedOutFile = bo.checkoutFilesForView(ctx, false, ((File) linkedFiles.get(0)).getFormat(), linkedFiles, sWorkspacePath);
	            if ( checkedOutFile.size() == 1 ) 
	            {
		            // Only the file name of the checked-out entry is kept, and it is resolved
		            // inside the workspace.
		            Path filePath = Paths.get(sWorkspacePath,Paths.get((String)checkedOutFile.get(0)).getFileName().toString());
		            if ( new java.io.File(filePath.toString()).exists() )
		            {
		            	// Read the checked-out file
		            	byte[] encoded = Files.readAllBytes(filePath);
		            	// The content is decoded as UTF-8 whatever the file's encoding.
		            	content = new String(encoded, StandardCharsets.UTF_8);
		            }
	            }
        	}
        }
        catch (MatrixException ex) 
        {
			_logger.error("readFileAttachedToBusinessObject KO for object with id : {} cause initiation of BusinessObject failed",boid);
		    content = null;
		}
        catch (IOException ex)
        {
			_logger.error("readFileAttachedToBusinessObject KO for object with id : {} cause read file failed",boid);
		    content = null;
		}
		return content;
	}

	
	
}
