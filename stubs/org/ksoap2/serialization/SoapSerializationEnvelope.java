// Stands in for ksoap2's SoapSerializationEnvelope (not served by any registry):
// writes a SoapObject request (KvmSerializable values typed through addMapping) and reads the answer into
// SoapObjects.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** The method element declares its namespace as the default, and its properties share it. */
	public boolean dotNet;
	private Hashtable<Class, String[]> mappings = new Hashtable<Class, String[]>();

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** Objects of clazz are written with the type namespace:name. */
	public void addMapping(String namespace, String name, Class clazz) {
		mappings.put(clazz, new String[] { namespace, name });
	}

	/**
	 * The first child of the response element: a SoapObject, or a String for a text-only element.
	 * null when the response element has no child (or a nil one).
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault)
			throw (SoapFault) bodyIn;
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).getPropertyCount() == 0)
			return null;
		return ((SoapObject) bodyIn).getProperty(0);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		// a null bodyOut leaves the Body empty
		if (bodyOut == null)
			return;
		SoapObject method = (SoapObject) bodyOut;
		if (dotNet)
			writer.setPrefix("", method.namespace);
		writer.startTag(method.namespace, method.name);
		PropertyInfo info = new PropertyInfo();
		for (int i = 0; i < method.getPropertyCount(); i++) {
			method.getPropertyInfo(i, info);
			writeProperty(writer, dotNet ? method.namespace : "", info.name, info.value);
		}
		writer.endTag(method.namespace, method.name);
	}

	private void writeProperty(XmlSerializer writer, String namespace, String name, Object value) throws IOException {
		writer.startTag(namespace, name);
		if (value == null)
			writer.attribute(XSI, "null", "true");
		else if (value instanceof KvmSerializable) {
			KvmSerializable object = (KvmSerializable) value;
			String[] type = mappings.get(value.getClass());
			if (type != null)
				writer.attribute(XSI, "type", writer.getPrefix(type[0], true) + ":" + type[1]);
			PropertyInfo info = new PropertyInfo();
			for (int i = 0; i < object.getPropertyCount(); i++) {
				object.getPropertyInfo(i, null, info);
				writeProperty(writer, namespace, info.name, object.getProperty(i));
			}
			if (object.getInnerText() != null)
				writer.text(object.getInnerText());
		}
		else {
			String type = value instanceof Integer ? "int" : value instanceof Boolean ? "boolean" : "string";
			writer.attribute(XSI, "type", writer.getPrefix(XSD, true) + ":" + type);
			writer.text(value.toString());
		}
		writer.endTag(namespace, name);
	}

	@Override
	protected Object parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		return read(parser);
	}

	/**
	 * Reads the element the parser stands on, up to its end tag. Child elements make a SoapObject
	 * holding them by local name in document order; text alone stays the text (a String); an element
	 * with neither (or only white space) is an empty SoapObject, which prints as anyType{}; an element
	 * with xsi:nil="true" is null.
	 */
	private Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject object = new SoapObject(parser.getNamespace(), "anyType");
		StringBuilder text = new StringBuilder();
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				object.addProperty(name, read(parser));
			}
			else if (parser.getEventType() == XmlPullParser.TEXT)
				text.append(parser.getText());
		}
		if (nil)
			return null;
		return object.getPropertyCount() > 0 || text.toString().trim().length() == 0 ? object : text.toString();
	}
}
