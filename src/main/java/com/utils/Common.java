/*
 * Gathers static helpers for the app's activities: device and app identity, user-facing messages
 * and server error dialogs, passing data-model objects between activities through intent extras,
 * text formatting and validation, API-level shims and system notifications. The intent helpers
 * work in pairs. Each setIntentParams overload writes only ids and names, under keys that end in
 * an appendix. The matching getIntent* method turns those ids back into live objects held by
 * DataService and its data managers. A read succeeds only while those managers still hold the
 * objects, and only when the writer and the reader use the same appendix.
 */
package com.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Patterns;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.myshooger.AccountActivity;
import com.melbevia.melbevia.activity.myshooger.PaymentInfoActivity;
import com.melbevia.melbevia.activity.other.SplashActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.CategoryFull;
import com.melbevia.melbevia.datamodel.DataManagment.BaseDataManager;
import com.melbevia.melbevia.datamodel.DataManagment.MyPeopleDataMngr;
import com.melbevia.melbevia.datamodel.DataManagment.PurchasedPDataMngr;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.PromoFull;
import com.melbevia.melbevia.datamodel.PromoPurchaseExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.datamodel.UserExt;

import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers. Many depend on MelbeviaApplication's front activity and the DataService
 * singleton, and quietly do nothing when the front activity is absent.
 */
public class Common implements IConst {

	/**
	 * Log tag passed to MyLog by the YouTube and Play Services helpers.
	 */
	private static final String TAG = "Common";

