package com.lanvebex.catia.xapps.dsfct.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * Authoring services for functional items, flows and interfaces. Create and replace methods return
 * a list of strings. Delete methods return a JSON builder, and bulk deletes take their ids as a
 * JSON array. Replace methods take both the parent id and the id being replaced.
 * dsfctFactoryPUBLIC picks the implementing class by reflection from configuration, so an
 * implementation needs a public no-argument constructor.
 */
public  interface IdsfctAuthoringPUBLIC{
	
	  /**
	   * Service to add a Functional reference to the mop item
	   * @param context
	   * @param functionalReferenceObject
	   * @return
	   * @throws ENOXException
	   */
	  public List<String> createFunctionalReferences(Context context,JsonObject functionalReferenceObject) throws ENOXException;
	  
	  /**
	   * Service to delete Functional reference from item
	   * @param context
	   * @param functionalReferenceId
	   * @return
	   * @throws ENOXException
	   */
	  public ENOXJsonObjectBuilder deleteFunctionalReference(Context context, String functionalReferenceId) throws ENOXException;
	  
	  /**
	   * Service to add FunctionalInstances to the item
	   * @param context
	   * @param parentId
	   * @param functionalinstancesObject
	   * @return
	   * @throws ENOXException
	   */
	  public List<String> createFunctionalInstances(Context context, String parentId,JsonObject functionalinstancesObject) throws ENOXException;


	  /**
	   * Service to replace func instance
	   * @param context
	   * @param parentID
	   * @param functionalInstanceId
	   * @param functionalinstancesObject
	   * @return
	   * @throws ENOXException
	   */
	  public List<String> replaceFunctionalInstance(Context context,String parentID,String functionalInstanceId,JsonObject functionalinstancesObject) throws ENOXException;
	  
	  
	  /**
	   * Service to  delete list of funct instances
	   * @param context
	   * @param functionalInstanceIds
	   * @return ENOXJsonObjectBuilder
	   * @throws ENOXException
	   */
	  public ENOXJsonObjectBuilder deleteFunctionalInstances(Context context,JsonArray functionalInstanceIds) throws ENOXException;

	  /**
	   * Service to create functional flow
	   * @param context
	   * @param flowReferenceObject
	   * @return
	   * @throws ENOXException
	   */
	  public List<String> createFlowReferences(Context context,JsonObject flowReferenceObject) throws ENOXException;
	  
	  /**
	   * Service to delete functional flow 
	   * @param context
	   * @param flowReferenceId
	   * @return
	   * @throws ENOXException
	   */
	  public ENOXJsonObjectBuilder deleteFlowReference(Context context, String flowReferenceId) throws ENOXException;
	  
	  /**
	   * Service to create Flow instances
	   * @param context
	   * @param parentId
	   * @param flowInstancesObject
	   * @return
	   * @throws ENOXException
	   */
	  public List<String> createFlowInstances(Context context, String parentId,JsonObject flowInstancesObject) throws ENOXException;
 
	  /**
	   * Service to delete list of flow instances
	   * @param context
	   * @param flowInstanceIds
	   * @return ENOXJsonObjectBuilder
	   * @throws ENOXException
	   */
	  public ENOXJsonObjectBuilder deleteFlowInstances(Context context,JsonArray flowInstanceIds) throws ENOXException;
	  
	  /**
	   * Service to replace flow instance
	   * @param context
	   * @param parentId
	   * @param functionalFlowInstanceId
	   * @param functionalFlowObject
	   * @return
	   * @throws ENOXException
	   */
	  public List<String> replaceFlowInstance(Context context,String parentId, String functionalFlowInstanceId,JsonObject functionalFlowObject) throws ENOXException;
	  
	  
	  /**
	   * Service to add functional interface
	   * @param context
	   * @param parentId
	   * @param functionalInterfacesObject
	   * @return
	   * @throws ENOXException
	   */
	  public List<String> createFunctionalInterfaces(Context context, String parentId,JsonObject functionalInterfacesObject) throws ENOXException;
  
	  
	  /**
	   * Service to delete list of Functional interfaces
	   * @param context
	   * @param functionalInterfaceIds
	   * @return ENOXJsonObjectBuilder
	   * @throws ENOXException
	   */
	  public ENOXJsonObjectBuilder deleteFunctionalInterfaces(Context context,JsonArray functionalInterfaceIds) throws ENOXException;
	  
	  
	/**
	 * Service to replace FunctionalInterface
	 * @param context
	 * @param parentID
	 * @param functionalInterfaceId
	 * @param functionalinterfacesObject
	 * @return List<String>
	 * @throws ENOXException
	 */
	public List<String> replaceFunctionalInterface(Context context,String parentID,String functionalInterfaceId,JsonObject functionalinterfacesObject) throws ENOXException; 
	    
}
