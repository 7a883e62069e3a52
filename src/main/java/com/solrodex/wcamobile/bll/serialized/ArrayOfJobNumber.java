/*
 * Exposes a list of JobNumber items to ksoap2 as an array, reading them by position and appending
 * those it decodes.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.JobNumber;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class ArrayOfJobNumber extends Vector<JobNumber> implements KvmSerializable {
	private static final long serialVersionUID = 1L;
	public static final String MAPPING_NAME = "ArrayOfJobNumber";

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
		// One description covers all positions: a JobNumber element.
		info.type = JobNumber.class;
		info.name = "JobNumber";
		info.namespace = "https://webservices.service.example/";
	}

	@Override
	public void setProperty(int index, Object value) {
		// Adds to the end whatever the index, and requires a JobNumber_Serialized or throws
		// ClassCastException.
		this.add((JobNumber_Serialized) value);

	}

}
