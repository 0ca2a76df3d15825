/*
 * Describes a navigate_from_sr step, written by the base class as
 * {"navigate_from_sr":{"id":n,...}}. SR ids, semantics and roles become the filter arrays id,
 * semantics and role, and each collected mode becomes a mode entry. Each setter adds to its set,
 * so repeated calls merge values and drop duplicates, and array order follows HashSet iteration.
 */
package com.lanvebex.catia.navigation.cvnavigaterequestbuilder;

import jakarta.json.stream.JsonGenerator;

import java.util.Collection;
import java.util.HashSet;

public class CVNavigatePrimitiveFromSR extends CVNavigatePrimitive {
	private HashSet<String> filterSrIds = new HashSet<>();;
	private HashSet<String> filterSemanticId = new HashSet<>();
	private HashSet<String> filterRoleId = new HashSet<>();
	private HashSet<String> filterMode = new HashSet<>();

	/**
	 * Declared to return the base type, so a chain that continues after this call can reach only
	 * base methods; calling the other setters first keeps the chain typed as this class.
	 */
	public CVNavigatePrimitive setFilterSRId(Collection<String> srIDs) {
		filterSrIds.addAll(srIDs);
		return this;
	}

	public CVNavigatePrimitiveFromSR setFilterSemanticId(Collection<String> semantics) {
		filterSemanticId.addAll(semantics);
		return this;
	}

	public CVNavigatePrimitiveFromSR setFilterRoleId(Collection<String> roleIDs) {
		filterRoleId.addAll(roleIDs);
		return this;
	}

	public CVNavigatePrimitiveFromSR setFilterMode(Collection<String> modes) {
		filterMode.addAll(modes);
		return this;
	}

	@Override
	protected void writeFilterToJson(JsonGenerator jsonGenerator) {
		if (filterSrIds.size() > 0) {
			jsonGenerator.writeStartArray("id");

			for (String filterSrIdsItem : filterSrIds) {
				jsonGenerator.write(filterSrIdsItem);

			}

			jsonGenerator.writeEnd();

		}
		if (filterSemanticId.size() > 0) {
			jsonGenerator.writeStartArray("semantics");

			for (String filterIdItem : filterSemanticId) {
				jsonGenerator.write(filterIdItem);

			}

			jsonGenerator.writeEnd();

		}
		if (filterRoleId.size() > 0) {
			jsonGenerator.writeStartArray("role");

			for (String filterSrRoleIdItem : filterRoleId) {
				jsonGenerator.write(filterSrRoleIdItem);

			}

			jsonGenerator.writeEnd();

		}

	}

	@Override
	protected String getNavigationName() {
		return "navigate_from_sr";
	}

	/**
	 * The filter object, SR ids included, is written only when semantics and roles are both
	 * non-empty; with SR ids and semantics but no role, no filter key appears at all.
	 */
	@Override
	protected boolean checkHasFilter() {
		//both semantics and role shall be set
		return (this.filterSemanticId.size() > 0 && this.filterRoleId.size() > 0);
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
