/*
 * Hands a ViewPager its pages from the list given to the constructor. The field holds that list,
 * and an out-of-range position throws from List.get.
 */
package com.melrerel.carsoundsFree;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's pages: the given fragments, in their order.
 */
public class PagerAdapter extends FragmentPagerAdapter {
	private final List<Fragment> fragments;

	public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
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
