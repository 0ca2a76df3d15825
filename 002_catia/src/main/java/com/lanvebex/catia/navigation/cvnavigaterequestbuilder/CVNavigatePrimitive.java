package com.lanvebex.catia.navigation.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

/**
 * Template for one entry of the "primitives" array. Subclasses supply the key name, the filter
 * content and the mode.
 */
abstract public class CVNavigatePrimitive {

	public void writeToJson(JsonGenerator jsonGenerator, Integer primitiveId) {
		// generic pattern
		// {"id": 1, "filter": {"bo_type": ["C_A_Design"]}}
		jsonGenerator.writeStartObject();

		// nested relation object with type
		jsonGenerator.writeStartObject(getNavigationName());
		// id
		jsonGenerator.write("id", primitiveId);

		// filter
		if (checkHasFilter()) {
			jsonGenerator.writeStartObject("filter");
			// Subclasses write named members here, because they are inside the "filter" object.
			writeFilterToJson(jsonGenerator);
			jsonGenerator.writeEnd();
		}

		//if mode type
		if (checkHasModeType()) {
			// Mode members go straight into the navigation object, after the filter.
			writeModeToJson(jsonGenerator);
		}

		// The first end closes the navigation object and the second the outer wrapper; they must
		// match the two starts above.
		jsonGenerator.writeEnd();
		jsonGenerator.writeEnd();
	}

	//Subclass implement this function to customize filters
	protected abstract void writeFilterToJson(JsonGenerator jsonGenerator);

	//Subclass implement this function to customize navigation name
	protected abstract String getNavigationName();

	//Subclass implement this function to tell if there is a filter
	protected abstract boolean checkHasFilter();

	//Subclass implement this function to tell if there is a mode type
	protected abstract boolean checkHasModeType();

	//Subclass implement this function to customize mode
	protected abstract void writeModeToJson(JsonGenerator jsonGenerator);
}
