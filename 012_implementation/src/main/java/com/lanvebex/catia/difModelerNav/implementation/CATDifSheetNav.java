package com.lanvebex.catia.difModelerNav.implementation;

import com.lanvebex.catia.difModelerNav.interfaces.CATDifModelerNavException;
import com.lanvebex.catia.difModelerNav.interfaces.ICATDifSheetNav;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.interfaces.IPLMExpandFilter;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.data.service.PLMIDAnalyser;
import com.lanvebex.vplm.modeler.PLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.PLMxDIFSecurityToken;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRepresentationEntity;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.awt.geom.AffineTransform;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.xml.sax.InputSource;

/**
 * This class retrieves the Views (GM) used by the DIF Sheet 
 * Retrieves the 2D Presentation content
 * 
 */

public class CATDifSheetNav extends PLMCoreAbstractModeler implements ICATDifSheetNav {
	@Override
	public String getModelerName() {
		return "2D Presentation";
	}

	@Override
	public String getModelerPackageName() {
		return "DIFModeler02"; //$NON-NLS-1$
	}

	@Override
	protected IPLMSecurityToken getSecurityToken() {
		// Add security
		return PLMxDIFSecurityToken.token;
	}

	/**
	 * Does nothing when oStream is null. Every render step still runs after an earlier render
	 * failure, so the sheet is always closed. The collected message is thrown only at the end.
	 * Begin, background and end failures overwrite the message, while a view failure is kept only
	 * if nothing was recorded before it.
	 */
	@Override
	public void convertSheetToSVG(PLMxReferenceEntity sheetToConvert, IPLMExpandFilter[] externalFilters,
			OutputStream oStream) throws CATDifModelerNavException {

		// No output stream, nothing to render
		if(oStream == null)
		{
			return;
		}

		// Get Necessary Attributes
		String strSheetHeight = (String) sheetToConvert.getAttributes().get("V_DIFFormatHeight");//$NON-NLS-1$
		// Both format attributes are passed as raw strings; a missing attribute arrives as null.
		String strSheetWidth	= (String) sheetToConvert.getAttributes().get("V_DIFFormatWidth");  //$NON-NLS-1$

		// Initialize the management 
		svgSheetRender pSvgRender = new svgSheetRender(oStream);
		String svgExceptionStr = null;
		try {
			pSvgRender.beginDrawDIFSheet(strSheetHeight, strSheetWidth);
		} catch (svgSheetRender.svgRenderException e) {
			svgExceptionStr = e.getMessage();
		}

		// Get background geometry 
		PLMxRepresentationEntity svgBkgViewContent = getBackgroundViewStreamFromSheetRef(sheetToConvert);
		ByteArrayOutputStream bkgViewStream = DIFModelerUtils.getRepAlternativeResultStream(_modelerKeyAccess, svgBkgViewContent);

		// Create the Sheet view
		AffineTransform bkgViewTransform	= new AffineTransform();

		InputSource inputSourceBKG = new InputSource(new ByteArrayInputStream(bkgViewStream.toByteArray(), 0, bkgViewStream.size()));
		try {
			pSvgRender.drawDIFView(bkgViewTransform, inputSourceBKG);
		} catch (svgSheetRender.svgRenderException e1) {
			svgExceptionStr = e1.getMessage();
		}

		// Get all Composing 2D elements 
		Iterator<PLMxRefInstanceEntity> itr_DIFCnx = getComposingViewInstances(sheetToConvert, externalFilters);
		if(itr_DIFCnx != null){
			while(itr_DIFCnx.hasNext()){
				PLMxRefInstanceEntity currInstance2DView = itr_DIFCnx.next();
				if(null == currInstance2DView){
					continue;
				}
				// Initialize data for and retrieve necessary parameters-
				double pos_x = 0.0;
				double pos_y = 0.0;
				double pos_scale = 1.0;
				double pos_angle = 0.0;

				String attrVal = (String) currInstance2DView.getAttributes().get("V_DIFPosX");//$NON-NLS-1$

				if(attrVal != null)
				{
					pos_x = Double.parseDouble(attrVal);
				}

				attrVal = (String) currInstance2DView.getAttributes().get("V_DIFPosY");	//$NON-NLS-1$		
				if(attrVal != null)
				{
					pos_y = Double.parseDouble(attrVal);
				}

				// Apply Transform - Scale - Angle
				attrVal = (String) currInstance2DView.getAttributes().get("V_DIFScale");//$NON-NLS-1$
				if(attrVal != null)
				{					
					pos_scale = Double.parseDouble(attrVal);
				}

				attrVal = (String) currInstance2DView.getAttributes().get("V_DIFAngle");//$NON-NLS-1$
				if(attrVal != null)
				{				
					// The angle is stored in degrees and converted to radians below.
					pos_angle = Double.parseDouble(attrVal);
				}

				// Initialiaze SVG affine transformation
				AffineTransform componentTransform = AffineTransform.getTranslateInstance(	pos_x, pos_y	);
				// With concatenate, the result is Translate·Rotate·Scale, so a point is scaled
				// first, then rotated, then translated. For example, scale 2, angle 90 and pos (10,0)
				// send the view point (1,0) to (2,0), then (0,2), then (10,2).
				componentTransform.concatenate(	AffineTransform.getRotateInstance(	Math.toRadians(pos_angle)	));
				componentTransform.concatenate(	AffineTransform.getScaleInstance(	pos_scale, pos_scale	));

				PLMxRepresentationEntity svgCurrentViewContent = getViewStreamFromViewInst(currInstance2DView);
				// Compute the stream
				ByteArrayOutputStream currentViewSVGstream = DIFModelerUtils.getRepAlternativeResultStream(_modelerKeyAccess, svgCurrentViewContent);
				// Create stream for SVG framework
				InputSource inputSource = new InputSource(new ByteArrayInputStream(currentViewSVGstream.toByteArray(), 0, currentViewSVGstream.size()));

				//Cycle to retrieve the views and instantiate their geometry in SVG format
				try {
					pSvgRender.drawDIFView(componentTransform, inputSource);				
				} catch (svgSheetRender.svgRenderException e) {
					if(null == svgExceptionStr){
						svgExceptionStr	= e.getMessage();
					}
				}

			}
		} else if(null == svgExceptionStr){
			svgExceptionStr = "Unable to expand the sheet instances"; //$NON-NLS-1$
		}

		// Close the sheet
		try {
			pSvgRender.endDrawDIFSheet();
		} catch (svgSheetRender.svgRenderException e) {
			svgExceptionStr = e.getMessage();
		}

		if(null != svgExceptionStr){
			throw new CATDifModelerNavException(svgExceptionStr);
		}
	}


