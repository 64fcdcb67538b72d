/*
 * Holds the reading screen's game-start and connectivity logic for a multi-volume story activity
 * that also listens for rewarded video ad events. OpenFirstBookNewPlayer fixes the volume at
 * "wcv1", schedules a daily-reward alarm when notifications are allowed, and then calls StartGame.
 * StartGame reads strCurrentVolume to pick the XML file name and the stat views to show, then
 * renders strBookmark and titles the action bar. CheckConnectionAndTakeAction turns the network
 * state into the showAdMobAds and bOnline flags and logs an analytics event when offline. The
 * shared SharedPreferences object carries switches and saved values between these steps.
 */
package selraNo.toucher;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity
        implements
        RewardedVideoAdListener
{

    /**
     * Used only on Android O (API 26) and above in the code shown here; both alarm wrappers skip
     * it on older versions.
     */
    AlarmForInactiveNew alarmForInactiveNew;

    /**
     * Preference store read and written here under the keys "bNotificationsOn",
     * "bShowOfflineNotification", "savedBookmark" plus the volume id, and "currentVolumeTitle". It
     * must be assigned before any method below runs, since each one dereferences it.
     */
    SharedPreferences settings;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Volume id such as "wcv1" or "zhv3". StartGame compares it without regard to case to choose
     * INPUT_XML_FILE_NAME and the visible stats, so it must be non-null before StartGame is
     * called.
     */
    String strCurrentVolume;

    /**
     * Section name that StartGame passes to RenderSection. It starts as "intro", and
     * OpenFirstBookNewPlayer replaces it with "firstChoice" before starting the game.
     */
    String strBookmark = "intro";
    boolean bBegin;
    /**
     * Cleared whenever CheckConnectionAndTakeAction finds no network. It is set again on a
     * connection only while bShowAdPrompt is false.
     */
    boolean showAdMobAds;
    /**
     * While true, the one-time offline message is skipped, and its preference flag is left set so
     * the message can still appear on a later check.
     */
    boolean destroy_ads;
    boolean bShowAdPrompt;
    /**
     * Boxed Boolean, so it stays null until StartGame sets it to false.
     */
    Boolean bShowChoiceStats;
    boolean bOnline;
    boolean firstOpening;

    /**
     * Asset name chosen by StartGame from strCurrentVolume just before openXML runs. An unmatched
     * volume id leaves the previous value in place.
     */
    String INPUT_XML_FILE_NAME;

    /*--------------------------------------------------------------------------*/
    public void SetAlarmForInactiveNew(Context context)
    {
        // The alarm is set only on API 26 and above. Older devices get no inactivity alarm from
        // this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            alarmForInactiveNew.SetAlarm(this);
        }
    }
    /*--------------------------------------------------------------------------*/
    public void CancelAlarmForInactiveNew(Context context)
    {
        // Uses the same API 26 gate as SetAlarmForInactiveNew, so a cancel is only attempted where
        // a set could have happened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            alarmForInactiveNew.CancelAlarm(this);
        }
    }
    /*--------------------------------------------------------------------------*/
    public void OpenFirstBookNewPlayer()
    {
        // Hard-codes the first volume. StartGame reads this value, so it has to be assigned before
        // that call.
        strCurrentVolume = "wcv1";

        // A missing key counts as true, so a new player gets the daily-reward alarm unless false
        // has been stored.
        if (settings.getBoolean("bNotificationsOn", true))
        {
            // The reward alarm has separate paths for API 26 and above and for older releases,
            // matching the version split used by the inactivity alarm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                SetAlarmDailyRewardNew(this);
            }
            else
            {
                SetAlarmDailyReward(this);
            }
        }

        // Must be set before StartGame, because StartGame renders whatever section strBookmark
        // names. Leaving it unchanged would render "intro" instead.
        strBookmark = "firstChoice";
        firstOpening = false;
        // Runs the full setup (stats, XML, first render, title) before the "intro" message and the
        // sound effect are triggered.
        StartGame();
        OpenMsg("intro");
        StartSoundEffect("achievement_large");
    }
    /*--------------------------------------------------------------------------*/
    public void CheckConnectionAndTakeAction()
    {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // on the next line treats as offline.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // isConnectedOrConnecting counts a connection still being set up as online, so a network
        // in the middle of connecting does not trigger the offline branch.
        boolean isOnline = (networkInfo != null && networkInfo.isConnectedOrConnecting());
        if (!isOnline)
        {
            showAdMobAds = false;
            bOnline = false;

            Bundle bnd = new Bundle();

            // The event label joins the volume and its saved bookmark with a comma. For example,
            // volume "wcv1" with saved "firstChoice" gives "wcv1,firstChoice", and with no saved
            // bookmark it gives "wcv1,none".
            bnd.putString("section", strCurrentVolume + "," + settings.getString("savedBookmark" + strCurrentVolume, "none"));
            mFirebaseAnalytics.logEvent("CustomerOffline", bnd);

            // The flag defaults to true and is written as false right after the message is shown,
            // so the offline message appears at most once until the stored flag changes.
            if(settings.getBoolean("bShowOfflineNotification", true))
            {
                if (!destroy_ads)
                {
                    OpenMsg("offline");
                    // apply() writes the preference asynchronously, but the in-memory value
                    // changes at once, so a check made right away already sees false.
                    settings.edit().putBoolean("bShowOfflineNotification", false).apply();
                }
            }
        }
        else
        {
            // While bShowAdPrompt is true, showAdMobAds keeps whatever value it already had, even
            // when the device is online.
            if(!bShowAdPrompt)
            {
                showAdMobAds = true;
            }
            // bOnline is set on every connected check, whatever bShowAdPrompt is, unlike
            // showAdMobAds.
            bOnline = true;
        }
    }
    /*--------------------------------------------------------------------------*/
    public void StartGame()
    {
        openReading();
        // Both flags are reset on every start. bShowChoiceStats returns to false even if an
        // earlier volume had turned it on.
        bBegin = true;
        bShowChoiceStats = false;

        // Stats are loaded with an empty argument, and then every stat view is hidden. The order
        // matters: hiding first means only the views switched on by the matching volume branch
        // below stay visible.
        LoadAllStatsIntoMemory("");
        closeAllStats();

        // Each branch sets the file name to the id plus ".xml" and shows that volume's stats. For
        // example, "ZHV3" matches the zhv3 branch, giving "zhv3.xml" with infection, cool and
        // humanity visible. If no branch matches, every stat stays hidden.
        if (strCurrentVolume.equalsIgnoreCase("wcv1"))
        {
            INPUT_XML_FILE_NAME = "wcv1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.gold_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wcv2"))
        {
            INPUT_XML_FILE_NAME = "wcv2.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.gold_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wcv3"))
        {
            // From wcv3 through wcv6, the gold stat that wcv1 and wcv2 show is not included; only
            // life, manna and morale are shown.
            INPUT_XML_FILE_NAME = "wcv3.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wcv4"))
        {
            INPUT_XML_FILE_NAME = "wcv4.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wcv5"))
        {
            INPUT_XML_FILE_NAME = "wcv5.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wcv6"))
        {
            INPUT_XML_FILE_NAME = "wcv6.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("rcv1"))
        {
            // The rcv volumes show life, morale and gold but not manna.
            INPUT_XML_FILE_NAME = "rcv1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.gold_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("rcv2"))
        {
            INPUT_XML_FILE_NAME = "rcv2.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.gold_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("rcv3"))
        {
            INPUT_XML_FILE_NAME = "rcv3.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.gold_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv1"))
        {
            // The zhv volumes use their own stat set. zhv1 alone includes popularity, while zhv2
            // and zhv3 use cool in its place.
            INPUT_XML_FILE_NAME = "zhv1.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.popularity_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.bullets_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv2"))
        {
            INPUT_XML_FILE_NAME = "zhv2.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.bullets_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv3"))
        {
            INPUT_XML_FILE_NAME = "zhv3.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv4"))
        {
            // From zhv4 through zhv8, life is added next to infection, cool and humanity.
            INPUT_XML_FILE_NAME = "zhv4.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv5"))
        {
            INPUT_XML_FILE_NAME = "zhv5.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv6"))
        {
            INPUT_XML_FILE_NAME = "zhv6.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv7"))
        {
            INPUT_XML_FILE_NAME = "zhv7.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv8"))
        {
            INPUT_XML_FILE_NAME = "zhv8.xml";
            ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv9"))
        {
            // zhv9 and zhv10 drop infection and show only life, cool and humanity.
            INPUT_XML_FILE_NAME = "zhv9.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv10"))
        {
            INPUT_XML_FILE_NAME = "zhv10.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("bbp1"))
        {
            // The bbp volumes show just two stats, life and cool.
            INPUT_XML_FILE_NAME = "bbp1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("bbp2"))
        {
            INPUT_XML_FILE_NAME = "bbp2.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("bhc"))
        {
            // bhc shares fuel with scv1 and money with the dcv and scv1 volumes.
            INPUT_XML_FILE_NAME = "bhc.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.fuel_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.money_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv1"))
        {
            INPUT_XML_FILE_NAME = "dcv1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.rage_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.money_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv2"))
        {
            INPUT_XML_FILE_NAME = "dcv2.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.rage_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.money_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv3"))
        {
            INPUT_XML_FILE_NAME = "dcv3.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.rage_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.money_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv4"))
        {
            INPUT_XML_FILE_NAME = "dcv4.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.rage_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.money_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("pcv1"))
        {
            INPUT_XML_FILE_NAME = "pcv1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.moxie_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.gold_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("scv1"))
        {
            INPUT_XML_FILE_NAME = "scv1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.heroism_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.fuel_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.money_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv1"))
        {
            // wsv1 and wsv5 show sanity, wsv2 through wsv4 do not, and wsv6 shows sanity, cool and
            // manna without life.
            INPUT_XML_FILE_NAME = "wsv1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.sanity_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv2"))
        {
            INPUT_XML_FILE_NAME = "wsv2.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv3"))
        {
            INPUT_XML_FILE_NAME = "wsv3.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv4"))
        {
            INPUT_XML_FILE_NAME = "wsv4.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv5"))
        {
            INPUT_XML_FILE_NAME = "wsv5.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.sanity_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv6"))
        {
            // wsv6 is the only wsv branch that leaves the life stat hidden.
            INPUT_XML_FILE_NAME = "wsv6.xml";
            ((TextView) findViewById(R.id.sanity_stat)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.manna_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("mm1"))
        {
            INPUT_XML_FILE_NAME = "mm1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.ratings_stat)).setVisibility(View.VISIBLE);
        }
        else if (strCurrentVolume.equalsIgnoreCase("jj1"))
        {
            INPUT_XML_FILE_NAME = "jj1.xml";
            ((TextView)findViewById(R.id.life_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.power_stat)).setVisibility(View.VISIBLE);
        }
        // Runs after the branch chain so it sees the INPUT_XML_FILE_NAME chosen above. An
        // unmatched id reaches this call with the earlier file name.
        openXML();

        // Any exception from rendering is caught and shown as a toast. The method then goes on to
        // set the title, so the action bar is updated even when the section failed to render.
        try
        {
            RenderSection(strBookmark);
        }
        catch (Exception ex)
        {
            SimpleToastMsg("Whoops! Please try again.");
        }

        ActionBar actionBar = getSupportActionBar();

        // The title is looked up from the volume id, then both shown on the action bar and saved
        // under "currentVolumeTitle" so other code can read it without repeating the lookup.
        String volTitle = ReturnTitleLookup(strCurrentVolume);

        actionBar.setTitle(volTitle);
        // apply() writes the title asynchronously. The in-memory preference holds it at once, but
        // the disk write may finish later.
        settings.edit().putString("currentVolumeTitle", volTitle).apply();
    }
    /*--------------------------------------------------------------------------*/
    public void closeAllStats()
    {
        ((TextView)findViewById(R.id.life_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.sanity_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.manna_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.gold_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.morale_stat)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.infection_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.popularity_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.bullets_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.cool_stat)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.ratings_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.humanity_stat)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.rage_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.money_stat)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.fuel_stat)).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.heroism_stat)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.moxie_stat)).setVisibility(View.GONE);

        ((TextView)findViewById(R.id.power_stat)).setVisibility(View.GONE);
    }
}
