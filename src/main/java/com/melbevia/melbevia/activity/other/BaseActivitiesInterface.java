/*
 * Front-state query and loading-dialog show and hide, implemented by the base activities.
 */
package com.melbevia.melbevia.activity.other;

public interface BaseActivitiesInterface
{
	public boolean getIsInFront();
	
	public void showLoadingDialog(int messageID);
	public void hideLoadingDialog();
}
