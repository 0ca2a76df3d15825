/*
 * Turns a mixed list of Oxids and already-navigable objects into EleLog wrapper objects, chosen by
 * a case-insensitive match on each item's type name. An Oxid is first resolved through the
 * navigation provider: a business-object Oxid becomes a navigation object, and any other kind
 * becomes a navigation connection. Reference and port types are wrapped from a navigation object,
 * while instance types are wrapped from a connection. Items whose type matches no branch are
 * dropped, so the result keeps input order but may be shorter. The class holds no state and is
 * reached through a lazily created singleton.
 */
package com.lanvebex.catia.elelog.model.services;

import com.lanvebex.catia.elelog.model.implementations.EleLogEquipmentInstance;
import com.lanvebex.catia.elelog.model.implementations.EleLogEquipmentReference;
import com.lanvebex.catia.elelog.model.implementations.EleLogGroundPin;
import com.lanvebex.catia.elelog.model.implementations.EleLogLogicalInstance;
import com.lanvebex.catia.elelog.model.implementations.EleLogLogicalReference;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetGroupInstance;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetGroupReference;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetInstance;
import com.lanvebex.catia.elelog.model.implementations.EleLogNetReference;
import com.lanvebex.catia.elelog.model.implementations.EleLogPin;
import com.lanvebex.catia.elelog.model.implementations.EleLogShellConnector;
import com.lanvebex.catia.elelog.model.implementations.EleLogSingleConnector;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Business class for <code>EleLogXXX</code> business Objects conversion functions.
 *
 */
public final class EleLogConvertServices
{
  /** Internal unique static instance of the <code>EleLogConvertServices</code>. */
  private static EleLogConvertServices m_singleton = null;

  /**
   * Return unique static instance of this <code>EleLogConvertServices</code>.
   *
   * @return the singleton
   */
  public static synchronized EleLogConvertServices getEleLogConvertServices()
  {
    // Synchronized lazy creation, so concurrent first callers still share one instance.
    if (null == m_singleton)
    {
      m_singleton = new EleLogConvertServices();
    }
    return m_singleton;
  }

  /**
   * This constructor is private to hide it.
   */
  private EleLogConvertServices()
  {
    super();
  }

  /**
   * Converts a <code>INavBusObject</code> / <code>INavBusConnection</code> or OXIDs to the corresponding EleLog<code>ElxXXX</code> object.
   * <br>
   * For instance an input of type <code>INavBusObject</code> to EnsLogicalEquipment will be converted to a list of <code>EleLogEquipmentReference</code> objects. .
   * <br>
   *
   * @param iCtx The design time user context.
   * @param iListOfObjects The list of <code>INavBusObject</code> / <code>INavBusConnection</code>or OXIDs
   * @return A list of EleLog<code>ElxXXX</code> objects.
   *
   * @throws CommonWebException exception encountered .
   * @throws MatrixException exception encountered .
   */
  @SuppressWarnings("deprecation")
  public List< ? extends Object> convertToEleLogObject(Context iCtx, List< ? extends Object> iListOfObjects) throws CommonWebException, MatrixException
  {
    List<Object> result = new ArrayList<Object>();

    // A null input list throws NullPointerException here; an empty list returns an empty result.
    for (Object objectFromList : iListOfObjects)
    {
      String type = null;
      Object any = null;
      Object EleLogObject = null;

      if (objectFromList instanceof Oxid)
      {
        // The type is read from the Oxid before resolution, so the branch choice does not depend
        // on the resolved object.
        type = ((Oxid) objectFromList).getType();
        INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
        // The Oxid kind alone picks the navigation form; only businessobject yields an
        // INavBusObject, and every other kind yields a connection.
        if (((Oxid) objectFromList).getKind() == BaseKind.businessobject)
        {
          any = navBusProvider.createNavBusObject(iCtx, (Oxid) objectFromList);
        }
        else
        {
          any = navBusProvider.createNavBusConnection(iCtx, (Oxid) objectFromList);
        }
      }
      else
      {
        any = objectFromList;
        // A non-Oxid item must implement IOxIdentifiable, or this cast throws ClassCastException
        // and the whole conversion stops.
        type = ((IOxIdentifiable)any).getOxid().getType();
      }

      if (null != type)
      {
    	// The branches below cast to INavBusObject for reference and port types, so a matching
    	// item of another form fails at the cast.
    	if (type.equalsIgnoreCase("EnsLogicalEquipment"))
        {
          EleLogObject = new EleLogEquipmentReference(iCtx, (INavBusObject) any);
        }
    	else if (type.equalsIgnoreCase("EleLogicalNet"))
        {
          EleLogObject = new EleLogNetReference(iCtx, (INavBusObject) any);
        }
        else if (type.equalsIgnoreCase("EleLogicalNetGroup"))
        {
          EleLogObject = new EleLogNetGroupReference(iCtx, (INavBusObject) any);
        }
        else if (type.equalsIgnoreCase("RFLVPMLogicalReference"))
         {
           EleLogObject = new EleLogLogicalReference(iCtx, (INavBusObject) any);
         }
        else if (type.equalsIgnoreCase("EleLogicalShellConnectorPort"))
        {
        	EleLogObject = new EleLogShellConnector(iCtx, (INavBusObject) any);
        }
        else if (type.equalsIgnoreCase("EleLogicalSingleConnectorPort"))
        {
        	EleLogObject = new EleLogSingleConnector(iCtx, (INavBusObject) any);
        }
        else if (type.equalsIgnoreCase("EleLogicalGroundPin"))
        {
        	EleLogObject = new EleLogGroundPin(iCtx, (INavBusObject) any);
        }
        else if (type.equalsIgnoreCase("EleLogicalPin"))
        {
        	EleLogObject = new EleLogPin(iCtx, (INavBusObject) any);
        }
        else if (type.equalsIgnoreCase("RFLVPMLogicalReference"))
        {
          EleLogObject = new EleLogLogicalReference(iCtx, (INavBusObject) any);
        }
        else if (type.equalsIgnoreCase("EnsLogicalEquipmentInst"))
        {
          // Instance types are wrapped from the connection form, which matches Oxids of a
          // non-businessobject kind.
          EleLogObject = new EleLogEquipmentInstance(iCtx, (INavBusConnection) any);
        }
        else if (type.equalsIgnoreCase("EleLogicalNetInst")) {
        	EleLogObject = new EleLogNetInstance(iCtx, (INavBusConnection) any);
        }
       else if (type.equalsIgnoreCase("EleLogicalNetGroupInst"))
        {
          EleLogObject = new EleLogNetGroupInstance(iCtx, (INavBusConnection) any);
        }
        else if (type.equalsIgnoreCase("RFLVPMLogicalInstance")) {
        	EleLogObject = new EleLogLogicalInstance(iCtx, (INavBusConnection) any);
        }
       

        // An unmatched type leaves EleLogObject null and adds nothing; for example, an
        // EleLogicalNet Oxid followed by an item of an unlisted type gives a one-element result.
        if (null != EleLogObject)
        {
          result.add(EleLogObject);
        }
      }
    }
    // Returns a new list even when nothing matched, so callers get an empty list rather than null.
    return result;
  }


}
