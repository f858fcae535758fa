/*
 * Each test starts the test server and sets up the main activity, so push is enabled and the
 * handlers are registered, then hands a message to the push agent and idles the main looper so the
 * handler's posted work runs. One test checks the notification built for builder id 1; the other
 * checks that a custom message and a custom click action each end in a toast of their payload.
 */
package com.zenrerel.baozhangwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.ui.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push messages handed to the app by the push service stand-in reach the handlers initPush set, once the launcher has enabled push. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

	@Before
	public void launch() {
		TestServer.start();
		Robolectric.buildActivity(MainActivity.class).setup();
	}

	private static UMessage message(String json) throws Exception {
		// The JSON uses unquoted keys and single quotes, which the org.json parser accepts.
		return new UMessage(new JSONObject(json));
	}

	@Test
	public void notificationOfBuilderOneUsesTheCustomView() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PushAgent.getInstance(app).deliver(message(
				"{display_type:'notification',body:{builder_id:1,title:'装修节',text:'签约送家电'}}"));
		// Idling runs what the handler posted to the main thread before the notification manager
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getAllNotifications().get(0);
		// The content view's layout id shows the custom layout was used for builder id 1.
		assertEquals(R.layout.notification_view, shown.contentView.getLayoutId());
		assertNotNull("a notification without a small icon is refused", shown.getSmallIcon());
	}

	@Test
	public void customMessageAndCustomActionShowTheirPayload() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PushAgent.getInstance(app).deliver(message("{display_type:'custom',body:{custom:'新订单'}}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("新订单", ShadowToast.getTextOfLatestToast());
		// A click whose after_open is go_custom carries its payload in custom, and the handler
		// shows it as a toast.
		PushAgent.getInstance(app).click(message("{body:{after_open:'go_custom',custom:'查看进度'}}"));
		shadowOf(Looper.getMainLooper()).idle();
		// The latest toast now comes from the click, not from the earlier message.
		assertEquals("查看进度", ShadowToast.getTextOfLatestToast());
	}
}
