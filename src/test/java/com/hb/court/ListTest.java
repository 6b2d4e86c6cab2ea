/*
 * Robolectric tests of the pull-to-refresh lists, the detail screen and the Request helpers. Lists
 * load in pages of ten: pulling up past the bottom appends the next page, and pulling down at the
 * top reloads page one. Address.BASE_URL is static, so pointing it at an unused port or a local
 * HttpServer steers every later request in the test. Loads finish off the UI thread, so rows,
 * toasts and started intents are awaited with waitFor helpers.
 */
package com.hb.court;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hb.court.config.SysInfo;
import com.hb.court.net.Address;
import com.hb.court.net.Request;
import com.hb.court.ui.LoseCreditActivity;
import com.hb.court.ui.common.InfoDetailActivity;
import com.hb.court.ui.litigation.LitigationActivity;
import com.hb.court.view.pullrefresh.PullToRefreshListView;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The paged lists, the detail page and the server calls in Request. */
public class ListTest extends AppTestBase {

	/** Scrolls the list to its bottom, or top, and drags beyond it. */
	private static void pull(ListView list, boolean up) {
		// A pull up starts from the last row and a pull down from the first, so the drag begins at
		// the list's edge. The short idle lets the selection settle before the drag.
		list.setSelection(up ? list.getCount() - 1 : 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The drag runs on the list's parent, the container that also holds the refresh header.
		// The two values are reversed between an upward and a downward pull.
		drag((View) list.getParent(), up ? 300 : 50, up ? 50 : 300);
	}

	@Test
	public void realPullsAppendTheNextPageAndReloadTheFirst() throws Exception {
		// Opened from its home tile. The first page holds ten rows, newest first.
		Activity screen = open(R.id.main_view_sxrcx);
		ListView list = waitForRows(screen.getWindow().getDecorView(), 10);
		assertEquals("失信被执行人名单（第23期）", rows(list).get(0));
		pull(list, true);
		waitFor(() -> rows(list).size() == 20);
		// Row 10 is issue 13, so the second page continues where the first page ended.
		assertEquals("失信被执行人名单（第13期）", rows(list).get(10));
		pull(list, false);
		// The header is the container's first child. During the reload it shows the last update
		// text, and it hides once the page arrives.
		TextView header = (TextView) ((ViewGroup) list.getParent()).getChildAt(0);
		assertTrue(header.getVisibility() == View.VISIBLE && header.getText().toString().contains("最后更新"));
		// The reload replaces the list with page one alone and drops the appended rows.
		waitFor(() -> rows(list).size() == 10);
		assertEquals(View.GONE, header.getVisibility());
		pull(list, true);
		waitFor(() -> rows(list).size() == 20);
		pull(list, true);
		// There are 23 items: page one holds issues 23 to 14, page two 13 to 4 and page three the
		// last three. The sizes therefore go 10, 20, 23, and a fourth pull finds nothing.
		waitFor(() -> rows(list).size() == 23);
		pull(list, true);
		waitForToast("没有数据！");
		assertEquals(23, rows(list).size());
	}

	@Test
	public void loadsRunningWhenTheScreenIsLeftStillEnd() throws Exception {
		// Background loads are held on the latch so the screen can be paused while a load is still
		// running. After release, the rows must still land and the progress view must be hidden on
		// resume.
		CountDownLatch held = holdTasks();
		ActivityController<LoseCreditActivity> screen = Robolectric.buildActivity(LoseCreditActivity.class).setup();
		screen.pause();
		held.countDown();
		screen.resume();
		View root = screen.get().getWindow().getDecorView();
		waitForRows(root, 10);
		assertEquals(View.GONE, root.findViewById(R.id.progress).getVisibility());

		// The same check for a tab: a refresh begun before pause and resume must still end with
		// the header hidden.
		ActivityController<LitigationActivity> tabs = Robolectric.buildActivity(LitigationActivity.class).setup();
		ListView civil = waitForRows(tab(tabs.get(), 0).getView(), 3);
		pull(civil, false);
		tabs.pause().resume();
		View header = ((ViewGroup) civil.getParent()).getChildAt(0);
		waitFor(() -> header.getVisibility() == View.GONE);
	}

	@Test
	public void pullUpAfterAFailedFirstLoadShowsTheFirstPage() throws Exception {
		// The address is saved and restored later, because BASE_URL is static and the pulls below
		// must reach the original server.
		String server = Address.BASE_URL;
		// Nothing is expected to listen on loopback port 1, so both first loads fail.
		Address.BASE_URL = "http://127.0.0.1:1";
		View screen = start(LoseCreditActivity.class).getWindow().getDecorView();
		View civil = tab(start(LitigationActivity.class), 0).getView();
		waitForTasks();
		Address.BASE_URL = server;
		// After the failed load each list is empty, so a pull up must load page one rather than
		// page two.
		for (View root : new View[] { screen, civil }) {
			pull(((PullToRefreshListView) root.findViewById(R.id.list)).getRefreshableView(), true);
		}
		waitForRows(screen, 10);
		waitForRows(civil, 3);
	}

	@Test
	public void refusedAndUnreachableServersAreToasted() throws Exception {
		// Port 0 lets the system pick a free port. Every path answers with status 0, which must
		// end in the load-failure toast.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"status\":0}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		Address.BASE_URL = "http://127.0.0.1:" + refusing.getAddress().getPort();
		open(R.id.main_view_sxrcx);
		waitForToast("数据加载失败！");
		// Once the server stops, the same address has nothing listening, which must give the
		// connection-failure toast instead.
		refusing.stop(0);
		open(R.id.main_view_sxrcx);
		waitForToast("连接服务器失败！");
	}

	@Test
	public void courtOwnListsFollowTheSavedCourtAndSharedListsDoNot() throws Exception {
		// Court H01 is saved before opening. Its own list must show only titles that start with
		// that court's name, while the shared list still loads its ten rows.
		new SysInfo(RuntimeEnvironment.getApplication()).setCourtNumber("H01");
		Activity own = open(R.id.main_view_shgzcx);
		for (String title : rows(waitForRows(own.getWindow().getDecorView(), 2))) {
			assertTrue(title, title.startsWith("东湖区人民法院"));
		}
		Activity shared = open(R.id.main_view_sxrcx);
		waitForRows(shared.getWindow().getDecorView(), 10);
	}

	@Test
	public void tappedRowOpensItsDetailWithTheBodyFetchedById() throws Exception {
		Activity screen = open(R.id.main_view_sxrcx);
		ListView list = waitForRows(screen.getWindow().getDecorView(), 10);
		// Row 1 is issue 22. Its intent carries only the item id, and the detail screen fetches
		// the body, title and date by that id.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		Intent intent = nextStarted();
		assertEquals("mc22", intent.getStringExtra(InfoDetailActivity.INFO_INTENT_ID));
		InfoDetailActivity detail = start(intent);
		WebView body = (WebView) detail.findViewById(R.id.detail_info);
		// The body reaches the WebView through loadDataWithBaseURL after the fetch returns, so the
		// test waits for it.
		waitFor(() -> shadowOf(body).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>第22期失信被执行人名单，共32名，比上期多10%，详见附件#1。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);
		assertEquals("失信被执行人名单（第22期）", text(detail.getWindow().getDecorView(), R.id.detail_title));
		assertEquals("2026-12-03", text(detail.getWindow().getDecorView(), R.id.detail_date));

		// An unknown id must end in the load-failure toast.
		start(new Intent(detail, InfoDetailActivity.class).putExtra(InfoDetailActivity.INFO_INTENT_ID, "no-such-item"));
		waitForToast("数据加载失败！");
	}

	@Test
	public void requestCallsReachTheServerAtBaseUrl() throws Exception {
		// The list is synchronized because the server records requests on its own thread while the
		// test reads them.
		List<String> seen = Collections.synchronizedList(new ArrayList<String>());
		HttpServer own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		own.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + body);
			// Each answer echoes the request path as JSON, so every Request call can be matched to
			// the path it was sent to.
			byte[] answer = ("{\"status\":1,\"path\":\"" + exchange.getRequestURI().getPath() + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		own.start();
		try {
			Address.BASE_URL = "http://127.0.0.1:" + own.getAddress().getPort();
			Map<String, String> params = new HashMap<String, String>();
			params.put("ah", "(2015)鄂武执字第12号");
			// A null value is expected to be left out of the form body. Only the ah pair appears,
			// URL-encoded as UTF-8.
			params.put("channelid", null);
			assertEquals("/a", Request.post("/a", params).getString("path"));
			assertEquals("POST /a ah=%282015%29%E9%84%82%E6%AD%A6%E6%89%A7%E5%AD%97%E7%AC%AC12%E5%8F%B7", seen.get(0));
			assertTrue(Request.postString("/b", params).contains("/b"));
			// seen.get(1) belongs to the postString call to /b. The GET to /c sends no body, which
			// is why its entry ends in a space.
			assertEquals("/c", Request.get("/c").getString("path"));
			assertEquals("GET /c ", seen.get(2));
			File file = File.createTempFile("evidence", ".txt");
			Files.write(file.toPath(), "证据内容".getBytes(StandardCharsets.UTF_8));
			// The multipart body must carry both the file's name and its UTF-8 content.
			assertEquals("/d", Request.postFile("/d", new File[] { file }).getString("path"));
			assertTrue(seen.get(3), seen.get(3).contains("filename=\"" + file.getName() + "\"") && seen.get(3).contains("证据内容"));
			assertTrue(Request.postFileReturnString("/e", new File[] { file }).contains("/e"));
			assertTrue(seen.get(4).startsWith("POST /e "));
		} finally {
			own.stop(0);
		}
	}
}
