/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (ksoap2 is not served by any registry here):
 * the SOAP version constant and the outgoing and incoming bodies of one call.
 */
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public final int version;

    /** The request body (a SoapObject). */
    public Object bodyOut;

    /** The response body: the method's response SoapObject, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }
}
