package com.lanvebex.catia.services;

import com.lanvebex.catia.exception.CATEscException;
import com.lanvebex.catia.navigation.services.CATEscNavigationServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Attributes Services
 */
public final class CATEscAttributesServices {

    /** Select PhysicalID */
    private static final String SELECT_PHYSICALID = "physicalid";

    /** Select Type */
    private static final String SELECT_TYPE = "type";

    /** Select PublicResourceURI attribute */
    private static final String SELECT_PUBLIC_URI_ATTR = "PublicResourceURI";

    /** Select PublicResourceURI */
    private static final String SELECT_PUBLIC_URI ="type.property["+SELECT_PUBLIC_URI_ATTR+"].value";

    /** list of selects */
    private static final StringList referencedObjectsSelects = new StringList();
    static {
        // These selects are fetched for every object in getAttribute, which reads "type" back by
        // name, so SELECT_TYPE must stay in this list. The list is static and shared by all calls.
        referencedObjectsSelects.add(SELECT_PHYSICALID);
        referencedObjectsSelects.add(SELECT_PUBLIC_URI);
        referencedObjectsSelects.add(SELECT_TYPE);
    }

    /**
     * logger
     */
    private static final XLogger _logger = XLoggerFactory.getXLogger(CATEscAttributesServices.class);

    /**
     * get Name of INavBusObject
     * @param i_context MQL context
     * @param iBusObject ox object LogicalObject/ LogicalConnection
     * @return Name
     * @throws CommonWebException
     * @throws MatrixException
     */
    public static String getName(Context i_context, INavBusObject iBusObject) throws CommonWebException, MatrixException {

        String _sName = "";
        // Only one attribute name is requested, and only the first resolved attribute is read
        // below.
        List<String> attribvalue = new ArrayList<String>(Arrays.asList("PLM_ExternalID"));
        List<IPLMDictionaryPublicAttributeItf> lAttributeList = DictionaryServices.getPLMPublicAttributes(i_context, iBusObject, attribvalue);

        // If the dictionary resolves no attribute for this object, the empty string is returned,
        // never null.
        if (lAttributeList.size() > 0) {
            /** Bulk API */
            Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> map = 
                    BrowseServicesProvider.getAttributesAccessServices().getPublicAttributes_bulk(
                            i_context,
                            Arrays.asList( new INavBus[]{(iBusObject)}),
                            lAttributeList);

            /** extract results for first object */
            Map<IPLMDictionaryPublicAttributeItf, IKweValue > attributesMap = map.get(iBusObject);
            // The lookup by iBusObject relies on the bulk result being keyed by the same object
            // that was passed in.
            IKweValue value = attributesMap.get(lAttributeList.get(0));
            _sName =value.asString();
        }
        return _sName;
    }

    /**
     * Same pattern as getName, for V_discipline. Returns "" when the attribute does not resolve
     * for the object.
     */
    public static String getDisipline(Context i_context, INavBus iBus) throws CommonWebException, MatrixException {
        String discipline = "";
        List<String> attribvalue = new ArrayList<String>(Arrays.asList("V_discipline"));
        List<IPLMDictionaryPublicAttributeItf> lAttributeList = DictionaryServices.getPLMPublicAttributes(i_context, iBus, attribvalue);
        
        if (lAttributeList.size() > 0) {
            /** Bulk API */
            Map<INavBus, Map<IPLMDictionaryPublicAttributeItf, IKweValue>> map = 
                    BrowseServicesProvider.getAttributesAccessServices().getPublicAttributes_bulk(
                            i_context,
                            Arrays.asList( new INavBus[]{(iBus)}),
                            lAttributeList);

            /** extract results for first object */
            Map<IPLMDictionaryPublicAttributeItf, IKweValue > attributesMap = map.get(iBus);
            IKweValue value = attributesMap.get(lAttributeList.get(0));
            discipline =value.asString();
        }
        return discipline;
    }
    /**
     * @param i_context - MQL context
     */

