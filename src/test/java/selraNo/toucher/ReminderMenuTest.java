/*
 * Robolectric tests for the reminder notifications, the options menu and the outside link buttons.
 * On this SDK the reminders are JobScheduler jobs: id 10 posts notification 1 (daily reward) and
 * id 11 posts notification 2 (inactivity). run() executes each job's service directly. The older
 * alarm receivers and IntentServices are driven by hand through startService(). Shared
 * preferences, idling, dialog titles and started-activity draining come from OnlineTest helpers.
 * assertSent() checks each intent started by a menu item or link, picking the check by the form of
 * the expected string.
 */
package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selraNo.toucher.OnlineTest.button;
import static selraNo.toucher.OnlineTest.dialogTitle;
import static selraNo.toucher.OnlineTest.idle;
import static selraNo.toucher.OnlineTest.prefs;
import static selraNo.toucher.OnlineTest.started;
import static selraNo.toucher.ReadingTest.launch;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

/** The reminders, the menu and the outside links. */
@RunWith(RobolectricTestRunner.class)
public class ReminderMenuTest {

    /**
     * One hour in milliseconds, 3,600,000, so delays read as 4 or 48 hours.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private static JobScheduler jobs() {
        return RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
    }

    private static Notification posted(int id) {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(id);
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Runs the job the system would run; the jobs never read their JobParameters. */
    private static boolean run(Class<? extends JobService> job) {
        // onStartJob gets null parameters; the result is the job's own answer. The tests see true
        // after a post and false when notifications are off.
        return Robolectric.buildService(job).create().get().onStartJob(null);
    }

