/*
 * A screen for writing either a review of a location or a comment on an existing review, chosen by
 * what the launching Intent carries; a UgcFull takes precedence over a location. The chosen object
 * is observed through setAdvLocation or setUgc, and the button posts the text through the owning
 * location's AddPost. While the matching connection exists, a loading dialog is shown. When update
 * sees that connection cleared from a SoapTask whose errorCode is Integer.MAX_VALUE, it marks the
 * post as added, and updateLoading then returns RESULT_OK and closes the screen. onDestroy
 * detaches the observers.
 */
package com.melbevia.melbevia.activity.offers;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.activity.other.BaseActivity;
import com.melbevia.melbevia.activity.other.LocationDetailsActivity;
import com.melbevia.melbevia.common.Settings;
import com.melbevia.melbevia.connection.SoapTask;
import com.melbevia.melbevia.datamodel.LocationExt;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.datamodel.UgcExt;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.utils.Common;

import java.util.HashMap;
import java.util.Observable;

public class NewCommentActivity extends BaseActivity {

    private Button btnAddComment;
    private EditText mCommentText;
    private LocationFull advLocation;
    private UgcFull ugc;
    /**
     * Set only in update; once it is true, the next updateLoading that finds no pending connection
     * finishes the screen.
     */
    private boolean wasUGCAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_comment);

        UgcFull intentUGC = Common.getIntentUgc(getIntent());
        LocationFull intentLoc = Common.getIntentLocation(getIntent());
        // Only one target is set; when the Intent carries a UgcFull, any location in it is
        // ignored.
        if (intentUGC != null)
            setUgc(intentUGC);
        else if (intentLoc != null)
            setAdvLocation(intentLoc);

        // With nothing to post to, the screen closes before any view is touched.
        if (advLocation == null && ugc == null) {
            finish();
            return;
        }

        wasUGCAdded = false;

        mCommentText = (EditText) findViewById(R.id.comment_text);
        btnAddComment = (Button) findViewById(R.id.add_comment_button);

        ((TextView) findViewById(R.id.header_text)).setText(getString(advLocation != null ? R.string.add_review : R.string.add_comment));
        // Review wording is used when a location is the target, comment wording when a review is.
        btnAddComment.setText(getString(advLocation != null ? R.string.add_this_review : R.string.add_this_comment));
        mCommentText.setHint(getString(advLocation != null ? R.string.add_review_hint : R.string.add_comment_hint));

        // The filter caps the text at 500 characters and truncates longer typed or pasted input.
        InputFilter.LengthFilter maxCommentLen = new InputFilter.LengthFilter(500);
        mCommentText.setFilters(new InputFilter[] {maxCommentLen});

        mCommentText.addTextChangedListener(
                new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The button is enabled only while there is text; this runs only on
                        // changes, so its state before the first edit comes from the layout.
                        if (mCommentText.getText().toString().length() > 0)
                            btnAddComment.setEnabled(true);
                        else
                            btnAddComment.setEnabled(false);
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                    }
                }
        );
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The setters skip unchanged values, so repeating this on every resume re-registers
        // observers only when the Intent yields a different object.
        LocationFull intentLoc = Common.getIntentLocation(getIntent());
        UgcFull intentUGC = Common.getIntentUgc(getIntent());
        if (intentUGC != null)
            setUgc(intentUGC);
        else if (intentLoc != null)
            setAdvLocation(intentLoc);

        if (advLocation == null && ugc == null) {
            finish();
            return;
        }

        // updateLoading also handles a post that finished while the screen was in the background,
        // closing the screen if wasUGCAdded is already set.
        updateUI();
        updateLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing through the setters removes this activity from every observable it was added
        // to.
        setAdvLocation(null);
        setUgc(null);
    }

    private void updateUI() {
        // The local shadows the field; for a comment, the header shows the review's ownLocation.
        LocationFull advLocation = this.advLocation != null ? this.advLocation : ugc.ownLocation;
        ((TextView) findViewById(R.id.lblLocationName)).setText(advLocation.commonLocation.LocationName_);
        ((TextView) findViewById(R.id.lblCategoryName)).setText(Settings.categoryString(advLocation.getCategoryID()));
        ((ImageView) findViewById(R.id.imgCategory)).setImageDrawable(Common.getDrawable(this, Settings.categoryIcon(advLocation.getCategoryID())));
        ((TextView) findViewById(R.id.lblDist)).setText(advLocation.distanceDescription());
    }

    private void updateLoading() {
        // A non-null connection on the target means a post is in progress. Once it is null, the
        // dialog is hidden and, if update recorded success, RESULT_OK is set and the screen
        // closes.
        if ((advLocation != null && advLocation.commonLocation.connection(LocationExt.k_addUGCConnection) != null) || (ugc != null && ugc.commonUgc.connection(UgcExt.k_addCommentConnection) != null))
            showLoadingDialog(R.string.wait_msg_add_review);
        else {
            hideLoadingDialog();
            if (wasUGCAdded) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public void onAddCommentClick(View v) {
        Common.hideKeyboard(this);
        addComment();
    }

    /**
     * The text and post type are put on the location before AddPost. For a comment, the location
     * is the review's ownLocation, and addedCommentUGC names the review being commented on.
     */
    protected void addComment() {
        if (advLocation != null) {
            advLocation.dealOrCommentNewText = mCommentText.getText().toString();
            advLocation.addedPostType = LocationFull.k_addCommentForLocation;
            advLocation.AddPost();
        } else if (ugc != null) {
            LocationFull loc = ugc.ownLocation;
            loc.dealOrCommentNewText = mCommentText.getText().toString();
            loc.addedPostType = LocationFull.k_addCommentForUGC;
            loc.addedCommentUGC = ugc;
            loc.AddPost();
        }
    }

    public void onHeaderClick(View v) {
        Common.hideKeyboard(this);

        Intent i = new Intent(this, LocationDetailsActivity.class);
        // Passes the same location that the header shows.
        Common.setIntentParams(i, getIntent(), advLocation != null ? advLocation : ugc.ownLocation);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 runs the post again whatever the resultCode.
        if (requestCode == 1)
            addComment();
    }

    /**
     * The identity check avoids double registration; both the location and its commonLocation are
     * observed, because update compares notifications against commonLocation.
     */
    private void setAdvLocation(LocationFull value) {
        if (value != advLocation) {
            if (advLocation != null) {
                advLocation.deleteObserver(this);
                advLocation.commonLocation.deleteObserver(this);
            }
            advLocation = value;
            if (advLocation != null) {
                advLocation.addObserver(this);
                advLocation.commonLocation.addObserver(this);
            }
        }
    }

    /**
     * Only commonUgc is observed, since update matches the comment case against it.
     */
    private void setUgc(UgcFull value) {
        if (value != ugc) {
            if (ugc != null)
                ugc.commonUgc.deleteObserver(this);
            ugc = value;
            if (ugc != null)
                ugc.commonUgc.addObserver(this);
        }
    }

    public void update(Observable observable, Object data) {
        String name = null;
        Object oldValue = null;
        Object newValue = null;

        // Notifications carry a HashMap with name, oldValue and newValue; any other payload leaves
        // name null, and the notification is ignored.
        if (data != null && data instanceof HashMap) {
            name = (String) ((HashMap) data).get("name");
            oldValue = ((HashMap) data).get("oldValue");
            newValue = ((HashMap) data).get("newValue");
        }

        // A location target reacts to connection1 from commonLocation; a comment target reacts to
        // connection3 from commonUgc.
        if (name != null &&
                ((advLocation != null && observable == advLocation.commonLocation && name.equals("connection1")) ||
                (ugc != null && observable == ugc.commonUgc && name.equals("connection3")))) {
            // True only when the connection went from a SoapTask with errorCode Integer.MAX_VALUE
            // to null; every other matching change, including a request starting, sets the flag
            // back to false.
            wasUGCAdded = newValue == null && oldValue != null && oldValue instanceof SoapTask && ((SoapTask) oldValue).errorCode == Integer.MAX_VALUE;
            updateLoading();
        }
    }
}
