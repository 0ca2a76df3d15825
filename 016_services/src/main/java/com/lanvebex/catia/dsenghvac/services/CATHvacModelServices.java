/*
 * Derives the HVAC dictionary type of a navigated object from its database type, giving the key
 * the authoring service looks up in CATHvacConstants. The result is the database type itself, one
 * of six HVAC type names, or empty.
 */
package com.lanvebex.catia.dsenghvac.services;

import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATHvacModelServices {

	/**
	 * obj must implement IOxIdentifiable. Lookup errors are printed and swallowed, and the method
	 * returns the type held at that point: empty if getType failed, or the raw database type if
	 * the dictionary lookup failed.
	 */
	public static String getHvacType(Context ctx, Object obj)
	{
		String PLM_TYPE = "";
		
		Oxid currentOxid = ((IOxIdentifiable)obj).getOxid();

		try {
			
			PLM_TYPE = currentOxid.getType();
		
			if (!PLM_TYPE.equals("")) {
				
				// from matrix mapping to the Dictionary mapping
				List<String> typeList = CATEscTypeServices.getListDSType(ctx, PLM_TYPE);
				
				// V1 parts, elbows, tees and saddles keep their database type
				if ( !typeList.contains("HVAC_PartV1") && !typeList.contains("HVAC_Elbow")  
						&& !typeList.contains("HVAC_Tee") && !typeList.contains("HVAC_Saddle")){
					// The first match in this order wins, so a list holding both HVAC_PartV2 and
					// HVAC_Duct yields HVAC_PartV2. If none matches, the raw database type is
					// returned.
					if (typeList.contains("HVAC_PartV2"))
						PLM_TYPE = "HVAC_PartV2";
					else if (typeList.contains("HVAC_Spool")){
						PLM_TYPE = "HVAC_Spool";
					}else if (typeList.contains("HVAC_Duct")) {
						PLM_TYPE = "HVAC_Duct";
					}else if (typeList.contains("HVAC_Part_Inst")) {
						PLM_TYPE = "HVAC_Part_Inst";
					}else if (typeList.contains("HVAC_Duct_Inst")) {
						PLM_TYPE = "HVAC_Duct_Inst";
					}else if (typeList.contains("HVAC_Spool_Inst")) {
						PLM_TYPE = "HVAC_Spool_Inst";
					}
				}
			}

		} catch (CommonWebException e) {
			e.printStackTrace();
		} catch (MatrixException e) {
			e.printStackTrace();
		}

		return PLM_TYPE;
	}
}
