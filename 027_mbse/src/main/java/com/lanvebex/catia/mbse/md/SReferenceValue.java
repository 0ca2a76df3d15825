package com.lanvebex.catia.mbse.md;

import java.util.Objects;

/**
 * This class allows to manage an SReference, composed of EObjectId and
 * EResourceId(System Model ID)
 */
public class SReferenceValue {
	private final String resourceID;
	private final String eObjID;

	/**
	 * Constructor.
	 *
	 * @param resourceID the ID of the system model, targeted by reference
	 * @param eObjID     the identifier of the reference
	 */
	public SReferenceValue(final String resourceID, final String eObjID) {
		this.resourceID = resourceID;
		this.eObjID = eObjID;
	}

	/**
	 * @return the system model ID
	 */
	public String getResourceID() {
		return resourceID;
	}

	/**
	 * @return the reference ID
	 */
	public String geteObjID() {
		return eObjID;
	}

	@Override
	public int hashCode() {
		// Equality uses both ids, and two null ids count as equal.
		return Objects.hash(eObjID, resourceID);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final SReferenceValue other = (SReferenceValue) obj;
		return Objects.equals(eObjID, other.eObjID) && Objects.equals(resourceID, other.resourceID);
	}
}
