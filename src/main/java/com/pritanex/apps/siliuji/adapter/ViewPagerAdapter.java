/*
 * Pages through a fixed list of prebuilt views, and each view is its own page key: it is added to
 * the pager when needed and removed when dropped. saveState returns null, so the pager restores no
 * pages by itself after recreation.
 */
package com.pritanex.apps.siliuji.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 一组View组成的页面（课文、插屏广告）
 */
public class ViewPagerAdapter extends PagerAdapter {
	/**
	 * Public, so callers such as the tests can reach the page views directly; getCount follows its
	 * size.
	 */
	public List<View> mListViews;

	public ViewPagerAdapter(List<View> mListViews) {
		this.mListViews = mListViews;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mListViews.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return mListViews.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(mListViews.get(position), 0);
		return mListViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the view itself as the page key.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}
}
