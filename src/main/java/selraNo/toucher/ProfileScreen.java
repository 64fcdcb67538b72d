/*
 * Builds the achievements screen from saved player data and a reward definition file. Totals, the
 * current volume and one boolean "done" flag per reward key are read from SharedPreferences, and
 * each reward's title, description, points, coins, luck, art and hidden flag come from the
 * rewards.xml asset. showRewards resets the counters and picks which key arrays go to
 * displayReward. For each key, displayReward calls RewardLookup, which overwrites the shared rew_*
 * fields that displayReward then reads. showHideEntireList hides the series lists and switches
 * between the current-chapter view and the full-series view.
 */
package selraNo.toucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ProfileScreen extends Activity {
    /**
     * Name of the preferences file that every method here reads; the totals, volume and reward
     * flags must be written under this same name elsewhere.
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Keeps the last player created by StartSoundEffect so the next call can release it before
     * making a new one.
     */
    MediaPlayer mp_sound_effect;

    /**
     * Parsed DOM of the rewards asset. openXMLRewards replaces it at the start of each
     * visibilityGone and displayReward call, and RewardLookup reads it.
     */
    Document rewards_doc;
    String result = "cancel";
    String REWARDS_XML_FILE_NAME = "rewards.xml";


    // XML values
    String rew_title = "";
    /**
     * These fields serve as the output of RewardLookup: each lookup overwrites them, so they must
     * be read before the next lookup. If a tag is missing for a key, the field keeps the previous
     * reward's value, except rew_hidden, which RewardLookup resets first.
     */
    String rew_desc = "";
    String rew_points = "";
    String rew_coins = "";
    String rew_luck = "";
    String rew_art = "";
    /**
     * displayReward compares this case-insensitively with "yes"; any other text, including the
     * default "no", leaves the real title and description visible.
     */
    String rew_hidden = "no";

    // Saved prefs values
    String strCurrentVolume = ""; // returned from the last used volume so choose the right rewards art
    /**
     * Counters rebuilt on every showRewards pass. iTotalA counts distinct keys shown and
     * iTotalADone those whose preference flag is true; the two point totals sum the XML points of
     * all shown rewards and of the completed ones.
     */
    int iTotalA = 0;
    int iTotalADone = 0;
    int iTotalPoints = 0;
    int iTotalPointsDone = 0;

    /**
     * Shown in both views after the volume arrays, so any of these keys already shown by a volume
     * list is skipped by the exceptionList check and counted once.
     */
    String[] arrayCommonRewards = { "first_death", "moving_on_up", "untouchable", "crushed_it", "nine_lives", "deaths_door"};
    /**
     * Each key needs layout ids named key + "_top", "_title", "_desc", "_points", an ImageView id
     * equal to the key, and a matching XML element. Repeats such as aoe_spell here, or keys shared
     * between volumes, are displayed and counted once per pass.
     */
    String[] wcv1 = { "crushingmove", "got_medieval", "clever", "lmao", "manners", "aoe_spell", "diplomat", "adventurer", "you_cad", "suicidal_tendencies", "sneaky", "seducer", "aoe_spell", "wcv1_done", "wcv1_highest_rank"};
    String[] wcv2 = { "not_take_it", "confident_much", "push_your_luck", "worth_a_shot", "honest_to_a_fault", "sneaky", "diplomat", "clever", "breaking_bad", "crushingmove", "got_medieval", "butt_kisser", "cowardly_retreat", "aoe_spell", "wcv2_done", "wcv2_highest_rank"};
    String[] wcv3 = { "worth_a_shot", "derailed_by_details", "go_for_it", "crushingmove", "adventurer", "clever", "should_have_worked", "awkward", "super_crushing_move", "become_vampire", "breaking_bad", "wcv3_done", "wcv3_highest_rank"};
    String[] wcv4 = { "suave", "diplomat", "breaking_bad", "sneaky", "nice_deduction", "butt_kisser", "lmao", "you_cad", "should_have_worked", "bff", "super_crushing_move", "wcv4_done", "wcv4_highest_rank"};
    String[] wcv5 = { "lmao", "diplomat", "adventurer", "awkward", "honest_to_a_fault", "breaking_bad", "sneaky", "should_have_worked", "you_cad", "seducer", "wise_retreat", "fine_spellcaster", "king_of_the_goblins", "strategist", "terrible_friend", "honest_to_a_fault", "nice_deduction", "suicidal_tendencies", "super_crushing_move", "dragon_slayer", "wcv5_done", "wcv5_highest_rank"};
    String[] wcv6 = { "crushingmove", "sneaky", "actor", "suicidal_tendencies", "butt_kisser", "seducer", "revenge", "groin_pains", "strange_choice", "agitator", "cowardly_retreat", "aoe_spell", "breaking_bad", "you_cad", "become_zombie", "honest_to_a_fault", "lmao", "fine_spellcaster", "should_have_worked", "butt_kisser", "crushingmove", "wise_retreat", "super_crushing_move", "wcv6_done", "wcv6_highest_rank"};
    /**
     * Keys already handled in the current showRewards pass; cleared at its start so a second pass
     * counts everything from zero again.
     */
    List<String> exceptionList = new ArrayList<>();

    /**
     * Loaded in onCreate and reused by showHideEntireList to restore the chapter header when
     * leaving the series view.
     */
    String strCurrentVolumeTitle = "Current Volume";

    /**
     * True while the chapter-only view is shown; showHideEntireList flips it after each switch.
     */
    boolean bFocusedView = true;

    /**
     * Arrays from bbp1 down to zhv10 are not passed to displayReward or visibilityGone.
     */
    String[] bbp1 = { "nice_deduction", "bbp1_done", "bbp1_highest_rank" };
    String[] bbp2 = { "nice_deduction", "lmao", "bbp2_done", "bbp2_highest_rank" };
    String[] bhc = { "bhc_done", "bhc_highest_rank" };
    String[] dcv1 = { "you_cad", "agitator", "flirt", "lmao", "got_medieval", "diplomat", "humanitarian", "bully", "adventurer", "actor", "nice_deduction", "wise_retreat", "dcv1_done", "dcv1_highest_rank" };
    String[] dcv2 = { "groin_pains", "actor", "honest_to_a_fault", "awkward", "shot_down", "low_self_esteem", "clumsy_lover", "breaking_bad", "lmao", "clever", "bully", "seducer", "diplomat", "strange_choice", "flirt", "nice_deduction", "cowardly_retreat", "dcv2_done", "dcv2_highest_rank" };
    String[] dcv3 = { "suave", "lmao", "clever", "diplomat", "you_cad", "flirt", "honest_to_a_fault", "wise_retreat", "nice_deduction", "groin_pains", "humanitarian", "actor", "suicidal_tendencies", "become_werewolf", "dcv3_done", "dcv3_highest_rank" };
    String[] dcv4 = { "you_cad", "lmao", "bff", "nice_deduction", "breaking_bad", "suicidal_tendencies", "sucker", "super_sleuth", "dcv4_done", "dcv4_highest_rank" };
    String[] jj1 = { "jj1_done", "jj1_highest_rank" };
    String[] am1 = { "agitator", "whiner", "diplomat", "awkward", "honest_to_a_fault", "not_take_it", "terrible_choice", "clever", "terrible_friend", "crushingmove", "actor", "am1_done", "am1_highest_rank" };
    String[] mm1 = { "awkward", "adventurer", "poker_face", "groin_pains", "lmao", "strange_choice", "suicidal_tendencies", "mm1_done", "mm1_highest_rank" };
    String[] pcv1 = { "pcv1_done", "pcv1_highest_rank" };
    String[] ot1 = { "not_take_it", "pick_your_battles", "clever", "should_have_worked", "adventurer", "ot1_done", "ot1_highest_rank" };
    String[] scv1 = { "scv1_done", "scv1_highest_rank" };
    String[] wsv1 = { "wsv1_done", "wsv1_highest_rank" };
    String[] wsv2 = { "wsv2_done", "wsv2_highest_rank" };
    String[] wsv3 = { "wsv3_done", "wsv3_highest_rank" };
    String[] wsv4 = { "whiner", "actor", "strategist", "adventurer", "should_have_worked", "groin_pains", "wise_retreat", "sucker", "wsv4_done", "wsv4_highest_rank" };
    String[] wsv5 = { "sneaky", "adventurer", "crushingmove", "adventurer", "wsv5_done", "wsv5_highest_rank" };
    String[] wsv6 = { "clever", "should_have_worked", "pragmatic", "clever", "sucker", "lmao", "brute_strength", "wsv6_done", "wsv6_highest_rank" };
    String[] wsv7 = { "sucker", "bff", "adventurer", "awkward", "should_have_worked", "super_crushing_move", "wsv7_done", "wsv7_highest_rank" };
    String[] zhv1 = { "bff", "terrible_friend", "cowardly_retreat", "lmao", "honest_to_a_fault", "awkward", "breaking_bad", "butt_kisser", "clever", "groin_pains", "agitator", "crushingmove", "sneaky", "zhv1_done", "zhv1_highest_rank" };
    String[] zhv2 = { "whiner", "quick_study", "bff", "awkward", "lmao", "crowd_pleaser", "lmao", "cowardly_retreat", "actor", "breaking_bad", "sneaky", "manners", "sucker", "clever", "honest_to_a_fault", "zhv2_done", "zhv2_highest_rank" };
    String[] zhv3 = { "awkward", "flirt", "cowardly_retreat", "butt_kisser", "strategist", "got_medieval", "actor", "nice_deduction", "actor", "honest_to_a_fault", "crushingmove", "zhv3_done", "zhv3_highest_rank" };
    String[] zhv4 = { "wise_retreat", "strategist", "suicidal_tendencies", "honest_to_a_fault", "diplomat", "should_have_worked", "flirt", "clumsy_lover", "nice_deduction", "breaking_bad", "actor", "zhv4_done", "zhv4_highest_rank" };
    String[] zhv5 = { "clever", "strange_choice", "adventurer", "cowardly_retreat", "suave", "bff", "nice_deduction", "breaking_bad", "actor", "crushingmove", "zhv5_done", "zhv5_highest_rank" };
    String[] zhv6 = { "strange_choice", "become_zombie", "breaking_bad", "lmao", "wise_retreat", "honest_to_a_fault", "zhv6_done", "zhv6_highest_rank" };
    String[] zhv7 = { "suicidal_tendencies", "should_have_worked", "lmao", "diplomat", "strange_choice", "honest_to_a_fault", "zhv7_done", "zhv7_highest_rank" };
    String[] zhv8 = { "strategist", "you_cad", "lmao", "zhv8_done", "zhv8_highest_rank" };
    String[] zhv9 = { "zhv9_done", "zhv9_highest_rank" };
    String[] zhv10 = { "awkward", "cult_leader", "team_sven", "team_tommy", "zhv10_done", "zhv10_highest_rank" };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups would return null.
        setContentView(R.layout.profile_screen);


        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        int iCurrentPoints = 0;
        int iCurrentCoins = 0;
        int iCurrentLuck = 0;

        // Falls back to the generic "Current Volume" label when no title has been saved.
        strCurrentVolumeTitle = settings.getString("currentVolumeTitle", "Current Volume");

        TextView achievement_header = (TextView) findViewById(R.id.achievement_header);
        achievement_header.setText(strCurrentVolumeTitle + " Achievements:");

        // total points
        iCurrentPoints = settings.getInt("points", 0);
        // This view is only looked up here; showRewards later fills it from the XML point totals,
        // not from the saved "points" value.
        TextView total_points = (TextView) findViewById(R.id.txtTotalProfileScore);

        // total coins
        iCurrentCoins = settings.getInt("coins", 0);
        // The same variable is reused for the coins and then the luck views; each is written right
        // after its lookup.
        total_points = (TextView) findViewById(R.id.txtTotalProfileCoins);
        total_points.setText(" " + iCurrentCoins);

        // total luck
        iCurrentLuck = settings.getInt("luck", 0);
        total_points = (TextView) findViewById(R.id.txtTotalProfileLuck);
        total_points.setText(" " + iCurrentLuck);

        // Starts in the chapter view, which matches bFocusedView starting as true.
        showRewards(false);


    }

    /**
     * Rebuilds the list and totals. With bShowAll true it shows every wcv array plus the common
     * rewards, along with the score, level and points layout. With false it shows only the array
     * for the saved volume plus the common rewards, hides those score views and shows the context
     * message instead.
     */
    public void showRewards(boolean bShowAll) {
        // Without this clear, keys handled in the previous pass would be skipped and drop out of
        // the counts.
        exceptionList.clear();

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);


        // Defaults to "wcv1"; a saved value matching none of the six names leaves only the common
        // rewards displayed.
        strCurrentVolume = settings.getString("currentVolume", "wcv1");
        // Zeroed here because displayReward only ever adds to these counters.
        iTotalA = 0;
        iTotalADone = 0;
        iTotalPoints = 0;
        iTotalPointsDone = 0;

        // full screen mode
        boolean bFullScreenPref = true;
        bFullScreenPref = settings.getBoolean("bFullScreen", true);
        // Applied on every pass, so a changed preference takes effect the next time the list is
        // rebuilt.
        if (bFullScreenPref) {
            setFullscreen(true);  // enabling full screen mode
        } else {
            setFullscreen(false);  // disabling full screen mode
        }

        // store the resume response
        SharedPreferences.Editor editor = settings.edit();
        // result is never changed from "cancel", so that is the value stored for the resume
        // response.
        editor.putString("onResumeResponse", result).apply();


        // total points
        TextView total_points = (TextView) findViewById(R.id.txtTotalProfileScore);

        TextView achievement_ratio = (TextView) findViewById(R.id.achievement_ratio);

        TextView txtContextMsg = (TextView) findViewById(R.id.txtContextMsg);

        TextView level = (TextView) findViewById(R.id.level);

        LinearLayout pointsLayout = (LinearLayout) findViewById(R.id.pointsLayout);

        // Arrays are shown in a fixed order, and a key shared by several arrays is displayed by
        // the first array that lists it.
        if (bShowAll) {
            displayReward(wcv1);
            displayReward(wcv2);
            displayReward(wcv3);
            displayReward(wcv4);
            displayReward(wcv5);
            displayReward(wcv6);

            displayReward(arrayCommonRewards);

            total_points.setVisibility(View.VISIBLE);
            level.setVisibility(View.VISIBLE);
            pointsLayout.setVisibility(View.VISIBLE);
            txtContextMsg.setVisibility(View.GONE);

            // Ratio of distinct completed keys to distinct shown keys, e.g. 12 done of 40 gives
            // "12/40".
            achievement_ratio.setText(iTotalADone + "/" + iTotalA + " Achievements Complete for the Entire Wizard's Choice Series!");
        } else {


            // rewards of the current volume
            if (strCurrentVolume.equalsIgnoreCase("wcv1"))
                displayReward(wcv1);
            else if (strCurrentVolume.equalsIgnoreCase("wcv2"))
                displayReward(wcv2);
            else if (strCurrentVolume.equalsIgnoreCase("wcv3"))
                displayReward(wcv3);
            else if (strCurrentVolume.equalsIgnoreCase("wcv4"))
                displayReward(wcv4);
            else if (strCurrentVolume.equalsIgnoreCase("wcv5"))
                displayReward(wcv5);
            else if (strCurrentVolume.equalsIgnoreCase("wcv6"))
                displayReward(wcv6);

            // Common rewards come last in both views, so they never take a key away from the
            // volume list.
            displayReward(arrayCommonRewards);

            total_points.setVisibility(View.GONE);
            level.setVisibility(View.GONE);
            pointsLayout.setVisibility(View.GONE);
            txtContextMsg.setVisibility(View.VISIBLE);

            achievement_ratio.setText(iTotalADone + "/" + iTotalA + " Achievements Completed of this Chapter");

        }

        // Percentage rounded to a whole number: 45 of 120 points gives 37.5, shown as 38. If no
        // points were shown, 0.0/0.0 is NaN, and Math.round returns 0.
        double avg = Math.round((double) iTotalPointsDone / (double) iTotalPoints * 100.0);
        total_points.setText(" " + iTotalPointsDone + " / " + iTotalPoints + " (" + (int) avg + "%)");

        // ReturnLevel reads the same point totals that this pass just computed.
        level.setText(ReturnLevel());

    }

    /**
     * Hides the "_top" layout of every key given. It reparses the XML and calls RewardLookup for
     * each key, which changes only the rew_* fields; the counters and exceptionList stay
     * untouched.
     */
    public void visibilityGone(String[] arrayRewards) {
        Resources res = getResources();
        openXMLRewards();
        for (String s : arrayRewards) {
            RewardLookup(s);

            // don't show the reward
            int resIDLayout = res.getIdentifier(s + "_top", "id", getPackageName());

            LinearLayout l2 = (LinearLayout) findViewById(resIDLayout);
            l2.setVisibility(View.GONE);


        }


    }

    /**
     * Shows and fills the views for each key not yet handled in this pass, and adds to the
     * counters. The XML points are added to iTotalPoints for every shown key, but to
     * iTotalPointsDone only when the key's flag is true.
     */
    public void displayReward(String[] arrayRewards) {

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        Resources res = getResources();
        // The asset is reparsed on every call, so rewards_doc always reflects the file as it is
        // now before the lookups below.
        openXMLRewards();
        for (String s : arrayRewards) {

            // Entry to the list happens before any view work, so a repeated key, e.g. aoe_spell
            // twice in wcv1, is skipped on its second appearance.
            if (!exceptionList.contains(s)) {
                exceptionList.add(s);
                int resID = 0;

                // Counted whether or not the reward is done; this is the denominator of the
                // achievement ratio.
                iTotalA++;
                Log.e("ACHIEVEMENT:", s);
                // Must run before the views are filled, since they read the rew_* fields it sets.
                RewardLookup(s);

                int resIDLayout = res.getIdentifier(s + "_top", "id", getPackageName());

                // show the reward
                LinearLayout l2 = (LinearLayout) findViewById(resIDLayout);
                l2.setVisibility(View.VISIBLE);

                int resIDTitle = res.getIdentifier(s + "_title", "id", getPackageName());
                TextView achTitle = (TextView) findViewById(resIDTitle);
                achTitle.setText(rew_title);

                int resIDDesc = res.getIdentifier(s + "_desc", "id", getPackageName());
                TextView achDesc = (TextView) findViewById(resIDDesc);
                achDesc.setText(rew_desc);

                int resIDPoints = res.getIdentifier(s + "_points", "id", getPackageName());
                TextView achPoints = (TextView) findViewById(resIDPoints);
                // With points "10", coins "5" and luck "2" the line reads "10 Points, 5 Coins, 2
                // Luck.".
                achPoints.setText(rew_points + " Points, " + rew_coins + " Coins, " + rew_luck + " Luck.");
                // The points text must be a plain integer, because Integer.parseInt throws
                // NumberFormatException on anything else.
                iTotalPoints = iTotalPoints + Integer.parseInt(rew_points);

                // get the resource number for the image used
                resID = res.getIdentifier(s, "id", getPackageName());
                ImageView iv = (ImageView) findViewById(resID);
                // check to see if it has been done
                if (settings.getBoolean(s, false)) {
                    iTotalADone++;
                    // Art names map to drawables with an "a_" prefix, e.g. art "sword" loads
                    // drawable "a_sword".
                    iv.setImageResource(res.getIdentifier("a_" + rew_art, "drawable", getPackageName()));
                    iTotalPointsDone = iTotalPointsDone + Integer.parseInt(rew_points);
                } else {
                    iv.setImageResource(res.getIdentifier("crossed_out", "drawable", getPackageName()));

                    // check for hidden
                    if (rew_hidden.equalsIgnoreCase("yes")) {
                        achTitle.setText("Hidden Achievement!");
                        achDesc.setText("Not telling. Unlock to find out. :)");
                    }
                }

            }
        }
    }

    /**
     * Takes a View so it can act as a click handler. All wcv lists are hidden first so rewards
     * from other volumes do not stay visible after returning to the chapter view. The common
     * rewards are redisplayed by showRewards in either view.
     */
    public void showHideEntireList(View view) {

        visibilityGone(wcv1);
        visibilityGone(wcv2);
        visibilityGone(wcv3);
        visibilityGone(wcv4);
        visibilityGone(wcv5);
        visibilityGone(wcv6);

        TextView achievement_header = (TextView) findViewById(R.id.achievement_header);

        Button b = (Button) findViewById(R.id.btnShowHideRewards);

        // Each press switches to the other view, and the button label then names the view that the
        // next press will open.
        if (bFocusedView) {
            achievement_header.setText("Series Achievements:");
            b.setText("See Only Achievements in Current Chapter");
            showRewards(true);
            bFocusedView = false;
        } else {
            achievement_header.setText(strCurrentVolumeTitle + " Achievements:");
            b.setText("See ENTIRE Achievement List");
            showRewards(false);
            bFocusedView = true;
        }

        ((ScrollView) findViewById(R.id.scrollView1)).scrollTo(0, 0);

    }

    /**
     * Shows a dialog whose only button closes it. Because setCancelable is false, the back key
     * does not dismiss it.
     */
    public void SimpleAlertNotification(String strTitle, String strMessage) {

        // set up dialog
        new AlertDialog.Builder(this)
                .setTitle(strTitle)
                .setMessage(strMessage)
                .setIcon(R.drawable.tiny_icon)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                })
                .show();
    }

    public void endActivity(View view) {

        // The click sound is started before finish, so it can play as the screen closes.
        StartSoundEffect("button");
        finish();
    }

    // retrieve a specific reward's values based on reward title
    public void RewardLookup(String strReward) {
        // turn off hidden for default
        rew_hidden = "no";

        // get an element by name
        NodeList nList = rewards_doc.getElementsByTagName(strReward);

        // get the elements
        ParseRewardsXML(nList);
    }

    // read the reward's values from the given nodes and their children
    public void ParseRewardsXML(NodeList nodes) {

        // Walks the nodes depth first: a matching element copies all of its text content, then its
        // children are searched too, so nested tags also match. If a key occurs more than once,
        // later matches overwrite earlier values. An empty list, meaning the key is absent, sets
        // nothing.
        if (nodes != null) {
            for (int i = 0; i < nodes.getLength(); i++) {
                Node element = nodes.item(i);
                if (element.getNodeType() == Node.ELEMENT_NODE) {

                    // Tag names are matched case-insensitively, so "Title" and "TITLE" also fill
                    // rew_title.
                    if (element.getNodeName().equalsIgnoreCase("title")) {
                        rew_title = element.getTextContent();
                    } else if (element.getNodeName().equalsIgnoreCase("desc")) {
                        rew_desc = element.getTextContent();
                    } else if (element.getNodeName().equalsIgnoreCase("points")) {
                        rew_points = element.getTextContent();
                    } else if (element.getNodeName().equalsIgnoreCase("coins")) {
                        rew_coins = element.getTextContent();
                    } else if (element.getNodeName().equalsIgnoreCase("luck")) {
                        rew_luck = element.getTextContent();
                    } else if (element.getNodeName().equalsIgnoreCase("art")) {
                        rew_art = element.getTextContent();
                    } else if (element.getNodeName().equalsIgnoreCase("hidden")) {
                        rew_hidden = element.getTextContent();
                    }
                }
                // Text nodes are walked too; they match no branch above, so they only end the
                // recursion.
                if (element.hasChildNodes()) {
                    ParseRewardsXML(element.getChildNodes());
                }
            }

        }

    }

    // open the Rewards XML file
    private void openXMLRewards() {
        // Parses the asset into rewards_doc. On a SAX, IO or parser configuration exception it
        // prints the stack trace and keeps the previous document, because the assignment only
        // happens after a successful parse.
        try {
            //Create instance
            DocumentBuilderFactory factory = DocumentBuilderFactory
                    .newInstance();
            // No DTD or schema validation is requested, so the file only needs to be well-formed
            // XML.
            factory.setValidating(false);

            //Create builder
            DocumentBuilder builder = factory.newDocumentBuilder();

            //Get Stream to the file
            InputStream is;
            is = getApplicationContext().getAssets().open(
                    REWARDS_XML_FILE_NAME);

            //Parse using builder to get DOM representation of the XML file
            try {
                rewards_doc = builder.parse(new InputSource(is));
            } finally {
                // Closed in finally so the asset stream is released even when parsing throws.
                is.close();
            }
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

    }

    /**
     * enables full screen mode, based on boolean value
     */
    private void setFullscreen(boolean enable) {
        // The window's current attributes are changed and written back, so flags other than
        // fullscreen keep their values.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (enable) {
            // Setting or clearing one bit with OR or AND NOT leaves the other flag bits as they
            // were.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);

    }

    // return a number based on the book # used
    public int ReturnCurrentBook() {
        // get the latest used volume
        int iCurrentBook = 1;


        // Chosen by the volume's prefix: "wcv3" gives 1, "rcv2" gives 2, "acv1" gives 100, and any
        // other prefix keeps the default 1.
        if (strCurrentVolume.startsWith("wcv"))
            iCurrentBook = 1;
        else if (strCurrentVolume.startsWith("acv"))
            iCurrentBook = 100;
        else if (strCurrentVolume.startsWith("rcv"))
            iCurrentBook = 2;


        return iCurrentBook;
    }

    // return a rank message based on the share of points earned
    public String ReturnLevel() {
        String strReturn = "";
        double iPercent = 0.0;

        double iD = iTotalPointsDone;

        double iN = iTotalPoints;

        // The share of points earned as a fraction, e.g. 90 of 120 gives 0.75.
        iPercent = iD / iN;

        // Thresholds are checked from the top and the first match wins, so 0.75 gets the 0.7
        // message. When no points were shown, 0/0 is NaN, which fails every comparison and reaches
        // the final else.
        if (iPercent == 1.0)
            strReturn = "Perfect! Really? Did you cheat or something? Send mail to contact@mail.example";
        else if (iPercent >= 0.9)
            strReturn = "Wowsa, you're in the top 10% possible! Killin' it!";
        else if (iPercent >= 0.8)
            strReturn = "Very respectable. You've got some 'sweet moves' as some humans would say. This software is impressed!";
        else if (iPercent >= 0.7)
            strReturn = "Nice work, grasshopper. You likely have brains or determination (probably both).";
        else if (iPercent >= 0.6)
            strReturn = "Above 60%+? You're officially better than most people. Remember to gloat... But not too much because you can still do better.";
        else if (iPercent >= 0.5)
            strReturn = "Ah, yes, about the midpoint between dismal and awesome. Do not stop now!";
        else if (iPercent >= 0.4)
            strReturn = "You are now on the path to glory!";
        else if (iPercent >= 0.3)
            strReturn = "Signs of life have been detected by this software. 81.34% probability you are NOT doing this by accident.";
        else if (iPercent >= 0.2)
            strReturn = "Progress! Still, a toddler mashing buttons could do this much.";
        else if (iPercent >= 0.1)
            strReturn = "At least you have done something... However, this software is unimpressed.";
        else if (iPercent >= 0.0)
            strReturn = "I see you're just starting off. Hello, baby human!";
        else
            strReturn = "Baby beginner.";

        return strReturn;
    }


    private void StartSoundEffect(String sound) {

        // When the "bVolumeOn" preference is false, nothing plays and the current player is left
        // as it is.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        boolean bVolumeOn = settings.getBoolean("bVolumeOn", true);

        if (!bVolumeOn) return;

        // The previous player is released before a new one is created, so only one is held at a
        // time.
        if (mp_sound_effect != null) {
            mp_sound_effect.release();
            mp_sound_effect = null;
        }

        // Sound names are matched case-insensitively, and any unknown name falls back to the click
        // sound.
        if (sound.equalsIgnoreCase("button")) {

            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
        } else if (sound.equalsIgnoreCase("achievement_small")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_small);
        } else if (sound.equalsIgnoreCase("achievement_large")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_large);
        } else if (sound.equalsIgnoreCase("coins")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.coins);
        } else {
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
        }

        mp_sound_effect.start();

        // The listener releases each player once playback completes.
        mp_sound_effect
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();

                    }

                });


    }

}
