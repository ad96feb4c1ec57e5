// Stands in for ksoap2's KvmSerializable (not served by any registry): an object
// that SoapSerializationEnvelope writes as an element holding its properties in index order.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	/** Fills in info.name (and info.type) of property index. */
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

	/** Text written after the properties, or null for none. */
	String getInnerText();

	void setInnerText(String innerText);
}
