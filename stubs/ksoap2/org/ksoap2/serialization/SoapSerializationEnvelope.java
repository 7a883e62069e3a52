/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (ksoap2 is not
 * served by any registry here). Writes a SOAP 1.1 request in the .NET (document/literal) style and
 * reads the response body into SoapObjects:
 * - request values: KvmSerializable and SoapObject become nested elements (one per property, named
 *   by getPropertyInfo), Date is written as yyyy-MM-dd'T'HH:mm:ss, byte[] as base64, null as
 *   xsi:nil, anything else (numbers, booleans, strings) by toString();
 * - response elements: an element with child elements becomes a SoapObject "anyType" of its
 *   children, an element with text becomes that String, an empty or nil element becomes an empty
 *   SoapObject "anyType" (which reads as "anyType{}").
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    /** The date format of .NET web services (the one the app's Common.getDateFromWebservice reads). */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    /** .NET style: parameters are unqualified children of the method element in its namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The result of the call: the first child of the response element (null when there is none). */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject response = (SoapObject) bodyIn;
        return response == null || response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    /** The request as an XML document. */
    public byte[] createRequestData() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:xsi=\"").append(XSI).append("\" xmlns:xsd=\"").append(XSD)
                .append("\" xmlns:soap=\"").append(ENV).append("\"><soap:Body>")
                .append('<').append(request.name).append(" xmlns=\"").append(request.namespace).append("\">");
        writeChildren(xml, request);
        xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void writeChildren(StringBuilder xml, Object value) {
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                writeElement(xml, object.propertyNames.get(i), object.getProperty(i));
            }
        } else {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
                if (info.name != null) {
                    writeElement(xml, info.name, object.getProperty(i));
                }
            }
        }
    }

    private void writeElement(StringBuilder xml, String name, Object value) {
        if (value == null) {
            xml.append('<').append(name).append(" xsi:nil=\"true\" />");
            return;
        }
        xml.append('<').append(name).append('>');
        if (value instanceof SoapObject || value instanceof KvmSerializable) {
            writeChildren(xml, value);
        } else if (value instanceof Date) {
            xml.append(new SimpleDateFormat(DATE_FORMAT, Locale.US).format((Date) value));
        } else if (value instanceof byte[]) {
            xml.append(Base64.getEncoder().encodeToString((byte[]) value));
        } else {
            escape(xml, value.toString());
        }
        xml.append("</").append(name).append('>');
    }

    private static void escape(StringBuilder xml, String text) {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': xml.append("&lt;"); break;
                case '>': xml.append("&gt;"); break;
                case '&': xml.append("&amp;"); break;
                case '"': xml.append("&quot;"); break;
                default: xml.append(c);
            }
        }
    }

    /** Reads a response document: bodyIn becomes the response SoapObject or the SoapFault. */
    public void parse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            body = firstChildElement(envelope, "Body");
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP response: " + e.getMessage(), e);
        }
        Element content = body == null ? null : firstChildElement(body, null);
        if (content == null) {
            throw new IOException("SOAP response without a body");
        }
        if ("Fault".equals(content.getLocalName())) {
            Element code = firstChildElement(content, "faultcode");
            Element text = firstChildElement(content, "faultstring");
            bodyIn = new SoapFault(code == null ? null : code.getTextContent(),
                    text == null ? null : text.getTextContent());
        } else {
            SoapObject response = new SoapObject(content.getNamespaceURI(), content.getLocalName());
            readChildren(response, content);
            bodyIn = response;
        }
    }

    private static Element firstChildElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static void readChildren(SoapObject object, Element element) {
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                object.addProperty(n.getLocalName(), read((Element) n));
            }
        }
    }

    private static Object read(Element element) {
        if (firstChildElement(element, null) != null) {
            SoapObject object = new SoapObject(element.getNamespaceURI(), "anyType");
            readChildren(object, element);
            return object;
        }
        String text = element.getTextContent();
        if (text.isEmpty() || "true".equals(element.getAttributeNS(XSI, "nil"))) {
            return new SoapObject(element.getNamespaceURI(), "anyType");
        }
        return text;
    }

}
