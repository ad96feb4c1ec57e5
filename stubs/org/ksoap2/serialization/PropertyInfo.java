// Stands in for ksoap2's PropertyInfo (not served by any registry): the name,
// type and value of one property of a SoapObject or KvmSerializable.
package org.ksoap2.serialization;

public class PropertyInfo {
	public static final Class INTEGER_CLASS = Integer.class;
	public static final Class STRING_CLASS = String.class;
	public static final PropertyInfo OBJECT_TYPE = new PropertyInfo();

	public String name;
	public Object type;
	Object value;

	public Object getValue() {
		return value;
	}
}
