package standin.twitter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Stands in for Twitter's OAuth sign-in and its status update, in this process. The authorization
 * page is a page of its own, given as a data: URL for TwitterWebActivity to load: the person types
 * the email of the account and presses "Authorize app", and the form sends the browser to the
 * callback URL with oauth_token and, as oauth_verifier, that email. The access token then names
 * that account (same id for the same email) and lets it post tweets.
 */
public class TwitterService {

	public static final ArrayList<String> tweets = new ArrayList<String>();

	private static final HashMap<String, String> sCallbacks = new HashMap<String, String>();
	private static final HashMap<String, Bundle> sAccounts = new HashMap<String, Bundle>();
	private static String sLastEmail = "";

	/**
	 * A new request token; the page made for it sends the browser to callbackURL.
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
		String html = "<html><body><form method=\"get\" action=\"" + sCallbacks.get(requestToken) + "\">"
				+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + requestToken + "\">"
				+ "<p>Email of your Twitter account</p>"
				+ "<input type=\"email\" name=\"oauth_verifier\" value=\"" + (forceLogin ? "" : TextUtils.htmlEncode(sLastEmail)) + "\">"
				+ "<input type=\"submit\" value=\"Authorize app\"></form></body></html>";
		return "data:text/html;base64," + Base64.encodeToString(html.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * Trades a request token this service issued, and its verifier, for the account: user_id,
	 * screen_name, email, name, description, oauth_token, oauth_token_secret. Null otherwise.
	 */
	public static Bundle accessToken(String requestToken, String verifier) {
		if (requestToken == null || sCallbacks.remove(requestToken) == null || verifier == null || verifier.trim().length() == 0)
			return null;
		String email = verifier.trim();
		Bundle account = new Bundle();
		account.putString("user_id", String.valueOf(email.toLowerCase().hashCode() & 0x7fffffff));
		account.putString("screen_name", email.split("@")[0]);
		account.putString("email", email);
		account.putString("name", "");
		account.putString("description", "");
		account.putString("oauth_token", UUID.randomUUID().toString());
		account.putString("oauth_token_secret", UUID.randomUUID().toString());
		sAccounts.put(account.getString("oauth_token"), account);
		sLastEmail = email;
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