    /** Starts an IntentService as the system would and waits for its worker to finish. */
    private static void startService(Class<? extends IntentService> service) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), service);
        // Start flags 0 and start id 1; this queues the intent for the service's worker thread.
        IntentService started = Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
        // An IntentService handles intents on a looper in its private field mServiceLooper; idling
        // that looper runs the handling to completion before returning.
        shadowOf((Looper) ReflectionHelpers.getField(started, "mServiceLooper")).idle();
    }

    private static String inactiveText(String volume, String bookmark, Integer highScore) {
        // Clears all preferences first, so the message depends only on the volume, its bookmark
        // and the optional high score given here.
        prefs().edit().clear().putString("currentVolume", volume).putString("savedBookmark" + volume, bookmark).apply();
        if (highScore != null) {
            prefs().edit().putInt("highScore" + volume, highScore).apply();
        }
        run(AlarmForInactiveNew.class);
        return text(posted(2));
    }

    @Test
    public void dailyReminderIsScheduledPostedAndOffersTheReward() {
        MainActivity first = launch().get();
        assertEquals(View.GONE, first.findViewById(R.id.layStore).getVisibility());
        // Launch schedules the daily reward job, which runs no sooner than 4 hours later.
        JobInfo job = jobs().getPendingJob(10);
        assertEquals(AlarmDailyRewardNew.class.getName(), job.getService().getClassName());
        assertEquals(4 * HOUR, job.getMinLatencyMillis());

        run(AlarmForInactiveNew.class); // an inactivity reminder not yet tapped keeps its own tap
        assertTrue(run(AlarmDailyRewardNew.class));
        Notification daily = posted(1);
        assertEquals("Rewarded videos are available!", text(daily));
        // After posting, job 10 is no longer pending.
        assertNull("the job cancels itself", jobs().getPendingJob(10));

        // Tapping the notification opens MainActivity with strNotification "daily"; that launch
        // shows the store panel and does not schedule job 10 again.
        Intent tap = shadowOf(daily.contentIntent).getSavedIntent();
        assertEquals("daily", tap.getStringExtra("strNotification"));
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        idle();
        assertEquals(View.VISIBLE, opened.findViewById(R.id.layStore).getVisibility());
        assertNull(jobs().getPendingJob(10));

        // Watching a video through the store panel schedules job 10 again.
        opened.findViewById(R.id.watch_video).performClick();
        idle();
        assertNotNull("a watched video sets the reminder again", jobs().getPendingJob(10));
    }

    @Test
    public void inactivityReminderIsScheduledOnStopAndClearedOnStart() {
        ActivityController<MainActivity> main = launch();
        // Stopping the activity schedules the inactivity job, which runs no sooner than 48 hours
        // later.
        main.pause().stop();
        JobInfo job = jobs().getPendingJob(11);
        assertEquals(AlarmForInactiveNew.class.getName(), job.getService().getClassName());
        assertEquals(48 * HOUR, job.getMinLatencyMillis());

        assertTrue(run(AlarmForInactiveNew.class));
        assertEquals("You smell goblins near!", text(posted(2)));
        assertEquals(MainActivity.class.getName(), shadowOf(posted(2).contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(jobs().getPendingJob(11));

        // A later stop schedules it again, and a fresh launch cancels it.
        main.start().resume().pause().stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("starting the app clears it", jobs().getPendingJob(11));
    }

    @Test
    public void inactivityMessageFollowsBookmarkThenVolumeThenFinishedVolumes() {
        // At one bookmark a stored high score changes the message. Other bookmarks and volumes
        // each have their own text, and zhv1 at intro falls back to a general message.
        assertEquals("Give it another go! Adventure ahead!", inactiveText("wcv1", "intro", null));
        assertEquals("Give it another go! Make different choices and unlock more achievements.", inactiveText("wcv1", "intro", 20));
        assertEquals("You're at the beginning of an epic tale!", inactiveText("wcv1", "bridge", null));
        assertEquals("each volume's own score", "Vol 2: Uncover the conspiracy. Smite evil.", inactiveText("wcv1", "bridge", 20));
        assertEquals("Vol 3: There's a surprise ending!", inactiveText("wcv3", "bridge", null));
        assertEquals("You're in the city ONE NiGHT and already a vampire?!", inactiveText("rcv2", "alley", 5));
        assertEquals("We miss you!", inactiveText("zhv1", "intro", null));
    }

    @Test
    public void notificationsOffScheduleAndPostNothing() {
        // With bNotificationsOn false nothing is scheduled, both jobs return false and even the
        // older service posts nothing.
        prefs().edit().putBoolean("bNotificationsOn", false).apply();
        launch().pause().stop();
        assertTrue(jobs().getAllPendingJobs().isEmpty());
        assertFalse(run(AlarmDailyRewardNew.class));
        assertFalse(run(AlarmForInactiveNew.class));
        startService(NotificationServiceDailyReward.class);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void belowOreoAlarmsStandAsideOnSdk35AndTheirServicesPost() {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        launch().pause().stop();
        // At SDK 35 stopping the app schedules a job, not an alarm.
        assertTrue("SDK 35 takes the job path", shadowOf(alarms).getScheduledAlarms().isEmpty());

        // Called directly, SetAlarm sets an alarm 4 hours ahead; the tolerance of 60000 ms allows
        // one minute of clock drift during the test.
        new AlarmDailyReward().SetAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(4 * HOUR, alarm.getTriggerAtMs() - System.currentTimeMillis(), 60000);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmDailyReward.class.getName(), fired.getComponent().getClassName());
        new AlarmDailyReward().onReceive(app, fired);
        new AlarmForInactive().onReceive(app, fired);
        // On this SDK neither receiver starts a notification service when it fires.
        assertNull(shadowOf(app).getNextStartedService());

        // The services post directly: with empty preferences the inactivity service posts without
        // failing.
        startService(NotificationServiceForInactive.class);
        startService(NotificationServiceDailyReward.class);
        assertEquals("Rewarded videos are available!", text(posted(1)));
        assertEquals("daily", shadowOf(posted(1).contentIntent).getSavedIntent().getStringExtra("strNotification"));
        // At bookmark firstChoice the goblin message is posted; at bridge with score 20 the Vol 2
        // message replaces it under the same id.
        prefs().edit().putString("currentVolume", "wcv1").putString("savedBookmarkwcv1", "firstChoice").apply();
        startService(NotificationServiceForInactive.class);
        assertEquals("You smell goblins near!", text(posted(2)));
        prefs().edit().putString("savedBookmarkwcv1", "bridge").putInt("highScorewcv1", 20).apply();
        startService(NotificationServiceForInactive.class);
        assertEquals("Vol 2: Uncover the conspiracy. Smite evil.", text(posted(2)));
    }

    private static void assertSent(String expected) {
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A string with "@" is treated as an address and expects a chooser wrapping a send intent.
        // Otherwise a ":" means a view intent whose data starts with the string, and anything else
        // is a component short name with a leading dot.
        if (expected.contains("@")) {
            assertEquals(Intent.ACTION_CHOOSER, sent.getAction());
            Intent mail = sent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            assertEquals(expected, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        } else if (expected.contains(":")) {
            assertEquals(Intent.ACTION_VIEW, sent.getAction());
            assertTrue(sent.getDataString(), sent.getDataString().startsWith(expected));
        } else {
            assertEquals(expected, sent.getComponent().getShortClassName());
        }
    }

    @Test
    public void eachMenuItemDoesItsPart() {
        MainActivity main = launch().get();
        // Entries ending in "?" are the titles of confirm dialogs, not started intents.
        Object[][] items = {
                {R.id.action_credits, "http://www.lanternstudio.example/credits-wcv1"},
                {R.id.action_about, "http://www.lanternstudio.example/about/"},
                {R.id.action_reference, "http://lanternstudio.example/maps"},
                {R.id.action_facebook, "http://lanternstudio.example/contact"},
                {R.id.action_subscribe, "subscribe@lanternstudio.example"},
                {R.id.action_contact_us, "contact@lanternstudio.example"},
                {R.id.action_profile, ".ProfileScreen"},
                {R.id.action_cloud_backup, ".CloudSaveScreen"},
                {R.id.action_start_over, ".GoBackScreen"},
                {R.id.action_store, ".StoreScreen"},
                {R.id.action_booster, ".BoosterScreen"},
                {R.id.action_settings, ".SettingsScreen"},
                {R.id.action_remove_ads, "Remove ads?"},
                {R.id.action_restore_purchases, "Restore purchases?"}};
        started(Void.class); // drains what the start opened
        for (Object[] item : items) {
            // clickMenuItem returns true only when the activity handled the item.
            assertTrue(shadowOf(main).clickMenuItem((Integer) item[0]));
            if (((String) item[1]).endsWith("?")) {
                assertEquals(item[1], dialogTitle());
            } else {
                assertSent((String) item[1]);
            }
        }
        // Choosing the subscribe item also stores bSubscribed.
        assertTrue(prefs().getBoolean("bSubscribed", false));
    }

    @Test
    public void theLibraryItemTogglesWithResume() {
        MainActivity main = launch().get();
        // The first click shows the library, renames the item to Resume and sets the title to
        // Library; the second click restores the story and the volume title.
        shadowOf(main).clickMenuItem(R.id.action_library);
        assertEquals("Resume", main.mainMenu.findItem(R.id.action_library).getTitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layLibrary).getVisibility());
        assertEquals("Library", main.getSupportActionBar().getTitle());

        shadowOf(main).clickMenuItem(R.id.action_library);
        assertEquals("Library", main.mainMenu.findItem(R.id.action_library).getTitle());
        assertEquals(View.GONE, main.findViewById(R.id.layLibrary).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layStoryContent).getVisibility());
        assertEquals(main.ReturnTitleLookup("wcv1"), main.getSupportActionBar().getTitle());
    }

    @Test
    public void linkButtonsSendTheirIntents() {
        MainActivity main = launch().get();
        View root = main.getWindow().getDecorView();
        // Each link button is found by its label string and must start the matching intent.
        Object[][] links = {
                {R.string.main_sb_rate, "market://details?id=selraNo.toucher"},
                {R.string.main_sb_credits, "http://publisher.example/credits-wcv1"},
                {R.string.main_sb_author_rogue, "http://author-blog.example/the-raven-haired-rogue/"},
                {R.string.main_sb_author_thriller, "https://www.amazon.com/"},
                {R.string.main_sb_author_starship, "http://www.amazon.com/"},
                {R.string.main_sb_twitter, "https://twitter.com/example_publisher"},
                {R.string.main_sb_facebook, "http://facebook.com/example_publisher"},
                {R.string.main_sb_subscribe, "subscribe@lanternstudio.example"}};
        started(Void.class); // drains what the start opened
        for (Object[] link : links) {
            // The label is resolved from its string resource, so the lookup follows the app's own
            // text.
            button(root, main.getString((Integer) link[0])).performClick();
            assertSent((String) link[1]);
        }
    }
}
