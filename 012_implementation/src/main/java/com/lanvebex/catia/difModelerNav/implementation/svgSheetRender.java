package com.lanvebex.catia.difModelerNav.implementation;

import com.matrixone.jsystem.xml.ConfigurationException;
import com.matrixone.jsystem.xml.Factory;
import com.matrixone.jsystem.xml.IWriter;
import com.matrixone.jsystem.xml.NotWellFormedException;
import com.matrixone.jsystem.xml.SAXReader;
import com.matrixone.jsystem.xml.ValidationType;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Renders a DIF Sheet as a single SVG document, into which the SVG view streams are copied
 */
public final class svgSheetRender {

    /**
     * Exception for cases when svgSheetRender API fails
     */
    public class svgRenderException extends Exception {
        private static final long serialVersionUID = -1286638342208151020L;

        public svgRenderException(String message) {
            super(message);
        }
    }

    /**
     * Internal handler of SVG Elements found in SVG View Streams
     *
     * This Parsing consists in identifying the XML leaves of a SVG View Stream, taking into account its SVG namespaces
     */
    class viewStreamParsingHandler extends DefaultHandler {

        public viewStreamParsingHandler(IWriter iWriter) {
            super();
            // This replaces the enclosing renderer's writer. Passing a writer other than the
            // sheet's own would send all later sheet output to it.
            svgSheetRender.this._xmlWriter = iWriter;
        }

        public void setTransfo(AffineTransform ProductToSVGSheetTransfo) {
            // Note the straight SVG Sheet referential has Y axis downward and the DIF one upward
            _viewX = ProductToSVGSheetTransfo.getTranslateX();
            _viewY = ProductToSVGSheetTransfo.getTranslateY();
        }

        @Override
        public void startElement(String namespaceURI, String localName, String qName, Attributes attributes) throws SAXException {

            try {
                if (namespaceURI == svgNS_URI && localName == svg_TAG) {
                    // the sheet already has its svg root, so the view's svg element is written as a translated group
                    svgSheetRender.this._xmlWriter.writeStartElement(group_TAG);
                    // The view's svg root must have a plain numeric height. If it is missing or
                    // carries a unit suffix, an unchecked exception escapes the parse instead of
                    // an svgRenderException.
                    double viewHeight = Double.parseDouble(attributes.getValue(height_ATT));
                    // The Y axis is flipped because DIF points up and SVG points down. For
                    // example, with sheet height 600, view height 200 and _viewY 100, the result
                    // is 600 - (200 + 100) = 300, so the view's bottom edge sits 100 above the
                    // sheet's bottom.
                    double yratio = (_sheetHeight - (viewHeight + _viewY));
                    String viewPosition = "translate(" + _viewX + ", " + yratio + ")";
                    svgSheetRender.this._xmlWriter.writeAttribute(transfo_ATT, viewPosition);

                } else {
                    // Elements are written by local name, so they fall into the default SVG
                    // namespace declared on the sheet root.
                    svgSheetRender.this._xmlWriter.writeStartElement(localName);

                    for (int i = 0; i < attributes.getLength(); i++) {
                        String attributeUri = attributes.getURI(i);
                        // Attributes with no namespace or the SVG namespace are written
                        // unprefixed. Xlink attributes keep the xlink prefix. Attributes in any
                        // other namespace are dropped.
                        if (attributeUri.isEmpty() || (attributeUri == svgNS_URI)) {
                            svgSheetRender.this._xmlWriter.writeAttribute(attributes.getLocalName(i), attributes.getValue(i));
                        } else if (attributeUri == xlinkNS_URI) {
                            svgSheetRender.this._xmlWriter.writeAttribute(attributes.getLocalName(i), attributes.getValue(i), xlinkNS_URI, xlink_TAG);
                        }
                    }
                }

            } catch (NotWellFormedException e) {
                // Wrapping the writer failure as a SAXException stops the parse, and drawDIFView
                // reports it.
                throw new org.xml.sax.SAXException(e);
            } catch (IOException e) {
                throw new org.xml.sax.SAXException(e);
            }
        }

