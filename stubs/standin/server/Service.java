/*
 * Stands in for the web methods of the app's SOAP service (ClientAppsService): a table from the
 * method name to its handler. Each handler reads the request's parameters, answers from State and
 * changes it as the method's name says; the answer's fields are those the app's parsers read.
 */
package standin.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import standin.server.State.Rec;

final class Service {

	/** A fault the app reads its code from. */
	static final class Fault extends RuntimeException {
		final int code;
		Fault(int code, String message) { super(message); this.code = code; }
	}

	/** One call: its parameters, the signed-in user (or null) and what the handler answers. */
	static final class Call {
		final String method;
		final Map<String, String> p;
		Rec u;
		final X x = new X();
		String text;
		Call(String method, Map<String, String> p) { this.method = method; this.p = p; }
		String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
		void text(Object v) { text = String.valueOf(v); }
	}

	/** A small writer of compact XML; an empty value is written as xsi:nil. */
	static final class X {
		final StringBuilder b = new StringBuilder();
		X open(String t) { b.append('<').append(t).append('>'); return this; }
		X close(String t) { b.append("</").append(t).append('>'); return this; }
		X leaf(String t, Object v) {
			String s = v == null ? "" : v.toString();
			if (s.isEmpty())
				b.append('<').append(t).append(" i:nil=\"true\"/>");
			else
				open(t).b.append(esc(s)).append("</").append(t).append('>');
			return this;
		}
		X fields(Map<String, String> r, String names) {
			for (String f : names.split(" "))
				leaf(f, r.get(f));
			return this;
		}
		X obj(String t, Map<String, String> r, String names) { return open(t).fields(r, names).close(t); }
		<T> X list(String t, List<T> items, Consumer<T> each) {
			if (items.isEmpty())
				b.append('<').append(t).append("/>");
			else {
				open(t);
				items.forEach(each);
				close(t);
			}
			return this;
		}
		static String esc(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}

	// The fields of each kind of object, as the app's parsers read them (a superset over the methods).
	static final String PROMO = "PromoID UserLocationID Title Text PromotionDetails PublicUrl PublicUrlTitle IsLimited RedemptionUsesLeft Likes HasRedemptionCode IsClipped Shares MelbeviaDollarsEarn MaxMelbeviaDollarsAllowed Instructions LastDateForUserRedemption ExpirationDate Price PercentageOff IsRead SmartDealStatusID IsPunchCard AwardPunchesPerUser RemainingPunchCount LastPunchDate MultiAwardPunchCount MultiPunchesPerVisit PunchVisitDurationMin ImportTypeID IsPunchAwardUsed";
	static final String LOC = "UserLocationID PID LocationName Longitude Latitude CategoryID PrimaryCategoryID Address MobileNumber City StateCode Zip_PostalCode WebSite ShowAddress IsSubscribed PromosCount UnreadPromosCount Followers Likes SmartDealStatusID HasBusinessDetails VideoURL BusinessDetailsText UGCsCount CommentsCount";
	static final String UGC = "UGCID Title Text AuthorID AuthorName UserLocationID PID HasPicture Likes Comments Shares PostedDate IsSaved PublicUrl PublicUrlTitle Domain DomainLogoURL ReviewOriginalURL Rating";
	static final String USER = "UserID FirstName LastName UserName PictureURL IsExpert IsFriend About AreaOfExpertise GeographicZone UGCCount Followers";
	static final String PROFILE = "MelbeviaDollars AddedDeals AddedPlaces FirstName LastName Zip Country Phone FacebookID PictureURL";
	static final String CARD = "UserCardID NickName CardHolderName Address City State Zip Country ExpirationDate CCType CreditCardNumber ShouldAskForCVV";
	static final String PURCHASE = "PromoPurchaseID PromoID PurchasedDate UsesLeft ConfirmationCode PromoPurchaseStatusID PromoBarCodeUrl PassBookAllowed";
	static final String COMMENT = "CommentID Text PostedDate AuthorID";
	static final String INVITATION = "InvitationID FromUserID ToEmail DateInvited FacebookFirstName FacebookPictureURL InvitationTypeID";
	static final String MEDIA = "Path MediaType PromoID UGCID";
	static final String CREDENTIAL = "Username Password MediaID MediaGUID";

	/** Methods answered without valid credentials; every other one gives fault 4 without them. */
	private static final Set<String> OPEN = Set.of("CheckUserIsRegistered", "ResetPassword", "ApplicationNotificationReceived",
			"LogUserActions", "Register", "RegisterViaFacebookAccount_v39", "RegisterViaTwitterAccount");

	private final Map<String, Consumer<Call>> table = new HashMap<>();
	final State s;

	Service(State s) {
		this.s = s;
		account();
		offers();
		places();
		finds();
		people();
		wallet();
	}

	/** Runs a call with the AuthenticationHeader's credentials. */
	void run(Call c, String userName, String password) {
		Consumer<Call> h = table.get(c.method);
		if (h == null)
			throw new Fault(1, "Unknown method " + c.method);
		c.u = s.login(userName, password);
		if (c.u == null && !OPEN.contains(c.method))
			throw new Fault(4, "Authentication failed");
		h.accept(c);
	}

	private void on(String names, Consumer<Call> h) {
		for (String n : names.split(" "))
			table.put(n, h);
	}

	/** The log-only methods: each records its name, the user and its parameters. */
	private void sink(String names) {
		on(names, c -> s.record(c.method + " user=" + (c.u == null ? "" : c.u.s("UserID")) + " " + c.p));
	}

	// ------------------------------------------------------------------ account

