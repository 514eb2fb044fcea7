/*
 * Tests the My tab logged out and logged in, the personal page with its nickname change and
 * logout, the message center, the three web pages, and the activity and invite screens. myTab
 * builds a new MainActivity on the My tab and returns the fragment's view. open taps an entry,
 * checks which screen it asked for and builds that screen from the intent. settle gives time for a
 * reply that must not come. Each test starts from a fresh MainActivity, because a view returned
 * earlier belongs to an older activity.
 */
package com.dalnevex;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.dalnevex.LoginActivityTest.dialog;
import static com.dalnevex.LoginActivityTest.expectToast;
import static com.dalnevex.LoginActivityTest.started;
import static com.dalnevex.LoginActivityTest.type;
import static com.dalnevex.TestSupport.pref;
import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My tab (job 19), the personal page (18) and the screens the tab opens (20-22). */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();


	/** Starts the app, opens the My tab and returns its view. */
	static View myTab() {
		// Every call builds a new MainActivity, so a view returned earlier still shows the login
		// state it was built with.
		LocalBackend.start();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.my_layout).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		// Drops the intents queued during start-up so that started and open see only the tap's
		// screen.
		shadowOf(main).clearNextStartedActivities();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
	}

	/** Lets the main looper run half a second, time for a reply that should not come. */
	static void settle() {
		long start = System.currentTimeMillis();
		waitFor(() -> System.currentTimeMillis() - start > 500);
	}

	static String name(View my) {
		return ((TextView) my.findViewById(R.id.name_tv)).getText().toString();
	}

	/** Taps an entry of the My tab and opens the screen it asks for. */
	static <T extends Activity> T open(View my, int entry, Class<T> screen) {
		// The component is checked before the screen is built, so a wrong target fails with both
		// class names.
		my.findViewById(entry).performClick();
		Intent intent = shadowOf((Activity) my.getContext()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void myTabLoggedOutAndLoggedInEntries() {
		View my = myTab();
		assertEquals("登录/注册", name(my));
		// Logged out, the name, the avatar and the login button all lead to LoginActivity; the
		// other entries open their screens either way.
		int[] entries = {R.id.name_tv, R.id.user_image, R.id.login_btn, R.id.ll_my_hb, R.id.ll_my_wdhd, R.id.ll_my_yqyl,
				R.id.msg_center_layout, R.id.oneMin_layout, R.id.help_layout, R.id.about_layout};
		Class<?>[] screens = {LoginActivity.class, LoginActivity.class, LoginActivity.class, RedPacketActivity.class,
				MyActActivity.class, InviteActivity.class, MsgCenterActivity.class, MyDetailActivity.class,
				MyDetailActivity.class, MyDetailActivity.class};
		for (int i = 0; i < entries.length; i++) {
			my.findViewById(entries[i]).performClick();
			assertEquals(screens[i].getName(), started((Activity) my.getContext()));
		}

		TestSupport.login(TestSupport.DEMO_ACCOUNT, TestSupport.DEMO_PASSWORD);
		// A new tab is built after login because the earlier view was built while logged out.
		View in = myTab();
		assertEquals("演示用户", name(in));
		in.findViewById(R.id.name_tv).performClick();
		assertEquals(LoginPersonalActivity.class.getName(), started((Activity) in.getContext()));
		in.findViewById(R.id.user_image).performClick();
		assertEquals(LoginPersonalActivity.class.getName(), started((Activity) in.getContext()));
	}

	@Test
	public void personalPageNicknameChangeAndLogout() {
		String account = TestSupport.loginAsNewCustomer();
		ActivityController<LoginPersonalActivity> page = Robolectric.buildActivity(LoginPersonalActivity.class).setup();
		LoginPersonalActivity personal = page.get();
		shadowOf(personal).clearNextStartedActivities();
		String shown = texts(personal.getWindow().getDecorView());
		// The default nickname is 用户 plus the account from index 7 on; for an 11-digit account
		// such as 13800000001 that is 0001.
		assertTrue(shown, shown.contains("我的帐户") && shown.contains(account) && shown.contains("用户" + account.substring(7)));
		personal.findViewById(R.id.mondify_pwd).performClick();
		assertEquals(ForgetActivity.class.getName(), started(personal));
		personal.findViewById(R.id.ll_personal_nike).performClick();
		assertEquals(NicknameActivity.class.getName(), started(personal));

		NicknameActivity nick = Robolectric.buildActivity(NicknameActivity.class).setup().get();
		nick.findViewById(R.id.btn_inish).performClick();
		// An empty nickname must not close the screen; settle gives any reply time to arrive
		// first.
		settle();
		assertFalse(nick.isFinishing());
		// The spaces around the name are dropped: the page and the tab later show 小明 without them.
		type(nick, R.id.et_nickname, " 小明 ");
		nick.findViewById(R.id.btn_inish).performClick();
		waitFor(nick::isFinishing);
		expectToast("修改成功");
		// Pausing and resuming the page makes it show the new nickname.
		page.pause().resume();
		assertTrue(texts(personal.getWindow().getDecorView()).contains("小明"));
		assertEquals("小明", name(myTab()));

		personal.findViewById(R.id.logout_btn).performClick();
		// The negative button keeps the session, which is checked through LoginId after settle.
		dialog("确认要退出当前帐户吗?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(account, pref("LoginId"));
		personal.findViewById(R.id.logout_btn).performClick();
		dialog("确认要退出当前帐户吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(MainActivity.class.getName(), started(personal));
		assertNull(pref("LoginId"));
		assertNull(pref("sessionId"));
		// Logout clears LoginId and sessionId but keeps userName.
		assertEquals(account, pref("userName"));
		assertEquals("登录/注册", name(myTab()));
		// Without a session, the backend refuses a nickname change with 账号不存在, and the screen
		// stays open.
		NicknameActivity refused = Robolectric.buildActivity(NicknameActivity.class).setup().get();
		type(refused, R.id.et_nickname, "小红");
		refused.findViewById(R.id.btn_inish).performClick();
		waitFor(() -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(refused.isFinishing());
		TestSupport.login(account, "pass123");
		// Logging in again reads the nickname back from the server, so the change outlived the
		// logout.
		assertEquals("小明", pref("NickName"));
	}

	@Test
	public void msgCenterShowsServerMessages() {
		MsgCenterActivity msgs = open(myTab(), R.id.msg_center_layout, MsgCenterActivity.class);
		// The screen is read only once the last message has arrived.
		waitFor(() -> texts(msgs.getWindow().getDecorView()).contains("五一期间休市安排已公布。"));
		String shown = texts(msgs.getWindow().getDecorView());
		assertTrue(shown, shown.contains("消息中心") && shown.contains("欢迎使用,交易时间为每日06:00至次日04:00。")
				&& shown.contains("系统") && shown.contains("2024-04-28T15:00:00"));
	}

	@Test
	public void guideHelpAndAboutLoadTheServersPages() {
		View my = myTab();
		int[] entries = {R.id.oneMin_layout, R.id.help_layout, R.id.about_layout};
		String[] titles = {"1分钟了解玩赚操盘", "常见问题", "关于"};
		String[] pages = {"guide", "help", "about"};
		// All three entries open MyDetailActivity; only the URL it loads and its title differ.
		for (int i = 0; i < entries.length; i++) {
			MyDetailActivity detail = open(my, entries[i], MyDetailActivity.class);
			WebView web = detail.findViewById(R.id.webview);
			waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
			assertEquals("http://wp.server.example/xpan-access/pages/" + pages[i] + ".html", shadowOf(web).getLastLoadedUrl());
			assertEquals(titles[i], ((TextView) detail.findViewById(R.id.top_title)).getText().toString());
		}
	}

	@Test
	public void myActivitiesAndInviteOpenWithTitlesAndGoBack() {
		View my = myTab();
		int[] entries = {R.id.ll_my_wdhd, R.id.ll_my_yqyl};
		Class<?>[] screens = {MyActActivity.class, InviteActivity.class};
		String[] titles = {"我的活动", "邀请有赏"};
		for (int i = 0; i < entries.length; i++) {
			// asSubclass gives open the Activity subtype its generic bound needs.
			Activity screen = open(my, entries[i], screens[i].asSubclass(Activity.class));
			assertEquals(titles[i], ((TextView) screen.findViewById(R.id.top_title)).getText().toString());
			screen.findViewById(R.id.back_btn).performClick();
			assertTrue(screen.isFinishing());
		}
	}
}
