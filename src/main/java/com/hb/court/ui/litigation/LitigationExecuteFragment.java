package com.hb.court.ui.litigation;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class LitigationExecuteFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "9395ad92-412b-4abc-91cf-c49fd12b1edc";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
