package com.hb.court.ui.other;

import com.hb.court.R;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Shared info list endpoint; the fields are set before super.initView() so they are in place.
 */
public class CaseNoticeActivity extends BaseListActivity {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "433dd16d-c754-453f-a352-020e3b4aeec5";
		titleText = getResources().getString(R.string.other_menu_jxjsajgs);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