    public static Hashtable<IPLMDictionaryPublicAttributeItf, Object> getDirectionAttribute(Context i_context) throws MatrixException {
        IPLMDictionaryPublicAttributeItf attr = null;
        Hashtable<IPLMDictionaryPublicAttributeItf, Object> hash = new Hashtable<IPLMDictionaryPublicAttributeItf, Object>();

        /** Retrieve Dictionary */
        IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
        // Returns a one-entry table from the V_Direction attribute of RFLVPMLogicalPort to the
        // Integer 3. Hashtable rejects null keys, so a null attribute makes put throw
        // NullPointerException.
        attr = factory.getDictionary().getClass(i_context, "RFLVPMLogicalPort")
                .getAttribute(i_context, "LPAbstractPort.V_Direction");

        hash.put(attr, 3);

        return hash;
    }

    /**
     * get the type of List of Object
     * @param i_context - MQL context
     * @param ilist_physicalid - list of physical id of object 
     * @return the map of PhysicalId and its respective attribute
     * @throws CATEscException
     */
    public static Map<String, String> getType(Context i_context, List<String> ilist_physicalid) throws CATEscException {

        // If the lookup below throws, the exception is printed and rethrown as CATEscException.
        Map<String, String> omap_attributevalue= new HashMap<String,String>() ;
        _logger.info("CATEscAttributesServices:getType start"); ;

        if (i_context == null || ilist_physicalid.isEmpty()) {
            _logger.error("context and ilist_physicalid not valid ");
        }
        try {

            // Only the type select is requested. The result is keyed by physical id.
            List<String> listattr = Arrays.asList(SELECT_TYPE);

            omap_attributevalue = CATEscNavigationServices.getAttribute(i_context, ilist_physicalid,listattr);
        } catch (Exception e) {
            e.printStackTrace();
            throw new CATEscException(e.getMessage());
        }

        _logger.info("CATEscAttributesServices:getType end");

        return omap_attributevalue; 
    }

    /**
     * Get the attribute value
     * @param i_context - MQL context
     * @param ilist_physicalid - list of physical id of object 
     * @param i_attribute- attribute name
     * @return the Map of Object Physical ID And respective Attribute Name
     * @throws CATEscException
     */
    public static Map<String, String> getAttribute(Context i_context, List<String> ilist_physicalid, String i_attribute) throws CATEscException {

        Map<String, String> omap_result= new HashMap<String,String>();
        _logger.info("CATEscAttributesServices:getAttribute start"); ;

        if (i_context == null || ilist_physicalid.isEmpty()) {
            _logger.error("i_context or ilist_physicalid not valid ");
        }
        try {
            StringList bo_list=null;
            // A single bulk query covers all ids. It is used only to learn each object's type.
            BusinessObjectWithSelectList boWithSelectList = BusinessObject.getSelectBusinessObjectData(i_context,
                    new StringList(ilist_physicalid), referencedObjectsSelects, true);

            List<String> obj_list = new ArrayList<String>();

            IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();

            IPLMDictionaryPublicItf dico = factory.getDictionary();
            /**Get list of attributes for all Objects*/
            for (Iterator it = boWithSelectList.iterator(); it.hasNext();) {
                BusinessObjectWithSelect bows = (BusinessObjectWithSelect) it.next();
                String type=bows.getSelectData("type");
                /** Get the Type of Object*/
                IPLMDictionaryPublicEntityItf test= (IPLMDictionaryPublicEntityItf) dico.getClass(i_context, type);
                /** Get the Attribute correspoding to Type*/
                IPLMDictionaryPublicAttributeItf attr = test.getAttribute(i_context, i_attribute);
                /** Owner Name of Attribute*/
                String OwnerName= attr.getOwner(i_context);
                String str = "bo." + OwnerName + "."+ i_attribute;
                obj_list.add(str);
            }
            /** Get Value of Attribute associate to ObjectId*/
            omap_result = CATEscNavigationServices.getAttribute(i_context, ilist_physicalid,obj_list);
        } catch (Exception exception) {
            // Any failure here is printed and rethrown as CATEscException.
            exception.printStackTrace();
            throw new CATEscException(exception.getMessage());
        }

        _logger.info("CATEscAttributesServices:getAttribute end");

        return omap_result; 

    }		



}
