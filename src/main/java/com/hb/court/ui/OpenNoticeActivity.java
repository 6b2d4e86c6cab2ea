package com.hb.court.ui;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * 开庭公告，本院数据
 */
public class OpenNoticeActivity extends BaseListActivity {
	@Override
	protected void initView() {
		url = RemoteAddress.OPEN_NOTICE_URL;
		titleText = getResources().getString(R.string.main_menu_ktgg);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}
}
