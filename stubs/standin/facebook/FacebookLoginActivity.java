// Stands in for Facebook's sign-in page. The person types the account's email (left empty for an
// account with no confirmed email), names and gender, and may untick a permission the app asks
// for (extra EXTRA_PERMISSIONS). "Log In" signs in with FacebookService and returns RESULT_OK with
// the access token and the granted and declined permissions; back returns RESULT_CANCELED.
package standin.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FacebookLoginActivity extends Activity {

	public static final String EXTRA_PERMISSIONS = "permissions";
	public static final String EXTRA_TOKEN = "access_token";
	public static final String EXTRA_GRANTED = "granted";
	public static final String EXTRA_DECLINED = "declined";

	public EditText email, firstName, lastName, gender;
	public final LinkedHashMap<String, CheckBox> permissions = new LinkedHashMap<String, CheckBox>();
	public Button logIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		email = addField(layout, "Email");
		firstName = addField(layout, "First name");
		lastName = addField(layout, "Last name");
		gender = addField(layout, "Gender (male or female)");
		for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
			CheckBox box = new CheckBox(this);
			box.setText("Allow " + permission);
			box.setChecked(true);
			permissions.put(permission, box);
			layout.addView(box);
		}
		logIn = new Button(this);
		logIn.setText("Log In");
		logIn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				logIn();
			}
		});
		layout.addView(logIn);
		setContentView(layout);
	}

	private EditText addField(LinearLayout layout, String hint) {
		EditText field = new EditText(this);
		field.setHint(hint);
		field.setSingleLine();
		layout.addView(field);
		return field;
	}

	private void logIn() {
		String mail = email.getText().toString().trim();
		String first = firstName.getText().toString().trim();
		String last = lastName.getText().toString().trim();
		// An account is known by its email or, without one, by its name.
		if ((mail + first + last).length() == 0) {
			email.setError("Type the account's email or name");
			return;
		}
		ArrayList<String> granted = new ArrayList<String>();
		ArrayList<String> declined = new ArrayList<String>();
		for (Map.Entry<String, CheckBox> entry : permissions.entrySet())
			(entry.getValue().isChecked() ? granted : declined).add(entry.getKey());

		Intent result = new Intent();
		result.putExtra(EXTRA_TOKEN, FacebookService.signIn(mail, first, last, gender.getText().toString().trim(), granted));
		result.putExtra(EXTRA_GRANTED, granted.toArray(new String[0]));
		result.putExtra(EXTRA_DECLINED, declined.toArray(new String[0]));
		setResult(RESULT_OK, result);
		finish();
	}
}
