/*
 * Builds equipment, net and net group occurrence objects from an ordered path of instances. Each
 * method rejects a null or empty list, checks the type of the last element, collects the nav-bus
 * connection of every instance in list order and passes that list with the context to the matching
 * occurrence constructor. Only the equipment path accepts a trailing pin, whose business object
 * becomes the constructor's third argument; the net and net group paths pass null there.
 */
package com.lanvebex.catia.elelog.model.implementations.factory;

import com.lanvebex.catia.elelog.model.implementations.EleLogEquipmentOccurrence;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetGroupOccurrence;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentInstance;
import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupInstance;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetInstance;
import com.lanvebex.catia.elelog.model.itf.IEleLogNetOccurrence;
import com.lanvebex.catia.elelog.model.itf.IEleLogPin;
import com.lanvebex.catia.elelog.model.itf.INavBusConnectionAccessor;
import com.lanvebex.catia.elelog.model.itf.INavBusObjectAccessor;
import com.lanvebex.catia.elelog.model.itf.factory.IEleLogOccurrenceFactory;
import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class EleLogOccurrenceFactory implements IEleLogOccurrenceFactory
{

   // === CONSTRUCTORS === //
   
   /**
   *  default constructor
   */
  
  public EleLogOccurrenceFactory()
  {
    super();
  }
  

  // === Methods === //
    
  public IEleLogEquipmentOccurrence CreateEquipmentOccurrence(Context iContext, List<? extends Object> iInstances) throws CommonWebException, MatrixException
  {
    String error = "Null argument";
    // The null test runs first, so size() is never reached for a null list; both cases give the
    // same bad-input error.
    if (!(iInstances != null && iInstances.size() !=0)) {
      throw new CommonWebException(CommonWebException.badInput_ErrorCode, error);
    }
    
    
    IEleLogEquipmentOccurrence ioOccurrence = null;
    Object lastInstance = iInstances.get(iInstances.size() - 1);
    INavBusObject equipmentBO = null;
    List instancesToConnect = new ArrayList();
    // in case this is a Pin occurrence instance
    if (CATEscTypeServices.isSortOfType(lastInstance, IEleLogPin.class)) {
      // With a trailing pin, the element before it must be an equipment instance; a one-element
      // list [pin] fails the size test before the type test could read index -1.
      if (iInstances.size() < 2 || false == CATEscTypeServices.isSortOfType(iInstances.get(iInstances.size() - 2), IEleLogEquipmentInstance.class)) {
        throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Missing equipment instance");
      }
      // otherwise
      else {
        // The pin is dropped from the path but kept in lastInstance, so [equipA, equipB, pin]
        // continues as [equipA, equipB] with the pin supplying the business object below.
        iInstances = iInstances.subList(0, iInstances.size() - 1);
      }
    }
    else {
      // Clearing lastInstance here keeps equipmentBO null for a path that ends in an equipment
      // instance.
      lastInstance = null;
      if (false == CATEscTypeServices.isSortOfType(iInstances.get(iInstances.size() - 1), IEleLogEquipmentInstance.class)) {
      	// A path ending in neither a pin nor an equipment instance yields null rather than an
      	// error, so callers must check the result.
      	return null;
      }
    }
    
    for (int i = 0; i < iInstances.size(); i++) {
    	// Every remaining element must implement INavBusConnectionAccessor, otherwise the cast
    	// throws ClassCastException.
    	instancesToConnect.add(((INavBusConnectionAccessor)iInstances.get(i)).getNavBusConnection());
    }
    
    if (lastInstance != null) {
      // The pin must implement INavBusObjectAccessor for this cast to succeed.
      equipmentBO = ((INavBusObjectAccessor)lastInstance).getNavBusObject();
    }
    ioOccurrence = new EleLogEquipmentOccurrence(iContext, instancesToConnect, equipmentBO);
    
    return ioOccurrence;
  }
  
  public IEleLogNetOccurrence CreateNetOccurrence(Context iContext, List<? extends Object> iInstances) throws CommonWebException, MatrixException
  {
    String error = "Null argument";
    if (!(iInstances != null && iInstances.size() !=0)) {
      throw new CommonWebException(CommonWebException.badInput_ErrorCode, error);
    }
		
    
    IEleLogNetOccurrence ioOccurrence = null;

    // Unlike the equipment path, a wrong last element is an error here, and no trailing pin is
    // accepted.
    if (false == CATEscTypeServices.isSortOfType(iInstances.get(iInstances.size() - 1), IEleLogNetInstance.class)) {
      throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Missing Net instance");
    }
    
    List instancesToConnect = new ArrayList();
    for (int i = 0; i < iInstances.size(); i++) {
    	instancesToConnect.add(((INavBusConnectionAccessor)iInstances.get(i)).getNavBusConnection());
    }
     
    // The net occurrence gets no business object; the connection list includes the net instance
    // itself.
    ioOccurrence = new EleLogNetOccurrence(iContext, instancesToConnect, null);
    
    return ioOccurrence;
  }
  
  
  public IEleLogNetGroupOccurrence CreateNetGoupOccurrence(Context iContext, List<? extends Object> iInstances) throws CommonWebException, MatrixException
  {
    String error = "Null argument";
    if (!(iInstances != null && iInstances.size() !=0)) {
      throw new CommonWebException(CommonWebException.badInput_ErrorCode, error);
    }
    
    
    IEleLogNetGroupOccurrence ioOccurrence = null;

    // Same checks as the net path, with a net group instance required in last position.
    if (false == CATEscTypeServices.isSortOfType(iInstances.get(iInstances.size() - 1), IEleLogNetGroupInstance.class)) {
      throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Missing Net group instance");
    }
    
    List instancesToConnect = new ArrayList();
    for (int i = 0; i < iInstances.size(); i++) {
    	instancesToConnect.add(((INavBusConnectionAccessor)iInstances.get(i)).getNavBusConnection());
    }
  
    ioOccurrence = new EleLogNetGroupOccurrence(iContext, instancesToConnect, null);
    
    return ioOccurrence;
  }
  
}
