// Stands in for ksoap2's HeaderProperty (renamed org.ksoap2clone, not served by any registry): one extra
// HTTP request header.
package org.ksoap2clone;

public class HeaderProperty {
	private String key;
	private String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
