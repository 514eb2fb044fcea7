/*
 * Drives the withdrawal and card screens through Robolectric against LocalBackend. A deposit funds
 * the account, a first withdrawal binds a card, later visits show that card, and unbinding removes
 * it. Each step taps real views, then waitFor polls for the toast or text that a backend reply
 * brings. A screen opened by a tap is built from the intent TestSupport.started returns. pick
 * hands a selection screen's result back by hand.
 */
package com.dalnevex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnevex.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	@Test
	public void withdrawBindsACardWithACodeThenWithdraws() {
		TestSupport.loginAsNewCustomer();
		// With setPaid(true) the 500 deposit succeeds, and the finally block turns it off again so
		// later steps and tests see unpaid deposits even if this step fails.
		LocalBackend.setPaid(true);
		try {
			Activity pay = Robolectric.buildActivity(ChongZhiActivity.class).setup().get();
			((EditText) pay.findViewById(R.id.money_ext)).setText("500");
			pay.findViewById(R.id.chongzhi_btn).performClick();
			waitFor(() -> "冲值成功".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			LocalBackend.setPaid(false);
		}
		MainActivity main = TestSupport.fundsTab();
		main.findViewById(R.id.tx_btn).performClick();
		// The withdrawal screen is built from the intent the tap started, so it gets the same
		// extras a real launch would.
		Activity tiXian = Robolectric.buildActivity(TiXianActivity.class, TestSupport.started(TiXianActivity.class)).setup().get();
		// The 500 deposit shows as the balance, and the prompt shows no card is bound yet.
		waitFor(() -> texts(tiXian.getWindow().getDecorView()).contains("500.00\n"));
		waitFor(() -> texts(tiXian.getWindow().getDecorView()).contains("请填写绑定银行卡信息"));
		fillCard(tiXian, "100");

		// required[i] is the toast expected when fields[i] alone is blank.
		String[] required = {"提取金额不能为空", "卡号不能为空", "户名不能为空", "验证码不能为空"};
		int[] fields = {R.id.money_ext, R.id.card_ext, R.id.name_ext, R.id.val_ext};
		for (int i = 0; i < fields.length; i++) {
			EditText field = tiXian.findViewById(fields[i]);
			String kept = field.getText().toString();
			field.setText("");
			tiXian.findViewById(R.id.commit_btn).performClick();
			assertEquals(required[i], ShadowToast.getTextOfLatestToast());
			// The three text fields get their values back, but the code field gets 000000, so the
			// next submit passes the empty checks and is refused with 验证码错误.
			field.setText(i < 3 ? kept : "000000");
		}
		tiXian.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A real code binds the card and withdraws 100.
		withCode(tiXian, R.id.val_ext);
		waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the MainActivity start that follows the success, and the returned intent is not
		// used.
		TestSupport.started(MainActivity.class);

		Activity again = Robolectric.buildActivity(TiXianActivity.class).setup().get();
		waitFor(() -> texts(again.getWindow().getDecorView()).contains("您绑定的银行卡信息如下:"));
		String shown = texts(again.getWindow().getDecorView());
		// A second visit loads the bound card: balance 500 − 100 = 400.00, the card number, and
		// the bank and province picked at list positions 2 and 1.
		assertTrue(shown, shown.contains("400.00\n") && shown.contains("6222020200112233445") && shown.contains("中国工商银行")
				&& shown.contains("上海") && shown.contains("解除绑定"));
		((EditText) again.findViewById(R.id.money_ext)).setText("1000");
		((EditText) again.findViewById(R.id.val_ext)).setText("1");
		// 1000 against a 400 balance is refused as insufficient even though the code entered is
		// only 1.
		again.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> "账户余额不足".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) again.findViewById(R.id.money_ext)).setText("150");
		again.findViewById(R.id.commit_btn).performClick();
		// 150 fits the balance, and the button is disabled at once, before the success toast
		// arrives.
		assertFalse(again.findViewById(R.id.commit_btn).isEnabled());
		waitFor(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));

		MainActivity funds = TestSupport.fundsTab();
		// 500 deposited − 100 − 150 withdrawn = 250.00元.
		assertEquals("250.00元", ((TextView) funds.findViewById(R.id.money)).getText().toString());
		funds.findViewById(R.id.rb_szmx).performClick();
		waitFor(() -> texts(funds.findViewById(R.id.pull_zijin_list)).contains("提现"));
		String flows = texts(funds.findViewById(R.id.pull_zijin_list));
		// The flows tab lists both withdrawals and the deposit.
		assertTrue(flows, flows.contains("150.00") && flows.contains("100.00") && flows.contains("充值"));

		// A replaced session id makes the next backend call come back as expired.
		SharedPreferencesUtil.getInstance(funds).putString("sessionId", "expired");
		Activity expired = Robolectric.buildActivity(TiXianActivity.class).setup().get();
		waitFor(() -> "登录已经过期,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> "密码登录已经过期".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// With the session refused no card loads, and the screen falls back to the blank card
		// form.
		assertTrue(texts(expired.getWindow().getDecorView()).contains("请填写绑定银行卡信息"));
	}

	@Test
	public void unbindingACardWithACodeLeavesTheWithdrawScreenWithoutOne() {
		TestSupport.loginAsNewCustomer();
		Activity tiXian = Robolectric.buildActivity(TiXianActivity.class).setup().get();
		fillCard(tiXian, "1");
		withCode(tiXian, R.id.val_ext);
		// The unbind button appears once the submit has bound the card.
		waitFor(() -> tiXian.findViewById(R.id.unbind_btn).isShown());
		tiXian.findViewById(R.id.unbind_btn).performClick();
		// Confirming the dialog starts UnBindBankActivity, built next from that intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity unbind = Robolectric.buildActivity(UnBindBankActivity.class, TestSupport.started(UnBindBankActivity.class)).setup().get();
		String shown = texts(unbind.getWindow().getDecorView());
		// The unbind screen shows the card number, holder name and branch that fillCard entered.
		assertTrue(shown, shown.contains("6222020200112233445") && shown.contains("张三") && shown.contains("朝阳支行"));

		unbind.findViewById(R.id.commit_btn).performClick();
		// An empty code is refused at once, so this is checked without waitFor.
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) unbind.findViewById(R.id.val_ext)).setText("000000");
		unbind.findViewById(R.id.commit_btn).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		withCode(unbind, R.id.val_ext);
		Activity after = Robolectric.buildActivity(TiXianActivity.class, TestSupport.started(TiXianActivity.class)).setup().get();
		// The success toast is read only after the withdrawal screen it returns to has been built.
		assertEquals("解绑银行卡成功", ShadowToast.getTextOfLatestToast());
		waitFor(() -> texts(after.getWindow().getDecorView()).contains("请填写绑定银行卡信息"));
		// No card is left, so the unbind button stays hidden.
		assertTrue(!after.findViewById(R.id.unbind_btn).isShown());
	}

	/** Fills in a new card, bank and province picked from their lists, and the amount. */
	private static void fillCard(Activity tiXian, String amount) {
		// Bank at list position 2 and province at position 1, whose names the first test checks.
		pick(tiXian, R.id.select_bank, 2);
		pick(tiXian, R.id.prinvce, 1);
		((EditText) tiXian.findViewById(R.id.card_ext)).setText("6222020200112233445");
		((EditText) tiXian.findViewById(R.id.name_ext)).setText("张三");
		((EditText) tiXian.findViewById(R.id.zh_ext)).setText("朝阳支行");
		((EditText) tiXian.findViewById(R.id.money_ext)).setText(amount);
	}

	/** Taps the row, picks the list's item at that position and hands the result back. */
	private static void pick(Activity tiXian, int row, int position) {
		tiXian.findViewById(row).performClick();
		Intent request = TestSupport.started(SelectPrinvceAndBank.class);
		Activity select = Robolectric.buildActivity(SelectPrinvceAndBank.class, request).setup().get();
		ListView list = select.findViewById(R.id.select_list);
		// getChildAt(position) is that item's view only because a freshly built list starts at its
		// first row.
		list.performItemClick(list.getChildAt(position), position, position);
		assertTrue(select.isFinishing());
		// Activities built one by one get no results from each other, so the selection result goes
		// to the withdrawal screen by hand with the original request intent.
		shadowOf(tiXian).receiveResult(request, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
	}

	/** Asks for a code, enters the one issued and submits. */
	private static void withCode(Activity screen, int codeField) {
		screen.findViewById(R.id.val_btn).performClick();
		// The code is read only after the send toast, once LocalBackend has issued it.
		waitFor(() -> "验证码已经发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) screen.findViewById(codeField)).setText(LocalBackend.lastCode());
		screen.findViewById(R.id.commit_btn).performClick();
	}
}
