/*
 * Runs the live chat room end to end against the local backend. The first test logs in a funded
 * customer and opens a position through the app's own HTTP request, then follows the Find tab's
 * room intent into ConversationActivity. It checks the posts and their photo viewer, the chat and
 * live panels, and the two buttons that hand an intent back to the running MainActivity through
 * newIntent. The second test re-runs the application's onCreate before the room opens, expects the
 * chat client to come back, and checks that a customer without positions only gets a toast.
 */
package com.dalnevex;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dalnevex.bean.TOpenTradesPosition;
import com.dalnevex.http.PostConnection;
import com.dalnevex.util.C;

import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

import java.util.concurrent.atomic.AtomicReference;

import static com.dalnevex.TestSupport.pref;
import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
	@Rule
	public final TestRule closing = TestSupport.closeActivities();

	/** The seeded customer with a balance, for a position of its own (the demo customer's money stays). */
	private static final String TRADER = "13800000001";

	@Test
	public void findTabOpensTheServersChatRoomWithLivePostsPhotosChatAndWayBackToTrade() {
		TestSupport.login(TRADER, TestSupport.DEMO_PASSWORD);
		// The position has to exist before the room opens, because the btn_pingcang step below
		// expects MainActivity's chi_layout to list 白银1千克.
		openPosition();
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = mc.get();
		main.findViewById(R.id.find_layout).performClick();
		waitFor(() -> main.findViewById(R.id.rl_find_zhibo) != null);
		// Drains every intent the start-up has queued, so the next intent read is the one the room
		// entry starts; the body stays empty because each getNextStartedActivity call removes one
		// intent.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the screens logging in started come first
		}
		main.findViewById(R.id.rl_find_zhibo).performClick();
		// peekNextStartedActivity leaves the intent queued, so the following
		// getNextStartedActivity still returns it.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent room = shadowOf(main).getNextStartedActivity();
		Uri uri = room.getData();
		// Clearing the query separates the fixed scheme, authority and path from the targetId and
		// title parameters, which are checked one by one next.
		assertEquals("rong://com.dalnevex/conversation/chatroom", uri.buildUpon().clearQuery().toString());
		assertEquals("room-hn", uri.getQueryParameter("targetId"));
		assertEquals("华南直播间", uri.getQueryParameter("title"));
		// Resolving through the package manager checks that the manifest routes this rong URI to
		// ConversationActivity, not only that the intent carries it.
		assertEquals(ConversationActivity.class.getName(), main.getPackageManager().resolveActivity(room, 0).activityInfo.name);

		ActivityController<ConversationActivity> room1 = Robolectric.buildActivity(ConversationActivity.class, room).setup();
		ConversationActivity conv = room1.get();
		RecyclerView posts = conv.findViewById(R.id.recycleView);
		waitFor(() -> texts(posts).contains("白银短线看多,支撑5840。") && texts(posts).contains("分析师老李"));
		// Child 0 is the first post, the one whose photo is awaited and tapped below.
		ImageView photo = posts.getChildAt(0).findViewById(R.id.iv_textlive_photo_one);
		waitFor(() -> photo.getDrawable() != null);
		// Waits for at least two log lines under the ConversationActivity tag; their content is
		// not checked.
		waitFor(() -> ShadowLog.getLogsForTag("ConversationActivity").size() >= 2);

		photo.performClick();
		Intent show = shadowOf(conv).getNextStartedActivity();
		// The viewer gets an absolute URL, the server's host joined to the image's path.
		assertEquals("http://api.example/xpan-access/images/live_1.png", show.getStringExtra("imgUrl"));
		PhotoViewActivity viewer = Robolectric.buildActivity(PhotoViewActivity.class, show).setup().get();
		waitFor(() -> ((ImageView) viewer.findViewById(R.id.iv_photo)).getDrawable() != null);

		View chat = conv.findViewById(R.id.conversationBox), live = conv.findViewById(R.id.live_text_content);
		conv.findViewById(R.id.livebox_tv_chat).performClick();
		// isShown also requires every ancestor to be visible, so the assertions check that the
		// panel is really on screen, not only its own visibility flag.
		assertTrue(chat.isShown() && !live.isShown());
		conv.findViewById(R.id.livebox_tv_live).performClick();
		assertTrue(!chat.isShown() && live.isShown());
		// Opening the chat swaps tv_open_chat for tv_close_chat, and closing it swaps them back.
		conv.findViewById(R.id.tv_open_chat).performClick();
		assertTrue(chat.isShown() && conv.findViewById(R.id.tv_close_chat).isShown() && !conv.findViewById(R.id.tv_open_chat).isShown());
		conv.findViewById(R.id.tv_close_chat).performClick();
		assertTrue(!chat.isShown() && conv.findViewById(R.id.tv_open_chat).isShown());

		conv.findViewById(R.id.btn_pingcang).performClick();
		assertTrue(conv.isFinishing());
		// The intent that btn_pingcang starts is delivered to the already running MainActivity, as
		// happens when the app returns to an existing screen.
		mc.newIntent(shadowOf(conv).getNextStartedActivity());
		waitFor(() -> main.findViewById(R.id.chi_layout) != null && main.findViewById(R.id.chi_layout).isShown()
				&& texts(main.findViewById(R.id.chi_layout)).contains("白银1千克"));

		// A fresh room built from the same intent is used because the first room has already
		// finished.
		ActivityController<ConversationActivity> room2 = Robolectric.buildActivity(ConversationActivity.class, room).setup();
		ConversationActivity again = room2.get();
		again.findViewById(R.id.btn_jiancang).performClick();
		mc.newIntent(shadowOf(again).getNextStartedActivity());
		// After btn_jiancang, MainActivity must show buy_layout and hide chi_layout, the reverse
		// of the state reached above.
		waitFor(() -> main.findViewById(R.id.buy_layout).isShown() && !main.findViewById(R.id.chi_layout).isShown());
		room1.pause().stop();
		room2.pause().stop();
	}

	@Test
	public void roomOpenedAfterARestartReconnectsWithTheStoredTokenAndNoPositionsSaysSo() {
		TestSupport.loginAsNewCustomer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.find_layout).performClick();
		waitFor(() -> main.findViewById(R.id.rl_find_zhibo) != null);
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the screens logging in started come first
		}
		main.findViewById(R.id.rl_find_zhibo).performClick();
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		// Re-running the application's onCreate stands in for a restart; right after it no chat
		// client is set, so the room itself has to reconnect with the stored token.
		RuntimeEnvironment.getApplication().onCreate();
		assertNull(RongIM.getInstance().getRongIMClient());
		ActivityController<ConversationActivity> room = Robolectric.buildActivity(ConversationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		ConversationActivity conv = room.get();
		waitFor(() -> RongIM.getInstance().getRongIMClient() != null);

		// The deadline is fixed once, so the lambda waits one second in all for the room's replies
		// before the button is pressed.
		long replies = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > replies);
		conv.findViewById(R.id.btn_pingcang).performClick();
		// With no positions, btn_pingcang only shows a toast: the room stays open and starts
		// nothing.
		assertEquals("暂无持仓", ShadowToast.getTextOfLatestToast());
		assertFalse(conv.isFinishing());
		assertNull(shadowOf(conv).getNextStartedActivity());
		room.pause().stop();
	}

	/** The set-up's position: the app's own open request for the logged-in customer. */
	private static void openPosition() {
		// The holder lets the anonymous Handler, which can capture only effectively final locals,
		// pass the reply out.
		AtomicReference<String> reply = new AtomicReference<>();
		// The handler runs on the main looper and keeps only C.SUCESS messages, so any other
		// result leaves reply null.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				if (msg.what == C.SUCESS) {
					reply.set((String) msg.obj);
				}
			}
		};
		// The request reads the uid, LoginId and sessionId from preferences, so it works only
		// after login has stored them.
		new PostConnection(handler, "http://api.example/xpan-access/api/trades/position/open", new TOpenTradesPosition(
				C.getHeader(1001023, pref("loginUid")), pref("LoginId"), pref("sessionId"), "AG1", 1, 1, null, null, null, 0)).sendHttpForm();
		waitFor(() -> reply.get() != null);
		// The reply text is also the assertion message, so a refused open shows the server's
		// answer.
		assertTrue(reply.get(), reply.get().contains("I001"));
	}
}
