/*
 * Robolectric tests for the store screen, rewarded videos and the spread-the-word reward, read
 * through the app's shared preferences. open searches the application's queue of started
 * activities for the expected screen, pauses the screen that started it and builds the new one.
 * tapAndBack clicks a button on the new screen, checks that the screen finished and resumes the
 * screen it returned to. Assertions then read main's views and the stored coins, luck and flags.
 * Each test calls start itself, so preferences set before start are in place when the game
 * launches.
 */
package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The store, rewarded videos and spread the word. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * The same preferences file as the game's, opened through the application, so tests can preset
     * values before launch and read what the game stored.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, 0);
    ActivityController<MainActivity> mc;
    MainActivity main;

    void start() {
        mc = ReadingTest.launch();
        main = mc.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pauses the screen `from` and builds the screen of class cls that the app started. */
    static <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> cls) {
        Intent i;
        // Started intents of other classes are skipped until one for cls is found or the queue is
        // empty. The search goes through the application, so starts from any screen are seen.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && !i.getComponent().getClassName().equals(cls.getName()));
        assertNotNull(cls.getSimpleName() + " started", i);
        // The starting screen is paused before the new one is built, so resuming it later replays
        // the return.
        from.pause();
        ActivityController<T> c = Robolectric.buildActivity(cls, i).setup();
        idle();
        return c;
    }

    /** Taps a view of a's and, once a has finished, goes back to the screen `to`. */
    static void tapAndBack(Activity a, int id, ActivityController<?> to) {
        // The tapped button is expected to finish its screen, and only then is the screen it
        // returned to resumed.
        a.findViewById(id).performClick();
        assertTrue(a.isFinishing());
        to.resume();
        idle();
    }

    ActivityController<StoreScreen> openStoreFromMenu() {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_store));
        return open(mc, StoreScreen.class);
    }

    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getTitle() + " " + shadowOf(d).getMessage();
    }

    int coins() {
        return prefs.getInt("coins", 0);
    }

    int luck() {
        return prefs.getInt("luck", 0);
    }

    int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void storeOpensTheLibrary() {
        start();
        tapAndBack(openStoreFromMenu().get(), R.id.library_button, mc);
        assertEquals(View.VISIBLE, visibility(R.id.layLibrary));
        // Opening the library from the store leaves "cancel" as the response the game reads on
        // resume, and the game shows its library panel.
        assertEquals("cancel", prefs.getString("onResumeResponse", ""));
    }

    @Test
    public void videoForCoinsAddsCoinsWithThanks() {
        start();
        int coins = coins();
        tapAndBack(openStoreFromMenu().get(), R.id.video_coins_button, mc);
        assertEquals(View.VISIBLE, visibility(R.id.layStore));
        // The coin video button shows the store panel with only the coin video offered.
        assertEquals(View.GONE, visibility(R.id.watch_video2));

        main.findViewById(R.id.watch_video).performClick();
        idle();
        // One watched video adds one coin, counts one ad shown and thanks the player in a dialog.
        assertEquals(coins + 1, coins());
        assertEquals("Thank you! 1 Coin added to your account. Press OK if you're AWESOME.", alert());
        assertEquals(1, prefs.getInt("iAdsShown", 0));
    }

    @Test
    public void videoForLuckAddsLuckNotCoins() {
        start();
        int coins = coins();
        int luck = luck();
        tapAndBack(openStoreFromMenu().get(), R.id.video_luck_button, mc);
        // The luck video shows only the luck offer, and watching it adds luck without touching
        // coins.
        assertEquals(View.GONE, visibility(R.id.watch_video));
        main.findViewById(R.id.watch_video2).performClick();
        idle();
        assertEquals(luck + 1, luck());
        assertEquals(coins, coins());
        assertEquals("Thank you! 1 Luck added to your account. Press OK if you're AWESOME.", alert());
    }

    @Test
    public void premiumPlayersAreOfferedOnlyTheVideoForLuck() {
        // The premium flag is set before launch so the game reads it from the start.
        prefs.edit().putBoolean("premium", true).apply();
        start();
        main.findViewById(R.id.button_watch_video).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.layStore));
        assertEquals(View.GONE, visibility(R.id.watch_video));
        assertEquals(View.VISIBLE, visibility(R.id.watch_video2));
        // For premium players the reminder opt-out is hidden along with the coin video.
        assertEquals(View.GONE, visibility(R.id.videoAdReminderNoMore));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_store));
        StoreScreen store = open(mc, StoreScreen.class).get();
        assertEquals(View.GONE, store.findViewById(R.id.video_coins_button).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.video_luck_button).getVisibility());
    }

    @Test
    public void reminderButtonTurnsVideoRemindersOffAndBackOn() {
        start();
        Button reminders = main.findViewById(R.id.videoAdReminderNoMore);
        // Each tap flips the stored reminder setting, and the button label names the action that
        // would undo it.
        reminders.performClick();
        assertFalse(prefs.getBoolean("bShowVideoReminders", true));
        assertEquals("Turn Reminders Back On", reminders.getText().toString());
        reminders.performClick();
        assertTrue(prefs.getBoolean("bShowVideoReminders", false));
        assertEquals("No More Reminders", reminders.getText().toString());
    }

    @Test
    public void boosterAndStartOverScreensHandTheStoresAnswerOn() {
        // Luck 0 and the firstOpening flag are preset before launch.
        prefs.edit().putInt("luck", 0).putBoolean("firstOpening", false).apply();
        start();
        main.OpenBoosterScreen();
        ActivityController<BoosterScreen> booster = open(mc, BoosterScreen.class);
        booster.get().OpenStoreScreen();
        // The store's answer goes back through the booster, which finishes too. The resumed game
        // then shows the coin video offer.
        tapAndBack(open(booster, StoreScreen.class).get(), R.id.video_coins_button, booster);
        assertTrue(booster.get().isFinishing());
        mc.resume();
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.watch_video));

        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_start_over));
        ActivityController<GoBackScreen> goBack = open(mc, GoBackScreen.class);
        // The start-over screen's store button, shown here because luck is 0, hands a luck-video
        // answer back the same way.
        goBack.get().findViewById(R.id.open_store_button).performClick();
        tapAndBack(open(goBack, StoreScreen.class).get(), R.id.video_luck_button, goBack);
        assertTrue(goBack.get().isFinishing());
        mc.resume();
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.watch_video2));
        assertEquals(View.GONE, visibility(R.id.watch_video));
    }

    @Test
    public void spreadingTheWordPaysOnce() {
        start();
        int coins = coins();
        int luck = luck();
        tapAndBack(openStoreFromMenu().get(), R.id.spread_word_button, mc);
        // Spreading the word pays 3 coins and 3 luck and thanks the player.
        assertEquals(coins + 3, coins());
        assertEquals(luck + 3, luck());
        assertTrue(alert().startsWith("Thanks! "));

        // A pause and resume of the game pays nothing more, and the reopened store hides the
        // button.
        mc.pause().resume();
        idle();
        assertEquals(coins + 3, coins());
        StoreScreen store = openStoreFromMenu().get();
        assertEquals(View.GONE, store.findViewById(R.id.spread_word_button).getVisibility());
    }
}
