/*
 * Carries an area manager's two values, an integer ID at index 0 and an employee number string at
 * index 1, between ksoap2 and the AreaManager model. ksoap2 uses the indexed methods, and
 * loadSoapObject builds a new instance from a received SoapObject.
 */
package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.AreaManager;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class AreaManager_Serialized extends AreaManager implements KvmSerializable {

	private static final long serialVersionUID = 1L;
	int AreaManagerID;  
	String EmpNum_AreaManager; 

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.AreaManagerID;
		case 1:
			return this.EmpNum_AreaManager;
		}
		return null;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "AreaManagerID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EmpNum_AreaManager";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		// value.toString() runs on both paths, so a null value throws, and non-numeric text at
		// index 0 throws NumberFormatException.
		switch (index) {
		case 0:
			this.AreaManagerID = Integer.parseInt(value.toString());
			break;
		case 1:
			this.EmpNum_AreaManager = value.toString();
			break;
		}
	}

	/**
	 * Each property is read twice, once for the inherited setter and once for the local field, so
	 * both hold the same value; this instance itself is left untouched.
	 */
	public AreaManager_Serialized loadSoapObject(SoapObject so) {
		AreaManager_Serialized o = new AreaManager_Serialized();
		o.setAreaManagerID(Integer.parseInt(so.getPropertyAsString("AreaManagerID")));
		o.setEmpNum_AreaManager(so.getPropertyAsString("EmpNum_AreaManager"));
		o.AreaManagerID = Integer.parseInt(so.getPropertyAsString("AreaManagerID"));
		o.EmpNum_AreaManager = so.getPropertyAsString("EmpNum_AreaManager");

		return o;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public int getPropertyCount() {
		return 2;
	}
}
