/*
 * Receives GCM callbacks: saves the registration ID in the "gcmPref" shared preferences when
 * registration succeeds, and turns each incoming message that carries an "M" extra into a
 * notification whose text is parsed as HTML. Errors and unregistration are only logged.
 * getGCMRegistrationID reads the saved ID back, and it needs an activity from the application to
 * reach the preferences. An inner AsyncTask checks on a background thread whether the app's own
 * process has foreground importance, and isMelbeviaAppRunning blocks until that check returns.
 */
package com.melbevia.melbevia;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;

import com.google.android.gcm.GCMBaseIntentService;
import com.melbevia.melbevia.common.MelbeviaApplication;
import com.melbevia.utils.IConfig;
import com.utils.Common;
import com.utils.IConst;
import com.utils.MyLog;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class GCMIntentService extends GCMBaseIntentService implements IConfig, IConst {
    /**
     * Preferences file name used by both the save and the get methods; they must share it and
     * REGISTRATION_KEY to see the same value.
     */
    private static final String KEY = "gcmPref";
    private static final String REGISTRATION_KEY = "REGISTRATION_KEY";

    /**
     * Runs the foreground check off the calling thread; the caller reads the result through the
     * task's get().
     */
    class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {
        ForegroundCheckTask() {
        }

        @Override
        protected Boolean doInBackground(Context... params) {
            // Only the first context passed to execute is used.
            Context context = params[0].getApplicationContext();
            return Boolean.valueOf(isAppOnForeground(context));
        }

        private boolean isAppOnForeground(Context context) {
            // getRunningAppProcesses may return null, and then the app is reported as not in the
            // foreground.
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses == null) {
                return false;
            }
            String packageName = context.getPackageName();
            MyLog.e(false, "GCMBaseIntentService", "Going through active processes");
            // Entries are matched by process name against the package name; a match is logged even
            // when its importance is not foreground, and the loop continues.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)) {
                    MyLog.e(false, "GCMBaseIntentService", "Process found");
                    MyLog.e(false, "GCMBaseIntentService", "Importance is = " + appProcess.importance);
                    MyLog.e(false, "GCMBaseIntentService", "Importance reason code = " + appProcess.importanceReasonCode);
                    MyLog.e(false, "GCMBaseIntentService", "Importance lru = " + appProcess.lru);
                }
                // 100 is the foreground importance level
                if (appProcess.importance == 100 && appProcess.processName.equals(packageName)) {
                    MyLog.e(false, "GCMBaseIntentService", "Importance is forefround and app is running");
                    return true;
                }
            }
            // Reached when no process with this package name had foreground importance, including
            // when the list is empty.
            MyLog.e(false, "GCMBaseIntentService", "Active processes checked");
            return false;
        }
    }

    public GCMIntentService() {
        // The string given here is the sender ID the GCM base service registers with.
        super("YOUR_GCM_SENDER_ID");
    }

    @Override // com.google.android.gcm.GCMBaseIntentService
    protected void onError(Context context, String errorId) {
        MyLog.d(false, "GCMBaseIntentService", "onError : " + errorId);
    }

    @Override // com.google.android.gcm.GCMBaseIntentService
    protected void onMessage(Context context, Intent intent) {
        MyLog.v(false, "GCMBaseIntentService", "GCM: notification message!!!");
        MyLog.v(false, "GCMBaseIntentService", "GCM: intent params:" + intent.getExtras().toString());
        MyLog.v(false, "GCMBaseIntentService", "GCM: collapse key:" + intent.getExtras().getString("collapse_key"));
        // Messages without an "M" extra produce no notification, and their extras are only logged.
        if (intent.getExtras().containsKey("M")) {
            // The extra is turned into a string, trimmed and rendered with Html.fromHtml so markup
            // in the payload shows as styled text; for example, "<b>Hi</b> " becomes a bold "Hi".
            CharSequence text = ("" + intent.getExtras().get("M"));
            text = Html.fromHtml(text.toString().trim().toString());
            Common.startNotification(context, intent, "Melbevia notification", text, -1);
        }
    }

    @Override // com.google.android.gcm.GCMBaseIntentService
    protected void onRegistered(Context context, String regId) {
        MyLog.v(false, "GCMBaseIntentService", "GCM: registration SUCCESSFUL!!!");
        MyLog.v(false, "GCMBaseIntentService", "GCM: intent params:" + regId);
        saveGCMRegistrationID(context, regId);
    }

    @Override // com.google.android.gcm.GCMBaseIntentService
    protected void onUnregistered(Context context, String regId) {
        MyLog.v(false, "GCMBaseIntentService", "GCM: onUnregistered!!!");
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so the ID is stored before
     * onRegistered returns.
     */
    public static void saveGCMRegistrationID(Context context, String deviceId) {
        SharedPreferences gcmPref = context.getSharedPreferences(KEY, 0);
        SharedPreferences.Editor editor = gcmPref.edit();
        editor.putString(REGISTRATION_KEY, deviceId);
        editor.commit();
    }

    /**
     * Uses the front or last activity as the context, so it returns an empty string when there is
     * no such activity and also when no ID has been saved yet.
     */
    public static String getGCMRegistrationID() {
        Activity activity = MelbeviaApplication.getFrontOrLastActivity();
        if (activity != null) {
            return activity.getSharedPreferences(KEY, 0).getString(REGISTRATION_KEY, "");
        }
        return "";
    }

    private boolean isMelbeviaAppRunning(Context context) {
        boolean foreground = false;
        try {
            // execute().get() blocks this thread until the background check finishes; if it is
            // interrupted or fails, the stack trace is printed and false is returned.
            foreground = new ForegroundCheckTask().execute(context).get().booleanValue();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e2) {
            e2.printStackTrace();
        }
        return foreground;
    }
}
