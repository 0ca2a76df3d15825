/*
 * Works out the electrical type of a navigation object; the authoring service uses it to accept or
 * refuse updates and to choose a program map.
 */
package com.lanvebex.catia.dsengelec.services;

import com.lanvebex.catia.services.CATEscAttributesServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.List;

import matrix.db.BusinessInterface;
import matrix.db.BusinessInterfaceList;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class CATElecModelServices
{
	/**
	 * Returns "ElecPart" for a reference carrying an interface whose first parent is ElecPart, the
	 * discipline of the instanced object for an instance, and the Oxid type for any other object
	 * or connection. In every remaining case the result stays empty.
	 */
	public static String getElectricalType(Context iContext, Object iPlmObj)
	{
		String isDeviceObject = "";
		try
		{
			Oxid iOxidObject = ((IOxIdentifiable) iPlmObj).getOxid();
			INavBus iNavBus = null;

			if (iPlmObj instanceof INavBusObject)
			{
				if (iOxidObject.getType().equals("VPMReference"))
				{
					BusinessObject obj = new BusinessObject(iOxidObject.getPhysicalid());
					BusinessInterfaceList busInterfaceList = obj.getBusinessInterfaces(iContext);
					List<String> interfaceList = new ArrayList<String>();
					for (int i = 0; i < busInterfaceList.size(); i++)
					{
						BusinessInterface busInter = (BusinessInterface) busInterfaceList.get(i);
						StringList parentList = busInter.getParents(iContext);
						if (parentList.size() > 0 && !interfaceList.contains((String) parentList.get(0)))
						{
							String InterfaceName = (String) parentList.get(0);
							if (InterfaceName.equals("ElecPart"))
							{
								isDeviceObject = InterfaceName;
							}

						}
					}
				} else
				{
					isDeviceObject=iOxidObject.getType();
				}
			} else if (iPlmObj instanceof INavBusConnection)
			{
				iNavBus = (INavBus) iPlmObj;
				// For an instance the discipline is read from the connection's "to" end, and an
				// empty discipline leaves the result empty.
				if (iOxidObject.getType().equals("VPMInstance"))
				{
					String disName =CATEscAttributesServices.getDisipline(iContext, ((INavBusConnection) iNavBus).getTo());
					if(!disName.equals("")) {
						isDeviceObject=disName;
					}
				} else
				{
					isDeviceObject=iOxidObject.getType();
				}
				
			}

		} catch ( MatrixException | CommonWebException e)
		{
			e.printStackTrace();
		}
		return isDeviceObject;
	}

}
