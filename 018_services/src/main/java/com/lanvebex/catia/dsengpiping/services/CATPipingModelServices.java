package com.lanvebex.catia.dsengpiping.services;

import com.lanvebex.catia.services.CATEscTypeServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * CATPipingModelServices : Low level request service on model or connection 
 */
public class CATPipingModelServices {
	

	    /**
	     * Get the piping type of an object
	     *
	     * @param context : A reference context
	     * @param iobj_  : A input object to cast on identifiable object
	     * @return the piping type, or the database type when no piping type is resolved
	     */
	public static String getPipingType(Context context,Object iobj_ ) {
		
			// Returned as is when the object type is empty or reading it throws.
			String Piping_fullType = "";
			
		    // Throws ClassCastException if the input does not implement IOxIdentifiable.
		    IOxIdentifiable this_nav_obj = (IOxIdentifiable)iobj_;			
		    Oxid oxid = this_nav_obj.getOxid();	            	         
		    try {
		    	
			String this_oxid_type = oxid.getType();
			// The database type is the result unless a piping class below matches.
			Piping_fullType = this_oxid_type;
			if (!this_oxid_type.equals("")) {
				// The first match wins: V1 and adapter classes keep the database type even if a
				// later class is also listed, and Rigid and Flexible are tested before the more
				// general Piping_Pipe.
				List<String> classTypes = CATEscTypeServices.getListDSType(context, this_oxid_type);
				/* TEST CLASS TYPE */
				/* V1 AND ADAPTERS : KEEP THE DATABASE TYPE */
				if (classTypes.contains("Piping_PartV1") ) {
				} else if (classTypes.contains("Piping_Elbow") ) {
				} else if (classTypes.contains("Piping_Tee") ) {
				} else if (classTypes.contains("Piping_Olet") ) {
				/* ROOT */
				} else if (classTypes.contains("Piping_PartV2") ) {	Piping_fullType = "Piping_PartV2";
				} else if (classTypes.contains("Piping_Spool") ) {	Piping_fullType = "Piping_Spool";
				} else if (classTypes.contains("Piping_Rigid_Pipe") ) {	Piping_fullType = "Piping_Rigid_Pipe";
				} else if (classTypes.contains("Piping_Flexible_Pipe") ) {	Piping_fullType = "Piping_Flexible_Pipe";
				} else if (classTypes.contains("Piping_Pipe") ) {	Piping_fullType = "Piping_Pipe";
				/* CONTENT */
				} else if (classTypes.contains("Piping_Part_Inst") ) {	Piping_fullType = "Piping_Part_Inst";
				} else if (classTypes.contains("Piping_Pipe_Inst") ) {	Piping_fullType = "Piping_Pipe_Inst";
				} else if (classTypes.contains("Piping_Spool_Inst") ) {	Piping_fullType = "Piping_Spool_Inst";
				}
		    }
                       
		     } catch (CommonWebException e) {
		     e.printStackTrace();
	    } catch (MatrixException e) {
	    	e.printStackTrace();
	    } 
		    
		   	return  Piping_fullType;
	}
	
	
	
}