	/*
	 * Retrieves the representation of the view referenced by an instance
	 * @param     viewInstRef
	 * 						 The view instance reference
	 * @return    The business object corresponding to the geometrical properties.
	 */

	private PLMxRepresentationEntity getViewStreamFromViewInst(PLMxRefInstanceEntity viewInstRef) {
		// Check if valid object passed
		if(null == viewInstRef){
			return null;
		}

		// Find the type of the referenced view and rebuild appropriate search
		String strPartPLMID = viewInstRef.getRefPLMIdentifier();
		String strRefType = PLMIDAnalyser.getTypeName(strPartPLMID);
		StringBuilder sbRequest = new StringBuilder();
		sbRequest.append("SELECT T0.PLMID, T0.PLM_ExternalID FROM "); //$NON-NLS-1$
		sbRequest.append(strRefType);
		sbRequest.append(" T0 WHERE T0.PLMID IN ["); //$NON-NLS-1$
		sbRequest.append(strPartPLMID);
		sbRequest.append("];"); //$NON-NLS-1$

		PLMxJResultSet refResultSet = null;
		try{
			// The view reference's type is taken from its own PLMID, so the query targets that
			// type's table directly.
			refResultSet = search(sbRequest.toString(), true, 0 , -1);
		} catch(PLMxModelerException e){
			return null;
		}
		// Start by retrieving the view Part linked to the Instance
		if (null != refResultSet && refResultSet.next()) {
			PLMxReferenceEntity refView3D = null;
			PLMxRepInstanceEntity[] arrRepInstances;
			try {
				refView3D = (PLMxReferenceEntity)refResultSet.extractEntityFromRow();
			} catch (PLMxModelerException e){
				return null;
			}

			if(null == refView3D){return null;}

			// Retrieve the rep instances
			String[] arrExpands = null;
			PLMxReferenceEntity partAndReps;
			try {
				partAndReps = getInstances(refView3D, arrExpands, true);
			} catch (PLMxModelerException e) {
				return null;
			}

			if(null == partAndReps){
				return null;
			}

			arrRepInstances	= partAndReps.getRepInstances();
			// Exactly one representation instance is required; zero or several give null.
			if (arrRepInstances != null && arrRepInstances.length == 1) {
				PLMxRepInstanceEntity curRepInst =  arrRepInstances[0] ;
				String strRepPLMID		= curRepInst.getRepPLMIdentifier();
				String strTypeRepGeom	= PLMIDAnalyser.getTypeName(strRepPLMID);

				// Get PPRs
				StringBuilder sbRequestGeom = new StringBuilder();
				sbRequestGeom.append(	"SELECT T0.PLMID, T0.PLM_ExternalID FROM "	); //$NON-NLS-1$
				sbRequestGeom.append(	strTypeRepGeom	);
				sbRequestGeom.append(	" T0 WHERE T0.PLMID IN ["	); //$NON-NLS-1$
				sbRequestGeom.append(	strRepPLMID	);
				sbRequestGeom.append(	"];"	); //$NON-NLS-1$

				// Execute search request
				PLMxJResultSet repResultSet = null;
				try{
					repResultSet = search(sbRequestGeom.toString(), true, 0 , -1);
				} catch(PLMxModelerException e){
					return null;
				}

				// Start by retrieving the geometrical representation
				if (null != repResultSet && repResultSet.next()) {
					try {
						PLMxRepresentationEntity representation;
						// Only the first row of the result is returned.
						representation = (PLMxRepresentationEntity) repResultSet.extractEntityFromRow();
						return representation;
					} catch (PLMxModelerException e){
						return null;
					}
				} else {
					return null;
				}

			} else {
				return null;
			}
		}else{
			return null;
		}		
	}

