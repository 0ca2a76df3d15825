/*
 * Resolves, for each requested engineering instance id, a JSON description of the object that
 * instance points to. The list overload of getDomainRelationshipInfo asks
 * DomainRelationship.getInfo for each id's physicalid plus one extra select, and returns a map
 * from physicalid to that select's value. The computed property uses the select "to.physicalid" to
 * find each instance's target. It encodes all targets in one ENOXLinkableDataWrapper.encodeRoots
 * call, then looks each target's builder back up for each input id. The array overload only turns
 * a FrameworkException into an ENOXException with status 500.
 */
package com.lanvebex.catia.xapps.dsengeqt.V1.computed_properties;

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

public class dsengeqtComputedProperties {
  @computedProperty(name = "dsmvengeqt:attribute.instanceDetails.referencedObject")
  public Map<String, ENOXJsonObjectBuilder> getEngInstanceReferencedObjectDetails(@context Context context,
      List<String> objectIds) throws ENOXException {
    // Presized to the input count, since exactly one entry is put for each requested id.
    Map<String, ENOXJsonObjectBuilder> result = new HashMap<>(objectIds.size());

    // Keys are relationship physicalids and values their target physicalids, for example {r1: t1,
    // r2: t2}.
    Map<String, Object> relInfo = getDomainRelationshipInfo(context, objectIds, "to.physicalid");
    List<String> rootIds = new ArrayList<>();
    for (Object relInstId : relInfo.values()) {
      rootIds.add((String) relInstId);
    }
    // All targets are encoded in one call rather than one call per instance; a target shared by
    // two instances appears twice in rootIds.
    Map<String, ENOXJsonObjectBuilder> engObjects = ENOXLinkableDataWrapper.encodeRoots(context, rootIds);

    // Loops over the input ids rather than relInfo, so the result holds a key for every requested
    // id.
    for (String relInstId : objectIds) {
      result.put(relInstId, engObjects.get((String) relInfo.get(relInstId)));
    }
    return result;
  }
    public Map<String, Object> getDomainRelationshipInfo( Context context, List<String> objectIds, String select )
            throws ENOXException {
        String[] ids = objectIds.toArray( new String[ 0 ] );
        StringList busSelects = StringList.create( new String[] { "physicalid", select } );

        // Search for relationship information based on the given instance ids
        MapList mlBOMInfo = getDomainRelationshipInfo( context, ids, busSelects );

        // build result map to be returned
        HashMap<String, Object> resultMap = new HashMap<>( );
        // If two rows report the same physicalid, the later row overwrites the earlier one.
        mlBOMInfo.forEach( ( Consumer<Map> ) bomInfo -> {
            resultMap.put( ( String ) bomInfo.get( "physicalid" ), bomInfo.get( select )  );
        } );

        return resultMap;
    }

    public MapList getDomainRelationshipInfo( Context context, String[] objectIds, StringList selectList )
            throws ENOXException {
        try {
            return DomainRelationship.getInfo( context, objectIds, selectList );
        } catch( FrameworkException frameworkException ) {
            throw new ENOXException( 500,
                    frameworkException.getMessage(), frameworkException );
        }
    }
}
