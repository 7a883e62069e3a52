package com.solrodex.wcamobile.bll.serialized;

import com.solrodex.wcamobile.bll.Role;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Exposes a Role to ksoap2 as a single property, index 0, RoleDesc. It has only the default
 * constructor.
 */
public class Role_Serialized extends Role implements KvmSerializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Get values by index to map column
	 */
	@Override
	public Object getProperty(int index) {		
		switch(index){
			case 0:
				return this.RoleDesc;
		}
		return null;
	}
	
	/**
	 * Property Count for match to properties
	 */
	@Override
	public int getPropertyCount() {
		return 1;
	}
	
	/**
	 * Get Property Meta Data (Used for object type recognition)
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable metadata, PropertyInfo propInfo) {
		switch(index){
			case 0:
				propInfo.type = PropertyInfo.STRING_CLASS;
				propInfo.name = "RoleDesc";
				break;
		}
	}

	/**
	 * Set all xml tag values to matching location
	 */
	@Override
	public void setProperty(int index, Object value) {
		switch(index){
			case 0:
				// A null value throws NullPointerException.
				this.RoleDesc = value.toString();
				break;
		}
	}
	
	/**
	 * Class Variables
	 */
	String RoleDesc;

	/**
	 * Returns a new object and ignores the instance it is called on.
	 */
	public Role_Serialized loadSoapObject(SoapObject item){
		Role_Serialized rpuClearanceStatus = new Role_Serialized();
		rpuClearanceStatus.setRoleDesc(item.getPropertyAsString("RoleDesc"));
		// Also set directly because getProperty reads the field declared here, not the setter's
		// target.
		rpuClearanceStatus.RoleDesc = item.getPropertyAsString("RoleDesc");
		return rpuClearanceStatus;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
