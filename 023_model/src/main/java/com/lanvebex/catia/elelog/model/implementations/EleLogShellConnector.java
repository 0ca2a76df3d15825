package com.lanvebex.catia.elelog.model.implementations;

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

/**
 *  Logical Shell connector object implementation.
 */
public class EleLogShellConnector extends CATEscDictionaryAdapter implements ICATEscDictionary, INavBusObjectAccessor, IEleLogShellConnector {

	/**
	 * Logical shell connector constructor
	 * 
	 * @param ctx :interactive user session
	 * @param iBusObject :iBusObject related to the logical object
	 * @throws CommonWebException
	 */
	public EleLogShellConnector(Context ctx, INavBusObject iBusObject) throws CommonWebException
	{
		super(ctx,iBusObject);
	}
	
	
	
	/**
	 * Add the ground pins to the shell connector
	 * 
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
		// The result stays null when no port is created or the connection fails. When it is set,
		// it holds one entry per created port and is never empty.
		List<IEleLogGroundPin> result= null;
		CATEscModelCreation modelCreation = new CATEscModelCreation();

		// Ground pin ports are created under curPortUsage. The params, types and numbers arguments
		// are not used by this method.
		List<INavBusObject> listOfPorts= modelCreation.createPorts(_ctx, Arrays.asList(curPortUsage), EleLogObjectAccessor.BaseGroundPin,null, null, attributes);
		if (listOfPorts != null && listOfPorts.size() > 0)
		{
			//Connect the new pins
			if(EleLogAuthoringServices.updateOrcreateConnectionAndSR (_ctx,"EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)_NavBusENtity),new ArrayList<IUniversalNavBus>(listOfPorts), curPortUsage))
			{
				// This is reached only after every new port is linked to this shell connector in
				// the "EleLogicalConnectorGroup" group.
				result = new ArrayList<IEleLogGroundPin>();
				for(INavBusObject newPort:listOfPorts)
				{
					// Every new pin gets the first attribute table, whatever the number of ports.
					// attributes must be non-null and non-empty, or get(0) throws.
					EleLogGroundPin newGndPin= new EleLogGroundPin(_ctx, newPort);
					((ICATEscDictionary)newGndPin).setAttributes(attributes.get(0));
					result.add(newGndPin);
				}
			}
		}
		return result;
	}

	/**
	 * Add the Single Connectors to the shell connector
	 * 
	 * @param params : the current contextual parameter 
	 * @param types : list of the authorised type 
	 * @param numbers : number of object to create
	 * @param attributes :list of the attributes to add
	 * @param curPortUsage : current port to create
	 * @return the list of the new SingleConnector tab
	 * @throws Exception
	 */
	public List<IEleLogSingleConnector> addSingleConnector(IBLParameters params,List<IPLMDictionaryPublicInterfaceItf> types,int numbers,List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes, INavBusObject curPortUsage)throws Exception
	{
		// This mirrors addGroundPins, with the single connector port type. It is null on creation
		// or connection failure.
		List<IEleLogSingleConnector> result= null;
		CATEscModelCreation modelCreation = new CATEscModelCreation();

		// Ports of type BaseSIC are created under curPortUsage. The params, types and numbers
		// arguments are ignored.
		List<INavBusObject> listOfPorts= modelCreation.createPorts(_ctx, Arrays.asList(curPortUsage), EleLogObjectAccessor.BaseSIC,null, null, attributes);
		if (listOfPorts != null && listOfPorts.size() > 0)
		{
			//Connect the new connectors
			if(EleLogAuthoringServices.updateOrcreateConnectionAndSR (_ctx,"EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)_NavBusENtity),new ArrayList<IUniversalNavBus>(listOfPorts), curPortUsage))
			{
				result = new ArrayList<IEleLogSingleConnector>();
				for(INavBusObject newPort:listOfPorts)
				{
					// Each new single connector gets attributes.get(0), so attributes needs at
					// least one entry.
					EleLogSingleConnector newGndPin= new EleLogSingleConnector(_ctx, newPort);
					((ICATEscDictionary)newGndPin).setAttributes(attributes.get(0));
					result.add(newGndPin);
				}
			}
		}
		return result;
	}
	
	/**
	 * Return the iBusObject of the shell connector
	 * @return the role iBusObject related to the logical object
	 */
	 public INavBusObject getNavBusObject()
	 {
		 return (INavBusObject) _NavBusENtity;	  
	 }

	 
	 /**
	  * move a ground pin from its old parent to the shell connector
	  * @param _shellPin : the logical ground pin to move
	  * @param origin : iBusObject of the current port usage
	  * @return true if the replacement is OK
	  * @throws CommonWebException
	  * @throws Exception
	  */
	 public boolean moveGroundPin(IEleLogGroundPin _shellPin,INavBusObject origin) throws CommonWebException,Exception
		{
			// A null pin is reported as not moved rather than raising an exception.
			if(_shellPin ==null)
				return false;
			// The pin must also implement INavBusObjectAccessor, or this cast throws
			// ClassCastException.
			INavBusObject nbuShellPin = ((INavBusObjectAccessor)_shellPin).getNavBusObject();

			// The pin's link in the connector group is repointed from its old parent to this shell
			// connector, relative to origin. The result is the replacement outcome.
			return EleLogAuthoringServices.replacePointedObject(_ctx, "EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)nbuShellPin), Arrays.asList((IUniversalNavBus)_NavBusENtity), origin);

			
		}
	 
	 /**
	  * move a single connector from its old parent to the shell connector
	  * @param _sc : the additional logical single connector to move
	  * @param origin : iBusObject of the current port usage
	  * @return true if the replacement is OK
	  * @throws CommonWebException
	  * @throws Exception
	  */
	 public boolean moveConnector(IEleLogSingleConnector _sc,INavBusObject origin) throws CommonWebException,Exception
		{
			// A null connector is reported as not moved rather than raising an exception.
			if(_sc ==null)
				return false;
			// The connector must implement INavBusObjectAccessor, or this cast throws
			// ClassCastException.
			INavBusObject nbuSc = ((INavBusObjectAccessor)_sc).getNavBusObject();

			// The connector's group link is repointed to this shell connector, relative to origin.
			return EleLogAuthoringServices.replacePointedObject(_ctx, "EleLogicalConnectorGroup",Arrays.asList((IUniversalNavBus)nbuSc), Arrays.asList((IUniversalNavBus)_NavBusENtity), origin);

			
		}
}