	private void account() {
		on("CheckUserIsRegistered", c -> c.text(byEmail(c.p("email")) != null));
		on("Authenticate_v39 Authenticate", c -> signedIn(c, c.u));
		on("AuthenticateViaFacebook_v39", c -> {
			social(c.u, "FacebookID", c.p("fbUID"), 109);
			if (c.p("updateUserData").equalsIgnoreCase("true"))
				names(c.u, c.p("fbFirstName"), c.p("fbLastName"));
			c.u.set("Gender", c.p("gender"));
			signedIn(c, c.u);
		});
		on("AuthenticateViaTwitter", c -> {
			social(c.u, "TwitterID", c.p("twitterUID"), 110);
			twitter(c, c.u);
			signedIn(c, c.u);
		});
		on("Register", c -> signedIn(c, register(c, c.p("userName"))));
		on("RegisterViaFacebookAccount_v39", c -> {
			social(null, "FacebookID", c.p("fbUID"), 109);
			Rec u = register(c, c.p("fbEmail"));
			u.set("FacebookID", c.p("fbUID")).set("Gender", c.p("gender"));
			names(u, c.p("fbFirstName"), c.p("fbLastName"));
			signedIn(c, u);
		});
		on("RegisterViaTwitterAccount", c -> {
			social(null, "TwitterID", c.p("twitterUID"), 110);
			Rec u = register(c, c.p("twEmail"));
			u.set("TwitterID", c.p("twitterUID"));
			twitter(c, u);
			signedIn(c, u);
		});
		on("ResetPassword", c -> s.record("mail ResetPassword to=" + c.p("usernameEmail") + (byEmail(c.p("usernameEmail")) == null ? " (unknown)" : "")));
		on("ChangePassword", c -> c.u.set("Password", c.p("newPassword")));
		on("GetUserProfileInfo", c -> c.x.obj("TheUserProfileInfo", profile(c.u), PROFILE));
		on("SaveUserProfileInfo", c -> {
			String[] from = {"firstName", "lastName", "zip", "country", "phone"}, to = {"FirstName", "LastName", "Zip", "Country", "Phone"};
			for (int i = 0; i < from.length; i++)
				if (c.p.containsKey(from[i]))
					c.u.set(to[i], c.p(from[i]));
			if (!c.p("password").isEmpty())
				c.u.set("Password", c.p("password"));
		});
		on("SetUserPicture", c -> credentials(c, new Rec().set("UserID", c.u.s("UserID"))));
		on("GetNotificationSettings_20131125", c -> c.x.fields(c.u, "NotificationFrequency WantUGCRealTimeNotification EnabledNotificationTypes"));
		on("UpdateNotificationSettings_20131125", c -> {
			c.u.set("NotificationFrequency", Integer.parseInt(c.p("NotificationFrequency"))).set("NotificationType", c.p("NotificationType"))
					.set("WantUGCRealTimeNotification", Boolean.parseBoolean(c.p("WantUGCRealTimeNotification")))
					.set("EnabledNotificationTypes", Integer.parseInt(c.p("EnabledNotificationTypes")));
		});
		on("UpdateClientNotificationID", c -> {
			c.u.set("AppleID", c.p("AppleID"));
			s.record(c.method + " user=" + c.u.s("UserID") + " " + c.p);
		});
		sink("ApplicationStarted ApplicationNotificationReceived LogUserActions AddView UserLocationsAddView CallLocation AddNavigate Flag FlagLocalezeLocation AddUGCSuccessfullyCompleted");
	}

	private void signedIn(Call c, Rec u) {
		c.x.leaf("UserID", u.s("UserID")).leaf("ServerUTC", State.now(0)).leaf("HasFirstName", !u.s("FirstName").isEmpty())
				.leaf("HasPosts", s.find("ugc", "AuthorID", u.s("UserID")) != null).obj("ProfileInfo", profile(u), PROFILE);
	}

	private Rec register(Call c, String email) {
		if (email.isEmpty() || c.p("password").isEmpty())
			throw new Fault(8, "Email and password are needed");
		if (byEmail(email) != null)
			throw new Fault(8, "This email is already registered");
		Rec u = s.add("user", new Rec().set("UserID", "usr-" + s.nextId()).set("Email", email).set("Password", c.p("password"))
				.set("DeviceID", c.p("deviceID")).set("MelbeviaDollars", 0));
		for (Rec i : s.all("invitation", "ToEmail", email))
			i.set("Accepted", true);
		return u;
	}

	/** A social account id may belong to one user only. */
	private void social(Rec u, String field, String id, int code) {
		Rec other = s.find("user", field, id);
		if (other != null && other != u)
			throw new Fault(code, "This account is linked to another user");
		if (u != null && !id.isEmpty())
			u.set(field, id);
	}

	private void twitter(Call c, Rec u) {
		u.set("TwitterDescription", c.p("twAccountDescription"));
		String[] n = c.p("twFullName").split(" ", 2);
		if (u.s("FirstName").isEmpty())
			names(u, n[0], n.length > 1 ? n[1] : "");
	}

	private static void names(Rec u, String first, String last) {
		if (!first.isEmpty())
			u.set("FirstName", first);
		if (!last.isEmpty())
			u.set("LastName", last);
	}

	private Rec byEmail(String email) {
		for (Rec u : s.t("user"))
			if (!email.isEmpty() && u.s("Email").equalsIgnoreCase(email))
				return u;
		return null;
	}

	/** Issues upload credentials for a picture of a find or of the user; the upload then stores the file. */
	private void credentials(Call c, Rec m) {
		long id = s.nextId();
		m.set("MediaID", id).set("MediaGUID", UUID.randomUUID().toString()).set("Username", "up" + id)
				.set("Password", UUID.randomUUID().toString().substring(0, 8)).set("MediaType", c.p.getOrDefault("mediaType", "1")).set("Path", "");
		c.x.obj("Credentials", s.add("media", m), CREDENTIAL);
	}

	/** The upload of a file for issued credentials: false if they match none. */
	boolean upload(String mediaID, String user, String pass, byte[] data) {
		Rec m = s.find("media", "MediaID", mediaID);
		if (m == null || !m.s("Username").equals(user) || !m.s("Password").equals(pass) || data == null)
			return false;
		String name = m.s("MediaGUID") + ".jpg";
		s.files.put(name, data);
		m.set("Path", name);
		Rec g = s.find("ugc", "UGCID", m.s("UGCID"));
		if (g != null)
			g.set("HasPicture", true);
		Rec u = s.find("user", "UserID", m.s("UserID"));
		if (u != null)
			u.set("PictureURL", name);
		s.record("upload " + name + " bytes=" + data.length);
		return true;
	}

	// ------------------------------------------------------------------ offers

