package com.lanvebex.catia.xapps.dslog.interfaces;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;

import java.util.List;

import matrix.db.Context;

/**
 * This interface is the entry point for any external application using
 * Authoring dslog services
 * 
 * Hierarchy of the structure is :
 * LogicalReference -> LogicalInstance(s) -> SystemType Reference (1) -> TypeInstance(s) (many with max 1 published)
 */
public interface IdslogAuthoringPUBLIC
{    
    /**
     * Create logical references for a logical structure and
     * return the object id of the created logical references
     * 
     * @param iContext
     * @param referenceData : json containing data of the expected references:
     * [
     *     {
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements": 
     *         {
     *             "name": "LM-1",
     *             "description": "My Log Item 1",
     *             ...
     *         },
     *         "relateddata": 
     *         {
     *             "geometry": [
     *                 {
     *                     "objectId": "12345678912345678912345678912345",
     *                     "format": "webxml",
     *                     "dataelements": {
     *                         "name": "geom1.xml",
     *                         "type": "webxml",
     *                         "format": "webxml"
     *                     },
     *                     "files": [
     *                         {
     *                             "objectId": "12345678912345678912345678912345",
     *                             "dataelements": {
     *                                 "format": "webxml",
     *                                 "fileName": "geom1.xml",
     *                             }
     *                         }
     *                     ]
     *                 }
     *             ]
     *         }
     *     },
     *     {
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements": 
     *         {
     *             "name": "LM-1",
     *             "description": "My Log Item 2",
     *             ...
     *         },
     *         "relateddata": 
     *         {
     *             "geometry": [
     *                 {
     *                     "objectId": "12345678912345678912345678912345",
     *                     "format": "webxml",
     *                     "dataelements": {
     *                         "name": "geom2.xml",
     *                         "type": "webxml",
     *                         "format": "webxml"
     *                     },
     *                     "files": [
     *                         {
     *                             "objectId": "12345678912345678912345678912345",
     *                             "dataelements": {
     *                                 "format": "webxml",
     *                                 "fileName": "geom2.xml",
     *                             }
     *                         }
     *                     ]
     *                 }
     *             ]
     *         }
     *     }
     * ]
     * @return List of string with computed object id(s)
     * @throws ENOXException
     */
    public List<String> createLogicalReferences(Context iContext, JsonObject referenceData) throws ENOXException;

    /**
     * Delete logical references for a logical structure and
     * return the status of the deleted logical references
     * 
     * @param iContext
     * @param jsonInput :
     * [
     *  {
     *     "objectId": "..."
     *  },
     *  {
     *     "objectId": "..."
     *  }
     *  ...
     * ]
     * @return json representing the status of deleted references
     * [
     *    {
     *        "status": 200, // or any error code
     *        "message": "OK",
     *        "data": [
     *            {
     *                 "objectId": "..",
     *                 "status": 200, //any error code if something happened
     *                 "message": "OK",
     *            }
     *        ]
     *    }
     * ]
     * @throws ENOXException 
     */
    public ENOXJsonObjectBuilder deleteLogicalReference(Context iContext, String jsonInput) throws ENOXException;

    /**
     * Create logical instances for a logical reference
     * 
     * @param iContext
     * @param parentId: LogicalReference object id
     * @param instanceData
     * [
     *     {
     *         "parentid": "12345678912345678912345678912345",   // use it or objectId of instances
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements":
     *         {
     *             "name":"XCD",
     *             ...
     *         }
     *      },
     *      {
     *         "parentid": "12345678912345678912345678912345",  // use it or objectId of instances
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements":
     *         {
     *             "name":"ABC",
     *             ...
     *         }
     *      }
     *  ]
     * 
     * @return List of string with object ids of the created logical instances
     * 
     * @throws ENOXException 
     */
    public List<String> createLogicalInstances(Context iContext, String parentId, JsonObject instanceData) throws ENOXException;

    /**
     * Replace an existing logical instance
     * All fields are replaced including attached files
     * Fields not passed are considered as empty
     * To keep a field, use the attribute in parameter
     * 
     * @param iContext
     * @param parentId : logical reference that holds the instance
     * @param instanceId : instance to replace
     * @param instanceData
     * {
     *    "dataElements": {
     *        "MATURITY" : "TEST",
     *        "CATEGORY": "TEST"
     *     },
     *     "relateddata":
     *     {
     *          "files": [
     *              {
     *                  "objectId": "12345678912345678912345678912345",  // reference of the previous file to keep
     *                  "dataelements": {
     *                      "format": "text",
     *                      "fileName": "note.txt",
     *                      "fileSize": 102
     *                  }
     *              },
     *              {             
     *                  "dataelements": {
     *                      "format": "step",
     *                      "fileName": "geom.stp",
     *                      "fileSize": 4022
     *                  }
     *              }
     *          ]
     *     }
     *}
     * 
     * @return List of string with object ids of the updated logical instances
     * 
     * @throws ENOXException
     */
    public List<String> replaceLogicalInstance(Context iContext, String parentId, String instanceId, JsonObject instanceData) throws ENOXException;
    
