/*
 * Serves as the home screen: it shows the selected court's name in the title bar and routes nine
 * grid tiles and the top-right button through one click handler that switches on view id. Every
 * tile first asks NetworkStateManager whether a connection exists, then either starts its screen
 * or shows a short "no network" toast. The top-right button opens court selection with no check.
 * Between onResume and onPause it requests location updates and writes each successful fix into
 * SysInfo, and a second back press within 2000 ms ends the process.
 */
package com.hb.court.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.court.R;
import com.hb.court.config.SysInfo;
import com.hb.court.ui.litigation.LitigationActivity;
import com.hb.court.ui.other.MessageActivity;
import com.hb.court.ui.other.OtherActivity;
import com.hb.court.ui.overview.OverviewActivity;
import com.hb.court.ui.parties.PartiesActivity;
import com.hb.court.ui.writ.WritActivity;
import com.hb.court.utils.NetworkStateManager;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends Activity implements View.OnClickListener, TencentLocationListener {

	/**
	 * Static, so the last back-press time outlives this instance within the process; starting at 0
	 * means the first press always shows the toast.
	 */
	private static long EXIT_TIME = 0; /* 退出时间 */
	private SysInfo sysInfo;

	/* 顶部法院显示 */
	private TextView title;

	/* 定位*/
	private TencentLocationManager mLocationManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to run before setContentView, since window features can't be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		/* 自动更新 */
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		// Runs with setUpdateOnlyWifi(false) applied just above, so the update check is made on
		// any connection, not only Wi-Fi.
		UmengUpdateAgent.update(this);

		sysInfo = new SysInfo(this);

		/* 设定标题 */
		title = (TextView) findViewById(R.id.title_bar_text);
		// The title is set again in onResume, so a court chosen on the selection screen shows when
		// the user comes back.
		title.setText(sysInfo.getCourtName());

		/* 右上角按钮 */
		ImageView right = (ImageView) findViewById(R.id.title_bar_btn_right);
		right.setImageResource(R.drawable.icon_menu);
		right.setOnClickListener(this);

		/* 9宫格的各个点击事件 */
		View fygk = findViewById(R.id.main_view_fygk);
		fygk.setOnClickListener(this);

		View sszn = findViewById(R.id.main_view_sszn);
		sszn.setOnClickListener(this);

		View shgzcx = findViewById(R.id.main_view_shgzcx);
		shgzcx.setOnClickListener(this);

		View dsrcx = findViewById(R.id.main_view_dsrcx);
		dsrcx.setOnClickListener(this);

		View ktgg = findViewById(R.id.main_view_ktgg);
		ktgg.setOnClickListener(this);

		View cpws = findViewById(R.id.main_view_cpws);
		cpws.setOnClickListener(this);

		View zxgg = findViewById(R.id.main_view_zxgg);
		zxgg.setOnClickListener(this);

		View sxrcx = findViewById(R.id.main_view_sxrcx);
		sxrcx.setOnClickListener(this);

		View qt = findViewById(R.id.main_view_qt);
		qt.setOnClickListener(this);

		/* 获取定位的实例 */
		mLocationManager = TencentLocationManager.getInstance(this);
		/* 设置坐标系为 gcj-02 */
		mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
	}

	/* 两次按返回键退出程序 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: EXIT_TIME is 10000 and back is pressed at 11500, so 1500 is not over 2000
			// and the process exits; a press at 13000 gives 3000, shows the toast again and
			// restarts the window from 13000.
			if (System.currentTimeMillis() - EXIT_TIME > 2000) {
				Toast.makeText(this, R.string.toast_back_exit, Toast.LENGTH_SHORT).show();
				EXIT_TIME = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
			// Returning true consumes the back key, so the default handling that would finish this
			// activity does not run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.main_view_fygk:
			// Connectivity is checked at click time, so a tile works as soon as the network
			// returns.
			if (isNetworkConnected()) {
				intent = new Intent(this, OverviewActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_sszn:
			if (isNetworkConnected()) {
				intent = new Intent(this, LitigationActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_shgzcx:
			if (isNetworkConnected()) {
				intent = new Intent(this, SocirtySearchActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_dsrcx:
			if (isNetworkConnected()) {
				intent = new Intent(this, PartiesActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_ktgg:
			if (isNetworkConnected()) {
				intent = new Intent(this, OpenNoticeActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_cpws:
			if (isNetworkConnected()) {
				intent = new Intent(this, WritActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_zxgg:
			if (isNetworkConnected()) {
				intent = new Intent(this, MessageActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_sxrcx:
			if (isNetworkConnected()) {
				intent = new Intent(this, LoseCreditActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		case R.id.main_view_qt:
			if (isNetworkConnected()) {
				intent = new Intent(this, OtherActivity.class);
				startActivity(intent);
			}else{
				showToast();
			}
			break;
		// Court selection opens even when offline.
		case R.id.title_bar_btn_right:
			intent = new Intent(this, CourtSelectActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		title.setText(sysInfo.getCourtName());
		// Updates are requested only while in the foreground; onPause removes them, and each
		// resume builds a fresh request.
		startLocation();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopLocation();
	}

	/**
	 * Required by the listener interface; status changes are ignored.
	 */
	@Override
	public void onStatusUpdate(String name, int status, String desc) {
}

	/* 定位回调方法*/
	@Override
	public void onLocationChanged(TencentLocation loc, int error, String reason) {
		// Only a fix with ERROR_OK is stored; on any error the coordinates already in SysInfo stay
		// as they were.
		if (TencentLocation.ERROR_OK == error) {
			sysInfo.setLatitude(String.valueOf(loc.getLatitude()));
			sysInfo.setLongitude(String.valueOf(loc.getLongitude()));
		}
	}

	/*开始定位*/
	private void startLocation() {
		TencentLocationRequest request = TencentLocationRequest.create();
		request.setInterval(5000);
		// This activity is the listener, so stopLocation must pass the same object to
		// removeUpdates.
		mLocationManager.requestLocationUpdates(request, this);
	}

	/*结束定位*/
	private void stopLocation() {
		mLocationManager.removeUpdates(this);
	}

	/*判断网络连接*/
	private boolean isNetworkConnected(){
		// init is called with this activity before every query, not once at startup.
		NetworkStateManager.instance().init(this);
		return NetworkStateManager.instance().isNetworkConnected();
	}

	/* 无网络弹出Toast*/
	private void showToast(){
		Toast.makeText(this, "无网络", Toast.LENGTH_SHORT).show();
	}
}
