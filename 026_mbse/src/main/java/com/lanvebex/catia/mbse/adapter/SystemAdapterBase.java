/*
 * Provides shared helpers for adapters that turn field names into database selectables and build
 * where-clause strings from them. The constructor fixes the serializer version from the context's
 * custom data, or uses the serializer manager's minimum, and loads the matching versioned
 * constants; the key/selectable lookups read those constants later. Both where-clause builders
 * resolve each field through getSelectableFromField and skip any field that resolves to null. That
 * method picks between a static attribute map and the field registry, depending on whether an ENOX
 * context exists for the database context.
 */
package com.lanvebex.catia.mbse.adapter;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;
import com.lanvebex.catia.mbse.modeler.SystemModelerConstants;
import com.lanvebex.catia.mbse.modeler.SystemModelerException;
import com.lanvebex.catia.mbse.util.SRule;
import com.lanvebex.catia.mbse.util.SRuleSet;
import com.lanvebex.catia.mbse.util.SSerializerManager;
import com.lanvebex.catia.mbse.util.SVersion;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SystemAdapterBase {

	static private final XLogger xlogger = XLoggerFactory.getXLogger(SystemAdapterBase.class );
	
	protected Context _context = null;
	/**
	 * Both are set in the constructor, with the constants derived from this version, and are read
	 * by the key/selectable lookups.
	 */
	protected SVersion _serializerVersion = null;
	protected SVersionedConstants _versionedConstants = null;

	public SystemAdapterBase(Context iContext)
			throws SystemModelerException {
		
		_context = iContext;

		// A context without a "serializerVersion" custom data entry gets the serializer manager's
		// minimum version; otherwise the stored string is parsed into an SVersion.
		_serializerVersion = (_context.getCustomData("serializerVersion") != null)? new SVersion(_context.getCustomData("serializerVersion")):
			SSerializerManager.getMinVersion();	
		
		_versionedConstants = SSerializerManager.getVersionedConstants(_serializerVersion);
	}
	
	/**
	 * Converts list of fields (ex: name, title) in attributes (attribute[System.objectParts.name]...)
	 * @param iFields
	 * @return
	 * @throws SystemModelerException
	 */
	protected List<String> getSelectables(Set<String> iFields) throws SystemModelerException {
		// A null or empty field set yields null rather than an empty list, so callers must test
		// for null; a field with no selectable still adds a null entry.
		if (iFields != null && iFields.size() != 0) {
			List<String> selectables = new ArrayList<String>();

			for (String field : iFields) {
				selectables.add(getSelectableFromField(field));
			}

			return selectables;
		}
		else {
			return null;
		}
	}

	/**
	 * Builds the clause from the set's own rules first, then each nested rule set, all joined by
	 * the set's condition symbol. For an EQUAL or IN rule on a field resolving to S with values a
	 * and b, the piece is ((S=='a')||(S=='b')). A single quote inside a value is doubled, so
	 * O'Neil becomes 'O''Neil'.
	 */
	public String getWhereClause(SRuleSet iRuleSet) throws SystemModelerException {
		String whereClause = new String();

		for (SRule rule : iRuleSet.getRules()) {
			if (getSelectableFromField(rule.getField()) == null)
				continue; // fields without a selectable are skipped
    		if (!whereClause.isEmpty())
    			whereClause += iRuleSet.getCondition().getSymbol();

			// Only EQUAL and IN produce text; an empty value list throws instead of producing an
			// empty () group.
			if (rule.getOperator() == SRule.Operator.EQUAL ||	rule.getOperator() == SRule.Operator.IN) {
				if (rule.getValues().isEmpty())
					throw new SystemModelerException("getWhereClause empty rule value list");
						
				String attrClause = whereClause + "(";

				for (String value : rule.getValues()) {
					// The first value follows the opening parenthesis directly; each later value
					// is preceded by ||.
					if (!attrClause.endsWith("("))
						attrClause += "||";
					
					String ruleSelectable = getSelectableFromField(rule.getField());
				
					String operator = "==";
					// The contained-element UUIDs attribute is compared with ~= instead of ==.
					if (ruleSelectable !=null && ruleSelectable.equals("attribute[SystemEntity.ContainedElementUUIDs]")) 
						operator = "~=";		
					
					attrClause += "("+ getSelectableFromField(rule.getField()) + operator +
						"'" + value.replace("'", "''") + "')";
				}

				whereClause = attrClause + ")";
			}
			else {
				//TODO not supported for the time being
			}
		}

		// Each nested set is rendered by a recursive call using its own condition, then wrapped in
		// parentheses and joined with this set's condition symbol.
		for (SRuleSet ruleSet : iRuleSet.getRuleSets()) {
			if (!whereClause.isEmpty())
				whereClause += iRuleSet.getCondition().getSymbol();

			whereClause += "("+ getWhereClause(ruleSet) + ")";
		}

		xlogger.info("WhereClause: " + whereClause);
		return whereClause;
	}
	
	/**
	 * 
	 * @param attributes Map for KeyAttributes names and any value type
	 * @return Where clause
	 * @throws SystemModelerException
	 */
	public String getWhereClause(Map<String, Object> attributes) throws SystemModelerException {
		// Returns null for a null or empty map, but an empty string when every key is skipped for
		// lacking a selectable.
		if (attributes == null ||
			attributes.size() == 0 )
			return null;
		
		String whereClause = new String();
		int i=0;
		for(String attrName : attributes.keySet()){
			
			String operator = new String("==");			
			String selectable = getSelectableFromField(attrName);
			if (selectable == null) {
				continue; // fields without a selectable are skipped
			}	
			
			if (selectable != null && selectable.equals("attribute[SystemEntity.ContainedElementUUIDs]")) 
				operator = "~=";	
			
			// Keys are ANDed: the first clause opens with ( and later ones with &&(, and each
			// clause is closed after its value is added.
			String attrClause = whereClause + (whereClause.isEmpty() ? "(" : "&&(");
								
			// A String value gives one comparison, e.g. (S=='x'). A Collection gives an OR chain,
			// e.g. [a,b] becomes ((S=='a')||(S=='b')) once the closing parenthesis is appended.
			// Any other value type throws.
			if (attributes.get(attrName) instanceof String) {
				String attrValue = (String) attributes.get(attrName);				
				attrClause += selectable + operator + "'" + attrValue.replace("'", "''") + "'";}
			else if (attributes.get(attrName) instanceof Collection<?>) {
				int j=0;
				Collection<String> attrValues = (Collection<String>) attributes.get(attrName);
				if (attrValues.isEmpty())
					throw new SystemModelerException("getWhereClause empty attribute value collection");
				for (String attrValue: attrValues) {
				// j marks the last element, so that element closes with ) rather than )||.
				attrClause += "("+ selectable + operator + "'" + attrValue.replace("'", "''") + "'" + ((j==attrValues.size()-1)? ")" : ")||");
				j++;
				}
			}
			else {
				SystemModelerException ex = 
						new SystemModelerException("getWhereClause unsupported attribute value type, should be Collection<String>...");
				throw ex;
			}
			whereClause = attrClause + ")";
			i++;
		}
		
		xlogger.info("WhereClause: " + whereClause);
		return whereClause;
		
	}
	
	/**
	 * Iterates the smaller collection and probes the other with contains, returning on the first
	 * shared element; with equal sizes c2 is iterated.
	 */
	protected static boolean containsAny(Collection<?> c1, Collection<?> c2)
	{    
	    if(c1.size() < c2.size())
	    {
	        for(Object o: c1)
	        {
	            if(c2.contains(o))
	            {
	                return true;                
	            }
	        }
	    }
	    else
	    {
	        for(Object o: c2)
	        {
	            if(c1.contains(o))
	            {
	                return true;                
	            }
	        }
	    }
	    return false;
	}
	
	protected  String  getSelectableFromField(String iField)
			throws SystemModelerException {
		String selectable = null;
		ENOXContext ctx = null;
		// Without an ENOX context for this database context, the field is looked up in the static
		// attrToSelectable map and is null if absent. With one, the registry's field definition
		// supplies the schema property, and a registry failure is rethrown as a
		// SystemModelerException.
		ctx = ENOXContextManager.getContextManager().getXContext(_context);
		if (ctx == null) 
		{
			selectable = SystemModelerConstants.attrToSelectable.get(iField);
		} 
		else 
		{
		
			try {
				
				ENOCorpusRegistryManager eRM = ENOCorpusRegistryManager.getRegistryManager();
				ENOXField oField = new ENOXField(ctx, eRM.getFieldDefinition(ctx, iField));
				
				selectable = oField.getSchemaProperty();
			}
			catch (ENOXException virtEx) {
				throw new SystemModelerException("getSelectableFromField unsupported attribute value");
			}
		}
		return selectable;
	}
	
	protected String getSelectableFromKey(final String iType, final String iKey) 
	{
		// Reads the per-type map from the versioned constants chosen in the constructor, so the
		// result depends on the serializer version; an unknown key yields null.
		Map entityKeySelectableMap = _versionedConstants.keySelectableMap(iType);
		String selectable = (String) entityKeySelectableMap.get(iKey);
		return selectable;
	}
	
	protected String getKeyFromSelectable(final String iType, final String iSelectable) 
	{
		// Inverse lookup of getSelectableFromKey: maps a selectable back to its key for the given
		// type, or null if unknown.
		Map entitySelectableKeyMap = _versionedConstants.selectableKeyMap(iType); 
		String symbolicName = (String) entitySelectableKeyMap.get(iSelectable);
		return symbolicName;
	}
}
