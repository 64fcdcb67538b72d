/*
 * Handles the reader's menu actions for a multi-volume story: it maps short volume codes to
 * display titles, turns button taps into a click sound plus an ACTION_VIEW intent for outside
 * links, and restarts, advances or restores play. Most paths meet in startOver, which reads
 * strCurrentVolume and its argument to choose between three outcomes: moving to a following
 * volume, reloading saved stats and resuming at strBookmark, or copying the volume's dStarting
 * fields into the live stat fields and rendering intro. The settings store, the current volume
 * code and the stat fields are shared state, so settings and strCurrentVolume must be assigned
 * before startOver or the credits link runs.
 */
package selraNo.toucher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Holds one reading session's state in plain fields: the active volume code, the section bookmark
 * and a set of stat counters. Button handlers here take a View parameter so they can be wired to
 * taps, and all persistence goes through the settings preferences.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Section id handed to saveGame and RenderSection when startOver restores a checkpoint or last
     * choice; it starts at intro, the same id a fresh restart renders.
     */
    String strBookmark = "intro";
    /**
     * Volume code such as wcv1 or zhv10, compared case-insensitively everywhere; it starts null,
     * so every method that calls equalsIgnoreCase on it or appends it to a key needs it assigned
     * first.
     */
    String strCurrentVolume;
    /**
     * Preference store written by startOver for currentVolume and for the per-volume luck counter,
     * so it must be set before any branch that reaches those writes.
     */
    SharedPreferences settings;

    /**
     * Live stat counters shared across volumes. Each volume uses only a subset, and startOver
     * resets only that subset, so a stat a volume does not list keeps whatever value it held
     * before; for example, starting wcv3 sets life, manna and morale but leaves dGold unchanged.
     */
    int dLife;
    int dManna;
    int dGold;
    int dMorale;
    int dInfection;
    int dPopularity;
    int dCool;
    int dHumanity;
    int dBullets;
    int dFuel;
    int dSanity;
    int dRatings;
    int dRage;
    int dMoney;
    int dHeroism;
    int dMoxie;
    int dPower;

    /**
     * Starting manna per volume, matched by the upper-case volume code in the field name: starting
     * wcv1 sets dManna to 14, wcv6 to 29. The starting values declared after these have no
     * initializer here, so they hold Java's default of zero until something assigns them.
     */
    int dStartingManna_WCV1 = 14;
    int dStartingManna_WCV2 = 16;
    int dStartingManna_WCV3 = 16;
    int dStartingManna_WCV4 = 19;
    int dStartingManna_WCV5 = 21;
    int dStartingManna_WCV6 = 29;
    int dStartingManna_WSV1, dStartingManna_WSV2, dStartingManna_WSV3, dStartingManna_WSV4, dStartingManna_WSV5, dStartingManna_WSV6;
    /**
     * Names follow dStarting, then the stat, then the volume code in upper case; startOver picks
     * the set whose suffix matches strCurrentVolume, so adding a volume means adding its fields
     * here and a matching branch there.
     */
    int dStartingLife_WCV1, dStartingLife_WCV2, dStartingLife_WCV3, dStartingLife_WCV4, dStartingLife_WCV5, dStartingLife_WCV6, dStartingLife_RCV1, dStartingLife_RCV2, dStartingLife_RCV3, dStartingLife_ZHV4, dStartingLife_ZHV5, dStartingLife_ZHV6, dStartingLife_ZHV7, dStartingLife_ZHV8, dStartingLife_ZHV9, dStartingLife_ZHV10, dStartingLife_DCV1, dStartingLife_DCV2, dStartingLife_DCV3, dStartingLife_DCV4, dStartingLife_SCV1, dStartingLife_BBP1, dStartingLife_BBP2, dStartingLife_WSV1, dStartingLife_WSV2, dStartingLife_WSV3, dStartingLife_WSV4, dStartingLife_WSV5, dStartingLife_BHC, dStartingLife_PCV1, dStartingLife_MM1, dStartingLife_JJ1;
    int dStartingGold_WCV1, dStartingGold_WCV2, dStartingGold_PCV1, dStartingGold_RCV1, dStartingGold_RCV2, dStartingGold_RCV3;
    int dStartingMorale_WCV1, dStartingMorale_WCV2, dStartingMorale_WCV3, dStartingMorale_WCV4, dStartingMorale_WCV5, dStartingMorale_WCV6, dStartingMorale_RCV1, dStartingMorale_RCV2, dStartingMorale_RCV3;
    int dStartingBullets_ZHV1, dStartingBullets_ZHV2;
    int dStartingInfection_ZHV1, dStartingInfection_ZHV2, dStartingInfection_ZHV3, dStartingInfection_ZHV4, dStartingInfection_ZHV5, dStartingInfection_ZHV6, dStartingInfection_ZHV7, dStartingInfection_ZHV8;
    int dStartingPopularity_ZHV1;
    int dStartingCool_ZHV2, dStartingCool_ZHV3, dStartingCool_ZHV4, dStartingCool_ZHV5, dStartingCool_ZHV6, dStartingCool_ZHV7, dStartingCool_ZHV8, dStartingCool_ZHV9, dStartingCool_ZHV10, dStartingCool_DCV1, dStartingCool_DCV2, dStartingCool_DCV3, dStartingCool_DCV4, dStartingCool_BBP1, dStartingCool_BBP2, dStartingCool_WSV1, dStartingCool_WSV2, dStartingCool_WSV3, dStartingCool_WSV4, dStartingCool_WSV5, dStartingCool_WSV6, dStartingCool_BHC, dStartingCool_MM1, dStartingCool_JJ1;
    int dStartingHumanity_ZHV1, dStartingHumanity_ZHV2, dStartingHumanity_ZHV3, dStartingHumanity_ZHV4, dStartingHumanity_ZHV5, dStartingHumanity_ZHV6, dStartingHumanity_ZHV7, dStartingHumanity_ZHV8, dStartingHumanity_ZHV9, dStartingHumanity_ZHV10;
    int dStartingRatings_MM1;
    int dStartingRage_DCV1, dStartingRage_DCV2, dStartingRage_DCV3, dStartingRage_DCV4;
    int dStartingMoney_DCV1, dStartingMoney_DCV2, dStartingMoney_DCV3, dStartingMoney_DCV4, dStartingMoney_SCV1;

    /**
     * Maps a volume code to its display title through a case-insensitive chain, so WCV1 and wcv1
     * give the same result. A null argument throws NullPointerException at the first comparison,
     * because equalsIgnoreCase is called on the argument itself.
     */
    public String ReturnTitleLookup(String strParamAsset){
        if(strParamAsset.equalsIgnoreCase("wcv1")){
            return"Wizard's Choice 1";
        }else if(strParamAsset.equalsIgnoreCase("wcv2")){
            return"Wizard's Choice 2";
        }else if(strParamAsset.equalsIgnoreCase("wcv3")){
            return"Wizard's Choice 3";
        }else if(strParamAsset.equalsIgnoreCase("wcv4")){
            return"Wizard's Choice 4";
        }else if(strParamAsset.equalsIgnoreCase("wcv5")){
            return"Wizard's Choice 5";
        }else if(strParamAsset.equalsIgnoreCase("wcv6")){
            return"Wizard's Choice 6";
        }else if(strParamAsset.equalsIgnoreCase("rcv1")){
            return"Rogue's Choice 1";
        }else if(strParamAsset.equalsIgnoreCase("rcv2")){
            return"Rogue's Choice 2";
        }else if(strParamAsset.equalsIgnoreCase("rcv3")){
            return"Rogue's Choice 3";
        }else if(strParamAsset.equalsIgnoreCase("zhv1")){
            return"Zombie High 1";
        }else if(strParamAsset.equalsIgnoreCase("zhv2")){
            return"Zombie High 2";
        }else if(strParamAsset.equalsIgnoreCase("zhv3")){
            return"Zombie High 3";
        }else if(strParamAsset.equalsIgnoreCase("zhv4")){
            return"Zombie High 4";
        }else if(strParamAsset.equalsIgnoreCase("zhv5")){
            return"Zombie High 5";
        }else if(strParamAsset.equalsIgnoreCase("zhv6")){
            return"Zombie High 6";
        }else if(strParamAsset.equalsIgnoreCase("zhv7")){
            return"Zombie High 7";
        }else if(strParamAsset.equalsIgnoreCase("zhv8")){
            return"Zombie High 8";
        }else if(strParamAsset.equalsIgnoreCase("zhv9")){
            return"Zombie High 9";
        }else if(strParamAsset.equalsIgnoreCase("zhv10")){
            return"Zombie High 10";
        }else if(strParamAsset.equalsIgnoreCase("bbp1")){
            return"Bionic Bikini 1";
        }else if(strParamAsset.equalsIgnoreCase("bbp2")){
            return"Bionic Bikini 2";
        }else if(strParamAsset.equalsIgnoreCase("bhc")){
            return"Deep Space Huntress";
        }else if(strParamAsset.equalsIgnoreCase("dcv1")){
            return"Detective's Choice 1";
        }else if(strParamAsset.equalsIgnoreCase("dcv2")){
            return"Detective's Choice 2";
        }else if(strParamAsset.equalsIgnoreCase("dcv3")){
            return"Detective's Choice 3";
        }else if(strParamAsset.equalsIgnoreCase("dcv4")){
            return"Detective's Choice 4";
        }else if(strParamAsset.equalsIgnoreCase("pcv1")){
            return"Pirates Never Die 1";
        }else if(strParamAsset.equalsIgnoreCase("scv1")){
            return"Superhero's Choice 1";
        }else if(strParamAsset.equalsIgnoreCase("wsv1")){
            return"Witch Saga 1";
        }else if(strParamAsset.equalsIgnoreCase("wsv2")){
            return"Witch Saga 2";
        }else if(strParamAsset.equalsIgnoreCase("wsv3")){
            return"Witch Saga 3";
        }else if(strParamAsset.equalsIgnoreCase("wsv4")){
            return"Witch Saga 4";
        }else if(strParamAsset.equalsIgnoreCase("wsv5")){
            return"Witch Saga 5";
        }else if(strParamAsset.equalsIgnoreCase("wsv6")){
            return"Witch Saga 6";
        }else if(strParamAsset.equalsIgnoreCase("mm1")){
            return"Monster Myths 1: Bigfoot";
        }else if(strParamAsset.equalsIgnoreCase("jj1")){
            return"Ghost Hunter: JJ Jones";
        }else {
            return"Undefined book";
        }
    }

    /**
     * Passing nextChapter makes startOver skip the interstitial and take its volume-chaining
     * branch instead of resetting the current volume.
     */
    public void playNextVolumeFromButton(View view) {
        StartSoundEffect("button");
        startOver("nextChapter");
    }

    /**
     * Opens the store listing for this app through a market URI built from the package name, then
     * calls SetRatingShown. If no activity can handle the intent, startActivity throws
     * ActivityNotFoundException and SetRatingShown is not reached.
     */
    public void rateGameFromButton(View view) {
        StartSoundEffect("button");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.getPackageName())));
        SetRatingShown();
    }

    /**
     * Goes through OpenStartOverScreen rather than calling startOver directly.
     */
    public void startOverFromButton(View view) {
        StartSoundEffect("button");
        OpenStartOverScreen();
    }

    /**
     * The credits address ends in the current volume code, for example credits-wcv3 while wcv3 is
     * open; if strCurrentVolume is still null, string concatenation yields credits-null.
     */
    public void showCreditsButton(View view) {
        StartSoundEffect("button");
        openHyperlink("http://publisher.example/credits-" + strCurrentVolume);
    }

    public void openStarshipGrifters(View view) {
        StartSoundEffect("button");
        openHyperlink("http://www.amazon.com/Starship-Grifters-Rex-Nihilo-Adventure-ebook/dp/B00I5X8OYS");
    }
    //These are the links to other game books in the app

    public void openLibrary(View view){
        // A market URI is opened by the device's store app rather than a browser when one is
        // installed.
        openHyperlink("market://details?id=com.example.gamelibrary");
    }
    /**
     * Each link handler follows the same pattern: play the button sound, then pass a fixed address
     * to openHyperlink.
     */
    public void openJohnZakour(View view) {
        StartSoundEffect("button");
        openHyperlink("http://author-blog.example/the-raven-haired-rogue/");
    }

    public void openWilliamMiller(View view) {
        StartSoundEffect("button");
        openHyperlink("https://www.amazon.com/Noble-Man-Jake-Thriller-book-ebook/dp/B0153GXJB2");
    }

    public void openTwitterButton(View view) {
        StartSoundEffect("button");
        openHyperlink("https://twitter.com/example_publisher");
    }

    public void openFacebookButton(View view) {
        StartSoundEffect("button");
        openHyperlink("http://facebook.com/example_publisher");
    }

    /**
     * Hands off to SubscribeMail instead of opening a fixed address.
     */
    public void openSubscriptionButton(View view) {
        StartSoundEffect("button");
        SubscribeMail();
    }

    /**
     * Shared launcher for every outside link: wrapping the address in an ACTION_VIEW intent lets
     * the system pick the app by URI scheme (http, https or market). startActivity throws
     * ActivityNotFoundException when nothing installed can open that scheme.
     */
    public void openHyperlink(String strUrl) {
        StartSoundEffect("button");
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl)));
    }


    /**
     * Asks before restarting. Yes calls startOver with start_over_current_volume, a value that
     * matches none of startOver's special cases, so it always reaches the stat reset and restarts
     * at intro; No has no listener, so the dialog simply closes.
     */
    public void startOverConfirm() {
        new AlertDialog.Builder(this)
                .setTitle("Confirm start over?")
                .setMessage("Are you sure you want to start this volume over?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        startOver("start_over_current_volume");
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Restart routine whose mode comes from the argument: nextChapter chains to a following
     * volume, loadCheckPoint and LastChoice restore saved stats and resume at strBookmark, and any
     * other value resets the current volume. The argument must not be null, since equalsIgnoreCase
     * is called on it.
     */
    public void startOver(String strParamNextSection) {
        // The interstitial is shown for every mode except nextChapter, and only when showAdMobAds
        // is true and destroy_ads is false; the && chain stops at the first false flag, so the
        // string test runs only when both flags allow ads.
        if (showAdMobAds && !destroy_ads && !strParamNextSection.equalsIgnoreCase("nextChapter")) {
            //display Admob interstitials on startover.

            displayInterstitial();
        }

        // For wcv1 through wcv5, the next code goes to CheckVolumePurchase and this method stops.
        // For rcv1 and rcv2, the next code is stored and StartGame runs without a purchase check.
        // Any other volume, such as wcv6 or rcv3, matches no branch and falls through to the stat
        // reset below, which restarts the current volume.
        if (strParamNextSection.equalsIgnoreCase("nextChapter")) {
            if (strCurrentVolume.equalsIgnoreCase("wcv1")) {
                CheckVolumePurchase("wcv2");

                return;
            } else if (strCurrentVolume.equalsIgnoreCase("wcv2")) {
                CheckVolumePurchase("wcv3");

                return;
            } else if (strCurrentVolume.equalsIgnoreCase("wcv3")) {
                CheckVolumePurchase("wcv4");

                return;
            } else if (strCurrentVolume.equalsIgnoreCase("wcv4")) {
                CheckVolumePurchase("wcv5");

                return;
            } else if (strCurrentVolume.equalsIgnoreCase("wcv5")) {
                CheckVolumePurchase("wcv6");

                return;

            } else if (strCurrentVolume.equalsIgnoreCase("rcv1")) {
                // The new code is written under currentVolume before StartGame runs; apply()
                // queues the write without blocking the UI thread.
                strCurrentVolume = "rcv2";
                settings.edit().putString("currentVolume", strCurrentVolume).apply();
                StartGame();
                return;
            } else if (strCurrentVolume.equalsIgnoreCase("rcv2")) {
                strCurrentVolume = "rcv3";
                settings.edit().putString("currentVolume", strCurrentVolume).apply();
                StartGame();
                return;
            }
        } //nextChapter
        else if (strParamNextSection.equalsIgnoreCase("loadCheckPoint")) {
            // saveGame runs once before the CP stats are loaded and once after, and RenderSection
            // then opens whatever strBookmark holds at that point.
            saveGame(strBookmark, "");
            LoadAllStatsIntoMemory("CP");
            saveGame(strBookmark, "");
            openReading();
            // A failed render is caught so the player gets a warning to start over from the menu
            // instead of a crash, and the luck reset below still runs.
            try {
                RenderSection(strBookmark);
            } catch (Exception ex) {
                SimpleAlertNotification("Error loading checkpoint", "Sorry, there was an issue loading this checkpoint. Please start over from the main menu (tap screen for menu).", "warning");
            }
            // Every path that resumes or restarts play resets the luck count to 3 under a key
            // joined from iLuckAvailable and the volume code, for example iLuckAvailablewcv2 for
            // wcv2, so each volume keeps its own count.
            settings.edit().putInt("iLuckAvailable" + strCurrentVolume, 3).apply();
            return;
        } else if (strParamNextSection.equalsIgnoreCase("LastChoice")) {
            // Unlike the checkpoint path, there is no save before loading the LastChoice stats,
            // and a render failure is only logged with the section and mode, with no alert shown.
            LoadAllStatsIntoMemory("LastChoice");
            saveGame(strBookmark, "");
            openReading();
            try {
                RenderSection(strBookmark);
            } catch (Exception ex) {
                Log.e("Section:", strBookmark);
                Log.e("strType:", "LastChoice");
            }
            settings.edit().putInt("iLuckAvailable" + strCurrentVolume, 3).apply();
            return;
        }//LastChoice

        // Reset the stats to the starting values of the current volume
        if (strCurrentVolume.equalsIgnoreCase("wcv1")) {
            dLife = dStartingLife_WCV1;
            dManna = dStartingManna_WCV1;
            dGold = dStartingGold_WCV1;
            dMorale = dStartingMorale_WCV1;
        } else if (strCurrentVolume.equalsIgnoreCase("wcv2")) {
            dLife = dStartingLife_WCV2;
            dManna = dStartingManna_WCV2;
            dGold = dStartingGold_WCV2;
            dMorale = dStartingMorale_WCV2;
        } else if (strCurrentVolume.equalsIgnoreCase("wcv3")) {
            dLife = dStartingLife_WCV3;
            dManna = dStartingManna_WCV3;
            dMorale = dStartingMorale_WCV3;
        } else if (strCurrentVolume.equalsIgnoreCase("wcv4")) {
            dLife = dStartingLife_WCV4;
            dManna = dStartingManna_WCV4;
            dMorale = dStartingMorale_WCV4;
        } else if (strCurrentVolume.equalsIgnoreCase("wcv5")) {
            dLife = dStartingLife_WCV5;
            dManna = dStartingManna_WCV5;
            dMorale = dStartingMorale_WCV5;
        } else if (strCurrentVolume.equalsIgnoreCase("wcv6")) {
            dLife = dStartingLife_WCV6;
            dManna = dStartingManna_WCV6;
            dMorale = dStartingMorale_WCV6;
        } else if (strCurrentVolume.equalsIgnoreCase("rcv1")) {
            dLife = dStartingLife_RCV1;
            dGold = dStartingGold_RCV1;
            dMorale = dStartingMorale_RCV1;
        } else if (strCurrentVolume.equalsIgnoreCase("rcv2")) {
            dLife = dStartingLife_RCV2;
            dGold = dStartingGold_RCV2;
            dMorale = dStartingMorale_RCV2;
        } else if (strCurrentVolume.equalsIgnoreCase("rcv3")) {
            dLife = dStartingLife_RCV3;
            dGold = dStartingGold_RCV3;
            dMorale = dStartingMorale_RCV3;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv1")) {
            dInfection = dStartingInfection_ZHV1;
            dPopularity = dStartingPopularity_ZHV1;
            dHumanity = dStartingHumanity_ZHV1;
            dBullets = dStartingBullets_ZHV1;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv2")) {
            dInfection = dStartingInfection_ZHV2;
            dCool = dStartingCool_ZHV2;
            dHumanity = dStartingHumanity_ZHV2;
            dBullets = dStartingBullets_ZHV2;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv3")) {
            dInfection = dStartingInfection_ZHV3;
            dCool = dStartingCool_ZHV3;
            dHumanity = dStartingHumanity_ZHV3;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv4")) {
            dLife = dStartingLife_ZHV4;
            dInfection = dStartingInfection_ZHV4;
            dCool = dStartingCool_ZHV4;
            dHumanity = dStartingHumanity_ZHV4;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv5")) {
            dLife = dStartingLife_ZHV5;
            dInfection = dStartingInfection_ZHV5;
            dCool = dStartingCool_ZHV5;
            dHumanity = dStartingHumanity_ZHV5;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv6")) {
            dLife = dStartingLife_ZHV6;
            dInfection = dStartingInfection_ZHV6;
            dCool = dStartingCool_ZHV6;
            dHumanity = dStartingHumanity_ZHV6;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv7")) {
            dLife = dStartingLife_ZHV7;
            dInfection = dStartingInfection_ZHV7;
            dCool = dStartingCool_ZHV7;
            dHumanity = dStartingHumanity_ZHV7;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv8")) {
            dLife = dStartingLife_ZHV8;
            dInfection = dStartingInfection_ZHV8;
            dCool = dStartingCool_ZHV8;
            dHumanity = dStartingHumanity_ZHV8;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv9")) {
            dLife = dStartingLife_ZHV9;
            dCool = dStartingCool_ZHV9;
            dHumanity = dStartingHumanity_ZHV9;
        } else if (strCurrentVolume.equalsIgnoreCase("zhv10")) {
            dLife = dStartingLife_ZHV10;
            dCool = dStartingCool_ZHV10;
            dHumanity = dStartingHumanity_ZHV10;
        } else if (strCurrentVolume.equalsIgnoreCase("dcv1")) {
            dLife = dStartingLife_DCV1;
            dCool = dStartingCool_DCV1;
            dRage = dStartingRage_DCV1;
            dMoney = dStartingMoney_DCV1;
        } else if (strCurrentVolume.equalsIgnoreCase("dcv2")) {
            dLife = dStartingLife_DCV2;
            dCool = dStartingCool_DCV2;
            dRage = dStartingRage_DCV2;
            dMoney = dStartingMoney_DCV2;
        } else if (strCurrentVolume.equalsIgnoreCase("dcv3")) {
            dLife = dStartingLife_DCV3;
            dCool = dStartingCool_DCV3;
            dRage = dStartingRage_DCV3;
            dMoney = dStartingMoney_DCV3;
        } else if (strCurrentVolume.equalsIgnoreCase("dcv4")) {
            dLife = dStartingLife_DCV4;
            dCool = dStartingCool_DCV4;
            dRage = dStartingRage_DCV4;
            dMoney = dStartingMoney_DCV4;
        } else if (strCurrentVolume.equalsIgnoreCase("scv1")) {
            dLife = dStartingLife_SCV1;
            dHeroism = dStartingHeroism_SCV1;
            dFuel = dStartingFuel_SCV1;
            dSpecial1 = dStartingSpecial1_SCV1;
            dMoney = dStartingMoney_SCV1;
        } else if (strCurrentVolume.equalsIgnoreCase("bbp1")) {
            dLife = dStartingLife_BBP1;
            dCool = dStartingCool_BBP1;
        } else if (strCurrentVolume.equalsIgnoreCase("bbp2")) {
            dLife = dStartingLife_BBP2;
            dCool = dStartingCool_BBP2;
        } else if (strCurrentVolume.equalsIgnoreCase("wsv1")) {
            dLife = dStartingLife_WSV1;
            dCool = dStartingCool_WSV1;
            dSanity = dStartingSanity_WSV1;
            dManna = dStartingManna_WSV1;
        } else if (strCurrentVolume.equalsIgnoreCase("wsv2")) {
            dLife = dStartingLife_WSV2;
            dCool = dStartingCool_WSV2;
            dManna = dStartingManna_WSV2;
        } else if (strCurrentVolume.equalsIgnoreCase("wsv3")) {
            dLife = dStartingLife_WSV3;
            dCool = dStartingCool_WSV3;
            dManna = dStartingManna_WSV3;
        } else if (strCurrentVolume.equalsIgnoreCase("wsv4")) {
            dLife = dStartingLife_WSV4;
            dCool = dStartingCool_WSV4;
            dManna = dStartingManna_WSV4;
        } else if (strCurrentVolume.equalsIgnoreCase("wsv5")) {
            dLife = dStartingLife_WSV5;
            dCool = dStartingCool_WSV5;
            dSanity = dStartingSanity_WSV5;
            dManna = dStartingManna_WSV5;
        } else if (strCurrentVolume.equalsIgnoreCase("wsv6")) {
            // No life value is set for wsv6, so dLife carries over from whatever it held before.
            dCool = dStartingCool_WSV6;
            dSanity = dStartingSanity_WSV6;
            dManna = dStartingManna_WSV6;
        } else if (strCurrentVolume.equalsIgnoreCase("mm1")) {
            dLife = dStartingLife_MM1;
            dCool = dStartingCool_MM1;
            dRatings = dStartingRatings_MM1;
        } else if (strCurrentVolume.equalsIgnoreCase("jj1")) {
            dLife = dStartingLife_JJ1;
            dCool = dStartingCool_JJ1;
            dPower = dStartingPower_JJ1;
        } else if (strCurrentVolume.equalsIgnoreCase("bhc")) {
            dLife = dStartingLife_BHC;
            dCool = dStartingCool_BHC;
            dFuel = dStartingFuel_BHC;
            dMoney = dStartingMoney_BHC;
        } else if (strCurrentVolume.equalsIgnoreCase("pcv1")) {
            dLife = dStartingLife_PCV1;
            dMoxie = dStartingMoxie_PCV1;
            dGold = dStartingGold_PCV1;
        }
        // A fresh restart saves intro as the bookmark before rendering, so the previous position
        // in this volume is overwritten once this runs.
        saveGame("intro", "");

        openReading();
        RenderSection("intro");
        settings.edit().putInt("iLuckAvailable" + strCurrentVolume, 3).apply();
    }

}
