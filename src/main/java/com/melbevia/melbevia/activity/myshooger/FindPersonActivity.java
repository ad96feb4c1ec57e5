/*
 * Screen where the user searches for people by text, gathers email addresses in an invite field
 * (typed or picked from the device contacts) and sends invitations, or starts a Facebook login
 * that then opens a dialog. A valid search term is placed on the shared search data manager before
 * the results screen is opened, and invitations go to ClientAppsService. The screen observes the
 * shared UserAccount, whose connection events drive the wait dialog and the clearing of the invite
 * field. The observer is added in onCreate and removed in onDestroy, and update ignores events
 * while the screen is not in front.
 */
package com.melbevia.melbevia.activity.myshooger;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.connection.clientappsservice.ClientAppsService;
import com.melbevia.melbevia.datamodel.DataService;
import com.melbevia.melbevia.datamodel.UserAccount;
import com.melbevia.melbevia.utils.StringUtils;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.FacebookManager.FacebookDialogInterface;
import com.utils.FacebookManager.FacebookInitInterface;
import com.utils.MyLog;

import java.util.HashMap;
import java.util.Observable;
import java.util.Set;

public class FindPersonActivity extends BaseActivity implements FacebookInitInterface,FacebookDialogInterface {
    EditText etInvite;
    EditText etSearch;
	UserAccount user;
    /**
     * Holds the raw invite text as last read by sendInvitation; reset to empty in onCreate.
     */
    String mEmail;
    String fbInviteRequestId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_people_find_person);
		
		// Registers with the shared account so update() receives its connection events; paired
		// with deleteObserver in onDestroy, since the account outlives this screen.
		user = DataService.sharedManager().userAccount;
		user.addObserver(this);
		
		TextView tv = (TextView)findViewById(R.id.header_text);
        tv.setText(getString(R.string.find_person_title));
        
        etInvite = (EditText)findViewById(R.id.find_person__invite_et);
        etSearch = (EditText)findViewById(R.id.find_person__search_et);
        
        // Pressing a keyboard action key or Enter in the search field runs the same search as the
        // search button.
        etSearch.setOnEditorActionListener(new OnEditorActionListener() { 
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
                boolean handled = false; 
                if (   actionId == EditorInfo.IME_ACTION_DONE 
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) 
                { 
                    // A hardware Enter sends both a down and an up event, so acting only on up (or
                    // when there is no event, as for IME actions) makes one press start one
                    // search; the down event is still reported as handled so it is consumed too.
                    if ((event == null) || (event.getAction() == KeyEvent.ACTION_UP))
                    {
                    	searchPerson(null);
                    }
                    handled = true; 
                } 
                return handled; 
            }
        });
        
        mEmail = "";
	}
	
	@Override
    protected void onResume() {
        super.onResume();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		user.deleteObserver(this);
	}
	
	public void addPerson(View v)
	{
        // Opens the system contact picker; the chosen contact comes back in onActivityResult under
        // request code 13, where its first email is appended to the invite field.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(contactPickerIntent, 13);
	}
	
	public void sendInvitation(View v)
	{
		mEmail = etInvite.getText().toString();
		
		String allMails = "";
		for(String tag: mEmail.split("[\\s,;]+"))
		{
			// One invalid address stops the whole send with an error message, and nothing is sent.
			if (tag == null || !StringUtils.isValidEmail(tag))
			{
				Common.showMessage(R.string.Error_InvitePeopleInvalidEmails);
				return;
			}
			allMails += tag + ";";
		}
		
		Common.hideKeyboard(this);
		// Progress and completion of this request come back through update() as account connection
		// events.
		ClientAppsService.InviteFriends(allMails);
	}
	
	public void searchPerson(View v)
	{
		String searchText = etSearch.getText().toString();
		// Terms shorter than three characters are refused with a message, so "ab" is rejected
		// while "abc" opens the results.
		if (searchText.length() < 3)
		{
			Common.showMessage(R.string.Error_FindPersonInvalidSearchTerm);
		}
		else
		{
			Common.hideKeyboard(this);

			// The term and the reload flag travel through the shared manager, not the Intent;
			// FindPersonSearchActivity reads searchText from that manager when it starts.
			DataService.sharedManager().myPeopleDataMngr.searchFriendsDataMngr.searchText = searchText;
			DataService.sharedManager().myPeopleDataMngr.searchFriendsDataMngr.needReload = true;
			
			Intent i = new Intent(this, FindPersonSearchActivity.class);
			
	        startActivity(i);
		}
	}
	
	public void inviteFBFriends(View v)
	{	
		// Starts a Facebook login with this screen as callback; FacebookInitialized then opens the
		// dialog.
		FacebookManager.sharedManager().LoginToFacebook(this);
	}
	
	public void FacebookInitialized(Set<String> declinedPermissions) {
		// Called by FacebookManager after login; opens its dialog of type 1 with this screen as
		// the dialog callback.
		FacebookManager.sharedManager().ShowFacebookDialog(1, this,null,null);
	}
	
	public void FacebookDialogCompleted(int dialogType, Bundle values, String errorStr) {}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Stays empty unless a contact email is found; the finally block uses it to choose between
	    // the toast and updating the field.
	    String email = "";
	     
	    if (resultCode == Activity.RESULT_OK)
	    {
	      switch(requestCode) 
	      {
	      case 13:
	            {
	            	Cursor cursor = null;
	                try
	                {
	            		// A failure here, such as a null data Intent or a null cursor, is caught
	            		// and logged, leaving email empty so the user sees the toast.
	            		Uri result = data.getData();
	                	MyLog.v(false, TAG, "Got a contact result: " + result.toString());
	
	                	// get the contact id from the Uri
	                	String id = result.getLastPathSegment();
	
	                	// query for everything email
	                	cursor = getContentResolver().query(Email.CONTENT_URI, null, Email.CONTACT_ID + "=?", new String[] { id }, null);
	
	                	int emailIdx = cursor.getColumnIndex(Email.DATA);
	
	                	// let's just get the first email
	                	if (cursor.moveToFirst())
	                	{
	                		email = cursor.getString(emailIdx);
	                    	MyLog.v(false, TAG, "Got email: " + email);
	                	}
	                	else
	                	{
	                    	MyLog.v(false, TAG, "No results");
	                	}
	                }
	                catch (Exception e)
	                {
	                	MyLog.e(false, TAG, "Failed to get email data: " + e.toString());
	                }
	                finally
	                {
	                	// The finally block runs after success or a caught failure, so the cursor
	                	// is closed and the user gets either the toast or the added address.
	                	if (cursor != null)
	                		cursor.close();
	
	                	if (email.length() == 0)
	                	{
	                		Toast.makeText(this, "No email found for contact.", Toast.LENGTH_LONG).show();
	                	}
	                	else
	                	{
	                		String _currentText = etInvite.getText().toString();
	                		if ( _currentText.length() > 0 )
	                			etInvite.setText(_currentText + ";" + email);
	                		else
	                			etInvite.setText(email);
	                	}
	                }
	            }
	            break;
	        default:
	        	// Other request codes are passed on to FacebookManager, but only when the result
	        	// is OK; results that are not OK, for any request code, are only logged.
	        	FacebookManager.FacebookHandleActivityResult(this, requestCode, resultCode, data);
	        }
	    }
		else
		{
			MyLog.w(false, TAG, "Warning: activity result not ok");
		}
	}
	   
	private void updateLoading()
	{
		// Shows the wait dialog while either invitation connection of the account exists, and
		// hides it once both are gone.
		if (user.connection(UserAccount.k_sendEmailInvitations) != null ||
		    user.connection(UserAccount.k_sendFBInvitations) != null)
	    {
			showLoadingDialog(R.string.wait_msg_please_wait);
	    }
	    else
	    {
	    	hideLoadingDialog();
	    }
	}
	   
	@SuppressWarnings("rawtypes")
	@Override
	public void update(Observable observable, Object data)
	{
		if (!isInFront) return;
		String ev = null;
		Object oldValue = null, newValue = null;
		
		// Event data must be a map with name, oldValue and newValue keys; anything else leaves ev
		// null and the event is ignored.
		if (data != null && data instanceof HashMap)
		{
			ev = (String)((HashMap)data).get("name");
			oldValue = ((HashMap)data).get("oldValue");
			newValue = ((HashMap)data).get("newValue");
		}
		
		//Information about a connection
		if (observable == user && ev!= null && (ev.equals("connection11") || ev.equals("connection12")))
		{
			// the connection has ended with the error code Integer.MAX_VALUE
			boolean completed = (newValue==null && oldValue!=null && oldValue instanceof SoapTask &&
	    			          ((SoapTask)oldValue).errorCode == Integer.MAX_VALUE);
			// Only a completed connection11 clears the invite text; connection12, and endings that
			// are not completed, just refresh the wait dialog.
			if (ev.equals("connection11") && completed) etInvite.setText("");
			updateLoading();
		}
	}
}
