/*
 * Robolectric tests of the screen flow: SplashActivity fills the database file and animates its
 * dots before handing over to EnterActivity, EnterActivity opens MainActivity, and MainActivity
 * returns to EnterActivity by its back image or the back key. The splash test uses StartApp's
 * helpers to run background tasks on counted threads and drain the main looper. activeDot finds
 * the highlighted dot by replaying the bar's circles on a shadow canvas.
 */
package com.calritor.ul_s_umed_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

	@Test
	public void startPreparesDatabaseMovesDotsThenOpensEnter() throws InterruptedException {
		// Must come before the activity is built, so its background tasks go to counted threads
		// that runTasks can wait for.
		StartApp.hostTasks();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertTrue(splash.getDatabasePath(Constants.DB_NAME).length() > 0);

		assertEquals(0, activeDot(splash.progressBar));
		// Advancing the paused main looper by one 300 ms step lets the bar's posted step run once,
		// moving the highlight from 0 to 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(1, activeDot(splash.progressBar));
		// No next screen has been started yet; it appears only once runTasks lets the tasks
		// finish.
		assertNull(shadowOf(splash).peekNextStartedActivity());

		Intent next = StartApp.runTasks(splash);
		assertEquals(EnterActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** Draws the bar and checks that it shows eight dots; returns the one drawn apart. */
	private static int activeDot(DotsProgressBar bar) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888));
		bar.draw(canvas);
		ShadowCanvas drawn = shadowOf(canvas);
		// One circle per dot, so the bar is expected to hold eight dots.
		assertEquals(8, drawn.getCirclePaintHistoryCount());
		int active = -1;
		for (int i = 0; i < 8; i++) {
			// The highlighted dot is the only one whose paint differs from both neighbours; (i +
			// 7) % 8 is the previous index, so dot 0 is compared with dots 1 and 7.
			if (drawn.getDrawnCircle(i).paint != drawn.getDrawnCircle((i + 1) % 8).paint
					&& drawn.getDrawnCircle(i).paint != drawn.getDrawnCircle((i + 7) % 8).paint) {
				active = i;
			}
		}
		return active;
	}

	@Test
	public void enterOpensTheChecker() {
		EnterActivity enter = Robolectric.buildActivity(EnterActivity.class).setup().get();
		enter.btn_enter.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(enter).getNextStartedActivity().getComponent().getClassName());
		assertTrue(enter.isFinishing());
	}

	@Test
	public void backImageAndBackKeyReturnToEnter() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.img_back.performClick();
		assertBackToEnter(main);

		// A fresh activity is needed because the first one is already finishing.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both down and up are sent, since the back action fires on key up.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertBackToEnter(main);
	}

	private static void assertBackToEnter(Activity main) {
		assertEquals(EnterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
