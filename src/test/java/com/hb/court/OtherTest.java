/*
 * Tests of the other menu: the screens its grid opens, the message form and message lists, the fee
 * calculator and a web screen. Screens are opened from the home tiles or started directly. Each
 * result is checked through the started intent, a toast, a field's text or the URL a WebView
 * loaded.
 */
package com.hb.court;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.hb.court.net.Address;
import com.hb.court.net.Http;
import com.hb.court.ui.execute.ExecuteActivity;
import com.hb.court.ui.other.BeadrollActivity;
import com.hb.court.ui.other.CalculatorActivity;
import com.hb.court.ui.other.CaseNoticeActivity;
import com.hb.court.ui.other.GzjdActivity;
import com.hb.court.ui.other.LimitActivity;
import com.hb.court.ui.other.WeiboActivity;
import com.hb.court.ui.other.WslaActivity;
import com.hb.court.ui.other.WssdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The other menu: its grid, the messages, the fee calculator and the web pages. */
public class OtherTest extends AppTestBase {

	@Test
	public void eachCellOfTheGridOpensItsScreen() throws Exception {
		ViewGroup grid = (ViewGroup) open(R.id.main_view_qt).findViewById(R.id.dgv);
		// Screens are listed in grid order, row by row and left to right. The running index must
		// reach the array length, so a missing or extra cell fails.
		Class<?>[] screens = { BeadrollActivity.class, CaseNoticeActivity.class, LimitActivity.class,
				CalculatorActivity.class, WeiboActivity.class, ExecuteActivity.class, WslaActivity.class,
				WssdActivity.class, GzjdActivity.class };
		int cell = 0;
		for (int row = 0; row < grid.getChildCount(); row++) {
			ViewGroup cells = (ViewGroup) grid.getChildAt(row);
			for (int i = 0; i < cells.getChildCount(); i++) {
				cells.getChildAt(i).performClick();
				assertEquals(screens[cell++].getName(), nextStarted().getComponent().getClassName());
			}
		}
		assertEquals(screens.length, cell);
	}

	@Test
	public void postedMessageShowsInTheListOfItsOwnType() throws Exception {
		// Tab 1 of the messages screen holds the form. The first submit has no content and must be
		// refused with a toast.
		View form = tab((FragmentActivity) open(R.id.main_view_zxgg), 1).getView();
		EditText name = (EditText) form.findViewById(R.id.message_name);
		EditText title = (EditText) form.findViewById(R.id.message_title);
		EditText content = (EditText) form.findViewById(R.id.message_content);
		name.setText("王先生");
		title.setText("询问开庭时间");
		form.findViewById(R.id.message_submit).performClick();
		assertEquals("请填写姓名、标题和内容", ShadowToast.getTextOfLatestToast());

		content.setText("我的案件何时开庭？");
		form.findViewById(R.id.message_submit).performClick();
		waitForToast("留言提交成功");
		// A successful post clears the form fields.
		assertEquals("", title.getText().toString());

		// On reopening, tab 0 lists the new message first. The supervision screen's list holds
		// another type and must not show it.
		FragmentActivity messages = open(R.id.main_view_zxgg);
		assertEquals("询问开庭时间", rows(waitForRows(tab(messages, 0).getView(), 3)).get(0));
		FragmentActivity supervision = start(GzjdActivity.class);
		assertFalse(rows(waitForRows(tab(supervision, 0).getView(), 2)).contains("询问开庭时间"));
	}

	@Test
	public void feeAddsUpTheBracketsOfTheAmount() throws Exception {
		Activity calculator = start(CalculatorActivity.class);
		EditText amount = (EditText) calculator.findViewById(R.id.calculator_amount);
		// Pairs of amount and expected fee. Each amount falls in a different bracket, for example
		// 10000 gives 50.00 and 100000 gives 2300.00.
		String[][] fees = { { "10000", "50.00" }, { "100000", "2300.00" }, { "150000", "3300.00" },
				{ "1000000", "13800.00" }, { "30000000", "191800.00" } };
		for (String[] fee : fees) {
			amount.setText(fee[0]);
			calculator.findViewById(R.id.calculator_button).performClick();
			assertEquals("受理费：" + fee[1] + " 元", text(calculator.getWindow().getDecorView(), R.id.calculator_result));
		}
		// An empty amount must show a toast and leave the result empty instead of showing a fee.
		amount.setText("");
		calculator.findViewById(R.id.calculator_button).performClick();
		assertEquals("请输入标的金额", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(calculator.getWindow().getDecorView(), R.id.calculator_result));
	}

	@Test
	public void webScreenLoadsTheCourtsPage() throws Exception {
		Activity wsla = start(WslaActivity.class);
		String url = shadowOf((WebView) wsla.findViewById(R.id.webview)).getLastLoadedUrl();
		// The page address is built from BASE_URL. Fetching it directly checks that the server
		// serves the page text.
		assertEquals(Address.BASE_URL + "/wsla.html", url);
		assertTrue(Http.sendGet(url, null).contains("网上立案"));
	}
}
