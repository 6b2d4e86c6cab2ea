/*
 * Tests of the tabbed screens: the court overview with its map page, the litigation guides, the
 * party case query and the case view. The map test calls the page's JavaScript bridge from another
 * thread, as the page would, then reads what the bridge loads back into the WebView. The query
 * test walks the form's checks in order (fields, consent, then case number and password) before a
 * case view is started.
 */
package com.hb.court;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hb.court.config.SysInfo;
import com.hb.court.net.Address;
import com.hb.court.net.Http;
import com.hb.court.ui.overview.OverviewActivity;
import com.hb.court.ui.parties.PartiesActivity;
import com.hb.court.ui.parties.PartiesViewActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The tabbed screens: overview and map, litigation, the party query and the case view. */
public class TabsTest extends AppTestBase {

	@Test
	public void overviewListsTheCourtsWorkAndHandsTheMapItsPoints() throws Exception {
		// Tab 0 lists the court's work items, whose titles start with the default court's name.
		FragmentActivity overview = open(R.id.main_view_fygk);
		for (String title : rows(waitForRows(tab(overview, 0).getView(), 2))) {
			assertTrue(title, title.startsWith("示例单位"));
		}
		WebView map = (WebView) tab(overview, 1).getView().findViewById(R.id.webview);
		// The map tab loads this page from the server. Fetching it checks that the page defines
		// initMap, which the bridge calls later.
		String page = Address.BASE_URL + "/api/info/line.do?mobile_platform=android";
		waitFor(() -> page.equals(shadowOf(map).getLastLoadedUrl()));
		assertTrue(Http.sendGet(page, null).contains("function initMap("));

		// The bridge is looked up by its registered name and its method is called by reflection.
		// setAccessible lets the call reach a class that is not public.
		Object js = shadowOf(map).getJavascriptInterface("JsInterface");
		Method getLocalData = js.getClass().getMethod("getLocalData");
		getLocalData.setAccessible(true);
		callFromPage(getLocalData, js);
		// With no stored location, the bridge shows a toast and loads nothing, so the page URL
		// stays the last one loaded.
		assertEquals("定位失败！", ShadowToast.getTextOfLatestToast());
		assertEquals(page, shadowOf(map).getLastLoadedUrl());

		SysInfo sysInfo = new SysInfo(overview);
		sysInfo.setLatitude("30.61");
		sysInfo.setLongitude("114.32");
		// With a stored location, the bridge calls initMap with the device point first and the
		// court point after it.
		callFromPage(getLocalData, js);
		String call = shadowOf(map).getLastLoadedUrl();
		assertTrue(call, call.startsWith("javascript:initMap(30.61,114.32,"));
		// The arguments are cut between the first parenthesis and the final character. Indices 2
		// and 3 hold the court's converted latitude and longitude.
		String[] court = call.substring(call.indexOf('(') + 1, call.length() - 1).split(",");
		// the server's point 30.5928, 114.3055, converted by about -0.006, -0.0065
		assertEquals(30.5868, Double.parseDouble(court[2]), 0.0005);
		assertEquals(114.2990, Double.parseDouble(court[3]), 0.0005);
	}

	/* The page calls the bridge on a thread of its own; what it hands to the UI thread runs after. */
	private static void callFromPage(Method method, Object bridge) throws Exception {
		// FutureTask lets this thread wait for the bridge and rethrow its failure. The idle then
		// runs whatever the bridge posted to the main looper.
		FutureTask<Object> call = new FutureTask<Object>(() -> method.invoke(bridge));
		new Thread(call).start();
		call.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void litigationShowsItsTabsAndTheFirstTabsChannel() throws Exception {
		FragmentActivity litigation = open(R.id.main_view_sszn);
		// The indicator's first child holds one TextView per tab.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) litigation.findViewById(R.id.indicator)).getChildAt(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < tabs.getChildCount(); i++) {
			titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
		}
		assertEquals("[民事, 刑事, 行政, 执行]", titles.toString());
		assertEquals("[民事起诉须知, 民事案件立案材料清单, 民事诉讼费用交纳说明]",
				rows(waitForRows(tab(litigation, 0).getView(), 3)).toString());
	}

