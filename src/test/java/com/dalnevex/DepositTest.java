/*
 * Walks one new customer through deposits: the amount screen, both payment page screens, the test
 * deposit screen, a paid deposit and then an expired session. LocalBackend.setPaid decides whether
 * a deposit counts as paid. The balance on the funds tab is read after each stage, so it shows
 * that only the paid 100 was credited. Screens a tap opens are built from the intent
 * TestSupport.started returns.
 */
package com.dalnevex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalnevex.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	@Test
	public void depositShowsThePaymentPageAndStaysUnpaid() {
		TestSupport.loginAsNewCustomer();
		TestSupport.fundsTab().findViewById(R.id.chz_btn).performClick();
		Activity amounts = Robolectric.buildActivity(ChongZhiMainActivity.class, TestSupport.started(ChongZhiMainActivity.class)).setup().get();
		amounts.findViewById(R.id.chongzhi_btn).performClick();
		// With no preset chosen the submit is refused at once, so this is checked without waiting.
		assertEquals("输入金额不能为空", ShadowToast.getTextOfLatestToast());
		amounts.findViewById(R.id.rb_100yuan).performClick();
		amounts.findViewById(R.id.chongzhi_btn).performClick();
		// The payment page intent is read once and reused for both page classes and later for the
		// paid run.
		Intent page = TestSupport.started(ChongZhiRefreshActivity.class);
		// Both page classes must act alike: show the unpaid order, keep the page across pause and
		// resume, and finish on back.
		for (Class<? extends Activity> screen : Arrays.asList(ChongZhiRefreshActivity.class, CopyChongZhiRefreshActivity.class)) {
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, page).setup();
			Activity refresh = controller.get();
			WebView web = refresh.findViewById(R.id.webview);
			waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
			assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("充值 100.00 元: 未支付"));
			web.loadDataWithBaseURL(null, "paying", "text/html", "utf-8", null); // the user's progress on the page
			// Pausing and resuming must not reload the order page, or the data below would no
			// longer be paying.
			controller.pause().resume();
			MyFragmentTest.settle();
			assertEquals("paying", shadowOf(web).getLastLoadDataWithBaseURL().data);
			refresh.findViewById(R.id.back_btn).performClick();
			waitFor(refresh::isFinishing);
		}
		// Leaving an unpaid page ends with the failure toast.
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());

		Activity test = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
		test.findViewById(R.id.chongzhi_btn).performClick();
		assertEquals("请输入 冲值金额", ShadowToast.getTextOfLatestToast());
		((EditText) test.findViewById(R.id.money_ext)).setText("100");
		test.findViewById(R.id.chongzhi_btn).performClick();
		// An unpaid deposit leaves the balance at 0.00元.
		waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0.00元", ((TextView) TestSupport.fundsTab().findViewById(R.id.money)).getText().toString());

		// Billing set paid by this test only: going back from the page then reports the deposit paid.
		LocalBackend.setPaid(true);
		try {
			Activity refresh = Robolectric.buildActivity(ChongZhiRefreshActivity.class, page).setup().get();
			refresh.findViewById(R.id.back_btn).performClick();
			waitFor(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			LocalBackend.setPaid(false);
		}
		// Only the paid 100 counts, so the balance is 100.00元.
		assertEquals("100.00元", ((TextView) TestSupport.fundsTab().findViewById(R.id.money)).getText().toString());

		SharedPreferencesUtil.getInstance(test).putString("sessionId", "expired");
		// The amount screen still has its 100 preset, so this submit reaches the backend and meets
		// the expired session.
		amounts.findViewById(R.id.chongzhi_btn).performClick();
		waitFor(() -> "密码登录已经过期".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the dialog opens the password login screen.
		TestSupport.started(LoginPassActivity.class);
		// The test screen still holds the 100 typed earlier, so submit gets past the empty check
		// to the backend, which refuses the session.
		test.findViewById(R.id.chongzhi_btn).performClick();
		waitFor(() -> "登录已经过期,请重新登录,冲值失败请重新 登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
