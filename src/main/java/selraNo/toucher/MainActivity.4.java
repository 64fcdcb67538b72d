/*
 * Runs the main screen of an interactive-fiction reader. On create it loads preferences,
 * remote-config starting values, rewarded-video ads, analytics and the reward and volume XML, then
 * starts either the first-book flow or the game. Most state lives in the SharedPreferences file
 * "MyPrefsFile", which the methods read and write directly. A pending action arrives through the
 * "onResumeResponse" preference, which onResume acts on and then resets to "cancel". Inactivity
 * alarms are cancelled on create and scheduled again on stop, using a different alarm class
 * depending on the Android version.
 */
package selraNo.toucher;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import org.w3c.dom.Document;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener
{
    /**
     * XML documents filled by openXMLRewards and openXMLVolumeInfo. LookupReward needs rewards_doc
     * to be loaded first, which onCreate does near its end.
     */
    Document rewards_doc,volume_info_doc;
    /**
     * The single preferences handle that nearly every method uses. It is assigned early in
     * onCreate, before any other code reads it.
     */
    SharedPreferences settings;
    /**
     * Volume key used to build per-volume preference names such as "_restarts", "savedBookmark",
     * "CPsavedBookmark" and "LastChoicesavedBookmark".
     */
    String strCurrentVolume;

    // this can be updated remotely
    int dStartingManna_WCV1=14, dStartingManna_WCV2=16,dStartingManna_WCV3=16,dStartingManna_WCV4=19,dStartingManna_WCV5=21,dStartingManna_WCV6=29;
    int dStartingLife_WCV1,dStartingLife_WCV2,dStartingLife_WCV3,dStartingLife_WCV4,dStartingLife_WCV5,dStartingLife_WCV6;// this is loaded from remote config
    /**
     * Alarm helpers: the plain classes are used only below Android O and the "New" classes only on
     * O and above, as the SDK checks in the alarm methods enforce.
     */
    AlarmForInactive alarmForInactive;
    AlarmDailyReward alarmDailyReward;
    AlarmForInactiveNew alarmForInactiveNew;
    AlarmDailyRewardNew alarmDailyRewardNew;

    boolean bBegin;
    /**
     * iInterstitialMinGap is chosen in onCreate as either iLowGap or iNormalGap, depending on how
     * many times the app has been opened.
     */
    int iInterstitialMinGap, iLowGap, iNormalGap, iTotalReadCounter;
    int iAdBank, iInitialAdBank;

    /**
     * destroy_ads mirrors the "destroy_ads" preference once onCreate or onResume has seen it as
     * true.
     */
    boolean destroy_ads, firstOpening, bAddAllowance, bGrandfatherBehavior, bShowBooster, bNotifyForBooster, bShowAdPrompt,bShowAdRewardImmediately;

    String strNavOpen;
    int iChoicesSinceBack, base_allowance_coin_value, base_allowance_luck_value,base_cost_last_choice,base_spread_word_luck_value,base_spread_word_coin_value;


    FirebaseFirestore db;
    CollectionReference choiceMadeRef;

    /**
     * bRewardAllowed becomes true in onResume once a rewarded video is already loaded.
     */
    Boolean bRewardAllowed , bShowChoiceStats;
    int iVideoType; // 1 = Earn coins for the store, 2 = video for start over
    int textColor, iPlayCounter, iTotalRestarts;


    String[] arrayVolumes;

    String strCurrency;

    @Override
    protected void onResume()
    {
        super.onResume();
        // The scoreboard is refreshed on every resume, so coin and luck totals changed on another
        // screen appear here.
        UpdateScoreboard();

        //show daily reward immediately from notification
        if(getIntent().getStringExtra("strNotification")!=null)
        {

                // A "daily" notification extra only raises bShowAdRewardImmediately; nothing in
                // this method shows the reward.
                if(getIntent().getStringExtra("strNotification").equalsIgnoreCase("daily"))
                {bShowAdRewardImmediately=true;}


        }




        // The ad object is resumed with the activity before its loaded state is checked below.
        mRewardedVideoAd.resume(this);



        // Both video buttons stay disabled with a loading label until an ad is loaded, so the user
        // cannot tap one before a video exists.
        if (!mRewardedVideoAd.isLoaded())
        {
            mShowVideoButton.setText("Loading Video...");
            mShowVideoButton.setEnabled(false);



            mShowVideoButton2.setText("Loading Video...");
            mShowVideoButton2.setEnabled(false);

            loadRewardedVideoAd();
        }
        else
            {bRewardAllowed=true; mShowVideoButton2.setText("Watch for Luck!"); mShowVideoButton2.setEnabled(true);}

        // Defaults to "cancel", which matches none of the branches below, so an empty preference
        // leaves the screen unchanged.
        final String response = settings.getString("onResumeResponse", "cancel");

        // Restarts are counted before the action runs, for all three restart kinds: the per-volume
        // counter (for example "V1_restarts" going from 2 to 3) and the overall iTotalRestarts.
        // This happens even when the checkpoint or last-choice branch later finds nothing to load.
        if (response.equalsIgnoreCase("start_over") || response.equalsIgnoreCase("load_last_checkpoint")||response.equalsIgnoreCase("LastChoice")) {bShowChoiceStats=false; int iRestarts = settings.getInt(strCurrentVolume+"_restarts", 0); iRestarts++; settings.edit().putInt(strCurrentVolume+"_restarts", iRestarts).apply(); iTotalRestarts++; settings.edit().putInt("iTotalRestarts", iTotalRestarts).apply();}

        if (response.equalsIgnoreCase("start_over")) { startOver("start_over_current_volume"); }
        else
        if (response.equalsIgnoreCase("library")) {OpenLibrary();}
        else
        if (response.equalsIgnoreCase("update_stats")) {LoadAllStatsIntoMemory(""); ChangeStatDisplay();}
        else
        if (response.equalsIgnoreCase("update_section"))
            {LoadAllStatsIntoMemory("");StartGame();}

        else
        if (response.equalsIgnoreCase("load_last_checkpoint"))
        {
            // "none" means no checkpoint bookmark has been saved for this volume, so only an alert
            // is shown.
            String strLoadableBookmark = settings.getString("CPsavedBookmark"+strCurrentVolume, "none");
            if(strLoadableBookmark.equalsIgnoreCase("none"))
            {
                SimpleAlertNotification("No checkpoint", "You haven't reached a checkpoint for this volume yet.", "tiny_icon");

            }
            else
                {startOver("loadCheckPoint");}
        }
        else
        if (response.equalsIgnoreCase("video_start_over"))
        {iVideoType=2; mShowVideoButton2.setVisibility(View.VISIBLE); mShowVideoButton.setVisibility(View.GONE); OpenStore(""); }



        else
        if (response.equalsIgnoreCase("video_store"))
            {iVideoType=1; mShowVideoButton.setVisibility(View.VISIBLE); mShowVideoButton2.setVisibility(View.GONE);  OpenStore(""); }

        else
            if (response.equalsIgnoreCase("spread_word"))
            {
                // The thank-you message is built from the same base values that were just added,
                // so the text always matches the amounts granted.
                EditCoins(base_spread_word_coin_value, true);
                EditLuck(base_spread_word_luck_value, true);
                SimpleAlertNotification("Thanks!", "We appreciate you promising to help us. As a token of our thanks, here are "+base_spread_word_coin_value+" coins and "+base_spread_word_luck_value+" luck.", "tiny_icon");

            }

        else
        if (response.equalsIgnoreCase("LastChoice"))
        {
            // Going back one choice needs both a saved last-choice bookmark and at least one
            // choice made since the last backup.
            String strLoadableBookmark = settings.getString("LastChoicesavedBookmark"+strCurrentVolume, "none");
            if(strLoadableBookmark.equalsIgnoreCase("none"))
            {
                SimpleAlertNotification("No last choice", "You haven't reached a choice to go back to yet in this volume.", "tiny_icon");

            }
            else
            if (iChoicesSinceBack>0)
            {
                        // iChoicesSinceBack is reset and saved before startOver runs, so a second
                        // backup in a row falls through to the "one choice at a time" alert.
                        bBegin=true;

                        iChoicesSinceBack=0;
                        settings.edit().putInt("iChoicesSinceBack", iChoicesSinceBack).apply();

                        startOver("LastChoice");
                        // EditLuck receives base_cost_last_choice with false only after startOver
                        // has run.
                        EditLuck(base_cost_last_choice, false);

            }
            else
            {
                SimpleAlertNotification("No last choice", "You can only back up one choice at a time. Consider using a checkpoint or restarting.", "tiny_icon");
            }
        }

        else
            if (response.equalsIgnoreCase("remove_ads"))
            {
                // Ads are removed only when the "destroy_ads" preference is already true.
                if(settings.getBoolean("destroy_ads", false))
                {destroy_ads=true; RemoveAds();
                    SimpleAlertNotification("Thank you!", "No more ads for you! Press OK if you're AWESOME.", "simple_icon");
                }


            }
            else
        if (response.equalsIgnoreCase("premium"))
        {
            // The premium purchase saves destroy_ads itself before removing ads and converting any
            // coins to luck.
            destroy_ads=true;
            settings.edit().putBoolean("destroy_ads", true).apply();
            RemoveAds();
            ConvertCoinsToLuck();
            OpenMsg("premium_buy_thanks");

        }




        // This check stands apart from the chain above, so it runs whatever branch was taken. It
        // can only match "settings_change".
        if (response.equalsIgnoreCase("settings_change"))
            {SetSettings();}




        // Resetting the response makes each action run once; without it, every later resume would
        // repeat the last action, for example granting the spread-word bonus again.
        settings.edit().putString("onResumeResponse", "cancel").apply();
    }

    /**
     * Moves the whole coin balance into luck and sets coins to zero. For example, 5 coins and 7
     * luck become 0 coins and 12 luck. With no coins it shows an alert and changes nothing.
     */
    public void ConvertCoinsToLuck()
    {
        int iCoins = settings.getInt("coins",0);
        if (iCoins>0)
        {

            int iLuckBefore = settings.getInt("luck",0);
            int iLuckNow = iLuckBefore+iCoins;
            settings.edit().putInt("luck", iLuckNow).apply();
            settings.edit().putInt("coins", 0).apply();
            SimpleAlertNotification("Converted your Coins to Luck!", "Now that you have upgraded, you have no use for coins. We added your "+iCoins+" Coins to your existing "+iLuckBefore+" Luck for a new total of "+iLuckNow+" Luck!", "premium_upgrade_48x48");
            StartSoundEffect("unicorn_sound");
        }
        else
        {
            SimpleAlertNotification("No coins to convert!", "We wanted to convert your coins to luck, but you didn't have any coins to convert. ):", "tiny_icon");
        }



    }


    /**
     * Applies the saved display settings: full screen defaults to on and the theme defaults to
     * "black".
     */
    public void SetSettings()
    {
        if (settings.getBoolean("bFullScreen", true))
            {setFullscreen(true);}
        else
                {setFullscreen(false);}

        if (settings.getString("strTheme", "black").equalsIgnoreCase("black"))
            {SetBlackTheme();}
        else
        {SetWhiteTheme();}

    }


    /**
     * Paints the four main layouts white and sets textColor to black. It recolours only the
     * TextViews that are direct children of layStats, so text nested deeper keeps its old colour,
     * and then restarts the game view through StartGame.
     */
    public void SetWhiteTheme()
    {
        LinearLayout main_layout = (LinearLayout) findViewById(R.id.root);
        main_layout.setBackgroundColor(getResources().getColor(android.R.color.white));
        LinearLayout txtChange_layout = (LinearLayout) findViewById(R.id.txtChange);
        txtChange_layout.setBackgroundColor(getResources().getColor(android.R.color.white));


        LinearLayout buttons_layout = (LinearLayout) findViewById(R.id.linearLayout1);
        buttons_layout.setBackgroundColor(getResources().getColor(android.R.color.white));


        textColor=Color.BLACK;
        LinearLayout statView = (LinearLayout) findViewById(R.id.layStats);
        statView.setBackgroundColor(getResources().getColor(android.R.color.white));

        // The theme loop sets textColor on each direct TextView child of layStats and skips other
        // view types.
        for (int i=0; i<statView.getChildCount();i++)
        {
            View v = (View)statView.getChildAt(i);
            if (v instanceof  TextView)
            {
                ((TextView) v).setTextColor(textColor);
            }
        }

        StartGame();

    }

    /**
     * Mirror of SetWhiteTheme with black backgrounds and white text, and it also ends by calling
     * StartGame.
     */
    public void SetBlackTheme()
        {
            LinearLayout main_layout = (LinearLayout) findViewById(R.id.root);
            main_layout.setBackgroundColor(getResources().getColor(android.R.color.black));
            LinearLayout txtChange_layout = (LinearLayout) findViewById(R.id.txtChange);
            txtChange_layout.setBackgroundColor(getResources().getColor(android.R.color.black));

            LinearLayout buttons_layout = (LinearLayout) findViewById(R.id.linearLayout1);
            buttons_layout.setBackgroundColor(getResources().getColor(android.R.color.black));

textColor=Color.WHITE;
            LinearLayout statView = (LinearLayout) findViewById(R.id.layStats);
            statView.setBackgroundColor(getResources().getColor(android.R.color.black));

            for (int i=0; i<statView.getChildCount();i++)
            {
                View v = (View)statView.getChildAt(i);
                if (v instanceof  TextView)
                {
                    ((TextView) v).setTextColor(textColor);
                }
            }

            StartGame();

    }





    /**
     * Shows a modal OK-only dialog. The icon is looked up by drawable name, and getIdentifier
     * returns 0 when no drawable has that name. Because setCancelable is false, the dialog can
     * only be closed with OK, whose listener does nothing beyond the default dismiss.
     */
    public void SimpleAlertNotification(String title, String msg, String strImageName)
    {


        int image = getResources().getIdentifier(strImageName, "drawable", getPackageName());

        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setIcon(image)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    @Override
    public void onBackPressed()
    {

          // While reading, Back returns to the library instead of leaving the activity. Any other
          // state falls through to the default Back behaviour.
          if (strNavOpen.equalsIgnoreCase("reading"))
        {
            OpenLibrary();
            ActionBarResumeButton();
          }
        else
            {super.onBackPressed();}


    }


    @Override
    protected void onStart()
    {
        super.onStart();

    }

    /**
     * Logs the current volume and its saved bookmark ("none" if absent) as an analytics event. If
     * notifications are on (the default), it schedules the inactivity alarm that onCreate cancels
     * on the next launch.
     */
    @Override
    protected void onStop()
    {

        super.onStop();

        Bundle bundle = new Bundle();
        bundle.putString("section", strCurrentVolume+","+settings.getString("savedBookmark"+strCurrentVolume, "none"));
        mFirebaseAnalytics.logEvent("onStop", bundle);



        if (settings.getBoolean("bNotificationsOn", true))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)

        {SetAlarmForInactiveNew(this);}
            else
            {
                SetAlarmForInactive(this);

            }

        }

    }

    /**
     * Looks up elements by tag name in the already loaded rewards document and passes the matching
     * list to ParseRewardsXML.
     */
    public void LookupReward(String strRewardID) {ParseRewardsXML(rewards_doc.getElementsByTagName(strRewardID));}

    /**
     * Unlike LookupReward, this reloads the volume-info XML on every call before looking up the
     * tag.
     */
    public void LookupVolumeInfo(String strRewardID) {openXMLVolumeInfo (); ParseVolumeInfoXML(volume_info_doc.getElementsByTagName(strRewardID));}


    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Fetches remote config at most once an hour (3600 s), or on every call in developer mode.
     */
    private void fetchConfigValues()
    {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled())
        {
            cacheExpiration = 0;
        }

        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>()
                {
                    @Override
                    public void onComplete(Task<Void> task)
                    {
                        if (task.isSuccessful())
                        {
                            // Fetched values take effect only after activateFetched. If the fetch
                            // fails, the reads below return previously activated values or the
                            // defaults set in onCreate.
                            mFirebaseRemoteConfig.activateFetched();

                        }

                        // getDouble is cast to int, which truncates, so 14.9 becomes 14. Until
                        // this callback runs, the life fields stay 0 and the manna fields keep
                        // their field initialisers.
                        dStartingLife_WCV1 =(int)mFirebaseRemoteConfig.getDouble("dStartingLife_WCV1");
                        dStartingLife_WCV2 =(int)mFirebaseRemoteConfig.getDouble("dStartingLife_WCV2");
                        dStartingLife_WCV3 =(int)mFirebaseRemoteConfig.getDouble("dStartingLife_WCV3");
                        dStartingLife_WCV4 =(int)mFirebaseRemoteConfig.getDouble("dStartingLife_WCV4");
                        dStartingLife_WCV5 =(int)mFirebaseRemoteConfig.getDouble("dStartingLife_WCV5");
                        dStartingLife_WCV6 =(int)mFirebaseRemoteConfig.getDouble("dStartingLife_WCV6");

                        dStartingManna_WCV1=(int)mFirebaseRemoteConfig.getDouble("dStartingManna_WCV1");
                        dStartingManna_WCV2=(int)mFirebaseRemoteConfig.getDouble("dStartingManna_WCV2");
                        dStartingManna_WCV3=(int)mFirebaseRemoteConfig.getDouble("dStartingManna_WCV3");
                        dStartingManna_WCV4=(int)mFirebaseRemoteConfig.getDouble("dStartingManna_WCV4");
                        dStartingManna_WCV5=(int)mFirebaseRemoteConfig.getDouble("dStartingManna_WCV5");
                        dStartingManna_WCV6=(int)mFirebaseRemoteConfig.getDouble("dStartingManna_WCV6");

                    }
                });
    }



    private RewardedVideoAd mRewardedVideoAd;
    private Button mShowVideoButton,mShowVideoButton2;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);





     // Must come first: nearly every later step in onCreate reads or writes these preferences.
     settings = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            alarmDailyRewardNew = new AlarmDailyRewardNew();
            alarmForInactiveNew = new AlarmForInactiveNew();
        }

        // Firestore is fetched only when db is still null. choiceMadeRef points at the
        // "choiceMadeFinal" collection.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        if (db == null)
        {
            db = FirebaseFirestore.getInstance();
        }
        choiceMadeRef = db.collection("choiceMadeFinal");


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");




        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {createNotificationChannel();}



        // Defaults are set before fetchConfigValues so that its callback has values to read even
        // if the fetch fails.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        fetchConfigValues();



        // The buttons must be found before any ad-state code calls setText or setEnabled on them.
        mShowVideoButton = (Button) findViewById(R.id.watch_video);
        mShowVideoButton2 = (Button) findViewById(R.id.watch_video2);



        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the load starts, so every load callback reaches this
        // activity.
        mRewardedVideoAd.setRewardedVideoAdListener(this);

        if (!mRewardedVideoAd.isLoaded()) {

            mShowVideoButton.setText("Loading Video...");
            mShowVideoButton.setEnabled(false);



            mShowVideoButton2.setText("Loading Video...");
            mShowVideoButton2.setEnabled(false);

            loadRewardedVideoAd();}

        // Premium users never see the coin-video area, and the coin total is filled in only for
        // non-premium users. Luck is shown for everyone.
        if (settings.getBoolean("premium", false))
        {
            LinearLayout videoCoinsContainer= (LinearLayout) findViewById(R.id.video_coins_container);videoCoinsContainer.setVisibility(View.GONE);
        }
        else
            {
                TextView tv = (TextView)findViewById(R.id.txtTotalProfileCoins);
                tv.setText(" "+settings.getInt("coins", 0));
            }


        TextView tv2 = (TextView)findViewById(R.id.txtTotalProfileLuck);
        tv2.setText(" "+settings.getInt("luck", 0));




        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {createNotificationChannel();}

        // Launching the app clears any pending inactivity alarm that onStop scheduled earlier.
        CancelAlarmForInactive(this);
        CancelAlarmForInactiveNew(this);

        if (settings.getBoolean("premium", false)){strCurrency = "Luck";}

            if (settings.getBoolean("bFullScreen", true))
            {setFullscreen(true);}
            else
                {setFullscreen(false);}



        // Counts launches. The first four use iNormalGap and every launch from the fifth on uses
        // iLowGap; for example, a stored count of 4 becomes 5, which is greater than 4.
        iPlayCounter = settings.getInt("PlayCounter", 0);
        iPlayCounter++;
        settings.edit().putInt("PlayCounter", iPlayCounter).apply();
        if (iPlayCounter >4)
                {
                    iInterstitialMinGap=iLowGap;
                }
                else
                {
                    iInterstitialMinGap=iNormalGap;
                }
        iTotalReadCounter = settings.getInt("iTotalReadCounter", 0);

        // A saved ad bank wins over iInitialAdBank, which is used only when nothing has been
        // stored yet.
        iAdBank =settings.getInt("iAdBank", iInitialAdBank);

        // The preference defaults to true, so the base allowance is granted once on the first
        // launch and the flag is then saved as false.
        if (settings.getBoolean("bAddAllowance", true))
        {
            bAddAllowance = true;
            EditCoins(base_allowance_coin_value, true);
            EditLuck(base_allowance_luck_value, true);
            settings.edit().putBoolean("bAddAllowance", false).apply();

        }

        // This preference defaults to false, so the welcome bonus of 3 coins and 3 luck is granted
        // only after something has set the flag to true, and then only once.
        if (settings.getBoolean("intro_reward", false))
        {

            EditCoins(3, true); EditLuck(3, true);
            SimpleAlertNotification("Welcome!", "We welcome you to interactive fiction. Here's "+3+" Coins and "+3+" Luck!", "tiny_icon");

            settings.edit().putBoolean("intro_reward", false).apply();
        }



        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notification ids 1 to 5, so notifications already posted are removed once the app
        // is open.
        notificationManager.cancel(1);
        notificationManager.cancel(2);
        notificationManager.cancel(3);
        notificationManager.cancel(4);
        notificationManager.cancel(5);

        setSizesFromScreen();
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.tiny_icon));

        bShowAdPrompt = settings.getBoolean("bShowAdPrompt", true);
        bNotifyForBooster = settings.getBoolean("bNotifyForBooster", true);
        bShowBooster = settings.getBoolean("bShowBooster", false);
        firstOpening=settings.getBoolean("firstOpening", true);


        // New players go straight to the first book and are marked as not grandfathered. Returning
        // players start the game: the black theme calls StartGame directly, while SetWhiteTheme
        // calls it at its end.
        if (firstOpening)
        {

            OpenFirstBookNewPlayer();
            settings.edit().putBoolean("bGrandfathered", false).apply();

        }

        else
        {
            if (settings.getString("strTheme", "black").equalsIgnoreCase("black"))
                {StartGame();}else{SetWhiteTheme();}


            // A one-time notice: the flag is saved as true at once, so the toast and notification
            // appear on a single launch only.
            Boolean bAchievements = settings.getBoolean("settings_achievements", false);
            if(!bAchievements)
            {
                settings.edit().putBoolean("settings_achievements", true).apply();
                Toast toast = Toast.makeText(getApplicationContext(), "Achievements gallery now filters by book you are in.", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 00, 0);
                toast.show();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                {
                    NotifyForNewBook("Achievements gallery now filters by book you are in.", "settings_achievements");
                }
            }

        }
        // Read after the first-opening branch, so a new player always reads false here.
        bGrandfatherBehavior = settings.getBoolean("bGrandfathered", false);

        // Ads start only when ads have not been removed and the ad prompt is turned off.
        // Otherwise, if ads were removed, the ad views are taken down.
        if(!settings.getBoolean("destroy_ads", false))
        {
            if(!bShowAdPrompt)
            {
                StartAdMobAds();
            }

        }
        else
        {destroy_ads=true; RemoveAds();}

        // These two loads give LookupReward and LookupVolumeInfo their documents.
        openXMLRewards();
        openXMLVolumeInfo();

        // Reading tips start only after more than 40 reads.
        if (iTotalReadCounter>40)
        {
            SelectMsg();
        }
    }

    /**
     * Shows at most one tip per launch, the first in the chain whose flag is still true and whose
     * read threshold is passed (40, 80, 150, 300, 450). For example, at 100 reads with hide_menu
     * already dismissed, go_back is shown. The promo also requires premium.
     */
    public void SelectMsg()
    {
        if (settings.getBoolean("show_hide_menu", true)){OpenMsg("hide_menu");}
        else
        if (settings.getBoolean("show_go_back", true)&& iTotalReadCounter>80){OpenMsg("go_back");}
        else
        if (settings.getBoolean("show_library_tip", true)&& iTotalReadCounter>150){OpenMsg("library_tip");}
        else
        if (settings.getBoolean("show_tip_backup", true)&& iTotalReadCounter>300){OpenMsg("tip_backup");}
        else
        if (settings.getBoolean("show_promo_dg", true)&& settings.getBoolean("premium", false)&& iTotalReadCounter>450){OpenMsg("promo_dg");}

    }



    /**
     * Marks every volume in arrayVolumes as purchased and sets luck equal to the coin count; it
     * replaces the luck total and does not add to it. For example, 10 coins and 3 luck become 10
     * luck, and the coins stay at 10.
     */
    public void Grandfather()
    {
        for (String strVolume : arrayVolumes)
        {


            settings.edit().putBoolean("bPurchased_"+strVolume, true).apply();

        }

        int iNewLuck = settings.getInt("coins",0);
        settings.edit().putInt("luck", iNewLuck).apply();

        SimpleAlertNotification("Copied your coins to Luck", "Luck (symbolized by the majestic unicorn) is what is used to go back on choices now, so we copied your coins over to luck.\n\nYou still get to keep your coins and will earn more. Coins can be spent on premium content in later updates. :)", "unicorn_noble_small");
        // Writes "bGrandfatherBehavior", while onCreate fills the field of that name from the
        // "bGrandfathered" preference, which this method sets to false.
        settings.edit().putBoolean("bGrandfatherBehavior", true).apply();
        settings.edit().putBoolean("bGrandfathered", false).apply();
    }


    //region Alarm Manager Functions
    public void SetAlarmDailyReward(Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

        alarmDailyReward.SetAlarm(this);}

    }

    public void CancelAlarmDailyReward(Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {

        alarmDailyReward.CancelAlarm(this);}

    }

    public void SetAlarmDailyRewardNew(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        alarmDailyRewardNew.SetAlarm(this);}
    }

    public void CancelAlarmDailyRewardNew(Context context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        alarmDailyRewardNew.CancelAlarm(this);}
    }

    /**
     * Used by onStop below Android O. On O and above, onStop calls SetAlarmForInactiveNew instead.
     */
    public void SetAlarmForInactive(Context context)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {alarmForInactive.SetAlarm(this);}


    }

    /**
     * onCreate calls this together with CancelAlarmForInactiveNew, and the SDK check here lets
     * only one of the two act.
     */
    public void CancelAlarmForInactive(Context context){

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {alarmForInactive.CancelAlarm(this);}


    }



}
