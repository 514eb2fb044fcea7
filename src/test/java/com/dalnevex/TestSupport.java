package com.dalnevex;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnevex.util.SharedPreferencesUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: the backend replacement, waiting for replies, logging in. */
public final class TestSupport {
	public static final String DEMO_ACCOUNT = "13800000000";
	public static final String DEMO_PASSWORD = "demo123";

	private TestSupport() {
	}

	/**
	 * Pauses and stops the screens a test leaves open, as leaving them would, so their timers and
	 * replies don't reach the next test.
	 */
	public static TestRule closeActivities() {
		final Set<Activity> resumed = new LinkedHashSet<>();
		final Set<Activity> started = new LinkedHashSet<>();
		final Application.ActivityLifecycleCallbacks track = new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
			}

			public void onActivityStarted(Activity a) {
				started.add(a);
			}

			public void onActivityResumed(Activity a) {
				resumed.add(a);
			}

			public void onActivityPaused(Activity a) {
				resumed.remove(a);
			}

			public void onActivityStopped(Activity a) {
				started.remove(a);
			}

			public void onActivitySaveInstanceState(Activity a, Bundle b) {
			}

			public void onActivityDestroyed(Activity a) {
			}
		};
		return new ExternalResource() {
			@Override
			protected void before() {
				RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(track);
			}

			@Override
			protected void after() {
				for (Activity a : resumed.toArray(new Activity[0])) {
					getInstrumentation().callActivityOnPause(a);
				}
				for (Activity a : started.toArray(new Activity[0])) {
					getInstrumentation().callActivityOnStop(a);
				}
				RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(track);
			}
		};
	}

	/** Runs the main looper (and its clock) until the condition holds; replies come on other threads. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting");
			}
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The texts the view shows, one a line, as a user reads them. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view.isShown() && view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out.toString();
	}

	public static String pref(String key) {
		return SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getString(key);
	}

	/** Waits until the app starts an activity of that class (earlier starts are passed over); its intent. */
	public static Intent started(Class<?> screen) {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
				found[0] = next;
			}
			return found[0] != null;
		});
		return found[0];
	}

	/** Opens the trade tab's funds page from the launcher once the home banners and news are in, as a user does; waits for the balance. */
	public static MainActivity fundsTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView news = ((PullToRefreshListView) main.findViewById(R.id.pull_list_view)).getRefreshableView();
		waitFor(() -> ((ViewGroup) main.findViewById(R.id.daimajia_slider_viewpager)).getChildCount() > 0
				&& news.getCount() > news.getHeaderViewsCount());
		main.findViewById(R.id.jiaoyi_layout).performClick();
		waitFor(() -> main.findViewById(R.id.zi_linearlayout) != null);
		main.findViewById(R.id.zi_linearlayout).performClick();
		waitFor(() -> ((TextView) main.findViewById(R.id.money)).getText().length() > 0);
		return main;
	}

	/** Logs in through the login screen, as a user does, and waits for the session. */
	public static void login(String account, String password) {
		LocalBackend.start();
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.accout_ext)).setText(account);
		((EditText) login.findViewById(R.id.pwd_eit)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
	}

	/** Registers a new account through the registration screen (code from the backend), then logs in. */
	public static String loginAsNewCustomer() {
		LocalBackend.start();
		String account = "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
		Activity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((EditText) regist.findViewById(R.id.accout_ext)).setText(account);
		String before = LocalBackend.lastCode();
		regist.findViewById(R.id.send_code).performClick();
		waitFor(() -> LocalBackend.lastCode() != null && !LocalBackend.lastCode().equals(before));
		((EditText) regist.findViewById(R.id.code_eit)).setText(LocalBackend.lastCode());
		((EditText) regist.findViewById(R.id.pwd_eit)).setText("pass123");
		regist.findViewById(R.id.regist_btn).performClick();
		waitFor(regist::isFinishing);
		login(account, "pass123");
		return account;
	}
}
