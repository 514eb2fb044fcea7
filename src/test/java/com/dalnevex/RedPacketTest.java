/*
 * A new customer claims the red packet from the list, and the funds tab's coupon value moves from
 * 0.00 to 20.00 yuan. The confirm screen is then built directly from a TCouponItem made in the
 * test. It is refused for the customer who already claimed, and it claims and finishes for a
 * second new customer, whose value also reads 20.00.
 */
package com.dalnevex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnevex.bean.TCouponItem;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	@Test
	public void claimingARedPacketMarksItAndRaisesTheCouponValue() {
		TestSupport.loginAsNewCustomer();
		MainActivity main = TestSupport.fundsTab();
		assertEquals("0.00元", ((TextView) main.findViewById(R.id.tv_red_packet_value)).getText().toString());
		main.findViewById(R.id.ll_Coupon).performClick();
		// The intent that the coupon entry started is used to build RedPacketActivity.
		Activity packets = Robolectric.buildActivity(RedPacketActivity.class, TestSupport.started(RedPacketActivity.class)).setup().get();
		RecyclerView list = packets.findViewById(R.id.recycle_hb);
		// The backend serves two coupons; the first is the one tested.
		waitFor(() -> list.getChildCount() == 2);
		View first = list.getChildAt(0);
		// The coupon image is awaited before the row's texts are read.
		waitFor(() -> ((ImageView) first.findViewById(R.id.coupon_bg_img)).getDrawable() != null);
		String shown = texts(first);
		assertTrue(shown, shown.contains("新人红包") && shown.contains("20") && shown.contains("(有效期至2045-12-31 23:59:59)")
				&& shown.contains("立即领取"));

		first.findViewById(R.id.coupon_rule).performClick();
		// Tapping the rule shows the coupon's rule text as a toast.
		assertEquals("每人限领一次,可抵建仓手续费", ShadowToast.getTextOfLatestToast());
		first.findViewById(R.id.draw_down).performClick();
		waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> texts(list.getChildAt(0)).contains("已领取"));
		// After the claim the button is no longer clickable, so the coupon cannot be claimed twice
		// from the list.
		assertFalse(list.getChildAt(0).findViewById(R.id.draw_down).isClickable());
		// A fresh funds tab is built, so the value is read after the claim.
		TextView value = TestSupport.fundsTab().findViewById(R.id.tv_red_packet_value);
		assertEquals("20.00元", value.getText().toString());

		// The confirm screen, which nothing starts, claims the coupon it is given: refused when already claimed.
		Activity confirm = confirm();
		// The toast 已领取 is expected, and the screen stays open.
		waitFor(() -> "已领取".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(confirm.isFinishing());
		// A second new customer has not claimed yet, so the same confirm screen claims the coupon
		// for them and finishes.
		TestSupport.loginAsNewCustomer();
		Activity other = confirm();
		String details = texts(other.getWindow().getDecorView());
		// The amount and the total of 1000 come from the TCouponItem built in confirm.
		assertTrue(details, details.contains("新人红包") && details.contains("金额:20") && details.contains("红包总数:1000"));
		waitFor(other::isFinishing);
		assertEquals("20.00元", ((TextView) TestSupport.fundsTab().findViewById(R.id.tv_red_packet_value)).getText().toString());
	}

	private static Activity confirm() {
		Bundle bundle = new Bundle();
		// The coupon is nested twice: it goes into a Bundle under TCouponItem, and the Bundle goes
		// into the intent under couponItem.
		bundle.putSerializable("TCouponItem", new TCouponItem("1", "新人红包", "20", "2024-01-01T00:00:00",
				"2045-12-31T23:59:59", 1000, 1, 12, "每人限领一次,可抵建仓手续费", "xpan-access/images/coupon_1.png", false));
		Intent intent = new Intent().putExtra("couponItem", bundle);
		Activity confirm = Robolectric.buildActivity(ConformCouponActivity.class, intent).setup().get();
		// Clears earlier toasts so that the waits after confirm see only the commit's result.
		ShadowToast.reset();
		confirm.findViewById(R.id.commit).performClick();
		return confirm;
	}
}