	public static int getSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Returns the installed versionName of the app's own package, or "<Unknown>" when the package
	 * manager cannot find it.
	 */
	public static String getAppVersion(Activity activity) {
		String versionName = "<Unknown>";

		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(activity.getApplication().getPackageName(), 128);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException ex) {
		}
		return versionName;

	}

	/**
	 * Returns the label the package manager reports for the app. It keeps "Melbevia" when the
	 * lookup fails or yields no ApplicationInfo.
	 */
	public static String getAppName(Activity activity) {
		String applicationName = "Melbevia";
		try {
			PackageManager pm = activity.getPackageManager();
			String packageName = activity.getApplication().getPackageName();
			ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
			if (ai != null)
				applicationName = (String) pm.getApplicationLabel(ai);
		} catch (PackageManager.NameNotFoundException ex) {
		}
		return applicationName;
	}

	/**
	 * Builds a device identifier from the telephony device id when one is available, otherwise
	 * from ANDROID_ID, otherwise from a random UUID. It returns "" when no activity is known.
	 * Every non-empty result is a decimal hashCode string, never the raw identifier.
	 */
	public static String getDeviceID() {
		Activity frontActivity = MelbeviaApplication.getFrontOrLastActivity();
		if (frontActivity != null) {
			String deviceIDString;
			TelephonyManager tm = (TelephonyManager) frontActivity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && tm.getDeviceId() != null && tm.getDeviceId().length() > 0) {
				// The telephony id is hashed twice: its hashCode becomes a decimal string, and the
				// next line hashes that string again. The same device id therefore always yields
				// the same result.
				deviceIDString = String.valueOf(tm.getDeviceId().hashCode());
				return String.valueOf(deviceIDString.hashCode());
			} else {
				deviceIDString = android.provider.Settings.Secure.getString(frontActivity.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				// known faulty ANDROID_ID shared by many devices
				if (deviceIDString == null || deviceIDString.length() <= 0 || deviceIDString.equals("9774d56d682e549c")) {
					// This fallback is generated anew on each call, so on such devices each call
					// returns a different id.
					deviceIDString = UUID.randomUUID().toString();
				}
				return String.valueOf(deviceIDString.hashCode());
			}
		} else
			return "";
	}

	/**
	 * The one setting of the servers' address: with the system property "melbevia.server" set
	 * (for example "http://127.0.0.1:8080"), the scheme and host of the given default URL are
	 * replaced by it; otherwise the default stays.
	 */
	public static String serverURL(String defaultURL) {
		// The search for '/' starts at index 8, which skips the two slashes after the scheme and
		// finds the first slash of the path; everything from there on is kept. For a default whose
		// path is "/svc/login", the result is the property's value followed by "/svc/login". If
		// the default has no slash beyond index 8, indexOf returns -1 and substring throws.
		String server = System.getProperty("melbevia.server");
		return server == null ? defaultURL : server + defaultURL.substring(defaultURL.indexOf('/', 8));
	}

	public static String getTwitterCallbackURL() {
		return "melbevia://twitt";
	}

	/**
	 * Joins the title, category name, address and short URL with ", ". Each of the first three is
	 * cut to 30, 35 and 22 characters respectively, ellipsis included, so a 40-character title
	 * becomes its first 27 characters plus "...". A null part is left out along with its
	 * separator, but an empty non-null part still adds ", ". For example, title "" and catName
	 * "Cafe" with the rest null give ", Cafe, ".
	 */
	public static String getTweetText(String title, String catName, String address, String shortURL) {
		String TweetText = "";

		if (title != null && title.length() > 30)
			TweetText += title.substring(0, 27) + "...";
		else
			TweetText += (title != null) ? title : "";

		TweetText += (title != null) ? ", " : "";

		if (catName != null && catName.length() > 35)
			TweetText += catName.substring(0, 32) + "...";
		else
			TweetText += (catName != null) ? catName : "";

		TweetText += (catName != null) ? ", " : "";

		if (address != null && address.length() > 22)
			TweetText += address.substring(0, 19) + "...";
		else
			TweetText += (address != null) ? address : "";

		TweetText += (address != null) ? ", " : "";

		TweetText += (shortURL != null) ? shortURL : "";

		return TweetText;
	}

	public static void setButtonPressedEffect(View button) {
		setButtonPressedEffect(button, 0x50000000); // semi-transparent black
	}

	/**
	 * Tints the view's background while a finger is down and clears the tint on release or cancel.
	 * The view must have a background drawable, since getBackground() is used without a null
	 * check.
	 */
	public static void setButtonPressedEffect(View button, final int color) {
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					v.invalidate();
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					v.getBackground().clearColorFilter();
					v.invalidate();
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own press and click
				// handling still runs after the tint is applied.
				return false;
			}
		});
	}

	/**
	 * Divides by miles per kilometre, so 1 mi gives about 1.609 km; kmToMi below is its inverse.
	 */
	public static double miToKm(double mi) {
		return mi / 0.621371192;
	}

	public static double kmToMi(double km) {
		return km * 0.621371192;
	}
	
	// show Message or Toast
	public static void showMessage(String message) { 
		// Null or empty text is dropped before it reaches MelbeviaApplication.
		if(message==null || message.length()==0)
			return;
		
		MelbeviaApplication.showMessage(message);		
	}
	
	/**
	 * Resolves the string through DataService's context; if that context is not set, nothing is
	 * shown.
	 */
	public static void showMessage(int resID) { 
		Context ctx = DataService.getContext();
		if(ctx!=null)
			showMessage(ctx.getString(resID));
	}

	public static void showSoapError(int soapErrorCode) {
		showSoapError(soapErrorCode, null);
	}

	/**
	 * Picks the message text in this order: the text DataService maps to the code, then the
	 * caller's erroText, then the generic message for R.string.Error_1. First-name and
	 * payment-failure codes get a two-button dialog on the front activity. Every other code, and
	 * those same codes when no activity is in front, end as a plain message through showMessage.
	 */
	public static void showSoapError(final int errorCode, String erroText) {
		final Activity frontActivity = MelbeviaApplication.getFrontOrLastActivity();

		String errMsg = DataService.sharedManager().getErrorMessage(errorCode);
		if (errMsg == null || errMsg.length() <= 0) {
			if(erroText != null && erroText.length() > 0)
				errMsg = erroText;
			else
				errMsg = DataService.sharedManager().getErrorMessage(R.string.Error_1);
		}
		// k_invalidCredentials signs the user out even when no activity is in front.
		if (errorCode == k_invalidCredentials) // log out
		{
			DataService.sharedManager().userAccount.loginDenied();
		}

		if (frontActivity != null) {
			String phrase;

			// For account-link conflicts, the first "%@" placeholder is replaced by the linked
			// email in parentheses, and the message then falls through to showMessage.
			if (errorCode == k_fbAccountLinksToAnotherUser) {
				phrase = "(" + DataService.sharedManager().userAccount.fbEmail + ")";
				errMsg = errMsg.replaceFirst("%@", phrase);
			} else if (errorCode == k_twAccountLinksToAnotherUser) {
				phrase = "(" + DataService.sharedManager().userAccount.twitterEmail + ")";
				errMsg = errMsg.replaceFirst("%@", phrase);
			} else if (errorCode == k_missingUserFirstNameAddComment || errorCode == k_missingUserFirstNameNewFind || errorCode == k_paymentTransactionFailedInvalidNumber || errorCode == k_paymentTransactionFailedExpired || errorCode == k_paymentTransactionFailedDeclined || errorCode == k_paymentTransactionFailedAVSMismatch || errorCode == k_paymentTransactionFailedInvalidCVV) {
				AlertDialog.Builder builder = new AlertDialog.Builder(frontActivity);
				String negativeBtnTitle = DataService.getContext().getString(R.string.no_cap), positiveBtnTitle = DataService.getContext().getString(R.string.yes_cap);
				// Payment failures relabel the buttons Cancel and Payment info; the first-name
				// codes keep No and Yes.
				if (errorCode == k_paymentTransactionFailedInvalidNumber || errorCode == k_paymentTransactionFailedExpired || errorCode == k_paymentTransactionFailedDeclined || errorCode == k_paymentTransactionFailedAVSMismatch || errorCode == k_paymentTransactionFailedInvalidCVV) {
					negativeBtnTitle = DataService.getContext().getString(R.string.cancel);
					positiveBtnTitle = DataService.getContext().getString(R.string.payment_info);
				}
				builder.setMessage(errMsg).setNegativeButton(negativeBtnTitle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

						// Each of the two first-name codes shows its own hint string on decline;
						// declining a payment prompt only closes the dialog.
						if (errorCode == k_missingUserFirstNameNewFind) {
							Common.showMessage(R.string.no_first_name_add_tip1);
						} else if (errorCode == k_missingUserFirstNameAddComment) {
							Common.showMessage(R.string.no_first_name_add_review1);
						} else if (errorCode == k_paymentTransactionFailedInvalidNumber || errorCode == k_paymentTransactionFailedExpired || errorCode == k_paymentTransactionFailedDeclined || errorCode == k_paymentTransactionFailedAVSMismatch) {
						}
					}
				}).setPositiveButton(positiveBtnTitle, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						if (errorCode == k_missingUserFirstNameAddComment || errorCode == k_missingUserFirstNameNewFind) {
							// coming_from records which code caused the prompt: 2 for
							// k_missingUserFirstNameNewFind and 3 for
							// k_missingUserFirstNameAddComment.
							Intent i = new Intent(frontActivity, AccountActivity.class);
							if (errorCode == k_missingUserFirstNameNewFind)
								i.putExtra("coming_from", 2);
							else if (errorCode == k_missingUserFirstNameAddComment)
								i.putExtra("coming_from", 3);
							// REQUEST_FIRST_NAME and REQUEST_CREDIT_CARD come back to frontActivity's
							// onActivityResult. Those handlers must keep using these codes.
							frontActivity.startActivityForResult(i, REQUEST_FIRST_NAME);
						} else if (errorCode == k_paymentTransactionFailedInvalidNumber || errorCode == k_paymentTransactionFailedExpired || errorCode == k_paymentTransactionFailedDeclined || errorCode == k_paymentTransactionFailedAVSMismatch || errorCode == k_paymentTransactionFailedInvalidCVV) {
							Intent i = new Intent(frontActivity, PaymentInfoActivity.class);
							i.putExtra("coming_from", 2);
							frontActivity.startActivityForResult(i, REQUEST_CREDIT_CARD);
						}
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				// The message view is looked up after show() because the dialog builds its content
				// views then, so centering the text has to follow the show call.
				TextView messageText = (TextView) alert.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);
				// Returning here stops the dialog codes from also producing the plain message
				// below.
				return;
			}
		}

		showMessage(errMsg);
	}

	/**
	 * Places the toast with the given gravity and also centers its text lines; lenght is passed
	 * through as the Toast duration. If the text view lookup finds nothing, only the position is
	 * set.
	 */
	public static void showCenteredToast(Activity activity, String text, int lenght, int gravity) {
		Toast toast = Toast.makeText(activity, text, lenght);
		toast.setGravity(gravity, 0, 0);
		TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
		if (v != null)
			v.setGravity(Gravity.CENTER);
		toast.show();
	}

	/**
	 * Uses the front or last activity and shows nothing when there is none.
	 */
	public static void showCenteredToast(String text, int lenght, int gravity) {
		Activity frontActivity = MelbeviaApplication.getFrontOrLastActivity();
		if (frontActivity != null)
			showCenteredToast(frontActivity, text, lenght, gravity);
	}

	/**
	 * Resource-id variant; unlike the String overload, it ignores a null activity instead of
	 * passing it to Toast.makeText.
	 */
	public static void showCenteredToast(Activity activity, int textID, int lenght, int gravity) {
		if (activity != null) {
			Toast toast = Toast.makeText(activity, textID, lenght);
			toast.setGravity(gravity, 0, 0);
			TextView v = (TextView) toast.getView().findViewById(android.R.id.message);
			if (v != null)
				v.setGravity(Gravity.CENTER);
			toast.show();
		}
	}

	public static void showCenteredToast(int textID, int lenght, int gravity) {
		Activity frontActivity = MelbeviaApplication.getFrontOrLastActivity();

		if (frontActivity != null)
			showCenteredToast(frontActivity, textID, lenght, gravity);

	}

	public static void setIntentParams(Intent i, Intent prev, CategoryFull cat) {
		setIntentParams(i, prev, cat, "");
	}

	/**
	 * Stores the category as its data manager id, name and id, which getIntentCategory later
	 * matches against that manager's categories. The added-places category is in no manager's
	 * list, so its owning user, read from prev, is copied too. getIntentCategory then resolves
	 * that category as the user's addedPlacesCat.
	 */
	public static void setIntentParams(Intent i, Intent prev, CategoryFull cat, String appendix) {
		i.putExtra("data_manager_id_" + appendix, cat.browseManager().managerID);
		i.putExtra("category_name_" + appendix, cat.Name_);
		i.putExtra("category_id_" + appendix, cat.CategoryID_);

		// in case of TheAddedPlacesFakeCategory
		if (cat.Name_.equals(k_addedPlacesCatName) && prev != null) {
			UserExt user = getIntentUser(prev, appendix);
			if (user != null)
				setIntentParams(i, prev, user, appendix);
		}
	}

	public static void setIntentParams(Intent i, Intent prev, LocationFull loc) {
		setIntentParams(i, prev, loc, "");
	}

	public static void setIntentParams(Intent i, Intent prev, LocationFull loc, String appendix) {
		// The QR-code and free-text locations are shared objects on DataService, recognised here
		// by reference. For them only a flag is written, without the appendix, and
		// getIntentLocation hands back the same object.
		if (loc == DataService.sharedManager().locationFromQRCode)
			i.putExtra("locationFromQRCode", true);
		else if (loc == DataService.sharedManager().locationFromText)
			i.putExtra("locationFromText", true);
		else {
			// The owning category is written first, because a location is later found through that
			// category's getAdvertiserWithID.
			setIntentParams(i, prev, loc.myCategory, appendix);
			// databaseType 0 stores UserLocationID_, and any other type stores PID_ turned into a
			// String. getIntentLocation reads both with getStringExtra, so both ids must go in as
			// strings.
			if (loc.databaseType == 0)
				i.putExtra("location_id_" + appendix, loc.commonLocation.UserLocationID_);
			else
				i.putExtra("location_pid_" + appendix, loc.commonLocation.PID_ + "");
		}
	}

	public static void setIntentParams(Intent i, Intent prev, PromoFull promo) {
		setIntentParams(i, prev, promo, "");
	}

	/**
	 * A promo at an ordinary location writes that location, which writes its category and data
	 * manager. With appendix "" one call fills data_manager_id_, category_name_, category_id_,
	 * location_id_ or location_pid_, and promo_id_. getIntentPromo reads promo_id_ with
	 * getLongExtra, so PromoID_ must be written as a long for the lookup to match.
	 */
	public static void setIntentParams(Intent i, Intent prev, PromoFull promo, String appendix) {
		if (promo == DataService.sharedManager().promoFromQRCode)
			i.putExtra("promoFromQRCode", true);
		else if (promo == DataService.sharedManager().promoFromText)
			i.putExtra("promoFromText", true);
		else {
			setIntentParams(i, prev, promo.ownLocation, appendix);
			i.putExtra("promo_id_" + appendix, promo.commonPromo.PromoID_);
		}
	}

	public static void setIntentParams(Intent i, Intent prev, PromoPurchaseExt promoPurchase, int dmId) {
		setIntentParams(i, prev, promoPurchase, dmId, "");
	}

	/**
	 * A purchase is stored only as its id plus the id of the data manager that holds it.
	 * getIntentPromoPurchase accepts it only when that manager is a PurchasedPDataMngr.
	 */
	public static void setIntentParams(Intent i, Intent prev, PromoPurchaseExt promoPurchase, int dmId, String appendix) {
		i.putExtra("promo_purchase_id_" + appendix, promoPurchase.PromoPurchaseID_);
		i.putExtra("data_manager_id_" + appendix, dmId);
	}

	public static void setIntentParams(Intent i, Intent prev, UgcFull ugc) {
		setIntentParams(i, prev, ugc, "");
	}

	/**
	 * Works like the promo overload: the free-text UGC object is flagged by reference, and any
	 * other UGC writes its location and then ugc_id_, which is read back as a long.
	 */
	public static void setIntentParams(Intent i, Intent prev, UgcFull ugc, String appendix) {
		if (ugc == DataService.sharedManager().ugcFromText)
			i.putExtra("ugcFromText", true);
		else {
			setIntentParams(i, prev, ugc.ownLocation, appendix);
			i.putExtra("ugc_id_" + appendix, ugc.commonUgc.UGCID_);
		}
	}

	public static void setIntentParams(Intent i, Intent prev, UserExt user) {
		setIntentParams(i, prev, user, "");
	}

	/**
	 * Prev may carry a location for this user under the appendix "user_container_loc_" plus the
	 * user id. If it does, that location is copied forward, so getIntentUser in the next activity
	 * can still find the user among the location's ugcAuthors.
	 */
	public static void setIntentParams(Intent i, Intent prev, UserExt user, String appendix) {
		i.putExtra("user_id_" + appendix, user.UserID_);
		if (prev != null) {
			LocationFull loc = getIntentLocation(prev, "user_container_loc_" + user.UserID_);
			if (loc != null)
				setIntentParams(i, prev, user, loc, appendix);
		}
	}

	public static void setIntentParams(Intent i, Intent prev, UserExt user, LocationFull loc) {
		setIntentParams(i, prev, user, loc, "");
	}

	/**
	 * The container location is written under an appendix built from the user id, not the caller's
	 * appendix, so each user in an intent has its own location keys. getIntentUser derives the
	 * same appendix to read them.
	 */
	public static void setIntentParams(Intent i, Intent prev, UserExt user, LocationFull loc, String appendix) {
		i.putExtra("user_id_" + appendix, user.UserID_);
		if (loc != null)
			setIntentParams(i, prev, loc, "user_container_loc_" + user.UserID_);
	}

	public static void setIntentParams(Intent i, Intent prev, UserExt user, int managerID) {
		setIntentParams(i, prev, user, managerID, "");
	}

	/**
	 * Records which user list holds the user; getIntentUser recognises only k_expertsDataManager
	 * and k_searchFriendsDataManager here.
	 */
	public static void setIntentParams(Intent i, Intent prev, UserExt user, int managerID, String appendix) {
		i.putExtra("user_id_" + appendix, user.UserID_);
		i.putExtra("users_manager_type_" + appendix, managerID);
	}

	public static BaseDataManager getIntentDataManager(Intent i) {
		return getIntentDataManager(i, "");
	}

	/**
	 * -1 marks an absent id; any other value is used as the key into DataService's
	 * allDataManagers.
	 */
	public static BaseDataManager getIntentDataManager(Intent i, String appendix) {
		int dm_id = i.getIntExtra("data_manager_id_" + appendix, -1);
		if (dm_id == -1)
			return null;
		BaseDataManager dm = DataService.sharedManager().allDataManagers.get(dm_id);
		return dm;
	}

	public static CategoryFull getIntentCategory(Intent i) {
		return getIntentCategory(i, "");
	}

	/**
	 * Returns null if the name, the id or the manager is missing. The manager's searchResultCat is
	 * checked first, then its categories list, matching both name and id. The added-places
	 * category is found through the intent's user instead of the list.
	 */
	public static CategoryFull getIntentCategory(Intent i, String appendix) {
		String category_name = i.getStringExtra("category_name_" + appendix);
		if (category_name == null)
			return null;

		int category_id = i.getIntExtra("category_id_" + appendix, -1);
		if (category_id == -1)
			return null;

		BaseDataManager dm = getIntentDataManager(i, appendix);
		if (dm == null)
			return null;

		if (dm.searchResultCat.Name_.equals(category_name) && (dm.searchResultCat.CategoryID_ == category_id))
			return dm.searchResultCat;

		if (!category_name.equals(k_addedPlacesCatName)) {
			for (CategoryFull cat : dm.categories) {
				if (cat.Name_.equals(category_name) && (cat.CategoryID_ == category_id))
					return cat;
			}
		} else {
			UserExt user = getIntentUser(i, appendix);
			if (user != null)
				return user.addedPlacesCat;
		}

		return null;
	}

	public static LocationFull getIntentLocation(Intent i) {
		return getIntentLocation(i, "");
	}

	/**
	 * The flags for the two shared locations take precedence over any ids; without them the
	 * location is resolved through the intent's own category.
	 */
	public static LocationFull getIntentLocation(Intent i, String appendix) {
		if (i.hasExtra("locationFromQRCode"))
			return DataService.sharedManager().locationFromQRCode;

		if (i.hasExtra("locationFromText"))
			return DataService.sharedManager().locationFromText;

		return getIntentLocation(i, null, appendix);
	}

	public static LocationFull getIntentLocation(Intent i, UserExt user) {
		return getIntentLocation(i, user, "");
	}

	/**
	 * location_id_ wins over location_pid_ when both are present. Given a user, the search covers
	 * only that user's addedPlacesCat, and any category in the intent is ignored. Otherwise the
	 * category is read under the same appendix, so a location is found only if its category keys
	 * were written alongside it.
	 */
	public static LocationFull getIntentLocation(Intent i, UserExt user, String appendix) {
		String location_id = null;

		if (i.hasExtra("location_id_" + appendix))
			location_id = i.getStringExtra("location_id_" + appendix);
		else if (i.hasExtra("location_pid_" + appendix))
			location_id = i.getStringExtra("location_pid_" + appendix);

		if (location_id != null) {
			CategoryFull cat;
			if (user != null)
				cat = user.addedPlacesCat;
			else
				cat = getIntentCategory(i, appendix);
			if (cat != null)
				return cat.getAdvertiserWithID(location_id);
		}
		return null;
	}

	public static PromoFull getIntentPromo(Intent i) {
		return getIntentPromo(i, "");
	}

	/**
	 * Checks the flags first, then resolves promo_id_ within the location stored under the same
	 * appendix; -1 means no id was written.
	 */
	public static PromoFull getIntentPromo(Intent i, String appendix) {
		if (i.hasExtra("promoFromQRCode"))
			return DataService.sharedManager().promoFromQRCode;

		if (i.hasExtra("promoFromText"))
			return DataService.sharedManager().promoFromText;

		long promo_id = i.getLongExtra("promo_id_" + appendix, -1);
		if (promo_id != -1) {
			LocationFull loc = getIntentLocation(i, appendix);
			if (loc != null)
				return loc.getPromoWithID(promo_id);
		}
		return null;
	}

	public static PromoPurchaseExt getIntentPromoPurchase(Intent i) {
		return getIntentPromoPurchase(i, "");
	}

	/**
	 * The manager keys purchases by String, so the int id is turned into a String before the
	 * lookup.
	 */
	public static PromoPurchaseExt getIntentPromoPurchase(Intent i, String appendix) {
		int promo_purchase_id = i.getIntExtra("promo_purchase_id_" + appendix, -1);
		if (promo_purchase_id != -1) {
			BaseDataManager dm = getIntentDataManager(i, appendix);
			if (dm != null) {
				if (dm instanceof PurchasedPDataMngr) {
					return ((PurchasedPDataMngr) dm).purchasedPromos.get(promo_purchase_id + "");
				}
			}
		}
		return null;
	}

	public static UgcFull getIntentUgc(Intent i) {
		return getIntentUgc(i, "");
	}

	/**
	 * Same order as getIntentPromo: the free-text flag first, then ugc_id_ looked up in the
	 * location under the same appendix.
	 */
	public static UgcFull getIntentUgc(Intent i, String appendix) {
		if (i.hasExtra("ugcFromText"))
			return DataService.sharedManager().ugcFromText;

		long ugc_id = i.getLongExtra("ugc_id_" + appendix, -1);
		if (ugc_id != -1) {
			LocationFull loc = getIntentLocation(i, appendix);
			if (loc != null)
				return loc.getUGCWithID(ugc_id);
		}
		return null;
	}

	public static UserExt getIntentUser(Intent i) {
		return getIntentUser(i, "");
	}

	/**
	 * Looks in the user's container location first. Without one, it uses the manager type if
	 * present, then the signed-in user's own account by a case-insensitive id match. Failing both,
	 * it uses MyPeople's request or regular author map, depending on the fromRequests extra. A
	 * manager type other than the two known ones leaves the result null.
	 */
	public static UserExt getIntentUser(Intent i, String appendix) {
		String user_id = i.getStringExtra("user_id_" + appendix);
		if (user_id == null)
			return null;

		UserExt user = null;

		LocationFull loc = getIntentLocation(i, "user_container_loc_" + user_id);
		if (loc != null) {
			user = loc.ugcAuthors.get(user_id);
		} else {
			MyPeopleDataMngr dm = DataService.sharedManager().myPeopleDataMngr;
			if (i.hasExtra("users_manager_type_" + appendix)) {
				int managerID = i.getIntExtra("users_manager_type_" + appendix, -1);
				if (managerID == k_expertsDataManager)
					user = dm.expertsDataMngr.users.get(user_id);
				else if (managerID == k_searchFriendsDataManager)
					user = dm.searchFriendsDataMngr.users.get(user_id);
			} else {
				if (user_id.equalsIgnoreCase(DataService.sharedManager().userAccount.ownUserExt.UserID_)) {
					user = DataService.sharedManager().userAccount.ownUserExt;
				} else {
					boolean fromRequests = i.getBooleanExtra("fromRequests", false);
					if (fromRequests)
						user = dm.myPeopleRequestsUGCAuthors.get(user_id);
					else
						user = dm.myPeopleUGCAuthors.get(user_id);
				}
			}
		}
		return user;
	}

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
	 * pixel for positive values. At density 1.5, 10 dip gives 15.5 and then 15, while 11 dip gives
	 * 17.
	 */
	public static int convertDipToPixels(Context ctx, float dip) {
		final float scale = ctx.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * Posts to the UI thread, so it can be called from any thread. It hides the keyboard only if
	 * some view in the activity has focus.
	 */
	public static void hideKeyboard(final Activity activity) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					View v = activity.getCurrentFocus();
					if (imm != null && v != null)
						imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				}
			});
		}
	}

	/**
	 * A dialog has its own window and focus, so when one is given, its focused view supplies the
	 * window token instead of the activity's.
	 */
	public static void hideKeyboard(final Activity activity, final Dialog dialog) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

					View focusedView;
					if (dialog != null) {
						focusedView = dialog.getCurrentFocus();
					} else
						focusedView = activity.getCurrentFocus();
					if (imm != null && focusedView != null)
						imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
				}
			});
		}
	}

	/**
	 * Maps 0 (Sunday) through 6 (Saturday) to a string resource id. Any other value returns -1,
	 * which callers must check before calling getString.
	 */
	public static int getWeekDayName(int weekDay) {
		int weekDayStr = -1;
		// weekDay between 0 and 6
		switch (weekDay) {
		case 0:
			weekDayStr = R.string.Sunday;
			break;
		case 1:
			weekDayStr = R.string.Monday;
			break;
		case 2:
			weekDayStr = R.string.Tuesday;
			break;
		case 3:
			weekDayStr = R.string.Wednesday;
			break;
		case 4:
			weekDayStr = R.string.Thursday;
			break;
		case 5:
			weekDayStr = R.string.Friday;
			break;
		case 6:
			weekDayStr = R.string.Saturday;
			break;
		}

		return weekDayStr;
	}

	/**
	 * Maps 1 to 11 to language name resources; 0 and anything above 11 return -1.
	 */
	public static int getLanguageName(int index) {
		int langStr = -1;

		switch (index) {
		case 1:
			langStr = R.string.English;
			break;
		case 2:
			langStr = R.string.Spanish;
			break;
		case 3:
			langStr = R.string.French;
			break;
		case 4:
			langStr = R.string.German;
			break;
		case 5:
			langStr = R.string.Chinese;
			break;
		case 6:
			langStr = R.string.Korean;
			break;
		case 7:
			langStr = R.string.Japanese;
			break;
		case 8:
			langStr = R.string.Italian;
			break;
		case 9:
			langStr = R.string.Portugese;
			break;
		case 10:
			langStr = R.string.Russian;
			break;
		case 11:
			langStr = R.string.Arabic;
			break;
		}

		return langStr;
	}

	/**
	 * A null zip counts as valid. US entries may hold only digits and other countries letters or
	 * digits, both within getZipMaxLength, so "12345-6789" fails for "US" on the hyphen.
	 * selectedCountry must not be null.
	 */
	public static boolean checkIsZipValid(String zip, String selectedCountry) {
		boolean isUSselected = selectedCountry.equals("United States") || selectedCountry.equals("US");
		if (zip != null) {
			if (zip.length() > getZipMaxLength(selectedCountry))
				return false;
			for (int i = 0; i < zip.length(); i++) {
				char currentChar = zip.charAt(i);
				if ((isUSselected && !Character.isDigit(currentChar)) || (!isUSselected && !Character.isLetterOrDigit(currentChar)))
					return false;
			}
		}
		return true;
	}

	/**
	 * Only "United States" and "US" are treated as US, and the comparison is case-sensitive.
	 */
	public static int getZipMaxLength(String countryStr) {
		boolean isUSselected = countryStr.equals("United States") || countryStr.equals("US");
		return isUSselected ? k_maxZIPLengthUS : k_maxZIPLengthNonUS;
	}
	
	/**
	 * Strips '+', parentheses, '_' and '-' (spaces stay) and reformats 10 digits, or 11 digits
	 * starting with 1, in the +1 pattern: "0123456789" becomes "+1 (012) 345-6789". Any other
	 * length, or 11 digits not starting with 1, returns the input unchanged, and null and "" come
	 * back as they are.
	 */
	public static String phoneNumberFormat(String phoneNumber)
	{
		String phone = phoneNumber;
		if (phone != null && phone.length() > 0) {
			String formattedNumber = phone.replaceAll("[+()_\\-]", "");
			if (formattedNumber.length() == 10 || formattedNumber.length() == 11) {
				if (formattedNumber.length() == 10) {
					phone = "+1 (" + formattedNumber.substring(0, 3) + ") "
							+ formattedNumber.substring(3, 6) + "-"
							+ formattedNumber.substring(6);
				} else if (formattedNumber.length() == 11 && formattedNumber.startsWith("1")) {
					phone = "+" + formattedNumber.substring(0, 1) + " ("
							+ formattedNumber.substring(1, 4) + ") "
							+ formattedNumber.substring(4, 7) + "-"
							+ formattedNumber.substring(7);
				}
			}
		}

		return phone;
	}

	/**
	 * ACTION_CALL places the call directly rather than opening the dialer, which the system allows
	 * only with the call-phone permission. The call is reported to ClientAppsService after the
	 * activity is started.
	 */
	public static void CallLocation (final Activity a, final LocationFull advLocation)
	{
		Intent i = new Intent(Intent.ACTION_CALL);
		i.setData(Uri.parse("tel:" + advLocation.commonLocation.MobileNumber_));
		a.startActivity(i);

		ClientAppsService.CallLocation(advLocation);
	}

	public static boolean NavigateLocation (final Activity a, final LocationFull advLocation)
	{
		// A coordinate of exactly 0.0 is taken as unknown, and no navigation starts.
		if( advLocation.commonLocation.Latitude_==0.0 || advLocation.commonLocation.Longitude_==0.0)
			return false;
		
		String format_string = "http://maps.google.com/maps?f=d&saddr=%.6f,%.6f&daddr=%.6f, %.6f&hl=en";
		// Locale.US keeps '.' as the decimal separator; a comma-decimal locale would mix its
		// commas into the comma-separated coordinate pairs. The start point is the current
		// position held by Settings.
		String uriStr = String.format(Locale.US, format_string, Settings.getInstance().Latitude, Settings.getInstance().Longitude, advLocation.commonLocation.Latitude_, advLocation.commonLocation.Longitude_);
		Uri uri = Uri.parse(uriStr);
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		a.startActivity(i);

		ClientAppsService.NavigateLocation(advLocation);
		
		return true;
	}
	
	public static String GetYoutubeVideoID(String youtubeVideoURL) {
		if(youtubeVideoURL==null || youtubeVideoURL.length()<=0)
			return null;
		
		// The lookbehind matches just after any of youtu.be/, v/, u/<word>/, embed/ or watch?v=,
		// and the id runs until the next '#', '&' or '?'. A watch?v=abc123&t=5 link yields
		// "abc123". Only the first match is returned, and null when nothing matches.
		String pattern = "(?<=youtu.be\\/|v\\/|u\\/\\w\\/|embed\\/|watch\\?v=)[^#\\&\\?]*";

	    Pattern compiledPattern = Pattern.compile(pattern);
	    Matcher matcher = compiledPattern.matcher(youtubeVideoURL);

	    if(matcher.find()){
	        String s = matcher.group();
	        MyLog.d(false, TAG, "GetYoutubeVideoID from " + youtubeVideoURL + "  => " + (s!=null ? s : ""));
	        return s;
	    }
	    
	    return null;

	}

	/**
	 * Before Honeycomb, View.setAlpha does not exist, so a zero-length AlphaAnimation with
	 * fillAfter holds the view at that alpha.
	 */
	public static void setAlpha(View v, float alpha) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
			animation.setDuration(0);
			animation.setFillAfter(true);
			v.startAnimation(animation);
		} else {
			v.setAlpha(alpha);
		}
	}

	/**
	 * Reports the default display's width in pixels, using getSize from API 13 and the deprecated
	 * getWidth before it.
	 */
	public static int getScreenW(final Context context) {
		Point size = new Point();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int w;
		if (Build.VERSION.SDK_INT >= 13) {
			wm.getDefaultDisplay().getSize(size);
			w = size.x;
		} else {
			@SuppressWarnings("deprecation")
			Display d = wm.getDefaultDisplay();
			w = d.getWidth();
		}
		return w;
	}

	/**
	 * Height counterpart of getScreenW, with the same API-level switch.
	 */
	public static int getScreenH(final Context context) {
		Point size = new Point();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int h;
		if (Build.VERSION.SDK_INT >= 13) {
			wm.getDefaultDisplay().getSize(size);
			h = size.y;
		} else {
			@SuppressWarnings("deprecation")
			Display d = wm.getDefaultDisplay();
			h = d.getHeight();
		}
		return h;
	}

	/**
	 * Tapping the notification starts SplashActivity in a new task, with the message text and a
	 * started_from_notification flag. PID and UID extras from the incoming intent are copied as
	 * longs by parsing their string form, so a non-numeric value throws NumberFormatException. A
	 * negative bigIcon skips the large icon.
	 */
	public static void startNotification(final Context ctx, final Intent intent, final CharSequence title, final CharSequence message, final int bigIcon) {
		Intent notificationIntent = new Intent(ctx, SplashActivity.class);
		notificationIntent.putExtra("started_from_notification", true);
		notificationIntent.putExtra("notification_text", message.toString());
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		if (intent != null && intent.hasExtra("PID"))
			notificationIntent.putExtra("PID", Long.parseLong(intent.getExtras().get("PID").toString()));

		if (intent != null && intent.hasExtra("UID"))
			notificationIntent.putExtra("UID", Long.parseLong(intent.getExtras().get("UID").toString()));

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so a tap delivers the newest notification's data.
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.BigTextStyle bigTxtNoti = new NotificationCompat.BigTextStyle();
		bigTxtNoti.setBigContentTitle(title);
		bigTxtNoti.bigText(message);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ctx);
		mBuilder.setSmallIcon(R.drawable.notif_icon).setContentTitle(title).setContentText(message).setContentIntent(contentIntent).setAutoCancel(true).setStyle(bigTxtNoti);

		if (bigIcon >= 0)
			mBuilder.setLargeIcon(BitmapFactory.decodeResource(ctx.getResources(), bigIcon));

		Notification notification = mBuilder.build();
		notification.defaults |= Notification.DEFAULT_SOUND;

		NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id means each new notification replaces the one already shown instead of
		// stacking.
		notificationManager.notify(88301482, notification);
	}

	/**
	 * Before API 16 only the older-named removeGlobalOnLayoutListener exists; later levels use its
	 * replacement.
	 */
	@SuppressWarnings("deprecation")
	public static void removeGlobalLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
		if (Build.VERSION.SDK_INT < 16) {
			viewTreeObserver.removeGlobalOnLayoutListener(listener);
		} else {
			viewTreeObserver.removeOnGlobalLayoutListener(listener);
		}
	}
	
	/**
	 * From Lollipop on, a null theme is passed, which matches the older single-argument call.
	 */
	@SuppressWarnings("deprecation")
	public static Drawable getDrawable(Context context, int drawableRes) {
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
	    	return context.getResources().getDrawable(drawableRes);
	    } else {
	    	return context.getResources().getDrawable(drawableRes, null);
	    }
	}
	
	/**
	 * Same API-level switch as getDrawable, for color resources, with the theme-taking overload
	 * used from API 23.
	 */
	@SuppressWarnings("deprecation")
	public static ColorStateList getColorStateList(Context context, int colorRes) {
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	    	return context.getResources().getColorStateList(colorRes);
	    } else {
	    	return context.getResources().getColorStateList(colorRes, null);
	    }
	}
	
	@SuppressWarnings("deprecation")
	public static int getColor(Context context, int colorRes) {
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	    	return context.getResources().getColor(colorRes);
	    } else {
	    	return context.getResources().getColor(colorRes, null);
	    }
	}
	
	/**
	 * Returns the first Google account whose name looks like an email address, or "" when none
	 * matches or no account is visible.
	 */
	public static String getDeviceEmail(final Context context) {
	    AccountManager accountManager = AccountManager.get(context);
	    Account[] accounts = accountManager.getAccountsByType("com.google");
	    for (Account account : accounts) {
	        Pattern emailPattern = Patterns.EMAIL_ADDRESS;
	        if (emailPattern.matcher(account.name).matches()) {
	            return account.name;
	        }
	    }
	    return "";
	}
	
	/**
	 * Thin wrapper around the activity's managed dialogs; the first time an id is shown, the
	 * activity's onCreateDialog builds the dialog.
	 */
	public static void showDialog(final Activity activity, int id) {
	    activity.showDialog(id);
	}
	
	public static void removeDialog(final Activity activity, int id) {
	    activity.removeDialog(id);
	}
	
	/**
	 * Returns true only when Play Services is available. For a user-resolvable problem it shows
	 * Google's fix dialog, whose result comes back to the activity under
	 * PLAY_SERVICES_RESOLUTION_REQUEST. False is returned whether or not a dialog was shown.
	 */
	public static boolean checkPlayServices(final Activity activity) {
	    int googlePlayServicesResult = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
	    if (googlePlayServicesResult != ConnectionResult.SUCCESS) {
	    	MyLog.d(false, TAG, "No valid Google Play Services APK found.");
	        if (GoogleApiAvailability.getInstance().isUserResolvableError(googlePlayServicesResult)) {
	        	MyLog.d(false, TAG, "Trying to resolve Google Play Services APK problem.");
	        	GoogleApiAvailability.getInstance().getErrorDialog(activity, googlePlayServicesResult, PLAY_SERVICES_RESOLUTION_REQUEST).show();
	        } else
	        	MyLog.d(false, TAG, "This device is not supported.");
	        return false;
	    }
	    return true;
	}
}
