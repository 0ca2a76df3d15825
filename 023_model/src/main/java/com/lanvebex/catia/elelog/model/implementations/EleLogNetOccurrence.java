package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogNetOccurrence;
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
 * Class for NetOccurrence. This class inherits from: 
 *        - CATEscObjectInContext : the occurrence (list of connections and pointed object).
 *        - IEleLogNetOccurrence : to mark and finalize the interface. 
 *
 *        During the class init, it retrieves the connexion strategizer from the EleLog strategizer factory. 
 */
public class EleLogNetOccurrence extends CATEscObjectInContext implements IEleLogNetOccurrence {
	/**
	 * Same factory key as the equipment and net group occurrences.
	 */
	static final String m_EleLogStrategizerFactory="com.lanvebex.catia.elelog.model.implementations.factory.EleLogStrategizerFactory";
	private ICATEscConnexionStrategizer _eleConnexionStrategizer =null;

    /**
     * Constructor. It retrieves the Logical Element Strategy Factory to Get the Element Connexion Strategy
     */
	public EleLogNetOccurrence(Context ctx, List<INavBusConnection> listConnection, INavBusObject pointedNavBusObject) throws CommonWebException, MatrixException {
		super(ctx, listConnection, pointedNavBusObject);
		// With no factory, the strategizer stays null, and every operation below returns false
		// without touching the model.
		ICATEscStrategizerFactory eleLogStrategizerFactory =  CATEscStrategizerProvider.getStrategizerFactory(m_EleLogStrategizerFactory);
		if (eleLogStrategizerFactory != null) {
			this._eleConnexionStrategizer = eleLogStrategizerFactory.createConnexionStrategizer();
		}
	}
	
	/**
	 * Reparenting the ElectricalNetOccurrence object => i.e. connection to Super
	 * NetOccurrence occurrence.
	 */
	@Override
	public boolean reparentObject(ICATEscObjectInContext occurrence2) throws Exception {
        // Unlike the net group occurrence, a net supports both reparenting and connecting through
        // the strategizer.
        boolean result = false;
        if (this._eleConnexionStrategizer != null) {
            result = this._eleConnexionStrategizer.reparentObjects(this._ctx, this, occurrence2);
        }
        return result;
	}

    /**
     * Connect the logical NetOccurrence to other OccurrenceObj of classe: 
     *   -Equipment Occurrence, 
     *   -NetOccurrence
     */
	@Override
	public boolean connectTo(ICATEscObjectInContext occurrence2) throws Exception {
        // Delegates to the same connectObjects as the equipment occurrence, so both sides of an
        // equipment–net link go through one strategizer.
        boolean result = false;
        if (this._eleConnexionStrategizer != null) {
            result = this._eleConnexionStrategizer.connectObjects(this._ctx, this, occurrence2);
        }
        return result;
	}
	
    /**
     * Disconnect to other OccurrenceObj instance. The OccurrenceObj can be:
     *   -Equipment Occurrence, 
     *   -NetOccurrence
     */
	@Override
	public boolean disconnectTo(ICATEscObjectInContext occurrence2) throws Exception {
        // Returns false with no strategizer; otherwise returns the strategizer's disconnect
        // result.
        boolean result = false;
        if (this._eleConnexionStrategizer != null) {
            result = this._eleConnexionStrategizer.disconnectObjects(this._ctx, this, occurrence2);
        }
        return result;
	}

    /**
     * Not supported: always returns null.
     */
	@Override
	public ICATEscObjectInContext getNetGroupOccurrences() {
        // Callers must handle null; no occurrence is ever returned.
        return null;
	}
	
	/**
     * Expose Ports to parent
     */
	@Override
	public boolean exposePort() throws CommonWebException, MatrixException,
	Exception {
        boolean result = false;
        if (this._eleConnexionStrategizer != null) {
            // Same rule as connectTo: false when the constructor got no strategizer.
            result = _eleConnexionStrategizer.exposePort(_ctx, this);
        }
        return result;
    }
	
	/**
     * Conceal Ports to parent
     */
	@Override
	public boolean concealPort() throws CommonWebException, MatrixException,
	Exception {
        boolean result = false;
        if (_eleConnexionStrategizer != null) {
            // Returns false with no strategizer, as for exposePort.
            result = _eleConnexionStrategizer.concealPort(_ctx, this);
        }
        return result;
	}
}
