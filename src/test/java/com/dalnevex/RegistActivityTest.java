/*
 * Drives the registration and password-reset screens under Robolectric against LocalBackend. Each
 * test checks every validation toast in order, then logs in with the new password. Both tests get
 * the server's verification code through newCode and hand it to submitInTurn, which walks the form
 * from empty to correct. The closing rule stops screens left open, so timers and late replies
 * don't carry into the next test.
 */
package com.dalnevex;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.dalnevex.LoginActivityTest.expectToast;
import static com.dalnevex.LoginActivityTest.started;
import static com.dalnevex.LoginActivityTest.type;
import static com.dalnevex.TestSupport.pref;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Registration (job 16) and password reset (job 17): a code from the server, then the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
	/**
	 * Each test's leftover activities are paused and stopped afterwards. Without this, a send-code
	 * countdown from one test could still be running in the next.
	 */
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	/**
	 * Records the last code before running the request, so a code left from an earlier send or
	 * test isn't taken for the new one. It then waits until lastCode is non-null and different,
	 * and returns it.
	 */
	static String newCode(Runnable request) {
		String before = LocalBackend.lastCode();
		request.run();
		waitFor(() -> LocalBackend.lastCode() != null && !LocalBackend.lastCode().equals(before));
		return LocalBackend.lastCode();
	}

	/**
	 * Always differs from the real code, for the wrong-code step: "000000" gives "111111", and any
	 * other code gives "000000".
	 */
	static String wrong(String code) {
		return code.equals("000000") ? "111111" : "000000";
	}

	/** Submits without a password, then without a code, then with a wrong code, then with the right one. */
	static void submitInTurn(Activity screen, int submit, String password, String code) {
		// The empty form must give the password toast first. The second click then proves the code
		// is checked only once a password is present.
		screen.findViewById(submit).performClick();
		expectToast("密码必须填写");
		type(screen, R.id.pwd_eit, password);
		screen.findViewById(submit).performClick();
		expectToast("验证码必须填写");
		// A wrong code is tried before the right one, so the check is shown to compare the value
		// and not only to require one.
		type(screen, R.id.code_eit, wrong(code));
		screen.findViewById(submit).performClick();
		expectToast("验证码错误");
		type(screen, R.id.code_eit, code);
		// The outcome of this final click is left to callers: registration waits for the screen to
		// finish, and reset expects the success toast.
		screen.findViewById(submit).performClick();
	}

	@Test
	public void registerWithCodeThenLogIn() {
		LocalBackend.start();
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		Button send = regist.findViewById(R.id.send_code);
		send.performClick();
		expectToast("手机号必须填写");
		type(regist, R.id.accout_ext, TestSupport.DEMO_ACCOUNT);
		send.performClick();
		// DEMO_ACCOUNT already exists in the backend, so sending a code for it is refused.
		expectToast("该手机号已注册");
		// Advances the main looper clock past 60 seconds so the send button's countdown ends and
		// its label returns to the initial text; the send button is used again below.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("获取验证码", send.getText().toString());

		// Builds a fresh 11-digit number from the clock: nanoTime 1234567890123456 gives
		// microseconds 1234567890123, mod 10^8 gives 67890123, and the result is 13767890123. The
		// 137 prefix keeps it apart from the 139 numbers made by loginAsNewCustomer.
		String account = "137" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
		type(regist, R.id.accout_ext, account);
		String code = newCode(send::performClick);
		expectToast("验证码已经发送");
		submitInTurn(regist, R.id.regist_btn, "new123", code);
		waitFor(regist::isFinishing);
		assertEquals(LoginActivity.class.getName(), started(regist));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A new login screen shows the just-registered account already filled in, so registration
		// must have stored it.
		assertEquals(account, ((EditText) login.findViewById(R.id.accout_ext)).getText().toString());
		type(login, R.id.pwd_eit, "new123");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		// LoginId is set only after a successful login, so this confirms the new password was
		// accepted.
		assertEquals(account, pref("LoginId"));
	}

	@Test
	public void resetPasswordWithCodeThenLogIn() {
		// Starts from a freshly registered, logged-in account with password pass123, which the
		// forget screen prefills.
		String account = TestSupport.loginAsNewCustomer();
		ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
		// Drops starts recorded so far, so the started check below sees only what the reset flow
		// launches.
		shadowOf(forget).clearNextStartedActivities();
		assertEquals(account, ((EditText) forget.findViewById(R.id.accout_ext)).getText().toString());
		type(forget, R.id.accout_ext, "");
		forget.findViewById(R.id.send_code).performClick();
		expectToast("微盘帐号必须填写");
		type(forget, R.id.accout_ext, "13600000000");
		forget.findViewById(R.id.send_code).performClick();
		expectToast("账号不存在");
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));

		type(forget, R.id.accout_ext, account);
		String code = newCode(forget.findViewById(R.id.send_code)::performClick);
		submitInTurn(forget, R.id.forget_btn, "reset99", code);
		expectToast("重置成功");
		assertEquals(LoginActivity.class.getName(), started(forget));

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The old password must now fail and the new one succeed.
		type(login, R.id.pwd_eit, "pass123");
		login.findViewById(R.id.login_btn).performClick();
		expectToast("账号或密码错误");
		type(login, R.id.pwd_eit, "reset99");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		assertEquals(account, pref("LoginId"));
	}
}
