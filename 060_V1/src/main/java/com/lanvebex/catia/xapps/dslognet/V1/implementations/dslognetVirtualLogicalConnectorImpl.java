/*
 * Supplies virtual content for the ENOX content framework by reporting logical connector IDs
 * linked to equipment or shell connectors. Both lookups run in an ENOXTransaction, fetch
 * ILogNetVirtualLogicalConnector from CATEleLogItfProvider and pass the database Context taken
 * from the ENOXContext together with the parent ID. A failure to get the interface becomes 500,
 * and a CATEleLogException keeps its status code.
 */
package com.lanvebex.catia.xapps.dslognet.V1.implementations;

import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalConnector;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXVirtualContent;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class dslognetVirtualLogicalConnectorImpl extends dslognetImplBase implements IENOXVirtualContent {

	/**
	 * Treats is_parentID as equipment and returns its logical connector IDs, or null if the
	 * provider gives no interface.
	 */
	public Set<String> getAllContentIds(final ENOXContext i_xContext, final String is_parentID, final String is_beParentType, final String is_contentType, final String is_condition) throws ENOXException {
		return new ENOXTransaction<Set<String>>(true) {
			@Override
			public Set<String> onExecute() throws ENOXException {
				Set<String> oSetALCId = null;
				ILogNetVirtualLogicalConnector logNetVirtualLogicalConnectorItf = null;

				try {
					logNetVirtualLogicalConnectorItf = CATEleLogItfProvider.getLogNetVirtualLogicalConnectorItf();
				} 
				catch (Exception e) {
					throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", e);
				}
				if (null != logNetVirtualLogicalConnectorItf) {
					try {
						// getContext() is cast to matrix.db.Context because the interface takes
						// the database context, not the ENOX wrapper.
						oSetALCId = logNetVirtualLogicalConnectorItf.getLogicalConnectorFromEqt((Context) i_xContext.getContext(), is_parentID);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
				}
				return oSetALCId;
			}
		}.execute(i_xContext);
	}//getAllContentIds()

	/**
	 * Attribute writes on this virtual content change nothing.
	 */
	public void setAttributes(ENOXContext i_xContext, String is_virtualId, String is_type, Map<String, Object> i_mapOfAttributes) throws ENOXException {
		
	}//setAttributes()

	/**
	 * Looks up logical connectors under the given shell connector content IDs, filtered by a
	 * single child type.
	 */
	public Set<String> getAllContentOfContentIds(final ENOXContext i_xContext, final String is_parentID, final String[] is_contentIds, final String[] is_childTypes, final String[] is_beParentTypes, final String[] is_attributes) throws ENOXException {
		return new ENOXTransaction<Set<String>>(true) {
			@Override
			public Set<String> onExecute() throws ENOXException {
				Set<String> oSetALCId = null;
				ILogNetVirtualLogicalConnector logNetVirtualLogicalConnectorItf = null;

				try {
					logNetVirtualLogicalConnectorItf = CATEleLogItfProvider.getLogNetVirtualLogicalConnectorItf();
				} 
				catch (Exception e) {
					throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", e);
				}
				if (null != logNetVirtualLogicalConnectorItf) {
					String childType = null;
					// Only the last entry of is_childTypes is used: for [A, B] the type passed is
					// B, and for an empty array it is null.
					if(is_childTypes.length > 0)
						childType = is_childTypes[is_childTypes.length-1];
					try {
						oSetALCId = logNetVirtualLogicalConnectorItf.getLogicalConnectorFromShellConnector((Context) i_xContext.getContext(), is_parentID, is_contentIds, childType);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
				}
				return oSetALCId;
			}
		}.execute(i_xContext);
	}//getAllContentOfContentIds()

}
