package com.lanvebex.catia.difModelerNav.implementation;

import com.lanvebex.catia.difModelerNav.interfaces.ICATDifLayoutNav;
import com.lanvebex.vplm.data.PLMxJResultSet;
import com.lanvebex.vplm.data.interfaces.IPLMExpandFilter;
import com.lanvebex.vplm.data.interfaces.IPLMSecurityToken;
import com.lanvebex.vplm.data.service.PLMIDAnalyser;
import com.lanvebex.vplm.dictionary.PLMDictionaryServices;
import com.lanvebex.vplm.interfaces.access.IPLMxCoreAccess;
import com.lanvebex.vplm.modeler.PLMCoreAbstractModeler;
import com.lanvebex.vplm.modeler.PLMxDIFSecurityToken;
import com.lanvebex.vplm.modeler.entity.PLMxConnectionEntity;
import com.lanvebex.vplm.modeler.entity.PLMxRefInstanceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxReferenceEntity;
import com.lanvebex.vplm.modeler.entity.PLMxSemanticRelation;
import com.lanvebex.vplm.modeler.exception.PLMxModelerException;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class retrieves the sheets used by the 2D Layout 
 * Retrieves the 2D Presentations attached to references
 * 
 */
public class CATDifLayoutNav extends PLMCoreAbstractModeler implements ICATDifLayoutNav {

	/**
	 * The same label is returned by CATDifSheetNav, so this name alone does not tell the two
	 * modelers apart.
	 */
	@Override
	public String getModelerName() {
		return "2D Presentation";
	}

	@Override
	public String getModelerPackageName() {
		// This value is also the filter in getDIFConnectionsUnderRef. Only connections whose
		// modeler equals this string exactly are treated as DIF connections, so changing it
		// changes which presentations are found.
		return "DIFModeler01"; //$NON-NLS-1$
	}

	@Override
	protected IPLMSecurityToken getSecurityToken() {
		// Add security
		return PLMxDIFSecurityToken.token;
	}



	/**
	 * Returns null when the core access modeler is unavailable, when expanding the layout fails,
	 * or when the layout has no instances. Otherwise it returns an iterator that may be empty if
	 * no sheet could be resolved.
	 */
	@Override
	public Iterator<PLMxReferenceEntity> getLayoutComposingSheets(PLMxReferenceEntity layoutRef,
			IPLMExpandFilter[] externalFilters) {
		// Get the core access modeler if available
		IPLMxCoreAccess oCMP;
		try {
			oCMP = (IPLMxCoreAccess) getModeler("com.lanvebex.vplm.modeler.PLMCoreAccess"); //$NON-NLS-1$
		} catch (PLMxModelerException exception) {
			exception.printStackTrace();
			return null;
		}

		if(oCMP == null)
		{
			return null;
		}

		// Initialize 
		PLMxReferenceEntity refReturnSheet = null;
		PLMxJResultSet expResultRet;


		try {
			refReturnSheet = getInstances(layoutRef, false);
		} catch (PLMxModelerException exception) {
			exception.printStackTrace();
			return null;
		}

		//Retrieve the different sheets associated with the layout
		PLMxRefInstanceEntity[] arrRefsSheet = refReturnSheet.getRefInstances();

		ArrayList<PLMxReferenceEntity> arrRefSheetRet = null;

		if(arrRefsSheet != null && arrRefsSheet.length > 0) {
			int iposition = 0;
			arrRefSheetRet = new ArrayList<PLMxReferenceEntity>();
			// A do-while is used here because the length check above guarantees at least one
			// element.
			do{
				// Check that the sheet is valid
				PLMxRefInstanceEntity curRefInst = arrRefsSheet[iposition++];

				if(null != curRefInst) {
					// Failures are swallowed per instance, so one unreadable sheet is skipped and
					// does not stop the rest from being collected.
					try{
						// Retrieve the sheet reference behind the instance
						expResultRet = oCMP.getProperties(curRefInst.getRefPLMIdentifier());
						// Only the first row of the properties result is used as the sheet
						// reference.
						if(expResultRet != null && expResultRet.next()) {
							PLMxReferenceEntity refSheet = (PLMxReferenceEntity) expResultRet.extractEntityFromRow();
							if(null != refSheet) {
								arrRefSheetRet.add(refSheet);
							}
						}
					} catch(Exception exception) {}
				}
			} while (iposition  < arrRefsSheet.length);
		} else {
			return null;
		}

		return arrRefSheetRet.iterator();
	}

