// Stands in for the camera preview and its barcode decoder: the person types the text the code
// holds and presses "Scan", and the view hands that text on as decoded. Nothing is decoded from an
// empty field.
package standin.camera;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class DecoderView extends LinearLayout {

	public interface OnDecodedListener {
		void onDecoded(String text);
	}

	public final EditText code;
	public final Button scan;

	public DecoderView(Context context, final OnDecodedListener listener) {
		super(context);
		setOrientation(VERTICAL);
		code = new EditText(context);
		code.setHint("Text of the code");
		code.setSingleLine();
		addView(code);
		scan = new Button(context);
		scan.setText("Scan");
		scan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = code.getText().toString().trim();
				if (text.length() > 0)
					listener.onDecoded(text);
			}
		});
		addView(scan);
	}
}