	private void offers() {
		on("GetPromo", c -> {
			Rec p = promo(c, "promoID");
			promo(c.x, "ThePromo", p, c.u);
			mediae(c.x, List.of(p));
		});
		on("GetPromoAndLocation", c -> {
			Rec p = promo(c, "promoID");
			promo(c.x, "ThePromo", p, c.u);
			loc(c.x, "TheLocation", locOf(p), c.u);
			mediae(c.x, List.of(p));
		});
		on("GetPromosForLocationSliding_v43", c -> {
			Rec l = need(s.find("location", "UserLocationID", c.p("UserLocationID")));
			String text = c.p("Text").toLowerCase();
			List<Rec> ps = new ArrayList<>();
			for (Rec p : live(l))
				if ((c.p("CategoryID").isEmpty() || l.s("CategoryID").equals(c.p("CategoryID")))
						&& (l.s("LocationName") + " " + p.s("Title") + " " + p.s("Text")).toLowerCase().contains(text))
					ps.add(p);
			List<Rec> page = page(c, ps);
			c.x.list("Promos", page, p -> promo(c.x, "Promo", p, c.u));
			loc(c.x, "TheLocation", l, c.u);
			mediae(c.x, page);
			c.x.leaf("HasMore", more(c, ps));
		});
		on("OffersInfo", c -> {
			List<Rec> ls = near(c, offerLocations(), this::offerWords);
			c.x.leaf("LocationsCount", ls.size()).leaf("DealsCount", ls.stream().mapToInt(l -> live(l).size()).sum());
		});
		on("Save UnSave", c -> s.set("savedPromo", c.u.s("UserID"), promo(c, "promoID").s("PromoID"), c.method.equals("Save")));
		on("MarkAsRead", c -> s.set("read", c.u.s("UserID"), promo(c, "promoID").s("PromoID"), true));
		on("Like", c -> c.text(like(promo(c, "PromoID"), c.u)));
		on("SharePromo_v44", c -> {
			Rec p = promo(c, "PromoID");
			inc(p, "Shares");
			s.record(c.method + " user=" + c.u.s("UserID") + " " + c.p);
			c.text(like(p, c.u));
		});
		on("SendEmailPreview", c -> {
			String[] m = mail(c);
			c.x.leaf("Subject", m[0]).leaf("Body", m[1]);
		});
		on("SendEmail", c -> {
			String[] m = mail(c);
			if (c.p("toEmail").isEmpty())
				throw new Fault(1, "No recipient");
			s.record("mail SendEmail from=" + c.p("fromEmail") + " to=" + c.p("toEmail") + " cc=" + c.p("ccEmail") + " bcc=" + c.p("bccEmail") + " subject=" + m[0]);
			c.text(like(c.p.containsKey("PromoID") ? promo(c, "PromoID") : ugc(c, "UGCID"), c.u));
		});
		on("GetRedemptionCodeUrl", c -> {
			Rec p = promo(c, "PromoID");
			if (!p.b("HasRedemptionCode") || p.s("RedemptionImage").isEmpty() || s.redemptions(c.u, p, 0) <= 0)
				throw new Fault(100, "No redemption code, or no uses left");
			s.redemptions(c.u, p, -1);
			c.text(s.url(p.s("RedemptionImage")));
		});
		on("PunchCardScan", c -> {
			Rec p = punchCard(c), pc = s.punch(c.u, p), qr = s.find("qr", "Url", c.p("scannedURL"));
			if (qr == null || !need(s.find("promo", "PromoID", qr.s("PromoID"))).s("UserLocationID").equals(p.s("UserLocationID")))
				throw new Fault(1, "Not a code of this business");
			if (pc.s("LastPunchDate").compareTo(State.now(-60L * p.i("PunchVisitDurationMin"))) > 0)
				throw new Fault(200, "Punched already on this visit");
			if (pc.i("RemainingPunchCount") > 0)
				pc.set("RemainingPunchCount", pc.i("RemainingPunchCount") - 1).set("LastPunchDate", State.now(0));
			s.set("sub", c.u.s("UserID"), p.s("UserLocationID"), true);
			c.x.leaf("IsSubscribed", true);
			promo(c.x, "ThePromo", p, c.u);
		});
		on("CollectPunchReward", c -> {
			Rec p = punchCard(c), pc = s.punch(c.u, p);
			if (pc.i("RemainingPunchCount") > 0 || pc.b("IsPunchAwardUsed"))
				throw new Fault(1, "The card is not full");
			if (p.b("MultiAwardPunchCount"))
				pc.set("RemainingPunchCount", p.s("AwardPunchesPerUser"));
			else
				pc.set("IsPunchAwardUsed", true);
			s.record("CollectPunchReward user=" + c.u.s("UserID") + " PromoID=" + p.s("PromoID"));
			promo(c.x, "ThePromo", p, c.u);
		});
		on("GetPromoFromUrl_v44", c -> {
			Rec qr = need(s.find("qr", "Url", c.p("url")));
			Rec p = need(s.find("promo", "PromoID", qr.s("PromoID")));
			promo(c.x, "ThePromo", p, c.u);
			loc(c.x, "TheLocation", locOf(p), c.u);
			mediae(c.x, List.of(p));
			c.x.leaf("IsPromoExpired", expired(p)).leaf("EmployeeQRs_URLsToDealsID", qr.s("ID"));
		});
		on("GetPromoOrUGCFromNotification_v44", c -> {
			String text = c.p("notificationText");
			Rec p = first(s.t("promo"), r -> !r.s("Title").isEmpty() && text.contains(r.s("Title")));
			Rec g = p != null ? null : first(s.t("ugc"), r -> !r.s("Title").isEmpty() && text.contains(r.s("Title")));
			if (p == null && g == null)
				throw new Fault(1, "Nothing matches the notification");
			if (p != null)
				promo(c.x, "ThePromo", p, c.u);
			else {
				c.x.obj("TheUGC", ugc(g, c.u), UGC);
				c.x.obj("TheUser", user(need(s.find("user", "UserID", g.s("AuthorID"))), c.u), USER);
			}
			loc(c.x, "TheLocation", p != null ? locOf(p) : locOf(g), c.u);
			mediae(c.x, List.of(p != null ? p : g));
			c.x.leaf("IsPromoExpired", p != null && expired(p));
		});
		on("GetMyBusinesses_v38", c -> {
			List<Rec> ls = new ArrayList<>();
			for (String id : s.related("sub", c.u.s("UserID"), false))
				ls.add(need(s.find("location", "UserLocationID", id)));
			List<Rec> page = page(c, ls);
			c.x.list("BusinessLocations", page, l -> loc(c.x, "Location", l, c.u));
			lastPromos(c, page);
			c.x.leaf("HasMore", more(c, ls));
		});
		on("GetMyMelbeviaDashboard", c -> {
			String me = c.u.s("UserID");
			int unreadUgcs = 0, unreadPromos = 0;
			for (String f : s.related("friend", me, false))
				for (Rec g : s.all("ugc", "AuthorID", f))
					if (!s.has("readUgc", me, g.s("UGCID")))
						unreadUgcs++;
			for (String id : s.related("sub", me, false))
				unreadPromos += unread(me, id);
			c.x.leaf("UnreadFriendUGCsCount", unreadUgcs).leaf("UnreadPromoCount", unreadPromos)
					.leaf("RequestsCount", requests(me).size()).leaf("InvitationsCount", invitations(me).size());
		});
	}

	private int unread(String me, String locationID) {
		int n = 0;
		for (Rec p : live(need(s.find("location", "UserLocationID", locationID))))
			if (!s.has("read", me, p.s("PromoID")))
				n++;
		return n;
	}

