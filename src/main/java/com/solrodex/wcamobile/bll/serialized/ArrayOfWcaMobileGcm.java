/*
 * Wraps a Vector of WcaMobileGcm items for ksoap2, counting them by size(), returning each by
 * position and adding decoded ones at the end.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.WcaMobileGcm;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ArrayOfWcaMobileGcm extends Vector<WcaMobileGcm> implements KvmSerializable {
	private static final long serialVersionUID = 1166006770093411055L;
	public static final String MAPPING_NAME = "ArrayOfWcaMobileGcm";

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
		// A single WcaMobileGcm description is returned for every index.
		info.type = WcaMobileGcm.class;
		info.name = "WcaMobileGcm";
		info.namespace = "http://webservices.service.example/";
	}

	@Override
	public void setProperty(int index, Object value) {
		// Ignores the index and appends; any value other than a WcaMobileGcm_Serialized fails the
		// cast.
		this.add((WcaMobileGcm_Serialized) value);

	}

}
