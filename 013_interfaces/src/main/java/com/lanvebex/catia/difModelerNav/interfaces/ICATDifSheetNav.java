package com.lanvebex.catia.difModelerNav.interfaces;

import com.lanvebex.vplm.data.interfaces.IPLMExpandFilter;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;

import java.io.OutputStream;

/**
 * Sheet navigation API. Conversion failures surface as CATDifModelerNavException, unlike
 * ICATDifLayoutNav.retrieveAttachedPresentations, which throws PLMxModelerException.
 */
public interface ICATDifSheetNav {

	/**
	 * Execute a SVG conversion of Sheet and put result into OutputStream.
	 * @param sheet
	 *            the Sheet to convert
	 * @param svgExpand
	 *            the filters to be applied to the Sheet
	 * @param outStat
	 *            the stream receiving the SVG output
	 * @throws CATDifModelerNavException
	 *             if the conversion fails
	 */
	public void convertSheetToSVG(final PLMxReferenceEntity sheet,
			final IPLMExpandFilter[] svgExpand, final OutputStream outStat)
			throws CATDifModelerNavException;
}
