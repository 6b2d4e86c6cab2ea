package com.hb.court.ui.litigation;

import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * Remote list from the shared info endpoint; channelId selects the channel.
 */
public class LitigationCriminaiFragment extends BaseListFragment {

	@Override
	protected void initView() {
		isLocal = false;
		url = "/api/info/infolist.do";
		channelId = "dbbd12ce-7cd2-4933-a7be-08637d5f8f79";
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
