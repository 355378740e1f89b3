package com.calritor.ul_s_umed_2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part, run by {@code mvn -q test -Dtest=StartApp}: starts SplashActivity, lets the
 * main looper and the background tasks run, starts the Activity that each started Intent names,
 * and prints what the screen that it reaches shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	private static final long TICK_MS = 50;
	/**
	 * Static so the executor and runTasks share one count.
	 */
	private static final AtomicInteger running = new AtomicInteger();

	@Test
	public void start() throws InterruptedException {
		Activity screen = follow(SplashActivity.class);
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	/** Starts the given Activity and each one that it starts in turn; returns the last. */
	static Activity follow(Class<? extends Activity> first) throws InterruptedException {
		hostTasks();
		Activity activity = Robolectric.buildActivity(first).setup().get();
		Intent next;
		// Each started Intent is built with that Intent, until an activity starts nothing more.
		while ((next = runTasks(activity)) != null) {
			activity = Robolectric.buildActivity(classOf(next), next).setup().get();
		}
		return activity;
	}

	/** Runs each AsyncTask on a thread of its own, counted so that runTasks can wait for it. */
	static void hostTasks() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			// Counted before the thread starts, so runTasks never sees zero between hand-off and
			// start.
			running.incrementAndGet();
			new Thread(() -> {
				try {
					task.run();
				} finally {
					// In finally, so a task that throws still lowers the count and runTasks does
					// not wait forever.
					running.decrementAndGet();
				}
			}).start();
		});
	}

	/** Lets the background tasks and the main looper run; returns what the Activity started. */
	static Intent runTasks(Activity activity) throws InterruptedException {
		while (running.get() > 0) {
			// The real sleep lets background threads progress; the looper advances by the same 50
			// ms so posted results run.
			Thread.sleep(TICK_MS);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS));
		}
		// Runs what the last task posted after the count reached zero.
		shadowOf(Looper.getMainLooper()).idle();
		// getNextStartedActivity consumes the Intent, so each is followed once.
		return shadowOf(activity).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void print(View view) {
		// Hidden views and everything under them are skipped.
		if (!view.isShown()) {
			return;
		}
		// Buttons and text fields are TextViews, so their labels print too.
		if (view instanceof TextView) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
