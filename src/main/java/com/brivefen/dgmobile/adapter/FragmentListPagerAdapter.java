/*
 * Serves a fixed list of fragments to a ViewPager through FragmentStatePagerAdapter, which asks
 * getItem for pages and saves and destroys off-screen fragments; the context argument is not kept.
 */
package com.brivefen.dgmobile.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentListPagerAdapter extends FragmentStatePagerAdapter {

	private ArrayList<Fragment> fragments;

	public FragmentListPagerAdapter(FragmentManager fm, Context context,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return this.fragments.get(position);
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

}
