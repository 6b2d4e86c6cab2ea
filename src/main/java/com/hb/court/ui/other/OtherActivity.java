/*
 * Menu screen: a title bar with a back button, a banner image, and a DraggableGridView filled with
 * nine entries, each an icon, a label and the activity class for that entry. Entries are added in
 * the order written here. Several labels reuse the string resources the target screens show as
 * their own titles, such as other_menu_xzl for LimitActivity and other_menu_gzjd for GzjdActivity.
 */
package com.hb.court.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.view.DraggableGridView;

public class OtherActivity extends Activity implements OnClickListener {

	private TextView title;
	private DraggableGridView dgv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_other);
		title = (TextView) findViewById(R.id.title_bar_text);
		title.setText(R.string.main_menu_qt);
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		ImageView banner = (ImageView) findViewById(R.id.info_banner);
		banner.setBackgroundResource(R.drawable.banner_other);
		dgv = (DraggableGridView) findViewById(R.id.dgv);
		// Each label is resolved to a plain string through getResources() before it is passed,
		// together with the drawable id and the target Class.
		dgv.addItem(R.drawable.icon_mcxx, getResources().getString(
				R.string.other_menu_mcxx),
				com.hb.court.ui.other.BeadrollActivity.class);
		dgv.addItem(R.drawable.icon_jxjsajgs, getResources().getString(
				R.string.other_menu_jxjsajgs),
				com.hb.court.ui.other.CaseNoticeActivity.class);
		dgv.addItem(R.drawable.icon_xzl, getResources().getString(
				R.string.other_menu_xzl),
				com.hb.court.ui.other.LimitActivity.class);
		dgv.addItem(R.drawable.icon_ssfjsgj, getResources().getString(
				R.string.other_menu_ssfjsgj),
				com.hb.court.ui.other.CalculatorActivity.class);
		dgv.addItem(R.drawable.icon_wbzb, getResources().getString(
				R.string.other_menu_wbzb),
				com.hb.court.ui.other.WeiboActivity.class);
		// ExecuteActivity sits in the execute package and gets the same main_menu_zxgg label it
		// shows in its own title bar.
		dgv.addItem(R.drawable.icon_zxgg, getResources().getString(
				R.string.main_menu_zxgg),
				com.hb.court.ui.execute.ExecuteActivity.class);
		dgv.addItem(R.drawable.icon_sxrcx, getResources().getString(
				R.string.other_menu_wsla),
				com.hb.court.ui.other.WslaActivity.class);
		dgv.addItem(R.drawable.icon_cpws, getResources().getString(
				R.string.other_menu_wssd),
				com.hb.court.ui.other.WssdActivity.class);
		dgv.addItem(R.drawable.icon_dsrcx, getResources().getString(
				R.string.other_menu_gzjd),
				com.hb.court.ui.other.GzjdActivity.class);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; any other view id falls through the switch with no
		// effect.
		switch (v.getId()) {
		case R.id.title_bar_btn_left:
			finish();
			break;
		}
	}
}
