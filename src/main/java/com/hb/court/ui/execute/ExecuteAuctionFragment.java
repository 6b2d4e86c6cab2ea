package com.hb.court.ui.execute;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class ExecuteAuctionFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "289eadc7-d723-4842-b9d5-16c961846018";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
