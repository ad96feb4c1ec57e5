// Stands in for ksoap2's SoapFault (not served by any registry): a SOAP 1.1 Fault
// read from an answer's Body.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
	private static final long serialVersionUID = 1L;

	public String faultstring;
	/** Holds the detail element itself, so detail.getElement(0) is <detail>. */
	public Node detail;

	/** Reads the Fault the parser stands on, up to its end tag. */
	public SoapFault(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.next();
		while (parser.getEventType() != XmlPullParser.END_TAG) {
			if (parser.getEventType() == XmlPullParser.START_TAG) {
				String name = parser.getName();
				if (name.equals("detail")) {
					// kdom reads on to the Fault's end tag
					detail = new Node();
					detail.parse(parser);
					continue;
				}
				String text = parser.nextText();
				if (name.equals("faultstring"))
					faultstring = text;
			}
			parser.next();
		}
	}

	@Override
	public String getMessage() {
		return faultstring;
	}
}
