/*
 * Routes broadcasts received by the GCM library receiver to GCMIntentService by returning that
 * class's name.
 */
package com.melbevia.melbevia;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMMelbeviaBroadcastReceiver extends GCMBroadcastReceiver {
    @Override // com.google.android.gcm.GCMBroadcastReceiver
    protected String getGCMIntentServiceClassName(Context context) {
        return GCMIntentService.class.getName();
    }
}
