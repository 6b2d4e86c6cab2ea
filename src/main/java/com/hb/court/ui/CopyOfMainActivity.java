/*
 * Home screen with a nine-tile draggable menu grid and an auto-advancing carousel of the newest
 * items. onCreate fills the grid and starts NewestTask. That task fetches the newest-items channel
 * off the main thread and, when the status is 1, keeps up to three items and builds the carousel.
 * Between onStart and onStop, a scheduler advances the page through the main-thread handler, and
 * the page listener keeps the caption and dots in step.
 */
package com.hb.court.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hb.court.R;
import com.hb.court.config.AppConfig;
import com.hb.court.config.RemoteAddress;
import com.hb.court.config.RemoteTypeId;
import com.hb.court.data.Information;
import com.hb.court.net.Address;
import com.hb.court.net.Request;
import com.hb.court.utils.LogUtil;
import com.hb.court.view.DraggableGridView;
import com.hb.court.view.MyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopyOfMainActivity extends Activity implements MyViewPager.onSimpleClickListener {
	private DraggableGridView dgv;
	private MyViewPager mPager;// 页卡内容   
	/**
	 * Holds one view per carousel item, at most three. It stays null until initViewPager runs, and
	 * ScrollTask checks for that.
	 */
	private List<ImageView> imageViews;// 滑动的图片集合   
	private List<View> dots; // 图片标题正文的那些点   
	private TextView tv_title;
	/**
	 * Written by ScrollTask on the scheduler thread and by onPageSelected on the main thread; the
	 * handler reads it to choose the page.
	 */
	private int currentItem = 0; // 当前图片的索引号   
	/**
	 * Holds each item's image path string. Its length is the adapter's page count, so it must
	 * match imageViews.
	 */
	private String[] imageResId; // 图片ID
	private List<Information> viewPagerData;
	private String[] titles;   
	private int imgIndex;  
	DisplayImageOptions options;
	private ScheduledExecutorService scheduledExecutorService;
	private float xDistance, yDistance, mLastMotionX, mLastMotionY;  
	private boolean mIsBeingDragged = true;
	/**
	 * Time of the last back press that showed the exit toast. Because it starts at zero, the first
	 * press always shows the toast. It is static, so every instance shares it.
	 */
	private static long EXIT_TIME = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call has to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		TextView title = (TextView)findViewById(R.id.title_bar_text);
		title.setText(R.string.main_title);
		dgv = (DraggableGridView)findViewById(R.id.dgv);
		dgv.addItem(R.drawable.icon_fygk, getResources().getString(R.string.main_menu_fygk), null);
		dgv.addItem(R.drawable.icon_sszn, getResources().getString(R.string.main_menu_sszn), null);
		dgv.addItem(R.drawable.icon_shgzcx, getResources().getString(R.string.main_menu_shggcx), null);
		dgv.addItem(R.drawable.icon_dsrcx, getResources().getString(R.string.main_menu_dsrcx), null);
		dgv.addItem(R.drawable.icon_ktgg, getResources().getString(R.string.main_menu_ktgg), null);
		dgv.addItem(R.drawable.icon_cpws, getResources().getString(R.string.main_menu_cpws), null);
		dgv.addItem(R.drawable.icon_zxgg, getResources().getString(R.string.main_menu_zxgg), null);
		dgv.addItem(R.drawable.icon_sxrcx, getResources().getString(R.string.main_menu_sxrcx), null);
		dgv.addItem(R.drawable.icon_qt, getResources().getString(R.string.main_menu_qt), null);
		// One placeholder shows while loading, for an empty URI and on failure. Images are cached
		// in memory and on disk, and their EXIF orientation is honoured.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.icon_empty)
			.showImageForEmptyUri(R.drawable.icon_empty)
			.showImageOnFail(R.drawable.icon_empty)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();
		new NewestTask().execute();
	}
	
	  
	private void initViewPager() {
		// loadData keeps at most three items, so the cap below never trims and every array slot is
		// filled. This keeps imageResId and imageViews the same length.
		imageResId = new String[viewPagerData.size()];
		titles = new String[viewPagerData.size()];
		imageViews = new ArrayList<ImageView>();
		// With no items nothing is wired up and mPager stays null, so the scroll task keeps
		// skipping.
		if(viewPagerData.size() != 0) {
			int size;
			if(viewPagerData.size() > 3) {
				size = 3;
			}else {
				size = viewPagerData.size();
			}
			for(int i=0; i < size; i++) {
				imageResId[i] = viewPagerData.get(i).getImg();
				titles[i] = viewPagerData.get(i).getTitle();
				ImageView imageView = new ImageView(this);
				ImageLoader.getInstance().displayImage(Address.BASE_URL + viewPagerData.get(i).getImg(), imageView, options);	
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageViews.add(imageView);
			}
			// The layout holds exactly three dot views. onPageSelected indexes them by page
			// number, which stays valid because there are at most three pages.
			dots = new ArrayList<View>();
			dots.add(findViewById(R.id.v_dot0));
			dots.add(findViewById(R.id.v_dot1));
			dots.add(findViewById(R.id.v_dot2));
			tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText(titles[0]);
			mPager = (MyViewPager) findViewById(R.id.myViewPager);
			mPager.setAdapter(new MyAdapter());
			mPager.setOnPageChangeListener(new MyPageChangeListener());
			mPager.setOnSimpleClickListener(this);
			mPager.setOnTouchListener(new View.OnTouchListener() { 
					  
	            public boolean onTouch(View v, MotionEvent event) {  
	            	// Every event goes to the pager's gesture detector first, before the drag
	            	// bookkeeping below.
	            	mPager.getGestureDetector().onTouchEvent(event);
	                final float x = event.getRawX();  
	                final float y = event.getRawY();
	  
	                switch (event.getAction()) { 
	                    // DOWN has no break. It resets the totals and then falls into the MOVE
	                    // code with zero travel, where equal totals count as horizontal. So each
	                    // gesture starts with the pager holding the touch.
	                    case MotionEvent.ACTION_DOWN:
	                        yDistance =xDistance = 0f;  
	                        mLastMotionX = x;
	                        mLastMotionY = y;
	                    case MotionEvent.ACTION_MOVE: 
	                    	
	                        final float xDiff = Math.abs(x - mLastMotionX);  
	                        final float yDiff = Math.abs(y - mLastMotionY);  
	                        xDistance += xDiff;  
	                        yDistance += yDiff;  
	                        // Horizontal wins when its total is larger, or equal within a tiny
	                        // tolerance. For example, a move of 10 px across and 4 px down keeps
	                        // the pager dragging.
	                        if (xDistance > yDistance || Math.abs(xDistance- yDistance)< 0.00001f) { 
	                            mIsBeingDragged = true;
	                            // The last position only advances while horizontal holds.
	                            // Otherwise later differences keep being measured from the last
	                            // horizontal point.
	                            mLastMotionX = x;
	                            mLastMotionY = y;  
	                            v.getParent().requestDisallowInterceptTouchEvent(true);  
	                        }else{  
	                            mIsBeingDragged = false;  
	                            v.getParent().requestDisallowInterceptTouchEvent(false);  
	                        }  
	                        break;  
	  
	                    case MotionEvent.ACTION_CANCEL:  
	                        if (mIsBeingDragged) {  
	                            v.getParent().requestDisallowInterceptTouchEvent(false);  
	                        }  
	                        break;  
	                }  
	                // Returning false leaves the event for the pager's own handling, so paging
	                // still works.
	                return false;  
	            }  
	        });
		}	
	}
	  
	  
	/**
	 * The handler is created on the main thread, so handleMessage runs there. ScrollTask posts an
	 * empty message, and this applies the currentItem that ScrollTask already computed.
	 */
	private Handler handler = new Handler() {   
		public void handleMessage(Message msg) {                
			mPager.setCurrentItem(currentItem);
		};   
	};  
	
	private class MyAdapter extends PagerAdapter {   
		          
		@Override  
		public int getCount() {
			return imageResId.length;
		}   

		@Override  
		public Object instantiateItem(View container, int position) {   
			  ((ViewPager) container).addView(imageViews.get(position));
			  // The view itself is the page key, which is why isViewFromObject compares by
			  // identity.
			  return imageViews.get(position);   
		}   
          
		@Override  
		public void destroyItem(View container, int position, Object object) {   
			  ((ViewPager) container).removeView((View) object);    
		}   

		@Override  
		public boolean isViewFromObject(View view, Object object) {
			return view == object;   
		}   
          
		@Override  
		public void finishUpdate(View container) {}   
		  
		@Override  
		public void restoreState(Parcelable state, ClassLoader loader) {}   
		  
		@Override  
		public Parcelable saveState() {  
			return null;   
		}   
		  
		@Override  
		public void startUpdate(View container) {}   
	}  

	@Override
	public void setOnSimpleClickListenr(int position) {
		
	}
	  
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {   
		  
	    private int oldPosition = 0;   
	    public void onPageScrollStateChanged(int state) { 
	    }   
	  
	    public void onPageScrolled(int position, float positionOffset,   
	            int positionOffsetPixels) {}
	  
	    /**
	     * For example, moving from page 0 to page 2 sets the caption to titles[2], resets dot 0 to
	     * normal, focuses dot 2 and remembers 2 for the next change.
	     */
	    public void onPageSelected(int position) {   
	        currentItem = position;   
	        tv_title.setText(titles[position]);   
	        dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);   
	        dots.get(position).setBackgroundResource(R.drawable.dot_focused);   
	        oldPosition = position;
	        imgIndex = position;
	    }   
	}
	/**
	 * 执行轮播图切换任务
	 */
	private class ScrollTask implements Runnable {   
		public void run() {
			// 轮播图尚未加载时跳过本次切换
			if (mPager == null || imageViews == null || imageViews.isEmpty()) {
				return;
			}
			synchronized (mPager) {
				// The index wraps around: with three images, index 2 becomes (2+1)%3 = 0, the
				// first page again.
				currentItem = (currentItem + 1) % imageViews.size();
				// This runs on the scheduler thread, so the view change is handed to the
				// main-thread handler.
				handler.obtainMessage().sendToTarget();
			}
		}
	}
	  
	@Override  
	public void onStart() {  
		super.onStart();
		// A new scheduler is made on each start because onStop shuts the previous one down, and a
		// shut-down executor accepts no new tasks. The first advance comes after 2 seconds, then
		// one every 3 seconds.
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();   
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 3, TimeUnit.SECONDS);   
	}

	@Override
	public void onStop() {
		super.onStop();
		// The carousel rests while the screen is hidden; onStart makes a new scheduler when it shows.
		scheduledExecutorService.shutdown();
	}
	
	/**
	 * 监听返回键关闭应用程序
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Two presses within 2000 ms exit the app. A press 1500 ms after the toast ends the
			// process; a press 2500 ms later shows the toast again and restarts the window.
			if ((System.currentTimeMillis() - EXIT_TIME) > 2000) {
				Toast.makeText(CopyOfMainActivity.this,R.string.toast_back_exit, Toast.LENGTH_SHORT).show();
				EXIT_TIME = System.currentTimeMillis();
			} else {
				System.exit(0);
			}
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	 /**
     * 功能: 异步获取信息
     */
    private class NewestTask extends AsyncTask<Void, Void, JSONObject> {
    	
		@Override
		protected void onPreExecute() {
			
		}
		@Override
		protected JSONObject doInBackground(Void... params) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("pageSize", String.valueOf(AppConfig.pageSize));
			map.put("pageIndex", String.valueOf(0));
			map.put("channelid", RemoteTypeId.BEADROLL_ID);
			return Request.post(RemoteAddress.NEWEST_LIST_URL, map);
		}
		@Override
		protected void onPostExecute(JSONObject result) {
			if(result != null) {
				try {
					// A reply without an integer status throws here, and the exception is only
					// printed.
					if (result.getInt(Request.STATUS_CODE) == Request.REQUEST_RESULT_SUCCESS) {
						loadData(result);
					} else {
						LogUtil.e("MainActivity", "load data error");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				LogUtil.e("MainActivity", "server error");
			}
		}
		
		private void loadData(JSONObject result) {
			viewPagerData = new ArrayList<Information>();
			try {
				JSONArray jsonArray = result.getJSONArray("data");
				if(jsonArray.length() > 0) {
					// Only the first three entries are kept, matching the three dots; shorter
					// arrays are copied whole.
					if(jsonArray.length() > 3) {
						for(int i=0; i < 3;i++) {
							// Each kept entry must carry all six string fields, or getString
							// throws and the catch below abandons the load.
							JSONObject data = jsonArray.getJSONObject(i);
							Information information = new Information();
							information.setId(data.getString("id"));
							information.setTitle(data.getString("title"));
							information.setDescription(data.getString("description"));
							information.setImg(data.getString("img"));
							information.setDay(data.getString("day"));
							information.setSource(data.getString("source"));
							viewPagerData.add(information);
						}
					}else {
						for(int i=0; i<jsonArray.length(); i++) {
							JSONObject data = jsonArray.getJSONObject(i);
							Information information = new Information();
							information.setId(data.getString("id"));
							information.setTitle(data.getString("title"));
							information.setDescription(data.getString("description"));
							information.setImg(data.getString("img"));
							information.setDay(data.getString("day"));
							information.setSource(data.getString("source"));
							viewPagerData.add(information);
						}
					}
					// onPostExecute runs on the main thread, so building views here is allowed.
					initViewPager();
				} else {
					LogUtil.e("MainActivity", "data is null");
				}
			} catch (JSONException e) {
				// A parse error ends the load before initViewPager runs. The carousel stays
				// unbuilt and the scroll task keeps skipping.
				e.printStackTrace();
			}
		}
	
    }   
}
