/*
 * Drives the app's push receivers the way the push services would. push sends a broadcast whose
 * custom_content is JSON naming target_type and target_value. It then idles the main looper and
 * returns the intent the app started, or null if it started none. The other tests cover the in-app
 * push action, which must open a book only once; the bind message, which stores a device id; and
 * message notices, which turn on the red dot of the My tab.
 */
package com.calnorio.calnorio.misc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calnorio.calnorio.AppTestCase;
import com.calnorio.calnorio.R;
import com.calnorio.calnorio.StartActivity;
import com.calnorio.calnorio.activity.EssayDetailActivity;
import com.calnorio.calnorio.activity.FindAllDetailActivity;
import com.calnorio.calnorio.activity.HomeFragmentActivity;
import com.calnorio.calnorio.activity.NewBookDetailActivity;
import com.calnorio.calnorio.activity.WebAction;
import com.calnorio.calnorio.util.AppConstants;
import com.calnorio.calnorio.util.SharedPrefs;
import com.calnorio.calnorio.util.OtherMenu.IntentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushTest extends AppTestCase {
	static final String BAIDU = "com.baidu.android.pushservice.action.notification.CLICK";
	static final String XG = "com.tencent.android.tpush.action.FEEDBACK";

	/** The push service's broadcast to the app's receivers, as declared in the manifest. */
	static Intent push(String action, String type, String value) {
		Application app = RuntimeEnvironment.getApplication();
		// The type and value are placed into the JSON without escaping, so callers pass plain
		// values with no quotes.
		app.sendBroadcast(new Intent(action).putExtra("custom_content", "{\"target_type\":\"" + type + "\",\"target_value\":\"" + value + "\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void notificationClickOpensWhatItNames() {
		// Both push services must map every target type in the same way, so the whole set of cases
		// runs once for each action.
		for (String action : new String[] { BAIDU, XG }) {
			Intent book = push(action, "book", "2");
			assertEquals(NewBookDetailActivity.class.getName(), book.getComponent().getClassName());
			Misc.showsBook(book, "朝花夕拾");
			Intent essay = push(action, "essay", "201");
			assertEquals(EssayDetailActivity.class.getName(), essay.getComponent().getClassName());
			assertEquals(201, essay.getIntExtra("id", 0));
			Intent web = push(action, "web", Misc.SERVER + "/news");
			assertEquals(WebAction.class.getName(), web.getComponent().getClassName());
			assertEquals(Misc.SERVER + "/news", web.getStringExtra("url"));
			String[] types = { "recorder", "author", "publisher" };
			// The indexes match types: recorder maps to zhubo, author to author and publisher to
			// chup. Each opens FindAllDetailActivity with id 1.
			IntentActivity[] menus = { IntentActivity.zhubo, IntentActivity.author, IntentActivity.chup };
			for (int i = 0; i < 3; i++) {
				Intent person = push(action, types[i], "1");
				assertEquals(FindAllDetailActivity.class.getName(), person.getComponent().getClassName());
				assertEquals(menus[i], person.getSerializableExtra("menu"));
				assertEquals(1, person.getIntExtra("id", 0));
			}
		}
		// A book push with an empty value starts no activity at all.
		assertNull(push(BAIDU, "book", ""));
		// Object's name matches no intent, so this call only empties the started-activity queue
		// before the next case.
		Misc.noneStarted(Object.class);
		// With action_type 2 the push feedback must not open the book named in custom_content.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XG).putExtra("action_type", 2)
				.putExtra("custom_content", "{\"target_type\":\"book\",\"target_value\":\"2\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		Misc.noneStarted(NewBookDetailActivity.class);
	}

	@Test
	public void inAppPushOpensTheBookOnce() {
		Robolectric.buildActivity(StartActivity.class).setup();
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		// Clearing the queue drops whatever the start screen and home started, so Misc.next sees
		// only the book opened by the push.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Intent jump = new Intent("push_deal_receiver_action").putExtra("target_type", "book").putExtra("target_value", "2");
		// Delivered as a device does to a receiver an activity registered: with that activity as its context.
		BroadcastReceiver receiver = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(jump).get(0);
		receiver.onReceive(home, jump);
		Misc.showsBook(Misc.next(NewBookDetailActivity.class), "朝花夕拾");
		// A second delivery of the same intent must not start the book screen again.
		receiver.onReceive(home, jump);
		Misc.noneStarted(NewBookDetailActivity.class);
	}

	@Test
	public void baiduBindRegistersTheDevice() {
		login();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_bind")
				.putExtra("appid", "app1").putExtra("user_id", "push-user-1").putExtra("channel_id", "channel-1"));
		// The wait ends once the bind has stored a device id. The channel id sent in the broadcast
		// is stored under "channel_id".
		waitFor(() -> !SharedPrefs.isEmpty(AppConstants.deviceIdKey));
		assertEquals("channel-1", SharedPrefs.getString("channel_id"));
	}

	@Test
	public void newMessageSetsTheDotOnMy() {
		login();
		HomeFragmentActivity home = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		home.findViewById(R.id.activity_home_user_layout).performClick();
		waitFor(() -> home.findViewById(R.id.fragment_my_message_red_text) != null);
		// Waiting for the server to answer first means the dot's GONE state comes from the loaded
		// data and not from a request still in flight.
		answered();
		View dot = home.findViewById(R.id.fragment_my_message_red_text);
		assertEquals(View.GONE, dot.getVisibility());
		Application app = RuntimeEnvironment.getApplication();
		String message = "{\"target_type\":\"message\",\"target_value\":\"\"}";
		app.sendBroadcast(new Intent(XG).putExtra("feedback", "showed").putExtra("custom_content", message));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dot.getVisibility());
		// Opening the message screen, then switching to the book tab and back to the user tab,
		// must clear the dot again.
		home.findViewById(R.id.fragment_my_message_text).performClick();
		home.findViewById(R.id.activity_home_book_layout).performClick();
		home.findViewById(R.id.activity_home_user_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, dot.getVisibility());
		// Baidu's notification-arrived method sets the dot just as XG's "showed" feedback does.
		app.sendBroadcast(new Intent("com.baidu.android.pushservice.action.RECEIVE").putExtra("method", "method_notification_arrived")
				.putExtra("custom_content", message));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, dot.getVisibility());
	}
}
