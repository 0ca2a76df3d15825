/*
 * Computed-property getters that read one attribute from a database object or relationship given
 * by physical id. Each getter opens the target only if it is not already open, maps its stored
 * type to a logical EE type through EEHWUtils, reads the attribute named logical type plus "."
 * plus attribute, and closes the target in a finally only if it opened it. An unrecognised type
 * gives a translated 400; any other failure gives a translated 500 that wraps the cause. The three
 * time-base getters share getValueForInstanceCustoAttribute, which reads from a relationship and
 * parses the value to Double.
 */
package com.lanvebex.catia.xapps.dseehw.V1.computed_properties;

import javax.servlet.http.HttpServletResponse;

import com.lanvebex.catia.xapps.dseehw.V1.utils.EEHWUtils;
import com.lanvebex.catia.xapps.dseehw.utils.DSEEHWNls;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;

import matrix.db.Context;

/**
 * The Class dseehwComputedProperties.
 * Contains all dseehw computedProperties
 */
 
public class dseehwComputedProperties {
	
	/**
	 * Appended to the logical reference type, so a logical type T gives the attribute name
	 * "T.V_EE_PartNumber".
	 */
	private static final String V_EE_PARTNUMBER = ".V_EE_PartNumber";

    /**
	 * dsmveehw:attribute.reference.partNumber
	 *
     * @param context
     * @param physicalid
     * @return String partNumber
     * @throws ENOXException
     */
	@computedProperty(name = "dsmveehw:attribute.reference.partNumber")
    public String getPartNumber(@context Context context, String physicalid) throws ENOXException{
    	
    	String partNumber = null;
	    // Set only for a type mismatch; the ENOXException thrown inside the try is caught by catch
	    // (Exception), and a non-null error is what turns it back into a 400 instead of a 500.
	    String error = null ;
	    
		try 
    	{
			DomainObject domObj = new DomainObject(physicalid);
			if(domObj!=null){
				// Remembering the prior open state lets the finally close the object only when
				// this method opened it, leaving an object the caller opened still open.
				boolean isOpen = domObj.isOpen();
				if (!isOpen) {
					domObj.open(context);
				}
				try {
				String type = domObj.getTypeName(context);
				// A null result means the stored type is not one of the logical EE reference
				// types, which the following check reports as a bad request.
				String logicalType = EEHWUtils.getLogicalEEReferenceType(context, type, null);
				
				if(logicalType == null){
					error = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.typeError",new String[] { type, "PartNumber"});
					throw new 	ENOXException(HttpServletResponse.SC_BAD_REQUEST, error);
				}
				
				// The value is returned as read, with no parsing or conversion.
				partNumber = domObj.getAttributeValue(context, logicalType + V_EE_PARTNUMBER);
				} finally {
					if (!isOpen) {
						domObj.close(context);
					}
				}
			}
		} catch (Exception ex) {
			// custom handling of error message comes here
			if(error!=null){
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,error);
			}
			// Every other failure, including a failed open or read, becomes a 500 with a
			// translated message and the original exception as cause.
			String message = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.Error",new String[] {"PartNumber"});
			
			throw new ENOXException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						message,ex);
		}	
    	
	    return partNumber;
    }
	
	
	/** dsmveehw:attribute.instance.eeecus.comConfigurationGwTimeBase
	 * @param context
	 * @param physicalid
	 * @return Double value 
	 * @throws ENOXException
	 */
	@computedProperty(name = "dsmveehw:attribute.instance.eeecus.comConfigurationGwTimeBase") 
	public Double getcomConfigurationGwTimeBase(@context Context context, String physicalid) throws ENOXException {	    	
		// Passes only the bare attribute name; the helper prefixes the logical instance type of
		// the relationship.
		return getValueForInstanceCustoAttribute(context, physicalid,"comConfigurationGwTimeBase");
	}


	/** dsmveehw:attribute.instance.eeecus.comConfigurationRxTimeBase
	 * @param context
	 * @param physicalid
	 * @return Double value 
	 * @throws ENOXException
	 */
	@computedProperty(name = "dsmveehw:attribute.instance.eeecus.comConfigurationRxTimeBase")
	public Double getcomConfigurationRxTimeBase(@context Context context, String physicalid) throws ENOXException {	    	
		return getValueForInstanceCustoAttribute(context, physicalid,"comConfigurationRxTimeBase");
	}


	/** dsmveehw:attribute.instance.eeecus.comConfigurationTxTimeBase
	 * @param context
	 * @param physicalid
	 * @return Double value 
	 * @throws ENOXException
	 */
	@computedProperty(name = "dsmveehw:attribute.instance.eeecus.comConfigurationTxTimeBase")
	public Double getcomConfigurationTxTimeBase(@context Context context, String physicalid) throws ENOXException {	    	
		return getValueForInstanceCustoAttribute(context, physicalid,"comConfigurationTxTimeBase");
	}


	/** dsmveehw:attribute.itf.subTechnology
	 * @param context
	 * @param physicalid
	 * @return String
	 * @throws ENOXException
	 */
	@computedProperty(name = "dsmveehw:attribute.itf.subTechnology")
	public String getSubTechnology(@context Context context, String physicalid) throws ENOXException {	    	
		String subTechno = null;
	    String error = null ;
		try 
    	{
			
			DomainObject domObj = new DomainObject(physicalid);
			if(domObj!=null){
				boolean isOpen = domObj.isOpen();
				if (!isOpen) {
					domObj.open(context);
				}
				try {
				String type = domObj.getTypeName(context);
				// The type is resolved as an EE interface type rather than as a reference type as
				// in getPartNumber.
				String logicalType = EEHWUtils.getEEInterfaceType(context, type, null);
				
				if(logicalType == null){
					error = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.typeError",new String[] { type, "subTechnology"});
					throw new 	ENOXException(HttpServletResponse.SC_BAD_REQUEST, error);
				}
				subTechno = domObj.getAttributeValue(context, logicalType + ".subTechnology");
				} finally {
					if (!isOpen) {
						domObj.close(context);
					}
				}
			}
		
		} catch (Exception ex) {
			
			if(error!=null){
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,error);
			}
			String message = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.Error",new String[] {"subTechnology"});
			throw new ENOXException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						message,ex);
		}	    	
		return subTechno;
	}
	
	/** dsmveehw:attribute.itf.technology
	 * @param context
	 * @param physicalid
	 * @return String
	 * @throws ENOXException
	 */
	@computedProperty(name = "dsmveehw:attribute.itf.technology")
	public String getTechnology(@context Context context, String physicalid) throws ENOXException  {
		DomainObject domObj = null;
		String techno = null;
		
		String error = null;
		try 
    	{
			
			domObj = new DomainObject(physicalid);
			if(domObj!=null){
				boolean isOpen = domObj.isOpen();
				
				if (!isOpen) {
					domObj.open(context);
				}
				try {
				String type = domObj.getTypeName(context);
				String logicalType = EEHWUtils.getEEInterfaceType(context, type, null);
				
				if(logicalType == null){
					error = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.typeError",new String[] { type, "technology"});
					throw new 	ENOXException(HttpServletResponse.SC_BAD_REQUEST, error);
				}
				// Both the numeric link technology and its extension string are read so that
				// getLinkTechnologyAlias can combine them.
				String linkTechno = domObj.getAttributeValue(context, logicalType + ".linkTechnology");
				String linkTechnoExt = domObj.getAttributeValue(context, logicalType + ".V_EE_ExtLinkTechnology");

				// If linkTechno is not an integer, Integer.parseInt throws NumberFormatException,
				// which reaches the catch with error still null and so becomes a 500.
				techno = EEHWUtils.getLinkTechnologyAlias(Integer.parseInt(linkTechno), linkTechnoExt);
				if(techno == null){
					// A null alias sets error, so the catch reports it as a 400 using the generic
					// translated message rather than the type-error message.
					error = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.Error",new String[] { "technology"});
					throw new 	ENOXException(HttpServletResponse.SC_BAD_REQUEST, error);
				}
				} finally {
					if (!isOpen) {
						domObj.close(context);
					}
				}
			}

		} catch (Exception ex) {
			if(error!=null){
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,error);
			}
			// Unlike the other getters, this 500 carries the raw exception message and not a
			// translated one.
			throw new ENOXException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,ex.getMessage(),ex);
		}	
		return techno;
	}

	/**
	 * get the value for an EERelationship custom attribute defined in Instance.
	 *
	 * @param context
	 * @param physicalid
	 * @param AttributeName
	 * @return the attribute value, -1.0 if not set
	 * @throws ENOXException 
	 */
	public Double getValueForInstanceCustoAttribute(Context context, String physicalid, String AttributeName) throws ENOXException {
		// The initial 0.0 is always replaced before the return, either by -1.0 or by the parsed
		// value.
		Double value = 0.0;
		DomainRelationship domRel = null;
		boolean isOpen = false;
		String error = null ;
		String stringValue;
		try {					    
			domRel = new DomainRelationship(physicalid);
			isOpen = domRel.isOpen();			
			if (!isOpen) {
				domRel.open(context);
			}
			try {
			
			// DomainRelationship.getTypeName is called without the context, unlike the
			// DomainObject calls in the getters.
			String type = domRel.getTypeName();
			
			String logicalType = EEHWUtils.getLogicalEEInstanceType(context, type, null);

			if(logicalType == null){
				error = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.typeError", new String[] { type, AttributeName});
				throw new 	ENOXException(HttpServletResponse.SC_BAD_REQUEST, error);
			}	
			// For example, the attribute "comConfigurationTxTimeBase" on logical type L is read as
			// "L.comConfigurationTxTimeBase".
			stringValue = domRel.getAttributeValue(context, logicalType + "." +AttributeName);
			
			} finally {
				if (!isOpen) {
					domRel.close(context);
				}
			}

		} 
		catch (Exception ex) {
			// custom handling of error message comes here
			if(error!=null){
				// Rebuilding the type-mismatch error here keeps it a 400 rather than letting it be
				// wrapped as a 500 below.
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST,error);
			}
			String message = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.Error",new String[] {AttributeName});
			throw new ENOXException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
						message,ex);
		}	

		// A missing value is returned as -1.0 rather than null; any other string is parsed as a
		// double, and a non-numeric one gives the translated 500.
		if(stringValue == null){
			value = -1.0;
		} else {
			try {
				value = Double.parseDouble(stringValue);
			} catch (NumberFormatException ex) {
				String message = DSEEHWNls.getTranslation(context,"dseehw.AttributeGet.Error",new String[] {AttributeName});
				throw new ENOXException(HttpServletResponse.SC_INTERNAL_SERVER_ERROR,
							message,ex);
			}
		}
		return value;
	}
}
