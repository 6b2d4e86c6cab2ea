/*
 * Three-tab pager screen: init fills the title bar, the tab titles and one list fragment per tab,
 * then calls super.init() so the inherited ViewPagerActivity code runs with those fields already
 * set.
 */
package com.hb.court.ui.execute;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.ui.common.ViewPagerActivity;

import java.util.ArrayList;

public class ExecuteActivity extends ViewPagerActivity implements
		OnClickListener {

	@Override
	protected void init() {
		// 左侧按钮
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		// 标题
		TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText(getResources().getString(R.string.main_menu_zxgg));
		tabTitle = new String[] { "拍卖", "变卖", "悬赏" };
		// Fragments are added in the same order as tabTitle, so the first title pairs with the
		// auction list.
		fragmentList = new ArrayList<>();
		fragmentList.add(new ExecuteAuctionFragment());
		fragmentList.add(new ExecuteSellFragment());
		fragmentList.add(new ExecuteRewardFragment());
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
