/*
 * Sets up the court overview screen: a back button that finishes the activity and two tabs, work
 * information and the electronic map, which are filled in before the shared pager setup in
 * super.init() runs.
 */
package com.hb.court.ui.overview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.ui.common.ViewPagerActivity;

import java.util.ArrayList;

public class OverviewActivity extends ViewPagerActivity implements View.OnClickListener {
	
	@Override
	protected void init() {
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		
		TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText(this.getResources().getString(R.string.main_menu_fygk));
		
		// Titles and fragments pair by index: tab 0 is WorkFragment and tab 1 is MapFragment.
		tabTitle = new String[] { "工作信息", "电子地图"};
		
		fragmentList = new ArrayList<>();
		fragmentList.add(new WorkFragment());
		fragmentList.add(new MapFragment());
		
		super.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.title_bar_btn_left:
			this.finish();
			break;

		default:
			break;
		}
	}

}
