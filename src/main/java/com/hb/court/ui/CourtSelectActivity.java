package com.hb.court.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.config.SysInfo;

/**
 * 选择法院，保存名称和编号后返回
 */
public class CourtSelectActivity extends ListActivity implements View.OnClickListener {

	/* 法院编号，与名称按序号对应 */
	private String[] numbers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_court_select);
		ImageView mLeft = (ImageView) findViewById(R.id.title_bar_btn_left);
		mLeft.setImageResource(R.drawable.icon_back);
		mLeft.setOnClickListener(this);
		((TextView) findViewById(R.id.title_bar_text)).setText("选择法院");

		numbers = getResources().getStringArray(R.array.court_numbers);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.court_names)));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SysInfo sysInfo = new SysInfo(this);
		sysInfo.setCourtName((String) l.getItemAtPosition(position));
		sysInfo.setCourtNumber(numbers[position]);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_btn_left:
			finish();
			break;
		}
	}
}
