package com.hb.court.ui.overview;

import com.hb.court.config.RemoteAddress;
import com.hb.court.ui.common.BaseListFragment;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * 工作信息，本院数据
 */
public class WorkFragment extends BaseListFragment {

	@Override
	protected void initView() {
		url = RemoteAddress.WORK_URL;
		detailClass = InfoDetailActivity.class;
		super.initView();
	}

}
