package com.hb.court.ui.other;

import com.hb.court.R;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Shared info list endpoint; the fields are set before super.initView() so they are in place.
 */
public class BeadrollActivity extends BaseListActivity {
	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "74a54df7-8346-4d0e-b388-5c58aab64515";
		titleText = getResources().getString(R.string.other_menu_mcxx);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
