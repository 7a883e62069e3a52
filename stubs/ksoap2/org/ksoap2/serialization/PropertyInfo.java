/*
 * Stand-in for ksoap2-android's org.ksoap2.serialization.PropertyInfo (ksoap2 is not served by any
 * registry here): the name, namespace and type of one property of a KvmSerializable.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    public static final Class STRING_CLASS = String.class;
    public static final Class INTEGER_CLASS = Integer.class;
    public static final Class BOOLEAN_CLASS = Boolean.class;

    public String name;
    public String namespace;
    public Object type = STRING_CLASS;
}
