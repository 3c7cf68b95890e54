/*
 * Robolectric tests of token and student storage, FCM registration and push notifications in main,
 * apimodule and firebasemessaging, run against a loopback ApiServer. Each test gets a fresh main
 * activity and BA, and apimodule._serverurl points at a new server that stop() shuts down.
 * Asynchronous outcomes are read from B4A log lines, because the HTTP job's JobDone is posted to
 * the main looper.
 */
package com.mirelix.bustrack.parent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.mirelix.bustrack.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final String TOKEN = "fcm-token-0123456789abcdef", PHONE = "0700123456";
	static final String STUDENTS = "[{\"name\":\"Ana\"}]";
	static final String JOB_DONE = "FCM (token registered|registration failed).*";
	Application app;
	ApiServer server;

	@Before
	public void start() throws Exception {
		// main.onCreate builds a BA only when processBA is null, so clearing it gives each test a
		// fresh one.
		main.processBA = null;
		firebasemessaging.processBA = null;
		Robolectric.buildActivity(main.class).setup();
		app = RuntimeEnvironment.getApplication();
		server = new ApiServer();
		apimodule._serverurl = server.url();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Runs up to 400 rounds of 25 ms, about 10 seconds. Each round idles the main looper so posted
	 * JobDone calls run, then returns the first B4A-tagged message that matches regex.
	 */
	static String waitLog(String regex) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("B4A"))
				if (item.msg.matches(regex))
					return item.msg;
			Thread.sleep(25);
		}
		throw new AssertionError(regex);
	}

	void startService(Intent intent) {
		Robolectric.buildService(firebasemessaging.class, intent).create().startCommand(0, 1);
	}

	/** A push as the host hands it on: the receiver gets the broadcast and starts the service. */
	void push(Intent broadcast) {
		new firebasemessaging.firebasemessaging_BR().onReceive(app, broadcast);
		// Robolectric records the receiver's startService call instead of running it, so the
		// queued intent is started here by hand.
		startService(shadowOf(app).getNextStartedService());
	}

	@Test
	public void studentsAndParentTokenAreSavedAndRead() throws Exception {
		assertEquals("", apimodule._getstudents(main.processBA));
		assertEquals("", apimodule._gettoken(main.processBA));
		apimodule._savestudents(main.processBA, STUDENTS);
		apimodule._savetoken(main.processBA, PHONE);
		assertEquals(STUDENTS, apimodule._getstudents(main.processBA));
		assertEquals(PHONE, apimodule._gettoken(main.processBA));
		apimodule._savestudents(main.processBA, "");
		assertEquals("", apimodule._getstudents(main.processBA));
	}

	@Test
	public void registrationReachesServerAndMain() throws Exception {
		apimodule._registerfcmtoken(main.processBA, PHONE, TOKEN);
		// This line is logged by main._jobdone, so it shows that the job's callback reached main.
		assertEquals("FCM token registered", waitLog(JOB_DONE));
		assertEquals(TOKEN, server.tokens.get(PHONE));
		assertEquals("application/json", server.contentType);
	}

	@Test
	public void registrationWithoutServerFails() throws Exception {
		// With the server down the connection throws, so the error message carries the exception
		// text.
		server.stop();
		apimodule._registerfcmtoken(main.processBA, PHONE, TOKEN);
		assertTrue(waitLog(JOB_DONE).startsWith("FCM registration failed: "));
	}

	@Test
	public void pushShowsNotificationThatOpensMain() throws Exception {
		ShadowNotificationManager nm = shadowOf(app.getSystemService(NotificationManager.class));
		push(new Intent().putExtra("title", "Bus 4").putExtra("body", "Arriving in 5 minutes"));
		Notification n = nm.getNotification(1);
		assertEquals("Bus 4", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Arriving in 5 minutes", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("icon", app.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
		assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		// A push with no title or body extras gets the default texts, and because it reuses id 1
		// it replaces the first notification.
		push(new Intent("push"));
		n = nm.getNotification(1);
		assertEquals(1, nm.size());
		assertEquals("BusTrack Alert", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Status updated.", n.extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void newTokenIsSavedAndRegistered() throws Exception {
		apimodule._savetoken(main.processBA, PHONE);
		// A phone is saved first, so the new token has a phone to be registered under.
		startService(new Intent().putExtra("token", TOKEN));
		assertEquals(TOKEN, firebasemessaging._gettoken());
		assertEquals("FCM token registered", waitLog(JOB_DONE));
		assertEquals(TOKEN, server.tokens.get(PHONE));
	}

	@Test
	public void shortOrNullTokensAreNotSaved() throws Exception {
		// The literal text null and a 20-character token are both refused, and no token file is
		// ever written.
		for (String token : new String[] {"null", "12345678901234567890"}) {
			startService(new Intent().putExtra("token", token));
			assertEquals("", firebasemessaging._gettoken());
		}
		assertFalse(new java.io.File(app.getFilesDir(), "fcm_token.txt").exists());
	}
}
