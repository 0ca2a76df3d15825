/*
 * Describes a navigate_from_rel step: the base class writes it as
 * {"navigate_from_rel":{"id":n,...}} and calls back into this class for the optional filter and
 * mode. Business-object types and relation types go under filter as bo_type and rel_type arrays,
 * and modes are written as mode entries after the filter.
 */
package com.lanvebex.catia.navigation.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

import java.util.Collection;
import java.util.HashSet;

public class CVNavigatePrimitiveFromRel extends CVNavigatePrimitive {
	private HashSet<String> filterBoType = new HashSet<>();
	private HashSet<String> filterRelType = new HashSet<>();
	private HashSet<String> filterMode = new HashSet<>();

	/**
	 * Adds to what is already collected rather than replacing it, and the HashSet drops
	 * duplicates, so calls with [A] and then [A, B] leave {A, B}; array order follows HashSet
	 * iteration, not call order.
	 */
	public CVNavigatePrimitiveFromRel setFilterBoType(Collection<String> boTypes) {
		filterBoType.addAll(boTypes);
		return this;
	}

	public CVNavigatePrimitiveFromRel setFilterRelType(Collection<String> relTypes) {
		filterRelType.addAll(relTypes);
		return this;
	}

	public CVNavigatePrimitiveFromRel setFilterMode(Collection<String> modes) {
		filterMode.addAll(modes);
		return this;
	}

	@Override
	protected void writeFilterToJson(JsonGenerator jsonGenerator) {

		if (filterBoType.size() > 0) {
			jsonGenerator.writeStartArray("bo_type");

			for (String filterBoTypeItem : filterBoType) {
				jsonGenerator.write(filterBoTypeItem);

			}

			jsonGenerator.writeEnd();

		}

		if (filterRelType.size() > 0) {
			jsonGenerator.writeStartArray("rel_type");

			for (String filterRelTypeItem : filterRelType) {
				jsonGenerator.write(filterRelTypeItem);

			}

			jsonGenerator.writeEnd();

		}

	}

	@Override
	protected String getNavigationName() {
		return "navigate_from_rel";
	}

	@Override
	protected boolean checkHasFilter() {
		return (this.filterBoType.size() > 0 || this.filterRelType.size() > 0);
	}

	@Override
	protected boolean checkHasModeType() {
		return this.filterMode.size() > 0;
	}

	@Override
	protected void writeModeToJson(JsonGenerator jsonGenerator) {
		if (this.filterMode.size() > 0)
			for (String filterModeItem : this.filterMode) {
				jsonGenerator.write("mode", filterModeItem);

			}
	}
}
