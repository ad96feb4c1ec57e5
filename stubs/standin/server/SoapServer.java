/*
 * Stands in for the app's web service hosts, which can't be had: the SOAP 1.1 endpoint
 * /v3/clientappsservice.asmx (ClientAppsService, dispatched on the SOAPAction header), the media
 * upload /Upload.ashx (multipart POST with MediaID, User, Pass and the file) and the media files
 * under /media/, all on 127.0.0.1 with the JDK's HttpServer. The app reaches it when the system
 * property melbevia.server is set to getBaseURL().
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public final class SoapServer {

	private static final String SOAP = "http://schemas.xmlsoap.org/soap/envelope/";
	private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");

	private final HttpServer http;
	private final State state;
	private final Service service;
	private final List<String> calls = new ArrayList<>();

	/** Starts the server on 127.0.0.1 at the port (0 = any free port), with the seeded state. */
	public static SoapServer start(int port) {
		try {
			return new SoapServer(port);
		} catch (Exception e) {
			throw new IllegalStateException("The stand-in server could not start", e);
		}
	}

	private SoapServer(int port) throws Exception {
		try (InputStream seed = SoapServer.class.getResourceAsStream("seed.xml")) {
			state = new State(seed);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		state.baseURL = getBaseURL();
		service = new Service(state);
		http.createContext("/v3/clientappsservice.asmx", this::soap);
		http.createContext("/Upload.ashx", this::upload);
		http.createContext("/media/", this::media);
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getBaseURL() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The in-memory model the answers come from; lock it while reading it from another thread. */
	public State state() {
		return state;
	}

	/** The SOAP method names called so far, in order. */
	public List<String> calls() {
		synchronized (state) {
			return new ArrayList<>(calls);
		}
	}

	private void soap(HttpExchange ex) throws IOException {
		byte[] in = ex.getRequestBody().readAllBytes();
		String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		String method = action.substring(action.lastIndexOf('/') + 1), body;
		int status = 200;
		synchronized (state) {
			calls.add(method);
			try {
				DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
				f.setNamespaceAware(true);
				Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(in));
				Element header = (Element) d.getElementsByTagNameNS("*", "AuthenticationHeader").item(0);
				Service.Call c = new Service.Call(method, params(firstElement(d.getElementsByTagNameNS(SOAP, "Body").item(0))));
				service.run(c, text(header, "UserName"), text(header, "Password"));
				String ns = " xmlns=\"http://www.app.example/\"", r = method + "Result";
				if (c.text != null)
					body = "<" + method + "Response" + ns + "><" + r + ">" + Service.X.esc(c.text) + "</" + r + "></" + method + "Response>";
				else if (c.x.b.length() > 0)
					body = "<" + method + "Response" + ns + "><" + r + ">" + c.x.b + "</" + r + "></" + method + "Response>";
				else
					body = "<" + method + "Response" + ns + "/>";
			} catch (Service.Fault e) {
				status = 500;
				body = fault(e.code, e.getMessage());
			} catch (Exception e) {
				status = 500;
				body = fault(1, e.toString());
			}
		}
		send(ex, status, "text/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP
				+ "\" xmlns:i=\"" + XSI + "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
	}

	/** The detail carries the code two levels down, with no whitespace, as the app reads it. */
	private static String fault(int code, String message) {
		return "<soap:Fault><faultcode>soap:" + (code == 1 ? "Server" : "Client") + "</faultcode><faultstring>" + Service.X.esc(String.valueOf(message))
				+ "</faultstring><detail><Error><Code>" + code + "</Code></Error></detail></soap:Fault>";
	}

	/** The method element's children by local name (first wins); nil ones are left out, complex ones give their item count (and their items' fields). */
	private static Map<String, String> params(Element method) {
		Map<String, String> p = new HashMap<>();
		for (Node n = method == null ? null : method.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element))
				continue;
			Element e = (Element) n;
			if (e.getAttributeNS(XSI, "nil").equals("true") || e.getAttributeNS(XSI, "null").equals("true"))
				continue;
			int items = 0;
			for (Node k = e.getFirstChild(); k != null; k = k.getNextSibling())
				if (k instanceof Element) {
					items++;
					// each field of the items as "list.field", one line per item
					for (Node f = k.getFirstChild(); f != null; f = f.getNextSibling())
						if (f instanceof Element)
							p.merge(e.getLocalName() + "." + f.getLocalName(), f.getTextContent(), (a, b) -> a + "\n" + b);
				}
			p.putIfAbsent(e.getLocalName(), items > 0 ? String.valueOf(items) : e.getTextContent());
		}
		return p;
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				return (Element) n;
		return null;
	}

	private static String text(Element parent, String name) {
		if (parent == null)
			return null;
		NodeList l = parent.getElementsByTagNameNS("*", name);
		return l.getLength() == 0 ? null : l.item(0).getTextContent();
	}

	private void upload(HttpExchange ex) throws IOException {
		String all = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> fields = new HashMap<>();
		byte[] file = null;
		if (type.contains("boundary="))
			for (String part : all.split(Pattern.quote("--" + type.substring(type.indexOf("boundary=") + 9).trim()))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
				if (!name.find())
					continue;
				String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				if (part.substring(0, head).contains("filename="))
					file = data.getBytes(StandardCharsets.ISO_8859_1);
				else
					fields.put(name.group(1), data.trim());
			}
		boolean ok;
		synchronized (state) {
			ok = "POST".equals(ex.getRequestMethod()) && service.upload(fields.get("MediaID"), fields.get("User"), fields.get("Pass"), file);
		}
		send(ex, ok ? 200 : 403, "text/plain", (ok ? "OK" : "Forbidden").getBytes(StandardCharsets.UTF_8));
	}

	/** Uploaded files, then the seeded ones beside this class. */
	private void media(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/media/".length());
		byte[] b;
		synchronized (state) {
			b = state.files.get(name);
		}
		if (b == null && !name.contains("..")) {
			try (InputStream in = SoapServer.class.getResourceAsStream("media/" + name)) {
				b = in == null ? null : in.readAllBytes();
			}
		}
		if (b == null)
			send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
		else
			send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", b);
	}

	/** A request that asks to close gets "Connection: close" back, as the JDK's server closes it without saying so and the client would keep it for another request. */
	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if ("close".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Connection")))
			ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Runs the server alone: the port is the first argument (default 8080). */
	public static void main(String[] args) {
		SoapServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server at " + s.getBaseURL() + " (seeded around " + s.state.latitude + "," + s.state.longitude + ")");
	}
}
