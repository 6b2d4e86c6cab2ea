package com.hb.court.ui.other;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class LimitConsumptionFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "f56a3e0d-cd10-4de8-a4fb-7dd32b9f33c3";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
