package com.hb.court.ui.other;

import com.hb.court.R;
import com.hb.court.config.RemoteAddress;
import com.hb.court.net.Address;
import com.hb.court.ui.common.BaseWebActivity;

/**
 * 网上送达网页
 */
public class WssdActivity extends BaseWebActivity {
	@Override
	protected void initView() {
		url = Address.BASE_URL + RemoteAddress.OTHER_WSSD_URL;
		titleText = getResources().getString(R.string.other_menu_wssd);
		super.initView();
	}
}
