/*
 * Shows the nine sections of one enforcement case as tabs. onCreate reads the caseid extra passed
 * by ExecutionFragment and connects a ViewPager to a TabPageIndicator. The adapter builds a
 * PartiesInfoFragment for each position, handing it the position and the case id, and takes tab
 * titles from the same title array.
 */
package com.hb.court.ui.parties;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.viewpagerindicator.TabPageIndicator;

public class PartiesViewActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * The order must match the index switch in PartiesInfoFragment.initView, since the pager
	 * position is passed as that index.
	 */
	private final static String[] title = {
		"执行立案",
		"执行人员",
		"执行程序变更",
		"财产查明",
		"执行措施",
		"执行财产处置",
		"执行结案",
		"执行款项分配",
		"暂缓、中止执行"};
	
	private FragmentPagerAdapter adapter;
	private ViewPager pager;
	private TabPageIndicator indicator;
	
	private String caseId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if it is called
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_parties_view);
		
		caseId = getIntent().getStringExtra("caseid");
		
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText(this.getResources().getString(R.string.main_menu_dsrcx));
		
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		
		indicator = (TabPageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(pager);

		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.title_bar_btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	class TabPageIndicatorAdapter extends FragmentPagerAdapter {

		public TabPageIndicatorAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment f = new PartiesInfoFragment();
			Bundle args = new Bundle();
			// FragmentPagerAdapter calls getItem only when it holds no fragment for that position.
			// The argument is the position and the case id joined by a comma, e.g. 2,abc for the
			// third tab.
			args.putString("arg", position + "," + caseId);
			f.setArguments(args);
			return f;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// With getCount equal to title.length, positions run 0 to 8, so the modulo returns the
			// position unchanged.
			return title[position % title.length];
		}

		@Override
		public int getCount() {
			return title.length;
		}
		
	}
}
