/*
 * Remote list screen for the BEADROLL_ID channel at NEWEST_LIST_URL, titled with the same
 * other_menu_mcxx string OtherActivity uses for its grid entry; items open InfoDetailActivity, and
 * all fields are set before super.initView().
 */
package com.hb.court.ui.other;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.config.RemoteTypeId;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

public class BeadrollActivity extends BaseListActivity {
	@Override
	protected void initView() {
		isLocal = false;
		url = RemoteAddress.NEWEST_LIST_URL;
		channelId = RemoteTypeId.BEADROLL_ID;
		titleText = getResources().getString(R.string.other_menu_mcxx);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
