// Stands in for Twitter's OAuth sign-in (its authorization page and site) and its status update.
package standin.twitter;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Twitter's side, in this process. The authorization page is a page of its own, given as a data:
 * URL for TwitterWebActivity to load: the person types the email of the account, its name and
 * description and presses "Authorize app"; the form sends them to the site (AUTHORIZE), which keeps
 * them for the request token and sends the browser on to the callback URL with oauth_token and, as
 * oauth_verifier, that email. The access token then names that account (same id for the same
 * email), with the name and description typed, and lets it post tweets.
 */
public class TwitterService {

	public static final ArrayList<String> tweets = new ArrayList<String>();

	/** Where the authorization page's form sends the browser; site answers it. */
	public static final String AUTHORIZE = "https://twitter.standin/oauth/authorize";

	private static final HashMap<String, String> sCallbacks = new HashMap<String, String>();
	private static final HashMap<String, Bundle> sTyped = new HashMap<String, Bundle>();
	private static final HashMap<String, Bundle> sAccounts = new HashMap<String, Bundle>();
	private static Bundle sLast = new Bundle();

	/**
	 * A new request token; after its page, the site sends the browser on to callbackURL.
	 */
	public static String requestToken(String callbackURL) {
		String token = UUID.randomUUID().toString();
		sCallbacks.put(token, callbackURL);
		return token;
	}

	/**
	 * The authorization page. Unless forceLogin, it offers the account authorized last.
	 */
	public static String authorizeURL(String requestToken, boolean forceLogin) {
		Bundle offered = forceLogin ? new Bundle() : sLast;
		String html = "<html><body><form method=\"get\" action=\"" + AUTHORIZE + "\">"
				+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + requestToken + "\">"
				+ field("Email of your Twitter account", "email", "email", offered) + field("Name", "text", "name", offered)
				+ field("Description", "text", "description", offered)
				+ "<input type=\"submit\" value=\"Authorize app\"></form></body></html>";
		return "data:text/html;base64," + Base64.encodeToString(html.getBytes(), Base64.NO_WRAP);
	}

	private static String field(String label, String type, String name, Bundle offered) {
		return "<p>" + label + "</p><input type=\"" + type + "\" name=\"" + name + "\" value=\"" + TextUtils.htmlEncode(offered.getString(name, "")) + "\">";
	}

	/**
	 * The site's answer to the address the browser goes to: for the authorization form's submission,
	 * the address it sends the browser on to; it keeps the name and description typed for the
	 * request token. Null for any other address.
	 */
	public static String site(String url) {
		if (!url.startsWith(AUTHORIZE + "?"))
			return null;
		Uri form = Uri.parse(url);
		String token = form.getQueryParameter("oauth_token");
		if (!sCallbacks.containsKey(token))
			return null;
		Bundle typed = new Bundle();
		for (String name : new String[] { "email", "name", "description" })
			typed.putString(name, form.getQueryParameter(name) == null ? "" : form.getQueryParameter(name).trim());
		sTyped.put(token, typed);
		return Uri.parse(sCallbacks.get(token)).buildUpon().appendQueryParameter("oauth_token", token)
				.appendQueryParameter("oauth_verifier", typed.getString("email")).build().toString();
	}

	/**
	 * Trades a request token this service issued, and its verifier, for the account: user_id,
	 * screen_name, email, name, description, oauth_token, oauth_token_secret. Null otherwise.
	 */
	public static Bundle accessToken(String requestToken, String verifier) {
		if (requestToken == null || sCallbacks.remove(requestToken) == null || verifier == null || verifier.trim().length() == 0)
			return null;
		String email = verifier.trim();
		Bundle typed = sTyped.remove(requestToken);
		Bundle account = new Bundle();
		account.putString("user_id", String.valueOf(email.toLowerCase().hashCode() & 0x7fffffff));
		account.putString("screen_name", email.split("@")[0]);
		account.putString("email", email);
		account.putString("name", typed == null ? "" : typed.getString("name"));
		account.putString("description", typed == null ? "" : typed.getString("description"));
		account.putString("oauth_token", UUID.randomUUID().toString());
		account.putString("oauth_token_secret", UUID.randomUUID().toString());
		sAccounts.put(account.getString("oauth_token"), account);
		sLast = account;
		return account;
	}

	/**
	 * Posts a tweet; returns its id, or null when the token and secret are not this service's.
	 */
	public static String updateStatus(String token, String tokenSecret, String status) {
		Bundle account = sAccounts.get(token);
		if (account == null || !account.getString("oauth_token_secret").equals(tokenSecret))
			return null;
		tweets.add(status);
		return account.getString("user_id") + "_" + tweets.size();
	}
}
