/*
 * Helpers that drive Robolectric's paused main looper while waiting on a condition, and that take
 * the activity a screen started from its shadow, check its class and build it through
 * Robolectric's full lifecycle.
 */
package com.zenrerel.baozhangwang.testutil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Runs the main looper until a condition holds (HTTP answers arrive from worker threads); follows started screens. */
public final class Ui {
	private Ui() {
	}

	/**
	 * Polls every 20 ms for up to 15 seconds, idling the main looper before each check so posted
	 * reply callbacks run first; a false or null result means not yet, while an exception from the
	 * condition fails at once as an AssertionError labelled with what.
	 */
	public static void waitUntil(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting for " + what);
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(what, e);
		}
	}

	/** The intent of the activity {@code from} started last, checked to start {@code type}. */
	public static Intent started(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** The activity {@code from} started last, checked to be a {@code type}, built and set up as the system would. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// setup() takes the built activity through create, start and resume, so its views exist
		// when the caller clicks them.
		return Robolectric.buildActivity(type, started(from, type)).setup().get();
	}
}
