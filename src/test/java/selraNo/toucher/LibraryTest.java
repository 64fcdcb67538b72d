/*
 * Robolectric tests that drive MainActivity through the library, coin unlocks, rewards, back
 * navigation and the screen tap. Each test calls start() for a fresh activity, then seeds settings
 * and calls OpenLibrary so the screen reads the new values. The helpers share one rule: every
 * click drains the main looper before anything is checked. button searches only the direct
 * children of a layout and throws when nothing matches. answer clicks a button on the newest
 * AlertDialog and returns that dialog, so its title can still be checked after the click.
 */
package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The library, unlocking with coins, achievements, the back button and the screen tap. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LibraryTest {

    /** Starts the app as a new player (first book open, its intro message taken off the queue). */
    static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = ReadingTest.launch();
        // Taking this intent off the queue means started(a) and getNextStartedActivity in the
        // tests return only intents the test itself caused.
        shadowOf(c.get()).getNextStartedActivity();
        return c;
    }

    static void idle() {
        // Runs the tasks queued on the main looper, such as dialogs, view changes and started
        // screens, so the asserts see their results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        // performClick only queues some of its effects, so the idle call is what makes them
        // visible before the next line runs.
        v.performClick();
        idle();
    }

    static String text(android.app.Activity a, int id) {
        // The view must be a TextView; any other view throws a ClassCastException here.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible button with this text among the children of the given layout. */
    static Button button(ViewGroup g, String label) {
        // Only direct children are checked, not nested views, and the first match wins. Because a
        // miss throws, a bare call such as the ones in the tests below works as an assertion that
        // the button exists.
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof Button && ((Button) g.getChildAt(i)).getText().toString().equals(label))
                return (Button) g.getChildAt(i);
        throw new AssertionError("no button " + label);
    }

    static void choose(MainActivity a, String label) {
        click(button(a.findViewById(R.id.layStoryContent), label));
    }

    static AlertDialog answer(int which) {
        // Returns the most recently shown dialog; `which` is a DialogInterface constant such as
        // BUTTON_POSITIVE or BUTTON_NEGATIVE.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        click(d.getButton(which));
        return d;
    }

    static int art(MainActivity a, int id) {
        // Returns the resource id the button's drawable was built from, which lets a test tell the
        // locked art from the unlocked art.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String started(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // A started intent without a component would throw here; every intent checked in this file
        // names its screen class.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void libraryOpensFromTheMenuAndPlaysTheFreeVolume() {
        MainActivity a = start().get();
        a.onOptionsItemSelected(new RoboMenuItem(R.id.action_library));

        assertEquals("Library", a.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layLibrary).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.layStoryContent).getVisibility());
        // While the library is open, the same menu item reads "Resume", offering the way back to
        // the story.
        assertEquals("Resume", a.mainMenu.findItem(R.id.action_library).getTitle());
        assertEquals(R.drawable.wcv2_gallery_locked, art(a, R.id.play_WCV2_image));
        // A locked volume shows its unlock cost in its high-score slot; for wcv2 the cost is 15.
        assertEquals("Unlock cost: 15", text(a, R.id.wcv2HighScore));

        click(a.findViewById(R.id.play_WCV1_image));
        assertEquals("reading", a.strNavOpen);
        assertEquals("wcv1", a.settings.getString("currentVolume", ""));
        // The first story choice must appear, which shows that wcv1 loaded.
        button(a.findViewById(R.id.layStoryContent), "Cross the rope bridge");
    }

    @Test
    public void libraryShowsScoresForOwnedVolumesAndCostsForLockedOnes() {
        MainActivity a = start().get();
        a.settings.edit().putInt("highScorewcv1", 120).putString("highScoreRankwcv1", "Archmage")
                .putBoolean("bPurchased_wcv2", true).apply();
        a.OpenLibrary();
        assertEquals("High score: 120", text(a, R.id.wcv1HighScore));
        assertEquals("Rank: Archmage", text(a, R.id.wcv1Rank));
        assertEquals("High score: None", text(a, R.id.wcv2HighScore));
        assertEquals(R.drawable.wcv2_gallery, art(a, R.id.play_WCV2_image));
        // The cost differs by volume: wcv3 costs 20 where wcv2 costs 15.
        assertEquals("Unlock cost: 20", text(a, R.id.wcv3HighScore));
        assertEquals(R.drawable.wcv3_gallery_locked, art(a, R.id.play_WCV3_image));

        // premium opens every volume of the series, art and play alike
        a.settings.edit().putBoolean("premium", true).apply();
        a.OpenLibrary();
        assertEquals("High score: None", text(a, R.id.wcv6HighScore));
        assertEquals(R.drawable.wcv6_gallery, art(a, R.id.play_WCV6_image));
        click(a.findViewById(R.id.play_WCV6_image));
        assertEquals("wcv6", a.strCurrentVolume);
        assertEquals("reading", a.strNavOpen);
    }

    @Test
    public void everyLibraryVolumeStarts() {
        MainActivity a = start().get();
        // Marks wcv2 to wcv6 (five keys) as bought, so tapping those volumes starts them instead
        // of asking to unlock.
        for (int k = 2; k <= 6; k++) a.settings.edit().putBoolean("bPurchased_wcv" + k, true).apply();
        ViewGroup lib = a.findViewById(R.id.layLibrary);
        int played = 0;
        for (int i = 0; i < lib.getChildCount(); i++) {
            // Children without a tag are skipped. A tag such as "play_WCV1" becomes "wcv1": the
            // five-character "play_" prefix is cut off and the rest is lowercased.
            Object tag = lib.getChildAt(i).getTag();
            if (tag == null) continue;
            String vol = tag.toString().substring("play_".length()).toLowerCase();
            // Starting a volume leaves the library, so the library is reopened before each tap.
            a.OpenLibrary();
            click(lib.getChildAt(i));
            assertEquals(vol, a.strCurrentVolume);
            assertEquals(vol, a.settings.getString("currentVolume", ""));
            assertEquals(vol + ".xml", a.INPUT_XML_FILE_NAME);
            ViewGroup story = a.findViewById(R.id.layStoryContent);
            // Ending with a Button shows the volume's XML loaded far enough to offer a choice.
            assertTrue(vol, story.getChildAt(story.getChildCount() - 1) instanceof Button);
            played++;
        }
        // Ties the test to the layout: adding or removing a tagged child in layLibrary changes
        // this count and fails the test.
        assertEquals(36, played);
    }

    @Test
    public void enoughCoinsUnlockAndStartTheVolumeForItsCost() {
        MainActivity a = start().get();
        // Twenty coins is exactly the wcv3 cost, so the unlock leaves 20 - 20 = 0 coins.
        a.settings.edit().putInt("coins", 20).apply();
        a.OpenLibrary();
        click(a.findViewById(R.id.play_WCV3_image));
        // Confirming the unlock dialog spends the coins, records the purchase and starts the
        // volume.
        AlertDialog d = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Unlock the Next Volume", shadowOf(d).getTitle());

        assertEquals("wcv3", a.strCurrentVolume);
        assertEquals("reading", a.strNavOpen);
        assertEquals(0, a.settings.getInt("coins", -1));
        assertTrue(a.settings.getBoolean("bPurchased_wcv3", false));
        button(a.findViewById(R.id.layStoryContent), "Buy the potion");
        a.OpenLibrary();
        assertEquals(R.drawable.wcv3_gallery, art(a, R.id.play_WCV3_image));
    }

    @Test
    public void tooFewCoinsSaySoAndOfferTheStoreOrTheWaysToGetCoins() {
        MainActivity a = start().get();
        // Fourteen coins is one short of the 15 that wcv2 costs, which takes the not-enough-coins
        // path.
        a.settings.edit().putInt("coins", 14).apply();
        a.OpenLibrary();
        click(a.findViewById(R.id.play_WCV2_image));
        AlertDialog d = answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Need more Coins for unlock", shadowOf(d).getTitle());
        assertTrue(shadowOf(d).getMessage().toString().startsWith("Unlocking the next volume costs 15 Coins; however, you currently only have 14."));
        // The positive button of the shortage dialog opens the store screen.
        assertEquals(StoreScreen.class.getName(), started(a));

        click(a.findViewById(R.id.play_WCV2_image));
        // On a second try, the negative button opens a message screen with the ways to earn coins.
        answer(DialogInterface.BUTTON_NEGATIVE);
        Intent msg = shadowOf(a).getNextStartedActivity();
        assertEquals("ways_for_coins", msg.getStringExtra("strID"));

        assertEquals("library", a.strNavOpen);
        assertEquals(14, a.settings.getInt("coins", -1));
        assertFalse(a.settings.getBoolean("bPurchased_wcv2", false));
        // The refused unlock leaves coins and purchase unchanged but stores the volume that was
        // attempted.
        assertEquals("wcv2", a.settings.getString("specialRewardStatus", ""));
    }

    @Test
    public void rewardAttributeOpensTheRewardScreenPaysOnceAndNotifies() {
        MainActivity a = start().get();
        // Luck is read first because a new player's starting luck is not fixed here; the reward is
        // checked as a gain of one.
        int luck = a.settings.getInt("luck", 0);
        choose(a, "Cross the rope bridge");
        choose(a, "Go back and blast the gate (15 mana)");

        // This second choice earns the "aoe_spell" reward, which starts the reward screen with the
        // values in its extras.
        Intent reward = shadowOf(a).getNextStartedActivity();
        assertEquals(RewardScreen.class.getName(), reward.getComponent().getClassName());
        RewardScreen r = Robolectric.buildActivity(RewardScreen.class, reward).setup().get();
        assertEquals("Big Blast", text(r, R.id.rew_title));
        assertEquals("You cast a spell strong enough to break a gate.", text(r, R.id.rew_desc));
        // Each line shows the gain, then the new total in brackets: 0 points + 3 gives "+ 3 (3
        // total)".
        assertEquals("+ 3 (3 total)", text(r, R.id.txtPoints));
        assertEquals("+ 1 (1 total)", text(r, R.id.txtCoins));
        assertEquals("+ 1 (" + (luck + 1) + " total)", text(r, R.id.txtLuck));
        assertEquals(3, a.settings.getInt("points", 0));
        assertEquals(1, a.settings.getInt("coins", 0));
        assertEquals(luck + 1, a.settings.getInt("luck", 0));
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Achievement: Big Blast", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // an earned reward is not paid again, and an unknown one is ignored
        a.CheckReward("aoe_spell");
        a.CheckReward("no_such_reward");
        assertNull(started(a));
        assertEquals(3, a.settings.getInt("points", 0));
        assertFalse(a.settings.getBoolean("no_such_reward", false));
    }

    @Test
    public void premiumPlayersGetLuckInsteadOfCoins() {
        MainActivity a = start().get();
        a.settings.edit().putBoolean("premium", true).putInt("coins", 0).putInt("luck", 4).apply();
        a.CheckReward("first_death");

        Intent reward = shadowOf(a).getNextStartedActivity();
        // The expected luck comes from the intent's own extras (reward luck times modifier), so
        // the test fixes no reward values. The check that the result is above 4 makes sure luck
        // actually rose.
        int expected = 4 + reward.getIntExtra("rew_luck", 0) * reward.getIntExtra("iRewardModifier", 0);
        assertTrue(expected > 4);
        assertEquals(expected, a.settings.getInt("luck", 0));
        assertEquals(0, a.settings.getInt("coins", -1));
        assertEquals(2, a.settings.getInt("points", 0));
        RewardScreen r = Robolectric.buildActivity(RewardScreen.class, reward).setup().get();
        // With premium, the coin line is hidden, since no coins are paid.
        assertEquals(View.GONE, r.findViewById(R.id.coin_container).getVisibility());
    }

    @Test
    public void backGoesFromReadingToLibraryThenLeavesAndATapTogglesTheActionBar() {
        MainActivity a = start().get();
        // Each tap on the story area toggles the action bar: the first hides it, the second shows
        // it again.
        click(a.findViewById(R.id.linearLayout1));
        assertFalse(a.getSupportActionBar().isShowing());
        click(a.findViewById(R.id.linearLayout1));
        assertTrue(a.getSupportActionBar().isShowing());

        // The bar is hidden again so the next check can show that going back to the library brings
        // it back.
        click(a.findViewById(R.id.linearLayout1));
        a.onBackPressed();
        idle();
        assertTrue(a.getSupportActionBar().isShowing());
        assertEquals("library", a.strNavOpen);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layLibrary).getVisibility());
        assertFalse(a.isFinishing());

        // A second back press, now from the library, finishes the activity instead of switching
        // screens.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
