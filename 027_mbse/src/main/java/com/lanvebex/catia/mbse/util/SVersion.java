/*
 * Represents a major.minor.fix version in which -1 marks a part left unset, and orders versions
 * for the serializer's range checks. compareTo measures an unset part against the same part of
 * SSerializerManager's maximum version, so it depends on that class's static table, as does the
 * no-argument constructor. Static helpers read a minimum and maximum version pair from JSON, and
 * isSupportedVersion tests a version against such a pair.
 */
package com.lanvebex.catia.mbse.util;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.InputStream;

public class SVersion implements Comparable<SVersion> {
	private int _major;
	private int _minor;
	private int _fix;
	
	/**
	 * Copies the highest supported version, 3.1.0 with the current table.
	 */
	public SVersion()
	{
		SVersion aMaxVersion = SSerializerManager.getMaxVersion();
		
		_major = aMaxVersion._major;
		_minor = aMaxVersion._minor;
		_fix = aMaxVersion._fix;		
	}

	/**
	 * aVersion - Version as a String. Can be x or x.x or x.x.x
	 * 
	 */
	public SVersion(String aVersion) {
		String[] aVersionValues = aVersion.split("\\.");
		
		_major = Integer.valueOf(aVersionValues[0]);
		
		if (aVersionValues.length > 1)
		{
			_minor = Integer.valueOf(aVersionValues[1]);
		} else {
			_minor = -1;
		}
		
		if (aVersionValues.length > 2)
		{
			_fix = Integer.valueOf(aVersionValues[2]);
		} else {
			_fix = -1;
		}
	}
	
	public SVersion(int aMajor, int aMinor, int aFix) {
		this._major = aMajor;
		this._minor = aMinor;
		this._fix = aFix;		
	}
	
	public SVersion(int aMajor, int aMinor) {
		this._major = aMajor;
		this._minor = aMinor;
		
		_fix = -1;
	}
	
	public SVersion(int aMajor) {
		this._major = aMajor;
		
		_minor = -1;
		_fix = -1;
	}
	
	/**
	 * 
	 * 1: if this version is greater than aVersion
	 * 0: if this version is equal to aVersion
	 * -1: if this version is inferior to aVersion
	 */
	@Override
	public int compareTo(SVersion aVersion) {
		// Starts at -1, so any case not matched below as greater or equal reads as less.
		int result = -1;
		
		// At each level, an unset part on one side counts as higher than a set part below the
		// maximum's part and as equal to one at or above it. With maximum 3.1.0, 3.-1.-1 compares
		// greater than 3.0.0 and equal to 3.1.0; two unset parts compare equal.
		if ((this._major > aVersion._major && aVersion._major >= 0) || (this._major < 0 && aVersion._major < SSerializerManager.getMaxVersion().getMajor() && (this._major >= 0 || aVersion._major >= 0))) {
			result = 1;
		} else if (this._major == aVersion._major || (this._major < 0 && aVersion._major >= SSerializerManager.getMaxVersion().getMajor()) || (aVersion._major < 0 && this._major >= SSerializerManager.getMaxVersion().getMajor())) {
			if ((this._minor > aVersion._minor && aVersion._minor >= 0) || (this._minor < 0 && aVersion._minor < SSerializerManager.getMaxVersion().getMinor() && (this._minor >= 0 || aVersion._minor >= 0))) {
				result = 1;
			} else if (this._minor == aVersion._minor || (this._minor < 0 && aVersion._minor >= SSerializerManager.getMaxVersion().getMinor()) || (aVersion._minor < 0 && this._minor >= SSerializerManager.getMaxVersion().getMinor())) {
				if ((this._fix > aVersion._fix && aVersion._fix >= 0) || (this._fix < 0 && aVersion._fix < SSerializerManager.getMaxVersion().getFix() && (this._fix >= 0 || aVersion._fix >= 0))) {
					result = 1;
				} else if (this._fix == aVersion._fix || (this._fix < 0 && aVersion._fix >= SSerializerManager.getMaxVersion().getFix()) || (aVersion._fix < 0 && this._fix >= SSerializerManager.getMaxVersion().getFix())) {
					result = 0;
				}
			}
		}
		
		return result;
	}

