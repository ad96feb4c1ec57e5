// Stands in for ksoap2's SoapObject (not served by any registry): a request's
// method element with its properties in order, or an element of an answer with its child elements.
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
	String namespace;
	String name;
	private ArrayList<PropertyInfo> properties = new ArrayList<PropertyInfo>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		PropertyInfo property = new PropertyInfo();
		property.name = name;
		property.value = value;
		properties.add(property);
		return this;
	}

	public boolean hasProperty(String name) {
		return indexOf(name) >= 0;
	}

	/** The value of the first property so named, or null when there is none. */
	public Object getProperty(String name) {
		int index = indexOf(name);
		return index < 0 ? null : properties.get(index).value;
	}

	public Object getProperty(int index) {
		return properties.get(index).value;
	}

	public int getPropertyCount() {
		return properties.size();
	}

	public void getPropertyInfo(int index, PropertyInfo info) {
		info.name = properties.get(index).name;
		info.value = properties.get(index).value;
	}

	private int indexOf(String name) {
		for (int i = 0; i < properties.size(); i++)
			if (properties.get(i).name.equals(name))
				return i;
		return -1;
	}

	/** name{property=value; ...}, so an empty element of an answer prints as anyType{}. */
	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(name).append('{');
		for (PropertyInfo property : properties)
			text.append(property.name).append('=').append(property.value).append("; ");
		return text.append('}').toString();
	}
}
