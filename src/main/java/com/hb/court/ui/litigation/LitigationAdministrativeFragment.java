package com.hb.court.ui.litigation;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class LitigationAdministrativeFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "0537ba45-c4a1-4236-a562-3f8998e163c7";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