        @Override
        public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
            try {
                // Each end tag closes the element its start tag opened. For the view's svg root,
                // that is the translated group.
                svgSheetRender.this._xmlWriter.writeEndElement();
            } catch (NotWellFormedException e) {
                throw new org.xml.sax.SAXException(e);
            } catch (IOException e) {
                throw new org.xml.sax.SAXException(e);
            }
        }

        @Override
        public void characters(char[] characters, int start, int length) throws SAXException {
            try {
                // The parser may deliver one text node in several chunks. Writing each chunk in
                // turn keeps the text whole and in order.
                String characters_string = new String(characters, start, length);
                svgSheetRender.this._xmlWriter.writeCharacters(characters_string);
            } catch (NotWellFormedException e) {
                throw new org.xml.sax.SAXException(e);
            } catch (IOException e) {
                throw new org.xml.sax.SAXException(e);
            }
        }

        @Override
        public void warning(SAXParseException exception) throws SAXException {
            super.warning(exception);
        }

        @Override
        public void error(SAXParseException exception) throws SAXException {
            // DefaultHandler ignores recoverable errors and warnings, so parsing goes on. Only
            // fatal errors abort it.
            super.error(exception);
        }

        @Override
        public void fatalError(SAXParseException exception) throws SAXException {
            super.fatalError(exception);
        }

