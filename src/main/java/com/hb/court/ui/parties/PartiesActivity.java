package com.hb.court.ui.parties;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.ui.common.ViewPagerActivity;

import java.util.ArrayList;

/**
 * 当事人查询，一个标签页：执行案件
 */
public class PartiesActivity extends ViewPagerActivity implements OnClickListener {
	@Override
	protected void init() {
		// 左侧按钮
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		// 标题
		TextView tvTitle = (TextView) findViewById(R.id.title_bar_text);
		tvTitle.setText(getResources().getString(R.string.main_menu_dsrcx));
		tabTitle = new String[] { "执行案件" };
		fragmentList = new ArrayList<>();
		fragmentList.add(new ExecutionFragment());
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
