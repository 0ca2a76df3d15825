// Stand-in for the platform's streaming XML writer.
package com.matrixone.jsystem.xml;

import java.io.IOException;

public interface IWriter {
    void writeStartDocument(boolean standalone) throws NotWellFormedException, IOException;

    void writeStartElement(String name) throws NotWellFormedException, IOException;

    void writeAttribute(String name, String value) throws NotWellFormedException, IOException;

    void writeAttribute(String localName, String value, String namespaceUri, String prefix)
            throws NotWellFormedException, IOException;

    void writeCharacters(String text) throws NotWellFormedException, IOException;

    void writeEndElement() throws NotWellFormedException, IOException;

    void writeEndDocument() throws NotWellFormedException, IOException;
}
