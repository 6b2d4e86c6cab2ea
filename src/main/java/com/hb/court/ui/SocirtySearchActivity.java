package com.hb.court.ui;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * 社会公告，本院数据
 */
public class SocirtySearchActivity extends BaseListActivity {
	@Override
	protected void initView() {
		url = RemoteAddress.SOCIETY_SEARCH_URL;
		titleText = getResources().getString(R.string.main_menu_shggcx);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}
}