	public int getMajor() {
		return _major;
	}
	
	public int getMinor() {
		return _minor;
	}
	
	public int getFix() {
		return _fix;
	}
	
	/**
	 * Unset parts print as -1, e.g. "2.-1.-1".
	 */
	@Override
	public String toString()
	{
		return _major + "." + _minor + "." + _fix;
	}
	
	/**
	 * Inclusive at both ends.
	 */
	public boolean isSupportedVersion(SVersion minVersion, SVersion maxVersion) {
		return this.compareTo(minVersion) >= 0 && this.compareTo(maxVersion) <= 0;
	}
	
	public boolean isSupportedVersion(SPair<SVersion, SVersion> aVersionPair) {
		return this.isSupportedVersion(aVersionPair.getKey(), aVersionPair.getValue());
	}
	
	/**
	 * Expects {"minVersion": {...}, "maxVersion": {...}}; any other key throws, a missing key
	 * leaves null in the pair, and input not starting with an object yields two nulls.
	 */
	public static SPair<SVersion, SVersion> getSupportedVersions(InputStream anInputStream) throws Exception {
		//Read the min and max versions
		
		SVersion minVersion = null;
		SVersion maxVersion = null;
		
		JsonFactory aFactory = new JsonFactory();
        JsonParser aParser = null;

		aParser = aFactory.createParser(anInputStream);
		try {

		JsonToken aToken = aParser.nextToken();

		if (aToken == JsonToken.START_OBJECT) {
		
			while ((aToken = aParser.nextToken()) != JsonToken.END_OBJECT) {
				if (aParser.getCurrentToken() == JsonToken.FIELD_NAME) {
					String aCurrentName = aParser.getCurrentName();
					
					if (aCurrentName.equals( "minVersion"))
					{
						minVersion = getSupportedVersions(aParser);
					} else if (aCurrentName.equals( "maxVersion"))
					{
						maxVersion = getSupportedVersions(aParser);
					} else {
						throw new Exception("Json object must be either minVersion or maxVersion.");
					}
				} else {
					throw new Exception("First json object must be a field.");
				}
				
			}
		}
		
			
		} finally {
			// Closes the parser on every path, including the exceptions above.
			aParser.close();
		}
		return new SPair<SVersion, SVersion>(minVersion, maxVersion);
	}

	/**
	 * Reads the object following a field name; major, minor and fix must all be present and
	 * non-negative, otherwise it throws.
	 */
	protected static SVersion getSupportedVersions(JsonParser aParser) throws Exception {
		int aMajor = -1;
		int aMinor = -1;
		int aFix = -1;
		
		JsonToken aToken = aParser.nextToken();
		if (aToken == JsonToken.START_OBJECT) {
		
			while ((aToken = aParser.nextToken()) != JsonToken.END_OBJECT) {
				if (aParser.getCurrentToken() == JsonToken.FIELD_NAME) {
					String aCurrentName = aParser.getCurrentName();
					// Steps from the field name to its value so getValueAsInt reads the number.
					aToken = aParser.nextToken();
					
					switch (aCurrentName)
					{
					case "major":
						aMajor = aParser.getValueAsInt();
						break;
					case "minor":
						aMinor = aParser.getValueAsInt();
						break;
					case "fix":
						aFix = aParser.getValueAsInt();
						break;
					default:
						throw new Exception("major, minor and fix are the only authorized fields.");
					}
				} else {
					throw new Exception("minVersion and maxVersion json must only contain fields.");
				}
				
			}
		} else {
			throw new Exception("minVersion and maxVersion must be json objects.");
		}
		
		if (aMajor < 0 || aMinor < 0 || aFix < 0)
			throw new Exception("major, minor and fix must be set in the minVersion and maxVersion json.");
		
		return new SVersion(aMajor, aMinor, aFix);
	}
}
