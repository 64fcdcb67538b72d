/*
 * Robolectric tests, run at SDK 35, for the story reader: the first and resumed launch, rendering
 * a section, choices, stat changes, requirements, deaths and starting values. The static helpers
 * are shared with other test classes. launch() builds a started MainActivity. tap() clicks a
 * choice button by its label and runs queued work. texts() and bar() flatten a layout into one
 * string, so a single assertEquals checks a whole screen. print() renders an XML fragment through
 * printSectionContent without touching the story file, so tests can set stats first and then
 * inspect the result.
 */
package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.w3c.dom.NodeList;

/** First start, read and choose, death and the starting values. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ReadingTest {

    static ActivityController<MainActivity> launch() {
        // Called with no arguments before the activity is built, so the activity is created after
        // the install.
        Device.install();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs queued main-looper work, so screens and dialogs started during launch are recorded
        // before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static MainActivity start() {
        return launch().get();
    }

    /** The visible stat bar, e.g. "Life: 12 Mana: 14". */
    static String bar(MainActivity a) {
        // Only visible children are joined, so stats a volume hides drop out; for example, "Life:
        // 4 Morale: 0 Gold: 9" has no Mana.
        StringBuilder sb = new StringBuilder();
        ViewGroup g = a.findViewById(R.id.layStats);
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i).getVisibility() == View.VISIBLE) sb.append(((TextView) g.getChildAt(i)).getText().toString().trim()).append(' ');
        return sb.toString().trim();
    }

    /** Texts of a layout's views; buttons as [text] or [text-] when disabled, images as #. */
    static String texts(MainActivity a, int id) {
        StringBuilder sb = new StringBuilder();
        ViewGroup g = a.findViewById(id);
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            // Button is tested before TextView because Button extends TextView; in the other order
            // buttons would print as plain text.
            if (v instanceof Button) sb.append('[').append(((Button) v).getText()).append(v.isEnabled() ? "]" : "-]");
            else if (v instanceof TextView) sb.append(((TextView) v).getText().toString().trim().replaceAll("\\s+", " ")).append('|');
            else if (v instanceof ImageView) sb.append('#');
        }
        return sb.toString();
    }

    static void tap(MainActivity a, String text) {
        // Only direct children of the story layout are searched; the first button whose text
        // matches exactly is clicked.
        ViewGroup g = a.findViewById(R.id.layStoryContent);
        for (int i = 0; i < g.getChildCount(); i++)
            if (g.getChildAt(i) instanceof Button && ((Button) g.getChildAt(i)).getText().toString().equals(text)) {
                g.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        // The message lists what is on screen, so a missing choice shows what was rendered
        // instead.
        throw new AssertionError("no button " + text + " in " + texts(a, R.id.layStoryContent));
    }

    /** Prints a section written in the story format through the app's own renderer. */
    static void print(MainActivity a, String xml) throws Exception {
        // Wrapping the fragment in one <s> root lets several sibling elements parse as a single
        // XML document; the document's only child is that root.
        NodeList n = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(("<s>" + xml + "</s>").getBytes("UTF-8"))).getChildNodes();
        ((ViewGroup) a.findViewById(R.id.layStoryContent)).removeAllViews();
        a.printSectionContent(n, "s");
    }

    @Test
    public void newPlayerGetsWcv1AtFirstChoiceAndReturningPlayerResumesSavedVolume() {
        MainActivity a = start();
        // A first launch starts wcv1 with its starting stats and the first section, and it starts
        // a MsgScreen.
        assertEquals(a.ReturnTitleLookup("wcv1"), a.getSupportActionBar().getTitle());
        assertEquals("Life: 12 Mana: 14 Morale: 0 Gold: 0", bar(a));
        assertTrue(texts(a, R.id.layStoryContent).startsWith("A ridge of grey rock"));
        assertEquals(MsgScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Saved values make the next launch act as a returning player in rcv2 at its bookmark
        // "end". That launch shows the stored life 4 and gold 9 and starts no MsgScreen.
        a.settings.edit().putString("currentVolume", "rcv2").putString("savedBookmarkrcv2", "end")
                .putInt("savedLifercv2", 4).putInt("savedGoldrcv2", 9).apply();
        MainActivity back = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("rcv2", back.strCurrentVolume);
        assertEquals("Life: 4 Morale: 0 Gold: 9", bar(back));
        assertTrue(texts(back, R.id.layStoryContent).endsWith("[Show stats for this volume]"));
        assertEquals(null, shadowOf(back).getNextStartedActivity());
    }

    @Test
    public void aChoiceRendersTheNextSectionChangesStatsAndComesBackAfterRestart() {
        MainActivity a = start();
        // The blast choice is disabled ("-]") because mana 14 is below the 15 it needs.
        assertEquals("A ridge of grey rock blocks the road. Mist hangs over a rope bridge to the east.|#|"
                + "An old gate to the west is sealed. A strong spell could break it. You feel your power stir.|"
                + "[Cross the rope bridge][Climb the bare cliff][Blast the sealed gate (15 mana)-]", texts(a, R.id.layStoryContent));
        tap(a, "Cross the rope bridge");
        // The bridge raises life 12 to 13, mana 14 to 17, morale 0 to 1 and gold 0 to 4. The
        // change list is in alphabetical order after the checkpoint line.
        assertEquals("Life: 13 Mana: 17 Morale: 1 Gold: 4", bar(a));
        assertEquals("Checkpoint reached. Good job!|Gold increases 4.|Life increases 1.|Mana increases 3.|Morale increases 1.|",
                texts(a, R.id.txtChange));
        assertTrue(texts(a, R.id.layStoryContent).endsWith("[Go back and blast the gate (15 mana)][Jump down into the gorge][Follow the road on foot]"));
        assertEquals("bridge", a.settings.getString("CPsavedBookmarkwcv1", "none"));
        // The checkpoint keeps the life from before the section (12), not the 13 reached after it.
        assertEquals(12, a.settings.getInt("CPsavedLifewcv1", 0));

        // A new activity restores the stats and the section reached from the saved preferences.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Life: 13 Mana: 17 Morale: 1 Gold: 4", bar(again));
        assertTrue(texts(again, R.id.layStoryContent).startsWith("The bridge sways"));
        assertEquals(12, again.settings.getInt("CPsavedLifewcv1", 0));
    }

    @Test
    public void statAttributesMoveTheirStatAndMalformedAmountsAreIgnored() throws Exception {
        MainActivity a = start();
        // Replaces the story with a one-section document; the choice named "next" leads to that
        // element and its stat attributes.
        a.doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(
                "<story><next lifeDown='3' infectUp='2' rageDown='1' coolUp='x' special1Up='1'/></story>".getBytes("UTF-8")));
        print(a, "<choice name='next' text='go'/>");
        tap(a, "go");
        // Worked results: life 12 - 3 = 9, infection 0 + 2 = 2 and rage 0 - 1 = -1. cool stays 0
        // because "x" is not a number.
        assertEquals(9, a.dLife);
        assertEquals(2, a.dInfection);
        assertEquals(-1, a.dRage);
        assertEquals(0, a.dCool);
        assertEquals(1, a.dSpecial1);
        // Only life, infection and rage get change lines; special1 changes without one.
        assertEquals("Infection increases 2.|Life decreases 3.|Rage decreases 1.|", texts(a, R.id.txtChange));
        assertEquals("Life: 9 Mana: 14 Morale: 0 Gold: 0", bar(a));
    }

    @Test
    public void eachRequirementDisablesItsChoiceUntilTheStatIsMet() throws Exception {
        MainActivity a = start();
        String choices = "<choice name='a' text='mana' manaReq='3'/><choice name='a' text='gold' goldReq='3'/>"
                + "<choice name='a' text='money' moneyReq='3'/><choice name='a' text='bullets' bulletsReq='3'/>"
                + "<choice name='a' text='fuel' fuelReq='3'/><choice name='a' text='power' powerReq='3'/>"
                + "<choice name='a' text='heroism' heroismReq='3'/><choice name='a' text='special' special1Req='9'/>"
                + "<choice name='a' text='plain'/>";
        // Each stat at 2 is one short of its requirement of 3, and special1 at 0 keeps its choice
        // disabled. The choice with no requirement is always enabled.
        a.dManna = a.dGold = a.dMoney = a.dBullets = a.dFuel = a.dPower = a.dHeroism = 2;
        a.dSpecial1 = 0;
        print(a, choices);
        assertEquals("[mana-][gold-][money-][bullets-][fuel-][power-][heroism-][special-][plain]", texts(a, R.id.layStoryContent));
        // Raising each stat to 3 and special1 to 1 enables every choice.
        a.dManna = a.dGold = a.dMoney = a.dBullets = a.dFuel = a.dPower = a.dHeroism = 3;
        a.dSpecial1 = 1;
        print(a, choices);
        assertEquals("[mana][gold][money][bullets][fuel][power][heroism][special][plain]", texts(a, R.id.layStoryContent));
    }

    @Test
    public void deathShowsTheSceneCountsItAndContinueOpensStartOver() {
        MainActivity a = start();
        // Drains the first-launch MsgScreen, so the next started activity is the one the death
        // opens.
        shadowOf(a).getNextStartedActivity();
        tap(a, "Climb the bare cliff");
        assertEquals("The rock gives way under your hands and you fall a long way.|"
                + "Alas, you finally succumb to your wounds and collapse.|#|[Continue]", texts(a, R.id.layStoryContent));
        // The death is counted in the saved preferences, and the first one starts a reward screen
        // titled "First Death".
        assertEquals(1, a.settings.getInt("dDeaths_WCV1", 0));
        assertEquals("First Death", shadowOf(a).getNextStartedActivity().getStringExtra("rew_title"));
        tap(a, "Continue");
        assertEquals(GoBackScreen.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachDeathTagFiresOnlyWhenItsStatIsBelowOne() throws Exception {
        MainActivity a = start();
        // Each row holds a death tag, the stat it watches and the start of the message it prints.
        String[][] cases = {{"death", "life", "Alas, you finally succumb"}, {"lifeDeath", "life", "Alas, you finally succumb"},
                {"niceDeath", "life", "You ran out of life."}, {"domination", "morale", "Alas, you feel your mind slipping"},
                {"moraleDeath", "morale", "Alas, you're morale"}, {"manaDeath", "mana", "Alas, your magical power"}};
        for (String[] c : cases) {
            // With all three stats at 1 no tag fires, and the content after the tag renders.
            a.dLife = a.dMorale = a.dManna = 1;
            print(a, "<p>before</p><" + c[0] + "/><p>alive</p><choice name='x' text='on'/>");
            assertEquals(c[0], "before alive|[on]", texts(a, R.id.layStoryContent));
            // Mana is set to -2 rather than 0 to show that any value below one counts, not just
            // zero.
            if (c[1].equals("life")) a.dLife = 0; else if (c[1].equals("morale")) a.dMorale = 0; else a.dManna = -2;
            print(a, "<p>before</p><" + c[0] + "/><p>alive</p><choice name='x' text='on'/>");
            String shown = texts(a, R.id.layStoryContent);
            // A fired tag stops rendering: the following paragraph and choice are replaced by the
            // death message and a Continue button.
            assertTrue(c[0] + ": " + shown, shown.startsWith("before|" + c[2]) && shown.endsWith("[Continue]"));
            // Every death tag except niceDeath also shows an image.
            assertEquals(c[0], !c[0].equals("niceDeath"), shown.contains("#"));
        }
        // The six fired tags add up to six deaths in the stored count.
        assertEquals(6, a.settings.getInt("dDeaths_WCV1", 0));
        a.dLife = 5;
        // startOver ends the section even with life 5: it leaves an empty text and Continue.
        print(a, "<startOver/><p>never</p>");
        assertEquals("|[Continue]", texts(a, R.id.layStoryContent));
        // Raising the death count to 8 makes this ninth death set nine_lives.
        a.dDeaths_WCV1 = 8;
        a.dLife = 0;
        print(a, "<death/>");
        assertTrue(a.settings.getBoolean("nine_lives", false));
    }

    @Test
    public void wcvLifeAndManaComeFromRemoteConfigOthersFromTheirInitialValues() {
        Device.install();
        // Only create() runs here, so the starting values can be overwritten before start and
        // resume.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity a = c.get();
        // The -1 marks which values start and resume assign: both WCV4 values are replaced with 30
        // and 19, while the RCV1 value keeps -1.
        a.dStartingLife_WCV4 = a.dStartingManna_WCV4 = a.dStartingLife_RCV1 = -1;
        c.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, a.dStartingLife_WCV4);
        assertEquals(19, a.dStartingManna_WCV4);
        assertEquals(-1, a.dStartingLife_RCV1);
        // Marks wcv4 as purchased, so it can be played from the library.
        a.settings.edit().putBoolean("bPurchased_wcv4", true).apply();
        a.PlayVolumeFromLibrary("play_WCV4");
        assertEquals("Life: 30 Mana: 19 Morale: 11", bar(a));
        a.PlayVolumeFromLibrary("play_ZHV4");
        // A zhv volume shows its own set of stats instead of mana and morale.
        assertEquals("Life: 10 Infect: 0 Cool: 0 Humanity: 0", bar(a));
    }
}
