/*
 * Checks the home screen of MainActivity against LocalBackend: notices and price tiles, news, the
 * economic calendar, the profit ranking and where each banner leads. launch starts the backend and
 * the main screen before each test and waits for the home list. The tests share these through the
 * fields, and leave pauses the screen afterwards. Taps and drags are sent as touch events where a
 * widget reacts to gestures, and waitFor polls until backend data shows.
 */
package com.dalnevex;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.bean.TNewsItem;
import com.dalnevex.bean.TPriceRealtimeItem;
import com.dalnevex.fragment.FindFragment;
import com.dalnevex.fragment.HangQingFragment;
import com.daimajia.slider.library.SliderLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();

	/**
	 * The main screen's controller, activity and inner list, set up in launch and shared by every
	 * test.
	 */
	private ActivityController<MainActivity> screen;
	private MainActivity main;
	private ListView list;

	@Before
	public void launch() {
		// The backend must be running before MainActivity loads its home data.
		LocalBackend.start();
		screen = Robolectric.buildActivity(MainActivity.class).setup();
		main = screen.get();
		// getRefreshableView is the plain ListView inside the pull-to-refresh wrapper, which gets
		// the item positions and clicks.
		list = ((PullToRefreshListView) main.findViewById(R.id.pull_list_view)).getRefreshableView();
		// Tests start only once the home list holds four rows.
		waitFor(() -> list.getCount() == 4);
	}

	@After
	public void leave() {
		screen.pause();
	}

	@Test
	public void noticesAndPriceTilesRefreshAndATileOpensItsKLine() {
		TextView notice = main.findViewById(R.id.notice_tv);
		waitFor(() -> notice.isShown());
		assertEquals("系统将于周六凌晨维护两小时;新用户注册即可领取红包", notice.getText().toString());
		LinearLayout tiles = main.findViewById(R.id.hq_layout);
		// Six tiles, with copper at index 2.
		waitFor(() -> tiles.getChildCount() == 6);
		String copper = texts(tiles.getChildAt(2));
		// Tile text is name, price, signed change and signed percent, e.g.
		// 铜\n52000.00\n+120.00\n+0.23%\n.
		assertTrue(copper, copper.matches("铜\n\\d+\\.00\n[+-]\\d+\\.00\n[+-]\\d+\\.\\d\\d%\n"));
		View first = tiles.getChildAt(2);
		// A price refresh puts a new view at index 2, and clicking that one shows that rebuilt
		// tiles still open the chart.
		waitFor(() -> tiles.getChildAt(2) != first);
		tiles.getChildAt(2).performClick();
		Intent kline = shadowOf(main).getNextStartedActivity();
		assertEquals(KLineActivity.class.getName(), kline.getComponent().getClassName());
		// The tile passes its quote under the key TGoodsItem, and CU is copper's type code.
		assertEquals("CU", ((TPriceRealtimeItem) kline.getSerializableExtra("TGoodsItem")).getTypeCode());
	}

	@Test
	public void aNewsTapOpensThatNewsAndPullingDownReloads() {
		list.performItemClick(list.getChildAt(1), 1, 1); // the tab header above the news opens nothing
		assertNull(shadowOf(main).getNextStartedActivity());
		list.setSelection(3);
		waitFor(() -> list.getLastVisiblePosition() == 3);
		// getChildAt counts visible rows only, so position 3 becomes a child index by subtracting
		// the first visible position.
		list.performItemClick(list.getChildAt(3 - list.getFirstVisiblePosition()), 3, 3);
		Intent detail = shadowOf(main).getNextStartedActivity();
		TNewsItem news = (TNewsItem) detail.getSerializableExtra("TNewsItem");
		assertEquals("原油库存数据今晚公布", news.getTitle());
		ImportNewDetailActivity page = Robolectric.buildActivity(ImportNewDetailActivity.class, detail).setup().get();
		assertEquals("http://backend.example/xpan-access/pages/news-2.html",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(texts(page.getWindow().getDecorView()).contains("分析师:财经日历"));

		list.setSelection(0);
		// A pull refreshes only when the list cannot scroll further up.
		waitFor(() -> !list.canScrollVertically(-1));
		// The drag goes to the wrapper around the list, which handles the pull gesture.
		pullDown((View) list.getParent());
		waitFor(() -> "刷新完成".equals(ShadowToast.getTextOfLatestToast()));
		// Reloading replaces the rows instead of adding to them, so the count stays four.
		assertEquals(4, list.getCount());
	}

	@Test
	public void calendarShowsTodayAndThePickedDate() {
		main.findViewById(R.id.title_cal_linearlayout).performClick();
		waitFor(() -> texts(list).contains("制造业PMI"));
		String today = texts(list);
		// Today's date appears as LocalDate prints it, zero-padded, e.g. 2024-05-02.
		assertTrue(today, today.contains(LocalDate.now() + "\n") && today.contains("德国\n制造业PMI\n前值:50.1\n预期:50.4\n实际:--"));
		assertFalse(today, today.contains("CPI"));

		LocalDate yesterday = LocalDate.now().minusDays(1);
		pick(yesterday);
		waitFor(() -> texts(list).contains("CPI年率"));
		String picked = texts(list);
		// The picked date is shown without zero padding, e.g. 2024-5-2, so the expected text is
		// built from its parts.
		assertTrue(picked, picked.contains(yesterday.getYear() + "-" + yesterday.getMonthValue() + "-" + yesterday.getDayOfMonth())
				&& picked.contains("中国\nCPI年率\n前值:0.2\n预期:0.3\n实际:0.3") && !picked.contains("PMI"));
		pick(LocalDate.now().plusDays(3));
		waitFor(() -> list.getCount() == 2);
	}

	private void pick(LocalDate day) {
		main.findViewById(R.id.select_btn).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months run 0 to 11, hence getMonthValue() - 1, which turns May (5) into 4.
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void profitRankingListsCustomersByReturnRate() {
		main.findViewById(R.id.title_win_linearlayout).performClick();
		waitFor(() -> texts(list).contains("李**"));
		String ranks = texts(list);
		// Rows follow the header in order of return rate, 12.10% above 5.32%.
		assertTrue(ranks, ranks.endsWith("盈利榜\n1\n李**\n12.10%\n2\n张**\n5.32%\n"));

		list.setSelection(0);
		waitFor(() -> !list.canScrollVertically(-1));
		pullDown((View) list.getParent());
		// The same ranking comes back after the pull.
		waitFor(() -> "刷新完成".equals(ShadowToast.getTextOfLatestToast()) && texts(list).equals(ranks));
	}

	@Test
	public void eachBannerTapLeadsWhereItsImageSays() {
		// When logged out, the first banner leads to registration.
		assertEquals(RegistActivity.class.getName(), tapBanner(0).getComponent().getClassName());
		assertEquals(InviteActivity.class.getName(), tapBanner(1).getComponent().getClassName());
		Intent page = tapBanner(4);
		OtherActivity web = Robolectric.buildActivity(OtherActivity.class, page).setup().get();
		assertEquals("http://backend.example/xpan-access/pages/guide.html",
				shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		Bundle image = tapBanner(5).getBundleExtra("data");
		assertEquals("http://backend.example/xpan-access/images/notice_big.png", image.getString("imgUrl"));
		assertFalse(image.getBoolean("html_page"));
		// Banners 2 and 3 start no activity and switch the tab instead, so the home tab is
		// reopened between them.
		assertEquals(null, tapBanner(2));
		assertTrue(shown() instanceof HangQingFragment);
		main.findViewById(R.id.index_layout).performClick();
		assertEquals(null, tapBanner(3));
		assertTrue(shown() instanceof FindFragment);

		TestSupport.login(TestSupport.DEMO_ACCOUNT, TestSupport.DEMO_PASSWORD);
		main.findViewById(R.id.index_layout).performClick();
		// Once logged in, banner 0 leads to the red packet screen instead of registration.
		assertEquals(RedPacketActivity.class.getName(), tapBanner(0).getComponent().getClassName());
	}

	/** Swipes the banner to the front, taps it as a finger does and returns the screen it started. */
	private Intent tapBanner(int index) {
		// The slider is looked up again each time, as it may be absent just after a tab switch.
		waitFor(() -> main.findViewById(R.id.slider) != null);
		SliderLayout slider = main.findViewById(R.id.slider);
		// Slides that carry a URL mean the banner data has loaded.
		waitFor(() -> slider.getCurrentSlider() != null && slider.getCurrentSlider().getUrl() != null);
		// Auto cycling is stopped so no slide moves between the swipe and the tap.
		slider.stopAutoCycle();
		slider.setCurrentPosition(index, true);
		// Two seconds of looper time let the animated swipe finish.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
		long t = SystemClock.uptimeMillis();
		float x = slider.getWidth() / 2f, y = slider.getHeight() / 2f;
		// DOWN and UP at the centre 50 ms apart count as a tap.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(getMainLooper()).idle();
		// Null when the tap started no activity.
		return shadowOf(main).getNextStartedActivity();
	}

	private Fragment shown() {
		// Pending transactions run first so that a tab switch just committed is visible.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
	}

	/** A finger drag down the list from its top. */
	static void pullDown(View view) {
		// Goes from y=100 to y=300 over 100 ms, a 200-pixel drag downward.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
	}
}
