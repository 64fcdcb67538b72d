package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selraNo.toucher.ReadingTest.launch;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** What others chose and cloud backup. The Firestore stand-in is shared by all tests of the run. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {

    static SharedPreferences prefs() {
        // The same preferences file MainActivity uses (mode 0, private), so values seeded here are
        // what the app reads at launch.
        return RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Button button(View root, String text) {
        // Searches the view tree depth-first and returns null on a miss, so a caller that clicks
        // the result throws a NullPointerException.
        if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
            return (Button) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            Button found = button(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The next screen of the given class the app started, passing over others; null if none. */
    static Intent started(Class<?> screen) {
        Intent i;
        // Each pass takes an intent off the application's queue, so screens passed over are gone
        // for later calls. Intents with no component are skipped.
        do {
            i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && !(i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())));
        return i;
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogTitle() {
        // Throws if no dialog has been shown yet.
        return shadowOf(dialog()).getTitle().toString();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app's connection checks see no network.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    private static List<DocumentSnapshot> find(String collection, String field, String value) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collection).whereEqualTo(field, value).get();
        // The query completes through the main looper; getResult would throw if the task were
        // still running.
        idle();
        return task.getResult().getDocuments();
    }

    private static long count(String name) {
        List<DocumentSnapshot> records = find("choiceMadeFinal", "name", name);
        // Reads only the first matching record, and casts its "count" field to Long. A name with
        // no record counts as 0.
        return records.isEmpty() ? 0 : (Long) records.get(0).get("count");
    }

    @Test
    public void aChoiceIsCountedAndWhatOthersChoseShowsItsCount() {
        prefs().edit().putInt("highScorewcv1", 10).apply();
        ActivityController<MainActivity> main = launch();
        View story = main.get().findViewById(R.id.layStoryContent);
        // The store is shared by the whole run, so the test checks the change from this value, not
        // an absolute count.
        long before = count("wcv1bridge");

        button(story, "Cross the rope bridge").performClick();
        idle();
        assertEquals(before + 1, count("wcv1bridge"));

        // The first tap explains the feature; closing the message answers "people_stats".
        button(story, "What did others choose?").performClick();
        Intent info = started(MsgScreen.class);
        assertEquals("people_stats", info.getStringExtra("strID"));
        Robolectric.buildActivity(MsgScreen.class, info).setup().get().findViewById(R.id.btnClose).performClick();
        // Pausing and resuming brings the activity back from the message. idleFor then runs tasks
        // scheduled up to 1.5 seconds ahead, which is where the stat screen is started.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Intent shown = started(ChoiceStatScreen.class);
        assertNotNull("ChoiceStatScreen opened", shown);
        TextView stats = Robolectric.buildActivity(ChoiceStatScreen.class, shown).setup().get().findViewById(R.id.choice_stat_text);
        // Each entry is the choice text, a newline, then its count followed by the percentage in
        // brackets.
        assertTrue(stats.getText().toString(), stats.getText().toString().contains("Cross the rope bridge\n" + (before + 1) + " ("));
        // The flag's default is true, so this passes only if the app wrote false after the
        // explanation.
        assertFalse(prefs().getBoolean("bInfoPeopleStats", true));
    }

    @Test
    public void onlyFirstTimeChoicesAreCountedAndARecordIsAddedOnceThenRaised() {
        // A volume that has been restarted sends no counts, so this choice must leave the record
        // alone.
        prefs().edit().putInt("wcv1_restarts", 1).apply();
        MainActivity main = launch().get();
        long before = count("wcv1fall");
        button(main.findViewById(R.id.layStoryContent), "Climb the bare cliff").performClick();
        idle();
        assertEquals("a restarted volume counts no choice", before, count("wcv1fall"));

        // A unique section name makes the record new in the shared store. The first save adds it
        // with count 1 and the second raises the same record to 2.
        main.strSectionNameTitan = "wcv1" + System.nanoTime();
        main.strChoiceTextTitan = "Run";
        main.saveChoiceToFireStore();
        idle();
        main.saveChoiceToFireStore();
        idle();
        List<DocumentSnapshot> records = find("choiceMadeFinal", "name", main.strSectionNameTitan);
        assertEquals(1, records.size());
        assertEquals(2L, records.get(0).get("count"));
        assertEquals("Run", records.get(0).get("text"));
    }

    @Test
    public void noRecordsSayNotEnoughDataOrAskForAConnection() {
        // A returning reader at a choice no one has made yet.
        prefs().edit().putBoolean("firstOpening", false).putString("currentVolume", "jj1").putString("savedBookmarkjj1", "intro")
                .putString("LastChoicesavedBookmarkjj1", "intro").putInt("iChoicesSinceBack", 1).apply();
        MainActivity main = launch().get();
        // With no records for the section, the app shows a dialog instead of the stat screen.
        main.ShowWhatOthersDid();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("Not enough data", dialogTitle());

        // Offline, the same call gives the connection dialog, and the stat screen is never
        // started.
        offline();
        main.ShowWhatOthersDid();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("You need a connection", dialogTitle());
        assertNull(started(ChoiceStatScreen.class));
    }

    @Test
    public void eachChoiceShowsItsShareOfAllCounts() {
        // Each entry is "text#count@". The total is 3 + 1 = 4, so Run gets 3/4 = 75% and Hide gets
        // 1/4 = 25%, with entries separated by a blank line.
        prefs().edit().putString("peoplesChoices", "Run#3@Hide#1@").apply();
        TextView stats = Robolectric.buildActivity(ChoiceStatScreen.class).setup().get().findViewById(R.id.choice_stat_text);
        assertEquals("Run\n3 (75%)\n\nHide\n1 (25%)", stats.getText().toString());
    }

    private static void save(CloudSaveScreen cloud, String email) {
        ((EditText) cloud.findViewById(R.id.EditTextUniqueName)).setText(email);
        // The save button is found by its string resource anywhere in the window, not by id.
        button(cloud.getWindow().getDecorView(), cloud.getString(R.string.screens_save)).performClick();
        idle();
    }

    @Test
    public void cloudBackupAddsTheProgressThenUpdatesIt() {
        MainActivity main = launch().get();
        shadowOf(main).clickMenuItem(R.id.action_cloud_backup);
        Intent backup = started(CloudSaveScreen.class);
        assertNotNull(backup);
        CloudSaveScreen cloud = Robolectric.buildActivity(CloudSaveScreen.class, backup).setup().get();
        // A unique address keeps this test's backup apart from records left by other tests.
        String email = "reader" + System.nanoTime() + "@mail.example";

        save(cloud, email);
        List<DocumentSnapshot> saves = find("saves", "uniqueName", email);
        assertEquals(1, saves.size());
        // strData is a run of ",prefix_key:value" entries; "s_" marks a string value.
        assertTrue(((String) saves.get(0).get("strData")).contains(",s_savedBookmarkwcv1:firstChoice"));
        assertEquals("Subscribe to Newsletter", dialogTitle());
        // The neutral button declines the newsletter; after that, the next save shows a warning
        // dialog instead of the prompt.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();

        prefs().edit().putInt("points", 42).apply();
        save(cloud, email);
        saves = find("saves", "uniqueName", email);
        // A second save under the same address updates its record rather than adding a new one.
        assertEquals(1, saves.size());
        assertTrue(((String) saves.get(0).get("strData")).startsWith(",i_points:42,"));
        assertTrue("no prompt once declined for good", dialogTitle().startsWith("Warning"));

        // A new backup screen fills in the last address used.
        EditText again = Robolectric.buildActivity(CloudSaveScreen.class).setup().get().findViewById(R.id.EditTextUniqueName);
        assertEquals(email, again.getText().toString());
    }

    @Test
    public void cloudBackupRefusesABadAddressAndNoConnection() {
        CloudSaveScreen cloud = Robolectric.buildActivity(CloudSaveScreen.class).setup().get();
        // "reader@" fails the address check, so nothing is stored under it.
        save(cloud, "reader@");
        assertEquals("Invalid email", dialogTitle());
        assertTrue(find("saves", "uniqueName", "reader@").isEmpty());

        offline();
        String email = "reader" + System.nanoTime() + "@mail.example";
        save(cloud, email);
        assertEquals("Not Online", dialogTitle());
        assertTrue(find("saves", "uniqueName", email).isEmpty());

        MainActivity main = launch().get();
        shadowOf(main).clickMenuItem(R.id.action_cloud_backup);
        // Offline, the backup menu item opens no screen and shows the connection dialog instead.
        assertNull(started(CloudSaveScreen.class));
        assertEquals("You need a connection", dialogTitle());
    }

    @Test
    public void theSaveStringHoldsTheProgressOnly() {
        prefs().edit().putInt("points", 12).putInt("luck", 3).putInt("coins", 4).putBoolean("premium", true)
                .putInt("savedLifewcv2", 7).putString("savedBookmarkwcv2", "cave").putInt("highScorewcv2", 50)
                .putBoolean("wcv2_done", true).putBoolean("bPurchased_wcv3", true).putInt("PlayCounter", 5).apply();
        String data = Robolectric.buildActivity(CloudSaveScreen.class).setup().get().BuildDataString();
        // The expected luck is 7 = 3 luck + 4 coins. iAdBank was not seeded, yet it appears as
        // 100, and booleans appear as ",b_key," with no value. The install id is taken from prefs
        // so the expected text matches whatever value is stored.
        for (String part : new String[] {",i_points:12,", ",i_luck:7,", ",b_premium_wizards,", ",i_iAdBank:100,", ",i_iPlayCounter:5,",
                ",i_savedLifewcv2:7,", ",s_savedBookmarkwcv2:cave,", ",i_highScorewcv2:50,", ",b_wcv2_done,", ",b_bPurchased_wcv3,",
                ",z_iUniqueInstall:" + prefs().getInt("iUniqueInstall", -999)}) {
            assertTrue(part + " in " + data, data.contains(part));
        }
        // No wcv1 key was seeded and MainActivity is not launched in this test, so no wcv1 entry
        // may appear.
        assertFalse(data.contains("wcv1"));
        prefs().edit().remove("luck").apply();
        data = Robolectric.buildActivity(CloudSaveScreen.class).setup().get().BuildDataString();
        // With luck removed, the saved luck is the 4 coins alone.
        assertTrue("coins alone are the luck: " + data, data.contains(",i_luck:4,"));
    }
}
