/*
 * Gives the content of an equipment node as its connector ports. It reads the node's
 * dseqt:EqtCntrPort content through the XCRS service, then drops any port that a PLMEleGroup with
 * PLM_ElectricalLogical_ToReference role semantics owns through a SemanticRelation path.
 */
package com.lanvebex.catia.xapps.dslogeqt.V1.implementations;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXVirtualContent;
import com.lanvebex.enovia.xapps.xtools.ER.ENOXPathUtil;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.StringList;

public class dslogeqtContentEqtCntr implements IENOXVirtualContent {


	public Set<String> getAllContentIds(ENOXContext xContext, String nodeId, String queryId, String filters, String options) throws ENOXException {

		Context context = (Context) xContext.getContext();

		Set<String> setContentId = new HashSet<String>();
		Set<String> setTmp = new HashSet<String>();

		try {


			{

				setTmp = ENOXCRSFactory.getXCRS().getContentFromRootID(xContext, nodeId, "dseqt:EqtCntrPort", filters, options);
				// Keep only the ports that are not owned by a logical reference group
				for (String sPortId : setTmp) {

					// One owner lookup is made per port, so the cost grows with the number of
					// ports read.
					StringList slReference = ENOXPathUtil.getPathOwner(context, "SemanticRelation", "endswith", "", sPortId,
							"((owner.type==PLMEleGroup)AND(attribute[RoleSemantics]==PLM_ElectricalLogical_ToReference))");

					if (slReference.isEmpty()) {
						setContentId.add(sPortId);
					}

				}
			}


		} catch (ENOXException enoxe) {
			// Any failure, whatever its original status, is rethrown with status 400 and "Service
			// Failed" put before the original message.
			throw new ENOXException(400, "Service Failed" + enoxe.getMessage());
		} catch (Exception e) {
			throw new ENOXException(400, "Service Failed" + e.getMessage());
		}

		return setContentId;
	}


	public void setAttributes(ENOXContext context, String nodeId, String contentId, Map<String, Object> attrData)
			throws ENOXException {


	}

}
