/*
 * Two-tab pager screen: init sets the back button, the title from other_menu_xzl, the tab titles
 * and one list fragment per tab, then calls super.init() so the inherited code runs with those
 * fields filled.
 */
package com.hb.court.ui.other;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.ui.common.ViewPagerActivity;

import java.util.ArrayList;

public class LimitActivity extends ViewPagerActivity implements OnClickListener {
	@Override
	protected void init() {
		// 左侧按钮
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		// 标题
		TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText(getResources().getString(R.string.other_menu_xzl));
		tabTitle = new String[] { "限制出境", "限制高消费" };
		// Fragments are added in the same order as tabTitle, so the exit list pairs with the first
		// title.
		fragmentList = new ArrayList<>();
		fragmentList.add(new LimitExitFragment());
		fragmentList.add(new LimitConsumptionFragment());
		super.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_left:
			finish();
			break;
		}
	}

}
