/*
 * Looks up, for each requested relationship physical id, the physical id of the object at its "to"
 * end, encodes all those objects in one batch, and maps each requested id to its encoded data.
 * getEngInstanceReferencedObjectDetails drives this. The List overload of
 * getDomainRelationshipInfo turns query rows into a map keyed by physicalid. The array overload
 * runs DomainRelationship.getInfo and rethrows FrameworkException as ENOXException with status
 * 500.
 */
package com.lanvebex.catia.xapps.dsengspt.V1.computed_properties;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import matrix.db.Context;
import matrix.util.StringList;

/**
 * Defines computed properties.
 */

public class dsengsptComputedProperties {
	
	@computedProperty(name="dsmvengspt:attribute.instanceDetails.referencedObject")
    public Map<String,ENOXJsonObjectBuilder> getEngInstanceReferencedObjectDetails(@context Context ct ,List<String> paramList) throws ENOXException {
    	
        // Sized to the request because exactly one entry is put per requested id.
        Map<String,ENOXJsonObjectBuilder> result  = new HashMap<>(paramList.size());
        
        // For example, ids [r1, r2] give {r1: o1, r2: o2}, where o1 and o2 are the objects the
        // relationships point to.
        Map<String,Object> MfgRootsMap = getDomainRelationshipInfo(ct , paramList ,"to.physicalid");
        
        List<String> ls = new ArrayList<>();
        // If two relationships point to the same object, its id appears twice in the batch.
        for (Object str : MfgRootsMap.values()) {
		 	ls.add((String) str);
		}
        Map<String,ENOXJsonObjectBuilder> MfgRootsMapData = ENOXLinkableDataWrapper.encodeRoots(ct,ls);
       
        // Iterating the request rather than the query rows gives every requested id a key in the
        // result.
        for (String str : paramList) {
		 	result.put(str ,MfgRootsMapData.get((String)MfgRootsMap.get(str)));
		} 
        return result;
    }
 
   
    public Map<String,Object> getDomainRelationshipInfo(Context ct ,List<String> Str , String selectStr) throws ENOXException{
    	
    	// physicalid is always selected next to selectStr so each row can be keyed by its own
    	// relationship id.
    	MapList result = getDomainRelationshipInfo(ct  , Str.toArray(new String[0]) , StringList.create(new String[] { "physicalid" , selectStr } ));
    	
    	 Map<String, Object> resultMap = new HashMap<String, Object>();
    
    	 // If two rows have the same physicalid, the later row overwrites the earlier one.
    	 result.forEach((Consumer<Map>) map -> resultMap.put((String)map.get("physicalid"), map.get(selectStr)));
    	
    	  return resultMap;	
    	
    }
    
    public MapList getDomainRelationshipInfo(Context ct ,String[] ApdPhyIDs, StringList strList) throws ENOXException
  {
      try{
          return DomainRelationship.getInfo(ct ,ApdPhyIDs ,strList);
      }
      catch(FrameworkException e){
          throw new ENOXException(500, e.getMessage() ,e);
      }
  }

}
