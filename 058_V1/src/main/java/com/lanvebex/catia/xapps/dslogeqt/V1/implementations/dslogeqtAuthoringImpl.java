package com.lanvebex.catia.xapps.dslogeqt.V1.implementations;

import com.lanvebex.catia.elec.interfaces.ILogEqtAuthoring;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.catia.xapps.dslogeqt.interfaces.IdslogeqtAuthoring;
import com.lanvebex.catia.xapps.resources.NLSMessage;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import java.util.List;

import jakarta.json.JsonObject;

import matrix.db.Context;

/**
 * This class provides methods to handle Logical objects.
 */
public class dslogeqtAuthoringImpl extends dslogeqtImplBase implements IdslogeqtAuthoring {

	/**
	 * Create Logical Equipments.
	 * 
	 * @param i_context
	 * @param ijson_input
	 *            JSON payload containing the items to create.
	 * @return List.
	 */

	public List<String> createEqts(Context i_context, JsonObject ijson_input) throws ENOXException {
		// Check JSON payload
		try {
			// A payload without "items" is rejected with status 400 before any transaction is
			// opened. The NLS message is looked up even when the key is present.
			checkJsonKey(i_context, ijson_input, "items",
					NLSMessage.getMessage(i_context, "dslog",
							"ENOXLogical.CreateLogItems.ItemsInputError", new String[0]));
		} catch (CATEleLogException e) {
			// A failed NLS lookup keeps its own status code instead of being reported as 400.
			throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		}

		// Creation happens inside the transaction, so it is committed or rolled back by
		// ENOXTransaction.execute.
		return new ENOXTransaction<List<String>>(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				List<String> items_create = null;
				ILogEqtAuthoring LogEqt = null;
				// Get Logical Equipment Authoring interface.
				try {
					LogEqt = CATEleLogItfProvider.getLogEqtAuthoringItf();
				} catch (Exception e) {
					// Any failure to obtain the authoring interface is reported as 500 and keeps
					// the cause.
					throw new ENOXException(STATUS_CODE_500, "Failed to create Equipment", e);
				}

				// Create the new Logical Equipments.
				if (null != LogEqt) {
					try {
						items_create = LogEqt.createEqts(i_context, ijson_input);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
				}
				// Null when the provider returned no interface.
				return items_create;
			}
		}.execute(i_context);
	}

	/**
	 * Create Logical Equipment Instances.
	 * 
	 * @param i_context
	 * @param is_rootID
	 * @param ijson_input
	 *            JSON payload containing the instances to create.
	 * @return List.
	 */

	public List<String> createEqtInstances(Context i_context, String is_rootID, JsonObject ijson_input)
			throws ENOXException {
		// Check JSON payload
		try {
			// A payload without "instances" is rejected with 400 before the transaction starts.
			checkJsonKey(i_context, ijson_input, "instances",
					NLSMessage.getMessage(i_context, "dslog",
							"ENOXLogical.CreateInstance.InstancesInputError", new String[0]));
		} catch (CATEleLogException e) {
			throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
		}

		// is_rootID is passed through unchecked to the authoring interface.
		return new ENOXTransaction<List<String>>(true) {
			@Override
			public List<String> onExecute() throws ENOXException {
				List<String> items_instances = null;
				ILogEqtAuthoring LogEqt = null;
				// Get Logical Equipment Authoring interface.
				try {
					LogEqt = CATEleLogItfProvider.getLogEqtAuthoringItf();
				} catch (Exception e) {
					throw new ENOXException(STATUS_CODE_500, "Failed to create Eqt Instance", e);
				}

				// Create the new instance list.
				if (null != LogEqt) {
					try {
						items_instances = LogEqt.createEqtInstances(i_context, is_rootID, ijson_input);
					} catch (CATEleLogException e) {
						throw new ENOXException(e.getStatusCode(), e.getMessage(), e);
					}
				}
				System.out.print(" === createEqtInstances === out with "
						+ (null == items_instances ? 0 : items_instances.size()) + " elements :");
				for (int inst = 0; null != items_instances && inst < items_instances.size(); inst++) {

					System.out.print("<" + items_instances.get(inst) + "> ");
				}
				System.out.println("===");
				return items_instances;

			}
		}.execute(i_context);
	}
}
