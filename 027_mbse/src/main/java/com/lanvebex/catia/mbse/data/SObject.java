/*
 * A content container whose CLOB attribute name is chosen from its type attribute. The
 * system-entity and system-binary-container types each map to their own content attribute, and any
 * other or missing type yields an empty string.
 */
package com.lanvebex.catia.mbse.data;

import com.lanvebex.catia.mbse.util.SVersion;

/**
 * SObject class
 */
public class SObject extends com.lanvebex.catia.mbse.data.SContentContainer {

	public SObject() {
		super();
	}

	public SObject(SVersion version) {
		super(version);
	}

	@Override
	protected String getClobAttributeName() {
		// Empty string is the fallback returned when no type matches.
		String clobAttributeName = "";
		SAttribute typeAttr = this.getAttributes()
				.get(_versionedConstants.Attr_type());
		// Checking for null first keeps a missing type attribute from causing an exception; it
		// simply falls through to the empty result.
		if (typeAttr != null
				&& typeAttr.getValueAsString()
						.equals(
								_versionedConstants.Type_SystemEntity())) {
			clobAttributeName = _versionedConstants.Attr_SystemEntity_Content();
		} else if (typeAttr != null
				&& typeAttr.getValueAsString()
						.equals(
								_versionedConstants
										.Type_SystemBinaryContainer())) {
			clobAttributeName =
					_versionedConstants
							.Attr_SystemBinaryContainer_Content();
		}
		return clobAttributeName;
	}

}
