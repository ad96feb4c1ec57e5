// Stands in for Facebook's share dialog (type 0: the "link" of the parameters and a message to
// add, "Post") and its invite dialog (type 1: friends' names typed one per line or separated by
// commas, "Send"). It sends through FacebookService and tells the listener the values returned
// (post_id; or request, to = the friends' ids, names) or an error: "cancel" when closed,
// "not signed in" for a token the service does not know.
package standin.facebook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class FacebookDialog extends Dialog {

	public interface OnCompleteListener {
		void onComplete(Bundle values, String error);
	}

	public final EditText text;
	public final Button send;

	public FacebookDialog(Context context, final String accessToken, final int type, Bundle params, final OnCompleteListener listener) {
		super(context);
		final String link = params == null ? null : params.getString("link");
		setTitle(type == 0 ? "Share on Facebook" : "Invite friends");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		if (link != null) {
			TextView linkView = new TextView(context);
			linkView.setText(link);
			layout.addView(linkView);
		}
		text = new EditText(context);
		text.setHint(type == 0 ? "Say something about this" : "Friends' names, one per line");
		layout.addView(text);
		send = new Button(context);
		send.setText(type == 0 ? "Post" : "Send");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle values;
				if (type == 0) {
					values = FacebookService.post(accessToken, link, text.getText().toString());
				} else {
					ArrayList<String> names = new ArrayList<String>();
					for (String name : text.getText().toString().split("[,\n]"))
						if (name.trim().length() > 0)
							names.add(name.trim());
					if (names.isEmpty())
						return;
					values = FacebookService.invite(accessToken, names);
				}
				dismiss();
				listener.onComplete(values, values == null ? "not signed in" : null);
			}
		});
		layout.addView(send);
		setContentView(layout);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onComplete(null, "cancel");
			}
		});
	}
}
