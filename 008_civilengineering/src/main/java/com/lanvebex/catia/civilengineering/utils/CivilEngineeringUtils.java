/*
 * Turns JSON attribute payloads into database attribute maps through an alias table, and resolves
 * a CRS identifier string into a GeolocationCoordinateReferenceSystem. getCRSFromCRSId checks the
 * identifier's format, splits it into authority, optional version and code, and builds a where
 * clause. It queries stored CRS objects through CivilEngineeringKernelNavigationServices, picks
 * one row, and maps its stored type digit to a CRS_Type. makeAttribute builds the select keys used
 * both in the query and when reading the result maps, so both sides must build them the same way.
 */
package com.lanvebex.catia.civilengineering.utils;

import com.lanvebex.catia.civilengineering.kernel.CivilEngineeringKernelNavigationServices;
import com.lanvebex.catia.civilengineering.objects.GeolocationCoordinateReferenceSystem;
import com.lanvebex.catia.civilengineering.services.CivilEngineeringException;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CivilEngineeringUtils {
	private static XLogger _logger = XLoggerFactory.getXLogger(CivilEngineeringUtils.class);

	/**
	 * Maps a JSON value to a plain Java value. Strings become String, numbers become Double parsed
	 * from their text (12 becomes 12.0), true and false become Boolean, and JSON null becomes
	 * null. Arrays and objects are returned as JSON values. The initial "" is returned when no
	 * branch matches.
	 */
	private static Object getAttributeValue(JsonValue aJsonAttrValue) {
		Object attrValue = "";
		JsonValue.ValueType valueType = aJsonAttrValue.getValueType();
		if (valueType.equals(JsonValue.ValueType.STRING)) {
			attrValue = ((JsonString) aJsonAttrValue).getString();
		} else if (valueType.equals(JsonValue.ValueType.NUMBER)) {
			attrValue = Double.parseDouble(aJsonAttrValue.toString());
		} else if (valueType.equals(JsonValue.ValueType.TRUE)) {
			attrValue = Boolean.TRUE;
		} else if (valueType.equals(JsonValue.ValueType.FALSE)) {
			attrValue = Boolean.FALSE;
		} else if (valueType.equals(JsonValue.ValueType.NULL)) {
			attrValue = null;
		} else if (valueType.equals(JsonValue.ValueType.ARRAY)) {
			attrValue = (JsonArray) aJsonAttrValue;
		} else if (aJsonAttrValue instanceof JsonObject) {
			attrValue = (JsonObject) aJsonAttrValue;
		} else if (aJsonAttrValue instanceof JsonArray) {
			attrValue = (JsonArray) aJsonAttrValue;
		}//TODO : ajouter une gestion du else donc de ce cas non traité
		
		return attrValue;

	}
	
	/**
	 * Renames each JSON key to its database name through aliases. A single key missing from
	 * aliases fails the whole conversion, and nothing partial is returned. If two keys alias to
	 * the same database name, one value overwrites the other in the map.
	 */
	public static Map<String, Object> convertAliasIntoDBAttributes(JsonObject jsonAttributes, Map<String, String> aliases)
			throws CivilEngineeringException {

		Map<String, Object> convertedMap = new HashMap<>();
		for (Map.Entry<String, JsonValue> entry : jsonAttributes.entrySet()) {
			String attrName = entry.getKey();
			JsonValue attrValue = entry.getValue();
			if (aliases.containsKey(attrName)) {
				convertedMap.put(aliases.get(attrName), getAttributeValue(attrValue));
			} else {
				throw new CivilEngineeringException("Error.Utils.ConvertAttributes");
			}
		}
		return convertedMap;
	}
	
	// getCRS methods

	@SuppressWarnings("unchecked")
	public static GeolocationCoordinateReferenceSystem getCRSFromCRSId(Context context,
			String aCrsID) throws CivilEngineeringException {

		_logger.debug("enter getCRSFromCRSId with crsId = {}", aCrsID);
		boolean isDefault = false;
		String physicalid = null;
		
		// Step 0 - checking if crsID is not a std CRS or not null
		if (aCrsID == null || aCrsID.isEmpty() 
				|| !aCrsID.matches("[A-Za-z0-9]+:([A-Za-z0-9.]*:)?[0-9]{1,5}")) {
			return null;
		}
		
		// Step 1 - Parsing the crsID string and construct the search where clause 
		String[] tokens = aCrsID.split(":");

		// Input that passed the pattern always splits into 2 or 3 tokens. "EPSG::6893" gives three
		// tokens with an empty version, so no version filter is added.
		if (tokens.length != 2 && tokens.length != 3)
			return null;
 
		// Uppercasing lets lowercase authorities match stored values. The code is always the last
		// token, whether or not a version is present.
		String authority = tokens[0].toUpperCase();
		String code = tokens[tokens.length -1];					
		_logger.debug("authority = {} and code = {}",authority,code);
		
		String where = 
		"attribute[GeolocationCoordinateReferenceSystem.V_GL_Authority]==" + authority +
		" && " +
		"attribute[GeolocationCoordinateReferenceSystem.V_GL_Code]==" + code;				
		
		List<String> selects = new ArrayList<String>();
		String version = null;
		
		if(tokens.length == 3) {
			version = tokens[1];
			if (version != null && !version.isEmpty()) {
				where = where + " && " + "attribute[GeolocationCoordinateReferenceSystem.V_GL_Version"
						+ "]==" + version;
			}
		} 
		
		selects.add("physicalid");			
		selects.add(makeAttribute("GeolocationCoordinateReferenceSystem.V_GL_Type"));
		selects.add(makeAttribute("GeolocationCoordinateReferenceSystem.V_GL_Version"));
		
		// Step 2 - looking into the DB
		List<Map<String, String>> crsResults = (List<Map<String, String>>) (List<?>) CivilEngineeringKernelNavigationServices
				.queryBus(context, "GeolocationCoordinateReferenceSystem", where, selects);
		
		String type = null;
		// With no stored match, only EPSG:6893 is accepted, as a built-in default with version 9.1
		// and type "6" (Compound). physicalid stays null and isDefault is true. Any other
		// requested version throws.
		if (crsResults.size() == 0) {
			isDefault = true;
			if ("EPSG".equals(authority) && "6893".equals(code)) {
				if (version == null || version.isEmpty()) {
					version = "9.1";
				} else if (!"9.1".equals(version)) {
					throw new CivilEngineeringException("Error.Utils.NoResultGetCRS");
				}
				type = "6";
			} else {
				throw new CivilEngineeringException("Error.Utils.NoResultGetCRS");
			}

		} else if (crsResults.size() > 1) {
			// With several matches, the highest parsed version wins. Because of >=, a tie goes to
			// the later row. A version that fails to parse counts as 0.0. For example, rows "9.0"
			// and "9.1" give 9.1 with that row's type and physicalid.
			double versionDouble = 0.0;

			for (int i = 0; i < crsResults.size(); i++) {
				String newVersionStr = crsResults.get(i)
						.get(makeAttribute("GeolocationCoordinateReferenceSystem.V_GL_Version"));
				double newVersionDouble = 0.0;
				try {
					newVersionDouble = Double.parseDouble(newVersionStr);
				} catch (Exception e) {
					_logger.debug("error in parse CRS version, value defaulted to 0.0");
				}
				if (newVersionDouble >= versionDouble) {
					versionDouble = newVersionDouble;
					version = newVersionStr;
					type = crsResults.get(i).get(makeAttribute("GeolocationCoordinateReferenceSystem.V_GL_Type"));
					physicalid =  crsResults.get(i).get("physicalid");
				}
			}

		} else {
			// With a single match, a version given in the identifier is kept, and otherwise the
			// stored one is used.
			if (version == null || version.isEmpty()) {
				version = crsResults.get(0).get(makeAttribute("GeolocationCoordinateReferenceSystem.V_GL_Version"));
			}
			type = crsResults.get(0).get(makeAttribute("GeolocationCoordinateReferenceSystem.V_GL_Type"));
			physicalid =  crsResults.get(0).get("physicalid");
		}
		
		// Step 3 - mapping the stored type value to the CRS type
		GeolocationCoordinateReferenceSystem.CRS_Type crsType = null;
		// Stored digits 1 to 6 map to the enum types. Any other value throws UnknownCRSType.
		switch(type) {
			case "6":
				crsType = GeolocationCoordinateReferenceSystem.CRS_Type.Compound;
				break;
			case "4":
				crsType = GeolocationCoordinateReferenceSystem.CRS_Type.Geocentric;
				break;
			case "2":
				crsType = GeolocationCoordinateReferenceSystem.CRS_Type.Geographic2D;
				break;
			case "3":
				crsType = GeolocationCoordinateReferenceSystem.CRS_Type.Geographic3D;
				break;
			case "5":
				crsType = GeolocationCoordinateReferenceSystem.CRS_Type.Projected;
				break;
			case "1":
				crsType = GeolocationCoordinateReferenceSystem.CRS_Type.Vertical;
				break;
			default : throw new CivilEngineeringException("Error.Utils.UnknownCRSType");
		}

		return new GeolocationCoordinateReferenceSystem(physicalid, authority, version, code, crsType, isDefault);
	}
	
	/**
	 * Builds the select expression for an attribute name
	 * @param aAttrName mandatory - attribute name
	 * @return the attribute select expression
	 */
	public static String makeAttribute(String aAttrName) {
		// For example, "X" gives "attribute[X]", the same key under which query results are read
		// back.
		return "attribute[" + aAttrName + "]";
	}
	
}
