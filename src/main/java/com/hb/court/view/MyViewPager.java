package com.hb.court.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 轮播图ViewPager，单击时回报当前页
 */
public class MyViewPager extends ViewPager {

	public interface onSimpleClickListener {
		void setOnSimpleClickListenr(int position);
	}

	private onSimpleClickListener simpleClickListener;
	private final GestureDetector gestureDetector;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (simpleClickListener != null) {
					simpleClickListener.setOnSimpleClickListenr(getCurrentItem());
				}
				return false;
			}
		});
	}

	public void setOnSimpleClickListener(onSimpleClickListener listener) {
		simpleClickListener = listener;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}
}
