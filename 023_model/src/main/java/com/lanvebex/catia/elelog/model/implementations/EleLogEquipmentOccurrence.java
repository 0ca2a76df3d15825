package com.lanvebex.catia.elelog.model.implementations;

import com.lanvebex.catia.elelog.model.itf.IEleLogEquipmentOccurrence;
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
 * Class for Equipment Occurrence. This class inherits from: 
 *        - CATEscObjectInContext : the occurrence (list of connections and pointed object).
 *        - IEleLogEquipmentOccurrence : to mark and finalize the interface. 
 *
 *        During the class init, it retrieves the connexion strategizer from the EleLog strategizer factory. 
 */
public class EleLogEquipmentOccurrence extends CATEscObjectInContext implements IEleLogEquipmentOccurrence {
    /**
     * Lookup key passed to CATEscStrategizerProvider. The net and net group occurrences use the
     * same string, so all three share one factory.
     */
    static final String m_EleLogStrategizerFactory = "com.lanvebex.catia.elelog.model.implementations.factory.EleLogStrategizerFactory"; 
    private ICATEscConnexionStrategizer eleConnexionStrategizer = null;

    /**
     * Constructor. It retrieves the Logical Element Strategy Factory to Get the Element Connexion Strategy
     */
    public EleLogEquipmentOccurrence(Context ctx, List<INavBusConnection> listConnection, INavBusObject pointedNavBusObject) throws CommonWebException, MatrixException {
        super( ctx, listConnection, pointedNavBusObject);
        // If the provider finds no factory, the strategizer stays null. Connect, disconnect,
        // expose and conceal then all return false without calling into the model.
        ICATEscStrategizerFactory eleLogStrategizerFactory = CATEscStrategizerProvider.getStrategizerFactory(m_EleLogStrategizerFactory);
        if (eleLogStrategizerFactory != null) {
            this.eleConnexionStrategizer = eleLogStrategizerFactory.createConnexionStrategizer();
        }
    }

    /**
     * Connect the logical Equipment Occurrence to other OccurrenceObj of classe: 
     *   -Equipment Occurrence to Equipment Occurrence, 
     *   -Equipment Occurrence to Logical NetOccurrence
     */
    @Override
    public boolean connectTo(ICATEscObjectInContext occurrence2) throws Exception {
        // Stays false when the constructor got no strategizer; otherwise the strategizer's answer
        // is returned unchanged.
        boolean result = false;
        if (this.eleConnexionStrategizer != null) {
            result = this.eleConnexionStrategizer.connectObjects(_ctx, this, occurrence2);
        }
        return result;
    }

    /**
     * Not supported: always returns null.
     */
    @Override
    public List<ICATEscObjectInContext> getConnectNets() {
        return null;
    }

    /**
     * Expose Ports to parent
     */
    @Override
    public boolean exposePort() throws CommonWebException, MatrixException, Exception {
        // Same null-strategizer rule as connectTo: false, and nothing is changed.
        boolean result = false;
        if (this.eleConnexionStrategizer != null) {
            result = eleConnexionStrategizer.exposePort(_ctx, this);
        }
        return result;
    }

    /**
     * Disconnect to other OccurrenceObj instance. The OccurrenceObj can be:
     *   -Equipment Occurrence, 
     *   -Logical NetOccurrence
     */
    @Override
    public boolean disconnectTo(ICATEscObjectInContext occurrence2) throws Exception {
        // Accepts the same two kinds of occurrence as connectTo; returns false with no
        // strategizer.
        boolean result = false;
        if (this.eleConnexionStrategizer != null) {
            result = eleConnexionStrategizer.disconnectObjects(_ctx, this, occurrence2);
        }
        return result;
    }

    /**
     * Conceal Ports to parent
     */
    @Override
    public boolean concealPort() throws CommonWebException, MatrixException, Exception {
        // Returns false with no strategizer, as for exposePort.
        boolean result = false;
        if (eleConnexionStrategizer != null) {
            result = eleConnexionStrategizer.concealPort(_ctx, this);
        }
        return result;
    }
}
