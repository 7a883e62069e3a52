/*
 * Backs a SOAP array of RecycleLocationMaterial entries with a Vector, so the array length is the
 * vector's size and decoding adds entries at the end.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.RecycleLocationMaterial;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ArrayOfRecycleLocationMaterial extends Vector<RecycleLocationMaterial> implements KvmSerializable {
	private static final long serialVersionUID = 1L;
	public static final String MAPPING_NAME = "ArrayOfRecycleLocationMaterial";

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
		// index is unused because each position carries the same RecycleLocationMaterial type and
		// name.
		info.type = RecycleLocationMaterial.class;
		info.name = "RecycleLocationMaterial";
		info.namespace = "https://webservices.service.example/";
	}

	@Override
	public void setProperty(int index, Object value) {
		// Appends in arrival order rather than at index; the cast needs a
		// RecycleLocationMaterial_Serialized.
		this.add((RecycleLocationMaterial_Serialized) value);

	}

}