	/*
	 * Provides the function that allows to get the geometrical view from sheet
	 * There should only be one Look at the instantiated Representations
	 * @param     sheetToConvert
	 *            The sheet to be converted.
	 * @return    The business object corresponding to the geometrical properties of the view.
	 */

	private PLMxRepresentationEntity getBackgroundViewStreamFromSheetRef(PLMxReferenceEntity sheetToConvert){
		// Check if valid object passed
		if(sheetToConvert == null){
			return null;
		}

		// Expand to find the representations instantiated under the sheet
		String[] arrExpands = null;
		PLMxReferenceEntity partAndReps;
		try {
			partAndReps = getInstances(sheetToConvert, arrExpands, true);
		} catch (PLMxModelerException e) {
			return null;
		}

		if(null == partAndReps){
			return null;
		}

		PLMxRepInstanceEntity[] arrRepInstances	= partAndReps.getRepInstances(); 	
		if(arrRepInstances != null && arrRepInstances.length == 1){

			// There should only be one
			PLMxRepInstanceEntity curRepInst =  arrRepInstances[0] ;
			String strRepPLMID				= curRepInst.getRepPLMIdentifier();
			String strTypeRepGeom			= PLMIDAnalyser.getTypeName(strRepPLMID);

			// Get PPRs
			StringBuilder sbRequestGeom = new StringBuilder();
			sbRequestGeom.append("SELECT T0.PLMID, T0.PLM_ExternalID FROM "); //$NON-NLS-1$
			sbRequestGeom.append(strTypeRepGeom);
			sbRequestGeom.append(" T0 WHERE T0.PLMID IN ["); //$NON-NLS-1$
			sbRequestGeom.append(strRepPLMID);
			sbRequestGeom.append("];"); //$NON-NLS-1$

			// Execute search request
			PLMxJResultSet repResultSet = null;
			try {
				repResultSet = search(sbRequestGeom.toString(), true, 0 , -1);
			} catch (PLMxModelerException e) {
				return null;
			}

			// Start by retrieving the geometrical representation
			if (null != repResultSet && repResultSet.next()) {
				try {
					PLMxRepresentationEntity representation;
					representation = (PLMxRepresentationEntity) repResultSet.extractEntityFromRow();

					return representation;
				} catch (PLMxModelerException e) {
					return null;
				}
			} else {
				return null;
			}

		}else{
			return null;
		}
	}
	/*
	 * Get the view instances under the sheet reference
	 * @param     sheetRef
	 *            The sheet on which we have to collect the views.
	 * @return    An iterator on the view instances.
	 */
	private Iterator<PLMxRefInstanceEntity> getComposingViewInstances(PLMxReferenceEntity sheetRef,
			IPLMExpandFilter[] externalFilters) {
		// Retrieve Instances
		PLMxReferenceEntity refPPRComposition;
		try {
			refPPRComposition = getInstances(sheetRef, false);
		} catch (PLMxModelerException exception) {
			exception.printStackTrace();
			return null;
		}

		PLMxRefInstanceEntity arrRepComposition[] = refPPRComposition.getRefInstances();
		if(arrRepComposition != null && arrRepComposition.length > 0){
			int iPos = 0;
			// Iterate over Visual composition
			ArrayList<PLMxRefInstanceEntity> arrVisualCompoiser = new ArrayList<PLMxRefInstanceEntity>();
			do{
				PLMxRefInstanceEntity currVisualInst = arrRepComposition[iPos];
				if(null != currVisualInst){
					arrVisualCompoiser.add(currVisualInst);
				}
				iPos++;
			}while( iPos < arrRepComposition.length);

			return arrVisualCompoiser.iterator();
		} else {
			return new ArrayList<PLMxRefInstanceEntity>().iterator();
		}
	}
}
