/*
 * Robolectric tests of BaseProjectActivity, with the native library replaced by NativeGame
 * shadows. Those shadows answer from static flags that the tests set and read. Each test starts
 * with every flag false. The tests check that the banner follows the game, that Back reaches the
 * game without closing the screen, and that vibration only happens once the game allows it.
 */
package cn.allerix.boxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import stubs.NativeGame;

@RunWith(RobolectricTestRunner.class)
public class BaseProjectActivityTest {
	private BaseProjectActivity activity;

	@Before
	public void launch() {
		NativeGame.isView = false;
		NativeGame.isBackPress = false;
		NativeGame.isVibrate = false;
		activity = Robolectric.buildActivity(BaseProjectActivity.class).setup().get();
		// Idling runs the first adTask posted by onResume, so the banner already reflects isView
		// being false.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerFollowsTheGame() {
		View banner = activity.findViewById(R.id.adview);
		assertEquals(View.GONE, banner.getVisibility());
		NativeGame.isView = true;
		// One simulated second lets the re-posted adTask run again and read the new flag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void backKeyGoesToTheGame() {
		activity.onBackPressed();
		assertTrue(NativeGame.isBackPress);
		// The activity stays open because onBackPressed does not call super.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void vibratesOnlyWhenTheGameAllows() {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		long[] pattern = {0, 200, 100, 200};
		BaseProjectActivity.vibraTeSample.Vibrate(pattern);
		// With isVibrate false, the vibrator is expected not to run at all.
		assertFalse(shadowOf(vibrator).isVibrating());
		NativeGame.isVibrate = true;
		BaseProjectActivity.vibraTeSample.Vibrate(pattern);
		assertArrayEquals(pattern, shadowOf(vibrator).getPattern());
	}
}
