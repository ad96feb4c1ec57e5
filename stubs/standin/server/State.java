/*
 * Stands in for the data store behind the app's web service (ClientAppsService and the media
 * upload): users, business locations and places, offers, finds and reviews, comments, cards,
 * purchases, invitations, media and the relations between them, held in memory and seeded from
 * seed.xml beside this file.
 */
package standin.server;

import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class State {

	/** One record: field name to text, as the answers carry them. */
	public static final class Rec extends LinkedHashMap<String, String> {
		public String s(String k) { String v = get(k); return v == null ? "" : v; }
		public int i(String k) { return s(k).isEmpty() ? 0 : Integer.parseInt(s(k)); }
		public long l(String k) { return s(k).isEmpty() ? 0 : Long.parseLong(s(k)); }
		public double d(String k) { return s(k).isEmpty() ? 0 : Double.parseDouble(s(k)); }
		public boolean b(String k) { return Boolean.parseBoolean(s(k)); }
		public Rec set(String k, Object v) { put(k, v == null ? "" : v.toString()); return this; }
	}

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	private static final Pattern REL_DATE = Pattern.compile("now(?:([+-]\\d+)d)?");

	/** Defaults filled into every record of a table, so that each field an answer needs has a value. */
	private static final Map<String, String> DEFAULTS = Map.of(
			"user", "MelbeviaDollars=0 IsExpert=false NotificationFrequency=1 WantUGCRealTimeNotification=true EnabledNotificationTypes=7",
			"location", "PID=0 Likes=0 ShowAddress=true HasBusinessDetails=false",
			"promo", "IsLimited=false RedemptionUsesLeft=0 Likes=0 HasRedemptionCode=false Shares=0 MelbeviaDollarsEarn=0 MaxMelbeviaDollarsAllowed=0 Price=0 PercentageOff=0 SmartDealStatusID=1 IsPunchCard=false AwardPunchesPerUser=0 MultiAwardPunchCount=false MultiPunchesPerVisit=false PunchVisitDurationMin=0 ImportTypeID=0 UsesPerPurchase=1 PassBookAllowed=false",
			"ugc", "PID=0 HasPicture=false Likes=0 Shares=0 Rating=0",
			"card", "ShouldAskForCVV=true",
			"media", "PromoID=0 UGCID=0 MediaType=1");

	/** The tables: user, location, promo, ugc, comment, card, purchase, invitation, media, qr. */
	public final Map<String, List<Rec>> tables = new HashMap<>();
	/** Relations as "kind|a|b": sub (user, UserLocationID), savedPromo, savedUgc, likePromo, likeUgc, read (promo), readUgc, friend (user, user). */
	public final Set<String> rel = new HashSet<>();
	/** Per user and promo punch-card state, keyed "userID|PromoID". */
	public final Map<String, Rec> punches = new HashMap<>();
	/** Per user and promo uses left of a redemption code, keyed "userID|PromoID"; each starts at the promo's RedemptionUsesLeft. */
	public final Map<String, Integer> redemptions = new HashMap<>();
	/** What the log-only methods and the mails record, one line each, in order. */
	public final List<String> log = new ArrayList<>();
	/** Uploaded files by name, served under /media/. */
	public final Map<String, byte[]> files = new HashMap<>();
	/** The point the seed data lies around. */
	public double latitude, longitude;
	/** The categories the app knows (Settings), in the seed's order. */
	public final List<Integer> categories = new ArrayList<>();
	String baseURL = "";
	private final AtomicLong ids = new AtomicLong(100000);

	State(InputStream seed) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(seed).getDocumentElement();
		latitude = Double.parseDouble(root.getAttribute("latitude"));
		longitude = Double.parseDouble(root.getAttribute("longitude"));
		for (String c : root.getAttribute("categories").split(","))
			categories.add(Integer.valueOf(c.trim()));
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() != Node.ELEMENT_NODE)
				continue;
			NamedNodeMap a = n.getAttributes();
			if (n.getNodeName().equals("rel")) {
				rel.add(((Element) n).getAttribute("kind") + "|" + ((Element) n).getAttribute("a") + "|" + ((Element) n).getAttribute("b"));
				continue;
			}
			Rec r = new Rec();
			for (int i = 0; i < a.getLength(); i++)
				r.set(a.item(i).getNodeName(), date(a.item(i).getNodeValue()));
			add(n.getNodeName(), r);
		}
	}

	/** Seed dates may be written "now", "now+30d" or "now-10d". */
	private static String date(String v) {
		Matcher m = REL_DATE.matcher(v);
		if (!m.matches())
			return v;
		return now(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)) * 86400L);
	}

	/** The server's clock (UTC) in the wire's date form, moved by the given seconds. */
	static String now(long plusSeconds) {
		return LocalDateTime.now(ZoneOffset.UTC).plusSeconds(plusSeconds).format(DATE);
	}

	public List<Rec> t(String table) {
		return tables.computeIfAbsent(table, k -> new ArrayList<>());
	}

	/** Adds a record to a table, filling the table's defaults for the fields it lacks. */
	public Rec add(String table, Rec r) {
		String d = DEFAULTS.get(table);
		if (d != null)
			for (String kv : d.split(" "))
				r.putIfAbsent(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
		t(table).add(r);
		return r;
	}

	/** The first record of a table whose field has the value (empty values never match), or null. */
	public Rec find(String table, String field, Object value) {
		String v = String.valueOf(value);
		for (Rec r : t(table))
			if (!v.isEmpty() && r.s(field).equals(v))
				return r;
		return null;
	}

	public List<Rec> all(String table, String field, Object value) {
		List<Rec> out = new ArrayList<>();
		String v = String.valueOf(value);
		for (Rec r : t(table))
			if (r.s(field).equals(v))
				out.add(r);
		return out;
	}

	public long nextId() {
		return ids.incrementAndGet();
	}

	public boolean has(String kind, Object a, Object b) {
		return rel.contains(kind + "|" + a + "|" + b);
	}

	/** Sets or clears a relation; true if that changed it. */
	public boolean set(String kind, Object a, Object b, boolean on) {
		String k = kind + "|" + a + "|" + b;
		return on ? rel.add(k) : rel.remove(k);
	}

	/** The b side of every relation of the kind from a, or (toA) the a side of every one to b. */
	public List<String> related(String kind, Object x, boolean toA) {
		List<String> out = new ArrayList<>();
		for (String r : rel) {
			String[] p = r.split("\\|", 3);
			if (p[0].equals(kind) && p[toA ? 2 : 1].equals(String.valueOf(x)))
				out.add(p[toA ? 1 : 2]);
		}
		out.sort(null);
		return out;
	}

	/** A user's punch-card state for a promo, made on first use. */
	public Rec punch(Rec user, Rec promo) {
		return punches.computeIfAbsent(user.s("UserID") + "|" + promo.s("PromoID"), k -> new Rec()
				.set("RemainingPunchCount", promo.s("AwardPunchesPerUser")).set("IsPunchAwardUsed", false).set("LastPunchDate", ""));
	}

	/** A user's uses left of a promo's redemption code, after adding the given count (0 to read them). */
	public int redemptions(Rec user, Rec promo, int add) {
		return redemptions.compute(user.s("UserID") + "|" + promo.s("PromoID"), (k, v) -> (v == null ? promo.i("RedemptionUsesLeft") : v) + add);
	}

	/** The user whose email (any case) and password match, or null. */
	public Rec login(String email, String password) {
		for (Rec u : t("user"))
			if (email != null && u.s("Email").equalsIgnoreCase(email.trim()) && u.s("Password").equals(password))
				return u;
		return null;
	}

	/** An absolute URL for a media path: seeded and uploaded files lie under /media/. */
	public String url(String path) {
		return path.isEmpty() || path.startsWith("http") ? path : baseURL + "/media/" + path;
	}

	static String money(double v) {
		return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	/** Great-circle distance in km. */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(h));
	}

	synchronized void record(String line) {
		log.add(line);
	}
}
