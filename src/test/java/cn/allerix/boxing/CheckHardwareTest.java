/*
 * Robolectric tests of CheckHardware, with the Gpu stub standing in for the phone's GPU. When
 * present, the stub runs the renderer's onSurfaceCreated inside setRenderer and reports whatever
 * limits the test sets. Because those settings are static, @After restores passing values and
 * clears isGLThreadStarted for the next test. The cases cover a capable GPU, a uniform-vector
 * count one below the 128 minimum, and a GL thread that never starts.
 */
package cn.allerix.boxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import stubs.Gpu;

@RunWith(RobolectricTestRunner.class)
public class CheckHardwareTest {

	@After
	public void resetGpu() {
		Gpu.present = true;
		Gpu.maxVertexAttribs = 16;
		Gpu.maxVertexUniformVectors = 256;
		CheckHardware.isGLThreadStarted = false;
	}

	private CheckHardware launch() {
		CheckHardware activity = Robolectric.buildActivity(CheckHardware.class).setup().get();
		// Idling handles whatever message the surface setup queued for mHandler before the
		// assertions run.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void assertRefused(Activity activity) {
		assertEquals("您的手机硬件不支持此游戏", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void capableGpuStartsPushServiceAndGame() {
		CheckHardware activity = launch();
		assertEquals(CheckUpdate.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
		Intent game = shadowOf(activity).getNextStartedActivity();
		assertEquals(BaseProjectActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void limitsBelowMinimumAreRefused() {
		Gpu.maxVertexUniformVectors = 127;
		assertRefused(launch());
	}

	@Test
	public void glThreadThatNeverStartsIsRefused() {
		Gpu.present = false;
		CheckHardware activity = launch();
		// With no GPU nothing is queued, so no toast appears until detect is called.
		assertNull(ShadowToast.getTextOfLatestToast());
		activity.detect();
		// Delivers the message 1 that detect sent, which takes the refusal path.
		shadowOf(Looper.getMainLooper()).idle();
		assertRefused(activity);
	}
}
