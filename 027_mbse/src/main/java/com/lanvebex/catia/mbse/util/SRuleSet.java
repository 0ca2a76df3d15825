/*
 * Models a boolean group of rules: an and/or condition joining a list of rules and a list of
 * nested rule sets, which can nest to any depth. Callers build the tree through the constructors
 * and the chainable add and remove methods, then write it with toJson or fill an empty set from a
 * parser with fromJson. Both directions recurse through the nested sets and take field names from
 * the versioned constants, so the serializer version decides the JSON keys. Rules and nested sets
 * share one JSON array and are told apart again when read.
 */
package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.data.SSerializable;
import com.lanvebex.catia.mbse.exception.SRuleSetNotSupportedException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SRuleSet extends SSerializable {
    /**
     * Joins the members of a set; getValue is the text stored in JSON and getSymbol the matching
     * operator, "&&" for and, "||" for or.
     */
    public static enum Condition
    {
    	AND ("and") ,
    	OR("or");
    	
    	private String _value = "";
    	
    	Condition(String aValue)
    	{
    		_value = aValue;
    	}
    	
    	public String getValue()
    	{
    		return _value;
    	}
    	
    	public String getSymbol() {
    		String symbol = "";
    		if (_value.equals("and"))
    		{
    			symbol = "&&";
    		} else if (_value.equals("or")){
    			symbol = "||";
    		}
			return symbol;
    	}
    }
    
    
    /**
     * Defaults to AND, so a set built without a condition joins its members with "&&".
     */
    Condition _condition = Condition.AND;
    List<SRuleSet> _ruleSets = new ArrayList<>();
    List<SRule> _rules = new ArrayList<>();
    
    /**
     * Takes no version, so the 2.2.0 minimum check of the versioned constructors does not run.
     */
    @Deprecated
    public SRuleSet(Condition condition)
    {
    	this();
    	_condition = condition;
    }
    
    /**
     * Use SRuleSet(SVersion, Condition, List<SRuleSet>, List<SRule>)
     */
    @Deprecated
    public SRuleSet(Condition condition, List<SRuleSet> ruleSets, List<SRule> rules)
    {
    	_condition = condition;
    	// The given lists are kept as they are, not copied, so later changes the caller makes
    	// through them show up in this set; null becomes a new empty list.
    	_ruleSets = (ruleSets == null) ? new ArrayList<>() : ruleSets;
    	_rules = (rules == null) ? new ArrayList<>() : rules;
    }
    
    public SRuleSet() {}
    
    public SRuleSet(SVersion aVersion) throws SRuleSetNotSupportedException {
    	super(aVersion);
    	
    	// Rule sets need serializer version 2.2.0 or later; for example 2.1.0 compares below 2.2.0
    	// and throws.
    	if (aVersion.compareTo(new SVersion(2, 2, 0)) < 0) {
    		throw new SRuleSetNotSupportedException();
    	}
	}

	public SRuleSet(SVersion aVersion, Condition condition) throws SRuleSetNotSupportedException {
		this(aVersion);
    	_condition = condition;
	}
    
    public SRuleSet(SVersion aVersion, Condition condition, List<SRuleSet> ruleSets, List<SRule> rules) throws SRuleSetNotSupportedException {
    	this(aVersion);
    	_condition = condition;
    	_ruleSets = (ruleSets == null) ? new ArrayList<>() : ruleSets;
    	_rules = (rules == null) ? new ArrayList<>() : rules;
    }
    
    public Condition getCondition()
    {
		return _condition;
    }
    
    /**
     * Returns the live list, so changes made through it alter this set.
     */
    public List<SRuleSet> getRuleSets()
    {
		return _ruleSets;
    }
    
    public List<SRule> getRules()
    {
		return _rules;
    }
    
    public void setCondition(Condition aCondition)
    {
    	_condition = aCondition;
    }
    
    /**
     * Appends and returns this, so calls chain, e.g. new SRuleSet(v).add(r1).add(sub); duplicates
     * are kept.
     */
    public SRuleSet add(SRuleSet aRuleSet)
    {
    	_ruleSets.add(aRuleSet);
    	return this;
    }
    
    public SRuleSet add(SRule aRule)
    {
    	_rules.add(aRule);
    	return this;
    }
    
    /**
     * Removes the first entry equal to the argument; an absent entry leaves the list unchanged.
     */
    public SRuleSet remove(SRuleSet aRuleSet)
    {
    	_ruleSets.remove(aRuleSet);
    	return this;
    }
    
    public SRuleSet remove(SRule aRule)
    {
    	_rules.remove(aRule);
    	return this;
    }

	@Override
	public void toJson(JsonGenerator aGenerator) throws IOException {
		
		aGenerator.writeStartObject();
		
		aGenerator.writeStringField(_versionedConstants.ruleSet_condition(), getCondition().getValue());
		
		// Rules come first, then nested sets, all in one array under the rules field; fromJson
		// splits them again by the first field name of each object.
		aGenerator.writeArrayFieldStart(_versionedConstants.ruleSet_rules());
		for (SRule aRule : getRules())
		{
			aRule.toJson(aGenerator);
		}
		
		for (SRuleSet aRuleSet : getRuleSets())
		{
			aRuleSet.toJson(aGenerator);
		}		
		
		aGenerator.writeEndArray();
		aGenerator.writeEndObject();
	}
	
	@Override
	public void fromJson(String aCurrentName, JsonToken aToken, JsonParser aParser)
			throws IOException {
		// The condition text is matched against each Condition value; text other than "and" or
		// "or", such as "xor", throws IllegalArgumentException.
		if (_versionedConstants.ruleSet_condition().equals(aCurrentName) && aToken == JsonToken.VALUE_STRING)
		{
			String aConditionString = aParser.getValueAsString();
			
			_condition = Arrays.stream(Condition.values()).filter(aCondition -> aCondition.getValue().equals(aConditionString)).findFirst().orElseThrow(() -> new IllegalArgumentException("unknown condition: " + aConditionString));
			
			// Moves one token past the condition value before returning.
			aParser.nextToken();
		} else if (_versionedConstants.ruleSet_rules().equals(aCurrentName) && aToken == JsonToken.START_ARRAY) {
			// Reads the array element by element until its end; every element must be a JSON
			// object.
			JsonToken fieldToken = aParser.nextToken();
			
			while (fieldToken != JsonToken.END_ARRAY)
			{
				if (fieldToken != JsonToken.START_OBJECT)
					throw new IOException("Rules must contain only json object.");
				
				// This first field name decides below whether the element becomes a rule or a
				// nested set.
				String aName = aParser.nextFieldName();
				
				// An object holding a condition or nested rules is a rule set, anything else is a rule
				if (!(aName.equals(_versionedConstants.ruleSet_condition()) || aName.equals(_versionedConstants.ruleSet_rules())))
				{
					// Children get this set's version, so they read the same versioned field
					// names.
					SRule aRule = new SRule(_version);
					aRule.fromJson(aParser);
					
					_rules.add(aRule);
				} else {
					SRuleSet aRuleSet = null;
					try {
						// The checked version error is rethrown as an IOException so fromJson
						// keeps its signature.
						aRuleSet = new SRuleSet(_version); 
					} catch (SRuleSetNotSupportedException e) {
						throw new IOException(e.getMessage());
					}
					aRuleSet.fromJson(aParser);
					
					_ruleSets.add(aRuleSet);
				}
				
				// Steps to the next element, or to the end of the array, which ends the loop.
				fieldToken = aParser.nextToken();
			}
		}
	}
}