	/**
	 * Returns null when the reference has no DIF connections, including when it is not a reference
	 * type. Otherwise it returns an iterator that can be empty if no connection points to a layout
	 * or sheet.
	 */
	public Iterator<PLMxReferenceEntity> retrieveAttachedPresentations(PLMxReferenceEntity passedPersistentRef) {
		// Start by retrieving the DIF connections
		Iterator<PLMxConnectionEntity> itr_DIFCnx = getDIFConnectionsUnderRef(passedPersistentRef);
		if(itr_DIFCnx != null && itr_DIFCnx.hasNext()){
			// Parse the found objects to extract the relevant information
			ArrayList<PLMxReferenceEntity> presentList = new ArrayList<PLMxReferenceEntity>();

			// Iterate to collect presentations
			while(itr_DIFCnx.hasNext()){
				PLMxReferenceEntity attachedSheetorLayout = getPointedDIFReference(itr_DIFCnx.next());
				if(null == attachedSheetorLayout){
					continue;
				}

				// Fill the Result list
				presentList.add(attachedSheetorLayout);
			}

			return presentList.iterator();
		} else {
			return null;
		}
	}

	/*
	 * Retrieve all Connection entities under current Reference and which are DIFConnection type
	 * @param     refPPR
	 *            The reference on which we want to search
	 * @return    An iterator on found connection refs.
	 */
	private Iterator<PLMxConnectionEntity> getDIFConnectionsUnderRef(PLMxReferenceEntity passedPersistentRef) {
		String typeName = PLMIDAnalyser.getTypeName(passedPersistentRef.getPLMIdentifier());
		int coreType = PLMDictionaryServices.getCoreType(typeName);
		// Only references (core type 1) are handled
		if(coreType != 1)
			return null;

		// Retrieve Connections
		PLMxReferenceEntity refPPRConnection;
		try {
			refPPRConnection = (PLMxReferenceEntity) getConnections(passedPersistentRef);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		PLMxConnectionEntity arrConnections[] = refPPRConnection.getConnections();
		// A null connection array is treated as zero connections.
		int length = arrConnections == null ? 0 : arrConnections.length;

		// Filter DIFConnections
		ArrayList<PLMxConnectionEntity> arrDIFConnections = new ArrayList<PLMxConnectionEntity>();
		for(int i=0; i<length; i++){
			PLMxConnectionEntity curConn =  arrConnections[i];
			// compareTo == 0 is an exact, case-sensitive string match against this modeler's
			// package name.
			if(curConn.getConnectionModeler().compareTo(getModelerPackageName()) == 0){
				arrDIFConnections.add(curConn);
			}
		}

		return arrDIFConnections.iterator();
	}

	/*
	 * Retrieve the Sheet pointed to be input DIF Connection
	 * @param     connection
	 *            The connection for which we look for the pointed to sheet.
	 * @return    The sheet reference instance .
	 */
	private PLMxReferenceEntity  getPointedDIFReference(PLMxConnectionEntity connection){
		// Retrieve semantic Relations
		PLMxSemanticRelation[] arrRelations = connection.getRelations();
		int length = arrRelations == null ? 0 : arrRelations.length;
		String strPLMID = null;
		// Only the first relation with the DIFAttachedPresentation role is used; any later ones
		// are ignored.
		for(int i=0; i<length; i++){
			PLMxSemanticRelation curRelation = arrRelations[i];
			if(curRelation.getRole().compareTo("DIFAttachedPresentation") == 0){ //$NON-NLS-1$
				strPLMID = curRelation.getEntityPath().getTarget();
				break;
			}
		}

		// Check that PLMID respects DIFXXXXX type

		String refLinkedSheetType = PLMIDAnalyser.getTypeName(strPLMID);
		// Only targets that inherit from a layout or a sheet type are accepted; every other target
		// yields null.
		if(!PLMDictionaryServices.inheritFromType(refLinkedSheetType, "DIFModeler01/DIFLayout") && //$NON-NLS-1$
				!PLMDictionaryServices.inheritFromType(refLinkedSheetType, "DIFModeler02/DIFSheet"))				 //$NON-NLS-1$
		{
			return null;
		}

		StringBuilder sbRequest = new StringBuilder();
		// The query is built by plain concatenation of the target's type name and its PLMID, so it
		// selects exactly that one object in its own type table.
		sbRequest.append("SELECT T0.PLMID, T0.PLM_ExternalID FROM "); //$NON-NLS-1$
		sbRequest.append(refLinkedSheetType);
		sbRequest.append(" T0 WHERE T0.PLMID IN ["); //$NON-NLS-1$
		sbRequest.append(strPLMID);
		sbRequest.append("];"); //$NON-NLS-1$

		// Execute search request
		PLMxJResultSet refResultSet = null;
		// A search failure is swallowed and ends in a null return, the same as finding nothing.
		try{
			refResultSet = search(sbRequest.toString(), true, 0 , -1);
		} catch(PLMxModelerException e)
		{}
		if (null != refResultSet && refResultSet.next()) {
			// Retrieve object(List may contain more than one object, but only the first is kept)
			PLMxReferenceEntity refLinkedSheet = null;
			try {
				refLinkedSheet = (PLMxReferenceEntity)refResultSet.extractEntityFromRow();
			} catch (PLMxModelerException e){}
			if(null == refLinkedSheet){return null;}
			return refLinkedSheet;
		} else {
			return null;
		}
	}

}
