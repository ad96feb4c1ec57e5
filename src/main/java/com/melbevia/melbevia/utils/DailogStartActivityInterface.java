/*
 * Callback dialogs call on success; those here pass error 0.
 */
package com.melbevia.melbevia.utils;

import android.app.Dialog;

public interface DailogStartActivityInterface {
	
	public void DialogCompletedSuccessfuly(Dialog dialog, int error);

}