    /**
     * Delete logical instances and
     * return the status of the deleted logical instances
     * 
     * @param iContext
     * @param inputData :
     * [
     *  {
     *     "objectId": "...",
     *     "parentId": "..."
     *  },
     *  {
     *     "objectId": "...",
     *     "parentId": "..."
     *  }
     *  ...
     * ]
     * @return json representing the status of deleted instances
     * [
     *    {
     *        "status": 200, // or any error code
     *        "message": "OK",
     *        "data": [
     *            {
     *                 "objectId": "..",
     *                 "status": 200, //any error code if something happened
     *                 "message": "OK",
     *            }
     *        ]
     *    }
     * ]
     * @throws ENOXException 
     */
    public ENOXJsonObjectBuilder deleteLogicalInstances(Context iContext, JsonArray inputData) throws ENOXException;

    /**
     * Create system type references
     * 
     * @param iContext
     * @param referenceData : json containing data of the expected references:
     * [
     *     {
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements": 
     *         {
     *             "name": "LM-1",
     *             "description": "My Log Item 1",
     *             ...
     *         },
     *         "relateddata": 
     *         {
     *             "geometry": [
     *                 {
     *                     "objectId": "12345678912345678912345678912345",
     *                     "format": "webxml",
     *                     "dataelements": {
     *                         "name": "geom1.xml",
     *                         "type": "webxml",
     *                         "format": "webxml"
     *                     },
     *                     "files": [
     *                         {
     *                             "objectId": "12345678912345678912345678912345",
     *                             "dataelements": {
     *                                 "format": "webxml",
     *                                 "fileName": "geom1.xml",
     *                             }
     *                         }
     *                     ]
     *                 }
     *             ]
     *         }
     *     },
     *     {
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements": 
     *         {
     *             "name": "LM-1",
     *             "description": "My Log Item 2",
     *             ...
     *         },
     *         "relateddata": 
     *         {
     *             "geometry": [
     *                 {
     *                     "objectId": "12345678912345678912345678912345",
     *                     "format": "webxml",
     *                     "dataelements": {
     *                         "name": "geom2.xml",
     *                         "type": "webxml",
     *                         "format": "webxml"
     *                     },
     *                     "files": [
     *                         {
     *                             "objectId": "12345678912345678912345678912345",
     *                             "dataelements": {
     *                                 "format": "webxml",
     *                                 "fileName": "geom2.xml",
     *                             }
     *                         }
     *                     ]
     *                 }
     *             ]
     *         }
     *     }
     * ]
     * 
     * @return List of string with object ids of the created references
     * 
     * @throws ENOXException 
     */
    public List<String> createSystemTypeReferences(Context iContext, JsonObject referenceData) throws ENOXException;

    /**
     * Delete system type references
     * 
     * @param iContext
     * @param jsonInput :
     * [
     *  {
     *     "objectId": "...",
     *  },
     *  {
     *     "objectId": "...",
     *  }
     *  ...
     * ]
     * @return json representing the status of deleted references
     * [
     *    {
     *        "status": 200, // or any error code
     *        "message": "OK",
     *        "data": [
     *            {
     *                 "objectId": "..",
     *                 "status": 200, //any error code if something happened
     *                 "message": "OK",
     *            }
     *        ]
     *    }
     * ]
     * @throws ENOXException 
     */
    public ENOXJsonObjectBuilder deleteSystemTypeReference(Context iContext, String jsonInput) throws ENOXException;

    /**
     * Create system type instances
     * 
     * @param iContext
     * @param parentId : id of the system type references
     * @param instanceData : json containing data of the expected instances
     * [
     *     {
     *         "parentid": "12345678912345678912345678912345",
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements": 
     *         {
     *             "name": "LM-1",
     *             "description": "For type1",
     *             ...
     *         },
     *         "relateddata": 
     *         {
     *             "geometry": [
     *                 {
     *                     "objectId": "12345678912345678912345678912345",
     *                     "format": "webxml",
     *                     "dataelements": {
     *                         "name": "geom1.xml",
     *                         "type": "webxml",
     *                         "format": "webxml"
     *                     },
     *                     "files": [
     *                         {
     *                             "objectId": "12345678912345678912345678912345",
     *                             "dataelements": {
     *                                 "format": "webxml",
     *                                 "fileName": "geom1.xml",
     *                             }
     *                         }
     *                     ]
     *                 }
     *             ]
     *         }
     *     },
     *     {
     *         "parentid": "12345678912345678912345678912345",
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements": 
     *         {
     *             "name": "LM-1",
     *             "description": "For type2",
     *             ...
     *         },
     *         "relateddata": 
     *         {
     *             "geometry": [
     *                 {
     *                     "objectId": "12345678912345678912345678912345",
     *                     "format": "webxml",
     *                     "dataelements": {
     *                         "name": "geom2.xml",
     *                         "type": "webxml",
     *                         "format": "webxml"
     *                     },
     *                     "files": [
     *                         {
     *                             "objectId": "12345678912345678912345678912345",
     *                             "dataelements": {
     *                                 "format": "webxml",
     *                                 "fileName": "geom2.xml",
     *                             }
     *                         }
     *                     ]
     *                 }
     *             ]
     *         }
     *     }
     * ]
     * 
     * @return List of string with object ids of the created instances
     * 
     * @throws ENOXException 
     */
    public List<String> createSystemTypeInstances(Context iContext, String parentId, JsonObject instanceData) throws ENOXException;

