package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.data.SSerializable;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A rule is composed by a field, an operator and several values. For example:
 * 
 *   field = xxx  ===> field equals xxx
 *   field in [xxx,yyy] ===> field = xxx or field = yyy
 *   
 */
public class SRule extends SSerializable{
	/**
	 * Definition of the supported operators
	 */
	public enum Operator {
		EQUAL("="),
		IN("in");
		
		private String _symbol = "";
		
		Operator(String symbol){
			_symbol = symbol;
		}
		
		public String getSymbol() {
			return _symbol;
		}
	}
	
	// The version of the serialized data
    SVersion _version = SSerializerManager.getMaxVersion();
	
	// The field (e.g. "atr(xxx)", "rel(yyy)", etc...
	String _field = "";
	
	// The operator (e.g. Operator.EQUAL)
	Operator _operator = Operator.EQUAL;
	
	// The values of the operator (e.g. "xxx" for Operator.EQUAL, and ["xxx","yyy"] for Operator.IN
	List<String> _values = new ArrayList<>();
	
	public SRule(){}
	
	public SRule(SVersion version){
		super(version);
		_version = version;
	}
	
	/**
	 * Constructor for Operator.EQUAL with single value
	 * 
	 * @param field    The field (e.g. "atr(xxx)", "rel(yyy)", etc...
	 * @param operator The operator
	 * @param value    The value associated to the operator
	 */
	public SRule(String field, Operator operator, String value){
		// The operator is not checked against the value count, so IN with one value is allowed.
		_field = field;
		_operator = operator;
		_values.add(value);
	}

	/**
	 * Constructor for Operator.EQUAL with single value and version
	 * 
	 * @param version  The version of the serialized data
	 * @param field    The field (e.g. "atr(xxx)", "rel(yyy)", etc...
	 * @param operator The operator
	 * @param value    The value associated to the operator
	 */
	public SRule(SVersion version, String field, Operator operator, String value){
		super(version);
		_version = version;
		_field = field;
		_operator = operator;
		_values.add(value);
	}

	/**
	 * Constructor for Operator with list of values
	 * 
	 * @param field    The field (e.g. "atr(xxx)", "rel(yyy)", etc...
	 * @param operator The operator
	 * @param values   The values associated to the operator
	 */
	public SRule(String field, Operator operator, List<String> values){
		_field = field;
		_operator = operator;
		// The caller's list is kept, not copied, so addValue and addValues change it too.
		_values = values;
	}

	/**
	 * Constructor for Operator with list of values and version
	 * 
	 * @param version  The version of the serialized data
	 * @param field    The field (e.g. "atr(xxx)", "rel(yyy)", etc...
	 * @param operator The operator
	 * @param values   The values associated to the operator
	 */
	public SRule(SVersion version, String field, Operator operator, List<String> values){
		super(version);
		_version = version;
		_field = field;
		_operator = operator;
		_values = values;
	}

	/**
	 * Constructor for Operator with array of values
	 * 
	 * @param field    The field (e.g. "atr(xxx)", "rel(yyy)", etc...
	 * @param operator The operator
	 * @param values   The values associated to the operator
	 */
	public SRule(String field, Operator operator, String... values){
		_field = field;
		_operator = operator;
		// The values are copied into a growable list, so later addValue or addValues calls can
		// extend it.
		_values = new ArrayList<>(Arrays.asList(values));
	}

	/**
	 * Constructor for Operator with array of values and version
	 * 
	 * @param version  The version of the serialized data
	 * @param field    The field (e.g. "atr(xxx)", "rel(yyy)", etc...
	 * @param operator The operator
	 * @param values   The values associated to the operator
	 */
	public SRule(SVersion version, String field, Operator operator, String... values){
		super(version);
		_version = version;
		_field = field;
		_operator = operator;
		_values = new ArrayList<>(Arrays.asList(values));
	}

	/**
	 * Getter of the field
	 * 
	 * @return the field
	 */
	public String getField() {
		return _field;
	}
	
	/**
	 * Setter of the field
	 * 
	 * @param field The field
	 */
	public void setField(String field) {
		_field = field;
	}
	
	/**
	 * Setter of the operator
	 * 
	 * @param operator The operator
	 */
	public void setOperator(Operator operator) {
		_operator = operator;
	}
	
	/**
	 * Add a value to the list of values
	 * 
	 * @param value Value to add
	 * @throws IOException 
	 */
	public void addValue(String value) throws IOException {
		// EQUAL allows at most one value. Values added while the operator was IN are not rechecked
		// when setOperator switches it to EQUAL.
		if(_operator == Operator.EQUAL && !_values.isEmpty())
			throw new IOException("Field having operator equal cannot have more then one value");
		
		_values.add(value);
	}

	/**
	 * Add several values to the list of values
	 * 
	 * @param values Values to add
	 * @throws IOException 
	 */
	public void addValues(List<String> values) throws IOException {
		// For example, with no values yet, a list of one passes and a list of two throws.
		if(_operator == Operator.EQUAL && (!_values.isEmpty() || values.size() > 1))
			throw new IOException("Field having operator equal cannot have more then one value");
		
		_values.addAll(values);
	}

	/**
	 * Getter of the operator
	 * 
	 * @return the operator
	 */
	public Operator getOperator() {
		return _operator;
	}
	
	/**
	 * Getter of the values
	 * 
	 * @return the values
	 */
	public List<String> getValues() {
		return _values;
	}


    /**
     * Writes the same layout as the serializer's rule output, but with key names from the
     * versioned constants.
     */
    @Override
    public void toJson(JsonGenerator generator) throws IOException {
        generator.writeStartObject();
        generator.writeStringField(_versionedConstants.rule_field(), this.getField());
        generator.writeStringField(_versionedConstants.rule_operator(), this.getOperator().getSymbol());
        if (this.getOperator().equals(Operator.EQUAL)) {
            // Only the first value is written for EQUAL, and an empty list makes get(0) throw.
            generator.writeStringField(_versionedConstants.rule_value(), this.getValues().get(0));
        }
        else if (this.getOperator().equals(Operator.IN)) {
            generator.writeArrayFieldStart(_versionedConstants.rule_value());
            for (String value : this.getValues()) {
                generator.writeString(value);
            }
            generator.writeEndArray();
        }
        generator.writeEndObject();
    }

    @Override
    public void fromJson(String currentName, JsonToken token, JsonParser jp) throws IOException {
        // A key counts only with the expected token type. Any other key or type is ignored without
        // error.
        if (_versionedConstants.rule_field().equals(currentName) && token == JsonToken.VALUE_STRING) {
            this.setField(jp.getValueAsString());
        }
        else if (_versionedConstants.rule_operator().equals(currentName) && token == JsonToken.VALUE_STRING) {
            String value = jp.getValueAsString();
            // The operator is matched by symbol; for example, "in" gives IN. An unknown symbol
            // throws IllegalArgumentException.
            Operator operator = Arrays.stream(Operator.values())
                    .filter(s -> s.getSymbol().equals(value))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("unknown condition: " + value));
            this.setOperator(operator);
        }
        else if (_versionedConstants.rule_value().equals(currentName) && token == JsonToken.VALUE_STRING) {
            // Key order matters. The operator defaults to EQUAL, so if a value array with two or
            // more entries comes before the operator key, addValue throws.
            this.addValue(jp.getValueAsString());
        }
        else if (_versionedConstants.rule_value().equals(currentName) && token == JsonToken.START_ARRAY) {
            while (jp.nextToken() != JsonToken.END_ARRAY) {
                this.addValue(jp.getValueAsString());
            }
        }
    }

}
