/*
 * A list fragment for a location's reviews, with a no-reviews header and a load-more footer around
 * the rows. advLocation is either assigned from outside or, after recreation, restored in onCreate
 * from an Intent that onSaveInstanceState stored under the key intent. onActivityCreated styles
 * the list and adds the header and footer, so checkEmptyHeader and checkMoreFooter may only be
 * called after it. Item clicks go to the hosting OffersLocationSlidingActivity, with header rows
 * subtracted from the position.
 */
package com.melbevia.melbevia.activity.offers;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.LocationFull;
import com.melbevia.melbevia.ui.BaseFragments.BaseListFragment;
import com.utils.Common;
import com.utils.IConst;

public class CommentsListFragment extends BaseListFragment implements IConst {

    public LocationFull advLocation;

    private View emptyHeaderView;
    private TextView emptyViewText;
    private View emptyViewContent;
    private View footerMore;
    private View footerMoreContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only when no location was set directly and saved state exists; the Intent read
        // here is the one written by onSaveInstanceState.
        if (advLocation == null && savedInstanceState != null) {
            Intent i = savedInstanceState.getParcelable("intent");
            advLocation = Common.getIntentLocation(i);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A 1-pixel opaque divider; a cache colour hint of 0 turns off the solid-colour scrolling
        // cache.
        getListView().setDivider(new ColorDrawable(0xFFC2D0DD));
        getListView().setDividerHeight(1);
        getListView().setDrawSelectorOnTop(false);
        getListView().setFooterDividersEnabled(true);
        getListView().setCacheColorHint(0);

        emptyHeaderView = View.inflate(getActivity(), R.layout.empty_view_common, null);
        footerMore = View.inflate(getActivity(), R.layout.more_footer, null);

        emptyViewContent = emptyHeaderView.findViewById(R.id.content);
        emptyViewText = (TextView) emptyHeaderView.findViewById(R.id.dw_text1);
        emptyViewText.setText(R.string.no_reviews);

        footerMoreContent = footerMore.findViewById(R.id.content);
        // Each tap calls load(true) on whatever location the fragment holds at tap time.
        footerMoreContent.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        advLocation.load(true);
                    }
                }
        );

        // Header and footer are added as non-selectable; the header is always attached, and
        // checkEmptyHeader only toggles its content.
        getListView().addHeaderView(emptyHeaderView, null, false);
        getListView().addFooterView(footerMore, null, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the current location together with the activity Intent's parameters in a fresh
        // Intent, which onCreate reads back.
        Intent i = new Intent();
        Common.setIntentParams(i, getActivity().getIntent(), advLocation);
        outState.putParcelable("intent", i);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // List positions include the header row, so with one header, list position 1 becomes item
        // 0 for the activity.
        position = position - getListView().getHeaderViewsCount();
        ((OffersLocationSlidingActivity) getActivity()).listItemClicked(l, v, position, id);
    }

    public void checkEmptyHeader(boolean hideView) {
        emptyViewContent.setVisibility(!hideView ? View.VISIBLE : View.GONE);
    }

    public void checkMoreFooter() {
        // Acts only when selectedDealsType is 1; for other values the footer keeps its previous
        // visibility. The footer shows when more promotions are available and loadingStatus is not
        // 3.
        if (advLocation.selectedDealsType == 1) {
            if (advLocation.morePromotionsAvailable() && advLocation.loadingStatus() != 3)
                footerMoreContent.setVisibility(View.VISIBLE);
            else
                footerMoreContent.setVisibility(View.GONE);
        }
    }
}
