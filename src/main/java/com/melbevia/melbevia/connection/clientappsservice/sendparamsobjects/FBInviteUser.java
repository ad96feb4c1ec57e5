/*
 * Turns one invited friend into a ksoap2 element: the serializer takes the property count, then
 * reads each index's value from getProperty and its element name and string type from
 * getPropertyInfo.
 */
package com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * One invited Facebook friend, sent as a "User" element of FBInviteUserArray. Indexes 0 and 1 mean
 * the same field in getProperty and getPropertyInfo.
 */
public class FBInviteUser implements KvmSerializable {

	public String FacebookID;
	public String Name;

	public FBInviteUser(String facebookID, String name) {
		FacebookID = facebookID;
		Name = name;
	}

	public Object getProperty(int index) {
		switch(index){
		case 0:
			return FacebookID;
		case 1:
			return Name;
		default:
			return null;
		}
	}

	/**
	 * Must equal the number of indexes that both switches handle.
	 */
	public int getPropertyCount() {
		return 2;
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "FacebookID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Name";
			break;
		default:break;
		}
	}

	/**
	 * Null inner text: the element has no text of its own beside its two child properties.
	 */
	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String arg0) {
		
	}
}
