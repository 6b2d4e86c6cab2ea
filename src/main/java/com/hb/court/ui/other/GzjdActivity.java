/*
 * Two-tab screen on the activity_message layout: a ViewPager holds one MessageFragment per tab,
 * and a TabPageIndicator mirrors the pager and takes its labels from getPageTitle. The adapter
 * must be set on the pager before setViewPager links the indicator to it. It matches
 * MessageActivity except for the title string and a type argument of 1.
 */
package com.hb.court.ui.other;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.viewpagerindicator.TabPageIndicator;

public class GzjdActivity extends FragmentActivity implements OnClickListener {

	// Titles指的也就是tab的个数
	private static final String[] title = { "代表联络", "举报投诉" };

	private FragmentPagerAdapter adapter;
	private TabPageIndicator indicator;
	private ViewPager pager;
	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		titleText = (TextView) findViewById(R.id.title_bar_text);
		titleText.setText(R.string.other_menu_gzjd);
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		pager = (ViewPager) findViewById(R.id.pager);
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		indicator.setViewPager(pager);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_bar_btn_left:
			finish();
			break;
		}
	}

	class TabPageIndicatorAdapter extends FragmentPagerAdapter {
		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A new fragment is built per call; FragmentPagerAdapter calls getItem only when the
			// FragmentManager holds no fragment for that position yet. arg carries the tab index,
			// 0 or 1, and type is fixed at 1 here.
			Fragment fragment = new MessageFragment();
			Bundle args = new Bundle();
			args.putInt("arg", position);
			args.putInt("type", 1);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the index inside the array: with two titles, position 3 would give
			// 3 % 2 = 1.
			return title[position % title.length];
		}

		@Override
		public int getCount() {
			// The tab count follows the title array, so adding a title adds a tab with no other
			// change here.
			return title.length;
		}
	}
}
