/*
 * Clears a fixed list of static fields by reflection, plus three fields set directly, before
 * delegating to the real onCreate, so the application starts every test from the same empty state.
 * The resets must come before super.onCreate, which may fill these fields again.
 */
package com.zenrerel.baozhangwang;

import java.lang.reflect.Field;

/**
 * Robolectric builds this in place of BzwApp (its "Test" + application class convention). Each test
 * is a fresh start of the app, as a new process on a device is: the app's process-wide statics
 * (cached preferences, database helpers, the double-click guard, the area state, the event bus) start empty.
 */
public class TestBzwApp extends BzwApp {

	@Override
	public void onCreate() {
		reset("com.zenrerel.baozhangwang.util.PreferenceUtils", "preferences");
		reset("com.zenrerel.baozhangwang.util.CommonUtils", "lastClickTime");
		reset("com.zenrerel.baozhangwang.db2.CollectDbHelper", "instance");
		reset("com.zenrerel.baozhangwang.db2.ReadDbHelper", "instance");
		reset("com.zenrerel.baozhangwang.db2.PraiseDbHelper", "instance");
		reset("com.zenrerel.baozhangwang.db2.PraiseDesignerDbHelper", "instance");
		reset("com.zenrerel.baozhangwang.db2.CityDbHelper", "instance");
		reset("com.umeng.message.PushAgent", "instance"); // push is off until the launcher enables it
		reset("de.greenrobot.event.EventBus", "defaultInstance"); // with earlier tests' subscribers and sticky events
		BzwApp.userInfo = null;
		BzwAppApplication.areaLoaded = false;
		// Clears the existing listener list in place; the list object itself stays.
		BzwAppApplication.listeners.clear();
		super.onCreate();
	}

	private static void reset(String className, String fieldName) {
		try {
			Field field = Class.forName(className).getDeclaredField(fieldName);
			field.setAccessible(true);
			// A primitive long field gets 0L because a primitive cannot be set to null; every
			// other field becomes null.
			field.set(null, field.getType() == long.class ? (Object) 0L : null);
		} catch (Exception e) {
			// A missing class or field fails the app start with its name, rather than leaving
			// earlier state behind.
			throw new IllegalStateException(className + "." + fieldName, e);
		}
	}
}
