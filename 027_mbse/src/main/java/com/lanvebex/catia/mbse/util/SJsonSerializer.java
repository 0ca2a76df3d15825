/*
 * Converts SDataContainer objects to and from JSON with Jackson's streaming API, and writes rule
 * filters as JSON. Serialization opens a UTF-8 generator on the target and lets the container
 * write itself. Deserialization checks the opening token, then hands the parser to a new container
 * built at this serializer's version, which reads the rest. That version defaults to the highest
 * supported one. Rule sets are written recursively, with child sets nested inside the parent's
 * rules array.
 */
package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.data.SDataContainer;
import com.fasterxml.jackson.core.JsonEncoding;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * JSON Serializer / Deserializer 
 * 
 */
public class SJsonSerializer {

	/**
	 * Version given to each container created while deserializing; the serialize methods do not
	 * read it.
	 */
	private SVersion _version;
	
	public SJsonSerializer() {
		_version = SSerializerManager.getMaxVersion();
	}

	public SJsonSerializer(SVersion version) {
		_version = version;
	}

	/**
	 * Convert SDataContainer to a JSON string
	 * 
	 * @param obj
	 *            {@link SDataContainer}
	 * @return JSON string, or null on failure
	 * 
	 */
	public String serialize(SDataContainer obj) {
		return dataContainerToString(obj);
	}

	public String dataContainerToString(SDataContainer obj) {
		String jsonString = null;

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			this.serializeWithStream(obj, out);
			// Decoded as UTF-8 to match the encoding the generator wrote.
			jsonString = out.toString("UTF-8");
			out.close();
		} catch (IOException e) {
			// On an IOException the stack trace is printed and null is returned in place of a
			// partial string.
			e.printStackTrace();
		}

		return jsonString;
	}

	public void serializeWithStream(SDataContainer obj, OutputStream out) throws IOException {
		JsonFactory jsonFactory = new JsonFactory();
		JsonGenerator generator = jsonFactory.createGenerator(out, JsonEncoding.UTF8);

		obj.toJsonWithStartEndObject(generator);
		// Closing flushes buffered output; with Jackson's default AUTO_CLOSE_TARGET it also closes
		// out.
		generator.close();
	}

	public SDataContainer deserializeWithStream(InputStream in) throws IOException {
		JsonToken token = null;
		JsonFactory jfactory = new JsonFactory();
		// try-with-resources closes the parser on every path, and with Jackson's default
		// AUTO_CLOSE_SOURCE that closes in as well.
		try (JsonParser jParser = jfactory.createJsonParser(in)) {

		// Anything but an opening object, including an empty stream where nextToken returns null,
		// yields null.
		if ((token = jParser.nextToken()) == JsonToken.START_OBJECT) {
			SDataContainer obj = new SDataContainer(_version);
			obj.fromJson(jParser);
			return obj;
		}
		
		return null;
		}
	}

	public List<SDataContainer> deserializeDataContainersWithStream(InputStream in) throws Exception {
		JsonToken token = null;
		JsonFactory jfactory = new JsonFactory();
		JsonParser jParser = jfactory.createJsonParser(in);
	
		// The root must be an array: an empty array gives an empty list, and any other root gives
		// null.
		if ((token = jParser.nextToken()) == JsonToken.START_ARRAY) {
			List<SDataContainer> dataContainerList = new ArrayList<SDataContainer>();
			while( (token = jParser.nextToken()) != JsonToken.END_ARRAY ) {
				// Scalar elements are passed over; each object element becomes a container filled
				// by fromJson and appended in stream order.
				if ( token == JsonToken.START_OBJECT ) {
					SDataContainer obj = new SDataContainer(_version);
					obj.fromJson(jParser);
					dataContainerList.add(obj);
				}
			}
			return dataContainerList;
		}
		
		return null;
	}

	
	/**
	 * Serialize a list of SRule 
	 * 
	 * @param rules The SRules to serialize
	 * @param out   The OutputStream in which the rules will be serialized
	 * @throws IOException
	 */
	@Deprecated
	public void serializeRules(List<SRule> rules, OutputStream out) throws IOException{
	    JsonFactory jsonFactory = new JsonFactory();
	    JsonGenerator generator = jsonFactory.createGenerator(out, JsonEncoding.UTF8);
	    
	    generator.writeStartObject();
	    // This deprecated form always joins its rules with and and cannot nest rule sets.
	    generator.writeStringField("condition", "and");
	    generator.writeArrayFieldStart("rules");
	    for (SRule rule : rules) {
            generator.writeStartObject();
            generator.writeStringField("field", rule.getField());
            generator.writeStringField("operator", rule.getOperator().getSymbol());
            // EQUAL writes only the first value as a plain string and needs at least one value; IN
            // writes all values as an array. For example, field a with IN over x and y gives field
            // a, operator in, value [x, y].
            if (rule.getOperator().equals(SRule.Operator.EQUAL)) {
                generator.writeStringField("value", rule.getValues().get(0));
            }
            else if (rule.getOperator().equals(SRule.Operator.IN)) {
                generator.writeArrayFieldStart("value");
                for (String value : rule.getValues()) {
                    generator.writeString(value);
                }
                generator.writeEndArray();
            }
            generator.writeEndObject();
        }
	    generator.writeEndArray();
	    generator.writeEndObject();
	    generator.close();
	}
	
	public void serializeRuleSet(SRuleSet ruleSet, OutputStream out) throws IOException{
	    JsonFactory jsonFactory = new JsonFactory();
	    JsonGenerator generator = jsonFactory.createGenerator(out, JsonEncoding.UTF8);
	    
	    // The recursive writer shares this one generator, which is closed once at the top level.
	    this.serializeRuleSet(ruleSet, generator);
	    generator.close();
	}
	
	private void serializeRuleSet(SRuleSet ruleSet, JsonGenerator generator) throws IOException{
	    generator.writeStartObject();
	    generator.writeStringField("condition", ruleSet.getCondition().getValue());
        generator.writeArrayFieldStart("rules");
	    
	    // Rules come first, then nested rule sets, all as elements of the same rules array; a set
	    // with two rules and one child set yields three elements, the last holding its own
	    // condition and rules.
	    for (SRule r : ruleSet.getRules()) {
	        serializeRule(r, generator);
        }
	    
	    for (SRuleSet rs : ruleSet.getRuleSets()) {
	        serializeRuleSet(rs, generator);
        }
	    
	    generator.writeEndArray();
	    generator.writeEndObject();
	}
	
	private void serializeRule(SRule rule, JsonGenerator generator) throws IOException {
	    generator.writeStartObject();
        generator.writeStringField("field", rule.getField());
        generator.writeStringField("operator", rule.getOperator().getSymbol());
        // Same value layout as SRule.toJson, except that here the key names are fixed strings
        // instead of versioned constants.
        if (rule.getOperator().equals(SRule.Operator.EQUAL)) {
            generator.writeStringField("value", rule.getValues().get(0));
        }
        else if (rule.getOperator().equals(SRule.Operator.IN)) {
            generator.writeArrayFieldStart("value");
            for (String value : rule.getValues()) {
                generator.writeString(value);
            }
            generator.writeEndArray();
        }
        generator.writeEndObject();
	}
	
}
