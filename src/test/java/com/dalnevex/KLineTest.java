/*
 * Opens the K-line screen the way a user does, from the copper tile on the home screen. It then
 * checks the quote, the time-share chart, the candle and MACD charts for each period, the buy flow
 * and the candle marker. Chart contents are read by reflection from the data each chart was given.
 * openCopper stores every controller it builds in opened, and leave pauses them after each test.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnevex.fragment.KLineFragment;
import com.dalnevex.fragment.TimeFragment;
import com.dalnevex.model.TempGoodsItem;
import com.dalnevex.util.SharedPreferencesUtil;
import com.dalnevex.view.KLineCombinedChart;
import com.dalnevex.view.KMACDCombinedChart;
import com.dalnevex.view.KlineMarkerView;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KLineTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	/**
	 * Filled by openCopper with the main screen first, so opened.get(0) is MainActivity and leave
	 * can pause them all.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	@After
	public void leave() {
		for (ActivityController<?> screen : opened) {
			screen.pause();
		}
	}

	@Test
	public void quoteTimeShareAndKChartsPerPeriod() {
		KLineActivity kline = openCopper();
		TextView price = kline.findViewById(R.id.price);
		// Waits for a price, the time-share fragment and its chart data.
		waitFor(() -> price.length() > 0 && shown(kline) instanceof TimeFragment && data(kline.findViewById(R.id.linechart)) != null);
		assertEquals("铜", ((TextView) kline.findViewById(R.id.top_title)).getText().toString());
		double now = Double.parseDouble(price.getText().toString());
		double high = Double.parseDouble(((TextView) kline.findViewById(R.id.now_hight)).getText().toString());
		double low = Double.parseDouble(((TextView) kline.findViewById(R.id.now_low)).getText().toString());
		// The current price lies within the day's high and low.
		assertTrue(low <= now && now <= high);
		View timeShare = kline.findViewById(R.id.linechart);
		List<Entry> minutes = entries(timeShare, 0);
		// At most 1320 points, all positive, the first within 10% of the price: for a price of
		// 50000, within 5000.
		assertTrue(minutes.size() <= 1320 && minutes.stream().allMatch(e -> e.getY() > 0));
		assertTrue(Math.abs(minutes.get(0).getY() - now) < now / 10);

		int[] tabs = {R.id.one_layout, R.id.five_layout, R.id.tenfive_layout, R.id.threeten_layout, R.id.sixten_layout, R.id.day_layout};
		// tabs[i] must show candles minutesApart[i] minutes apart, with 1440 for the daily tab.
		long[] minutesApart = {1, 5, 15, 30, 60, 1440};
		for (int i = 0; i < tabs.length; i++) {
			kline.findViewById(tabs[i]).performClick();
			// Copied to a local so the lambda gets an effectively final value.
			long apart = minutesApart[i];
			waitFor(() -> shown(kline) instanceof KLineFragment && apart == minutesApart(kline.findViewById(R.id.combined_chart)));
			KLineCombinedChart chart = kline.findViewById(R.id.combined_chart);
			// Every period shows 60 labels and 60 candles, and an MACD chart of 60 points in three
			// data sets.
			assertEquals(60, chart.getXAxis().getLables().size());
			assertEquals(60, entries(chart, 0).size());
			KMACDCombinedChart macd = kline.findViewById(R.id.barchart);
			assertEquals(60, entries(macd, 0).size());
			assertEquals(3, data(macd).getDataSets().size());
		}

		// Compared by identity: going back to the time tab must set a new data object.
		Object before = data(timeShare);
		kline.findViewById(R.id.time_layout).performClick();
		waitFor(() -> shown(kline) instanceof TimeFragment && data(timeShare) != before);
		long look = System.currentTimeMillis() + 1500; // a user looks at it before switching again
		waitFor(() -> System.currentTimeMillis() > look);
		kline.findViewById(R.id.one_layout).performClick();
		waitFor(() -> shown(kline) instanceof KLineFragment && minutesApart(kline.findViewById(R.id.combined_chart)) == 1);

		// Left before its product list comes back: no price refresh starts behind the screen.
		KLineActivity left = Robolectric.buildActivity(KLineActivity.class, kline.getIntent()).create().start().resume().pause().get();
		// Two seconds give any refresh started behind the paused screen time to fill the price,
		// which must stay empty.
		long later = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > later);
		assertEquals(0, ((TextView) left.findViewById(R.id.price)).length());
	}

	@Test
	public void buyOpensThePositionScreenWhenLoggedInElseLogin() {
		KLineActivity kline = openCopper();
		kline.findViewById(R.id.buy_up).performClick();
		// When logged out, buy shows a toast and opens login.
		assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(kline).getNextStartedActivity().getComponent().getClassName());
		TestSupport.login(TestSupport.DEMO_ACCOUNT, TestSupport.DEMO_PASSWORD);
		// The login start is cleared so the next read sees only the buy screen.
		shadowOf(kline).clearNextStartedActivities();
		kline.findViewById(R.id.buy_down).performClick();
		waitFor(() -> shadowOf(kline).peekNextStartedActivity() != null);
		Intent buy = shadowOf(kline).getNextStartedActivity();
		assertEquals(BuySellActivity.class.getName(), buy.getComponent().getClassName());
		// Buy down sends BS=2.
		assertEquals(2, buy.getIntExtra("BS", 0));
		assertEquals("CU", ((TempGoodsItem) buy.getSerializableExtra("TGoodsItem")).getTypeCode());
		BuySellActivity position = Robolectric.buildActivity(BuySellActivity.class, buy).setup().get();
		TradeTest.tick(position); // a price refresh has put the product list in
		assertEquals("铜", ((TextView) position.findViewById(R.id.name_tv)).getText().toString());
		assertEquals("215.0", ((TextView) position.findViewById(R.id.money_total_tv)).getText().toString());
		TradeTest.submit(position);
		waitFor(() -> shadowOf(position).peekNextStartedActivity() != null);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		// opened.get(0) is the MainActivity built by openCopper.
		MainActivity main = (MainActivity) opened.get(0).get();
		main.findViewById(R.id.jiaoyi_layout).performClick();
		waitFor(() -> main.findViewById(R.id.chi_linearlayout) != null);
		String held = texts(TradeTest.holdings(main, 1));
		// The holding shows direction 买跌, the product with its lot size, and one lot.
		assertTrue(held, held.startsWith("买跌\n铜0.1吨\n1手\n"));

		// A replaced session id makes the next buy come back as expired.
		SharedPreferencesUtil.getInstance(kline).putString("sessionId", "expired");
		kline.findViewById(R.id.buy_up).performClick();
		waitFor(() -> "密码登录已经过期".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
		expired.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idle runs the dialog's click handling before the started activity is read.
		shadowOf(getMainLooper()).idle();
		assertEquals(LoginPassActivity.class.getName(), shadowOf(kline).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void markerShowsTheCandlesPercentChange() {
		KlineMarkerView marker = new KlineMarkerView(RuntimeEnvironment.getApplication(), R.layout.kline_markerview, 1);
		// +5.0 is the rise from 10 to 10.5 in percent: 0.5 / 10 × 100.
		marker.setData("2024-05-02T09:30:00", 10f, 10.5f, 10.6f, 9.9f);
		// No entry or highlight is passed, and the text comes from setData.
		marker.refreshContent(null, null);
		assertEquals("+5.0", ((TextView) marker.findViewById(R.id.up_tv)).getText().toString());
	}

	/** Opens the K-line screen from the home tile of copper, as a user does. */
	private KLineActivity openCopper() {
		// The backend runs before the main screen loads its tiles.
		LocalBackend.start();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		LinearLayout tiles = main.get().findViewById(R.id.hq_layout);
		waitFor(() -> tiles.getChildCount() == 6);
		// Tile index 2 is copper.
		tiles.getChildAt(2).performClick();
		ActivityController<KLineActivity> kline = Robolectric.buildActivity(KLineActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
		opened.add(main);
		opened.add(kline);
		return kline.get();
	}

	/** Minutes between the last two candles, read from the chart's time labels. */
	private static long minutesApart(KLineCombinedChart chart) {
		SparseArray<String> labels = chart.getXAxis().getLables();
		// Too few labels gives -1, which matches no period, so waitFor keeps polling.
		if (labels == null || labels.size() < 2) {
			return -1;
		}
		DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
		String a = labels.valueAt(labels.size() - 2), b = labels.valueAt(labels.size() - 1);
		// A 10-character label is a bare date, so 2024-05-01 to 2024-05-02 gives 1440. Otherwise
		// it is yyyy-MM-dd HH:mm, so 09:30 to 09:35 gives 5.
		return a.length() == 10 ? Duration.between(LocalDate.parse(a).atStartOfDay(), LocalDate.parse(b).atStartOfDay()).toMinutes()
				: Duration.between(LocalDateTime.parse(a, f), LocalDateTime.parse(b, f)).toMinutes();
	}

	private static Fragment shown(KLineActivity kline) {
		// Pending transactions run first so that a tab switch just committed is visible.
		kline.getSupportFragmentManager().executePendingTransactions();
		return kline.getSupportFragmentManager().findFragmentById(R.id.content_layout);
	}

	/** The data the chart was given (charts keep it; they draw nothing here). */
	private static ChartData<?> data(Object chart) {
		try {
			// Reads Chart's private mData field. A null chart, e.g. one not yet in the layout,
			// gives null, so waitFor keeps polling.
			Field f = Chart.class.getDeclaredField("mData");
			f.setAccessible(true);
			return chart == null ? null : (ChartData<?>) f.get(chart);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test instead of passing silently.
			throw new AssertionError(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static List<Entry> entries(Object chart, int set) {
		// Unchecked cast of the data set at index set, whose entries the callers count or read Y
		// values from.
		return (List<Entry>) ((BaseDataSet<?>) data(chart).getDataSets().get(set)).getEntries();
	}
}
