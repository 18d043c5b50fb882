/*
 * Tests of the CheckUpdate push service against a local PushServer. Each test writes a properties
 * store, points the push.server system property at the server, and checks notification 1. A line
 * given to serve is appended after the current week and hour. A week=x line therefore overrides
 * the real weekday, because Properties keeps the last value.
 */
package cn.allerix.boxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;
import stubs.PushServer;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateTest {
	private PushServer server;

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Builds the service without creating it, so a test can call MyThread's steps directly.
	 */
	private CheckUpdate serve(String line) throws Exception {
		Calendar now = Calendar.getInstance();
		File store = File.createTempFile("push", ".properties");
		store.deleteOnExit();
		// Calendar counts Sunday as 1. Subtracting 1 maps Wednesday (4) to week=3, so the store's
		// push time always matches the current day and hour.
		Files.writeString(store.toPath(), "week=" + (now.get(Calendar.DAY_OF_WEEK) - 1) + "\nhour="
				+ now.get(Calendar.HOUR_OF_DAY) + "\n" + line + "\n");
		server = new PushServer(store);
		System.setProperty("push.server", server.address());
		return Robolectric.buildService(CheckUpdate.class).get();
	}

	private static ShadowNotificationManager notifications(Context context) {
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void pushInItsHourBecomesOneNotification() throws Exception {
		CheckUpdate service = serve("cn.allerix.boxing=拳击新版本上线了，快来更新吧*example.com/boxing");
		// Creating a second instance runs onCreate, which starts the background thread. The first
		// instance is only used to reach the notification manager.
		Robolectric.buildService(CheckUpdate.class).create();
		Notification notification = null;
		// The thread answers asynchronously, so the test polls up to 100 times every 100 ms,
		// giving about ten seconds.
		for (int i = 0; i < 100 && notification == null; i++) {
			Thread.sleep(100);
			notification = notifications(service).getNotification(1);
		}
		assertEquals("通知", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("拳击新版本上线了，快来更新吧", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, opens.getAction());
		assertEquals("http://example.com/boxing", opens.getDataString());
		((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (Arrays.toString(thread.getStackTrace()).contains("CheckUpdate$MyThread.run")) {
				thread.interrupt(); // ends the minute's sleep at once
			}
		}
		// Once the notifications are cancelled and the thread is woken, notification 1 must not
		// come back within a second.
		Thread.sleep(1000);
		assertNull(notifications(service).getNotification(1));
	}

	@Test
	public void malformedRepliesAreNoErrors() throws Exception {
		// A non-numeric week and a message without '*' must not throw. The whole message becomes
		// the text, and the notification opens CheckHardware.
		CheckUpdate service = serve("week=x\ncn.allerix.boxing=新版本");
		CheckUpdate.MyThread thread = service.new MyThread();
		thread.checkDate();
		thread.checkUpdate();
		Notification notification = notifications(service).getNotification(1);
		assertEquals("新版本", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(CheckHardware.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void addressZeroOpensTheGame() throws Exception {
		CheckUpdate service = serve("cn.allerix.boxing=拳击新版本上线了，快来更新吧*0");
		service.new MyThread().checkUpdate();
		Intent opens = shadowOf(notifications(service).getNotification(1).contentIntent).getSavedIntent();
		assertEquals(CheckHardware.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void noMessageForThePackageGivesNoNotification() throws Exception {
		// Only another package has a line, so the server falls back to its default reply and no
		// notification is posted.
		CheckUpdate service = serve("other.app=消息内容足够长的一条推送*0");
		service.new MyThread().checkUpdate();
		assertNull(notifications(service).getNotification(1));
	}
}
