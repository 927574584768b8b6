/*
 * Checks the sleep timer end to end. The drawer opens SleepTimeActivity, whose toggle, time picker
 * and every-day switch write a 12-hour time to the sleepTime preference and schedule or cancel one
 * RTC_WAKEUP alarm aimed at TimeReceiver. Robolectric's AlarmManager shadow records the alarms,
 * and firing one by hand runs the receiver, which must pause radio and video and clear a one-shot
 * time. The data file is the sample document with its 8731 text swapped for the port of a
 * ChatServer that is started for each test and stopped after it.
 */
package com.ww.ethiopiantv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import chatserver.ChatServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The drawer's sleep timer: the stored time, its alarm, and what TimeReceiver does when it fires. */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetStatics();
        VideoStream.isActive = false;
        // Started with 0; the port actually bound is read back from the returned server's address.
        server = ChatServer.start(0);
        // Every occurrence of the text 8731 in the sample document becomes that port before the
        // document is written to a temp file.
        TestSupport.useDatabase(TestSupport.sampleDatabase().replace("8731", String.valueOf(server.getAddress().getPort())));
    }

    @After
    public void tearDown() {
        // Stops with no grace delay, so the next test can start its own server.
        server.stop(0);
    }

    @Test
    public void toggleStoresTimeAndSetsAlarm() {
        MainActivity main = TestSupport.startMain();
        main.findViewById(R.id.nav_timer).performClick();
        // Robolectric records the started activity instead of launching it, so its intent is used
        // to build the timer screen.
        Intent open = shadowOf(main).getNextStartedActivity();
        SleepTimeActivity sleep = Robolectric.buildActivity(SleepTimeActivity.class, open).setup().get();
        sleep.timePicker.setHour(22);
        sleep.timePicker.setMinute(5);
        sleep.sleepToggle.performClick();
        // Hour 22 is stored in 12-hour form as 10:05 PM, with no suffix while every day is off.
        assertEquals("10:05 PM", sleepTime());
        assertEquals("Sleep at 10:05 PM", sleep.sleepTimeText.getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(TimeReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = at(alarm);
        // The trigger must fall exactly on 22:05:00, which is 22*3600 + 5*60 = 79500 seconds into
        // the day, so a stray second fails the check.
        assertEquals(22 * 3600 + 5 * 60, at.get(Calendar.HOUR_OF_DAY) * 3600 + at.get(Calendar.MINUTE) * 60 + at.get(Calendar.SECOND));

        sleep.everyDaySwitch.performClick();
        // The every-day switch appends *7 and reschedules: a single alarm remains, now repeating
        // at INTERVAL_DAY.
        assertEquals("10:05 PM*7", sleepTime());
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms().peekNextScheduledAlarm().getIntervalMs());

        // A fresh screen built from the same intent reads the stored time back into its label,
        // toggle and switch.
        SleepTimeActivity reopened = Robolectric.buildActivity(SleepTimeActivity.class, open).setup().get();
        assertEquals("Sleep at 10:05 PM", reopened.sleepTimeText.getText().toString());
        assertTrue(reopened.sleepToggle.isChecked());
        assertTrue(reopened.everyDaySwitch.isChecked());
        reopened.everyDaySwitch.performClick();
        assertEquals("10:05 PM", sleepTime());

        // Turning the toggle off empties both the preference and the label and cancels the only
        // alarm.
        reopened.sleepToggle.performClick();
        assertEquals("", sleepTime());
        assertEquals("", reopened.sleepTimeText.getText().toString());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmPausesRadioAndVideoAndClearsOneShotTime() {
        MainActivity main = TestSupport.startMain();
        TestSupport.tap(main, R.id.bottom_nav, R.id.nav_fm);
        ((GridView) main.findViewById(R.id.fmGrids)).performItemClick(null, 0, 0);
        // Robolectric records the started service rather than running it. The test builds the
        // service from that intent and delivers onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(FM_Service.class, shadowOf(main).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(TestSupport.waitFor(() -> FM_Service.isPlayerReady));

        Intent watch = new Intent(main, VideoStream.class).putExtra("tvNum", 0)
                .putExtra("tvCh", "http://127.0.0.1:" + server.getAddress().getPort() + "/media/fana.m3u8");
        Robolectric.buildActivity(VideoStream.class, watch).setup();
        // 3 is ExoPlayer's ready state; the stream is served from the chat server's /media path.
        assertTrue(TestSupport.waitFor(() -> VideoStream.player.getPlaybackState() == 3));
        assertTrue(VideoStream.player.getPlayWhenReady());

        // Built without an intent, the screen's picker keeps its default time, and fire() runs the
        // alarm whenever it is due.
        SleepTimeActivity sleep = Robolectric.buildActivity(SleepTimeActivity.class).setup().get();
        sleep.sleepToggle.performClick();
        fire();
        assertFalse(FM_Service.isPlaying);
        assertTrue(FM_Service.isPaused);
        // 1 is ExoPlayer's idle state.
        assertEquals(1, FM_Service.player.getPlaybackState());
        assertFalse(VideoStream.player.getPlayWhenReady());
        // With every day off, the fired time is one-shot, so both the preference and the toggle
        // are cleared.
        assertEquals("", sleepTime());
        assertFalse(sleep.sleepToggle.isChecked());
    }

    @Test
    public void twelveHourTimesPassedTimesAndEveryDay() {
        SleepTimeActivity sleep = Robolectric.buildActivity(SleepTimeActivity.class).setup().get();
        // every day alone, with the timer off, sets nothing
        sleep.everyDaySwitch.performClick();
        assertEquals("", sleepTime());
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // midnight has passed today: the alarm is for tomorrow
        sleep.timePicker.setHour(0);
        // The every-day switch is still on from the step above, so 00:00 is stored as 12:00 AM*7.
        sleep.timePicker.setMinute(0);
        sleep.sleepToggle.performClick();
        assertEquals("12:00 AM*7", sleepTime());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), at(alarms().peekNextScheduledAlarm()).get(Calendar.DAY_OF_YEAR));

        // an every-day time stays set when it fires, and nothing playing is left alone
        int toasts = ShadowToast.shownToastCount();
        // Nothing plays in this test, so firing must leave the toast count unchanged.
        fire();
        assertEquals("12:00 AM*7", sleepTime());
        assertTrue(sleep.sleepToggle.isChecked());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(1, alarms().getScheduledAlarms().size());

        sleep.sleepToggle.performClick();
        sleep.timePicker.setHour(13);
        sleep.timePicker.setMinute(7);
        sleep.sleepToggle.performClick();
        // Switching the toggle off and on again picks up the new picker time: 13:07 becomes a
        // zero-padded 01:07 PM, still with *7.
        assertEquals("01:07 PM*7", sleepTime());
    }

    /**
     * Fires the earliest scheduled alarm without waiting for its time, then drains the main looper
     * so the receiver's posted work runs.
     */
    private static void fire() {
        alarms().fireAlarm(alarms().peekNextScheduledAlarm());
        TestSupport.idle();
    }

    private static Calendar at(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The trigger millis are read in the default time zone, so hour and minute compare with
        // the picker's local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        return at;
    }

    private static String sleepTime() {
        // Returns an empty string when the key is absent, which the tests read as no timer set.
        return TestSupport.prefs().getString("sleepTime", "");
    }

    private static ShadowAlarmManager alarms() {
        // The shadow of the application's AlarmManager, where scheduled alarms are recorded and
        // fired.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }
}
