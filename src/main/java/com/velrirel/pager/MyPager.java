/*
 * Inflates each page only when the ViewPager asks for it and removes it when the pager lets it go.
 * The page view itself is the key object, so isViewFromObject is a plain identity check.
 */
package com.velrirel.pager;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.velrirel.callblast.R;

/**
 * News: five pages, first to fifth, paged through by swiping.
 */
public class MyPager extends Activity {

	/**
	 * Order here is page order; getCount and instantiateItem both read this array, so adding a
	 * layout adds a page.
	 */
	static final int[] PAGES = { R.layout.first, R.layout.second, R.layout.third, R.layout.fourth,
			R.layout.fifth };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pager);
		ViewPager pager = (ViewPager) findViewById(R.id.myfivepanelpager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return PAGES.length;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = getLayoutInflater().inflate(PAGES[position], container, false);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object page) {
				container.removeView((View) page);
			}

			@Override
			public boolean isViewFromObject(View view, Object page) {
				return view == page;
			}
		});
	}
}
