/*
 * Holds a table of starting stat values for each game volume and builds the views that show story
 * content on screen. ReturnStartingStatValue reads strCurrentVolume to pick one stat field, so
 * that code must be set before any lookup. Image display runs through ReturnScaledImage, which
 * turns a file name into a drawable, and then CreateScaledImage, which sizes it to the screen
 * width. WriteText adds HTML-formatted paragraphs to a given layout and clears the shared
 * currentText afterwards. PromptRewardedVideos opens a dialog that either starts the coin videos
 * through OpenVideoReward or turns off later reminders in settings.
 */
package selraNo.toucher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The activity is declared as a rewarded-video ad listener, so its own instance can be handed to
 * the ad API to receive video callbacks. PromptRewardedVideos is the user-facing way into those
 * videos.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {


    /**
     * Volume code that picks which set of starting-stat fields ReturnStartingStatValue reads.
     * Nothing here assigns it. While it is null, no branch matches and every lookup returns 0. The
     * branches test lower-case codes such as "wcv1" or "zhv10", and this value is not lowercased
     * before those tests.
     */
    String strCurrentVolume;


    /**
     * Starting life for each volume, one int field per code. Each field is named with the
     * upper-case form of the code that selects it, so dStartingLife_WCV1 answers "wcv1". Like
     * every field here without an initializer, each one is 0 until it is assigned.
     */
    int dStartingLife_WCV1;
    int dStartingLife_WCV2;
    int dStartingLife_WCV3;
    int dStartingLife_WCV4;
    int dStartingLife_WCV5;
    int dStartingLife_WCV6;

    /**
     * The rcv volumes have life, gold and morale fields, and each of those three lookups has a
     * branch for them.
     */
    int dStartingLife_RCV1;
    int dStartingLife_RCV2;
    int dStartingLife_RCV3;

    /**
     * There is no life field for zhv1 to zhv3, so a "life" lookup for those codes falls through to
     * the final return 0.
     */
    int dStartingLife_ZHV4;
    int dStartingLife_ZHV5;
    int dStartingLife_ZHV6;
    int dStartingLife_ZHV7;
    int dStartingLife_ZHV8;
    int dStartingLife_ZHV9;
    int dStartingLife_ZHV10;

    int dStartingLife_DCV1;
    int dStartingLife_DCV2;
    int dStartingLife_DCV3;
    int dStartingLife_DCV4;

    /**
     * scv1 takes part in the life, money, fuel, heroism and special1 lookups.
     */
    int dStartingLife_SCV1;

    int dStartingLife_BBP1;
    int dStartingLife_BBP2;

    /**
     * wsv6 has no life field, unlike wsv1 to wsv5, so "life" for "wsv6" returns 0.
     */
    int dStartingLife_WSV1;
    int dStartingLife_WSV2;
    int dStartingLife_WSV3;
    int dStartingLife_WSV4;
    int dStartingLife_WSV5;

    int dStartingLife_BHC;

    int dStartingLife_PCV1;

    int dStartingLife_MM1;

    /**
     * Every life field is read by a branch of the "life" chain, and bhc, pcv1, mm1 and jj1 are
     * tested at the end of that chain.
     */
    int dStartingLife_JJ1;

    ///// MANNA

    int dStartingManna_WCV1 = 14;
    /**
     * Manna is the only stat given values at declaration, and only for the wcv volumes. For
     * example, "manna" for "wcv4" yields 19 with no other setup.
     */
    int dStartingManna_WCV2 = 16;
    int dStartingManna_WCV3 = 16;
    int dStartingManna_WCV4 = 19;
    int dStartingManna_WCV5 = 21;
    int dStartingManna_WCV6 = 29;

    /**
     * The wsv manna fields have no initializer, so they return 0 until assigned.
     */
    int dStartingManna_WSV1;
    int dStartingManna_WSV2;
    int dStartingManna_WSV3;
    int dStartingManna_WSV4;
    int dStartingManna_WSV5;
    int dStartingManna_WSV6;

    ///// GOLD

    int dStartingGold_WCV1;
    /**
     * Gold exists only for wcv1, wcv2, rcv1 to rcv3 and pcv1. Any other volume that asks for
     * "gold" gets 0.
     */
    int dStartingGold_WCV2;
    int dStartingGold_PCV1;
    int dStartingGold_RCV1;
    int dStartingGold_RCV2;
    int dStartingGold_RCV3;

    ///// MORALE


    int dStartingMorale_WCV1;
    /**
     * Morale covers the wcv and rcv volumes, in the same order that the "morale" branch tests
     * them.
     */
    int dStartingMorale_WCV2;
    int dStartingMorale_WCV3;
    int dStartingMorale_WCV4;
    int dStartingMorale_WCV5;
    int dStartingMorale_WCV6;

    int dStartingMorale_RCV1;
    int dStartingMorale_RCV2;
    int dStartingMorale_RCV3;

    ///// BULLETS

    int dStartingBullets_ZHV1;
    /**
     * Bullets, infection and popularity are read only for zhv volumes. Infection stops at zhv8, so
     * "infection" for "zhv9" returns 0.
     */
    int dStartingBullets_ZHV2;

    ///// INFECTION

    int dStartingInfection_ZHV1;
    /**
     * Infection runs from zhv1 to zhv8. The life fields start at zhv4, so the two sets overlap
     * only for zhv4 to zhv8.
     */
    int dStartingInfection_ZHV2;
    int dStartingInfection_ZHV3;
    int dStartingInfection_ZHV4;
    int dStartingInfection_ZHV5;
    int dStartingInfection_ZHV6;
    int dStartingInfection_ZHV7;
    int dStartingInfection_ZHV8;

    ///// POPULARITY

    int dStartingPopularity_ZHV1;

    ///// COOL

    int dStartingCool_ZHV2;
    /**
     * Cool starts at zhv2, so "cool" for "zhv1" returns 0. The same stat also spans the dcv, bbp,
     * wsv, bhc, mm1 and jj1 volumes.
     */
    int dStartingCool_ZHV3;
    int dStartingCool_ZHV4;
    int dStartingCool_ZHV5;
    int dStartingCool_ZHV6;
    int dStartingCool_ZHV7;
    int dStartingCool_ZHV8;
    int dStartingCool_ZHV9;
    int dStartingCool_ZHV10;

    int dStartingCool_DCV1;
    int dStartingCool_DCV2;
    int dStartingCool_DCV3;
    int dStartingCool_DCV4;

    int dStartingCool_BBP1;
    int dStartingCool_BBP2;

    int dStartingCool_WSV1;
    int dStartingCool_WSV2;
    int dStartingCool_WSV3;
    int dStartingCool_WSV4;
    int dStartingCool_WSV5;
    int dStartingCool_WSV6;

    int dStartingCool_BHC;

    int dStartingCool_MM1;

    int dStartingCool_JJ1;

    ///// HUMANITY

    int dStartingHumanity_ZHV1;
    /**
     * Humanity covers all ten zhv codes, which makes it the widest zhv stat.
     */
    int dStartingHumanity_ZHV2;
    int dStartingHumanity_ZHV3;
    int dStartingHumanity_ZHV4;
    int dStartingHumanity_ZHV5;
    int dStartingHumanity_ZHV6;
    int dStartingHumanity_ZHV7;
    int dStartingHumanity_ZHV8;
    int dStartingHumanity_ZHV9;
    int dStartingHumanity_ZHV10;

    ///// RATINGS

    int dStartingRatings_MM1;

    //// RAGE

    int dStartingRage_DCV1;
    /**
     * Rage is read only for dcv1 to dcv4.
     */
    int dStartingRage_DCV2;
    int dStartingRage_DCV3;
    int dStartingRage_DCV4;

    ///// MONEY

    int dStartingMoney_DCV1;
    int dStartingMoney_DCV2;
    int dStartingMoney_DCV3;
    int dStartingMoney_DCV4;

    /**
     * Money covers the four dcv volumes plus scv1 and bhc, and those are the six branches of the
     * "money" lookup.
     */
    int dStartingMoney_SCV1;
    int dStartingMoney_BHC;

    ///// FUEL

    int dStartingFuel_SCV1;
    /**
     * Fuel is shared by scv1 and bhc, and each of these two fields is paired with its own branch.
     */
    int dStartingFuel_BHC;

    ///// POWER

    int dStartingPower_JJ1;

    ///// HEROISM

    int dStartingHeroism_SCV1;

    ///// MOXIE

    int dStartingMoxie_PCV1;

    ///// SANITY

    int dStartingSanity_WSV1;
    /**
     * Sanity exists only for wsv1, wsv5 and wsv6. Other wsv codes asking for "sanity" get 0.
     */
    int dStartingSanity_WSV5;
    int dStartingSanity_WSV6;

    ///// SPECIAL 1

    int dStartingSpecial1_SCV1;


    /**
     * Two steps turn a stat name and strCurrentVolume into a number: first the lowercased stat
     * picks a branch, then the volume code picks a field within it. A null strStat throws at
     * toLowerCase. An unknown stat, or a volume that has no field for that stat, returns 0, which
     * looks the same as a stored value of 0. Example: ("Manna") with strCurrentVolume "wcv2"
     * lowercases to "manna", matches the second test and returns 16.
     */
    private int ReturnStartingStatValue(String strStat){
        //This function takes in a stat, and takes the current character, and returns the appropriate starting stat.
        String strSelectedStat = strStat.toLowerCase();
        // The stat name is compared after lowercasing, so "Life", "LIFE" and "life" all reach this
        // branch. A name with surrounding spaces does not.
        if ("life".equals(strSelectedStat)){
            // Inside each stat branch the volume tests run in declared order, and the first match
            // returns at once.
            if (strCurrentVolume == "wcv1"){
                return dStartingLife_WCV1;
            }
            else if (strCurrentVolume == "wcv2") {
                return dStartingLife_WCV2;
            }
            else if (strCurrentVolume == "wcv3") {
                return dStartingLife_WCV3;
            }
            else if (strCurrentVolume == "wcv4") {
                return dStartingLife_WCV4;
            }
            else if (strCurrentVolume == "wcv5") {
                return dStartingLife_WCV5;
            }
            else if (strCurrentVolume == "wcv6") {
                return dStartingLife_WCV6;
            }
            else if (strCurrentVolume == "rcv1") {
                return dStartingLife_RCV1;
            }
            else if (strCurrentVolume == "rcv2") {
                return dStartingLife_RCV2;
            }
            else if (strCurrentVolume == "rcv3") {
                return dStartingLife_RCV3;
            }
            else if (strCurrentVolume == "zhv4") {
                return dStartingLife_ZHV4;
            }
            else if (strCurrentVolume == "zhv5") {
                return dStartingLife_ZHV5;
            }
            else if (strCurrentVolume == "zhv6") {
                return dStartingLife_ZHV6;
            }

            else if (strCurrentVolume == "zhv7") {
                return dStartingLife_ZHV7;
            }

            else if (strCurrentVolume == "zhv8") {
                return dStartingLife_ZHV8;
            }

            else if (strCurrentVolume == "zhv9") {
                return dStartingLife_ZHV9;
            }

            else if (strCurrentVolume == "zhv10") {
                return dStartingLife_ZHV10;
            }

            else if (strCurrentVolume == "dcv1") {
                return dStartingLife_DCV1;
            }

            else if (strCurrentVolume == "dcv2") {
                return dStartingLife_DCV2;
            }

            else if (strCurrentVolume == "dcv3") {
                return dStartingLife_DCV3;
            }

            else if (strCurrentVolume == "dcv4") {
                return dStartingLife_DCV4;
            }

            else if (strCurrentVolume == "scv1") {
                return dStartingLife_SCV1;
            }

            else if (strCurrentVolume == "bbp1") {
                return dStartingLife_BBP1;
            }


            else if (strCurrentVolume == "bbp2") {
                return dStartingLife_BBP2;
            }

            else if (strCurrentVolume == "wsv1") {
                return dStartingLife_WSV1;
            }

            else if (strCurrentVolume == "wsv2") {
                return dStartingLife_WSV2;
            }

            else if (strCurrentVolume == "wsv3") {
                return dStartingLife_WSV3;
            }

            else if (strCurrentVolume == "wsv4") {
                return dStartingLife_WSV4;
            }

            else if (strCurrentVolume == "wsv5") {
                return dStartingLife_WSV5;
            }

            else if (strCurrentVolume == "mm1") {
                return dStartingLife_MM1;
            }

            else if (strCurrentVolume == "jj1") {
                return dStartingLife_JJ1;
            }

            else if (strCurrentVolume == "bhc") {
                return dStartingLife_BHC;
            }

            else if (strCurrentVolume == "pcv1") {
                return dStartingLife_PCV1;
            }


        }
        else if ("manna".equals(strSelectedStat)) {
            // The manna branch checks only wcv and wsv codes. Example: "wcv6" returns the declared
            // 29.
            if (strCurrentVolume == "wcv1") {
                return dStartingManna_WCV1;
            }
            else if (strCurrentVolume == "wcv2") {
                return dStartingManna_WCV2;
            }
            else if (strCurrentVolume == "wcv3") {
                return dStartingManna_WCV3;
            }
            else if (strCurrentVolume == "wcv4") {
                return dStartingManna_WCV4;
            }
            else if (strCurrentVolume == "wcv5") {
                return dStartingManna_WCV5;
            }
            else if (strCurrentVolume == "wcv6") {
                return dStartingManna_WCV6;
            }

            else if (strCurrentVolume == "wsv1") {
                return dStartingManna_WSV1;
            }
            else if (strCurrentVolume == "wsv2") {
                return dStartingManna_WSV2;
            }
            else if (strCurrentVolume == "wsv3") {
                return dStartingManna_WSV3;
            }
            else if (strCurrentVolume == "wsv4") {
                return dStartingManna_WSV4;
            }
            else if (strCurrentVolume == "wsv5") {
                return dStartingManna_WSV5;
            }
            else if (strCurrentVolume == "wsv6") {
                return dStartingManna_WSV6;
            }

        }

        else if ("gold".equals(strSelectedStat)) {
            // The gold branch returns before any other stat is checked. A volume it does not list
            // drops past every later else-if and reaches return 0.
            if (strCurrentVolume == "wcv1") {
                return dStartingGold_WCV1;
            }
            else if (strCurrentVolume == "wcv2") {
                return dStartingGold_WCV2;
            }
            else if (strCurrentVolume == "rcv1") {
                return dStartingGold_RCV1;
            }
            else if (strCurrentVolume == "rcv2") {
                return dStartingGold_RCV2;
            }
            else if (strCurrentVolume == "rcv3") {
                return dStartingGold_RCV3;
            }
            else if (strCurrentVolume == "pcv1") {
                return dStartingGold_PCV1;
            }
        }

        else if ("morale".equals(strSelectedStat)) {
            if (strCurrentVolume == "wcv1") {
                return dStartingMorale_WCV1;
            }

            else if (strCurrentVolume == "wcv2") {
                return dStartingMorale_WCV2;
            }

            else if (strCurrentVolume == "wcv3") {
                return dStartingMorale_WCV3;
            }

            else if (strCurrentVolume == "wcv4") {
                return dStartingMorale_WCV4;
            }

            else if (strCurrentVolume == "wcv5") {
                return dStartingMorale_WCV5;
            }

            else if (strCurrentVolume == "wcv6") {
                return dStartingMorale_WCV6;
            }

            else if (strCurrentVolume == "rcv1") {
                return dStartingMorale_RCV1;
            }

            else if (strCurrentVolume == "rcv2") {
                return dStartingMorale_RCV2;
            }

            else if (strCurrentVolume == "rcv3") {
                return dStartingMorale_RCV3;
            }

        }

        else if ("infection".equals(strSelectedStat)) {
            // Infection and humanity both branch on zhv codes, but each reads only its own set of
            // fields.
            if (strCurrentVolume == "zhv1") {
                return dStartingInfection_ZHV1;
            }

            else if (strCurrentVolume == "zhv2") {
                return dStartingInfection_ZHV2;
            }

            else if (strCurrentVolume == "zhv3") {
                return dStartingInfection_ZHV3;
            }

            else if (strCurrentVolume == "zhv4") {
                return dStartingInfection_ZHV4;
            }

            else if (strCurrentVolume == "zhv5") {
                return dStartingInfection_ZHV5;
            }

            else if (strCurrentVolume == "zhv6") {
                return dStartingInfection_ZHV6;
            }

            else if (strCurrentVolume == "zhv7") {
                return dStartingInfection_ZHV7;
            }

            else if (strCurrentVolume == "zhv8") {
                return dStartingInfection_ZHV8;
            }

        }


        else if ("humanity".equals(strSelectedStat)) {
            if (strCurrentVolume == "zhv1") {
                return dStartingHumanity_ZHV1;
            }

            else if (strCurrentVolume == "zhv2") {
                return dStartingHumanity_ZHV2;
            }

            else if (strCurrentVolume == "zhv3") {
                return dStartingHumanity_ZHV3;
            }

            else if (strCurrentVolume == "zhv4") {
                return dStartingHumanity_ZHV4;
            }

            else if (strCurrentVolume == "zhv5") {
                return dStartingHumanity_ZHV5;
            }

            else if (strCurrentVolume == "zhv6") {
                return dStartingHumanity_ZHV6;
            }

            else if (strCurrentVolume == "zhv7") {
                return dStartingHumanity_ZHV7;
            }

            else if (strCurrentVolume == "zhv8") {
                return dStartingHumanity_ZHV8;
            }

            else if (strCurrentVolume == "zhv9") {
                return dStartingHumanity_ZHV9;
            }

            else if (strCurrentVolume == "zhv10") {
                return dStartingHumanity_ZHV10;
            }

        }

        else if ("popularity".equals(strSelectedStat)) {
            // Popularity has just one entry, so any volume other than "zhv1" gets 0 here.
            if (strCurrentVolume == "zhv1") {
                return dStartingPopularity_ZHV1;
            }

        }

        else if ("rage".equals(strSelectedStat)) {
            if (strCurrentVolume == "dcv1") {
                return dStartingRage_DCV1;
            }

            else if (strCurrentVolume == "dcv2") {
                return dStartingRage_DCV2;
            }

            else if (strCurrentVolume == "dcv3") {
                return dStartingRage_DCV3;
            }

            else if (strCurrentVolume == "dcv4") {
                return dStartingRage_DCV4;
            }


        }
        else if ("money".equals(strSelectedStat)) {
            if (strCurrentVolume == "dcv1") {
                return dStartingMoney_DCV1;
            }

            else if (strCurrentVolume == "dcv2") {
                return dStartingMoney_DCV2;
            }

            else if (strCurrentVolume == "dcv3") {
                return dStartingMoney_DCV3;
            }

            else if (strCurrentVolume == "dcv4") {
                return dStartingMoney_DCV4;
            }

            else if (strCurrentVolume == "scv1") {
                return dStartingMoney_SCV1;
            }

            else if (strCurrentVolume == "bhc") {
                return dStartingMoney_BHC;
            }

        }

        else if ("bullets".equals(strSelectedStat)) {
            if (strCurrentVolume == "zhv1") {
                return dStartingBullets_ZHV1;
            }

            else if (strCurrentVolume == "zhv2") {
                return dStartingBullets_ZHV2;
            }
        }

        else if ("cool".equals(strSelectedStat)) {
            // Cool has the longest chain, so its codes sit further down, such as "bhc" as the last
            // test, and are reached only after every earlier test fails.
            if (strCurrentVolume == "zhv2") {
                return dStartingCool_ZHV2;
            }

            else if (strCurrentVolume == "zhv3") {
                return dStartingCool_ZHV3;
            }

            else if (strCurrentVolume == "zhv4") {
                return dStartingCool_ZHV4;
            }

            else if (strCurrentVolume == "zhv5") {
                return dStartingCool_ZHV5;
            }

            else if (strCurrentVolume == "zhv6") {
                return dStartingCool_ZHV6;
            }

            else if (strCurrentVolume == "zhv7") {
                return dStartingCool_ZHV7;
            }

            else if (strCurrentVolume == "zhv8") {
                return dStartingCool_ZHV8;
            }

            else if (strCurrentVolume == "zhv9") {
                return dStartingCool_ZHV9;
            }

            else if (strCurrentVolume == "zhv10") {
                return dStartingCool_ZHV10;
            }

            else if (strCurrentVolume == "dcv1") {
                return dStartingCool_DCV1;
            }

            else if (strCurrentVolume == "dcv2") {
                return dStartingCool_DCV2;
            }

            else if (strCurrentVolume == "dcv3") {
                return dStartingCool_DCV3;
            }

            else if (strCurrentVolume == "dcv4") {
                return dStartingCool_DCV4;
            }

            else if (strCurrentVolume == "bbp1") {
                return dStartingCool_BBP1;
            }

            else if (strCurrentVolume == "bbp2") {
                return dStartingCool_BBP2;
            }

            else if (strCurrentVolume == "wsv1") {
                return dStartingCool_WSV1;
            }

            else if (strCurrentVolume == "wsv2") {
                return dStartingCool_WSV2;
            }

            else if (strCurrentVolume == "wsv3") {
                return dStartingCool_WSV3;
            }

            else if (strCurrentVolume == "wsv4") {
                return dStartingCool_WSV4;
            }

            else if (strCurrentVolume == "wsv5") {
                return dStartingCool_WSV5;
            }

            else if (strCurrentVolume == "wsv6") {
                return dStartingCool_WSV6;
            }


            else if (strCurrentVolume == "mm1") {
                return dStartingCool_MM1;
            }

            else if (strCurrentVolume == "jj1") {
                return dStartingCool_JJ1;
            }

            else if (strCurrentVolume == "bhc") {
                return dStartingCool_BHC;
            }
        }

        else if ("ratings".equals(strSelectedStat)) {
            if (strCurrentVolume == "mm1") {
                return dStartingRatings_MM1;
            }

        }

        else if ("power".equals(strSelectedStat)) {
            // The "power" test appears twice in the chain. Only this first one can be reached,
            // because a matching name enters here and never reaches the second.
            if (strCurrentVolume == "jj1") {
                return dStartingPower_JJ1;
            }
        }

        else if ("power".equals(strSelectedStat)) {
            if (strCurrentVolume == "jj1") {
                return dStartingPower_JJ1;
            }
        }

        else if ("fuel".equals(strSelectedStat)) {
            // A lowercased "fuel" request reaches this point only after every earlier stat name
            // has failed to match.
            if (strCurrentVolume == "scv1") {
                return dStartingFuel_SCV1;
            }

            else if (strCurrentVolume == "bhc") {
                return dStartingFuel_BHC;
            }

        }

        else if ("heroism".equals(strSelectedStat)) {
            if (strCurrentVolume == "scv1") {
                return dStartingHeroism_SCV1;
            }
        }

        else if ("moxie".equals(strSelectedStat)) {
            if (strCurrentVolume == "pcv1") {
                return dStartingMoxie_PCV1;
            }
        }

        else if ("sanity".equals(strSelectedStat)) {
            if (strCurrentVolume == "wsv1") {
                return dStartingSanity_WSV1;
            }
            else if (strCurrentVolume == "wsv5") {
                return dStartingSanity_WSV5;
            }

            else if (strCurrentVolume == "wsv6") {
                return dStartingSanity_WSV6;
            }
        }

        else if ("special1".equals(strSelectedStat)) {
            // "special1" is compared as one lower-case word with no space, so "Special1" works but
            // "special 1" does not.
            if (strCurrentVolume == "scv1") {
                return dStartingSpecial1_SCV1;
            }
        }

        // This is the shared fallback for an unknown stat name, a null volume code, or a volume
        // not listed in the chosen branch.
        return 0;

    }


    /**
     * A file name is resolved to a drawable resource and returned as a screen-width ImageView. The
     * name is lowercased and everything from the last dot on is removed, so "Cave_Entry.PNG" looks
     * up the drawable "cave_entry". The name must contain a dot: with none, lastIndexOf gives -1
     * and substring throws. An unknown name falls back to the skulls_and_smoke drawable.
     */
    private ImageView ReturnScaledImage(String strFileBase){


        //We'll create a bitmap object later to get the image's dimensions.
        //For now, the name needs to be lower case.
        String strFileBaseLower = strFileBase.toLowerCase();

        //We also take off the file extension at the end, because resource names don't include it.
        strFileBaseLower = strFileBaseLower.substring(0, strFileBaseLower.lastIndexOf("."));

        //get the resource by its name and package of the app itself.
        int resourceId = getResources().getIdentifier(strFileBaseLower, "drawable", getPackageName());

        //that gets a numeric ID of the resource.


        //GetIdentifier returns 0 on nonexistent IDs.
        if (resourceId == 0){
            //We backup a standard image
            resourceId = getResources().getIdentifier("skulls_and_smoke", "drawable", getPackageName());
        }


        // The fallback above has already replaced a 0 id from getIdentifier, so decoding only
        // happens after the fallback check.
        Bitmap bitmapImage = BitmapFactory.decodeResource(getResources(), resourceId);



        // Sizing is left to CreateScaledImage, so every story image gets the same width-fitting
        // rule.
        return CreateScaledImage(bitmapImage);


    }



    /**
     * The bitmap is shown at the full screen width, and the height is scaled by the same factor so
     * the aspect ratio is kept. The view is created fresh on each call and is not yet attached to
     * any parent, so the caller must add it to a layout. A bitmap of width 0 would lead to a
     * division by zero in the height calculation.
     */
    private ImageView CreateScaledImage(Bitmap bitmapImage){
        /* Wraps the given Bitmap in an ImageView scaled to the screen width.
        * ReturnScaledImage uses this function.
        * */



        ImageView oImageHolder;
        //An ImageView is just for images. No buttons.

        //create an ImageView.
        oImageHolder = new ImageView(this);

        //We need the bitmap's original width for later, to resize it for the device screen.
        double fImageWidth = bitmapImage.getWidth();

        //Then, we set the image.
        oImageHolder.setImageBitmap(bitmapImage);
        //Our images will not have padding around them, so we set it to zero.
        oImageHolder.setPadding(0, 0, 0, 0);


        //Last step at the ImageView level is to make sure it fits the screen.

        //We get the device's width and height,
        //then compare the device's dimensions to the ImageView's.


        //We then create a Display object
        Display display = getWindowManager().getDefaultDisplay();


        //We create an actual point on the screen.
        Point point = new Point();
        //We set the x value of the screen point to the screen's width
        point.x = display.getWidth();
        //And the y value to the screen's Height
        point.y = display.getHeight();

        //We don't change the screen size,
        //But change the view size to match the device
        int iScreenWidth = point.x;


        //We set the layout parameters.
        //Basic here, just giving the image a place to stand.
        oImageHolder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        //NOW we finally resize the width to fit the device screen
        oImageHolder.getLayoutParams().width = iScreenWidth;

        //And now, we resize the Height proportionately to match it too

        double fImageHeight = bitmapImage.getHeight();

        // Height equals imageHeight times screenWidth divided by imageWidth, worked out in float
        // and cut down to an int. Example: an 800x600 bitmap on a 1080-pixel-wide screen gives
        // 600*1080/800 = 810. A 1000x333 bitmap on a 720-pixel screen gives 239.76, which becomes
        // 239.
        oImageHolder.getLayoutParams().height = (int) ((float)fImageHeight*iScreenWidth/(float)fImageWidth);

        //This stretches the image to fill the view
        oImageHolder.setScaleType(ImageView.ScaleType.FIT_XY);

        // The MATCH_PARENT values set earlier have both been replaced by explicit pixel sizes at
        // this point.
        return oImageHolder;

    }

    //This function is responsible for paragraphs of text.
    private void WriteText(String strText, ViewGroup parentLayout, float fTextSize){

        // When this returns early, no view is added and currentText keeps its value.
        if (strText == ""){
            return;
        }

        TextView oLabel;
        oLabel = new TextView(this);



        oLabel.setTextSize(fTextSize);
        // The color comes from the shared textColor, so every paragraph uses whatever that field
        // holds at the time of the call.
        oLabel.setTextColor(textColor);
        // The string is parsed as HTML, so tags such as <b> or <br> become formatting rather than
        // visible text.
        oLabel.setText(Html.fromHtml(strText));



        parentLayout.addView(oLabel);
        // currentText is cleared only after the label has been added, so text gathered into it is
        // shown once and then reset.
        currentText = "";

    }


    /**
     * A blocking dialog asks the player to watch reward videos and offers three choices: start the
     * videos, close for now, or turn off future reminders. The built dialog is kept in the shared
     * alert field before it is shown.
     */
    public  void PromptRewardedVideos(){
        //Default version.

        int iTouchThisResource;
        // The icon is looked up by name at run time, in the same way ReturnScaledImage finds its
        // images.
        iTouchThisResource = getResources().getIdentifier("coins_small", "drawable", getPackageName());



        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so back presses and outside taps do nothing and the
        // player must press one of the three buttons.
        builder.setMessage("Watch videos for coins and avoid needing them later. :)")
                .setTitle("Keep Ahead on Coins!")
                .setIcon(iTouchThisResource)
                .setCancelable(false)
                .setPositiveButton("Get FREE coins!",
                        new DialogInterface.OnClickListener() {
                            // The prompt is closed first, so OpenVideoReward starts with this
                            // dialog already gone.
                            public void onClick(DialogInterface dialog, int id) {
                                //Cancel the pop up prompt, then launch the functions for getting more coins.
                                dialog.cancel();
                                OpenVideoReward();
                            }
                        })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {

                    // "Later" only closes the dialog and changes no settings, so the next call
                    // will show the prompt again.
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }


                })
                .setNegativeButton("No More Reminders",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The bShowVideoReminders flag is stored as false in settings.
                                // apply() writes it in the background without waiting. This method
                                // never reads the flag, so any check against it has to happen
                                // before the prompt is shown.
                                settings.edit().putBoolean("bShowVideoReminders", false).apply();
                                // The confirmation points the player to the main-menu option,
                                // which remains the only way back to the videos once reminders are
                                // off.
                                SimpleAlertNotification("Reminders off!",
                                        "If you want to check for rewarded videos, use the 'Get coins/luck' option from the main menu.", "tiny_icon");
                                dialog.cancel();
                            }
                        });
        // The dialog is kept in the alert field, so other code in the class can still reach it
        // after this method returns.
        alert = builder.create();

        alert.show();
    }


}
