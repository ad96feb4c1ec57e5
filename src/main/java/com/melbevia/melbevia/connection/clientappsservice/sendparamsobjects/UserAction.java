/*
 * A ksoap2 serializable user action with three properties: integer id, start date and end date.
 * Both dates are sent as strings formatted to the millisecond, without a time zone designator. On
 * read the strings are parsed back with the same pattern. getProperty, getPropertyInfo and
 * setProperty share one index order, 0 to 2.
 */
package com.melbevia.melbevia.connection.clientappsservice.sendparamsobjects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

public class UserAction implements KvmSerializable {
	
	public int UserActionID;
	public Date StartDate;
	public Date EndDate;

	public Object getProperty(int index) {
		Object resultStr;
		switch(index){
		case 0:
			resultStr = UserActionID;
			break;
		case 1:
	        // Locale.US keeps the digits ASCII whatever the device language; the time zone is the
	        // device default.
	        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
	        resultStr = outputFormat.format(StartDate);
			break;
		case 2:
		    outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US);
	        resultStr = outputFormat.format(EndDate);
			break;
		default:
			// Any index outside 0 to 2 yields null, matching the count of 3.
			resultStr = null;
			break;
		}
		return resultStr;
	}

	public int getPropertyCount() {
		return 3;
	}

	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "UserActionID";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "StartDate";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "EndDate";
			break;
		default:break;
		}
	}

	public void setProperty(int index, Object value) {
		switch(index){
		case 0:
			// Going through toString accepts either an Integer or its text form, such as "7".
			UserActionID = Integer.parseInt(value.toString());
			break;
		case 1:
			SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
			try {
				StartDate = outputFormat.parse(value.toString());
			} catch (ParseException e) {}
			break;
		case 2:
			outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
			try {
				EndDate = outputFormat.parse(value.toString());
			} catch (ParseException e) {}
			break;
		default:
			break;
		}

	}

	@Override
	public String getInnerText() {
		return null;
	}

	@Override
	public void setInnerText(String arg0) {
		
	}
}
