package com.hb.court.ui;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.config.RemoteTypeId;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * 失信人查询，共享信息列表
 */
public class LoseCreditActivity extends BaseListActivity {
	@Override
	protected void initView() {
		isLocal = false;
		url = RemoteAddress.NEWEST_LIST_URL;
		channelId = RemoteTypeId.BEADROLL_ID;
		titleText = getResources().getString(R.string.main_menu_sxrcx);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}
}
