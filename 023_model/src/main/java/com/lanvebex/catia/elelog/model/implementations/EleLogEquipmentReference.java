package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentReference;
import com.lanvebex.catia.elelog.model.itf.IEleLogGroundPin;
import com.lanvebex.catia.elelog.model.itf.IEleLogShellConnector;
import com.lanvebex.catia.elelog.model.itf.IEleLogSingleConnector;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.elelog.model.services.EleLogAuthoringServices;
import com.lanvebex.catia.implementations.CATEscDictionaryAdapter;
import com.lanvebex.catia.itf.ICATEscDictionary;
import com.lanvebex.catia.services.CATEscModelCreation;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Class for Equipment Reference. This class inherits from: 
 *        - CATEscDictionaryAdapter : to have default attribute APIs.
 *        - ICATEscDictionary : to mark that Reference have attributes
 *        - IEleLogEquipmentReference : to mark and finalize the interface. 
 *        
 *        The class melts together two different concept of Equipment:
 *              1) The Navigable Bus information (Reference physical link)
 *              2) The data associated to the implemented Reference. 
 *        In Particular, the INavBusObjectAccessor provides API to the CATNavBusObject information. 
 *        The ICATEscDictionary provides API to set and get attributes related to the Reference. 
 */
public class EleLogEquipmentReference extends CATEscDictionaryAdapter implements ICATEscDictionary, IEleLogEquipmentReference, INavBusObjectAccessor {

    /**
     * Constructor. 
     */
    public EleLogEquipmentReference(Context ctx, INavBusObject pointedNavBusObject) throws CommonWebException {
        super(ctx, pointedNavBusObject);
    }

    /**
     * Add a set of Electrical Shell Connector Ports to the Electrical Equipment
     * Object. HIGH LEVEL FUNCTION PURPOSE: - Create the Connector Port(s)
     * (aggregated by the same Logical Equipment Reference) - For each Connector
     * Port the first attribute table of the provided list is applied:
     * List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>
     */
    @Override
    public List<IEleLogShellConnector> addShellConnectorPorts(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> interfaceList, int count, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> hashtableM) throws CommonWebException {
        IEleLogShellConnector iElecLogShellConnector=null;
        // Built lazily on the first created port, so the method returns null, not an empty list,
        // when createPorts yields no port.
        List<IEleLogShellConnector> iElelogShellConnectors=null;
        CATEscModelCreation modelCreation = new CATEscModelCreation();
        // The cast through raw List is unchecked. A wrong element type only surfaces in the loop
        // below as a ClassCastException. The equipment's own entity is the single parent of the
        // new ports.
        List<INavBusObject> objs = (List<INavBusObject>) (List) modelCreation.createPorts(_ctx, Arrays.asList((INavBusObject) _NavBusENtity), 
                "EleLogicalShellConnectorPort",
                null, null, hashtableM);
        // Each port gets hashtableM.get(0) whatever the list size. As soon as one port is created,
        // hashtableM must hold at least one table.
        for(INavBusObject obj : objs){
            if (iElelogShellConnectors == null) {
                iElelogShellConnectors=new ArrayList<IEleLogShellConnector>();
            }
            iElecLogShellConnector=new EleLogShellConnector(_ctx,obj);
            // An attribute failure stops the loop and is passed to the caller.
            try {
                ((ICATEscDictionary) iElecLogShellConnector).setAttributes(hashtableM.get(0));
            } catch (CommonWebException e) {
                throw e;
            } catch (MatrixException e) {
                throw new RuntimeException(e);
            }
            iElelogShellConnectors.add(iElecLogShellConnector);
        }
        return iElelogShellConnectors;
    }