    /**
     * Delete system type instances
     * 
     * @param iContext
     * @param jsonInput :
     * [
     *  {
     *     "objectId": "...",
     *  },
     *  {
     *     "objectId": "...",
     *  }
     *  ...
     * ]
     * @return json representing the status of deleted instances
     * [
     *    {
     *        "status": 200, // or any error code
     *        "message": "OK",
     *        "data": [
     *            {
     *                 "objectId": "..",
     *                 "status": 200, //any error code if something happened
     *                 "message": "OK",
     *            }
     *        ]
     *    }
     * ]
     * @throws ENOXException 
     */
    public ENOXJsonObjectBuilder deleteSystemTypeInstances(Context iContext, JsonArray jsonInput) throws ENOXException;

    /**
     * Replace an existing system type instance
     * All fields are replaced including attached files
     * Fields not passed are considered as empty.
     * To keep a field, use the attribute in parameter.
     * 
     * @param iContext
     * @param parentId : parent TypeReference
     * @param typeId : system type instance to replace
     * @param instanceData
     * {
     *    "dataElements": {
     *        "MATURITY" : "TEST",
     *        "CATEGORY": "TEST"
     *     },
     *     "relateddata":
     *     {
     *          "files": [
     *              {
     *                  "objectId": "12345678912345678912345678912345",  // reference of the previous file to keep
     *                  "dataelements": {
     *                      "format": "text",
     *                      "fileName": "note.txt",
     *                      "fileSize": 102
     *                  }
     *              },
     *              {             
     *                  "dataelements": {
     *                      "format": "step",
     *                      "fileName": "geom.stp",
     *                      "fileSize": 4022
     *                  }
     *              }
     *          ]
     *     }
     *}
     * 
     * @return List of string with object ids of the updated instances
     * 
     * @throws ENOXException
     */
    public List<String> replaceSystemTypeInstance(Context iContext, String parentId, String typeId, JsonObject instanceData) throws ENOXException;

    /*
     * ----- Interface operations -----
     */

    /**
     * Create logical interface for a logical reference.
     * An interface represent a communication/connection from a logical instance to another.
     * 
     * @param iContext
     * @param parentId: LogicalReference object id 
     * @param inputData:
     * [
     *     {
     *         "objectId": "12345678912345678912345678912345",   ==> optional if "dataelements":{fromId; toId} set
     *         "relateddata": {
     *               "fromInstance": [{"objectId": "..."}],     ==> optional if "dataelements":{fromId; toId} set
     *               "toInstance": [{"objectId": "..."}],       ==> optional if "dataelements":{fromId; toId} set
     *               "externalInstance": [{"objectId": "..."}]  ==> optional if {fromInstance and toInstance} field are set
     *         },
     *         "dataelements":
     *         {
     *              ...
     *              "fromId":"12345678912345678912345678912345",  // might be used, instead of relationships
     *              "toId": "12345678912345678912345678912345"    // might be used, instead of relationships
     *              ...
     *         }
     *     }
     * ]
     * 
     * @return List of string with computed object id(s)
     * @throws ENOXException
     */
    public List<String> createLogicalInterfaces(Context iContext, String parentId, JsonObject inputData) throws ENOXException;

    /**
     * Delete logical interfaces for a logical structure and
     * return the status of the deleted logical interfaces
     * 
     * @param iContext
     * @param inputData :
     * [
     *  {
     *     "objectId": "..."
     *  },
     *  {
     *     "objectId": "..."
     *  }
     *  ...
     * ]
     * @return json representing the status of deleted interfaces
     * [
     *    {
     *        "status": 200, // or any error code
     *        "message": "OK",
     *        "data": [
     *            {
     *                 "objectId": "..",
     *                 "status": 200, //any error code if something happened
     *                 "message": "OK",
     *            }
     *        ]
     *    }
     * ]
     * @throws ENOXException 
     */
    public ENOXJsonObjectBuilder deleteLogicalInterfaces(Context iContext, JsonArray inputData) throws ENOXException;

    /**
     * Replace logical interface for an instance
     * All relations are replaced
     * 
     * @param iContext
     * @param parentId : parent LogicalReference
     * @param interfaceId : interface to replace
     * @param inputData
     * [
     *     {
     *         "objectId": "12345678912345678912345678912345",
     *         "dataelements":
     *         {
     *              ...
     *         },
     *         "relateddata": {
     *               "fromInstance": [{"objectId": "..."}],
     *               "toInstance": [{"objectId": "..."}]
     *         }
     *     }
     *]
     * 
     * @return List of string with object ids of the updated interface
     * 
     * @throws ENOXException
     */
    public List<String> replaceLogicalInterface(Context iContext, String parentId, String interfaceId, JsonObject inputData) throws ENOXException;
}
