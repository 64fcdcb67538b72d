/*
 * Robolectric tests for going back after a death and for the score board at the end of a volume.
 * They drive MainActivity through ReadingTest's launch, start and tap helpers. goBack takes the
 * start-over screen the game launched, builds it, and clicks the labelled button and confirms its
 * dialog while the game is paused. It then resumes the game so the choice takes effect. Assertions
 * read the stat bar, the story text and the shared settings, such as luck, high scores and done
 * flags. The last test plays every listed volume to its score board by tapping the first usable
 * choice each time.
 */
package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selraNo.toucher.LibraryTest.text;
import static selraNo.toucher.ReadingTest.bar;
import static selraNo.toucher.ReadingTest.launch;
import static selraNo.toucher.ReadingTest.start;
import static selraNo.toucher.ReadingTest.tap;
import static selraNo.toucher.ReadingTest.texts;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Start over, last checkpoint, back one choice; the end of a volume. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScoreBoardTest {

    /**
     * The label must match the start-over screen's button text exactly, including the luck cost,
     * because goBack finds buttons by comparing their text.
     */
    static final String BACK = "Back one choice (1 luck)";

    /** Picks a button on the start-over screen the app opened, confirms it and returns to the game. */
    static GoBackScreen goBack(ActivityController<MainActivity> c, String button) {
        // This takes the next queued started activity, so any activity started earlier and not yet
        // consumed would be read here and fail the class check.
        Intent i = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(GoBackScreen.class.getName(), i.getComponent().getClassName());
        GoBackScreen g = Robolectric.buildActivity(GoBackScreen.class, i).setup().get();
        // With a null button the built screen is returned untouched, so a caller can inspect its
        // buttons without going back.
        if (button == null) return g;
        // The game is paused before the choice and resumed only after the dialog is confirmed,
        // which mirrors leaving it for the start-over screen and returning.
        c.pause();
        // The option buttons are found as siblings of the message view. Every child is cast to
        // TextView, and each one whose text equals the label is clicked.
        ViewGroup root = (ViewGroup) g.findViewById(R.id.go_back_msg).getParent();
        for (int k = 0; k < root.getChildCount(); k++)
            if (((TextView) root.getChildAt(k)).getText().toString().equals(button)) root.getChildAt(k).performClick();
        // Choosing an option opens a confirmation dialog, and the choice only goes through once
        // its positive button is clicked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the confirmation before the game resumes, so the resume
        // sees its result.
        shadowOf(Looper.getMainLooper()).idle();
        c.resume();
        shadowOf(Looper.getMainLooper()).idle();
        return g;
    }

    /**
     * Taking the gorge jump and then Continue kills the player from the bridge section, which sets
     * up each go-back.
     */
    static void die(MainActivity a) {
        tap(a, "Jump down into the gorge");
        tap(a, "Continue");
    }

    /**
     * Joins the title and message of the latest dialog as "title: message", the form the tests
     * compare against.
     */
    static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return shadowOf(d).getTitle() + ": " + shadowOf(d).getMessage();
    }

    @Test
    public void backOneChoiceCheckpointAndStartOverRestoreTheirSectionAndStats() {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        tap(a, "Cross the rope bridge");
        die(a);
        // The luck is read after the death, so the later check shows the cost of backing up alone:
        // one luck.
        int luck = a.settings.getInt("luck", 0);
        goBack(c, BACK);
        assertEquals("Life: 13 Mana: 17 Morale: 1 Gold: 4", bar(a));
        assertTrue(texts(a, R.id.layStoryContent).startsWith("The bridge sways"));
        assertEquals(luck - 1, a.settings.getInt("luck", 0));
        die(a);
        goBack(c, "Last checkpoint");
        // Both the last checkpoint and backing up one choice return to the bridge section with the
        // same stats in this run.
        assertEquals("Life: 13 Mana: 17 Morale: 1 Gold: 4", bar(a));
        assertTrue(texts(a, R.id.layStoryContent).startsWith("The bridge sways"));
        die(a);
        goBack(c, "Start over");
        // Starting over resets the stats to the volume's opening values and shows its first
        // section.
        assertEquals("Life: 12 Mana: 14 Morale: 0 Gold: 0", bar(a));
        assertTrue(texts(a, R.id.layStoryContent).startsWith("The Road North"));
        // The counter reads 3 after the three go-backs above: back one choice, last checkpoint and
        // start over.
        assertEquals(3, a.settings.getInt("wcv1_restarts", 0));
    }

    @Test
    public void nothingToGoBackToIsSaidAndBackingUpTakesLuck() {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        // Drops the activity already queued by launch, so the goBack calls below read the screen
        // that OpenStartOverScreen starts.
        shadowOf(a).getNextStartedActivity();
        a.OpenStartOverScreen();
        // No checkpoint has been reached at the start of the volume, so this choice only brings up
        // an explanatory dialog.
        goBack(c, "Last checkpoint");
        assertEquals("No checkpoint: You haven't reached a checkpoint for this volume yet.", alert());
        a.OpenStartOverScreen();
        goBack(c, BACK);
        assertEquals("No last choice: You haven't reached a choice to go back to yet in this volume.", alert());
        tap(a, "Cross the rope bridge");
        die(a);
        // The first back-up after a death succeeds, but a second one straight after it is refused,
        // as checked below.
        goBack(c, BACK);
        a.OpenStartOverScreen();
        goBack(c, BACK);
        assertTrue(alert().startsWith("No last choice: You can only back up one choice at a time."));
        assertEquals(1, a.settings.getInt("luck", 0));
        // With luck set to 0, the start-over screen disables back-one-choice and shows the store
        // button instead, so the screen is only built here and not clicked.
        a.settings.edit().putInt("luck", 0).apply();
        a.OpenStartOverScreen();
        GoBackScreen g = goBack(c, null);
        assertFalse(g.findViewById(R.id.go_back_choice_button).isEnabled());
        assertEquals(View.VISIBLE, g.findViewById(R.id.open_store_button).getVisibility());
    }

    @Test
    public void volumeEndShowsItsScoreBoardAndTheNextVolumeIsPurchaseChecked() {
        MainActivity a = start();
        tap(a, "Cross the rope bridge");
        tap(a, "Go back and blast the gate (15 mana)");
        tap(a, "Continue");
        // Points are read before the stats are shown, so the check below isolates the 20 points
        // awarded at the volume's end.
        int points = a.settings.getInt("points", 0);
        tap(a, "Show stats for this volume");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layScoreBoard).getVisibility());
        // Each row reads label, amount, multiplier, subtotal: 4 morale at 30 gives 120, 10 gold at
        // 1 gives 10, and no deaths earns a 100 bonus, for 230.
        assertEquals("Morale|4|x 30|120|", texts(a, R.id.rowFirstScore));
        assertEquals("Gold|10|x 1|10|", texts(a, R.id.rowSecondScore));
        assertEquals("Deaths|0|Bonus!|100|", texts(a, R.id.rowThirdScore));
        assertEquals("230", text(a, R.id.txtFinalTotal));
        assertEquals("Wetter of the Trousers", text(a, R.id.txtRankTitle));
        assertEquals(230, a.settings.getInt("highScorewcv1", 0));
        assertTrue(a.settings.getBoolean("wcv1_done", false));
        // The first completion is reported to analytics with the ending score as a parameter, as
        // seen in the log Robolectric captures.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("wcv1_first_done") && l.msg.contains("ending_score=230")));
        assertEquals(points + 20, a.settings.getInt("points", 0));
        // The next volume is not marked purchased in this test, so tapping next shows a dialog and
        // leaves the current volume unchanged.
        a.findViewById(R.id.button_next_volume).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("wcv1", a.strCurrentVolume);
    }

    @Test
    public void rankFollowsTheTotalAndTheHighScoreIsKeptUntilBeaten() {
        MainActivity a = start();
        // Setting the stats field directly and calling ShowStatsRelay recomputes the board. Here
        // 30 morale at 30 points each and the no-deaths bonus make 1000.
        a.dMorale = 30;
        a.ShowStatsRelay();
        assertEquals("1000", text(a, R.id.txtFinalTotal));
        assertEquals("Loaded with Coin, Slayer of Evil", text(a, R.id.txtRankTitle));
        assertEquals("Highest rank!", a.settings.getString("highScoreRankwcv1", ""));
        assertTrue(a.settings.getBoolean("wcv1_highest_rank", false));
        assertFalse(a.settings.getBoolean("crushed_it", false));

        // With 20 morale and 2 deaths the bonus is lost: 20 × 30 = 600. The stored 1000 is kept,
        // and the new-high-score line stays hidden.
        a.dMorale = 20;
        a.dDeaths_WCV1 = 2;
        a.ShowStatsRelay();
        assertEquals("600", text(a, R.id.txtFinalTotal));
        assertEquals("Survivor with Nice Teeth", text(a, R.id.txtRankTitle));
        assertEquals(1000, a.settings.getInt("highScorewcv1", 0));
        assertEquals(View.GONE, a.findViewById(R.id.txtStatHighScore).getVisibility());
        assertFalse(a.settings.getBoolean("moving_on_up", false));

        // With 41 morale and no deaths the total is 41 × 30 + 100 = 1330. This beats 1000, so it
        // is stored, the high-score line shows and both flags are set.
        a.dMorale = 41;
        a.dDeaths_WCV1 = 0;
        a.ShowStatsRelay();
        assertEquals(1330, a.settings.getInt("highScorewcv1", 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtStatHighScore).getVisibility());
        assertTrue(a.settings.getBoolean("moving_on_up", false) && a.settings.getBoolean("crushed_it", false));
    }

    @Test
    public void everyVolumeEndShowsItsScoreBoardAndNextGoesToTheFollowingVolume() {
        MainActivity a = start();
        List<String> vols = Arrays.asList("wcv1", "wcv2", "wcv3", "wcv4", "wcv5", "wcv6", "rcv1", "rcv2", "rcv3",
                "zhv1", "zhv2", "zhv3", "zhv4", "zhv5", "zhv6", "zhv7", "zhv8", "zhv9", "zhv10", "bbp1", "bbp2", "bhc",
                "dcv1", "dcv2", "dcv3", "dcv4", "pcv1", "scv1", "wsv1", "wsv2", "wsv3", "wsv4", "wsv5", "wsv6", "mm1", "jj1");
        // Every volume is marked purchased first, so playing from the library and the next-volume
        // button both go ahead without a purchase dialog.
        for (String v : vols) a.settings.edit().putBoolean("bPurchased_" + v, true).apply();
        for (String v : vols) {
            a.PlayVolumeFromLibrary("play_" + v.toUpperCase());
            assertEquals(v, a.strCurrentVolume);
            // Until the score board shows, this taps Show stats whenever the story offers it.
            // Otherwise it taps the first enabled child whose text is not empty and starts with
            // neither Boost nor What did. Children that are not buttons count as empty, so only
            // buttons are tapped.
            while (a.findViewById(R.id.layScoreBoard).getVisibility() != View.VISIBLE) {
                ViewGroup g = a.findViewById(R.id.layStoryContent);
                String story = texts(a, R.id.layStoryContent);
                for (int i = 0; i < g.getChildCount(); i++) {
                    String t = g.getChildAt(i) instanceof Button ? ((Button) g.getChildAt(i)).getText().toString() : "";
                    if (story.contains("[Show stats") ? t.startsWith("Show stats") : g.getChildAt(i).isEnabled() && !t.matches("|Boost.*|What did.*")) {
                        tap(a, t);
                        break;
                    }
                }
            }
            String total = text(a, R.id.txtFinalTotal);
            assertTrue(v, text(a, R.id.txtScoreBoardMsg).endsWith("Your total score is " + total + " earning you the reputation of..."));
            // The -999 default makes a missing high-score key fail instead of matching a total of
            // zero.
            assertEquals(v, Integer.parseInt(total), a.settings.getInt("highScore" + v, -999));
            assertTrue(v, a.settings.getBoolean(v + "_done", false));
            // The trailing number is raised by one and the letters are kept: wcv1 gives wcv2 and
            // zhv9 gives zhv10. bhc has no digits and gives an empty name.
            String next = v.matches(".*[0-9]") ? v.replaceAll("[0-9]+$", "") + (Integer.parseInt(v.replaceAll("[^0-9]", "")) + 1) : "";
            View nextButton = a.findViewById(R.id.button_next_volume);
            // The next button shows exactly when the derived name is in the list, so wcv6, which
            // would lead to wcv7, and the last volumes must hide it.
            assertEquals(v, vols.contains(next), nextButton.getVisibility() == View.VISIBLE);
            if (vols.contains(next)) {
                nextButton.performClick();
                // Idling lets the next volume load before its name and story are checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(next, a.strCurrentVolume);
                assertTrue(v, texts(a, R.id.layStoryContent).contains("["));
            }
        }
    }
}
