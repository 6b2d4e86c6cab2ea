/*
 * Robolectric tests of the launcher screen, the court picker and the second home screen. Each test
 * starts its activity through an AppTestBase helper or an ActivityController, then checks titles,
 * the values SysInfo reads back, the intents started and the toasts shown. A court chosen or a
 * location stored in one step of a test is read back through SysInfo in a later step of the same
 * test. The location and carousel checks drive the main looper by hand, so each of their
 * assertions holds only after the idle call that comes before it.
 */
package com.hb.court;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.hb.court.config.SysInfo;
import com.hb.court.ui.CopyOfMainActivity;
import com.hb.court.ui.CourtSelectActivity;
import com.hb.court.ui.LoseCreditActivity;
import com.hb.court.ui.MainActivity;
import com.hb.court.ui.OpenNoticeActivity;
import com.hb.court.ui.SocirtySearchActivity;
import com.hb.court.ui.litigation.LitigationActivity;
import com.hb.court.ui.other.MessageActivity;
import com.hb.court.ui.other.OtherActivity;
import com.hb.court.ui.overview.OverviewActivity;
import com.hb.court.ui.parties.PartiesActivity;
import com.hb.court.ui.writ.WritActivity;
import com.hb.court.view.MyViewPager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The start, the home screen, the court choice and the other home. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTestBase {

	@Test
	public void startSavesTheDefaultCourtAndShowsItAsTitle() throws Exception {
		MainActivity home = start(MainActivity.class);
		assertEquals("示例单位", text(home.getWindow().getDecorView(), R.id.title_bar_text));
		assertEquals("H00", new SysInfo(home).getCourtNumber());
		// ImageLoader is a process-wide singleton, so this checks that starting the home screen
		// initialised it.
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void tilesOpenTheirScreensOnlyWithNetworkButTheMenuAlways() throws Exception {
		MainActivity home = start(MainActivity.class);
		// tiles and screens are parallel arrays: the tile at index i must start the activity at
		// index i. A new tile needs its screen added at the same position.
		int[] tiles = { R.id.main_view_fygk, R.id.main_view_sszn, R.id.main_view_shgzcx, R.id.main_view_dsrcx,
				R.id.main_view_ktgg, R.id.main_view_cpws, R.id.main_view_zxgg, R.id.main_view_sxrcx, R.id.main_view_qt };
		Class<?>[] screens = { OverviewActivity.class, LitigationActivity.class, SocirtySearchActivity.class,
				PartiesActivity.class, OpenNoticeActivity.class, WritActivity.class, MessageActivity.class,
				LoseCreditActivity.class, OtherActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			home.findViewById(tiles[i]).performClick();
			// Each click is matched against the next started intent. A tile that starts nothing
			// fails at getComponent, because nextStarted then gives null.
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
		}
		ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the tile below starts nothing and only shows a toast. The
		// court-choice button on the right of the title bar still opens its screen.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		home.findViewById(R.id.main_view_fygk).performClick();
		assertNull(nextStarted());
		assertEquals("无网络", ShadowToast.getTextOfLatestToast());
		home.findViewById(R.id.title_bar_btn_right).performClick();
		assertEquals(CourtSelectActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	/* A second press within 2 s ends the process through System.exit, so only the first is tried. */
	@Test
	public void firstBackPressToastsAndKeepsTheApp() throws Exception {
		MainActivity home = start(MainActivity.class);
		// A true return means the first back key is consumed and the activity stays open.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
	}

	@Test
	public void locationFixesAreStoredBetweenResumeAndPause() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The grant comes before setup. Without it, lastFix in TencentLocationManager catches a
		// SecurityException and reports no fix.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		SysInfo sysInfo = new SysInfo(app);
		// A preset latitude shows that setup with no fix yet leaves the stored value alone.
		sysInfo.setLatitude("1.5");
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1.5", sysInfo.getLatitude());

		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The simulated fix becomes the last known one. The five idle seconds give the posted
		// update loop time to read it and store both coordinates.
		shadowOf(locations).simulateLocation(fix(30.61, 114.32));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("30.61", sysInfo.getLatitude());
		assertEquals("114.32", sysInfo.getLongitude());

		// After pause the updates are expected to stop. A newer fix and ten idle seconds must
		// therefore leave the stored latitude at 30.61.
		home.pause();
		shadowOf(locations).simulateLocation(fix(31.0, 115.0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("30.61", sysInfo.getLatitude());
	}

	/**
	 * Builds a GPS fix stamped with the current time. lastFix keeps the fix with the latest
	 * getTime, so the later fix in the pause step would win if updates were still running.
	 */
	private static Location fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	@Test
	public void chosenCourtIsSavedAndShownOnReturn() throws Exception {
		// A controller is used instead of start so the home screen can later go through pause and
		// resume.
		ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
		home.get().findViewById(R.id.title_bar_btn_right).performClick();
		CourtSelectActivity select = start(nextStarted());
		ListView courts = select.getListView();
		// performItemClick takes the row view, the position and the id. Row 1 is expected to save
		// court number H01.
		courts.performItemClick(courts.getAdapter().getView(1, null, courts), 1, 1);
		assertTrue(select.isFinishing());
		assertEquals("H01", new SysInfo(select).getCourtNumber());
		// The new court name appears only after a pause-resume cycle, which shows the title is
		// read again on resume.
		home.pause().resume();
		assertEquals("东湖区人民法院", text(home.get().getWindow().getDecorView(), R.id.title_bar_text));
	}

	@Test
	public void otherHomeShowsAMovingCarouselOfTheNewestItemsAndNineCells() throws Exception {
		// The carousel adapter is set asynchronously, so every check of the pager waits for it
		// first.
		ActivityController<CopyOfMainActivity> controller = Robolectric.buildActivity(CopyOfMainActivity.class).setup();
		CopyOfMainActivity home = controller.get();
		MyViewPager pager = (MyViewPager) home.findViewById(R.id.myViewPager);
		waitFor(() -> pager.getAdapter() != null);
		// There are three pages, and the title shows the newest item, issue 23.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("失信被执行人名单（第23期）", text(home.getWindow().getDecorView(), R.id.tv_title));
		ImageView first = (ImageView) pager.getChildAt(0);
		// The first page counts as loaded only once its drawable is a bitmap 320 pixels wide.
		waitFor(() -> first.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 320);
		// Page 1 arrives with no input, so the carousel advances on its own, and the title follows
		// the current page.
		waitFor(() -> pager.getCurrentItem() == 1);
		assertEquals("失信被执行人名单（第22期）", text(home.getWindow().getDecorView(), R.id.tv_title));
		// While the screen is stopped, a real four-second sleep plus an idle must leave the pager
		// on page 1. After restart and resume it must move on to page 2.
		controller.pause().stop();
		Thread.sleep(4000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		controller.restart().resume();
		waitFor(() -> pager.getCurrentItem() == 2);

		// Each child of the grid is a row that is itself a ViewGroup, so cells are counted across
		// the rows. There are nine in total.
		ViewGroup grid = (ViewGroup) home.findViewById(R.id.dgv);
		int cells = 0;
		for (int row = 0; row < grid.getChildCount(); row++) {
			cells += ((ViewGroup) grid.getChildAt(row)).getChildCount();
		}
		assertEquals(9, cells);
	}
}
