/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.KvmSerializable (ksoap2 is not served by any
 * registry here). A class the SOAP client can write as an element: one indexed property per field.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {

    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info);
}
