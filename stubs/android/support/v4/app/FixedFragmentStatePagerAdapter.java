// Stands in for FixedFragmentStatePagerAdapter, a fixed variant of support-v4's FragmentStatePagerAdapter
// that the project used but that no registry serves. The fix: restoring the pager's saved state no longer
// throws when the FragmentManager has lost one of its pages; that page is made again with getItem.
package android.support.v4.app;

import android.os.Parcelable;

public abstract class FixedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
	public FixedFragmentStatePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		try {
			super.restoreState(state, loader);
		} catch (IllegalStateException e) {
			// pages restored before the lost one are kept; the rest come from getItem
		}
	}
}
