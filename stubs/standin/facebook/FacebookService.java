// Stands in for Facebook's service behind its sign-in page, its user-data request and its share
// and invite dialogs. It keeps, in this process, the people signed in here by access token, and
// the posts and invitations sent with those tokens. An id is the same for the same email (or,
// without one, the same name).
package standin.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.UUID;

public class FacebookService {

	private static final ArrayList<Bundle> posts = new ArrayList<Bundle>();
	private static final ArrayList<Bundle> invitations = new ArrayList<Bundle>();

	private static final HashMap<String, Bundle> sUsers = new HashMap<String, Bundle>();

	/**
	 * Signs a person in and returns a new access token. The email is handed on only if the "email"
	 * permission was granted.
	 */
	public static String signIn(String email, String firstName, String lastName, String gender, Collection<String> granted) {
		String name = (firstName + " " + lastName).trim();
		Bundle user = new Bundle();
		user.putString("id", id(email.length() > 0 ? email : name));
		user.putString("email", granted.contains("email") ? email : "");
		user.putString("name", name);
		user.putString("first_name", firstName);
		user.putString("last_name", lastName);
		user.putString("gender", gender);
		String token = UUID.randomUUID().toString();
		sUsers.put(token, user);
		return token;
	}

	/**
	 * The signed-in person's data (id, email, name, first_name, last_name, gender), or null for a
	 * token this service did not issue.
	 */
	public static Bundle me(String token) {
		return token == null ? null : sUsers.get(token);
	}

	/**
	 * Posts a link with a message; returns {post_id}, or null when not signed in.
	 */
	public static Bundle post(String token, String link, String message) {
		Bundle user = me(token);
		if (user == null)
			return null;
		Bundle post = new Bundle();
		post.putString("post_id", user.getString("id") + "_" + (posts.size() + 1));
		post.putString("link", link);
		post.putString("message", message);
		posts.add(post);
		return post;
	}

	/**
	 * Invites the named friends; returns {request, to (their ids), names}, or null when not signed in.
	 */
	public static Bundle invite(String token, ArrayList<String> names) {
		Bundle user = me(token);
		if (user == null)
			return null;
		String[] ids = new String[names.size()];
		for (int i = 0; i < ids.length; i++)
			ids[i] = id(names.get(i));
		Bundle request = new Bundle();
		request.putString("request", user.getString("id") + "_r" + (invitations.size() + 1));
		request.putStringArray("to", ids);
		request.putStringArray("names", names.toArray(new String[0]));
		invitations.add(request);
		return request;
	}

	private static String id(String key) {
		return String.valueOf(key.trim().toLowerCase().hashCode() & 0x7fffffff);
	}
}
