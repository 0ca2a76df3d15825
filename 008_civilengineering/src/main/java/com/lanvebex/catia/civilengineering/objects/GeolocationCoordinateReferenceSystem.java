package com.lanvebex.catia.civilengineering.objects;

/**
 * Class to define Coordinate Reference Systems informations.
 */
public class GeolocationCoordinateReferenceSystem {
	private String physicalid;
	private String authority;
	private String version;
	private String code;
	private CRS_Type type;
	
	/**
	 * getCRSFromCRSId sets this to true only when no stored CRS matched and it built the EPSG
	 * fallback. In that case physicalid is null.
	 */
	private boolean isDefault;
	
	/**
	 * getCRSFromCRSId maps the stored type codes "1" to "6" onto these constants by name in a
	 * switch, not by ordinal, so reordering the constants does not change that mapping.
	 */
	public static enum CRS_Type { 
		Vertical, 
		Geographic2D, 
		Geographic3D, 
		Geocentric, 
		Projected, 
		Compound 
	}

	/**
	 * Constructor, initialize the object
	 * @param physicalid the physical id of the CRS
	 * @param authority the authority associated to the CRS
	 * @param version the version associated to the CRS
	 * @param code code identifier of the CRS
	 * @param type type of the CRS
	 * @param isdefault define if this is the default CRS
	 */
	public GeolocationCoordinateReferenceSystem(String physicalid, String authority, String version, 
			String code, CRS_Type type, boolean isdefault) {
		this.physicalid = physicalid;
		this.authority = authority;
		this.version = version;
		this.code = code;
		this.type = type;
		isDefault = isdefault;
	}

	/**
	 * Getter for the physical id of the CRS
	 * @return physicalid
	 */
	public String getPhysicalid() {
		return physicalid;
	}

	/**
	 * Getter for the authority of the CRS
	 * @return authority
	 */
	public String getAuthority() {
		return authority;
	}

	/**
	 * Getter for the version of the CRS
	 * @return version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Getter for the code identifier of the CRS
	 * @return code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Getter for the type of the CRS
	 * @return type
	 */
	public CRS_Type getType() {
		return type;
	}
	/**
	 * Getter to define if this CRS is the default one.
	 * @return isDefault
	 */
	public boolean isDefault() {
		return isDefault;
	}
}
