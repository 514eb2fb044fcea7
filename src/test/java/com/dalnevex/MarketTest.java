/*
 * Drives the market tab against the local backend. It checks the category tabs and price rows, the
 * periodic refresh, switching to the second category, and pull-to-refresh. It ends by tapping a
 * row, which opens KLineActivity with the row's item as an extra.
 */
package com.dalnevex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.bean.TPriceRealtimeItem;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarketTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	@Test
	public void marketsAsTabsPricesRefreshAndARowOpensItsKLine() {
		LocalBackend.start();
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = screen.get();
		main.findViewById(R.id.hangxing_layout).performClick();
		waitFor(() -> main.findViewById(R.id.recycleViewTitle) != null);
		RecyclerView tabs = main.findViewById(R.id.recycleViewTitle);
		PullToRefreshListView pull = main.findViewById(R.id.pull_to_refresh_list);
		ListView list = pull.getRefreshableView();
		// The backend serves two categories, and the first one has three rows.
		waitFor(() -> tabs.getChildCount() == 2 && list.getChildCount() == 3);
		assertEquals("华南商品\n上海金属\n", texts(tabs));
		String rows = texts(list);
		assertTrue(rows, rows.startsWith("白银\nAG\n") && rows.contains("铜\nCU\n") && rows.contains("原油\nOIL\n"));
		// The row object is kept so that the refresh can be detected by identity: a new object at
		// position 0 while the count stays at three.
		Object shown = list.getItemAtPosition(0);
		waitFor(() -> list.getItemAtPosition(0) != shown && list.getCount() == 3);

		TextView shanghai = tabs.getChildAt(1).findViewById(R.id.tv_item_title);
		shanghai.performClick();
		waitFor(() -> texts(list).startsWith("铂金\nPT\n"));
		assertEquals(1, list.getCount());
		// The selected tab's title takes the priceUp colour.
		assertEquals(main.getResources().getColor(R.color.priceUp), shanghai.getCurrentTextColor());

		HomeTest.pullDown(pull);
		// Pulling down empties the list at once, before the reload arrives.
		assertEquals(0, list.getCount());
		// Waits until the pull view's first child is hidden again and the single row has been
		// reloaded.
		waitFor(() -> !pull.getChildAt(0).isShown() && list.getCount() == 1);
		list.getChildAt(0).findViewById(R.id.all_layout).performClick();
		Intent kline = shadowOf(main).getNextStartedActivity();
		assertEquals(KLineActivity.class.getName(), kline.getComponent().getClassName());
		// The row's TPriceRealtimeItem travels as a Serializable under the key TGoodsItem.
		assertEquals("PT", ((TPriceRealtimeItem) kline.getSerializableExtra("TGoodsItem")).getTypeCode());
		// No rows from the first category remain after the switch and the reload.
		assertFalse(texts(list).contains("白银"));
		screen.pause();
	}
}
