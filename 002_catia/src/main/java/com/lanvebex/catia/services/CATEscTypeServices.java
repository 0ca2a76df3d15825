/*
 * Static checks on object and dictionary types. The two isSortOfType overloads test either a Java
 * class membership or, for INavBus objects, the Oxid type name compared without case.
 * isElecFluidicDSType and getListDSType take a type name, resolved through the public dictionary,
 * or a dictionary entity, and walk its parent chain. Null arguments raise a CommonWebException
 * with the bad-input code.
 */
package com.lanvebex.catia.services;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Holds only static methods and cannot be subclassed.
 */
public final class CATEscTypeServices {

	/**************************************************************************************************
	 * This method Check if object is an instance of targetClass.
	 *
	 * @param objToCheck The Object to be compared with
	 * @param targetClass class object representative to compare objToCheck with
	 * @return boolean: true if objToCheck is an instance of targetClass.
	 * @throws CommonWebException if an argument is null
	 */
	public static boolean isSortOfType(final Object objToCheck, final Class<?> targetClass)
			throws CommonWebException, MatrixException {
		// Input parameters check: throw if any null
		if ((objToCheck == null) || (targetClass == null)) {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Null argument");
		}

		// object Check
		if (targetClass.isInstance(objToCheck)) {
			// isInstance also accepts subclasses and implementors of targetClass.
			return true;
		}
		return false;
	}

	public static boolean isSortOfType(final Object objToCheck, final String objectType)
			throws CommonWebException, MatrixException {
		// Input parameters check: throw if any null
		if ((objToCheck == null) || (objectType == null)) {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Null argument");
		}
		// object Check
		if (objToCheck instanceof INavBus) {

			// The type name comes from the object's Oxid; equalsIgnoreCase makes "VPMReference"
			// match "vpmreference".
			String typeName = ((IOxIdentifiable)objToCheck).getOxid().getType();
			if ( typeName.equalsIgnoreCase(objectType)){
				return true;
			}
		}
		// Objects that are not INavBus return false instead of throwing.
		return false;
	}
	
	public static boolean isElecFluidicDSType(Context ctx, Object object)
			throws CommonWebException, MatrixException {
		
		boolean result = false;

		if (object == null) {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Null argument");
		}
		IPLMDictionaryPublicEntityItf DSType = null;
		// A String is resolved as a class name in the dictionary, while an entity is used
		// directly; any other argument type leaves DSType null.
		if (object instanceof String) {
			String type = (String) object;
			IPLMDictionaryPublicFactory _Factory = new IPLMDictionaryPublicFactory();
			DSType  = _Factory.getDictionary().getClass(ctx, type);
		}
		if (object instanceof IPLMDictionaryPublicEntityItf) {

			DSType  = (IPLMDictionaryPublicEntityItf) object;
		}
		// With DSType still null, the method throws the invalid-argument-type error instead of
		// returning false.
		if (null != DSType) {
			// Looking for the nearest OOTB concept in hierarchy model
			while (null != DSType && ! DSType.isOOTB(ctx)){
				DSType  = DSType.getParent(ctx);
			}
			// OOTB concept should be part of an electrical / fluidic package
			String catalog = DSType.getPackageName(ctx);
			
			// compareTo equal to zero is an exact, case-sensitive match against twelve fixed
			// package names.
			if ((0 == catalog.compareTo("PLMEnsLogical"))
					|| (0 == catalog.compareTo("PLMFluidSystemsLogical"))
					|| (0 == catalog.compareTo("PLMElectricalLogicalAllocation"))
					|| (0 == catalog.compareTo("PLMElectricalLogicalConnection"))
					|| (0 == catalog.compareTo("PLMElectricalLogicalGroupExtremity"))
					|| (0 == catalog.compareTo("PLMElectricalLogicalPinAllocation"))
					|| (0 == catalog.compareTo("PLMEnsGrouping"))
					|| (0 == catalog.compareTo("PLMFluidSystemsPortSize"))
					|| (0 == catalog.compareTo("PLMHVACLogical"))
					|| (0 == catalog.compareTo("PLMHVACLogicalGroupCnx"))
					|| (0 == catalog.compareTo("PLMHVACLogicalPortSizeCnx"))
					|| (0 == catalog.compareTo("PLMElectricalLogical"))){
				result = true;
			}
		}
		else throw new CommonWebException(CommonWebException.badInput_ErrorCode, "invalid argument type");

		return result;
	}
	
	/**
	 * Returns type names from the given type up to the root; for C with parent B and grandparent
	 * A, the list is [C, B, A].
	 */
	public static List<String> getListDSType (Context ctx, Object object) throws CommonWebException, MatrixException {

		IPLMDictionaryPublicEntityItf DSType = null;
		if (object == null) {
			throw new CommonWebException(CommonWebException.badInput_ErrorCode, "Null argument");
		}

		if (object instanceof String) {
			String type = (String) object;
			IPLMDictionaryPublicFactory _Factory = new IPLMDictionaryPublicFactory();
			DSType  = _Factory.getDictionary().getClass(ctx, type);
		}
		if (object instanceof IPLMDictionaryPublicEntityItf) {
			DSType  = (IPLMDictionaryPublicEntityItf) object;
		}
		if (null != DSType) {
			List<String> result = new ArrayList<>();
			result.add( DSType.getName());
			// The labelled loop ends when getParent returns null, so the root is the last name
			// added.
			TERMINATION:while (null != DSType){
				DSType  = DSType.getParent(ctx);
				if (null != DSType) result.add( DSType.getName());
				else break TERMINATION;
			}
			return result;
		}
		else throw new CommonWebException(CommonWebException.badInput_ErrorCode, "invalid argument type");
	}
}
