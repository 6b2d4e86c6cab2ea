package com.hb.court.ui.other;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class LimitExitFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "698bcae6-8395-43a7-882b-71e0e3590032";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
