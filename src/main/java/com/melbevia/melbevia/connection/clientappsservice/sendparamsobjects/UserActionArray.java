package com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects;

import java.util.ArrayList;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * A list of UserAction objects that ksoap2 serializes as one SOAP array. Each element is named
 * "UserAction", and incoming elements are appended in the order they arrive.
 */
public class UserActionArray extends ArrayList<UserAction> implements KvmSerializable {
	private static final long serialVersionUID = 1L;

	public Object getProperty(int arg0) {
		
		return this.get(arg0);
	}

	public int getPropertyCount() {
		
		return this.size();
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		
		info.name = "UserAction";
		info.type = PropertyInfo.OBJECT_TYPE;
	}

	public void setProperty(int index, Object arg1) {
		
		// The index is ignored; each value is appended, so list order follows the order of the
		// calls.
		this.add((UserAction)arg1);
	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String arg0) {
		
	}

}
