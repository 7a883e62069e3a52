/*
 * Presents a Vector of CityListHeader items to ksoap2 as an array whose length is the vector's
 * size and whose elements are named CityListHeader.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.CityListHeader;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ArrayOfCityListHeader extends Vector<CityListHeader> implements KvmSerializable {
	private static final long serialVersionUID = 1166006770093411056L;
	public static final String MAPPING_NAME = "ArrayOfCityListHeader";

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
		info.type = CityListHeader.class;
		info.name = "CityListHeader";
		info.namespace = "http://webservices.service.example/";
	}

	/**
	 * Decoded elements are appended in the order ksoap2 supplies them, whatever index is passed;
	 * the value must be a CityListHeader_Serialized or the cast throws.
	 */
	@Override
	public void setProperty(int index, Object value) {
		this.add((CityListHeader_Serialized) value);

	}

}
