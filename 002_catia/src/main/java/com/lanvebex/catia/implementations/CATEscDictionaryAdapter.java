/*
 * Wraps one navigable business entity and a context so that attribute values can be written to it.
 * setAttributes uses the dictionary services to sort each requested attribute. Public modifiable
 * attributes go to the attributes-access service. Attributes valid for the object's type, or
 * present on one of its associated interfaces, go to the dictionary services, keyed by the
 * entity's physical id. The dictionary services object is a static field shared by all instances,
 * and setAttributes relies on the context, entity and attributes-access service that the
 * constructor sets.
 */
package com.lanvebex.catia.implementations;

import com.lanvebex.catia.services.DictionaryServices;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.BrowseServicesProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Adapter giving attribute access to a navigable business entity through the dictionary.
 */
public abstract class CATEscDictionaryAdapter {

	/**
	 * setAttributes and getObjectID cast this to IOxIdentifiable to reach its oxid type and
	 * physical id, so an entity that does not implement that interface makes those calls throw
	 * ClassCastException.
	 */
	protected INavBus _NavBusENtity;
	// Context
	protected Context _ctx = null;

	// CATIA Dictionary module
	protected static IPLMDictionaryPublicItf _dico;

	protected IAttributesAccess _attrAccess = null;

	protected static DictionaryServices _dicoServices = DictionaryServices.getDictionaryServices();

	public CATEscDictionaryAdapter(Context context, INavBus _pINavBus) throws CommonWebException {
		// Input validation
		if (_pINavBus == null) {
			// The entity is checked before the context, so when both are null the entity message
			// is the one reported.
			throw new CommonWebException("The input Working Form Oxid to create the Navigable Object is null");
		}
		if (context == null) {
			throw new CommonWebException("The input Context is null ");
		}

		_attrAccess = BrowseServicesProvider.getAttributesAccessServices();

		_NavBusENtity = _pINavBus;
		// _dico is static, so each new instance replaces the dictionary seen by all other instances.
		_ctx = context;

		_dico = new IPLMDictionaryPublicFactory().getDictionary();

	}

	// ######
	// Setters
	// ######
	public boolean setAttributes(Map<IPLMDictionaryPublicAttributeItf, Object> attributes)
			throws MatrixException, CommonWebException {

		DictionaryServices dictionaryServices = DictionaryServices.getDictionaryServices();

		Map<IPLMDictionaryPublicAttributeItf, Object> rootAttributes = new HashMap<>();
		Map<IPLMDictionaryPublicAttributeItf, Object> refAttributes = new HashMap<>();

		// Each entry lands in at most one of the two maps, tested in order: public modifiable
		// first, then valid for the object's type, then present on an associated interface; an
		// attribute that passes none of the tests is dropped without error.
		for (Map.Entry<IPLMDictionaryPublicAttributeItf, Object> entry : attributes.entrySet()) {
			// if the attribute is a public modifiable attribute
			if (dictionaryServices.isPublicModifiableAttribute(_ctx, entry.getKey())) {
				rootAttributes.put(entry.getKey(), entry.getValue());
			}
			// if the attribute is a valid application attribute of the object type
			else if (dictionaryServices.isValidAppAttribute(_ctx, ((IOxIdentifiable) _NavBusENtity).getOxid().getType(),
					entry.getKey())) {
				refAttributes.put(entry.getKey(), entry.getValue());
			}
			// if the attribute belongs to an associated interface
			else {
				for (IPLMDictionaryPublicInterfaceItf itfItf : (List<IPLMDictionaryPublicInterfaceItf>) (List) _attrAccess
						.getAssociatedInterfaces(_ctx, _NavBusENtity)) {
					// Lookup is by attribute name; if several associated interfaces have it, the
					// same key is put again with the same value, which leaves the map unchanged.
					if (itfItf.getAttribute(_ctx, entry.getKey().getName()) != null) {
						refAttributes.put(entry.getKey(), entry.getValue());
					}
				}
			}
		}
		if (_attrAccess != null) {
			// Empty groups are skipped so no service call is made for them; for example an input
			// holding only interface attributes leads to a single modifyBusinessobjectAttributes
			// call.
			if (!rootAttributes.isEmpty())
				_attrAccess.setNavBusPublicAttributes(_ctx, _NavBusENtity, rootAttributes);
			if (!refAttributes.isEmpty())
				_dicoServices.modifyBusinessobjectAttributes(_ctx, ((IOxIdentifiable) _NavBusENtity).getOxid().getPhysicalid(),
						refAttributes);
		} else

		{
			throw new CommonWebException("Failed to set the attributes");
		}

		// The result is true on every path that does not throw.
		return true;
	}


	// ######
	// Getters
	// ######
	public String getObjectID() throws CommonWebException {
		if (null != this._NavBusENtity) {
			return ((IOxIdentifiable) this._NavBusENtity).getOxid().getPhysicalid();
		}
		throw new CommonWebException("Failed to retrieve ObjectID");
	}

	private void SetAttributesReference(Map<IPLMDictionaryPublicAttributeItf, Object> _attributes) {

	}

	private void SetAttributesInstance(Map<IPLMDictionaryPublicAttributeItf, Object> _attributes) {

	}

}
