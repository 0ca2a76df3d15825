/*
 * Builds lists of physicalid values for logical electrical objects by walking semantic-relation
 * paths. Each method asks ENOXPathUtil.getPathOwner for the SemanticRelation paths that end at the
 * given id and whose owner passes a type filter. It expands each owner path into bus paths with
 * getPathsForBusOwner, reads each bus path's entries with getPathData, and keeps the physicalid of
 * entries that pass a per-method test. Three methods are dsmvlogeqt computed properties; the
 * pattern search is not. Nothing is shared between calls, and results keep duplicates.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.computed_properties;

import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXPathUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.StringList;

public class dslogeqtComputedProperties {
	
	/**
	 * Looks at the bus paths of every RFLVPMLogicalConnection that owns objectid through a
	 * SemanticRelation, and gives each path entry's physicalid that matches patternid, ignoring
	 * case, once per match. This method has no computedProperty annotation.
	 */
	public List<String> getelectricalconnectedobjectpattern(@context Context context, String objectid,String patternid) throws ENOXException {
		StringList cmmpaths = null;
		List<Map<String, Object>> busFilterResults = null;
		List<String> glbospathids = new ArrayList();
		
		// If no RFLVPMLogicalConnection owns the object, the loop below never runs and an empty
		// list is returned.
		cmmpaths = ENOXPathUtil.getPathOwner(context, "SemanticRelation", "endswith", "", objectid,"owner.type==RFLVPMLogicalConnection");
		Boolean exit = false;
		for (int y=0; y < cmmpaths.size(); y++) {	
			
			// Bus paths come back as a HashSet, so matches are appended in HashSet iteration order
			// rather than in any path order.
			HashSet<String> glbbuspathids = ENOXPathUtil.getPathsForBusOwner(context, (String) cmmpaths.get(y));
			
			Iterator<String> glbbpit = glbbuspathids.iterator();
			while (glbbpit.hasNext()) {		
			String busPathId = glbbpit.next();
			    busFilterResults = ENOXPathUtil.getPathData(context, busPathId);

			    for (Iterator localIterator1 = busFilterResults.iterator(); localIterator1.hasNext(); ) {
			      Map<Object, Object> map = (Map) localIterator1.next();
			      
			        // The entry's own physicalid is stored, not patternid, so its case is kept as
			        // stored: with patternid "ab12" and two entries holding "AB12" across the bus
			        // paths, the result is ["AB12", "AB12"].
			        if (map.get("physicalid").toString().equalsIgnoreCase(patternid)) {
			          exit = true;
			          glbospathids.add((String) map.get("physicalid"));
			        }
			      }
			    }
			  }

			
			return glbospathids;
	}
	
	/**
	 * Lists the physicalids found on the bus paths of the object's PLMEleGroup owner, leaving out
	 * the object itself.
	 */
	@computedProperty(name = "dsmvlogeqt:listpins") 
	public List<String> listPins(@context Context context, String objectId) throws ENOXException {
		StringList substitutionpaths = null;
		List<String> glbospathids = new ArrayList();
		List<Map<String, Object>> busFilterResults = null;
		HashSet<String> glbsubstitubtionpathids = null;
		
		substitutionpaths = ENOXPathUtil.getPathOwner(context, "SemanticRelation", "endswith", "", objectId,"owner.type==PLMEleGroup");
		// Only the first owner path returned is expanded; any further PLMEleGroup owners are
		// ignored.
		glbsubstitubtionpathids = ENOXPathUtil.getPathsForBusOwner(context, (String) substitutionpaths.get(0));
		
		for (Iterator localIterator = glbsubstitubtionpathids.iterator(); localIterator.hasNext();) {
		      String busPathId = (String) localIterator.next();
		      busFilterResults = ENOXPathUtil.getPathData(context, busPathId);
		      
		      for (Iterator localIterator1 = busFilterResults.iterator(); localIterator1.hasNext();) {
		        Map<String, Object> map = (Map) localIterator1.next();

		        // The test ignores case, so an id that differs from objectId only in case is
		        // dropped too; an entry that appears on several bus paths is added once per
		        // appearance.
		        if ((!map.get("physicalid").toString().equalsIgnoreCase(objectId))) 
		        {
		          glbospathids.add((String)map.get("physicalid"));
		        }
		      }
		}
		
		return glbospathids;
	
	}
	
	/**
	 * Runs the same owner query and the same exclusion as listPins, so both properties return the
	 * same ids for a given objectId.
	 */
	@computedProperty(name = "dsmvlogeqt:listcavity") 
	public List<String> listcavity(@context Context context, String objectId) throws ENOXException {
		StringList substitutionpaths = null;
		List<String> glbospathids = new ArrayList();
		List<Map<String, Object>> busFilterResults = null;
		HashSet<String> glbsubstitubtionpathids = null;
		
		substitutionpaths = ENOXPathUtil.getPathOwner(context, "SemanticRelation", "endswith", "", objectId,"owner.type==PLMEleGroup");
		glbsubstitubtionpathids = ENOXPathUtil.getPathsForBusOwner(context, (String) substitutionpaths.get(0));
		
		for (Iterator localIterator = glbsubstitubtionpathids.iterator(); localIterator.hasNext();) {
		      String busPathId = (String) localIterator.next();
		      busFilterResults = ENOXPathUtil.getPathData(context, busPathId);
		      
		      for (Iterator localIterator1 = busFilterResults.iterator(); localIterator1.hasNext();) {
		        Map<String, Object> map = (Map) localIterator1.next();

		        if ((!map.get("physicalid").toString().equalsIgnoreCase(objectId))) 
		        {
		          glbospathids.add((String)map.get("physicalid"));
		        }
		      }
		}
		
		return glbospathids;
	
	}
	
	/**
	 * Same walk as listPins, with an extra filter on the entry name.
	 */
	@computedProperty(name = "dsmvlogeqt:getconnectorport") 
	public List<String> getConnectorPort(@context Context context, String objectId) throws ENOXException {
		StringList substitutionpaths = null;
		List<String> glbospathids = new ArrayList();
		List<Map<String, Object>> busFilterResults = null;
		HashSet<String> glbsubstitubtionpathids = null;
		
		substitutionpaths = ENOXPathUtil.getPathOwner(context, "SemanticRelation", "endswith", "", objectId,"owner.type==PLMEleGroup");
		glbsubstitubtionpathids = ENOXPathUtil.getPathsForBusOwner(context, (String) substitutionpaths.get(0));
		
		for (Iterator localIterator = glbsubstitubtionpathids.iterator(); localIterator.hasNext();) {
		      String busPathId = (String) localIterator.next();
		      busFilterResults = ENOXPathUtil.getPathData(context, busPathId);
		      
		      for (Iterator localIterator1 = busFilterResults.iterator(); localIterator1.hasNext();) {
		        Map<String, Object> map = (Map) localIterator1.next();

		        // An entry is kept only if it is not the object itself and its name is not
		        // EleLogicalPin in any case; an entry named "elelogicalpin" is dropped.
		        if ((!map.get("physicalid").toString().equalsIgnoreCase(objectId)) && (!map.get("name").toString().equalsIgnoreCase("EleLogicalPin")))
		        {
		          glbospathids.add((String)map.get("physicalid"));
		        }
		      }
		}
		
		return glbospathids;
	
	}
}
