/*
 * Lets ksoap2 handle a list of trees as a SOAP array. Each element is one property, the property
 * count is the list size, and incoming values are appended in the order they arrive, whatever
 * index comes with them.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileTree;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ArrayOfWcaMobileTree extends Vector<WcaMobileTree> implements KvmSerializable {

	public static final String MAPPING_NAME = "ArrayOfWcaMobileTree";
	private static final long serialVersionUID = 1166006770093411056L;

	@Override
	public Object getProperty(int index) {
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The index is ignored, so every element is described with the same type, element name and
		// namespace.
		info.type = WcaMobileTree.class;
		info.name = "WcaMobileTree";
		info.namespace = "http://webservices.treecare.example/";
	}

	@Override
	public void setProperty(int index, Object value) {
		this.add((WcaMobileTree_Serialized) value);
	}
}