	private Rec punchCard(Call c) {
		Rec p = promo(c, "promoID");
		if (!p.b("IsPunchCard"))
			throw new Fault(1, "Not a punch card");
		return p;
	}

	/** Subject and HTML body of a mail about the promo or find named in the call. */
	private String[] mail(Call c) {
		Rec r = c.p.containsKey("PromoID") ? promo(c, "PromoID") : ugc(c, "UGCID");
		Rec l = locOf(r);
		String from = c.u.s("FirstName").isEmpty() ? c.p("fromEmail") : c.u.s("FirstName");
		String title = r.s("Title").isEmpty() ? l.s("LocationName") : r.s("Title");
		String body = "<html><body><p>" + X.esc(from) + " shared this with you.</p><h3>" + X.esc(title) + "</h3><p>" + X.esc(r.s("Text"))
				+ "</p><p>" + X.esc(l.s("LocationName")) + ", " + X.esc(l.s("Address")) + "</p></body></html>";
		return new String[] {from + ": " + title, body};
	}

	// ------------------------------------------------------------------ places

	private void places() {
		on("GetCategoriesInfoInRadius GetUGCCategoriesInfoInRadius", c -> {
			boolean offers = c.method.equals("GetCategoriesInfoInRadius");
			List<Rec> ls = offers ? near(c, offerLocations(), this::offerWords) : near(c, findPlaces(), this::placeWords);
			List<int[]> counts = new ArrayList<>();
			for (int cat : s.categories) {
				int n = 0;
				for (Rec l : ls)
					if (l.i("CategoryID") == cat)
						n += offers ? live(l).size() : 1;
				if (n > 0)
					counts.add(new int[] {cat, n});
			}
			c.x.list("Categories", counts, n -> c.x.open("Category").leaf("CategoryID", n[0]).leaf("PromosCount", n[1]).close("Category"));
		});
		on("GetLocationsInfoInRadius_v38", c -> {
			List<Rec> ls = near(c, offerLocations(), this::offerWords), page = page(c, ls);
			c.x.list("Locations", page, l -> loc(c.x, "Location", l, c.u));
			lastPromos(c, page);
			c.x.leaf("HasMore", more(c, ls));
		});
		on("GetUGCLocationsInfoInRadius_v38", c -> {
			List<Rec> ls = near(c, findPlaces(), this::placeWords), page = page(c, ls);
			c.x.list("Locations", page, l -> loc(c.x, "Location", l, c.u));
			c.x.list("UGCs", page, l -> c.x.obj("UGC", ugc(ugcsAt(l).get(0), c.u), UGC));
			c.x.leaf("HasMore", more(c, ls));
		});
		on("GetUGCLocationsInRadius", c -> {
			List<Rec> ls = near(c, places(null), this::placeWords);
			c.x.list("Locations", page(c, ls), l -> loc(c.x, "Location", l, c.u));
			c.x.leaf("HasMore", more(c, ls));
		});
		on("GetUserLocations", c -> {
			List<Rec> ls = near(c, places(need(s.find("user", "UserID", c.p("userID"))).s("UserID")), l -> "");
			c.x.list("Locations", page(c, ls), l -> loc(c.x, "Location", l, c.u));
			c.x.leaf("HasMore", more(c, ls));
		});
		on("FindsInfo", c -> {
			List<Rec> ls = near(c, findPlaces(), this::placeWords);
			c.x.leaf("LocationsCount", ls.size()).leaf("UGCsCount", ls.stream().mapToInt(l -> ugcsAt(l).size()).sum());
		});
		on("AddUGCLocation", c -> {
			int cat = Integer.parseInt(c.p("CategoryID"));
			if (c.p("LocationName").isEmpty() || !s.categories.contains(cat))
				throw new Fault(1, "A name and a known category are needed");
			long pid = s.nextId();
			s.add("location", new Rec().set("PID", pid).set("LocationName", c.p("LocationName")).set("CategoryID", cat).set("PrimaryCategoryID", cat)
					.set("Address", c.p("Address")).set("City", c.p("City")).set("StateCode", c.p("State")).set("Country", c.p("Country"))
					.set("Longitude", Double.parseDouble(c.p("Longitude"))).set("Latitude", Double.parseDouble(c.p("Latitude")))
					.set("Zip_PostalCode", c.p("ZipCode")).set("MobileNumber", c.p("Phone")).set("Email", c.p("eMail")).set("WebSite", c.p("WebSite"))
					.set("AddedBy", c.u.s("UserID")));
			c.text(pid);
		});
		on("Subscribe Unsubscribe", c -> s.set("sub", c.u.s("UserID"),
				need(s.find("location", "UserLocationID", c.p("UserLocationID"))).s("UserLocationID"), c.method.equals("Subscribe")));
	}

	/** Business locations with at least one live offer. */
	private List<Rec> offerLocations() {
		List<Rec> out = new ArrayList<>();
		for (Rec l : s.t("location"))
			if (!l.s("UserLocationID").isEmpty() && !live(l).isEmpty())
				out.add(l);
		return out;
	}

	/** Places (by PID), all or those a user added. */
	private List<Rec> places(String addedBy) {
		List<Rec> out = new ArrayList<>();
		for (Rec l : s.t("location"))
			if (l.l("PID") > 0 && (addedBy == null || l.s("AddedBy").equals(addedBy)))
				out.add(l);
		return out;
	}

	/** Places with at least one find. */
	private List<Rec> findPlaces() {
		List<Rec> out = places(null);
		out.removeIf(l -> ugcsAt(l).isEmpty());
		return out;
	}

	private String offerWords(Rec l) {
		StringBuilder b = new StringBuilder(l.s("LocationName"));
		for (Rec p : live(l))
			b.append(' ').append(p.s("Title")).append(' ').append(p.s("Text"));
		return b.toString();
	}

	private String placeWords(Rec l) {
		StringBuilder b = new StringBuilder(l.s("LocationName")).append(' ').append(l.s("Address"));
		for (Rec g : ugcsAt(l))
			b.append(' ').append(g.s("Title")).append(' ').append(g.s("Text"));
		return b.toString();
	}

