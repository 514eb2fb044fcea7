/*
 * Exercises the trade tab, the BuySellActivity order screen and its older BuySellActivity_back
 * twin, the holdings list and the funds page against LocalBackend. Each test logs in with the demo
 * or a freshly registered account, optionally tops up through deposit, and opens the launcher
 * through tradeTab. It reaches an order screen by tapping a business row with startedFrom, then
 * builds the screen itself from the returned intent. submit confirms the order dialog, while
 * holdings and funds switch tabs and wait until their content is filled. Expected balances are
 * worked from the deposits and the totals shown.
 */
package com.dalnevex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalnevex.bean.TPositionItem;
import com.dalnevex.model.TempGoodsItem;
import com.dalnevex.util.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade tab and the position screens: business list, opening, holdings, funds. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
	/**
	 * Stops screens left open, so price refreshes and replies from one test don't reach the next.
	 */
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	@Test
	public void businessListHasARowPerProductAndItsButtonsOpenThePositionScreen() {
		TestSupport.login(TestSupport.DEMO_ACCOUNT, TestSupport.DEMO_PASSWORD);
		MainActivity main = tradeTab();
		ListView rows = list(main, R.id.buy_to_refresh_list);
		// The business list must show exactly these three products in this row order.
		String[] names = {"白银", "铜", "原油"};
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(rows.getChildAt(i), R.id.name_5t));
			// Price text is two decimals, a space, then anything ending in "%)".
			assertTrue(text(rows.getChildAt(i), R.id.currentprice_5t).matches("\\d+\\.\\d\\d .*%\\)"));
		}
		// A row's buy button starts BuySellActivity with BS 1 and the row's product as a
		// serializable TempGoodsItem. The sell button gives BS 2.
		Intent up = startedFrom(main, 2, R.id.buy_5t_btn);
		assertEquals(BuySellActivity.class.getName(), up.getComponent().getClassName());
		assertEquals(1, up.getIntExtra("BS", 0));
		assertEquals("原油", ((TempGoodsItem) up.getSerializableExtra("TGoodsItem")).getName());

		((ViewGroup) rows.getChildAt(0).findViewById(R.id.buy_linearlayout)).getChildAt(1).performClick();
		Intent down = startedFrom(main, 0, R.id.sell_5t_btn);
		assertEquals(2, down.getIntExtra("BS", 0));
		BuySellActivity screen = Robolectric.buildActivity(BuySellActivity.class, down).setup().get();
		assertEquals("白银", text(screen.getWindow().getDecorView(), R.id.name_tv));
		// The second level radio button is preselected when the screen opens.
		assertTrue(((RadioButton) ((RadioGroup) screen.findViewById(R.id.radioGroup)).getChildAt(1)).isChecked());
		// tick waits for a price refresh first, so the total is read after the screen's reload.
		// 1600.0 matches what the opening test reads for level 1 before choosing lots.
		tick(screen);
		assertEquals("1600.0", text(screen.getWindow().getDecorView(), R.id.money_total_tv));
	}

	@Test
	public void openingChargesMarginAndFeeOfTheChosenLevelAndLotsAndShowsInHoldings() {
		TestSupport.loginAsNewCustomer();
		// 5000 is enough for three lots at 1600 each.
		deposit("5000", 1);
		MainActivity main = tradeTab();
		BuySellActivity screen = Robolectric.buildActivity(BuySellActivity.class,
				startedFrom(main, 0, R.id.buy_5t_btn)).setup().get();
		View v = screen.getWindow().getDecorView();
		((RadioGroup) screen.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
		assertEquals("1600.0", text(v, R.id.money_total_tv));
		screen.findViewById(R.id.five_btn).performClick();
		// Five lots at 1600 each give 8000.
		assertEquals("8000.0", text(v, R.id.money_total_tv));
		screen.findViewById(R.id.sell_btn).performClick();
		// After switching direction, the total returns to 1600.0. It is waited for rather than
		// asserted at once.
		waitFor(() -> "1600.0".equals(text(v, R.id.money_total_tv)));
		screen.findViewById(R.id.three_btn).performClick();
		assertEquals("4800.0", text(v, R.id.money_total_tv));
		// Three lots give 4800, with the fee shown separately in the text beside it.
		assertEquals("元(手续费300.0元)", text(v, R.id.money_jcfy));
		((SeekBar) screen.findViewById(R.id.seekbar_win)).setProgress(20);
		((SeekBar) screen.findViewById(R.id.seekbar_lose)).setProgress(10);
		submit(screen);
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		// A successful order returns to MainActivity. The toast is read only after that start is
		// recorded.
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		String held = texts(holdings(main, 1).getChildAt(0));
		// The row reads 买跌 (down) although buy_5t_btn opened the screen, because sell_btn was
		// clicked before submitting.
		assertTrue(held, held.startsWith("买跌\n白银15千克\n3手\n") && held.contains("止盈\n.20\n止损\n.10\n")
				&& held.contains("手续费\n300.0\n"));
		// 5000 deposited minus the 4800 total leaves 200.00, so the 300 fee is not charged on top
		// of the total.
		assertEquals("200.00元", text(funds(main), R.id.money));
	}

	@Test
	public void olderTwinOpensFromTheSameExtras() {
		TestSupport.loginAsNewCustomer();
		deposit("500", 1);
		// Reuses the extras of the sell button's intent, retargeted with setClass to the older
		// twin, so the twin is shown to accept the same extras.
		Intent extras = startedFrom(tradeTab(), 0, R.id.sell_5t_btn).setClass(RuntimeEnvironment.getApplication(),
				BuySellActivity_back.class);
		BuySellActivity_back twin = Robolectric.buildActivity(BuySellActivity_back.class, extras).setup().get();
		twin.findViewById(R.id.three_btn).performClick();
		// Row 0 costs 108 per lot on the twin: three lots give 324 and one lot gives 108.
		assertEquals("324.0", text(twin.getWindow().getDecorView(), R.id.money_total_tv));
		twin.findViewById(R.id.one_btn).performClick();
		assertEquals("108.0", text(twin.getWindow().getDecorView(), R.id.money_total_tv));
		submit(twin);
		waitFor(() -> shadowOf(twin).peekNextStartedActivity() != null);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
		Activity again = Robolectric.buildActivity(BuySellActivity_back.class, extras).setup().get();
		// A fresh twin built from the same extras reloads the balance: 500 − 108 = 392.00.
		waitFor(() -> "392.00".equals(text(again.getWindow().getDecorView(), R.id.money_tv)));
	}

	@Test
	public void shortBalanceLeadsToTheDepositScreen() {
		// No deposit, so a new account's balance cannot cover the order.
		TestSupport.loginAsNewCustomer();
		BuySellActivity screen = Robolectric.buildActivity(BuySellActivity.class,
				startedFrom(tradeTab(), 0, R.id.buy_5t_btn)).setup().get();
		AlertDialog confirm = submit(screen);
		// submit returns the confirmation dialog, so this wait can tell when the shortage dialog
		// replaces it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm);
		AlertDialog shortDialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("账户余额不足,请充值", shadowOf(shortDialog).getMessage().toString());
		shortDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals(ChongZhiMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void expiredSessionLeadsToLogin() {
		TestSupport.login(TestSupport.DEMO_ACCOUNT, TestSupport.DEMO_PASSWORD);
		MainActivity main = tradeTab();
		// The intent is taken while the session is still valid, so the trade tab loads normally.
		Intent open = startedFrom(main, 0, R.id.buy_5t_btn);
		// Only the stored sessionId is replaced, with "expired", before the order screen is built
		// and submitted.
		SharedPreferencesUtil.getInstance(main).putString("sessionId", "expired");
		BuySellActivity screen = Robolectric.buildActivity(BuySellActivity.class, open).setup().get();
		AlertDialog confirm = submit(screen);
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("登录已经过期,请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.chi_linearlayout).performClick();
		// Holdings react to the same expired session with a different dialog, whose positive
		// button opens LoginPassActivity rather than LoginActivity.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != confirm
				&& "密码登录已经过期".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(LoginPassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void holdingsShowFloatingProfitKeepStopLevelsAndCloseReturnsMarginAndProfit() {
		TestSupport.loginAsNewCustomer();
		deposit("1000", 1);
		MainActivity main = tradeTab();
		// Row 1 opens a two-lot buy, then a one-lot sell.
		open(main, 1, R.id.buy_5t_btn, R.id.two_btn);
		open(main, 1, R.id.sell_5t_btn, R.id.one_btn);
		ListView held = holdings(main, 2);
		for (int i = 0; i < 2; i++) {
			View row = held.getChildAt(i);
			// The floating profit is (current − opening price) × lots, with the sign flipped for
			// the down position, times 0.1. For example, 15.30 against 15.00 on two lots gives 0.6
			// × 0.1 = 0.06. Row 0 must be the two-lot buy.
			double cur = Double.parseDouble(text(row, R.id.chicangprice).split(" ")[0]);
			double move = (cur - Double.parseDouble(text(row, R.id.creatprice))) * (i == 0 ? 2 : -1);
			assertEquals(move * 0.1, Double.parseDouble(text(row, R.id.current_win)), 0.001);
		}
		TPositionItem even = (TPositionItem) held.getAdapter().getItem(0);
		// With gross profit "0.00", a rebuilt row must show only the close price followed by " (
		// )".
		even.setGrossProfit("0.00");
		assertEquals(even.getClosePrice() + " ( )", text(held.getAdapter().getView(0, null, held), R.id.chicangprice));
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		held.getChildAt(0).findViewById(R.id.winlose_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog levels = ShadowAlertDialog.getLatestAlertDialog();
		((SeekBar) levels.findViewById(R.id.seekbar_win)).setProgress(30);
		((SeekBar) levels.findViewById(R.id.seekbar_lose)).setProgress(15);
		levels.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits for both the toast and the refreshed row, since the list redraws after the reply.
		// ".30" and ".15" mirror progress 30 and 15.
		waitFor(() -> "设置止盈止损成功".equals(ShadowToast.getTextOfLatestToast())
				&& ".30".equals(text(held.getChildAt(0), R.id.cwin)));
		assertEquals(".15", text(held.getChildAt(0), R.id.close));

		// Closes row 1, the one-lot sell; the adapter count then drops to 1.
		held.getChildAt(1).findViewById(R.id.pingcang_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != levels);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> held.getAdapter().getCount() == 1);
		View funds = funds(main);
		ListView records = list(main, R.id.pull_jyjl_list);
		// Three records: two openings and the close.
		waitFor(() -> records.getChildCount() == 3);
		String profit = text(records.getChildAt(0), R.id.InOutAmount).replace("元", "");
		assertEquals("盈亏:", text(records.getChildAt(0), R.id.tv_account_status));
		// Record and funds page must agree: 1000 deposited, less 645, plus 200, plus the profit
		// shown in the newest record, which is the close (labelled 盈亏).
		String balance = String.format("%.2f元", 1000 - 645 + 200 + Double.parseDouble(profit));
		assertEquals(balance, text(records.getChildAt(0), R.id.AccountBalance));
		assertEquals(balance, text(funds, R.id.money));
	}

	@Test
	public void fundsShowBalanceCouponsRecordsPagedFlowsAndOpenDepositAndWithdraw() {
		TestSupport.loginAsNewCustomer();
		deposit("100", 11);
		MainActivity main = tradeTab();
		open(main, 0, R.id.buy_5t_btn, R.id.one_btn);
		View funds = funds(main);
		// Eleven deposits of 100 make 1100, and one lot on row 0 costs 108, which leaves 992.00.
		assertEquals("992.00元", text(funds, R.id.money));
		waitFor(() -> "2张".equals(text(funds, R.id.num_djtv)));
		ListView records = list(main, R.id.pull_jyjl_list);
		waitFor(() -> records.getChildCount() == 1);
		// Strips the lines that start with four digits and a dash, leaving the record's fixed
		// text.
		assertEquals("建仓\n支出:\n108.00元\n余额:\n992.00元\n", texts(records.getChildAt(0)).replaceAll("\\d{4}-.*\n", ""));

		// A pull-up on the one-entry records list; the later switch back confirms the count stays
		// at 1.
		drag(main.findViewById(R.id.pull_jyjl_list), -200);

		main.findViewById(R.id.rb_szmx).performClick();
		ListView flows = list(main, R.id.pull_zijin_list);
		// The first page of flows holds 10. Scrolling to the end and dragging up loads the rest,
		// and the adapter then holds 11.
		waitFor(() -> flows.getAdapter().getCount() == 10);
		flows.setSelection(9);
		waitFor(() -> !flows.canScrollVertically(1));
		drag(main.findViewById(R.id.pull_zijin_list), -200);
		waitFor(() -> flows.getAdapter().getCount() == 11);
		// Switching tabs away and back reloads from the first page: records stay at 1 and flows
		// return to 10.
		main.findViewById(R.id.rb_jyjl).performClick();
		waitFor(() -> records.getAdapter().getCount() == 1);
		main.findViewById(R.id.rb_szmx).performClick();
		waitFor(() -> flows.getAdapter().getCount() == 10);

		main.findViewById(R.id.chz_btn).performClick();
		assertEquals(ChongZhiMainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.tx_btn).performClick();
		assertEquals(TiXianActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	/** Pays money in, times times, through the test-pay screen (billing set paid by this test only). */
	private static void deposit(String money, int times) {
		// Billing accepts payments only while this is set. The finally block clears it, so a
		// failed assertion can't leave later tests paying.
		LocalBackend.setPaid(true);
		try {
			Activity pay = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
			((EditText) pay.findViewById(R.id.money_ext)).setText(money);
			for (int i = 1; i <= times; i++) {
				// Toasts are counted because every success toast has the same text. The latest
				// text alone can't tell a new toast from the previous one.
				int before = ShadowToast.shownToastCount();
				pay.findViewById(R.id.chongzhi_btn).performClick();
				waitFor(() -> ShadowToast.shownToastCount() > before);
				assertEquals("冲值成功", ShadowToast.getTextOfLatestToast());
			}
		} finally {
			LocalBackend.setPaid(false);
		}
	}

	/** Opens the launcher, then the trade tab, and waits for its business rows. */
	private static MainActivity tradeTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.jiaoyi_layout).performClick();
		// The trade content exists only after the tab click. Waiting for three rows matches the
		// three products.
		waitFor(() -> main.findViewById(R.id.buy_to_refresh_list) != null
				&& list(main, R.id.buy_to_refresh_list).getChildCount() == 3);
		return main;
	}

	/** Taps a button of a business row and returns the intent it starts. */
	private static Intent startedFrom(MainActivity main, int row, int button) {
		// Clears earlier starts, so the peek and get below return only this tap's intent.
		shadowOf(main).clearNextStartedActivities();
		list(main, R.id.buy_to_refresh_list).getChildAt(row).findViewById(button).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		return shadowOf(main).getNextStartedActivity();
	}

	/** Opens a position from a business row with the lots button given, and waits for success. */
	private static void open(MainActivity main, int row, int button, int lots) {
		BuySellActivity screen = Robolectric.buildActivity(BuySellActivity.class, startedFrom(main, row, button))
				.setup().get();
		screen.findViewById(lots).performClick();
		submit(screen);
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Returns the confirmation dialog, so callers can wait for a newer dialog to replace it.
	 */
	static AlertDialog submit(Activity screen) {
		screen.findViewById(R.id.down_btn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认要下单吗?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return confirm;
	}

	/** Waits until a price refresh of the position screen has run (it reloads the balance). */
	static void tick(BuySellActivity screen) {
		TextView money = screen.findViewById(R.id.money_tv);
		waitFor(() -> money.length() > 0);
		// Blanking the filled balance and waiting for it again proves a refresh ran after setup.
		money.setText("");
		waitFor(() -> money.length() > 0);
	}

	static ListView holdings(MainActivity main, int rows) {
		main.findViewById(R.id.chi_linearlayout).performClick();
		ListView held = list(main, R.id.pull_to_refresh_list);
		// Waits until the list is visible and holds exactly the expected number of rows.
		waitFor(() -> held.isShown() && held.getChildCount() == rows);
		return held;
	}

	private static View funds(MainActivity main) {
		main.findViewById(R.id.zi_linearlayout).performClick();
		View funds = main.findViewById(R.id.zi_layout);
		// Waits until the page is visible and its balance is filled.
		waitFor(() -> funds.isShown() && text(funds, R.id.money).length() > 0);
		return funds;
	}

	/**
	 * Sends a down, move, up gesture at x 10 from y 300, moving dy in two halves over 100 ms. A
	 * negative dy drags upward: −200 goes 300 → 200 → 100.
	 */
	private static void drag(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 300 + dy / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	private static ListView list(Activity a, int id) {
		// The pull-to-refresh wrapper holds the actual ListView, whose rows the tests read.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
