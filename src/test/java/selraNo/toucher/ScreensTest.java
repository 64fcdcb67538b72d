/*
 * Robolectric tests for the profile, settings, stat booster and message screens that MainActivity
 * opens. open selects a menu item, checks which screen was started, pauses the game and builds
 * that screen from the same intent. Each test then clicks the screen's views and asserts their
 * text and visibility. It also checks the shared settings the screen writes. Tests that save
 * resume the game afterwards and idle the looper, then check that the game applied the change.
 */
package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selraNo.toucher.LibraryTest.answer;
import static selraNo.toucher.LibraryTest.button;
import static selraNo.toucher.LibraryTest.click;
import static selraNo.toucher.LibraryTest.start;
import static selraNo.toucher.LibraryTest.started;
import static selraNo.toucher.LibraryTest.text;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** Profile, settings, the stat booster and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScreensTest {

    /** Picks the menu item and builds the screen it starts, with the game paused beneath it. */
    static <T extends Activity> ActivityController<T> open(ActivityController<MainActivity> c, int item, Class<T> screen) {
        // RoboMenuItem carries only the item id, which is enough for the activity's menu handling
        // to start the chosen screen.
        c.get().onOptionsItemSelected(new RoboMenuItem(item));
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        // The game is paused before the screen is built, so a later resume of c replays its return
        // from that screen.
        c.pause();
        return Robolectric.buildActivity(screen, i).setup();
    }

    /**
     * Several buttons have no id, so tests reach them through the parent of a view that has one
     * and then match them by text.
     */
    static ViewGroup parent(Activity a, int id) {
        return (ViewGroup) a.findViewById(id).getParent();
    }

    @Test
    public void profileShowsTotalsAndTheBooksAchievementsOrAllOfThem() {
        ActivityController<MainActivity> c = start();
        // Two achievement flags are set, so the chapter view counts 2 of its 20.
        c.get().settings.edit().putInt("coins", 5).putInt("luck", 7)
                .putBoolean("first_death", true).putBoolean("aoe_spell", true).apply();
        ProfileScreen p = open(c, R.id.action_profile, ProfileScreen.class).get();

        // The totals are shown with a leading space, so the expected strings include it.
        assertEquals(" 5", text(p, R.id.txtTotalProfileCoins));
        assertEquals(" 7", text(p, R.id.txtTotalProfileLuck));
        assertEquals(c.get().ReturnTitleLookup("wcv1") + " Achievements:", text(p, R.id.achievement_header));
        assertEquals("2/20 Achievements Completed of this Chapter", text(p, R.id.achievement_ratio));
        assertEquals("Big Blast", text(p, R.id.aoe_spell_title));
        // Unearned hidden achievements show a placeholder title, while earned ones such as the
        // area spell show their own title.
        assertEquals("Hidden Achievement!", text(p, R.id.crushed_it_title));
        // The level line and the lower section appear only in the series view, which the toggle
        // switches to.
        assertEquals(View.GONE, p.findViewById(R.id.level).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.not_take_it_top).getVisibility());

        click(p.findViewById(R.id.btnShowHideRewards));
        assertEquals("Series Achievements:", text(p, R.id.achievement_header));
        // In the series view the earned count still reads 2, but the total differs from the
        // chapter's, so only the prefix is checked.
        assertTrue(text(p, R.id.achievement_ratio).startsWith("2/"));
        assertTrue(text(p, R.id.txtTotalProfileScore).startsWith(" 5 / "));
        assertEquals("I see you're just starting off. Hello, baby human!", text(p, R.id.level));
        assertEquals(View.VISIBLE, p.findViewById(R.id.not_take_it_top).getVisibility());

        // A second toggle returns to the chapter view and hides the series-only parts again.
        click(p.findViewById(R.id.btnShowHideRewards));
        assertEquals("2/20 Achievements Completed of this Chapter", text(p, R.id.achievement_ratio));
        assertEquals(View.GONE, p.findViewById(R.id.not_take_it_top).getVisibility());
    }

    @Test
    public void settingsAreAppliedWhenTheGameResumes() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        SettingsScreen s = open(c, R.id.action_settings, SettingsScreen.class).get();
        // Save stays disabled until a setting has been changed.
        assertFalse(s.findViewById(R.id.btnSave).isEnabled());
        click(s.findViewById(R.id.btnSound));
        click(s.findViewById(R.id.btnFullScreen));
        click(s.findViewById(R.id.btnTheme));
        // After toggling, each button names the action it would now take, so "Turn sound on" means
        // sound is now off.
        assertEquals("Turn sound on", text(s, R.id.btnSound));
        assertEquals("Full screen", text(s, R.id.btnFullScreen));
        assertEquals("Read using dark background", text(s, R.id.btnTheme));
        click(s.findViewById(R.id.btnSave));
        assertTrue(s.isFinishing());
        // The settings are applied when the game resumes, so the checks below come after the
        // resume and idle.
        c.resume();
        LibraryTest.idle();

        assertFalse(a.settings.getBoolean("bVolumeOn", true));
        // A white background, black stat text and no fullscreen flag are what the light theme and
        // windowed mode look like once applied.
        assertEquals(Color.WHITE, ((ColorDrawable) a.findViewById(R.id.root).getBackground()).getColor());
        assertEquals(Color.BLACK, ((TextView) a.findViewById(R.id.life_stat)).getCurrentTextColor());
        assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The story still offers its first choice after the settings are reapplied.
        button(a.findViewById(R.id.layStoryContent), "Cross the rope bridge");
    }

    @Test
    public void boosterSpendsLuckUndoesAndSavesIntoTheGame() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        // The saved life is read first, so the expected label can be built from it: two boosts
        // give life + 2.
        int life = a.settings.getInt("savedLifewcv1", 0);
        a.settings.edit().putInt("luck", 2).apply();
        ActivityController<BoosterScreen> bc = open(c, R.id.action_booster, BoosterScreen.class);
        BoosterScreen b = bc.get();
        // The intro dialog appears the first time the booster opens and must be dismissed before
        // the stat buttons are used.
        answer(DialogInterface.BUTTON_POSITIVE); // the intro, once

        click(b.findViewById(R.id.Life));
        click(b.findViewById(R.id.Manna));
        // With 2 luck, one boost to life and one to mana spend all of it.
        assertEquals(" 0", text(b, R.id.txtTotalProfileLuck));
        click(b.findViewById(R.id.Manna_minus));
        // Undoing the mana boost returns its luck, and the minus button turns off once there is
        // nothing left to undo.
        assertFalse(b.findViewById(R.id.Manna_minus).isEnabled());
        assertEquals(" 1", text(b, R.id.txtTotalProfileLuck));
        click(b.findViewById(R.id.Life));
        assertEquals("Life: " + (life + 2), text(b, R.id.Life));
        // Two luck have been spent on life in this round, and one more could still be spent.
        assertEquals(" 1", text(b, R.id.txtLuckAvailable));

        click(b.findViewById(R.id.Life));
        // With no luck left, a boost opens a dialog whose positive button starts the store.
        assertEquals("You're out of luck", shadowOf(answer(DialogInterface.BUTTON_POSITIVE)).getTitle());
        assertEquals(StoreScreen.class.getName(), started(b));
        // Pausing and resuming the booster, as on return from the store, keeps the boosts not yet
        // saved.
        bc.pause().resume(); // back from the store with nothing: the boosts not yet saved stay
        assertEquals("Life: " + (life + 2), text(b, R.id.Life));
        assertEquals(" 0", text(b, R.id.txtTotalProfileLuck));

        click(button(parent(b, R.id.LifeContainer), "Save"));
        assertTrue(b.isFinishing());
        c.resume();
        LibraryTest.idle();
        // After saving and resuming the game, the stat bar shows the boosted life. The spent luck
        // and the round's remaining allowance are both stored.
        assertEquals("Life: " + (life + 2), text(a, R.id.life_stat).trim());
        assertEquals(0, a.settings.getInt("luck", -1));
        assertEquals(1, a.settings.getInt("iLuckAvailablewcv1", -1));
    }

    @Test
    public void boosterLowersInfectionToZeroAndStopsAtThreeLuckARound() {
        ActivityController<MainActivity> c = start();
        // The volume is set to zhv1 so the booster shows infection instead of life. The intro flag
        // is preset so no dialog interrupts.
        c.get().settings.edit().putString("currentVolume", "zhv1").putInt("savedInfectionzhv1", 2)
                .putInt("luck", 10).putBoolean("seenBoosterIntroMsg", true).apply();
        BoosterScreen b = open(c, R.id.action_booster, BoosterScreen.class).get();
        assertEquals(View.VISIBLE, b.findViewById(R.id.InfectionContainer).getVisibility());
        assertEquals(View.GONE, b.findViewById(R.id.LifeContainer).getVisibility());

        // Infection 2 falls to 0 after two clicks that each cost one luck. The third click does
        // nothing, so luck reads 8.
        for (int i = 0; i < 3; i++) click(b.findViewById(R.id.Infection));
        assertEquals("Infection: 0", text(b, R.id.Infection));
        assertEquals(" 8", text(b, R.id.txtTotalProfileLuck));
        click(b.findViewById(R.id.Infection_minus));
        assertEquals("Infection: 1", text(b, R.id.Infection));

        // Infection back to 0 and one bullet bring the round's spending to three, so the second
        // bullet is refused and luck stays at 7.
        click(b.findViewById(R.id.Infection));
        click(b.findViewById(R.id.Bullets));
        click(b.findViewById(R.id.Bullets));
        assertEquals("You're out of spendable luck!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(" 7", text(b, R.id.txtTotalProfileLuck));

        click(button(parent(b, R.id.LifeContainer), "Save"));
        // Saving leaves a response that tells the game to refresh the section when it resumes, and
        // writes the new infection value.
        assertEquals("update_section", c.get().settings.getString("onResumeResponse", ""));
        assertEquals(0, c.get().settings.getInt("savedInfectionzhv1", -1));
    }

    @Test
    public void messagesShowByIdOrGivenTextAndLeadOn() {
        ActivityController<MainActivity> c = start();
        MainActivity a = c.get();
        // The one-argument form looks up a known message by id and fills in its title, text and
        // image.
        a.OpenMsg("ways_for_coins");
        MsgScreen m = Robolectric.buildActivity(MsgScreen.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("Ways to get coins", text(m, R.id.msg_title));
        assertTrue(text(m, R.id.msg_desc).startsWith("Earn coins from achievements"));
        assertEquals(R.drawable.msg_coins, shadowOf(((android.widget.ImageView) m.findViewById(R.id.msg_image)).getDrawable()).getCreatedFromResId());
        // Opening this message clears its show flag in settings.
        assertFalse(a.settings.getBoolean("show_ways_for_coins", true));
        click(button(parent(m, R.id.msg_title), "Upgrade"));
        Intent promo = shadowOf(m).getNextStartedActivity();
        assertEquals(PromoScreen.class.getName(), promo.getComponent().getClassName());
        // The upgrade button opens the promo screen with sales turned off and closes the message.
        assertFalse(promo.getBooleanExtra("bSaleAllowed", true));
        assertTrue(m.isFinishing());

        // The three-argument form shows the given title and text, and names an image to use.
        a.OpenMsg("A title", "A text", "msg_warning");
        m = Robolectric.buildActivity(MsgScreen.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("A title", text(m, R.id.msg_title));
        assertEquals("A text", text(m, R.id.msg_desc));
        click(m.findViewById(R.id.btnClose));
        assertTrue(m.isFinishing());
        // Closing leaves the response "info" for the game to read when it resumes.
        assertEquals("info", a.settings.getString("onResumeResponse", ""));

        a.OpenMsg("library_tip");
        // The game is paused before the message is built, so the resume below delivers the
        // message's answer.
        c.pause();
        m = Robolectric.buildActivity(MsgScreen.class, shadowOf(a).getNextStartedActivity()).setup().get();
        click(button(parent(m, R.id.msg_title), "See the series"));
        c.resume();
        LibraryTest.idle();
        // The See the series button leaves the game showing the library panel.
        assertEquals("library", a.strNavOpen);
    }
}
