package com.hb.court.ui.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.hb.court.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

/**
 * 标签页界面。子类在init中设置tabTitle和fragmentList，最后调用super.init()
 */
public class ViewPagerActivity extends FragmentActivity {

	/* 标签标题，与fragmentList按序号对应 */
	protected String[] tabTitle;
	protected List<Fragment> fragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_message);
		init();
	}

	protected void init() {
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return fragmentList.get(position);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabTitle[position];
			}

			@Override
			public int getCount() {
				return fragmentList.size();
			}
		});
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);
	}
}
