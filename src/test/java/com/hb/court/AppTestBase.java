package com.hb.court;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hb.court.data.Information;
import com.hb.court.net.Address;
import com.hb.court.stub.CourtServer;
import com.hb.court.ui.MainActivity;
import com.hb.court.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the court server's replacement in stubs/. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	private static CourtServer server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = new CourtServer();
			server.start(0);
		}
		Address.BASE_URL = server.url();
	}

	/** Runs the main looper, where background requests answer, until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Holds the app's background tasks, which AsyncTask runs one at a time, until the latch opens. */
	protected static CountDownLatch holdTasks() {
		CountDownLatch latch = new CountDownLatch(1);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... nothing) {
				try {
					latch.await(10, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return null;
			}
		}.execute();
		return latch;
	}

	/** Runs the main looper until the background tasks started so far have answered. */
	protected static void waitForTasks() throws Exception {
		AsyncTask<Void, Void, Void> marker = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... nothing) {
				return null;
			}
		};
		marker.execute();
		waitFor(() -> marker.getStatus() == AsyncTask.Status.FINISHED);
	}

	protected static void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T start(Intent intent) throws Exception {
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) throws Exception {
		return start(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Taps a home tile and opens the screen it started. */
	protected static <T extends Activity> T open(int tile) throws Exception {
		start(MainActivity.class).findViewById(tile).performClick();
		return start(nextStarted());
	}

	/** The fragment a FragmentPagerAdapter holds for a tab. */
	protected static Fragment tab(FragmentActivity activity, int position) {
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static List<String> rows(ListView list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			titles.add(((Information) list.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	protected static ListView waitForRows(View root, int count) throws Exception {
		ListView list = ((PullToRefreshListView) root.findViewById(R.id.list)).getRefreshableView();
		waitFor(() -> rows(list).size() == count);
		return list;
	}

	/** A finger drag on the view from one height to another. */
	protected static void drag(View view, float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int step = 1; step <= 10; step++) {
			float y = fromY + (toY - fromY) * step / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, 50, toY, 0));
	}
}
