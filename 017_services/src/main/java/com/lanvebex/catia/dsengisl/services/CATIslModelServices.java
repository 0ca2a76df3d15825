/*
 * Resolves the type name of a navigation object for the insulation authoring service. getType
 * reads the type from the object's Oxid and, when it is not empty, asks CATEscTypeServices for the
 * object's DS type list. A list that contains Insulation_Inst but neither Piping_Insulation nor
 * HVAC_Insulation makes the result "Insulation_Inst"; otherwise the Oxid type is returned as read.
 */
package com.lanvebex.catia.dsengisl.services;

import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

//======================================================================= 
/**
 * <code>CATIslModelServices</code> is a set of utility methods to resolve the type of insulation objects.
 * 
 *
 */
//======================================================================= 
public class CATIslModelServices {
	


	public static String getType(Context context , Object object)
	{
		
		String type = "";
		// The object must implement IOxIdentifiable, or this cast throws ClassCastException.
		Oxid oxidInstance = ((IOxIdentifiable)object).getOxid();
		
		try {
			INavBusObject obj = null;
			type = oxidInstance.getType();
			if(!(type.equals("")))
			{
				List<String> types = null;
				types = CATEscTypeServices.getListDSType(context, type);
				{
                	// Only an insulation instance that is not a piping or HVAC insulation gets the instance type
                	if(types.contains("Piping_Insulation")) { 
                		
                	}else if (types.contains("HVAC_Insulation")) { 
                		
                	}else if (types.contains("Insulation_Inst")) { 
                		type = "Insulation_Inst";
                	}              			 
          		
                }
         
			}
		} catch (CommonWebException e) {
			// A failed type lookup is only logged, so the caller still gets the Oxid type already
			// read rather than an empty string.
			e.printStackTrace();
		} catch (MatrixException e1) {
			e1.printStackTrace();
		}
		
		return type;

	}
	
}