        private double _viewX;
        private double _viewY;
    }

    /**
     * Constructor
     *
     * @param outputstream
     * the receiver of svgSheetRender actions results
     *
     */
    public svgSheetRender(OutputStream outputstream) {
        Map<String, Object> writerConfig = new HashMap<String, Object>();
        writerConfig.put("CATEncoding", "UTF-8");
        writerConfig.put("CATIndentation", new Integer(2));
        writerConfig.put("CATIndentationCharacter", ' ');
        // Sorted attributes make the attribute order in the output independent of the order in
        // which they were written.
        writerConfig.put("CATSortAttributes", true);
  
       try {
            Factory slFactory = Factory.createInstance("com.matrixone.jsystem.xml.impl.FactoryImpl");
           _xmlWriter = slFactory.createWriter(slFactory.createOutputSource(outputstream),writerConfig);
        } catch (ConfigurationException e) {
            // With no writer, beginDrawDIFSheet and endDrawDIFSheet throw "Writer not set".
            _xmlWriter = null;
        }

    }

    /**
     * Begin the SVG document of the DIF Sheet
     *
     * This fonction is to be called First, only once
     *
     * @param originalHeight_pt
     * the Sheet original Height
     * @param originalWidth_pt
     * the Sheet original Width
     *
     * @throws svgRenderException
     * when the fonction fails
     */
    public void beginDrawDIFSheet(String originalHeight_pt, String originalWidth_pt) throws svgRenderException {
        if (null == _xmlWriter) {
            throw new svgRenderException("Writer not set");
        }
        // Sheet dimensions, used to position the views
        _sheetWidth = Double.parseDouble(originalWidth_pt);
        // The dimensions are parsed before anything is written, so a non-numeric size fails with
        // nothing emitted.
        _sheetHeight = Double.parseDouble(originalHeight_pt);

        try {
            // Building the SVG stream roots
            _xmlWriter.writeStartDocument(true);
            _xmlWriter.writeStartElement(svg_TAG);
            _xmlWriter.writeAttribute(NS_TAG, svgNS_URI);
            _xmlWriter.writeAttribute(NS_TAG + ":" + xlink_TAG, xlinkNS_URI);
            _xmlWriter.writeAttribute(width_ATT, originalWidth_pt);
            _xmlWriter.writeAttribute(height_ATT, originalHeight_pt);
            // The viewBox starts at the origin and matches width and height, so one user unit
            // equals one sheet unit. For example, 595 and 842 give "0 0 595 842".
            _xmlWriter.writeAttribute(viewBox_ATT, "0 0 " + originalWidth_pt + " " + originalHeight_pt);
        } catch (NotWellFormedException e) {
            throw new svgRenderException("Failed to start svg document writing: " + e.getMessage());
        } catch (IOException e) {
            throw new svgRenderException("Failed to start svg document writing: " + e.getMessage());
        }
    }

    /**
     * End the SVG document of the DIF Sheet
     *
     * This fonction is to be called Last, only once
     *
     * @throws svgRenderException
     * when the fonction fails
     */
    public void endDrawDIFSheet() throws svgRenderException {

        if (null == _xmlWriter) {
            throw new svgRenderException("Writer not set");
        }

        try {
            // This must follow the last drawDIFView, because every view group has to be inside the
            // root.
            _xmlWriter.writeEndElement(); // closes the svg root
            _xmlWriter.writeEndDocument();
        } catch (NotWellFormedException e) {
            throw new svgRenderException("Not well formed document exception when closing document : " + e.getMessage());
        } catch (IOException e) {
            throw new svgRenderException("Failed to end svg document writing : " + e.getMessage());
        }
    }

    /**
     * Copy a SVG view stream into the sheet document, positioned by the given transformation
     *
     * This fonction is to be called once per view
     *
     * @param ProductToSVGSheetTransfo
     * the transformation whose translation gives the position of the view in the SVG Sheet
     *
     * @param viewToLoad
     * the SVG view stream
     *
     * @throws svgRenderException
     * when the fonction fails
     */
    public void drawDIFView(AffineTransform ProductToSVGSheetTransfo,
            InputSource viewToLoad
            ) throws svgRenderException {
        if (null == viewToLoad) {
            throw new svgRenderException("invalid ViewStream");
        }


        // Handlers attachment for svg rendering
        SAXReader xmlReader = new SAXReader();
        // A new handler is created for each view so that each view gets its own translation.
        viewStreamParsingHandler _handler = new viewStreamParsingHandler(_xmlWriter);
        xmlReader.setContentHandler(_handler);
        xmlReader.setErrorHandler(_handler);
        xmlReader.setValidationType(ValidationType.NONE);
        try {
            // External DTDs and entities are turned off, so parsing a view never fetches outside
            // content.
            xmlReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXNotRecognizedException e) {
            throw new svgRenderException("unexpected error triggered while deactivating parser feature : " + e.getMessage());
        } catch (SAXNotSupportedException e) {
            throw new svgRenderException("unrecognized parser feature : " + e.getMessage());
        }


        // Copying the view into the sheet document
        _handler.setTransfo(ProductToSVGSheetTransfo);

        // The handler reads the transformation in startElement, so setTransfo must run before
        // parse.
        try {
            // The view is written straight into the sheet writer. If parsing fails partway, the
            // elements already copied stay in the sheet output.
            xmlReader.parse(viewToLoad);
        } catch (org.xml.sax.SAXException e) {
            throw new svgRenderException("unexpected error triggered while parsing view SVG stream : " + e.getMessage());
        } catch (java.io.IOException e) {
            throw new svgRenderException("unexpected error triggered while accessing view SVG stream : " + e.getMessage());
        }


    }

    private IWriter _xmlWriter;

    // Sheet definition area
    private double _sheetWidth;
    private double _sheetHeight;


    // XML attribute objects for insertion
    private static String svgNS_URI = "http://www.w3.org/2000/svg";
    private static String xlinkNS_URI = "http://www.w3.org/1999/xlink";
    private static String svg_TAG = "svg";
    private static String xlink_TAG = "xlink";
    private static String NS_TAG = "xmlns";
   
    private static String group_TAG = "g";
    private static String transfo_ATT = "transform";
    private static String width_ATT = "width";
    private static String height_ATT = "height";
    private static String viewBox_ATT = "viewBox";
}
