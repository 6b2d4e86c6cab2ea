package com.hb.court.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载。在顶部下拉或在底部上拉超过阈值后松手即触发，
 * 头部或尾部显示状态和最后更新时间，直到onRefreshComplete
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/* 触发刷新的拉动距离（dp） */
	private static final int PULL_THRESHOLD_DP = 60;

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mTouchSlop;
	private final int mThreshold;
	private OnRefreshListener2<T> mListener;
	private CharSequence mLastUpdatedLabel;
	private float mStartY;
	private boolean mRefreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mThreshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density);
		mHeader = createStateView(context);
		mFooter = createStateView(context);
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mHeader);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/* 内容已在顶部，可下拉 */
	protected abstract boolean isReadyForPullStart();

	/* 内容已在底部，可上拉 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/* 头部和尾部的文字由本类自己管理 */
	public final PullToRefreshBase<T> getLoadingLayoutProxy() {
		return this;
	}

	public final void setLastUpdatedLabel(CharSequence label) {
		mLastUpdatedLabel = label;
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mStartY = event.getY();
			return false;
		}
		float dy = event.getY() - mStartY;
		return !mRefreshing && event.getActionMasked() == MotionEvent.ACTION_MOVE
				&& (dy > mTouchSlop && isReadyForPullStart() || dy < -mTouchSlop && isReadyForPullEnd());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float dy = event.getY() - mStartY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mStartY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!mRefreshing && dy > 0 && isReadyForPullStart()) {
				showState(mHeader, dy >= mThreshold ? "松开刷新" : "下拉刷新");
			} else if (!mRefreshing && dy < 0 && isReadyForPullEnd()) {
				showState(mFooter, -dy >= mThreshold ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mRefreshing) {
				return true;
			}
			if (dy >= mThreshold && isReadyForPullStart()) {
				mRefreshing = true;
				mListener.onPullDownToRefresh(this);
				showState(mHeader, "正在刷新...");
			} else if (-dy >= mThreshold && isReadyForPullEnd()) {
				mRefreshing = true;
				mListener.onPullUpToRefresh(this);
				showState(mFooter, "正在加载...");
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (!mRefreshing) {
				onRefreshComplete();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	private void showState(TextView view, String state) {
		view.setText(mLastUpdatedLabel == null ? state : state + "\n最后更新：" + mLastUpdatedLabel);
		view.setVisibility(VISIBLE);
	}

	private static TextView createStateView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextColor(Color.DKGRAY);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		view.setVisibility(GONE);
		return view;
	}
}
