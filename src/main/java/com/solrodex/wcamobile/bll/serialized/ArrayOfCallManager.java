/*
 * Lets ksoap2 treat a Vector of CallManager items as a SOAP array, reading elements by position
 * and filling the list as they arrive.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.CallManager;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ArrayOfCallManager extends Vector<CallManager> implements KvmSerializable {
	private static final long serialVersionUID = 1166006770093411055L;
	public static final String MAPPING_NAME = "ArrayOfCallManager";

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
		// Ignores index because every element is described the same way, as a CallManager element.
		info.type = CallManager.class;
		info.name = "CallManager";
		info.namespace = "http://webservices.service.example/";
	}

	@Override
	public void setProperty(int index, Object value) {
		// Ignores index and appends, so the list keeps arrival order; a value that is not a
		// CallManager_Serialized throws ClassCastException.
		this.add((CallManager_Serialized) value);

	}

}
