/*
 * A list of FBInviteUser objects that ksoap2 serializes as one SOAP array. Each element goes out
 * as an object named "User", and incoming elements are appended in the order ksoap2 passes them.
 */
package com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class FBInviteUserArray extends ArrayList<FBInviteUser> implements
		KvmSerializable {
	private static final long serialVersionUID = 1L;

	public Object getProperty(int arg0) {

		return this.get(arg0);
	}

	public int getPropertyCount() {

		return this.size();
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {

		info.name = "User";
		info.type = PropertyInfo.OBJECT_TYPE;
	}

	public void setProperty(int index, Object arg1) {

		// The index is ignored, so each value is appended to the end of the list.
		this.add((FBInviteUser) arg1);
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String arg0) {
	}

}
