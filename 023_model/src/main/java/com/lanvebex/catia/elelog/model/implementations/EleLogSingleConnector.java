package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogGroundPin;
import com.lanvebex.catia.elelog.model.itf.IEleLogPin;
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

/**
 *  Logical single connector object implementation.
 */
public class EleLogSingleConnector extends CATEscDictionaryAdapter implements ICATEscDictionary, INavBusObjectAccessor , IEleLogSingleConnector{

	/*Logical Single Connector Constructor
	 * @param ctx : interactive user session
	 * @param iBusObject : iBusObject related to the logical object
	 * @throws CommonWebException
	 */
	public EleLogSingleConnector(Context ctx, INavBusObject iBusObject) throws CommonWebException
	{
		super(ctx,iBusObject);
	}
	
	
	/**
	 * Add a ground pin to the single connector
	 * @param params : the current contextual parameter 
	 * @param types : list of the authorised type 
	 * @param numbers : number of object to create
	 * @param attributes :list of the attributes to add
	 * @param curPortUsage : current port to create
	 * @return list of the new ground pins tab
	 * @throws Exception
	 */
	public List<IEleLogGroundPin> addGroundPins(IBLParameters params,List<IPLMDictionaryPublicInterfaceItf> types,int numbers,List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes, INavBusObject curPortUsage)throws Exception
	{
		// The result stays null when no port is created or the connection fails. Otherwise it
		// holds one entry per created port.
		List<IEleLogGroundPin> result= null;
		CATEscModelCreation modelCreation = new CATEscModelCreation();

		// Ground pin ports are created under curPortUsage. The params, types and numbers arguments
		// are not used.
		List<INavBusObject> listOfPorts= modelCreation.createPorts(_ctx, Arrays.asList(curPortUsage), EleLogObjectAccessor.BaseGroundPin,null, null, attributes);
		if (listOfPorts != null && listOfPorts.size() > 0)
		{
			//Connect the new pins
			if(EleLogAuthoringServices.updateOrcreateConnectionAndSR (_ctx,"EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)_NavBusENtity),new ArrayList<IUniversalNavBus>(listOfPorts), curPortUsage))
			{
				result = new ArrayList<IEleLogGroundPin>();
				for(INavBusObject newPort:listOfPorts)
				{
					// Every new pin gets the first attribute table. A null or empty attributes
					// list makes get(0) throw after the ports are already connected.
					EleLogGroundPin newGndPin= new EleLogGroundPin(_ctx, newPort);
					((ICATEscDictionary)newGndPin).setAttributes(attributes.get(0));
					result.add(newGndPin);
				}
			}
		}
		return result;
	}

	/**
	 * The constructor is only given an INavBusObject, so the inherited entity is cast back to that
	 * type.
	 */
	public INavBusObject getNavBusObject()
	 {
		 return (INavBusObject) _NavBusENtity;	  
	 }


	/**
	 * Add a pin to the single connector
	 * @param params : the current contextual parameter 
	 * @param types : list of the authorised type 
	 * @param numbers : number of object to create
	 * @param attributes :list of the attributes to add
	 * @param curPortUsage : current port to create
	 * @return list of the new pins
	 * @throws Exception
	 */
	public List<IEleLogPin> addPins(IBLParameters params,List<IPLMDictionaryPublicInterfaceItf> types,int numbers,List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes, INavBusObject curPortUsage)throws Exception
	{
		// The result is null on creation or connection failure and is never an empty list.
		List<IEleLogPin> result= null;
		INavBusObject connector=null;
		CATEscModelCreation modelCreation = new CATEscModelCreation();

		// Ports of type BasePin are created under curPortUsage, then linked to this single
		// connector in "EleLogicalConnectorGroup".
		List<INavBusObject> listOfPorts= modelCreation.createPorts(_ctx, Arrays.asList(curPortUsage), EleLogObjectAccessor.BasePin,null, null, attributes);
		if (listOfPorts != null && listOfPorts.size() > 0)
		{
			//Connect the new pins
			if(EleLogAuthoringServices.updateOrcreateConnectionAndSR (_ctx,"EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)_NavBusENtity),new ArrayList<IUniversalNavBus>(listOfPorts), curPortUsage))
			{
				result = new ArrayList<IEleLogPin>();
				for(INavBusObject newPort:listOfPorts)
				{
					// Each wrapper is an EleLogPin and receives attributes.get(0), so attributes
					// needs at least one entry.
					EleLogPin newGndPin= new EleLogPin(_ctx, newPort);
					((ICATEscDictionary)newGndPin).setAttributes(attributes.get(0));
					result.add(newGndPin);
				}
			}
		}
		return result;
	}
	
	/**
	 * Move the ground Pins from a parent to SingleConnector
	 * @param _grp : the logical ground pin
	 * @param origin  : the iBusObject of the current Port Usage
	 * @return true if the replacement is OK
	 * @throws CommonWebException
	 * @throws Exception
	 */
	public boolean moveGroundPin(IEleLogGroundPin _grp,INavBusObject origin) throws CommonWebException,Exception
	{
		// A null ground pin is reported as not moved.
		if(_grp ==null) return false;
		// The argument must implement INavBusObjectAccessor, or the cast throws
		// ClassCastException.
		INavBusObject nbupinShellPin = ((INavBusObjectAccessor)_grp).getNavBusObject();
		// The ground pin's group link is repointed to this single connector, relative to origin.
		return EleLogAuthoringServices.replacePointedObject(_ctx, "EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)nbupinShellPin), Arrays.asList((IUniversalNavBus)_NavBusENtity), origin);
		
	}
	
	/**
	 * Move a pin from a parent to SingleConnector
	 * @param _pin : the logical pin
	 * @param origin  : the iBusObject of the current Port Usage
	 * @return true if the replacement is OK
	 * @throws CommonWebException
	 * @throws Exception
	 */
	public boolean movePin(IEleLogPin _pin,INavBusObject origin) throws CommonWebException,Exception
	{
		// A null pin is reported as not moved.
		if(_pin ==null) return false;
		// The pin must implement INavBusObjectAccessor, or the cast throws ClassCastException.
		INavBusObject nbupin = ((INavBusObjectAccessor)_pin).getNavBusObject();
		// The pin's group link is repointed to this single connector, relative to origin. The
		// result is the replacement outcome.
		return EleLogAuthoringServices.replacePointedObject(_ctx, "EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)nbupin), Arrays.asList((IUniversalNavBus)_NavBusENtity), origin);
	}
		
}
