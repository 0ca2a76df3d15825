// Stand-in for the platform's XML factory: the implementation is loaded by its class name.
package com.matrixone.jsystem.xml;

import java.io.OutputStream;
import java.util.Map;

import javax.xml.transform.stream.StreamResult;

public abstract class Factory {
    public static Factory createInstance(String implementation) throws ConfigurationException {
        try {
            return (Factory) Class.forName(implementation).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new ConfigurationException("no XML factory " + implementation);
        }
    }

    public abstract StreamResult createOutputSource(OutputStream out);

    public abstract IWriter createWriter(StreamResult output, Map<String, Object> configuration) throws ConfigurationException;
}
