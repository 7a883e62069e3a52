/*
 * Stand-in for ksoap2-android's org.ksoap2.transport.HttpTransportSE (ksoap2 is not served by any
 * registry here): posts an envelope's request to the service URL with its SOAPAction header
 * (HttpURLConnection) and lets the envelope read the answer. A 500 answer carries a soap:Fault,
 * which the envelope keeps as its body; any other status than 200 or 500 is an IOException.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTransportSE {

    protected final String url;
    protected final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.createRequestData();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request);
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new IOException("HTTP request failed, HTTP status: " + status);
            }
            try (InputStream in = status == HttpURLConnection.HTTP_OK
                    ? connection.getInputStream() : connection.getErrorStream()) {
                soapEnvelope.parse(in);
            }
        } finally {
            connection.disconnect();
        }
    }
}
