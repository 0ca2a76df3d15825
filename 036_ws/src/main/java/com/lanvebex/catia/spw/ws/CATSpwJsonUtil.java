/*
 * Turns a list of icon records into a JSON object builder holding an "icons" array, one entry per
 * record with its business type and its small and large icon URLs; the REST services append this
 * object as the last element of their result arrays.
 */
package com.lanvebex.catia.spw.ws;

import com.lanvebex.catia.spw.data.CATSpwIconRecord;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonBuilderFactory;
import jakarta.json.JsonObjectBuilder;

import java.util.List;

public class CATSpwJsonUtil {
	private static final JsonBuilderFactory JSON_BUILDER_FACTORY = Json.createBuilderFactory(null);
	
	/*
	 * Constructor
	 */
	public CATSpwJsonUtil() {
		
	}
	
	/**
	 * Build icon URLs for result json file
	 */
	public static JsonObjectBuilder BuildIconJsonResult(List<CATSpwIconRecord> iconRecordList) {
		JsonObjectBuilder result = JSON_BUILDER_FACTORY.createObjectBuilder();
		JsonArrayBuilder busArray = JSON_BUILDER_FACTORY.createArrayBuilder();
		// An empty list still yields an "icons" key, holding an empty array.
		for (int i=0; i<iconRecordList.size(); i++) {
			CATSpwIconRecord iconRecord = iconRecordList.get(i);
			JsonObjectBuilder busIconInfo = JSON_BUILDER_FACTORY.createObjectBuilder();
			busIconInfo.add("type", iconRecord.getBusinessType());
			busIconInfo.add("icon", iconRecord.getSmallIconURL());
			busIconInfo.add("thumbnail_2d", iconRecord.getLargeIconURL());
			busArray.add(busIconInfo);
		}
		result.add("icons", busArray);
		return result;
	}
}