	@Test
	public void partyQueryChecksFieldsConsentAndPasswordBeforeOpeningTheCase() throws Exception {
		View form = tab(open(R.id.main_view_dsrcx), 0).getView();
		Button search = (Button) form.findViewById(R.id.parties_search);
		search.performClick();
		// An empty form gives the fields the error background and shows a toast.
		assertEquals(R.drawable.grid_bg_error, shadowOf(form.findViewById(R.id.parties_year).getBackground()).getCreatedFromResId());
		assertEquals("请完善查询条件", ShadowToast.getTextOfLatestToast());

		// fill sets year, area, word, number and password, in that order.
		fill(form, "2015", "鄂武", "执", "12", "000000");
		search.performClick();
		// Filled fields get the normal background back, and consent is now the missing step.
		assertEquals(R.drawable.grid_bg, shadowOf(form.findViewById(R.id.parties_year).getBackground()).getCreatedFromResId());
		assertEquals("您必须同意查询须知内容", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.parties_notice).performClick();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(notice.isShowing());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.search_notice), shadowOf(notice).getMessage());
		form.findViewById(R.id.parties_agree).performClick();
		assertEquals(R.drawable.checkbox_checked, shadowOf(form.findViewById(R.id.parties_agree).getBackground()).getCreatedFromResId());

		// A wrong password and a wrong case number give the same toast. After the failure the
		// button is clickable again and shows its label.
		search.performClick();
		waitForToast("案号或查询密码错误");
		assertTrue(search.isClickable() && search.getText().toString().equals("查询"));
		fill(form, "2015", "鄂武", "执", "99", "123456");
		search.performClick();
		waitForToast("案号或查询密码错误");

		// The right pair starts the case view with the case id the server returned.
		fill(form, "2015", "鄂武", "执", "12", "123456");
		search.performClick();
		Intent[] started = new Intent[1];
		// The one-slot array lets the lambda both wait for the intent and keep it.
		waitFor(() -> (started[0] = nextStarted()) != null);
		assertEquals(PartiesViewActivity.class.getName(), started[0].getComponent().getClassName());
		assertEquals("case-2015-12", started[0].getStringExtra("caseid"));
	}

	@Test
	public void answersArrivingAfterTheScreenIsClosedAreDropped() throws Exception {
		CountDownLatch held = holdTasks();
		ActivityController<OverviewActivity> overview = Robolectric.buildActivity(OverviewActivity.class).setup();
		ActivityController<PartiesActivity> parties = Robolectric.buildActivity(PartiesActivity.class).setup();
		View form = tab(parties.get(), 0).getView();
		fill(form, "2015", "鄂武", "执", "12", "123456");
		form.findViewById(R.id.parties_agree).performClick();
		form.findViewById(R.id.parties_search).performClick();
		// Both screens are destroyed while their loads are held. The address is then made
		// unreachable, so any follow-up request fails and the released answers must start nothing.
		overview.pause().stop().destroy();
		parties.pause().stop().destroy();
		Address.BASE_URL = "http://127.0.0.1:1";
		held.countDown();
		// An empty password answer would start the case lookup, which answers after one more round.
		waitForTasks();
		waitForTasks();
		assertNull(nextStarted());
	}

	private static void fill(View form, String... values) {
		// Field ids in the order of fill's values. At least five values must be given.
		int[] fields = { R.id.parties_year, R.id.parties_area, R.id.parties_word, R.id.parties_num, R.id.parties_pd };
		for (int i = 0; i < fields.length; i++) {
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
	}

	@Test
	public void caseViewLoadsEachSectionOfTheCase() throws Exception {
		PartiesViewActivity view = start(new Intent(RuntimeEnvironment.getApplication(), PartiesViewActivity.class)
				.putExtra("caseid", "case-2016-34"));
		ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
		// There are nine sections. Selecting the last one creates its fragment, whose WebView
		// loads the section page for this case id.
		assertEquals(9, pager.getAdapter().getCount());
		pager.setCurrentItem(8);
		waitFor(() -> tab(view, 8) != null);
		String url = shadowOf((WebView) tab(view, 8).getView().findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(Address.BASE_URL + "/api/publish/zhzzzx.do?case_id=case-2016-34", url);
		String section = Http.sendGet(url, null);
		assertTrue(section, section.contains("暂缓、中止执行") && section.contains("(2016)鄂汉执字第34号"));
	}
}
