/*
 * Gives fragment screens the same paged, pull-to-refresh list of information rows as the activity
 * version, configured through url, channelId, isLocal and detailClass. onCreateView inflates the
 * layout once and keeps it in rootView. initView sets up the list and starts the first NewestTask,
 * and runs only when isLoad is set. Each task posts a page request in the background, and loadData
 * turns the reply into Information rows that replace, extend or start the list depending on
 * listPull. pageIndex, allRecord and presentRecord keep paging state between tasks, and tapping a
 * row opens detailClass with the row's id, title and day.
 */
package com.hb.court.ui.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.hb.court.R;
import com.hb.court.adapter.InformationListAdapter;
import com.hb.court.config.AppConfig;
import com.hb.court.config.SysInfo;
import com.hb.court.data.Information;
import com.hb.court.net.Request;
import com.hb.court.utils.LogUtil;
import com.hb.court.view.pullrefresh.PullToRefreshBase;
import com.hb.court.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class BaseListFragment extends Fragment {

	public static final String INFO_INTENT_ID = "id";
	public static final String INFO_INTENT_TITLE = "title";
	public static final String INFO_INTENT_DATE = "date";
	/** 是否隐藏图片 */
	protected boolean imgHide;
	/** 是否隐藏描述 */
	protected boolean descriptionHide;

	/**
	 * Rebuilt from each reply, so it holds only the latest page's rows.
	 */
	private List<Information> mData; 
	/**
	 * Null until the first reply with rows; loadData checks it for pull-downs and pull-ups.
	 */
	private InformationListAdapter mAdapter;
	private PullToRefreshListView mPullRefreshListView;
	private ListView mListView;
	private View progress;
	private SysInfo sysInfo;
	private NewestTask task;
	/**
	 * Cached across onCreateView calls, so the list and its loaded rows survive the view being
	 * recreated.
	 */
	private View rootView;

	/* 刷新状态0：首次加载，1：下拉刷新，2：上拉刷新 */
	private int listPull = 0;
	/* 页码*/
	private int pageIndex = 0;
	/* 总条数*/
	private int allRecord = 0;
	/* 当前条数*/
	private int presentRecord = 0;

	/* 是否是本院数据*/
	protected boolean isLocal = true;
	/* 链接*/
	protected String url = null;
	/* 频道ID*/
	protected String channelId = null;

	/* 跳转页面*/
	protected Class<?> detailClass = null;
	protected Class<?> backClass = null;

	/*是否加载处理*/
	private boolean isLoad = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// isLoad is set when rootView is inflated and cleared below when a cached view still had a
		// parent; initView runs only while it is true.
		if (rootView == null) {
			// attachToRoot is false, so the new view has no parent yet and the check below leaves
			// isLoad true.
			rootView = inflater.inflate(R.layout.fragment_base_list, container, false);
			isLoad = true;
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
			// A cached view that was still attached already has its list and task, so initView is
			// skipped.
			isLoad = false;
		}

		if (isLoad) {
			initView();
		}

		return rootView;
	}

	protected void initView() {
		/* 列表 */
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list);
		progress = rootView.findViewById(R.id.progress);

		/* 设置刷新事件*/
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				listPull = 1;
				// Page 0 again, so the reply replaces the shown rows.
				pageIndex = 0;
				// A new task per pull, since one AsyncTask instance can run only once.
				task = new NewestTask();
				task.execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// pageIndex already points past the last page loaded, so this asks for the next
				// one.
				listPull = 2;
				task = new NewestTask();
				task.execute();
			}
		});

		mListView = mPullRefreshListView.getRefreshableView();

		/* 法院信息 */
		sysInfo = new SysInfo(getActivity());

		registerForContextMenu(mListView);

		task = new NewestTask();
		task.execute();
	}

	/* 初始化列表，添加点击事件 */
	private void initListView() {
		// A fresh adapter is made on each pull-down with rows, replacing the old one and its
		// listener.
		mAdapter = new InformationListAdapter(getActivity(), new ArrayList<Information>());
		mListView.setAdapter(mAdapter);
		/* 跳转详情 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Information information = (Information) parent.getAdapter().getItem(position);
				startActivity(new Intent(getActivity(), detailClass)
						.putExtra(INFO_INTENT_TITLE, information.getTitle())
						.putExtra(INFO_INTENT_DATE, information.getDay())
						.putExtra(INFO_INTENT_ID, information.getId()));
			}
		});
	}

	/* 将结果赋值给listView*/
	private void refreshViews() {
		for (int i = 0 ; i < mData.size(); i++) {
			mAdapter.add(mData.get(i));
		}
		mAdapter.notifyDataSetChanged();
	}

	/** 上拉下拉加载数据 **/
	private class NewestTask extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected void onPreExecute() {
			// Progress is shown only on the first load; pulls show the list's refresh indicator.
			if (listPull == 0) {
				progress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		protected JSONObject doInBackground(Void... params) {
			if (isCancelled()) {
				LogUtil.e("BaseListFragment", "(doInBackground) AsyncTask is over");
				return null;
			}

			/* 添加请求参数*/
			Map<String, String> mapParams = new HashMap<String, String>();
			mapParams.put("pageSize", String.valueOf(AppConfig.pageSize));
			mapParams.put("pageIndex", String.valueOf(pageIndex));
			mapParams.put("channelid", channelId);
			if (isLocal) {
				// unitId is sent only when isLocal, taken from SysInfo's court number.
				mapParams.put("unitId", sysInfo.getCourtNumber());
			}

			/* 提交请求*/
			return Request.post(url, mapParams);
		}

		protected void onPostExecute(JSONObject result) {
			progress.setVisibility(View.GONE);
			if (isCancelled()) {

				LogUtil.e("BaseListFragment", "(onPostExecute) AsyncTask is over");
				return;
			}

			if (result != null) {
				// Any other status gives the failure toast; a missing status key throws, and the
				// exception is only printed.
				try {
					/*返回数据成功 status为1*/
					if (result.getInt(Request.STATUS_CODE) == Request.REQUEST_RESULT_SUCCESS) {
						loadData(result);
					} else {
						Toast.makeText(getActivity(), "数据加载失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(getActivity(), "连接服务器失败！", Toast.LENGTH_SHORT).show();
			}

			// Ends the refresh indicator after every pull, success or not.
			if (listPull != 0) {
				mPullRefreshListView.onRefreshComplete();
			}
		};

		@Override
		protected void onCancelled() {
			super.onCancelled();

			LogUtil.e("BaseListFragment", "(onCancelled) AsyncTask is over");
		}

		/*处理后台传过来数据 */
		private void loadData(JSONObject result) {
			mData = new ArrayList<Information>();

			try {
				JSONArray jsonArray = result.getJSONArray("data");
				// With no rows, a toast shows and the paging state stays as it was.
				if (jsonArray.length() > 0) {

					/* 总条数*/
					allRecord = result.getInt("allRecord");
					/*处理data结果 */
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);
						Information information = new Information();
						// A missing id, title or day throws before the list changes, so this page
						// is dropped and pageIndex stays.
						information.setId(object.getString("id"));
						information.setTitle(object.getString("title"));
						information.setDay(object.getString("day"));
						mData.add(information);
					}

					if (listPull == 1) {
						/* 下拉刷新，首次加载失败时列表尚未初始化 */
						if (mAdapter != null) {
							mAdapter.clear();
						}
						initListView();
						refreshViews();
					} else if (listPull == 2) {
						/* 上拉刷新，首次加载失败时列表尚未初始化 */
						if (mAdapter == null) {
							initListView();
						}
						// Example with pageSize 20 and allRecord 30: page 0 brings 20 rows, so
						// presentRecord is 20; a pull-up gets page 1 with 10 rows, 20 < 30 so they
						// are appended, and presentRecord becomes 1*20+10 = 30; a further pull-up
						// that still returns rows shows the "no more" toast.
						if (presentRecord < allRecord) {
							/* 已显示条数小于总条数*/
							for (int i = 0 ; i < mData.size(); i++) {
								mAdapter.add(mData.get(i));
							}
						} else {
							Toast.makeText(getActivity(), "没有更多数据！", Toast.LENGTH_SHORT).show();
						}
					} else {
						/* 首次加载 */
						initListView();
						refreshViews();
					} 
					// The rows loaded so far: the full pages before the one just requested plus its rows.
					// The next pull-up compares this value with allRecord before appending.
					presentRecord = pageIndex * AppConfig.pageSize + jsonArray.length();
					/* 页码自增1*/
					pageIndex ++;
				} else {
					Toast.makeText(getActivity(), "没有数据！", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only a running task is cancelled, when the screen goes away: a task still running on pause
		// ends as usual. Passing true lets the request thread be interrupted.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);

			LogUtil.e("BaseListFragment", "(onDestroy) AsyncTask is over");
		}
	}
}
