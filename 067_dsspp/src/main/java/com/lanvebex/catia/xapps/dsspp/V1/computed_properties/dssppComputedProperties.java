/*
 * Computes properties from a physical id. getSpaceChildren expands the object two levels through
 * concept nodes and space reference types with an MQL query. It returns the space references found
 * at the first level that has any. getConnectedObject and getConnectedSpace both call
 * dssppModelerUtil.getConnectedObjectsFromSpaceAssignment and return entry 0 and entry 1 of its
 * list. getSpaceChildren turns every failure into a 500 ENOXException, while the other two pass
 * ENOXException through and wrap the rest as 500.
 */
package com.lanvebex.catia.xapps.dsspp.V1.computed_properties;

import com.lanvebex.catia.xapps.dsspp.V1.utils.dssppModelerUtil;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXERKernelTools;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXLinkableDataWrapper;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.Arrays;
import java.util.Iterator;
import java.util.regex.Pattern;

import matrix.db.Context;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class dssppComputedProperties {
	private final XLogger _LOGGER = XLoggerFactory.getXLogger(dssppComputedProperties.class);
	
	private static final String TYPE_SPACE_CONCEPT_NODE = "SPP_SpaceConceptNode";
	private static final String TYPE_SPACE_REFERENCE = "SPP_SpaceRef";
	/**
	 * $2 takes a comma-separated type list, $3 the recursion depth and $4 the field separator used
	 * in each dumped line.
	 */
	private static final String QUERY_EXPAND_BUS = "expand bus $1 type $2 from recurse to $3 select BusinessObject physicalid dump $4";

	/**
	 * Return a list of children spaces for the given Space Object.
	 * @param i_context
	 * @param i_pid
	 * @return ENOXJsonArrayBuilder
	 * @throws ENOXException
	 */
	@computedProperty(name = "dsmvspp:childrenSpaceReferences")
	public ENOXJsonArrayBuilder getSpaceChildren(@context Context i_context, String i_pid) throws ENOXException
	{
		_LOGGER.info("dssppComputedProperties:getSpaceChildren start");
		_LOGGER.info("dssppComputedProperties:getSpaceChildren i_pid :"+i_pid);
		ENOXJsonArrayBuilder json = new ENOXJsonArrayBuilder();
		StringList createdObjectList = new StringList();
		try {
			final String STRING_WILDCARD = ",";
			// Concept nodes are included so the walk can pass through them, while the later
			// isKindOf check keeps only space-reference kinds. For derivatives D1 and D2 the list
			// becomes SPP_SpaceConceptNode,D1,D2.
			String strChildType = TYPE_SPACE_CONCEPT_NODE;
			StringList derivativeTypeList = ENOXERKernelTools.getDerivatives(i_context, TYPE_SPACE_REFERENCE, true, false);
			for (String derivative :derivativeTypeList )
				strChildType+=STRING_WILDCARD+derivative;
			
			
			// Command: expand bus $1 type $2 from recurse to $3 select BusinessObject physicalid dump |
			String[] args = new String[] {i_pid, strChildType, "2", "|"};
			// Depth 2 and separator | are passed as arguments, so each output line is one
			// |-separated record, which is why the result is split on newlines.
			String expandResult = MqlUtil.mqlCommand(i_context, QUERY_EXPAND_BUS, args);
			StringList expandResultList = FrameworkUtil.split(expandResult, "\n");
			_LOGGER.info("dssppComputedProperties:getSpaceChildren expandResultList = {}", (Object)expandResultList);
			
			// Only the space references of the first level found are returned
			int currentLevel =0;
			for(int i=0;i<expandResultList.size();i++)
			{
				String expandResultForEachObj = (String)expandResultList.get(i);
				_LOGGER.info("dssppComputedProperties:getSpaceChildren expandResult["+i+"] : "+expandResultForEachObj);
				Iterator<String> st = Arrays.asList(expandResultForEachObj.split(Pattern.quote("|"), -1)).iterator();
				// Each line starts with its level. The next five fields are skipped and the
				// seventh is the selected physicalid. Empty fields are kept, so none shifts the
				// later ones.
				int level = Integer.parseInt(st.next());
				st.next();
				st.next();
				st.next();
				st.next();
				st.next();
				String physicalId = st.next();
				
				if(ENOXERKernelTools.isKindOf(i_context,physicalId,TYPE_SPACE_REFERENCE))
				{
					// The first space reference met fixes currentLevel, and 0 means unset because
					// expand levels start above 0. For lines at level 1 concept node, level 2 ref
					// A and level 1 ref B, currentLevel becomes 2, so A is added and B is skipped.
					if(0==currentLevel)currentLevel=level;
					
					if(currentLevel==level)
					{
						json.add(ENOXLinkableDataWrapper.encodeRoot(i_context, physicalId));
					}
					
				}
			}
		} catch (Exception e) {
			// Any failure is reported as 500, including a malformed line that makes parseInt or
			// next throw.
			throw new ENOXException(500, e.getMessage(), e);
		}
		_LOGGER.info("dssppComputedProperties:getSpaceChildren End");
		return json;
	}
	
	@computedProperty(name = "dsmvspp:spaceAssignment.connectedObject")
	public ENOXJsonObjectBuilder getConnectedObject(@context Context i_context, String i_pid) throws ENOXException
	{
				_LOGGER.info("dssppComputedProperties:getConnectedObject start");
				ENOXJsonObjectBuilder returnJsonObject;
				_LOGGER.info("dssppComputedProperties:getConnectedObject i_pid : {}",i_pid);
				try
				{
					// Entry 0 is the assigned object, the same entry the navigation code stores
					// under object. An empty list raises an index exception, which the generic
					// catch wraps as 500.
					returnJsonObject = dssppModelerUtil.getConnectedObjectsFromSpaceAssignment(i_context, i_pid).get(0);
					_LOGGER.info("dssppComputedProperties:getConnectedObject returnJsonObject : {}",returnJsonObject);
				}
				catch(ENOXException enoxe) {
					throw enoxe;
				}
				catch(Exception e) {
					throw new ENOXException(500, e.getMessage(), e);
				}
				_LOGGER.info("dssppComputedProperties:getConnectedObject end");
				return returnJsonObject;
	}
	
	@computedProperty(name = "dsmvspp:spaceAssignment.connectedSpace")
	public ENOXJsonObjectBuilder getConnectedSpace(@context Context i_context, String i_pid) throws ENOXException
	{
				_LOGGER.info("dssppComputedProperties:getConnectedSpace start");
				ENOXJsonObjectBuilder returnJsonObject;
				_LOGGER.info("dssppComputedProperties:getConnectedSpace i_pid :"+i_pid);
				try {
					// Entry 1 is the space, so a list with fewer than two entries ends in a 500.
					returnJsonObject = dssppModelerUtil.getConnectedObjectsFromSpaceAssignment(i_context, i_pid).get(1);
					_LOGGER.info("dssppComputedProperties:getConnectedSpace returnJsonObject : {}",returnJsonObject);
				}
				catch(ENOXException enoxe) {
					throw enoxe;
				}
				catch(Exception e) {
					throw new ENOXException(500, e.getMessage(), e);
				}
				_LOGGER.info("dssppComputedProperties:getConnectedSpace end"); 
				return returnJsonObject;
	}
}
