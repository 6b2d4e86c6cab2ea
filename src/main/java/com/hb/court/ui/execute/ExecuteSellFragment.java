package com.hb.court.ui.execute;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class ExecuteSellFragment extends BaseListFragment {
	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "3707dc48-669d-4d6e-8a3e-1a39c4c63877";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}
}