	/**
	 * Filters locations by the call's point and radius, CategoryID and text, nearest first; with no
	 * point sent they keep their order.
	 */
	private List<Rec> near(Call c, List<Rec> ls, Function<Rec, String> words) {
		boolean at = !c.p("latitude").isEmpty() && !c.p("longitude").isEmpty();
		double lat = at ? Double.parseDouble(c.p("latitude")) : 0, lon = at ? Double.parseDouble(c.p("longitude")) : 0;
		double radius = c.p("radiusInKm").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(c.p("radiusInKm"));
		int cat = c.p("CategoryID").isEmpty() ? 0 : Integer.parseInt(c.p("CategoryID"));
		String text = c.p("text").toLowerCase();
		List<Rec> out = new ArrayList<>();
		for (Rec l : ls)
			if ((!at || State.km(lat, lon, l.d("Latitude"), l.d("Longitude")) <= radius) && (cat <= 0 || l.i("CategoryID") == cat)
					&& (text.isEmpty() || words.apply(l).toLowerCase().contains(text)))
				out.add(l);
		if (at)
			out.sort(Comparator.comparingDouble(l -> State.km(lat, lon, l.d("Latitude"), l.d("Longitude"))));
		return out;
	}

	// ------------------------------------------------------------------ finds, reviews, comments

	private void finds() {
		on("GetCommentsForLocation_20150507", c -> {
			Rec l = need(s.find("location", "UserLocationID", c.p("UserLocationID")));
			List<Rec> gs = ugcsAt(l), page = page(c, gs);
			c.x.list("UGCs", page, g -> c.x.obj("UGC", ugc(g, c.u), UGC));
			loc(c.x, "TheLocation", l, c.u);
			authors(c, page, "AuthorID");
			c.x.leaf("HasMore", more(c, gs));
		});
		on("GetUGCsForLocation", c -> {
			Rec l = place(c.p("pid"));
			List<Rec> page = page(c, ugcsAt(l));
			c.x.list("UGCs", page, g -> c.x.obj("UGC", ugc(g, c.u), UGC));
			authors(c, page, "AuthorID");
			loc(c.x, "TheLocation", l, c.u);
		});
		on("GetUGC_20150511 GetUGCAndLocatoin", c -> {
			Rec g = ugc(c, "ugcID");
			s.set("readUgc", c.u.s("UserID"), g.s("UGCID"), true);
			c.x.obj("TheUGC", ugc(g, c.u), UGC);
			if (c.method.equals("GetUGCAndLocatoin"))
				loc(c.x, "TheLocation", locOf(g), c.u);
			mediae(c.x, List.of(g));
		});
		on("GetCommentsForUGC", c -> {
			List<Rec> cs = s.all("comment", "UGCID", ugc(c, "UGCID").s("UGCID")), page = page(c, cs);
			c.x.list("Comments", page, m -> c.x.obj("Comment", m, COMMENT));
			authors(c, page, "AuthorID");
			c.x.leaf("HasMore", more(c, cs));
		});
		on("AddUGC_20141205", c -> {
			boolean review = c.p.containsKey("userLocationID");
			Rec l = review ? need(s.find("location", "UserLocationID", c.p("userLocationID"))) : place(c.p("pid"));
			if (c.u.s("FirstName").isEmpty())
				throw new Fault(review ? 106 : 105, "A first name is needed");
			if (c.p("text").isEmpty())
				throw new Fault(1, "No text");
			long id = s.nextId();
			String text = c.p("text");
			s.add("ugc", new Rec().set("UGCID", id).set("Title", text.length() > 60 ? text.substring(0, 60) : text).set("Text", text)
					.set("AuthorID", c.u.s("UserID")).set("PostedDate", State.now(0))
					.set("UserLocationID", review ? l.s("UserLocationID") : "").set("PID", review ? "0" : l.s("PID")));
			c.text(id);
		});
		on("AddUGCComment", c -> {
			Rec g = ugc(c, "UGCID");
			if (c.p("text").isEmpty())
				throw new Fault(1, "No text");
			s.add("comment", new Rec().set("CommentID", s.nextId()).set("UGCID", g.s("UGCID")).set("AuthorID", c.u.s("UserID"))
					.set("Text", c.p("text")).set("PostedDate", State.now(0)));
		});
		on("AddMedia", c -> {
			Rec g = ugc(c, "UGCID");
			if (!g.s("AuthorID").equals(c.u.s("UserID")))
				throw new Fault(1, "Not the author");
			credentials(c, new Rec().set("UGCID", g.s("UGCID")));
		});
		on("SaveUGC UnSaveUGC", c -> s.set("savedUgc", c.u.s("UserID"), ugc(c, "UGCID").s("UGCID"), c.method.equals("SaveUGC")));
		on("LikeUGC", c -> c.text(like(ugc(c, "UGCId"), c.u)));
		on("ShareUGC_v44", c -> {
			Rec g = ugc(c, "UGCID");
			inc(g, "Shares");
			s.record(c.method + " user=" + c.u.s("UserID") + " " + c.p);
			c.text(like(g, c.u));
		});
	}

	/** The user's like of an offer (counted on its location too), a find or a review, once; a share counts as one: true if it is new. */
	private boolean like(Rec r, Rec u) {
		boolean offer = r.containsKey("PromoID"), liked = s.set(offer ? "likePromo" : "likeUgc", u.s("UserID"), r.s(offer ? "PromoID" : "UGCID"), true);
		if (liked) {
			inc(r, "Likes");
			if (offer)
				inc(locOf(r), "Likes");
		}
		return liked;
	}

	/** The finds of a place or the reviews of a business location, newest first. */
	private List<Rec> ugcsAt(Rec l) {
		List<Rec> gs = l.s("UserLocationID").isEmpty() ? s.all("ugc", "PID", l.s("PID")) : s.all("ugc", "UserLocationID", l.s("UserLocationID"));
		gs.sort(NEWEST);
		return gs;
	}

	private static final Comparator<Rec> NEWEST = Comparator.comparing((Rec r) -> r.s("PostedDate")).thenComparingLong(r -> r.l("UGCID")).reversed();

	/** The users named by a field of the records, once each, as Users. */
	private void authors(Call c, List<Rec> rs, String field) {
		Set<String> ids = new LinkedHashSet<>();
		rs.forEach(r -> ids.add(r.s(field)));
		ids.remove("");
		List<Rec> us = new ArrayList<>();
		for (String id : ids)
			us.add(need(s.find("user", "UserID", id)));
		c.x.list("Users", us, u -> c.x.obj("User", user(u, c.u), USER));
	}

	// ------------------------------------------------------------------ people

