package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogNetGroupOccurrence;
import com.lanvebex.catia.implementations.CATEscObjectInContext;
import com.lanvebex.catia.itf.ICATEscConnexionStrategizer;
import com.lanvebex.catia.itf.ICATEscObjectInContext;
import com.lanvebex.catia.itf.ICATEscStrategizerFactory;
import com.lanvebex.catia.itf.provider.CATEscStrategizerProvider;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Class for NetGroupOccurrence. This class inherits from: 
 *        - CATEscObjectInContext : the occurrence (list of connections and pointed object).
 *        - IEleLogNetGroupOccurrence : to mark and finalize the interface. 
 *
 *        During the class init, it retrieves the connexion strategizer from the EleLog strategizer factory. 
 */
public class EleLogNetGroupOccurrence extends CATEscObjectInContext implements IEleLogNetGroupOccurrence {
	/**
	 * Same factory key as the equipment and net occurrences, so all share one strategizer source.
	 */
	private static String m_EleLogStrategizerFactory = "com.lanvebex.catia.elelog.model.implementations.factory.EleLogStrategizerFactory";
	private ICATEscConnexionStrategizer _eleConnexionStrategizer = null;
    
    /**
     * Constructor. It retrieves the Logical Element Strategizer Factory to Get the Element Connexion Strategy
     */
	public EleLogNetGroupOccurrence(Context ctx, List<INavBusConnection> listConnection, INavBusObject pointedNavBusObject) throws CommonWebException, MatrixException {
		super(ctx, listConnection, pointedNavBusObject);
		// With no factory, the strategizer stays null and reparentObject always returns false.
		ICATEscStrategizerFactory eleLogStrategizerFactory = CATEscStrategizerProvider.getStrategizerFactory(m_EleLogStrategizerFactory);
		if (eleLogStrategizerFactory != null) {
			this._eleConnexionStrategizer = eleLogStrategizerFactory.createConnexionStrategizer();
		}
	}

	/**
	 * Do NOT implemented the Connect between ElectricalEquipment (V5: Occurrence)
	 * and NetGroupOccurrence via parent <b>only</b>.
	 */
	@Override
	public boolean connectTo(ICATEscObjectInContext occurrence2) throws Exception {
		// Always returns false without calling the strategizer, so nothing is connected.
		return false; 
	}

	/**
	 * Reparent the NetGroupOccurrence object through the connexion strategizer.
	 */
	@Override
	public boolean reparentObject(ICATEscObjectInContext occurrence2) throws Exception {
		// Returns false when no strategizer was obtained; otherwise returns the strategizer's
		// reparent result.
		boolean result = false;
		if( this._eleConnexionStrategizer != null){
			result = this._eleConnexionStrategizer.reparentObjects(_ctx, this, occurrence2);
		}
		return result;
	}

	/**
	 * Not supported: always returns false.
	 */
	@Override
	public boolean exposePort() throws CommonWebException,
			MatrixException, Exception {
		return false;
	}

	/**
	 * Not supported: always returns false.
	 */
	@Override
	public boolean concealPort() throws CommonWebException, MatrixException,
	Exception {
		return false;
	}
}
