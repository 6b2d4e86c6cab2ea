package com.hb.court.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.hb.court.R;
import com.hb.court.data.Information;

import java.util.List;

/**
 * 信息列表，每行显示标题和日期
 */
public class InformationListAdapter extends ArrayAdapter<Information> {

	public InformationListAdapter(Context context, List<Information> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_information, parent, false);
		}
		Information information = getItem(position);
		((TextView) convertView.findViewById(R.id.info_title)).setText(information.getTitle());
		((TextView) convertView.findViewById(R.id.info_day)).setText(information.getDay());
		return convertView;
	}
}