	private void people() {
		on("GetExperts SearchFriend", c -> {
			boolean experts = c.method.equals("GetExperts");
			String text = c.p("text").toLowerCase();
			List<Rec> us = new ArrayList<>();
			for (Rec u : s.t("user"))
				if (u != c.u && (!experts || u.b("IsExpert")) && (experts || !text.isEmpty())
						&& (u.s("FirstName") + " " + u.s("LastName") + " " + u.s("Email") + " " + u.s("AreaOfExpertise") + " " + u.s("GeographicZone")).toLowerCase().contains(text))
					us.add(u);
			if (!c.p("latitude").isEmpty() && !c.p("longitude").isEmpty()) {
				double lat = Double.parseDouble(c.p("latitude")), lon = Double.parseDouble(c.p("longitude"));
				us.sort(Comparator.comparingDouble(u -> State.km(lat, lon, u.d("Latitude"), u.d("Longitude"))));
			}
			c.x.list(experts ? "Experts" : "Friends", page(c, us), u -> c.x.obj("User", user(u, c.u), USER));
			c.x.leaf("HasMore", more(c, us));
		});
		on("GetUserUGCs", c -> {
			Rec who = need(s.find("user", "UserID", c.p("userID")));
			List<Rec> gs = finds(who.s("UserID")), page = page(c, gs);
			c.x.list("UGCs", page, g -> c.x.obj("UGC", ugc(g, c.u), UGC));
			List<Rec> ls = new ArrayList<>();
			for (Rec g : page)
				if (!ls.contains(locOf(g)))
					ls.add(locOf(g));
			c.x.list("Locations", ls, l -> loc(c.x, "Location", l, c.u));
			c.x.obj("TheUser", user(who, c.u), USER).leaf("HasMore", more(c, gs));
		});
		on("GetMyPeople_v38 GetMyRequests", c -> {
			String me = c.u.s("UserID");
			List<Rec> us = new ArrayList<>();
			for (String id : c.method.equals("GetMyRequests") ? requests(me) : s.related("friend", me, false))
				us.add(need(s.find("user", "UserID", id)));
			List<Rec> page = page(c, us), last = new ArrayList<>();
			for (Rec u : page)
				if (!finds(u.s("UserID")).isEmpty())
					last.add(finds(u.s("UserID")).get(0));
			c.x.list(c.method.equals("GetMyRequests") ? "Users" : "Friends", page, u -> c.x.obj("User", user(u, c.u), USER));
			c.x.list("Locations", last, g -> loc(c.x, "Location", locOf(g), c.u));
			c.x.list("UGCs", last, g -> c.x.obj("UGC", ugc(g, c.u), UGC));
			c.x.leaf("HasMore", more(c, us));
		});
		on("GetMyInvitations", c -> {
			List<Rec> is = invitations(c.u.s("UserID"));
			c.x.list("Invitations", page(c, is), i -> c.x.obj("Invitation", i, INVITATION));
			c.x.leaf("HasMore", more(c, is));
		});
		on("AddToMyPeople RemoveFromMyPeople", c -> {
			Rec who = need(s.find("user", "UserID", c.p("userID")));
			if (who == c.u)
				throw new Fault(1, "That is you");
			s.set("friend", c.u.s("UserID"), who.s("UserID"), c.method.equals("AddToMyPeople"));
		});
		on("InviteFacebookFriends_v44", c -> {
			for (String name : c.p("friends.Name").split("\n"))
				if (!name.trim().isEmpty())
					s.add("invitation", new Rec().set("InvitationID", s.nextId()).set("FromUserID", c.u.s("UserID")).set("FacebookFirstName", name.trim().split(" ")[0])
							.set("DateInvited", State.now(0)).set("InvitationTypeID", 2));
		});
		on("InviteAFriend", c -> {
			for (String email : c.p("emails").split("[;,\\s]+")) {
				if (email.isEmpty())
					continue;
				Rec i = first(invitations(c.u.s("UserID")), r -> r.s("ToEmail").equalsIgnoreCase(email));
				if (i == null)
					i = s.add("invitation", new Rec().set("InvitationID", s.nextId()).set("FromUserID", c.u.s("UserID")).set("ToEmail", email)
							.set("InvitationTypeID", 1));
				i.set("DateInvited", State.now(0));
				s.record("mail InviteAFriend from=" + c.u.s("Email") + " to=" + email);
			}
		});
	}

	/** The finds a user posted, newest first. */
	private List<Rec> finds(String userID) {
		List<Rec> gs = s.all("ugc", "AuthorID", userID);
		gs.removeIf(g -> g.l("PID") <= 0);
		gs.sort(NEWEST);
		return gs;
	}

	/** Who added me to their people without my adding them. */
	private List<String> requests(String me) {
		List<String> ids = s.related("friend", me, true);
		ids.removeIf(id -> s.has("friend", me, id));
		return ids;
	}

	/** The invitations a user sent that are not taken up yet, newest first. */
	private List<Rec> invitations(String me) {
		List<Rec> is = s.all("invitation", "FromUserID", me);
		is.removeIf(i -> i.b("Accepted"));
		is.sort(Comparator.comparing((Rec i) -> i.s("DateInvited")).reversed());
		return is;
	}

	// ------------------------------------------------------------------ wallet, saved lists

