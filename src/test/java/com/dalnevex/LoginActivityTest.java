/*
 * Tests password login and the expired-session path against the local backend. Each validation
 * step is checked by its toast, and the stored preferences are checked after success. The static
 * helpers expectToast, type, started and dialog are shared: MyFragmentTest imports them.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dalnevex.util.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalnevex.TestSupport.DEMO_ACCOUNT;
import static com.dalnevex.TestSupport.DEMO_PASSWORD;
import static com.dalnevex.TestSupport.pref;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	static void expectToast(String text) {
		// Only the latest toast is compared, so if a later toast replaces the expected one before
		// the check, the wait does not end.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The class of the next screen this one starts, once it has started it. */
	static String started(android.app.Activity from) {
		// Peeks first, then consumes, so each call returns the oldest queued screen; callers clear
		// the queue beforehand when earlier intents are present.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	/** Waits for a shown dialog with this message. */
	static AlertDialog dialog(String message) {
		// A one-element array is used because the lambda cannot assign a local variable.
		AlertDialog[] found = new AlertDialog[1];
		waitFor(() -> {
			for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
				// String.valueOf turns a null message into "null", so dialogs without a message
				// never match; when several dialogs match, the last one scanned is kept.
				if (d instanceof AlertDialog && d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
					found[0] = (AlertDialog) d;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void demoLoginStoresSessionAndLimitsThenOpensMain() {
		LocalBackend.start();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With both fields empty the account check comes first, then the password check once an
		// account is typed.
		login.findViewById(R.id.login_btn).performClick();
		expectToast("微盘帐号不能为空");
		type(login, R.id.accout_ext, DEMO_ACCOUNT);
		login.findViewById(R.id.login_btn).performClick();
		expectToast("密码不能为空");
		type(login, R.id.pwd_eit, "wrong1");
		login.findViewById(R.id.login_btn).performClick();
		expectToast("账号或密码错误");
		// A refused login must leave no session behind.
		assertNull(pref("sessionId"));

		type(login, R.id.pwd_eit, DEMO_PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		// The activity finishing marks success; the preference checks run only after that.
		waitFor(login::isFinishing);
		assertNotNull(pref("sessionId"));
		assertEquals(DEMO_ACCOUNT, pref("LoginId"));
		assertEquals("1001", pref("loginUid"));
		assertEquals("演示用户", pref("NickName"));
		assertEquals(DEMO_ACCOUNT, pref("userName"));
		SharedPreferencesUtil share = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication());
		assertEquals(50, share.getInt("lose_point"));
		assertEquals(90, share.getInt("win_point"));
		assertEquals(MainActivity.class.getName(), started(login));
	}

	@Test
	public void expiredSessionLeadsToPasswordLogin() {
		TestSupport.login(DEMO_ACCOUNT, DEMO_PASSWORD);
		// Overwriting the stored session makes the backend's next request see an unknown session,
		// which is what raises the expired dialog below.
		SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putString("sessionId", "expired");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.jiaoyi_layout).performClick();
		waitFor(() -> main.findViewById(R.id.chi_linearlayout) != null);
		main.findViewById(R.id.chi_linearlayout).performClick();
		AlertDialog expired = dialog("密码登录已经过期");
		// Clears earlier intents so that started returns the screen the dialog's button opens.
		shadowOf(main).clearNextStartedActivities();
		expired.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(LoginPassActivity.class.getName(), started(main));

		LoginPassActivity pass = Robolectric.buildActivity(LoginPassActivity.class).setup().get();
		// Only the password is typed on this screen; the empty-password toast is expected straight
		// away.
		pass.findViewById(R.id.login_btn).performClick();
		expectToast("密码不能为空");
		type(pass, R.id.pwd_eit, "wrong1");
		pass.findViewById(R.id.login_btn).performClick();
		expectToast("账号或密码错误");
		type(pass, R.id.pwd_eit, DEMO_PASSWORD);
		pass.findViewById(R.id.login_btn).performClick();
		waitFor(() -> !"expired".equals(pref("sessionId")));
		assertEquals(MainActivity.class.getName(), started(pass));
		// More than 10 characters rules out the 7-character "expired" that was planted.
		assertTrue(pref("sessionId").length() > 10);
	}
}
