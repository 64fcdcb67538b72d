/*
 * Lets the player spend luck points to raise some stats of the current story volume, or lower
 * Infection and Rage, with one-step undo, and then writes the results back to the "MyPrefsFile"
 * shared preferences. onCreate and onResume load the volume code, its stats and its spendable luck
 * into fields through LoadAllStatsIntoMemory, and ShowStats reveals only the rows that volume
 * uses. clickBooster and clickCancelBooster change only those in-memory fields and the two luck
 * counters. Nothing is stored until endActivity, which writes a result string under
 * "onResumeResponse" and calls SaveStats; cancelActivity drops every change. All per-volume keys
 * end with strCurrentVolume, so that field must be loaded before any of them is read or written.
 */
package selraNo.toucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BoosterScreen extends Activity {

    /**
     * Luck that can still be spent on this screen. LoadAllStatsIntoMemory replaces it with the
     * stored per-volume value; each boost takes one and each undo gives one back.
     */
    int iLuckAvailable = 3;
    /**
     * Profile-wide luck total, read from the "luck" key with a default of 100. It moves in step
     * with iLuckAvailable and is only stored by SaveStats.
     */
    int luck = 100;
    /**
     * Answer passed back through "onResumeResponse". It starts as "cancel", becomes
     * "update_section" after a Manna or Bullets boost, and endActivity turns any other value into
     * "update_stats".
     */
    String result = "cancel";
    /**
     * Fallback for spendable luck when a volume has no stored "iLuckAvailable" key yet.
     */
    final int iLuckAvailableDefalult = 3;
    /**
     * Holds the out-of-luck dialog built in clickBooster.
     */
    AlertDialog alert;

    /**
     * Every read and write in this class uses this preferences file in private mode (0).
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Volume code, for example "wcv1" or "zhv3". It chooses the visible rows in ShowStats and is
     * the suffix of every saved-stat key. It stays null until LoadAllStatsIntoMemory runs.
     */
    String strCurrentVolume;
    /**
     * In-memory copies of the stored stats. Only Life, Sanity, Manna, Infection, Rage and Bullets
     * can change on this screen; the rest are loaded and saved back unchanged.
     */
    int dLife;
    int dSanity;
    int dManna;
    int dMorale;
    int dGold;
    int dInfection;
    int dPopularity;
    int dBullets;
    int dHumanity;
    int dMoxie;
    int dCool;
    int dMoney;
    int dRage;
    int dFuel;
    int dHeroism;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booster_screen);

        // Must run first, because ShowStats and the luck label need strCurrentVolume and
        // iLuckAvailable.
        LoadAllStatsIntoMemory();
        SharedPreferences serviceSP = getSharedPreferences(PREFS_NAME, 0);
        // Writes "cancel" straight away. onResume runs right after onCreate and would otherwise
        // find an old non-cancel value left by an earlier visit, then close this screen at once.
        serviceSP.edit().putString("onResumeResponse", result).apply();
        // The flag is set to true before the dialog is shown, so the intro appears only on the
        // first visit, even if the dialog is never dismissed.
        boolean gCheckSeenBoosterMsg = serviceSP.getBoolean("seenBoosterIntroMsg", false);

        if (!gCheckSeenBoosterMsg) {
            serviceSP.edit().putBoolean("seenBoosterIntroMsg", true).apply();
            String alertTitle = "Boosting Stats";
            String alertMsg = "Here's where you spend luck to boost some (but not necessarily all) of your critical stats.\n\nNote that you're only allowed to spend 3 luck when boosting stats. However, this is reset each time you choose to restart, go back to a checkpoint, go back one choice, or die an untimely death.\n\nAlso note that there are occasional choice outcomes that will straight-up kill you. Boosting is helpful, but no guarantee for survival. :)";
            String alertIcon = "boost_small";
            SimpleAlertNotification(alertTitle, alertMsg, alertIcon);
        }

        // The profile total is read here, not in LoadAllStatsIntoMemory, so it keeps the default
        // of 100.
        luck = serviceSP.getInt("luck", 100);
        ((TextView) findViewById(R.id.txtLuckAvailable)).setText(" " + iLuckAvailable);
        ((TextView) findViewById(R.id.txtTotalProfileLuck)).setText(" " + luck);

        /*
        * The availability of stats depends on the volume, so only the stats
        * used by the current volume are shown */
        ShowStats();
    }


    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences serviceSP = getSharedPreferences(PREFS_NAME, 0);
        // A way picked in the store (it opens with "cancel") goes on to the game, which acts on it.
        if (!serviceSP.getString("onResumeResponse", "cancel").equalsIgnoreCase("cancel")) {finish(); return;}
        // Boosts not saved yet (spendable luck below its stored value) are kept, with the luck they took.
        if (iLuckAvailable != serviceSP.getInt("iLuckAvailable" + strCurrentVolume, iLuckAvailableDefalult)) {return;}

        // With no boost pending, the stored stats and luck are reloaded and shown.
        LoadAllStatsIntoMemory();
        ShowStats();

        // Reads the same stored value that LoadAllStatsIntoMemory has just put into the field.
        iLuckAvailable = serviceSP.getInt("iLuckAvailable" + strCurrentVolume, iLuckAvailableDefalult);
        // The current result is written on every resume that gets this far.
        serviceSP.edit().putString("onResumeResponse", result).apply();


        // Picks up any change to the stored total made while another screen was on top, and shows
        // it next to the spendable luck.
        luck = serviceSP.getInt("luck", 100);
        ((TextView) findViewById(R.id.txtLuckAvailable)).setText(" " + iLuckAvailable);
        ((TextView) findViewById(R.id.txtTotalProfileLuck)).setText(" " + luck);
    }

    /**
     * Tests the volume code without regard to case, one branch after another. The first match
     * makes its stat rows VISIBLE and writes their current values; this method never hides a row.
     * For example, "zhv3" shows only Infection, and "dcv2" shows Life and Rage. A code that
     * matches no branch shows no rows.
     */
    public void ShowStats() {
        if (strCurrentVolume.equalsIgnoreCase("wcv1")
                || strCurrentVolume.equalsIgnoreCase("wcv2")
                || strCurrentVolume.equalsIgnoreCase("wcv3")
                || strCurrentVolume.equalsIgnoreCase("wcv4")
                || strCurrentVolume.equalsIgnoreCase("wcv5")
                || strCurrentVolume.equalsIgnoreCase("wcv6")
                || strCurrentVolume.equalsIgnoreCase("wsv2")
                || strCurrentVolume.equalsIgnoreCase("wsv3") ) {

            ((LinearLayout)findViewById(R.id.LifeContainer)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.Life)).setText("Life: " + dLife);
            ((LinearLayout)findViewById(R.id.MannaContainer)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.Manna)).setText("Manna: " + dManna);

        } else {
            // "wsv1" is the only volume that adds the Sanity row.
            if (strCurrentVolume.equalsIgnoreCase("wsv1")) {
                ((LinearLayout)findViewById(R.id.LifeContainer)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.Life)).setText("Life: " + dLife);
                ((LinearLayout)findViewById(R.id.SanityContainer)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.Sanity)).setText("Sanity: " + dSanity);
                ((LinearLayout)findViewById(R.id.MannaContainer)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.Manna)).setText("Manna: " + dManna);
            } else {
                // These two volumes show Infection and Bullets but not Life.
                if (strCurrentVolume.equalsIgnoreCase("zhv1")
                        || strCurrentVolume.equalsIgnoreCase("zhv2")
                        ) {

                    ((LinearLayout)findViewById(R.id.InfectionContainer)).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.Infection)).setText("Infection: " + dInfection);
                    ((LinearLayout)findViewById(R.id.BulletsContainer)).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.Bullets)).setText("Bullets: " + dBullets);

                } else {

                    if (strCurrentVolume.equalsIgnoreCase("zhv3")) {
                        ((LinearLayout)findViewById(R.id.InfectionContainer)).setVisibility(View.VISIBLE);
                        ((TextView)findViewById(R.id.Infection)).setText("Infection: " + dInfection);
                        
                    } else {

                        if (strCurrentVolume.equalsIgnoreCase("zhv4")
                                || strCurrentVolume.equalsIgnoreCase("zhv5")
                        ) {
                            ((LinearLayout)findViewById(R.id.LifeContainer)).setVisibility(View.VISIBLE);
                            ((TextView)findViewById(R.id.Life)).setText("Life: " + dLife);
                            ((LinearLayout)findViewById(R.id.InfectionContainer)).setVisibility(View.VISIBLE);
                            ((TextView)findViewById(R.id.Infection)).setText("Infection: " + dInfection);

                        } else {
                            // This group, like "bhc" and "scv1" below, shows only the Life row.
                            if (strCurrentVolume.equalsIgnoreCase("zhv6")
                                    || strCurrentVolume.equalsIgnoreCase("zhv7")
                                    || strCurrentVolume.equalsIgnoreCase("zhv8")
                                    || strCurrentVolume.equalsIgnoreCase("zhv9")
                                    || strCurrentVolume.equalsIgnoreCase("zhv10")
                                    || strCurrentVolume.equalsIgnoreCase("bbp1")
                                    || strCurrentVolume.equalsIgnoreCase("bbp2")
                                    || strCurrentVolume.equalsIgnoreCase("pcv1")
                                    || strCurrentVolume.equalsIgnoreCase("mm1")
                                    || strCurrentVolume.equalsIgnoreCase("jj1")
                            ) {

                                ((LinearLayout)findViewById(R.id.LifeContainer)).setVisibility(View.VISIBLE);
                                ((TextView)findViewById(R.id.Life)).setText("Life: " + dLife);
                            }else {

                                if (strCurrentVolume.equalsIgnoreCase("bhc")
                                ) {
                                    ((LinearLayout)findViewById(R.id.LifeContainer)).setVisibility(View.VISIBLE);
                                    ((TextView)findViewById(R.id.Life)).setText("Life: " + dLife);
                                } else {
                                    if (strCurrentVolume.equalsIgnoreCase("scv1")
                                    ) {
                                        ((LinearLayout)findViewById(R.id.LifeContainer)).setVisibility(View.VISIBLE);
                                        ((TextView)findViewById(R.id.Life)).setText("Life: " + dLife);
                                    } else {
                                        // Last test in the chain. No code after "dcv3" is handled.
                                        if (strCurrentVolume.equalsIgnoreCase("dcv1")
                                                || strCurrentVolume.equalsIgnoreCase("dcv2")
                                                || strCurrentVolume.equalsIgnoreCase("dcv3")
                                        ) {
                                            ((LinearLayout)findViewById(R.id.LifeContainer)).setVisibility(View.VISIBLE);
                                            ((TextView)findViewById(R.id.Life)).setText("Life: " + dLife);
                                            ((LinearLayout)findViewById(R.id.RageContainer)).setVisibility(View.VISIBLE);
                                            ((TextView)findViewById(R.id.Rage)).setText("Rage: " + dRage);

                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Click handler for the boost buttons. It stops on two gates in order: first spendable luck,
     * then profile luck. Only after both does it change the stat named by the button's tag.
     * Example: with iLuckAvailable 3, luck 100 and dLife 8, a Life tap gives dLife 9,
     * iLuckAvailable 2, luck 99, and enables Life_minus.
     */
    public void clickBooster(View v) {
        if (iLuckAvailable < 1) {
            String alertTitle = "You're out of spendable luck!";
            String alertMsg = "You're out of spendable luck for this round. Spendable luck is reset to 3 when you go back in the story (e.g. start over, go back a choice, or load a checkpoint).";
            String alertIcon = "crossed_out_small";
            SimpleAlertNotification(alertTitle, alertMsg, alertIcon);

            return;
        }
        // Reached only when spendable luck remains but the profile total is used up. The user is
        // offered the store instead of a boost.
        if (luck < 1) {

            //Out of luck. Go get more!
            int iconId = getResources().getIdentifier("get_luck", "drawable", getPackageName());
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("You're out of luck at the moment. You get more by unlocking achievements or going to the store.")
                    .setTitle("You're out of luck")
                    .setIcon(iconId)
                    .setCancelable(false)
                    .setPositiveButton("Get lucky",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                    // The store opens on top of this screen. When the user comes
                                    // back with nothing picked, onResume keeps the boosts made here.
                                    OpenStoreScreen();
                                }
                            }
                    )
                    .setNegativeButton("No thanks",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    dialog.cancel();
                                }
                            });

            // The dialog cannot be cancelled by touching outside it, so the user must choose one
            // of its two buttons.
            alert = builder.create();
            alert.show();
            return;
        }

        if (iLuckAvailable > 0) {

            // Each boost button must carry a String tag naming its stat. A tag naming no stat
            // changes nothing here, but the luck labels below are still refreshed.
            String statToIncrease = (String) v.getTag();
            if (statToIncrease.equalsIgnoreCase("Life")) {
                dLife = dLife + 1;
                ((TextView) findViewById(R.id.Life)).setText(statToIncrease + ": " + dLife);
                iLuckAvailable--;
                luck--;
                ((Button) findViewById(R.id.Life_minus)).setEnabled(true);
            } else if (statToIncrease.equalsIgnoreCase("Sanity")) {
                dSanity = dSanity + 1;
                ((TextView) findViewById(R.id.Sanity)).setText(statToIncrease + ": " + dSanity);
                iLuckAvailable--;
                luck--;
                ((Button) findViewById(R.id.Sanity_minus)).setEnabled(true);
            } else if (statToIncrease.equalsIgnoreCase("Manna")) {
                dManna = dManna + 1;
                ((TextView) findViewById(R.id.Manna)).setText(statToIncrease + ": " + dManna);
                // A Manna boost, like a Bullets boost, sets "update_section", which endActivity
                // keeps instead of "update_stats".
                result = "update_section";
                iLuckAvailable--;
                luck--;
                ((Button) findViewById(R.id.Manna_minus)).setEnabled(true);
            } else if (statToIncrease.equalsIgnoreCase("Infection")) {
                // Infection and Rage are lowered instead of raised, and never below 0. At 0 the
                // tap spends no luck.
                if (dInfection > 0) {
                    dInfection = dInfection - 1;
                    ((TextView) findViewById(R.id.Infection)).setText(statToIncrease + ": " + dInfection);
                    iLuckAvailable--;
                    luck--;
                    ((Button) findViewById(R.id.Infection_minus)).setEnabled(true);
                }
            } else if (statToIncrease.equalsIgnoreCase("Rage")) {
                if (dRage > 0) {
                    dRage = dRage - 1;
                    ((TextView) findViewById(R.id.Rage)).setText(statToIncrease + ": " + dRage);
                    iLuckAvailable--;
                    luck--;
                    ((Button) findViewById(R.id.Rage_minus)).setEnabled(true);
                }
            }else if (statToIncrease.equalsIgnoreCase("Bullets")) {
                dBullets = dBullets + 1;
                ((TextView) findViewById(R.id.Bullets)).setText("Ammo: " + dBullets);
                result = "update_section";
                iLuckAvailable--;
                luck--;
                ((Button) findViewById(R.id.Bullets_minus)).setEnabled(true);
            }

            ((TextView) findViewById(R.id.txtLuckAvailable)).setText(" " + iLuckAvailable);
            ((TextView) findViewById(R.id.txtTotalProfileLuck)).setText(" " + luck);
        }
    }

    /**
     * Undoes one step for the tagged stat, but never past the stored value, so only boosts made
     * since the last save can be undone. Example: with saved Life 8 and dLife 10, two taps give 9
     * and then 8. The second tap disables Life_minus, and a third tap finds 8 not greater than 8
     * and refunds nothing.
     */
    public void clickCancelBooster(View v) {
        SharedPreferences serviceSP = getSharedPreferences(PREFS_NAME, 0);

        String statToUndo = (String) v.getTag();
        boolean blnCanUndo = true;
        if (statToUndo.equalsIgnoreCase("Life")) {
            // The fallback values here (8 for Life, 10 for the rest) match those in
            // LoadAllStatsIntoMemory, so for a volume with no saved key the limit equals the
            // loaded value.
            if (dLife > serviceSP.getInt("savedLife" + strCurrentVolume, 8)) {
                dLife = dLife - 1;
                ((TextView) findViewById(R.id.Life)).setText(statToUndo + ": " + dLife);
                if (dLife == serviceSP.getInt("savedLife" + strCurrentVolume, 8)) {
                    ((Button) findViewById(R.id.Life_minus)).setEnabled(false);
                }
            } else {
                blnCanUndo = false;
            }
        } else if (statToUndo.equalsIgnoreCase("Sanity")) {
            if (dSanity > serviceSP.getInt("savedSanity" + strCurrentVolume, 10)) {
                dSanity = dSanity - 1;
                ((TextView) findViewById(R.id.Sanity)).setText(statToUndo + ": " + dSanity);
                if (dSanity == serviceSP.getInt("savedSanity" + strCurrentVolume, 10)) {
                    ((Button) findViewById(R.id.Sanity_minus)).setEnabled(false);
                }
            } else {
                blnCanUndo = false;
            }
        } else if (statToUndo.equalsIgnoreCase("Manna")) {
            if (dManna > serviceSP.getInt("savedManna" + strCurrentVolume, 10)) {
                dManna = dManna - 1;
                ((TextView) findViewById(R.id.Manna)).setText(statToUndo + ": " + dManna);
                // Once Manna is back at its saved value, "update_stats" replaces the "update_section"
                // its boost had set.
                if (dManna == serviceSP.getInt("savedManna" + strCurrentVolume, 10)) {
                    ((Button) findViewById(R.id.Manna_minus)).setEnabled(false);
                    result = "update_stats";
                }
            } else {
                blnCanUndo = false;
            }
        } else if (statToUndo.equalsIgnoreCase("Bullets")) {
            if (dBullets > serviceSP.getInt("savedBullets" + strCurrentVolume, 10)) {
                dBullets = dBullets - 1;
                ((TextView) findViewById(R.id.Bullets)).setText(statToUndo + ": " + dBullets);
                if (dBullets == serviceSP.getInt("savedBullets" + strCurrentVolume, 10)) {
                    ((Button) findViewById(R.id.Bullets_minus)).setEnabled(false);
                    result = "update_stats";
                }
            } else {
                blnCanUndo = false;
            }
        } else if (statToUndo.equalsIgnoreCase("Infection")) {
            // Infection and Rage were lowered by a boost, so undoing one raises them back up to
            // the saved value.
            if (dInfection < serviceSP.getInt("savedInfection" + strCurrentVolume, 10)) {
                dInfection = dInfection + 1;
                ((TextView) findViewById(R.id.Infection)).setText(statToUndo + ": " + dInfection);
                if (dInfection == serviceSP.getInt("savedInfection" + strCurrentVolume, 10)) {
                    ((Button) findViewById(R.id.Infection_minus)).setEnabled(false);
                }
            } else {
                blnCanUndo = false;
            }
        } else if (statToUndo.equalsIgnoreCase("Rage")) {
            if (dRage < serviceSP.getInt("savedRage" + strCurrentVolume, 10)) {
                dRage = dRage + 1;
                ((TextView) findViewById(R.id.Rage)).setText(statToUndo + ": " + dRage);
                if (dRage == serviceSP.getInt("savedRage" + strCurrentVolume, 10)) {
                    ((Button) findViewById(R.id.Rage_minus)).setEnabled(false);
                }
            } else {
                blnCanUndo = false;
            }
        }
        if (!blnCanUndo) {
            return;
        }
        if (blnCanUndo) {
            // One point goes back to each counter, the reverse of the two decrements in
            // clickBooster.
            iLuckAvailable++;
            luck++;
        }
        ((TextView) findViewById(R.id.txtLuckAvailable)).setText(" " + iLuckAvailable);
        ((TextView) findViewById(R.id.txtTotalProfileLuck)).setText(" " + luck);

        // LockButtons is never called, so this only re-enables the stat labels
        // when spendable luck is left.
        if (iLuckAvailable > 0) {
            UnlockButtons();
        }
    }

    /**
     * Disables the Life, Manna, Sanity, Bullets and Infection labels; the Rage row is not
     * included.
     */
    public void LockButtons() {
        ((TextView) findViewById(R.id.Life)).setEnabled(false);
        ((TextView) findViewById(R.id.Manna)).setEnabled(false);
        ((TextView) findViewById(R.id.Sanity)).setEnabled(false);
        ((TextView) findViewById(R.id.Bullets)).setEnabled(false);
        ((TextView) findViewById(R.id.Infection)).setEnabled(false);
    }

    /**
     * Enables the same five labels that LockButtons disables.
     */
    public void UnlockButtons() {
        ((TextView) findViewById(R.id.Life)).setEnabled(true);
        ((TextView) findViewById(R.id.Manna)).setEnabled(true);
        ((TextView) findViewById(R.id.Sanity)).setEnabled(true);
        ((TextView) findViewById(R.id.Bullets)).setEnabled(true);
        ((TextView) findViewById(R.id.Infection)).setEnabled(true);
    }

    /**
     * Confirms the boosts. "update_section" is kept, and "cancel" or "update_stats" becomes
     * "update_stats". The response is written before SaveStats, and both use apply, which writes
     * in the background, before the screen closes.
     */
    public void endActivity(View v) {

        SharedPreferences serviceSP = getSharedPreferences(PREFS_NAME, 0);

        if (!(result.equalsIgnoreCase("update_section"))) {
            result = "update_stats";
        }
        serviceSP.edit().putString("onResumeResponse", result).apply();
        SaveStats();
        finish();
    }

    /**
     * Closes without SaveStats, so boosts and spent luck held only in fields are lost.
     * "onResumeResponse" keeps the value last written by onCreate or onResume.
     */
    public void cancelActivity(View v) {
        finish();
    }

    /**
     * Version with a View parameter, so a layout button can call it directly.
     */
    public void OpenStoreScreen(View view) {
        OpenStoreScreen();
    }
    public void OpenStoreScreen() {
        // Starts the store on top of this screen, which stays on the back stack. This screen's
        // onResume therefore runs when the user comes back.
        Intent in = new Intent(BoosterScreen.this, StoreScreen.class);
        startActivity(in);
    }

    public void SimpleAlertNotification(String alertTitle, String alertMsg, String alertIcon) {
        // Finds the drawable by its resource name. getIdentifier returns 0 when no resource of
        // that name exists.
        int iconId = getResources().getIdentifier(alertIcon, "drawable", getPackageName());
        // A non-cancelable dialog with a single OK button. An AlertDialog button closes the dialog
        // by itself, so the empty listener is enough.
        new AlertDialog.Builder(this)
                .setTitle(alertTitle)
                .setMessage(alertMsg)
                .setIcon(iconId)
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                //Do nothing
                            }
                        }
                )
                .show();
    }




    /*Shared Prefs*/
    void EditLuck(int dAmount, boolean blnAdd) {
        // Adds or subtracts dAmount on the stored "luck" key itself, using a default of 0 where
        // other readers use 100. It updates the total label but not the luck field, so a later
        // SaveStats writes the field's value over this change.
        SharedPreferences serviceSP = getSharedPreferences(PREFS_NAME, 0);
        int tempLuck = serviceSP.getInt("luck", 0);
        if (blnAdd) {
            tempLuck = tempLuck + dAmount;
        } else {
            tempLuck = tempLuck - dAmount;
        }
        ((TextView)findViewById(R.id.txtTotalProfileLuck)).setText(" " + tempLuck);
        serviceSP.edit().putInt("luck", tempLuck).apply();
    }


    /**
     * Loads the volume code, its spendable luck and all fifteen stats from preferences into
     * fields, replacing any unsaved boosts held in memory. Missing keys give 8 for Life and 10 for
     * every other stat.
     */
    private void LoadAllStatsIntoMemory() {

        SharedPreferences serviceSP = getSharedPreferences(PREFS_NAME, 0);
        // The per-volume spendable luck key is built from strCurrentVolume, so the volume is loaded first.
        strCurrentVolume = serviceSP.getString("currentVolume", "wcv1");
        iLuckAvailable = serviceSP.getInt("iLuckAvailable" + strCurrentVolume, iLuckAvailableDefalult);

        // Each stat key is its name plus the volume code, for example "savedLife" + "zhv3" gives
        // "savedLifezhv3".
        dLife = serviceSP.getInt("savedLife" + strCurrentVolume, 8);
        dSanity = serviceSP.getInt("savedSanity" + strCurrentVolume, 10);
        dManna = serviceSP.getInt("savedManna" + strCurrentVolume, 10);
        dMorale = serviceSP.getInt("savedMorale" + strCurrentVolume, 10);
        dGold = serviceSP.getInt("savedGold" + strCurrentVolume, 10);
        dInfection = serviceSP.getInt("savedInfection" + strCurrentVolume, 10);
        dPopularity = serviceSP.getInt("savedPopularity" + strCurrentVolume, 10);
        dBullets = serviceSP.getInt("savedBullets" + strCurrentVolume, 10);
        dHumanity = serviceSP.getInt("savedHumanity" + strCurrentVolume, 10);
        dMoxie = serviceSP.getInt("savedMoxie" + strCurrentVolume, 10);
        dCool = serviceSP.getInt("savedCool" + strCurrentVolume, 10);
        dMoney = serviceSP.getInt("savedMoney" + strCurrentVolume, 10);
        dRage = serviceSP.getInt("savedRage" + strCurrentVolume, 10);
        dFuel = serviceSP.getInt("savedFuel" + strCurrentVolume, 10);
        dHeroism = serviceSP.getInt("savedHeroism" + strCurrentVolume, 10);


    }

    /**
     * Writes all fifteen stats, the spendable luck for this volume and the profile-wide luck from
     * the fields. The same editor is reused, and each apply writes the edits made so far, so the
     * last call includes all seventeen values.
     */
    private void SaveStats() {

        SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, 0).edit();
        editor.putInt("savedLife" + strCurrentVolume, dLife).apply();
        editor.putInt("savedSanity" + strCurrentVolume, dSanity).apply();
        editor.putInt("savedManna" + strCurrentVolume, dManna).apply();
        editor.putInt("savedMorale" + strCurrentVolume, dMorale).apply();
        editor.putInt("savedGold" + strCurrentVolume, dGold).apply();
        editor.putInt("savedInfection" + strCurrentVolume, dInfection).apply();
        editor.putInt("savedPopularity" + strCurrentVolume, dPopularity).apply();
        editor.putInt("savedBullets" + strCurrentVolume, dBullets).apply();
        editor.putInt("savedHumanity" + strCurrentVolume, dHumanity).apply();
        editor.putInt("savedMoxie" + strCurrentVolume, dMoxie).apply();
        editor.putInt("savedCool" + strCurrentVolume, dCool).apply();
        editor.putInt("savedMoney" + strCurrentVolume, dMoney).apply();
        editor.putInt("savedRage" + strCurrentVolume, dRage).apply();
        editor.putInt("savedFuel" + strCurrentVolume, dFuel).apply();
        editor.putInt("savedHeroism" + strCurrentVolume, dHeroism).apply();
        // Storing the lowered spendable luck per volume keeps the limit across later visits to
        // this screen. onResume also compares against this value to detect boosts that have not
        // been saved.
        editor.putInt("iLuckAvailable" + strCurrentVolume, iLuckAvailable).apply();
        // "luck" has no volume suffix, so every volume shares one profile total.
        editor.putInt("luck", luck).apply();
    }



}