	private void wallet() {
		on("GetCreditCards", c -> c.x.list("Cards", cards(c.u), k -> c.x.obj("UserCard", k, CARD)));
		on("AddCreditCard UpdateCreditCard", c -> {
			Rec k = c.method.equals("AddCreditCard") ? new Rec().set("UserCardID", s.nextId()).set("UserID", c.u.s("UserID"))
					: first(cards(c.u), r -> r.s("UserCardID").equals(c.p("UserCardID")));
			String number = c.p("CreditCardNumber").replaceAll("[\\s-]", "");
			if (k == null || (!number.matches("\\d{12,19}") && (c.method.equals("AddCreditCard") || !(number.isEmpty() || number.contains("X")))))
				throw new Fault(8, "Invalid card");
			if (number.matches("\\d+"))
				k.set("Number", number).set("CreditCardNumber", "XXXX-XXXX-XXXX-" + number.substring(number.length() - 4)).set("ShouldAskForCVV", true);
			String[] from = {"CardHolderName", "Address", "City", "Zip", "Country", "ExpirationDate", "CCType", "CardNickName", "State"};
			for (String f : from)
				k.set(f.equals("CardNickName") ? "NickName" : f, c.p(f));
			if (c.method.equals("AddCreditCard")) {
				s.add("card", k);
				c.x.leaf("UserCardID", k.s("UserCardID"));
			}
			c.x.leaf("CardNumber", k.s("CreditCardNumber"));
		});
		on("GetPurchaseInformation", c -> {
			Rec p = promo(c, "promoID");
			List<Rec> ks = cards(c.u);
			c.x.leaf("MelbeviaDollars", c.u.s("MelbeviaDollars")).list("UserCards", ks, k -> c.x.obj("UserCard", k, CARD));
			promo(c.x, "ThePromo", p, c.u);
			mediae(c.x, List.of(p));
		});
		on("PurchasePromo", c -> {
			Rec p = promo(c, "promoID");
			double dollars = Double.parseDouble(c.p("melbeviaDollars").isEmpty() ? "0" : c.p("melbeviaDollars"));
			if (expired(p) || (p.b("IsLimited") && p.i("RedemptionUsesLeft") <= 0) || dollars < 0)
				throw new Fault(1, "This deal can not be bought");
			if (dollars > c.u.d("MelbeviaDollars"))
				throw new Fault(203, "Not enough dollars");
			if (dollars > p.d("MaxMelbeviaDollarsAllowed"))
				throw new Fault(204, "Too many dollars for this deal");
			List<Rec> ks = s.all("card", "UserID", c.u.s("UserID"));
			Rec k = ks.isEmpty() ? null : ks.get(0);
			if (k == null)
				throw new Fault(300, "No card");
			if (k.s("ExpirationDate").compareTo(State.now(0).substring(0, 7)) < 0)
				throw new Fault(302, "The card has expired");
			if (k.b("ShouldAskForCVV") && c.p("cvv").isEmpty())
				throw new Fault(301, "The card's security code is needed");
			if (!c.p("cvv").isEmpty() && !c.p("cvv").matches(k.i("CCType") == 4 ? "\\d{4}" : "\\d{3}"))
				throw new Fault(303, "Wrong security code");
			double charge = Math.max(0, p.d("Price") - dollars);
			k.set("ShouldAskForCVV", false).set("Charged", State.money(k.d("Charged") + charge));
			c.u.set("MelbeviaDollars", State.money(c.u.d("MelbeviaDollars") - dollars + p.d("MelbeviaDollarsEarn")));
			if (p.b("IsLimited"))
				p.set("RedemptionUsesLeft", p.i("RedemptionUsesLeft") - 1);
			long id = s.nextId();
			Rec b = s.add("purchase", new Rec().set("PromoPurchaseID", id).set("UserID", c.u.s("UserID")).set("PromoID", p.s("PromoID"))
					.set("PurchasedDate", State.now(0)).set("UsesLeft", p.s("UsesPerPurchase")).set("ConfirmationCode", "MB" + id)
					.set("PromoPurchaseStatusID", 1).set("PromoBarCodeUrl", "").set("PassBookAllowed", p.s("PassBookAllowed"))
					.set("UserCardID", k.s("UserCardID")).set("Amount", State.money(charge)).set("DollarsUsed", State.money(dollars)));
			c.x.obj("ThePromoPurchase", b, PURCHASE);
		});
		on("UseDeal", c -> {
			Rec b = first(s.all("purchase", "UserID", c.u.s("UserID")), r -> r.s("PromoPurchaseID").equals(c.p("promoPurchaseID")));
			if (need(b).i("UsesLeft") <= 0)
				throw new Fault(200, "No uses left");
			b.set("UsesLeft", b.i("UsesLeft") - 1);
			s.record("UseDeal user=" + c.u.s("UserID") + " PromoPurchaseID=" + b.s("PromoPurchaseID"));
		});
		on("GetPurchasedPromos GetPurchasedPromosHistory", c -> {
			boolean history = c.method.endsWith("History");
			List<Rec> bs = new ArrayList<>(), ps = new ArrayList<>(), ls = new ArrayList<>();
			for (Rec b : s.all("purchase", "UserID", c.u.s("UserID"))) {
				Rec p = need(s.find("promo", "PromoID", b.s("PromoID")));
				boolean active = b.i("UsesLeft") > 0 && p.s("LastDateForUserRedemption").compareTo(State.now(0)) > 0;
				if (active == history)
					continue;
				b.set("PromoPurchaseStatusID", active ? 1 : 2);
				bs.add(b);
				if (!ps.contains(p))
					ps.add(p);
				if (!ls.contains(locOf(p)))
					ls.add(locOf(p));
			}
			c.x.list("Locations", ls, l -> loc(c.x, "Location", l, c.u));
			c.x.list("Promos", ps, p -> promo(c.x, "Promo", p, c.u));
			c.x.list("PromoPurchases", bs, b -> c.x.obj("PromoPurchase", b, PURCHASE));
			mediae(c.x, ps);
		});
		on("GetSavedPromos", c -> {
			List<Rec> ps = new ArrayList<>();
			for (String id : s.related("savedPromo", c.u.s("UserID"), false))
				ps.add(need(s.find("promo", "PromoID", id)));
			List<Rec> page = page(c, ps), ls = new ArrayList<>();
			for (Rec p : page)
				if (!ls.contains(locOf(p)))
					ls.add(locOf(p));
			c.x.list("Locations", ls, l -> loc(c.x, "Location", l, c.u));
			c.x.list("SavedPromos", page, p -> promo(c.x, "Promo", p, c.u));
			mediae(c.x, page);
			c.x.leaf("HasMore", more(c, ps));
		});
		on("GetSavedUGCs", c -> {
			List<Rec> gs = new ArrayList<>();
			for (String id : s.related("savedUgc", c.u.s("UserID"), false))
				gs.add(need(s.find("ugc", "UGCID", id)));
			List<Rec> page = page(c, gs), ls = new ArrayList<>();
			for (Rec g : page)
				if (g.l("PID") > 0 && !ls.contains(locOf(g)))
					ls.add(locOf(g));
			c.x.list("UGCs", page, g -> c.x.obj("UGC", ugc(g, c.u), UGC));
			authors(c, page, "AuthorID");
			c.x.list("Locations", ls, l -> loc(c.x, "Location", l, c.u));
			c.x.leaf("HasMore", more(c, gs));
		});
	}

	/** A user's cards, the first one charged; fault 205 if there are none. */
	private List<Rec> cards(Rec u) {
		List<Rec> ks = s.all("card", "UserID", u.s("UserID"));
		if (ks.isEmpty())
			throw new Fault(205, "No cards");
		return ks;
	}

	// ------------------------------------------------------------------ objects as answered

	private void promo(X x, String tag, Rec p, Rec u) {
		Rec v = copy(p);
		String me = u == null ? "" : u.s("UserID");
		v.set("IsClipped", s.has("savedPromo", me, p.s("PromoID"))).set("IsRead", s.has("read", me, p.s("PromoID"))).set("PublicUrl", s.baseURL + "/promo/" + p.s("PromoID"));
		if (u != null && p.b("HasRedemptionCode"))
			v.set("RedemptionUsesLeft", s.redemptions(u, p, 0));
		if (u != null && p.b("IsPunchCard"))
			v.putAll(s.punch(u, p));
		else
			v.set("RemainingPunchCount", p.s("AwardPunchesPerUser")).set("IsPunchAwardUsed", false);
		x.obj(tag, v, PROMO);
	}

