package com.lanvebex.catia.difModelerNav.interfaces;

import com.lanvebex.vplm.data.interfaces.IPLMExpandFilter;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.util.Iterator;

/**
 * ObjectModeler API for navigating the data of a 3D layout.
 */
public interface ICATDifLayoutNav {
	/**
	 *
	 * Retrieve the Sheets of a Layout
	 * @param layout
	 *            the Layout
	 * @param exportFilters
	 *            the filters to be applied to the Layout
	 *
	 * @return the Iterator
	 *
	 */
	public Iterator<PLMxReferenceEntity> getLayoutComposingSheets(
			PLMxReferenceEntity layout, IPLMExpandFilter[] exportFilters);

	/**
	 * Retrieve presentations attached to a Layout. The Layout can be the final
	 * wanted Layout or an Working Layout.
	 *
	 * This method returns attached presentation (in the product of the layout).
	 * If attached presentation is a CATIA Layout, then all components of this
	 * Layout are returned too.
	 *
	 * @param layout
	 *            the Layout
	 * @return an iterator on the list of
	 *         com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity
	 * @throws PLMxModelerException
	 *             if the presentations cannot be retrieved
	 *
	 */
	public Iterator<PLMxReferenceEntity> retrieveAttachedPresentations(
			PLMxReferenceEntity layout) throws PLMxModelerException;

}
