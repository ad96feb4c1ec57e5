package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.TwitterActivity;
import com.melbevia.melbevia.activity.other.TwitterWebActivity;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;

import standin.twitter.TwitterService;

/**
 * Twitter sign-in through TwitterWebActivity (request 17, answered by receivedRequestToken) and
 * the tweet. SetParams names the screen to tell and the text to tweet. The signed-in account is
 * kept in UserAccount's twitter fields, so a later tweet needs no new sign-in.
 */
public class TwitterHandler implements IConst {

	public interface TwitterUserActivityInterface {
		void TwitterLoggedInSuccessfuly();
	}

	private static TwitterUserActivityInterface s_activity;
	private static String s_tweetText;
	private static String s_requestToken;

	public static void SetParams(TwitterUserActivityInterface activity, String tweetText) {
		s_activity = activity;
		s_tweetText = tweetText;
	}

	/**
	 * Opens the authorization page; forceLogin (the social login) has the account typed afresh.
	 */
	public static void authenticate(boolean forceLogin) {
		s_requestToken = TwitterService.requestToken(Common.getTwitterCallbackURL());
		Activity activity = (Activity) s_activity;
		Intent intent = new Intent(activity, TwitterWebActivity.class);
		intent.putExtra("URL", TwitterService.authorizeURL(s_requestToken, forceLogin));
		activity.startActivityForResult(intent, REQUEST_TWITTER_OAUTH);
	}

	public static void receivedRequestToken(String oauthVerifier) {
		Bundle account = TwitterService.accessToken(s_requestToken, oauthVerifier);
		s_requestToken = null;
		if (account == null) {
			Common.showMessage(R.string.Error_1);
			return;
		}
		UserAccount user = DataService.sharedManager().userAccount;
		user.twitterAccessToken = account.getString("oauth_token");
		user.twitterAccessTokenSecret = account.getString("oauth_token_secret");
		user.twitterUserID = account.getString("user_id");
		user.twitterUserName = account.getString("screen_name");
		user.twitterEmail = account.getString("email");
		user.twitterFullName = account.getString("name");
		user.twitterDescription = account.getString("description");
		s_activity.TwitterLoggedInSuccessfuly();
	}

	/**
	 * Tweets at once with a stored account, otherwise after signing in.
	 */
	public static void tryToTweet() {
		if (DataService.sharedManager().userAccount.twitterAccessToken.length() > 0)
			Tweet(true);
		else
			authenticate(false);
	}

	/**
	 * A sent tweet is reported by the screen and closes it. A refused account is forgotten; with
	 * signInIfRefused the person signs in again, else the error is shown.
	 */
	public static void Tweet(boolean signInIfRefused) {
		UserAccount user = DataService.sharedManager().userAccount;
		if (TwitterService.updateStatus(user.twitterAccessToken, user.twitterAccessTokenSecret, s_tweetText) != null) {
			if (s_activity instanceof TwitterActivity)
				((TwitterActivity) s_activity).markTweetSent();
			((Activity) s_activity).finish();
		} else {
			user.twitterAccessToken = "";
			user.twitterAccessTokenSecret = "";
			if (signInIfRefused)
				authenticate(false);
			else
				Common.showMessage(R.string.Error_1);
		}
	}
}
