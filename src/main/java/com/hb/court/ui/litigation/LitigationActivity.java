/*
 * Four-tab pager screen: init sets the back button, the title from main_menu_sszn, the tab titles
 * and one list fragment per tab, then calls super.init() so the inherited code runs with those
 * fields filled.
 */
package com.hb.court.ui.litigation;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.ui.common.ViewPagerActivity;

import java.util.ArrayList;

public class LitigationActivity extends ViewPagerActivity implements
		OnClickListener {

	@Override
	protected void init() {
		// 左侧按钮
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		// 标题
		TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText(getResources().getString(R.string.main_menu_sszn));
		tabTitle = new String[] { "民事", "刑事", "行政", "执行" };
		// Fragments are added in the same order as tabTitle, so index 0 pairs with the first title
		// and index 3 with the last.
		fragmentList = new ArrayList<>();
		fragmentList.add(new LitigationCivilFragment());
		fragmentList.add(new LitigationCriminaiFragment());
		fragmentList.add(new LitigationAdministrativeFragment());
		fragmentList.add(new LitigationExecuteFragment());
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
