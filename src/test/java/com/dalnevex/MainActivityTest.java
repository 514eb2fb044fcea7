package com.dalnevex;

import android.support.v4.app.Fragment;

import com.dalnevex.fragment.FindFragment;
import com.dalnevex.fragment.HangQingFragment;
import com.dalnevex.fragment.IndexFragment;
import com.dalnevex.fragment.JiaoYiFragment;
import com.dalnevex.fragment.MyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.dalnevex.TestSupport.texts;
import static com.dalnevex.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void launchShowsHomeFromTheBackendAndTabsSwitchScreens() {
		LocalBackend.start();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(shown(main) instanceof IndexFragment);
		waitFor(() -> texts(main.getWindow().getDecorView()).contains("白银早盘震荡走高"));
		String home = texts(main.getWindow().getDecorView());
		assertTrue(home, home.contains("白银") && home.contains("原油") && home.contains("公告"));

		int[] tabs = {R.id.hangxing_layout, R.id.jiaoyi_layout, R.id.find_layout, R.id.my_layout, R.id.index_layout};
		Class<?>[] screens = {HangQingFragment.class, JiaoYiFragment.class, FindFragment.class, MyFragment.class, IndexFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			main.findViewById(tabs[i]).performClick();
			waitFor(() -> true);
			assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(main)));
		}
	}

	private static Fragment shown(MainActivity main) {
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
	}
}
