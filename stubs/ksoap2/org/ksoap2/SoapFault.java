/*
 * Stand-in for ksoap2-android's org.ksoap2.SoapFault (ksoap2 is not served by any registry here):
 * the soap:Fault a service answered, thrown by SoapSerializationEnvelope.getResponse().
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }

    @Override
    public String toString() {
        return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
    }
}
