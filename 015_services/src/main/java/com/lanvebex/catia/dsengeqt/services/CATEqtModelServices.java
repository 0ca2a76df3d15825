/*
 * Finds the discipline of an equipment item: a VPMReference object is read directly, and a
 * VPMInstance connection is read through the object at its to end. Any other item, an empty
 * discipline or a platform error yields an empty string, which the update service treats as not
 * equipment.
 */
package com.lanvebex.catia.dsengeqt.services;

import com.lanvebex.catia.services.CATEscAttributesServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATEqtModelServices {
	
	public static String getType(Context _context, Object _object)
	{
		String mmType= "";
		
		try {
			
			// The argument must implement IOxIdentifiable; a failed cast is not among the caught
			// exceptions.
			Oxid _termOID = ((IOxIdentifiable) _object).getOxid();
			
			INavBusObject _rootObject = null;
			
			if(_object instanceof INavBusObject )
			{
				if(_termOID.getType().equals("VPMReference") )
				{
					_rootObject = (INavBusObject) _object;
				}
			}
			else if( _object instanceof INavBusConnection)
			{
				INavBusConnection _nbConnObj = (INavBusConnection)_object;
				
				if(_termOID.getType().equals("VPMInstance"))
				{
					_rootObject = _nbConnObj.getTo();
				}
				
			}
			
			
			if(_rootObject != null)
			{
				String _currentDiscipline = CATEscAttributesServices.getDisipline(_context, _rootObject);
				if(!_currentDiscipline.equals(""))
					mmType = _currentDiscipline;
			}
				
		} catch (MatrixException | CommonWebException e) {
			// Errors are only printed, so callers cannot tell a failure from a non-equipment item.
			e.printStackTrace();
		}

		return mmType;
	}

}
