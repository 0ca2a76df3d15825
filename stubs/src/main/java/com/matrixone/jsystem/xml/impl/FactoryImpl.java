// Stand-in for the platform's XML factory implementation: a writer that escapes, indents and may sort attributes.
package com.matrixone.jsystem.xml.impl;

import com.matrixone.jsystem.xml.ConfigurationException;
import com.matrixone.jsystem.xml.Factory;
import com.matrixone.jsystem.xml.IWriter;
import com.matrixone.jsystem.xml.NotWellFormedException;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.transform.stream.StreamResult;

public class FactoryImpl extends Factory {
    private static final Set<String> KEYS = Set.of("CATEncoding", "CATIndentation", "CATIndentationCharacter", "CATSortAttributes");

    @Override
    public StreamResult createOutputSource(OutputStream out) {
        return new StreamResult(out);
    }

    @Override
    public IWriter createWriter(StreamResult output, Map<String, Object> configuration) throws ConfigurationException {
        for (String key : configuration.keySet()) {
            if (!KEYS.contains(key)) {
                throw new ConfigurationException("not supported by the stand-in: " + key);
            }
        }
        String encoding = (String) configuration.getOrDefault("CATEncoding", "UTF-8");
        String indent = String.valueOf(configuration.getOrDefault("CATIndentationCharacter", ' '))
                .repeat((Integer) configuration.getOrDefault("CATIndentation", 0));
        try {
            return new XmlWriter(new OutputStreamWriter(output.getOutputStream(), Charset.forName(encoding)), encoding, indent,
                    Boolean.TRUE.equals(configuration.get("CATSortAttributes")));
        } catch (IllegalArgumentException e) {
            throw new ConfigurationException("unknown encoding " + encoding);
        }
    }

    private static final class XmlWriter implements IWriter {
        private final Writer out;
        private final String encoding;
        private final String indent;
        private final boolean sort;
        private final Deque<String> open = new ArrayDeque<>();
        /** The attributes of the start tag not yet closed, or null. */
        private Map<String, String> attributes;
        /** The last thing written was text, or an end tag: no indentation goes after text. */
        private boolean text;
        private boolean ended;
        private boolean rooted;

        XmlWriter(Writer out, String encoding, String indent, boolean sort) {
            this.out = out;
            this.encoding = encoding;
            this.indent = indent;
            this.sort = sort;
        }

        @Override
        public void writeStartDocument(boolean standalone) throws IOException {
            out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"" + (standalone ? " standalone=\"yes\"" : "") + "?>");
        }

        @Override
        public void writeStartElement(String name) throws NotWellFormedException, IOException {
            if (rooted && open.isEmpty()) {
                throw new NotWellFormedException("a second root element " + name);
            }
            closeTag();
            newline(open.size());
            out.write("<" + name);
            open.push(name);
            attributes = sort ? new TreeMap<>() : new LinkedHashMap<>();
            rooted = true;
            text = false;
            ended = false;
        }

        @Override
        public void writeAttribute(String name, String value) throws NotWellFormedException {
            if (attributes == null) {
                throw new NotWellFormedException("attribute " + name + " outside a start tag");
            }
            attributes.put(name, value);
        }

        @Override
        public void writeAttribute(String localName, String value, String namespaceUri, String prefix)
                throws NotWellFormedException {
            writeAttribute(prefix + ":" + localName, value);
        }

        @Override
        public void writeCharacters(String characters) throws NotWellFormedException, IOException {
            if (open.isEmpty()) {
                throw new NotWellFormedException("text outside the root element");
            }
            closeTag();
            out.write(escape(characters, false));
            text = true;
            ended = false;
        }

        @Override
        public void writeEndElement() throws NotWellFormedException, IOException {
            if (open.isEmpty()) {
                throw new NotWellFormedException("no element to end");
            }
            closeTag();
            if (ended) {
                newline(open.size() - 1);
            }
            out.write("</" + open.pop() + ">");
            text = false;
            ended = true;
        }

        @Override
        public void writeEndDocument() throws NotWellFormedException, IOException {
            if (!open.isEmpty()) {
                throw new NotWellFormedException("element " + open.peek() + " is not ended");
            }
            out.write("\n");
            out.flush();
        }

        private void closeTag() throws IOException {
            if (attributes != null) {
                for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                    out.write(" " + attribute.getKey() + "=\"" + escape(attribute.getValue(), true) + "\"");
                }
                out.write(">");
                attributes = null;
            }
        }

        private void newline(int depth) throws IOException {
            if (!text) {
                out.write("\n" + indent.repeat(depth));
            }
        }

        private static String escape(String value, boolean attribute) {
            String escaped = value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            return attribute ? escaped.replace("\"", "&quot;") : escaped;
        }
    }
}