	private void loc(X x, String tag, Rec l, Rec u) {
		Rec v = copy(l);
		String me = u == null ? "" : u.s("UserID"), id = l.s("UserLocationID");
		List<Rec> live = id.isEmpty() ? List.of() : live(l), gs = ugcsAt(l);
		v.set("IsSubscribed", s.has("sub", me, id)).set("PromosCount", live.size()).set("Followers", id.isEmpty() ? 0 : s.related("sub", id, true).size())
				.set("UnreadPromosCount", live.stream().filter(p -> !s.has("read", me, p.s("PromoID"))).count())
				.set("SmartDealStatusID", live.stream().anyMatch(p -> p.i("SmartDealStatusID") != 1) ? 2 : 1)
				.set("UGCsCount", gs.size()).set("CommentsCount", gs.stream().mapToInt(g -> s.all("comment", "UGCID", g.s("UGCID")).size()).sum())
				.set("VideoURL", s.url(l.s("VideoURL")));
		x.open(tag).fields(v, LOC);
		for (String f : new String[] {"AcceptedPaymentMethods", "Languages"})
			x.list(f, split(l.s(f), ","), n -> x.leaf("int", n));
		x.list("BusinessHours", split(l.s("BusinessHours"), ";"),
				h -> x.open("BusinessHour").leaf("DayOfWeek", h.substring(0, h.indexOf('='))).leaf("Time", h.substring(h.indexOf('=') + 1)).close("BusinessHour"));
		x.close(tag);
	}

	private Rec ugc(Rec g, Rec u) {
		Rec a = s.find("user", "UserID", g.s("AuthorID")), v = copy(g);
		return v.set("IsSaved", u != null && s.has("savedUgc", u.s("UserID"), g.s("UGCID"))).set("Comments", s.all("comment", "UGCID", g.s("UGCID")).size())
				.set("AuthorName", a == null ? g.s("AuthorName") : (a.s("FirstName") + " " + a.s("LastName")).trim()).set("DomainLogoURL", s.url(g.s("DomainLogoURL")))
				.set("PublicUrl", s.baseURL + "/ugc/" + g.s("UGCID"));
	}

	private Rec user(Rec w, Rec u) {
		return copy(w).set("IsFriend", u != null && s.has("friend", u.s("UserID"), w.s("UserID"))).set("UserName", (w.s("FirstName") + " " + w.s("LastName")).trim())
				.set("PictureURL", s.url(w.s("PictureURL"))).set("UGCCount", s.all("ugc", "AuthorID", w.s("UserID")).size())
				.set("Followers", s.related("friend", w.s("UserID"), true).size());
	}

	private Rec profile(Rec u) {
		return copy(u).set("AddedDeals", finds(u.s("UserID")).size()).set("AddedPlaces", places(u.s("UserID")).size()).set("PictureURL", s.url(u.s("PictureURL")));
	}

	/** The media of offers or finds that have a file, as Mediae. */
	private void mediae(X x, List<Rec> owners) {
		List<Rec> ms = new ArrayList<>();
		for (Rec o : owners)
			for (Rec m : s.t("media"))
				if (!m.s("Path").isEmpty() && (o.containsKey("PromoID") ? m.s("PromoID").equals(o.s("PromoID")) : m.s("UGCID").equals(o.s("UGCID"))))
					ms.add(copy(m).set("Path", s.url(m.s("Path"))));
		x.list("Mediae", ms, m -> x.obj("Media", m, MEDIA));
	}

	/** The newest live offer of each location, as Promos. */
	private void lastPromos(Call c, List<Rec> ls) {
		List<Rec> ps = new ArrayList<>();
		for (Rec l : ls)
			if (!live(l).isEmpty())
				ps.add(live(l).get(0));
		c.x.list("Promos", ps, p -> promo(c.x, "Promo", p, c.u));
	}

	// ------------------------------------------------------------------ look-ups

	/** A location's offers that have not expired, newest first. */
	private List<Rec> live(Rec l) {
		List<Rec> ps = s.all("promo", "UserLocationID", l.s("UserLocationID"));
		ps.removeIf(this::expired);
		ps.sort(Comparator.comparingLong((Rec p) -> p.l("PromoID")).reversed());
		return ps;
	}

	private boolean expired(Rec p) {
		return p.s("ExpirationDate").compareTo(State.now(0)) <= 0;
	}

	/** The location of an offer, a review (by UserLocationID) or a find (by PID). */
	private Rec locOf(Rec r) {
		return need(r.l("PID") > 0 ? s.find("location", "PID", r.s("PID")) : s.find("location", "UserLocationID", r.s("UserLocationID")));
	}

	private Rec place(String pid) {
		Rec l = s.find("location", "PID", pid);
		if (l == null || l.l("PID") <= 0)
			throw new Fault(1, "No such place");
		return l;
	}

	private Rec promo(Call c, String key) {
		return need(s.find("promo", "PromoID", c.p(key)));
	}

	private Rec ugc(Call c, String key) {
		return need(s.find("ugc", "UGCID", c.p(key)));
	}

	private static Rec need(Rec r) {
		if (r == null)
			throw new Fault(1, "Not found");
		return r;
	}

	private static Rec first(List<Rec> rs, Predicate<Rec> p) {
		for (Rec r : rs)
			if (p.test(r))
				return r;
		return null;
	}

	private static Rec copy(Rec r) {
		Rec v = new Rec();
		v.putAll(r);
		return v;
	}

	private static void inc(Rec r, String field) {
		r.set(field, r.i(field) + 1);
	}

	private static List<String> split(String v, String sep) {
		List<String> out = new ArrayList<>();
		for (String p : v.split(sep))
			if (!p.trim().isEmpty())
				out.add(p.trim());
		return out;
	}

	/** The items in [TakeFrom, TakeTo). */
	private static <T> List<T> page(Call c, List<T> l) {
		int from = Math.min(l.size(), Math.max(0, c.p("TakeFrom").isEmpty() ? 0 : Integer.parseInt(c.p("TakeFrom"))));
		int to = c.p("TakeTo").isEmpty() ? l.size() : Math.max(from, Math.min(l.size(), Integer.parseInt(c.p("TakeTo"))));
		return new ArrayList<>(l.subList(from, to));
	}

	private static boolean more(Call c, List<?> l) {
		return !c.p("TakeTo").isEmpty() && Integer.parseInt(c.p("TakeTo")) < l.size();
	}
}
