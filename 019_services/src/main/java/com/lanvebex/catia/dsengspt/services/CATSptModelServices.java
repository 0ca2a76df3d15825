package com.lanvebex.catia.dsengspt.services;

import com.lanvebex.catia.services.CATEscAttributesServices;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATSptModelServices {

	/**
	 * get type (discipline) of a VPMReference or of the reference a VPMInstance points to
	 * 
	 * @param matrixContext
	 * @param boObject
	 * @return String discipline, or an empty string if none is found
	 */

	public static String getType(Context matrixContext, Object boObject) {
		// The result is an empty string, never null, for any other kind of object, when no
		// discipline is set, or when a lookup fails.
		String strType = "";
		try {

			// Any object that is not IOxIdentifiable raises ClassCastException here, and this
			// method does not catch it.
			Oxid oxid = ((IOxIdentifiable) boObject).getOxid();

			INavBusObject obBusObject = null;
			if (boObject instanceof INavBusObject) {

				if (oxid.getType().equals("VPMReference"))
					obBusObject = (INavBusObject) boObject;
			} else if (boObject instanceof INavBusConnection && oxid.getType().equals("VPMInstance")) {
				// For an instance, the discipline is read from the reference it points to.
				obBusObject = ((INavBusConnection) boObject).getTo();
			}

			if (obBusObject != null) {
				String sDisipline = CATEscAttributesServices.getDisipline(matrixContext, obBusObject);
				if (!sDisipline.equals(""))
					strType = sDisipline;
			}
		} catch (MatrixException e) {
			e.printStackTrace();
		} catch (CommonWebException e) {
			e.printStackTrace();
		}
		return strType;
	}
}
