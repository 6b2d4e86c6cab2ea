/*
 * Remote list for the NOTICE_SELL channel at NEWEST_LIST_URL; its items open InfoDetailActivity,
 * and all fields are set before super.initView() runs.
 */
package com.hb.court.ui.execute;

import com.hb.court.config.RemoteAddress;
import com.hb.court.config.RemoteTypeId;
import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

public class ExecuteSellFragment extends BaseListFragment {
	@Override
	protected void initView() {
		isLocal = false;
		url = RemoteAddress.NEWEST_LIST_URL;
		channelId = RemoteTypeId.NOTICE_SELL;
		detailClass = InfoDetailActivity.class;
		super.initView();
	}
}
