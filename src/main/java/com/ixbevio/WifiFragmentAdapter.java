package com.ixbevio;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the main pager: 0 is the network list, 1 the channel graph. MainActivity casts the pages
 * by these positions.
 */
public class WifiFragmentAdapter extends FragmentPagerAdapter {
	private static final String[] TITLES = { "Networks", "Graph" };

	public WifiFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		if (position == 0) {
			return WifiListFragment.newInstance();
		}
		return GraphFragment.newInstance();
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
}
