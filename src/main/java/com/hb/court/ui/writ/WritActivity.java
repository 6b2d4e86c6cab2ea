package com.hb.court.ui.writ;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.ui.common.BaseListActivity;
import com.hb.court.ui.common.InfoDetailActivity;

/**
 * 裁判文书，本院数据
 */
public class WritActivity extends BaseListActivity {
	@Override
	protected void initView() {
		url = RemoteAddress.WRIT_URL;
		titleText = getResources().getString(R.string.main_menu_cpws);
		detailClass = InfoDetailActivity.class;
		super.initView();
	}
}
