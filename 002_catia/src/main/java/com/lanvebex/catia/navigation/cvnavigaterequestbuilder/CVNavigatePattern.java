/*
 * Collects primitive ids in insertion order, keeping duplicates, and writes them as a named JSON
 * array of id objects; ids 1 then 2 under name p give "p":[{"id":1},{"id":2}].
 */
package com.lanvebex.catia.navigation.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

import java.util.LinkedList;

public class CVNavigatePattern {
	private LinkedList<Integer> primitiveIds = new LinkedList<>();

	public CVNavigatePattern addPrimitive(int primitiveId) {
		primitiveIds.add(primitiveId);
		return this;
	}

	public void writeToJson(JsonGenerator jsonGenerator, String patternId) {
		jsonGenerator.writeStartArray(patternId);

		for (Integer primitiveId : primitiveIds) {
			jsonGenerator.writeStartObject();
			jsonGenerator.write("id", primitiveId);
			jsonGenerator.writeEnd();
		}

		jsonGenerator.writeEnd();
	}
}