    /**
     * Add Single Connectors to the Electrical Equipment Object. 
     * HIGH LEVEL FUNCTION PURPOSE: - Create the Connector Port(s) - For each Connector the first
     * attribute table of the provided list is applied: List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>
     */
    @Override
    public List<IEleLogSingleConnector> addSingleConnectorPorts(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> interfaceList, int count, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> hashtableM) throws CommonWebException {
        // Null, not an empty list, when no port is created, as for shell connectors.
        List<IEleLogSingleConnector> iSingleConnectorList = null;

        CATEscModelCreation modelCreation = new CATEscModelCreation();
        // Same creation as addShellConnectorPorts; only the port type
        // "EleLogicalSingleConnectorPort" differs.
        List<INavBusObject> objs = (List<INavBusObject>) (List) modelCreation.createPorts(_ctx, Arrays.asList((INavBusObject) _NavBusENtity), 
                "EleLogicalSingleConnectorPort",
                null, null, hashtableM);
        for(INavBusObject obj : objs){
            if (iSingleConnectorList == null) {
                iSingleConnectorList = new ArrayList<IEleLogSingleConnector>();
            }
            IEleLogSingleConnector iElecLogSingleConnector;
            iElecLogSingleConnector=new EleLogSingleConnector(_ctx,obj);
            // The first table applies to every connector. A failed attribute write is passed to
            // the caller.
            try {
                ((ICATEscDictionary) iElecLogSingleConnector).setAttributes(hashtableM.get(0));
            } catch (CommonWebException e) {
                throw e;
            } catch (MatrixException e) {
                throw new RuntimeException(e);
            }
            iSingleConnectorList.add(iElecLogSingleConnector);
        }

        return iSingleConnectorList;
    }

    /**
     * Add Ground Pins to the Electrical Equipment Object. 
     */
    @Override
    public List<IEleLogGroundPin> addGroundPins(IBLParameters iBLParameters, List<IPLMDictionaryPublicInterfaceItf> interfaceList, int count, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> hashtableM) throws CommonWebException {
        IEleLogGroundPin iEleLogGroundPin=null;
        // Created lazily, so no created pin means a null return.
        List<IEleLogGroundPin> iEleLogGroundPins=null;
        CATEscModelCreation modelCreation = new CATEscModelCreation();
        // Ground pins are created as ports of type "EleLogicalGroundPin" under this equipment,
        // with the same attribute list.
        List<INavBusObject> objs = (List<INavBusObject>) (List) modelCreation.createPorts(_ctx, Arrays
                .asList((INavBusObject) _NavBusENtity),
                "EleLogicalGroundPin", null, null, hashtableM);
        for(INavBusObject obj : objs){
            if (iEleLogGroundPins == null) {
                iEleLogGroundPins=new ArrayList<IEleLogGroundPin>();
            }
            iEleLogGroundPin=new EleLogGroundPin(_ctx,obj);
            // As for connectors, every pin gets the first table. An attribute failure is passed
            // to the caller.
            try {
                ((ICATEscDictionary) iEleLogGroundPin).setAttributes(hashtableM.get(0));
            } catch (CommonWebException e) {
                throw e;
            } catch (MatrixException e) {
                throw new RuntimeException(e);
            }
            iEleLogGroundPins.add(iEleLogGroundPin);
        }

        return iEleLogGroundPins;
    }

    @Override
    public INavBusObject getNavBusObject() {
        // The entity was given to the base constructor as an INavBusObject, which is why this cast
        // is expected to hold.
        return (INavBusObject)_NavBusENtity;

    }

    @Override
    public boolean moveGroundPin(IEleLogGroundPin iEleLogGroundPin) throws CommonWebException, Exception {
        // A null pin returns false before any model change.
        if(iEleLogGroundPin==null) return false;

        // The pin must also implement INavBusObjectAccessor, or this cast throws
        // ClassCastException.
        INavBusObject iNavBusObjPort= ((INavBusObjectAccessor)iEleLogGroundPin).getNavBusObject();
        // Repoints the pin's port to this equipment through "EleLogicalConnectorGroup". If the
        // returned Boolean is null, unboxing it at return throws NullPointerException.
        Boolean bRet=EleLogAuthoringServices.replacePointedObject(_ctx, "EleLogicalConnectorGroup", Arrays.asList(new IUniversalNavBus[]{iNavBusObjPort}), null, (INavBusObject)_NavBusENtity);
        return bRet;
    }
    @Override
    public boolean moveConnector(IEleLogSingleConnector iEleLogSingleConnector) throws CommonWebException, Exception {
        // A null connector returns false and nothing is moved.
        if(iEleLogSingleConnector==null) return false;
        INavBusObject iNavBusObjPort= ((INavBusObjectAccessor)iEleLogSingleConnector).getNavBusObject();
        // Uses the same "EleLogicalConnectorGroup" type as moveGroundPin, so connectors and ground
        // pins are moved the same way.
        Boolean bRet=EleLogAuthoringServices.replacePointedObject(_ctx, "EleLogicalConnectorGroup", Arrays.asList(new IUniversalNavBus[]{iNavBusObjPort}), null, (INavBusObject)_NavBusENtity);
        return bRet; //If true All OK else Method replacePointedObject Issue / Error / Exception
    }
}
