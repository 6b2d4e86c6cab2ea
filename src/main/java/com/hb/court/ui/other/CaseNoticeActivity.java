/*
 * Remote list screen for the CASE_NOTICE_ID channel at NEWEST_LIST_URL, titled with the
 * other_menu_jxjsajgs string OtherActivity also uses as its grid label; items open
 * InfoDetailActivity, and all fields are set before super.initView().
 */
package com.hb.court.ui.other;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.config.RemoteTypeId;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

public class CaseNoticeActivity extends BaseListActivity {

	@Override
	protected void initView() {
		isLocal = false;
		url = RemoteAddress.NEWEST_LIST_URL;
		channelId = RemoteTypeId.CASE_NOTICE_ID;
		titleText = getResources().getString(R.string.other_menu_jxjsajgs);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
