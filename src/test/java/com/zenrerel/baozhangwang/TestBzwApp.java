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
		reset("util.PreferenceUtils", "preferences");
		reset("util.CommonUtils", "lastClickTime");
		reset("db2.CollectDbHelper", "instance");
		reset("db2.ReadDbHelper", "instance");
		reset("db2.PraiseDbHelper", "instance");
		reset("db2.PraiseDesignerDbHelper", "instance");
		reset("db2.CityDbHelper", "instance");
		reset("de.greenrobot.event.EventBus", "defaultInstance"); // with earlier tests' subscribers and sticky events
		BzwApp.userInfo = null;
		BzwAppApplication.areaLoaded = false;
		BzwAppApplication.listeners.clear();
		super.onCreate();
	}

	private static void reset(String className, String fieldName) {
		try {
			String name = className.startsWith("de.") ? className : "com.zenrerel.baozhangwang." + className;
			Field field = Class.forName(name).getDeclaredField(fieldName);
			field.setAccessible(true);
			field.set(null, field.getType() == long.class ? (Object) 0L : null);
		} catch (Exception e) {
			throw new IllegalStateException(className + "." + fieldName, e);
		}
	}
}
