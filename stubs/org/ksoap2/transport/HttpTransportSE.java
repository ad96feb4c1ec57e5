// Stands in for ksoap2's HttpTransportSE (not served by any registry): POSTs a
// SOAP 1.1 envelope over java.net.HttpURLConnection and reads the answer back into it.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	/** When set, call keeps the request and the answer as text in requestDump and responseDump. */
	public boolean debug;
	public String requestDump;
	public String responseDump;

	private String url;
	private int timeout;

	/** timeout, in milliseconds, bounds both the connection and each read. */
	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * Sends envelope with the SOAPAction soapAction and the HeaderProperty list headers, then parses
	 * the answer into envelope.bodyIn. An error status is read too, as a fault comes with status 500.
	 */
	public void call(String soapAction, SoapEnvelope envelope, List headers) throws IOException, XmlPullParserException {
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		XmlSerializer writer = new KXmlSerializer();
		writer.setOutput(request, "UTF-8");
		envelope.write(writer);
		writer.flush();
		byte[] body = request.toByteArray();
		if (debug)
			requestDump = new String(body, "UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setRequestProperty("Accept-Encoding", "gzip");
			if (headers != null)
				for (Object header : headers)
					connection.setRequestProperty(((HeaderProperty) header).getKey(), ((HeaderProperty) header).getValue());
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null)
				throw new IOException("HTTP " + connection.getResponseCode());
			if ("gzip".equalsIgnoreCase(connection.getContentEncoding()))
				in = new GZIPInputStream(in);
			ByteArrayOutputStream response = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; )
				response.write(buffer, 0, n);
			in.close();
			if (debug)
				responseDump = response.toString("UTF-8");

			XmlPullParser parser = new KXmlParser();
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
			parser.setInput(new ByteArrayInputStream(response.toByteArray()), null);
			envelope.parse(parser);
		}
		finally {
			connection.disconnect();
		}
	}
}
