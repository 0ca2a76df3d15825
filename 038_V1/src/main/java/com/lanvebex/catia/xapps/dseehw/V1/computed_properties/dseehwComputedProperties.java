/*
 * Serves computed properties for EE hardware: a reference object's part number and three time-base
 * attributes read from relationships. Each reader maps the stored type to a logical EE type
 * through EEHWUtils. It then builds the attribute name as that logical type, a dot and the
 * attribute. The object or relationship is opened only if it was closed, and closed again in a
 * finally block. An unmapped type ends in ENOXException 400 with a translated message, any other
 * failure ends in 500 with the cause wrapped, and the instance values are parsed to Double.
 */
package com.lanvebex.catia.xapps.dseehw.V1.computed_properties;

import com.lanvebex.catia.xapps.dseehw.V1.utils.EEHWUtils;
import com.lanvebex.catia.xapps.dseehw.utils.DSEEHWNls;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;

import matrix.db.Context;
import matrix.db.Relationship;

public class dseehwComputedProperties {
	/**
	 * Appended to the logical reference type, so a logical type EEECU would give
	 * EEECU.V_EE_PartNumber.
	 */
	private static final String V_EE_PARTNUMBER = ".V_EE_PartNumber";

	@computedProperty(name = "dsmveehw:attribute.reference.partNumber")
	public String getPartNumber(@context Context iContext, String objId) throws ENOXException {
		String strValue = null;
		// ErrorStr stays null unless the type lookup fails, which lets the catch block below tell
		// that 400 case apart from other errors.
		String ErrorStr = null;
		try {
			DomainObject dObj = new DomainObject(objId);
			if (dObj != null) {
				// Only an object this method opened itself is closed in the finally block, so an
				// object the caller already opened stays open.
				boolean wasOpen = dObj.isOpen();
				if(!wasOpen) {
					dObj.open(iContext);
				}
				try {
				String strtype = dObj.getTypeName(iContext);
				String strtypeInLogicalModel = EEHWUtils.getLogicalEEReferenceType(iContext, strtype, null);
				if(strtypeInLogicalModel == null) {
					String[] strArray = { strtype, "PartNumber" };
					ErrorStr = DSEEHWNls.getTranslation(iContext, "dseehw.AttributeGet.typeError", strArray);
					// Caught by the outer catch, which throws a new 400 exception carrying the
					// same message.
					throw new ENOXException(400, ErrorStr);
				}
				String attributeName = strtypeInLogicalModel + V_EE_PARTNUMBER;
				strValue = dObj.getAttributeValue(iContext, attributeName);
				} finally {
				if(!wasOpen) {
					dObj.close(iContext);
				}
				}
			}
		} catch (Exception e) {
			// A translated type error keeps status 400; any other exception becomes 500 with the
			// original attached as cause.
			if (ErrorStr != null) {
				throw new ENOXException(400, ErrorStr);
			} else {
				ErrorStr = DSEEHWNls.getTranslation(iContext, "dseehw.AttributeGet.Error", new String[] { "PartNumber" });
				throw new ENOXException(500, ErrorStr, e);
			}
		}
		// Returned exactly as read, with no parsing or default, unlike the instance attributes
		// below.
		return strValue;
	}

	/**
	 * The three time-base getters differ only in the attribute name they pass on.
	 */
	@computedProperty(name = "dsmveehw:attribute.instance.eeecus.comConfigurationGwTimeBase")
	public Double getcomConfigurationGwTimeBase(@context Context iContext, String strRelId) throws ENOXException {
		String name = "comConfigurationGwTimeBase";
		return getValueForInstanceCustoAttribute(iContext, strRelId, name);
	}

	@computedProperty(name = "dsmveehw:attribute.instance.eeecus.comConfigurationRxTimeBase")
	public Double getcomConfigurationRxTimeBase(@context Context iContext, String strRelId) throws ENOXException {
		String name = "comConfigurationRxTimeBase";
		return getValueForInstanceCustoAttribute(iContext, strRelId, name);
		
	}

	@computedProperty(name = "dsmveehw:attribute.instance.eeecus.comConfigurationTxTimeBase")
	public Double getcomConfigurationTxTimeBase(@context Context iContext, String strRelId) throws ENOXException {
		String name = "comConfigurationTxTimeBase";
		return getValueForInstanceCustoAttribute(iContext, strRelId, name);
	}
	
	public Double getValueForInstanceCustoAttribute(Context iContext, String strRelId, String name) throws ENOXException {
		String strValue = null;
		String ErrorStr = null;
		try {
			DomainRelationship domRel = new DomainRelationship(strRelId);
			Relationship rel = new Relationship(strRelId);
			String strType = rel.getTypeName();
			boolean wasOpen = domRel.isOpen();
			if(!wasOpen) {
				domRel.open(iContext);
			}
			try {
			String strtype = domRel.getTypeName();
			// Instance types go through getLogicalEEInstanceType, not the reference lookup used
			// for part numbers.
			String strtypeInLogicalModel = EEHWUtils.getLogicalEEInstanceType(iContext, strtype, null);
			if( strtypeInLogicalModel == null ) {
				String[] strArray = { strtype, name };
				ErrorStr = DSEEHWNls.getTranslation(iContext, "dseehw.AttributeGet.typeError", strArray);
				throw new ENOXException(400, ErrorStr);
			}
			// If the logical type is EEECUInstance and name is comConfigurationTxTimeBase, this
			// gives EEECUInstance.comConfigurationTxTimeBase, one of the names in
			// ENOXdseehwInstDictionary.
			String attributeName = strtypeInLogicalModel + "." + name;
			strValue = domRel.getAttributeValue(iContext, attributeName);
			} finally {
			if(!wasOpen) {
				domRel.close(iContext);
			}
			}
		} catch (Exception e) {
			if (ErrorStr != null) {
				throw new ENOXException(400, ErrorStr);
			} else {
				ErrorStr = DSEEHWNls.getTranslation(iContext, "dseehw.AttributeGet.Error", new String[] { name });
				throw new ENOXException(500, ErrorStr, e);
			}
		}
		
		// A null attribute value becomes -1.0. A non-numeric value raises a translated
		// ENOXException.
		Double result = null;
		
		if (strValue != null) {
			try {
				// A stored value of 0.001 parses to 0.001; text such as abc goes to the catch
				// below.
				result = Double.parseDouble(strValue);
			} catch (NumberFormatException e) {
				ErrorStr = DSEEHWNls.getTranslation(iContext, "dseehw.AttributeGet.Error", new String[] { name });
				throw new ENOXException(500, ErrorStr, e);
			}
		} else {
			result = -1.0;
		}
		
		return result;
	}
}
