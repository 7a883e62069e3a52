/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (ksoap2 is not served by any
 * registry here). An element of a SOAP message: its named child properties in document order. A row
 * is a SoapObject of named values, a list is a SoapObject whose children are rows, and an element
 * without content is an empty SoapObject named "anyType", which reads as the string "anyType{}".
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    protected String namespace;
    protected String name;
    protected final List<String> propertyNames = new ArrayList<>();
    protected final List<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    /** The value of the first property of that name; an unknown name throws, as in ksoap2. */
    public Object getProperty(String name) {
        int index = propertyNames.indexOf(name);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + name);
        }
        return propertyValues.get(index);
    }

    public String getPropertyAsString(String name) {
        return String.valueOf(getProperty(name));
    }

    /** Like getPropertyAsString, but an unknown or null property reads as "". */
    public String getPropertySafelyAsString(String name) {
        int index = propertyNames.indexOf(name);
        Object value = index < 0 ? null : propertyValues.get(index);
        return value == null ? "" : value.toString();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            text.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
