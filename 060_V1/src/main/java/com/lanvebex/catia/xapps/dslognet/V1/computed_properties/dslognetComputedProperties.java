package com.lanvebex.catia.xapps.dslognet.V1.computed_properties;

import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalConnector;
import com.lanvebex.catia.elec.interfaces.ILogNetVirtualLogicalGenericPin;
import com.lanvebex.catia.elec.services.CATEleLogException;
import com.lanvebex.catia.elec.services.CATEleLogItfProvider;
import com.lanvebex.catia.xapps.dslognet.V1.implementations.dslognetImplBase;
import com.lanvebex.enovia.xapps.annotations.computedProperty;
import com.lanvebex.enovia.xapps.annotations.context;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.xtools.ENOXTransaction;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Each computed property runs its lookup inside an ENOXTransaction and returns the map built by
 * the electrical interface. This class adds no mapping of its own.
 */
public class dslognetComputedProperties extends dslognetImplBase {

    /**
     * This Computed Property returns the logical connector owning each port
     * @param  in_context current context
     * @param  ilist_physicalid list of physical ids to read
     * @return a Map containing owner for each object passed in input.
     */
    @computedProperty(name = "dsmvlognet:attribute.pin.getowner")
    public Map<String, String> getOwnerOfPort(@context Context in_context, List<String> ilist_physicalid) throws Exception{
        ENOXTransaction<Map<String, String>> txn = new ENOXTransaction<Map<String, String>>(true) {
            @Override
            public Map<String, String> onExecute() throws ENOXException {

                Map<String, String> results = null;

                ILogNetVirtualLogicalGenericPin itf = null;

                try{

                    itf = CATEleLogItfProvider.getLogNetVirtualLogicalGenericPinItf();

                }catch(Exception errRet){

                    // If the interface cannot be obtained, the caller gets an ENOXException with
                    // status 500 and the cause attached, not a null result.
                    throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", errRet);

                }


                // If the provider returns a null interface, the lookup is skipped and the method
                // returns null.
                if (null != itf) {
                    try {

                        results = itf.getLogicalConnectorFromPin(in_context, ilist_physicalid);

                    }catch(CATEleLogException ex){

                        // A lookup failure reaches the caller as an ENOXException with status 500
                        // and the cause attached.
                        throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", ex);
                    }
                }
                return results;
            }
        };

        return txn.execute(in_context);
    }
    /**
     * This Computed Property returns the owner of ground pin which is a logical connector
     * @param  in_context current context
     * @param  ilist_physicalid list of physical ids to read
     * @return a Map containing owner for each object passed in input.
     */
    @computedProperty(name = "dsmvlognet:attribute.groundpin.getowner")
    public Map<String, String> getOwnerOfGroundPin(@context Context in_context, List<String> ilist_physicalid) throws Exception{
        ENOXTransaction<Map<String, String>> txn = new ENOXTransaction<Map<String, String>>(true) {
            @Override
            public Map<String, String> onExecute() throws ENOXException {

                Map<String, String> results = null;

                ILogNetVirtualLogicalGenericPin itf = null;

                try{

                    // Ground pins use the generic pin interface and the same
                    // getLogicalConnectorFromPin call as ordinary pins, so both properties give
                    // the same answer for the same ids.
                    itf = CATEleLogItfProvider.getLogNetVirtualLogicalGenericPinItf();

                }catch(Exception errRet){

                    throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", errRet);

                }

                if (null != itf) {
                    try {

                        results = itf.getLogicalConnectorFromPin(in_context, ilist_physicalid);

                    }catch(CATEleLogException ex){

                        throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", ex);
                    }
                }
                return results;
            }
        };

        return txn.execute(in_context);
    }
    /**
     * This Computed Property returns the shell connector owning each logical connector
     * @param  in_context current context
     * @param  ilist_physicalid list of physical ids to read
     * @return a Map containing owner for each object passed in input.
     */
    @computedProperty(name = "dsmvlognet:attribute.connector.getowner")
    public Map<String, String> getOwnerOfConnector(@context Context in_context, List<String> ilist_physicalid) throws Exception{
        ENOXTransaction<Map<String, String>> txn = new ENOXTransaction<Map<String, String>>(true) {
            @Override
            public Map<String, String> onExecute() throws ENOXException {

                Map<String, String> results = null;

                ILogNetVirtualLogicalConnector itf = null;

                try{

                    itf = CATEleLogItfProvider.getLogNetVirtualLogicalConnectorItf();

                }catch(Exception errRet){

                    throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", errRet);

                }

                if (null != itf) {
                    try {

                        // This asks for shell connectors, so the input ids are read as logical
                        // connectors, not pins.
                        results = itf.getShellConnectorFromConnector(in_context, ilist_physicalid);

                    }catch(CATEleLogException ex){

                        throw new ENOXException(STATUS_CODE_500, "Failed to Find Linked Object", ex);
                    }
                }
                return results;
            }
        };

        return txn.execute(in_context);
    }
}
