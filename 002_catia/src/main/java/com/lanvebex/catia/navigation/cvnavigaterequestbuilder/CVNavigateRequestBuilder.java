/*
 * Assembles the JSON body of a navigation request from root physical ids, a label and a version,
 * plus optional primitives, patterns, per-pattern type filters, attribute names and file attribute
 * names. The add methods only record values and return the builder for chaining. build then walks
 * them in a fixed order and serializes each through one streaming JsonGenerator, letting each
 * primitive and pattern write its own part. Sections with nothing recorded are left out, except
 * version, label and input_physical_ids, which are always written.
 */
package com.lanvebex.catia.navigation.cvnavigaterequestbuilder;

import jakarta.json.Json;
import jakarta.json.stream.JsonGenerator;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class CVNavigateRequestBuilder {

	/**
	 * Used by the two-argument constructor, so requests built without an explicit version carry 3.
	 */
	public final static int LATEST_VERSION = 3;
	private HashSet<String> rootIds = new HashSet<>();
	private String label;
	private int version;
	/**
	 * Keyed by primitive id; adding the same id twice keeps only the last primitive, and output
	 * order follows HashMap iteration rather than insertion.
	 */
	private HashMap<Integer, CVNavigatePrimitive> primitivesMap = new HashMap<>();

	private HashMap<String, CVNavigatePattern> patternsMap = new HashMap<>();
	private HashMap<String, List<String>> patternsTypeFiltersMap = new HashMap<>();

	private HashSet<String> attributes = new HashSet<>();
	private HashSet<String> filesAttributes = new HashSet<>();

	public CVNavigateRequestBuilder(Collection<String> rootIds, String navigationLabel, int version) {
		// The root ids are copied into the set, so later changes to the caller's collection do not
		// reach the request, and duplicates are written once.
		this.rootIds.addAll(rootIds);
		this.label = navigationLabel;
		this.version = version;

	}

	public CVNavigateRequestBuilder(Collection<String> rootIds, String navigationLabel) {
		//By default we choose the last version
		this(rootIds, navigationLabel, LATEST_VERSION);
	}

	public CVNavigateRequestBuilder addPrimitive(int primitiveId, CVNavigatePrimitive primitiveObject) {
		primitivesMap.put(primitiveId, primitiveObject);
		return this;
	}

	public CVNavigateRequestBuilder addPattern(String patternId, CVNavigatePattern pattern) {
		patternsMap.put(patternId, pattern);
		return this;
	}

	public CVNavigateRequestBuilder addAttribute(String attributeName) {
		attributes.add(attributeName);
		return this;
	}

	public CVNavigateRequestBuilder addpatternTypeFilters(String patternId, List<String> typeFilters) {
		// Stores the caller's list itself, so changes made to it before build show up in the
		// output; a second call with the same pattern id replaces the first.
		patternsTypeFiltersMap.put(patternId, typeFilters);
		return this;
	}

	public CVNavigateRequestBuilder addFileAttributes(String fileTypeName) {
		filesAttributes.add(fileTypeName);
		return this;
	}

	public String build() throws IOException {
		try (StringWriter stringWriter = new StringWriter();
				JsonGenerator jsonGenerator = Json.createGenerator(stringWriter);) {

			jsonGenerator.writeStartObject();// entire navigation object
			// sample root
			// {
			// "version":2,
			// "label":"Description",
			// "input_physical_ids":["UDM:349ddfc50000559103f0182300003feb",
			// "SOC:2f9397510d0600001773cc6200007173"],
			// "primitives":[{"id":1,"navigate_from_rel":{"id":1}}]}

			// version
			jsonGenerator.write("version", version);

			// label
			jsonGenerator.write("label", label);

			// input physical id
			jsonGenerator.writeStartArray("input_physical_ids");
			for (String rootObjectIdsItem : rootIds) {
				jsonGenerator.write(rootObjectIdsItem);

			}

			jsonGenerator.writeEnd();

			// primitives
			if (primitivesMap.size() > 0) {

				jsonGenerator.writeStartArray("primitives");
				for (Map.Entry<Integer, CVNavigatePrimitive> primitiveEntry : primitivesMap.entrySet()) {
					primitiveEntry.getValue().writeToJson(jsonGenerator, primitiveEntry.getKey());
				}
				jsonGenerator.writeEnd();
			}

			// patterns
			if (patternsMap.size() > 0) {

				jsonGenerator.writeStartObject("patterns");
				for (Map.Entry<String, CVNavigatePattern> patternEntry : patternsMap.entrySet()) {
					patternEntry.getValue().writeToJson(jsonGenerator, patternEntry.getKey());
				}
				jsonGenerator.writeEnd();
			}

			// pattern Type Filters
			if (patternsTypeFiltersMap.size() > 0) {
				jsonGenerator.writeStartObject("patternTypeFilters");
				for (Map.Entry<String, List<String>> patternTypeFiltersEntry : patternsTypeFiltersMap.entrySet()) {
					jsonGenerator.writeStartObject(patternTypeFiltersEntry.getKey());

					// An empty list still writes the pattern's key, giving for example "p":{} with
					// no typesToReturn array.
					if (patternTypeFiltersEntry.getValue().size() > 0) {
						jsonGenerator.writeStartArray("typesToReturn");
						for (String typeName : patternTypeFiltersEntry.getValue()) {
							jsonGenerator.write(typeName);
						}
						jsonGenerator.writeEnd();
					}
					jsonGenerator.writeEnd();

				}
				jsonGenerator.writeEnd();

			}
			// attributes standard
			if (attributes.size() > 0) {
				jsonGenerator.writeStartArray("attributes");
				for (String attributeItem : attributes) {
					jsonGenerator.write(attributeItem);
				}
				jsonGenerator.writeEnd();
			}

			// files attributes
			if (filesAttributes.size() > 0) {
				jsonGenerator.writeStartArray("fileAttributes");
				for (String fileTypeName : filesAttributes) {
					jsonGenerator.write(fileTypeName);
				}
				jsonGenerator.writeEnd();

			}

			jsonGenerator.writeEnd();
			// Flushing pushes buffered output into the StringWriter before toString reads it; the
			// generator and writer are closed only after the return value has been computed.
			jsonGenerator.flush();

			return stringWriter.toString();
		}
	}

}
