package com.hb.court.ui.execute;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class ExecuteRewardFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "319dc226-c89c-481d-b4c3-a1fbbfb8bc5d";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
