/*
 * List fragment that shows one tip and its comments. A FrameLayout header hosts a TipDetailsView
 * child fragment, and an inflated footer holds the "more comments" and "add comment" controls,
 * whose clicks go to that view. createHeaderTipContainer has to be called before
 * onActivityCreated, because otherwise no header and no TipDetailsView are created. The ugc is
 * kept across recreation by storing an Intent in the saved state and reading it back in onCreate.
 * updateTipHeader and checkMoreFooter bring the header buttons and the footer in line with the
 * current comment state.
 */
package com.melbevia.melbevia.activity.finds;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.datamodel.UgcFull;
import com.melbevia.melbevia.ui.BaseFragments.BaseListFragment;
import com.melbevia.melbevia.ui.TipDetailsView;
import com.utils.Common;
import com.utils.FacebookManager;
import com.utils.IConst;

public class TipCommentsListFragment extends BaseListFragment implements IConst{
	
	
	private FrameLayout headerTipContainer;
	/**
	 * Fixed view id given to the header container, which the child fragment transaction then uses
	 * as its target.
	 */
	private static int k_headerTipViewID = 100;
    
    private View footerMore;
	private View footerMoreContent;

	public UgcFull ugc;
	public TipDetailsView tipDetailsView;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);

    	// The ugc is restored only when nothing set it and saved state exists. It is read from the
    	// Intent stored under "intent" in onSaveInstanceState.
    	if(ugc == null && savedInstanceState != null){
            Intent i = savedInstanceState.getParcelable("intent");
            ugc = Common.getIntentUgc(i);
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	 super.onActivityCreated(savedInstanceState);
    	
    	 getListView().setDivider(new ColorDrawable(0xffc2d0dd));
 	        
 	     getListView().setDividerHeight(1);

    	 getListView().setDrawSelectorOnTop(false);
        
	    getListView().setFooterDividersEnabled(true);

        getListView().setCacheColorHint(0);
        
        
       // With no container there is no header, and initTipDetailsView then creates no
       // TipDetailsView.
       if (headerTipContainer != null) {
    	   getListView().addHeaderView(headerTipContainer, null, true);
       }

       initTipDetailsView();
       initMoreFooter();
       
       getListView().addFooterView(footerMore, null, true);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Request code 12 goes to the TipDetailsView only on RESULT_OK. Every other request code
    	// goes to FacebookManager, whatever the result.
    	switch (requestCode) {
	         case 12:
		        if (resultCode == Activity.RESULT_OK) {
		        	if (tipDetailsView != null) {
		        		tipDetailsView.onActivityResult(requestCode, resultCode, data);
		        	}
		        }
	            break;
	         default:
	        	 FacebookManager.FacebookHandleActivityResult(getActivity(), requestCode, resultCode, data);
	        	 break;
	     }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState){
    	super.onSaveInstanceState(outState);

    	Intent i = new Intent();
    	// The activity's intent and the ugc are packed into a new Intent, so onCreate can rebuild
    	// the ugc after recreation.
    	Common.setIntentParams(i, getActivity().getIntent(), ugc);
        outState.putParcelable("intent", i);
    }
    
    public void createHeaderTipContainer(Activity activity) {
    	// Repeated calls keep the first container, so its id and the header stay the same.
    	if (headerTipContainer == null) {
    		headerTipContainer = new FrameLayout(activity);
    		headerTipContainer.setId(k_headerTipViewID);
    		headerTipContainer.setBackgroundColor(Color.TRANSPARENT);
    	}
    }
    
    private void initTipDetailsView() {
    	if (headerTipContainer != null) {
    		if (tipDetailsView == null) {
    			String k_tipFragmetTag = "tip_fragment";
    			// An existing child fragment with this tag is reused first, so a recreated
    			// fragment does not add a second TipDetailsView.
    			tipDetailsView = (TipDetailsView) getChildFragmentManager().findFragmentByTag(k_tipFragmetTag);
    		    
    			if (tipDetailsView == null) {
    				tipDetailsView = new TipDetailsView(ugc);
    			
    				FragmentManager fragmentManager = getChildFragmentManager();
    				fragmentManager.beginTransaction()
    					.replace(headerTipContainer.getId(), tipDetailsView, k_tipFragmetTag)
    					.commit();
    			}
    		} 
    	}
    }
    
    public void updateTipHeader() {
    	if (headerTipContainer != null && tipDetailsView != null) {
			tipDetailsView.updateCommentsButtons();
    	}
    }
	
	private void initMoreFooter() {
		// Inflated with no parent, because it is added through addFooterView right after this
		// runs.
		footerMore = View.inflate(getActivity(), R.layout.more_footer_comments, null);
		footerMoreContent = footerMore.findViewById(R.id.comments_buttons_container);
		Button moreCommentsBtn = (Button)footerMore.findViewById(R.id.btn_more_comments);
		LinearLayout addCommentsLayout = (LinearLayout) footerMore.findViewById(R.id.add_comment_layout);
		
		if (moreCommentsBtn != null) {
			moreCommentsBtn.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	tipDetailsView.moreCommentsPressed(v);
	            }
	        });
		}
		
		if (addCommentsLayout != null) {
			addCommentsLayout.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	tipDetailsView.addCommentPressed(v);
	            }
	        });
		}
	}
	
	/**
     * Check displaying info block inside of the ListView
     */
    public void checkMoreFooter() {
    	if (footerMore != null && tipDetailsView != null) {
    		// The whole button area follows whether the TipDetailsView is showing table items.
    		if( tipDetailsView.isShowingTableItems ){
    			footerMoreContent.setVisibility(View.VISIBLE);
    		}else{
    			footerMoreContent.setVisibility(View.GONE);
    		}
    		
    		Button moreCommentsBtn= (Button) footerMore.findViewById(R.id.btn_more_comments);
    		ImageView vertLine= (ImageView) footerMore.findViewById(R.id.view_comments_vert_line);
    		
    		if (moreCommentsBtn != null) {
    			
    			// The "more comments" button and its vertical line are shown only while
    			// commentsHasMore is true.
    			moreCommentsBtn.setVisibility(ugc.commonUgc.commentsHasMore ? View.VISIBLE : View.GONE);
    		}
    		if (vertLine != null) {
    			vertLine.setVisibility(ugc.commonUgc.commentsHasMore == false ? View.GONE : View.VISIBLE);
    		}
    	}
    }
}
