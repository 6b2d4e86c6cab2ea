package com.hb.court.ui.litigation;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class LitigationCivilFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "6ce6a706-d148-45c9-a513-abd778a0bc14";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
