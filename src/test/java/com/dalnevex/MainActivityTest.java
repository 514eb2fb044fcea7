/*
 * Checks MainActivity against the local backend: home content loaded from the server, tab
 * switching, the first-run ad dialog, push token logging, the customer-service intent, and exiting
 * with two back presses. shown reads the fragment in content_layout after pending transactions
 * have run, adDialog picks the ad from the shown dialogs, and find searches a view tree.
 */
package com.dalnevex;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnevex.fragment.FindFragment;
import com.dalnevex.fragment.HangQingFragment;
import com.dalnevex.fragment.IndexFragment;
import com.dalnevex.fragment.JiaoYiFragment;
import com.dalnevex.fragment.MyFragment;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import com.tencent.android.tpush.XGPushConfig;

import java.time.Duration;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	@Test
	public void launchShowsHomeFromTheBackendAndTabsSwitchScreens() {
		LocalBackend.start();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home fragment is in place straight after setup; its server text arrives later and is
		// awaited next.
		assertTrue(shown(main) instanceof IndexFragment);
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("白银早盘震荡走高"));
		String home = texts(main.getWindow().getDecorView());
		assertTrue(home, home.contains("白银") && home.contains("原油") && home.contains("公告"));

		// tabs and screens are parallel arrays; the last entry returns to the home tab, so
		// switching back is covered too.
		int[] tabs = {R.id.hangxing_layout, R.id.jiaoyi_layout, R.id.find_layout, R.id.my_layout, R.id.index_layout};
		Class<?>[] screens = {HangQingFragment.class, JiaoYiFragment.class, FindFragment.class, MyFragment.class, IndexFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			waitFor(() -> true);
			assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(main)));
		}
	}

	@Test
	public void firstRunAdOpensRegistrationPushRegistersServiceOpensQQBackTwiceExits() {
		LocalBackend.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The push token must appear as a log message under the MainActivity tag.
		assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals(XGPushConfig.getToken(main))));
		Dialog ad = adDialog();
		assertTrue(ad.isShowing());
		// find returns the first ImageView in the ad's tree, which here is the tappable ad image.
		find(ad.getWindow().getDecorView(), ImageView.class).performClick();
		assertEquals(RegistActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertFalse(ad.isShowing());

		main.findViewById(R.id.tv_kf).performClick();
		Intent qq = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000", qq.getDataString());

		// The first back press only shows the toast and leaves the process alive; a second press
		// right after kills it.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void adShowsOnlyOnFirstRunAndBackAfterASecondAsksAgain() {
		LocalBackend.start();
		Robolectric.buildActivity(MainActivity.class).setup();
		adDialog().dismiss();
		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		// getShownDialogs also keeps dialogs that were dismissed, so a count of one means the
		// second launch added no ad.
		assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof AlertDialog)).count() == 1);

		second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Resetting makes the next assertion see only a toast raised by the later back press.
		ShadowToast.reset();
		// 1100 ms on the main looper is past the exit window, so the next press counts as a first
		// press again.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
		second.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
	}

	private static Dialog adDialog() {
		// Takes the first dialog that is not an AlertDialog; get throws when none has been shown.
		return ShadowDialog.getShownDialogs().stream().filter(d -> !(d instanceof AlertDialog)).findFirst().get();
	}

	/**
	 * Depth-first, pre-order: the view itself is tested before its children, and null comes back
	 * when nothing matches.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		// The instanceof check in the loop condition stops leaf views from being cast.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	private static Fragment shown(MainActivity main) {
		// Runs pending transactions so a tab switch that has just been committed is already
		// visible to findFragmentById.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
	}
}
