package com.hb.court.ui.other;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.net.Address;
import com.hb.court.ui.common.BaseWebActivity;

/**
 * 网上立案网页
 */
public class WslaActivity extends BaseWebActivity {
	@Override
	protected void initView() {
		url = Address.BASE_URL + RemoteAddress.OTHER_WSLA_URL;
		titleText = getResources().getString(R.string.other_menu_wsla);
		super.initView();
	}
}
