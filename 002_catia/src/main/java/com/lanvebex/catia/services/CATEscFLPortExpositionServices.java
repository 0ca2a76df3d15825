/*
 * Reads port attributes through the dictionary and the bulk attribute API to prepare
 * port-exposition data, and checks that connection sources can be edited. GetInfoForPortExposition
 * reads the external ID and direction of the initial object, plus the external ID of the
 * connection. It appends the results to the caller's output lists, which means repeated calls add
 * to them. CheckEditabilityForConnectionCreation collects the From objects of connections and
 * stops with an exception at the first one that cannot be edited.
 */
package com.lanvebex.catia.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.BrowseServicesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATEscFLPortExpositionServices {



	/**
	 * Appends one entry to o_PartNamePortPair, three to o_ExternalIDPort and one to o_Direction
	 * for each call with a non-null i_InitObj.
	 */
	public static void GetInfoForPortExposition(Context i_context, INavBusConnection i_FromTo,  INavBusObject i_InitObj, INavBusObject o_FLPortObject, List<String> o_PartNamePortPair, List<String> o_ExternalIDPort, List<String> o_Direction) throws CommonWebException, MatrixException {

		INavBusObject lParent = null;
		String lsEXID = "";
		String lsERID = "";
		String lsPort1ExternalID = "";
		String lsPort2ExternalID = ""; 

		String lsFLPortType = "";
		String lsFLPortDirection="";

		lParent = i_InitObj;
        
        // A null initial object leaves every output list untouched.
        if(lParent!= null)
        {
        	DictionaryServices ds = DictionaryServices.getDictionaryServices();
        	List<String> attribValues = new ArrayList<String>(Arrays.asList("PLM_ExternalID","LPAbstractPort.V_Direction"));
            List<IPLMDictionaryPublicAttributeItf> possibleattributesList = ds.getPLMPublicAttributes( i_context, lParent,  attribValues);
            // Both attributes must resolve. Otherwise the external ID and direction stay "" and
            // the lists receive empty strings. Index 0 is read as PLM_ExternalID and index 1 as
            // V_Direction.
            if(possibleattributesList.size() > 1)
            {
                Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> map = BrowseServicesProvider.getAttributesAccessServices().getPublicAttributes_bulk( i_context, Arrays.asList(new INavBus[]{(lParent)}), possibleattributesList);
                               
                Map<IPLMDictionaryPublicAttributeItf, IKweValue > attributesMap =map.get(lParent);
                IKweValue valuePhysicalIdConnectTo = attributesMap.get(possibleattributesList.get(0));
                IKweValue valuePhysicalIdDirection = attributesMap.get(possibleattributesList.get(1));
                // lsFLPortType receives the initial object's PLM_ExternalID. The direction is
                // stored one higher than the output code: a stored "3" becomes "2". A value that
                // is not an integer throws NumberFormatException.
                lsFLPortType = valuePhysicalIdConnectTo.asString();
                
                // the stored V_Direction value is shifted down by one
                lsFLPortDirection = Integer.toString(Integer.parseInt(valuePhysicalIdDirection.asString())-1);
            }

			ArrayList<String>	List = new ArrayList<String>();

			List.add("PLM_ExternalID");
		
			// Type names come from the ox identifiers of the initial object and of the
			// connection's To end.
			String lsMainFLPortType = ((IOxIdentifiable)(lParent)).getOxid().getType();
			String lsPortType = ((IOxIdentifiable)(i_FromTo.getTo())).getOxid().getType();
		
			lsEXID="";
			List<IPLMDictionaryPublicAttributeItf> lAttributeList = DictionaryServices.getPLMPublicAttributes(i_context, i_FromTo, List);		
			if (lAttributeList.size() > 0) {	
				/** Bulk API */
				Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> map = 
						BrowseServicesProvider.getAttributesAccessServices().getPublicAttributes_bulk(
								i_context,
								Arrays.asList( new INavBus[]{(i_FromTo)}),
								lAttributeList);
		
				/** extract results for first object */
				Map<IPLMDictionaryPublicAttributeItf, IKweValue > attributesMap =map.get(i_FromTo);
				IKweValue valueConnectionName = attributesMap.get(lAttributeList.get(0));
				lsEXID =valueConnectionName.asString();
            
			}

			// Built as "toType|initType|direction|". lsERID is always "" here, so the string ends
			// with a bar, for example "T|F|2|".
			lsPort1ExternalID = lsPortType + "|"+ lsMainFLPortType + "|"+ lsFLPortDirection + "|"+ lsERID ; 
			o_PartNamePortPair.add(lsPort1ExternalID);
			// Order in o_ExternalIDPort: the connection's external ID, then an empty string, then
			// the initial object's external ID.
			o_ExternalIDPort.add(lsEXID);
			o_ExternalIDPort.add(lsPort2ExternalID);
			o_ExternalIDPort.add(lsFLPortType);
			o_Direction.add(lsFLPortDirection);
        }
		return;
	}

	
	/**
	 * For each connection, checks whether the From object's physical ID is editable and adds that
	 * object to o_InitModelObject. The first non-editable one throws CommonWebException, and any
	 * objects already added stay in the list. The method returns true whenever it returns,
	 * including for an empty list.
	 */
	public static boolean CheckEditabilityForConnectionCreation(Context i_Context , List<INavBusConnection> iFromTo , List<INavBusObject> o_InitModelObject) throws CommonWebException, MatrixException
	{
		
		boolean status = true;
		DictionaryServices ds = DictionaryServices.getDictionaryServices();
		for(INavBusConnection iToFrom: iFromTo )
		{
       
            INavBusObject from_obj = iToFrom.getFrom();
            String from_Ref = ((IOxIdentifiable)from_obj).getOxid().getPhysicalid();
            if(ds.isEditable(i_Context, from_Ref))
            	o_InitModelObject.add(iToFrom.getFrom());
            else
            {
            	throw new CommonWebException("This Logical reference "+from_Ref+" is not editable!");
            }
              
		}
		return status;
	}
}
