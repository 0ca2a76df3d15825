package com.lanvebex.catia.DraftingAuthoring.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.vplm.modeler.PLMCoreModelerSession;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.util.Hashtable;

/**
 * this interface defines methods used by the Drafting application to handle XCAD
 * drawing creation
 */
public interface IVPLMDraftingXCAD {

	/**
	 * 
	 * @param session
	 *            session in which to create the drawing
	 * @throws PLMxModelerException
	 *             thrown if a problem occurs
	 */
	public void setSession(PLMCoreModelerSession session)
			throws PLMxModelerException;

	/**
	 * create a new drawing in the context of the current session from a
	 * dictionary access to an XCAD type class
	 * 
	 * @param xcadClass
	 *            PLM dictionary class for a XCAD class
	 * @param attributes
	 *            table of attribute values
	 * @param title
	 *            text to be set as the document title
	 * @param description
	 *            text to be set as the document description
	 * 
	 * @return the newly created drawing under the current session.
	 * 
	 * @throws PLMxModelerException
	 *             thrown if a problem occurs
	 */
	public PLMxRepresentationEntity createDrawingFromXCAD(
			IPLMDictionaryPublicClassItf xcadClass, Hashtable attributes,
			String title, String description) throws PLMxModelerException;
}
