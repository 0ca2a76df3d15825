/*
 * Keeps a static table of supported serializer versions, each major number mapped to a release
 * label and its minors, each minor with a fix number and hotfix label. When the class loads, it
 * derives the lowest and highest supported version from that table once. Callers test a version
 * against that inclusive range and obtain SVersionedConstants for a version or release number.
 * SVersion's no-argument constructor and compareTo read the maximum from here.
 */
package com.lanvebex.catia.mbse.util;

import com.lanvebex.catia.mbse.constants.SVersionedConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SSerializerManager {
	private static SVersion _minVersion = null;
	private static SVersion _maxVersion = null;  
	/**
	 * Keyed by major number; as a HashMap its key order means nothing, so the extremes are found
	 * by scanning.
	 */
	private static Map<Integer, SMajorInfo> _supportedVersions = new HashMap<Integer, SSerializerManager.SMajorInfo>();
	
	
    static {
    	SMajorInfo aMajor2 = new SMajorInfo("3DEXPERIENCE R2023x");
    	aMajor2.addMinorInfo(0, 0, "HF1");
    	aMajor2.addMinorInfo(1, 0, "HF2");
    	aMajor2.addMinorInfo(2, 0, "HF3");
    	
    	_supportedVersions.put(2, aMajor2);
    	
    	SMajorInfo aMajor3 = new SMajorInfo("3DEXPERIENCE R2024x");
    	aMajor3.addMinorInfo(0, 0, "");
    	aMajor3.addMinorInfo(1, 0, "HF2");
  	   
   	   _supportedVersions.put(3, aMajor3);
   	   
   	   // With majors 2 and 3 the lowest major is 2, whose minors 0..2 give minVersion 2.0.0; the
   	   // highest major 3 has minors 0 and 1, and minor 1 holds fix 0, giving maxVersion 3.1.0.
   	   SPair<Integer, Integer> aPairMajor = getMinMaxValue(_supportedVersions.keySet());
   	   SPair<Integer, Integer> aPairMinor = getMinMaxValue(_supportedVersions.get(aPairMajor.getKey()).getMinors().keySet());
   	   
   	   // The minimum's fix is always 0, not read from the table.
   	   _minVersion = new SVersion(aPairMajor.getKey(), aPairMinor.getKey(), 0);
   	   
   	   Map<Integer, SMinorInfo> aMinors = _supportedVersions.get(aPairMajor.getValue()).getMinors();
   	   SPair<Integer, Integer> aPairMinors = getMinMaxValue(aMinors.keySet());
   	   int fix = aMinors.get(aPairMinors.getValue()).getFix();
   	   
   	   _maxVersion = new SVersion(aPairMajor.getValue(), aPairMinors.getValue(), fix);
	}  


    public static SVersion getMinVersion() {
    	return _minVersion;
    }
    
    public static SVersion getMaxVersion() {
    	return _maxVersion;
    }
    
    public static Map<Integer, SMajorInfo> getSupportedVersions()
    {
    	return _supportedVersions;
    }
    
    /**
     * Both bounds are inclusive: with the current table 2.0.0 and 3.1.0 pass, 1.9.0 does not.
     */
    public static boolean isSupportedVersion(SVersion aVersion)
    {
    	return (aVersion.compareTo(_minVersion) >= 0 && aVersion.compareTo(_maxVersion) <= 0);
    }
    
    /**
     * Uses only the major of the maximum, so minor and fix reach the int overload unset as -1.
     */
    @Deprecated
    public static SVersionedConstants getVersionedConstants()
    {
    	return getVersionedConstants(SSerializerManager.getMaxVersion().getMajor());
    }
    
    public static SVersionedConstants getVersionedConstants(SVersion aVersion)
    {
    	return new SVersionedConstants(aVersion);
    }
    
    /**
     * Minor and fix are -1, which SVersion.compareTo handles by measuring against the maximum
     * version's minor and fix.
     */
    public static SVersionedConstants getVersionedConstants(int aRelease)
    {
    	SVersion aVersion = new SVersion(aRelease, -1, -1);
    	
    	return getVersionedConstants(aVersion);
    }
    
    /**
     * Finds both extremes in one pass; an empty set yields Integer.MAX_VALUE as min and
     * Integer.MIN_VALUE as max.
     */
    private static SPair<Integer, Integer> getMinMaxValue(Set<Integer> aSet)
    {
    	Integer min = Integer.MAX_VALUE;
    	Integer max = Integer.MIN_VALUE;
    	
    	for (int aValue : aSet)
    	{
    		if (aValue < min)
    			min = aValue;
    		
    		if (aValue > max)
    		{
    			max = aValue;
    		}
    	}
    	
    	return new SPair<Integer, Integer>(min, max);
    }
    
    public static class SMajorInfo {
    	
    	private String _release = "";
    	
		private Map<Integer, SMinorInfo> _minors = new HashMap<Integer, SSerializerManager.SMinorInfo>();
		
		
		
		public SMajorInfo(String aRelease) {
			_release = aRelease;
		}

		public String getRelease() {
			return _release;
		}
		
		/**
		 * Adding the same minor again replaces its earlier entry.
		 */
		public void addMinorInfo(int aMinor, int aFix, String aHF)
		{
			_minors.put(aMinor, new SMinorInfo(aFix, aHF));
		}
		
		public void addMinorInfo(Map<Integer, SMinorInfo> someMinorInfo)
		{
			_minors.putAll(someMinorInfo);
		}
		public Map<Integer, SMinorInfo> getMinors() {
			return _minors;
		}
    }
    
    /**
     * Fix number and hotfix label of one minor; the label may be empty.
     */
    public static class SMinorInfo {
		private String _hotFix = "";
    	private int _fixVersion = 0;

		public SMinorInfo(int fixVersion, String aHotFix) {
			_hotFix = aHotFix;
			_fixVersion = fixVersion;
		}
		
		public String getHotFix() {
			return _hotFix;
		}
		public int getFix() {
			return _fixVersion;
		}
    }
}
