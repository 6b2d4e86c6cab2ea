package com.hb.court.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hb.court.R;

/**
 * 三列菜单格，每格图标在上、文字在下，点击打开对应页面
 */
public class DraggableGridView extends LinearLayout {
	private static final int COLUMNS = 3;
	private LinearLayout row;

	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/* 添加一格，target为null时点击无动作 */
	public void addItem(int icon, String label, final Class<?> target) {
		if (row == null || row.getChildCount() == COLUMNS) {
			row = new LinearLayout(getContext());
			row.setWeightSum(COLUMNS);
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_grid, row, false);
		((ImageView) cell.findViewById(R.id.grid_icon)).setImageResource(icon);
		((TextView) cell.findViewById(R.id.grid_label)).setText(label);
		cell.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (target != null) {
					getContext().startActivity(new Intent(getContext(), target));
				}
			}
		});
		row.addView(cell);
	}
}
