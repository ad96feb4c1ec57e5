/*
 * Supplies the pages of a help pager: page 0 is a video view and each later page shows one image
 * from mImageIds. getCount adds one to the image count for the video page, and getItem shifts the
 * position down by one to index the images. Each image page is a HelpImageFragment that keeps its
 * resource id in its arguments, so it can be rebuilt from saved state.
 */
package com.melbevia.melbevia.activity.other;

import android.os.Bundle;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melbevia.melbevia.R;
import com.melbevia.melbevia.ui.BaseFragments.BaseFragment;
import com.melbevia.melbevia.ui.HelpVideoView;
import com.utils.IConst;

public class HelpPagerAdapter extends FixedFragmentStatePagerAdapter implements IConst
{
	/**
	 * Page order is the array order: position 3 shows mImageIds[2], teaser_05.
	 */
	private Integer[] mImageIds = { R.drawable.teaser_01, R.drawable.teaser_02, R.drawable.teaser_05, R.drawable.teaser_03, R.drawable.teaser_04 };

	public HelpPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment;

		// Position 0 is reserved for the video, so images start at index position - 1.
		if (position == 0)
			fragment = new HelpVideoView();
		else
			fragment = new HelpImageFragment(mImageIds[position - 1]);

		return fragment;
	}

	@Override
	public int getCount()
	{
		// With 5 images this is 6 pages, positions 0 to 5.
		return mImageIds.length + 1;
	}

	// One of the content fragments. Static and public with an empty constructor, so that the fragment
	// manager can make it again from its saved state; the image id is kept in the arguments.
	public static class HelpImageFragment extends BaseFragment
	{
		public HelpImageFragment()
		{
		}

		/**
		 * Stores the id under "imgID" in the arguments, where onCreateView reads it.
		 */
		public HelpImageFragment(int imageId)
		{
			Bundle args = new Bundle();
			args.putInt("imgID", imageId);
			setArguments(args);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			// The view returned by the super call is not used; the ImageView built here is the
			// page.
			super.onCreateView(inflater, container, savedInstanceState);

			ImageView iv = new ImageView(getActivity(), null, 0);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			// The image is set as the background, so it stretches to the full page size.
			iv.setBackgroundResource(getArguments().getInt("imgID"));

			return iv;
		}
	};
}
