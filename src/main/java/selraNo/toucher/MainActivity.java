/*
 * Declares the state of a game activity: live stat counters and death tallies per volume,
 * per-volume starting values, ad and reward settings, billing product ids and listeners, Firebase
 * handles and parsed XML documents. Every field takes the Java default of 0, false or null unless
 * it has an initializer. The blank final ints must each be given a value exactly once while the
 * object is constructed. The class also implements RewardedVideoAdListener, so the rewarded-video
 * fields sit next to the callbacks that interface requires.
 */
package selraNo.toucher;

import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import selraNo.toucher.util.IabHelper;
import selraNo.toucher.util.IabResult;
import selraNo.toucher.util.Inventory;
import selraNo.toucher.util.Purchase;

// Declares the activity's constants and fields for ads, in-app billing, remote
// configuration, starting values, rewards and saved game state.
public class MainActivity extends AppCompatActivity 
     implements
        RewardedVideoAdListener {    
	
    // ad ids
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * The tilde form is the AdMob application id, while the slash form above is a single ad unit
     * id; the two are not interchangeable.
     */
    private static final String APP_ID = "ca-app-pub-0000000000000000~0000000000";

    // shared prefs    	
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Options menu that both action bar methods read; it stays null until it is assigned.
     */
    Menu mainMenu;
    /**
     * Starts as "intro" rather than null, so the bookmark holds a non-null value from construction
     * until it is reassigned.
     */
    /**
     * Section name that StartGame passes to RenderSection. It starts as "intro", and
     * OpenFirstBookNewPlayer replaces it with "firstChoice" before starting the game.
     */
    /**
     * Section id handed to saveGame and RenderSection when startOver restores a checkpoint or last
     * choice; it starts at intro, the same id a fresh restart renders.
     */
    /**
     * Only logged when a button handler fails, to show which section was being read at the time.
     */
    /**
     * Scene id to resume at; it is "intro" until stats are loaded, then the saved bookmark or a
     * per-volume default.
     */
    String strBookmark = "intro";
    String nextChoiceString;
    /**
     * Live stat counters; as uninitialized ints they begin at 0 in every new activity instance.
     */
    /**
     * The stat fields are instance ints, so each starts at 0 when the activity is created and
     * stays 0 for any stat a run never changes. The ShowStats methods only read them, so any updates
     * must happen before a ShowStats method runs. dCool is read by most variants, so its value is
     * whatever the current run left in it.
     */
    ///stats used for rank calculations
    int dCool;
    /**
     * Current player stats that the requirement checks, booster thresholds and other game logic
     * compare against.
     */
    int dManna;
    int dSanity;
    int dMorale;
    /**
     * Live stat counters shared across volumes. Each volume uses only a subset, and startOver
     * resets only that subset, so a stat a volume does not list keeps whatever value it held
     * before; for example, starting wcv3 sets life, manna and morale but leaves dGold unchanged.
     */
    /////////
    /////////
    ///////// STATS
    /////////
    /////////
    //beginning stats
    /**
     * Current stat values, each loaded from a key built as prefix + "saved" + stat name + volume,
     * such as "savedLifewcv1".
     */
    int dLife;
    int dRatings;
    int dRage;
    int dHeroism;
    int dPopularity;
    int dHumanity;
    int dBullets;
    /**
     * One death tally per volume code, each an independent int starting at 0; a new volume code
     * needs a field of its own here.
     */
    int dDeaths_JJ1;
    int dDeaths_BHC;
    /**
     * saveGame writes each counter under its own field name with no prefix or volume suffix, so
     * ordinary and checkpoint saves share one copy.
     */
    int dDeaths_RCV1;
    int dDeaths_RCV2;
    int dDeaths_RCV3;
    int dDeaths_ZHV1;
    int dDeaths_ZHV2;
    int dDeaths_ZHV3;
    int dDeaths_ZHV4;
    int dDeaths_ZHV5;
    int dDeaths_ZHV6;
    int dDeaths_ZHV7;
    int dDeaths_ZHV8;
    int dDeaths_ZHV9;
    int dDeaths_ZHV10;
    int dDeaths_DCV1;
    int dDeaths_DCV2;    
    int dDeaths_DCV3;
    int dDeaths_DCV4;
    int dDeaths_PCV1;
    /**
     * Each dDeaths_ counter is read by exactly one ShowStats method, which passes it as that
     * variant's Deaths row. Deaths are therefore kept separately per variant, unlike the shared
     * stats below.
     */
    int dDeaths_BBP1;
    int dDeaths_BBP2;
    int dDeaths_WSV1;
    /**
     * Each volume reads only its own deaths counter; ShowScoreBoard is always given a multiplier
     * of 0 for deaths, so they never lower a total and only matter through the zero-deaths bonus.
     */
    int dDeaths_WSV2;
    int dDeaths_WSV3;
    int dDeaths_WSV4;
    int dDeaths_WSV5;
    int dDeaths_WSV6;
    /**
     * Death totals per WCV volume; each WCV stats screen shows only the one that matches its own
     * volume.
     */
    /**
     * Death counters, one per volume key; ShowDeathScene increments one and saves it under a
     * settings key equal to its field name, e.g. "dDeaths_WCV1".
     */
    // death counters per volume
    /**
     * Death counters, one per volume id, each read from a preference key spelled exactly like the
     * field name and defaulting to 0.
     */
    int dDeaths_WCV1;
    int dDeaths_WCV2;
    int dDeaths_WCV3;
    int dDeaths_WCV4;
    int dDeaths_WCV5;
    int dDeaths_WCV6;
    int dDeaths_MM1;
    int dDeaths_SCV1;
    int dSpecial1 = 1; // we gotta be flexible!
    /**
     * dMoney is read by BHC, the four DCV variants and SCV1, always with 1 as its per-stat number
     * and a true flag.
     */
    int dMoney;
    int dPower;
    int dFuel;
    /**
     * dInfection is read only by ZHV1 to ZHV5, always with -10 as its per-stat number. dRage, in
     * the DCV variants, is the only other stat passed with a negative number.
     */
    int dInfection;
    /**
     * dGold is read by the three RCV variants with 10 as its per-stat number and a true flag. PCV1
     * reads it with 1 and a false flag instead.
     */
    int dGold;    
    int dMoxie;
    
    // this can be updated remotely
    /**
     * Starting manna per volume, matched by the upper-case volume code in the field name: starting
     * wcv1 sets dManna to 14, wcv6 to 29.
     */
    ///// MANNA
    int dStartingManna_WCV1 = 14;
    int dStartingManna_WCV2 = 16;
    int dStartingManna_WCV3 = 16;
    int dStartingManna_WCV4 = 19;
    int dStartingManna_WCV5 = 21;
    int dStartingManna_WCV6 = 29;
    int dStartingManna_WSV1 = 0;
    int dStartingManna_WSV2 = 14;
    int dStartingManna_WSV3 = 12;
    int dStartingManna_WSV4 = 7;
    int dStartingManna_WSV5 = 9;
    int dStartingManna_WSV6 = 15;
    /**
     * Names follow dStarting, then the stat, then the volume code in upper case; startOver picks
     * the set whose suffix matches strCurrentVolume, so adding a volume means adding its fields
     * here and a matching branch there.
     */
    /**
     * Starting life for each volume, one int field per code. Each field is named with the
     * upper-case form of the code that selects it, so dStartingLife_WCV1 answers "wcv1".
     */
    // this is loaded from remote config
    int dStartingLife_WCV1 = 12;
    int dStartingLife_WCV2 = 14;
    int dStartingLife_WCV3 = 14;
    int dStartingLife_WCV4 = 30;
    int dStartingLife_WCV5 = 35;
    int dStartingLife_WCV6 = 19;
    /**
     * The rcv volumes have life, gold and morale fields, and each of those three lookups has a
     * branch for them.
     */
    int dStartingLife_RCV1 = 10;
    int dStartingLife_RCV2 = 10;
    int dStartingLife_RCV3 = 8;
    /**
     * There is no life field for zhv1 to zhv3, so a "life" lookup for those codes falls through to
     * the final return 0.
     */
    int dStartingLife_ZHV4 = 10;
    int dStartingLife_ZHV5 = 10;
    int dStartingLife_ZHV6 = 5;
    int dStartingLife_ZHV7 = 10;
    int dStartingLife_ZHV8 = 7;
    int dStartingLife_ZHV9 = 6;
    int dStartingLife_ZHV10 = 7;
    int dStartingLife_DCV1 = 10;
    int dStartingLife_DCV2 = 10;
    int dStartingLife_DCV3 = 10;
    int dStartingLife_DCV4 = 8;
    /**
     * scv1 takes part in the life, money, fuel, heroism and special1 lookups.
     */
    int dStartingLife_SCV1 = 10;
    int dStartingLife_BBP1 = 10;
    int dStartingLife_BBP2 = 12;
    /**
     * wsv6 has no life field, unlike wsv1 to wsv5, so "life" for "wsv6" returns 0.
     */
    int dStartingLife_WSV1 = 10;
    int dStartingLife_WSV2 = 10;
    int dStartingLife_WSV3 = 8;
    int dStartingLife_WSV4 = 5;
    int dStartingLife_WSV5 = 7;
    int dStartingLife_BHC = 10;
    int dStartingLife_PCV1 = 14;
    int dStartingLife_MM1 = 10;
    /**
     * Every life field is read by a branch of the "life" chain, and bhc, pcv1, mm1 and jj1 are
     * tested at the end of that chain.
     */
    int dStartingLife_JJ1 = 10;
    ///// GOLD
    int dStartingGold_WCV1 = 0;
    /**
     * Gold exists only for wcv1, wcv2, rcv1 to rcv3 and pcv1. Any other volume that asks for
     * "gold" gets 0.
     */
    int dStartingGold_WCV2 = 22;
    int dStartingGold_PCV1 = 70;
    int dStartingGold_RCV1 = 3;
    int dStartingGold_RCV2 = 2;
    int dStartingGold_RCV3 = 4;
    ///// MORALE
    int dStartingMorale_WCV1 = 0;
    /**
     * Morale covers the wcv and rcv volumes, in the same order that the "morale" branch tests
     * them.
     */
    int dStartingMorale_WCV2 = 0;
    int dStartingMorale_WCV3 = 0;
    int dStartingMorale_WCV4 = 11;
    int dStartingMorale_WCV5 = 10;
    int dStartingMorale_WCV6 = 3;
    int dStartingMorale_RCV1 = 0; 
    int dStartingMorale_RCV2 = 0; 
    int dStartingMorale_RCV3 = 0; 
    ///// BULLETS
    int dStartingBullets_ZHV1 = 2;
    /**
     * Bullets, infection and popularity are read only for zhv volumes. Infection stops at zhv8, so
     * "infection" for "zhv9" returns 0.
     */
    int dStartingBullets_ZHV2 = 0;    
    ///// INFECTION
    int dStartingInfection_ZHV1 = 0;
    /**
     * Infection runs from zhv1 to zhv8. The life fields start at zhv4, so the two sets overlap
     * only for zhv4 to zhv8.
     */
    int dStartingInfection_ZHV2 = 0;
    int dStartingInfection_ZHV3 = 0;
    int dStartingInfection_ZHV4 = 0;
    int dStartingInfection_ZHV5 = 0;
    int dStartingInfection_ZHV6 = 0;
    int dStartingInfection_ZHV7 = 10;
    int dStartingInfection_ZHV8 = 10;
    ///// POPULARITY
    int dStartingPopularity_ZHV1 = 0;
    ///// COOL
    int dStartingCool_ZHV2 = 0;
    /**
     * Cool starts at zhv2, so "cool" for "zhv1" returns 0. The same stat also spans the dcv, bbp,
     * wsv, bhc, mm1 and jj1 volumes.
     */
    int dStartingCool_ZHV3 = 0;
    int dStartingCool_ZHV4 = 0;
    int dStartingCool_ZHV5 = 0;
    int dStartingCool_ZHV6 = 0;
    int dStartingCool_ZHV7 = 0;
    int dStartingCool_ZHV8 = 0;
    int dStartingCool_ZHV9 = 0;
    int dStartingCool_ZHV10 = 0;
    int dStartingCool_DCV1 = 0;
    int dStartingCool_DCV2 = 0;
    int dStartingCool_DCV3 = 0;
    int dStartingCool_DCV4 = 0;
    int dStartingCool_BBP1 = 0;
    int dStartingCool_BBP2 = 0;
    int dStartingCool_WSV1 = 0;
    int dStartingCool_WSV2 = 0;
    int dStartingCool_WSV3 = 0;
    int dStartingCool_WSV4 = 0;
    int dStartingCool_WSV5 = 0;
    int dStartingCool_WSV6 = 0;
    int dStartingCool_BHC = 0;
    int dStartingCool_MM1 = 0;
    int dStartingCool_JJ1 = 0;
    ///// HUMANITY
    int dStartingHumanity_ZHV1 = 0;
    /**
     * Humanity covers all ten zhv codes, which makes it the widest zhv stat.
     */
    int dStartingHumanity_ZHV2 = 0;
    int dStartingHumanity_ZHV3 = 0;
    int dStartingHumanity_ZHV4 = 0;
    int dStartingHumanity_ZHV5 = 0;
    int dStartingHumanity_ZHV6 = 6;
    int dStartingHumanity_ZHV7 = 6;
    int dStartingHumanity_ZHV8 = 4;
    int dStartingHumanity_ZHV9 = 0;
    int dStartingHumanity_ZHV10 = 0;
    ///// RATINGS
    int dStartingRatings_MM1 = 0;
    //// RAGE
    int dStartingRage_DCV1 = 0;
    /**
     * Rage is read only for dcv1 to dcv4.
     */
    int dStartingRage_DCV2 = 0;
    int dStartingRage_DCV3 = 0;
    int dStartingRage_DCV4 = 3;
    ///// MONEY
    int dStartingMoney_DCV1 = 0;
    int dStartingMoney_DCV2 = 50;
    int dStartingMoney_DCV3 = 0;
    int dStartingMoney_DCV4 = 40;
    /**
     * Money covers the four dcv volumes plus scv1 and bhc, and those are the six branches of the
     * "money" lookup.
     */
    int dStartingMoney_SCV1 = 250;
    int dStartingMoney_BHC = 60;
    ///// FUEL
    int dStartingFuel_SCV1 = 3;
    /**
     * Fuel is shared by scv1 and bhc, and each of these two fields is paired with its own branch.
     */
    int dStartingFuel_BHC = 15;
    ///// POWER
    int dStartingPower_JJ1 = 10;
    ///// HEROISM
    int dStartingHeroism_SCV1 = 0;
    ///// MOXIE
    int dStartingMoxie_PCV1 = 0;
    ///// SANITY
    int dStartingSanity_WSV1 = 10;
    /**
     * Sanity exists only for wsv1, wsv5 and wsv6. Other wsv codes asking for "sanity" get 0.
     */
    int dStartingSanity_WSV5 = 4;
    int dStartingSanity_WSV6 = 5;


    ///// SPECIAL 1
    int dStartingSpecial1_SCV1 = 1;

    
    /**
     * bBegin makes the next render skip all attribute effects. bCameFromDeath suppresses
     * checkpoint saving for one render. bNeedIapPrep lets IapPrep run only once.
     */
    boolean bBegin = true;
    boolean bCameFromDeath = false;
    
    boolean bNewbie = true;
    
    /**
     * An instance field rather than a constant like AD_UNIT_ID, so it starts null and can only be
     * given a value at run time.
     */
    /**
     * Ad unit id given to each new interstitial in PrepInterstitial, so it must be set before that
     * runs.
     */
    // Google Ads
    String INTERSTITIAL_ID;
    /**
     * iInterstitialMinGap is chosen in onCreate as either iLowGap or iNormalGap, depending on how
     * many times the app has been opened.
     */
    int iInterstitialMinGap; 
    int iLowGap = 2;//every 2nd one will get to watch an interstitial.
    int iNormalGap;        
    /**
     * iReadCounter counts sections since the last ad slot and is reset to 0 there.
     * iTotalReadCounter and iAdBank are saved by saveGame. iAdBank grows while ads run and shrinks
     * toward iAdBankBasement while they don't.
     */
    int iReadCounter;        
    /**
     * In ShowScoreBoard a value above 100 can open the people stats promo.
     */
    int iTotalReadCounter;   
    
    int iAdBank;    
    int iInitialAdBank;
    int iAdBankPrompt;    
    int iAdBankBasement;    
    
	/**
	 * Set to true by StartAdMobAds; together with destroy_ads it decides whether
	 * OpenStartOverScreen prepares an interstitial.
	 */
	/**
	 * Cleared whenever CheckConnectionAndTakeAction finds no network. It is set again on a
	 * connection only while bShowAdPrompt is false.
	 */
	boolean showAdMobAds;
	
	/**
	 * destroy_ads mirrors the "destroy_ads" preference once onCreate or onResume has seen it as
	 * true.
	 */
	/**
	 * While true, the one-time offline message is skipped, and its preference flag is left set so
	 * the message can still appear on a later check.
	 */
	/**
	 * When true, no interstitial is built or shown, yet iAdBank still grows as if ads were on.
	 */
	boolean destroy_ads;   	
    
    /**
     * Counts button presses; choice clicks also persist it to settings, while the stats button
     * only raises the in-memory value.
     */
    /**
     * Incremented when the player presses Continue after a death.
     */
    int iChoicesSinceBack;
    int base_allowance_coin_value;
    int base_allowance_luck_value;
    int base_spread_word_coin_value;
    int base_spread_word_luck_value;
    boolean bAddAllowance;    
    int i_1_AdThreshold;
    int i_2_AdThreshold;
    /**
     * Blank final, so it gets exactly one value during construction and cannot change afterwards.
     */
    final int iLuckAvailableDefalult;

    ///LOCAL VARIABLES
    FirebaseFirestore db;
    /**
     * Boxed Boolean, so it starts null rather than false; reading it in a boolean context before
     * assignment throws a NullPointerException on unboxing.
     */
    /**
     * Forwarded unchanged as the bRewardAllowed extra to GoBackScreen and StoreScreen.
     */
    /**
     * bRewardAllowed becomes true in onResume once a rewarded video is already loaded.
     */
    /**
     * Decides whether the watch-video button on the scoreboard is enabled; it is unboxed there, so
     * it must hold a value before ShowScoreBoard runs.
     */
    /**
     * It is boxed and RenderSection unboxes it with `!bRewardAllowed`, so it must be set before
     * the first section renders or a NullPointerException follows.
     */
    Boolean bRewardAllowed;
    Boolean bShowRewardedVideoReminder;
    // 1 = Earn coins for the store, 2 = video for start over
    // 1 = coins video, 2 = luck video.
    int iVideoType; //if 2 is for premium users, if 1 is for free

    int iPlayCounter; 

    boolean bShowAdPrompt; 
    boolean bGrandfatherBehavior;
    boolean bNotifyForBooster;
    boolean bShowBooster;
    
    String strSaleStatus;
    /**
     * Boxed like bRewardAllowed, so it is null, not false, until assigned.
     */
    Boolean bOverrideShowPeopleStats;
    String strShowPeopleChoices;
    /**
     * Boxed Boolean; the constructor and StartGame set it to false.
     */
    /**
     * Set to true once a section shows a second choice at the same level of the XML.
     */
    /**
     * It is boxed and unboxed in the stats-button test, so it must be non-null before
     * RenderSection runs.
     */
    Boolean bShowChoiceStats;
    
    int iRewardFromVideo;

    int textColor;
    int iCoinReward;

    int iAdsAllowed;

    /**
     * strCurrency and strPromptWatchVideo are joined into the default store prompt in OpenStore.
     */
    String strCurrency;
    String strExperiment;
    String strExperiment2;
    String strNotificationConfig;
    // text appended to the prompt shown when there are not enough coins to unlock
    String strPromptUnlock;
    String strPromptWatchVideo;
    
    int iTotalRestarts;
    
    String strLockedMsg;
    /**
     * Holds "upgrade", "library" or "reading" as set by OpenStore, OpenLibrary and openReading;
     * the library menu item reads it to decide which way to toggle.
     */
    String strNavOpen;

    /**
     * AdjustLibraryImages refreshes the volume art only while this is false.
     */
    boolean bSetLibraryYet;
    
    MediaPlayer mp_sound_effect;

    // in app billing
    IInAppBillingService mService;
    /**
     * Two billing handles are kept side by side: the IabHelper wrapper here, and the raw
     * IInAppBillingService with its ServiceConnection.
     */
    // in App Billing setup
    IabHelper mHelper; 

    ServiceConnection mServiceConn;

    int base_cost_last_choice;
    boolean bShowAdRewardImmediately;
    
    /**
     * Cleared to false at the end of every SetHighScores call, together with bAddAllowance.
     */
    boolean unlockRewardsNotPoints;
        
    /**
     * Null until an array is assigned, so reading its length or indexing it before then throws.
     */
    String[] arrayVolumes;
    
    /**
     * OpenVideoReward shows exactly one of these two buttons, the first for non-premium users and
     * the second when premium is stored, and records the choice in iVideoType.
     */
    private Button mShowVideoButton;
    private Button mShowVideoButton2;
    private RewardedVideoAd mRewardedVideoAd;    
    
    /**
     * The two alarm types and their New counterparts are separate fields, each null until an
     * instance is created.
     */
    /**
     * Alarm helpers: the plain classes are used only below Android O and the "New" classes only on
     * O and above, as the SDK checks in the alarm methods enforce.
     */
    AlarmForInactive alarmForInactive;
    AlarmDailyReward alarmDailyReward;
    /**
     * Used only on Android O (API 26) and above; both alarm wrappers skip
     * it on older versions.
     */
    AlarmForInactiveNew alarmForInactiveNew;
    AlarmDailyRewardNew alarmDailyRewardNew;
    
    /**
     * Three parsed XML documents, paired by name with the three file-name strings further down;
     * all are null until set.
     */
    /**
     * Section elements are looked up by tag name, and only the first match is used.
     */
    /**
     * Filled by the three open methods; each stays null until its parse succeeds, and a failed
     * parse leaves it unchanged.
     */
    Document doc;
    /**
     * XML documents filled by openXMLRewards and openXMLVolumeInfo. LookupReward needs rewards_doc
     * to be loaded first, which onCreate does near its end.
     */
    Document rewards_doc;
    Document volume_info_doc;
    ProgressDialog dialog;

    /**
     * Preferences read and written throughout, with keys such as currentVolume, premium,
     * bPurchased_ plus a volume key, coins, luck, StartSeries and savedBookmark plus a volume key.
     */
    /**
     * The single preferences handle that nearly every method uses. It is assigned early in
     * onCreate, before any other code reads it.
     */
    /**
     * Preference store read and written here under the keys "bNotificationsOn",
     * "bShowOfflineNotification", "savedBookmark" plus the volume id, and "currentVolumeTitle". It
     * must be assigned before any method below runs, since each one dereferences it.
     */
    /**
     * Preference store written by startOver for currentVolume and for the per-volume luck counter,
     * so it must be set before any branch that reaches those writes.
     */
    /**
     * Preferences read and written here under "currentVolume", "iChoicesSinceBack" and the volume
     * code plus "_restarts"; edits use apply(), so the write happens in the background and the
     * click handler doesn't wait for it.
     */
    /**
     * Single store for points, coins, luck, premium status, high scores and counters; every method
     * below reads or writes through it.
     */
    /**
     * Holds high scores, ranks, titles, purchase flags and death counts; it must be assigned
     * before any method here runs.
     */
    /**
     * LoadAllStatsIntoMemory reads every value from here without a null check, so it must be set
     * before that method runs.
     */
    // settings
    SharedPreferences settings;
    
    private FirebaseAnalytics mFirebaseAnalytics; // add-on for tracking
    
    /**
     * Collection queried by name when a choice is counted; the writes that create or update counts
     * go through db.collection("choiceMadeFinal").
     */
    /**
     * Firestore collection of choice records; GetChoiceRecord queries it by the record's "name"
     * field.
     */
    CollectionReference choiceMadeRef;   
    
    /**
     * Lowercase volume key such as wcv1 or zhv10, saved as currentVolume, used to pick the credits
     * page and sent with the maps analytics event.
     */
    /**
     * Volume key used to build per-volume preference names such as "_restarts", "savedBookmark",
     * "CPsavedBookmark" and "LastChoicesavedBookmark".
     */
    /**
     * Volume id such as "wcv1" or "zhv3". StartGame compares it without regard to case to choose
     * INPUT_XML_FILE_NAME and the visible stats, so it must be non-null before StartGame is
     * called.
     */
    /**
     * Volume code such as wcv1 or zhv10, compared case-insensitively everywhere; it starts null,
     * so every method that calls equalsIgnoreCase on it or appends it to a key needs it assigned
     * first.
     */
    /**
     * Volume code such as "wcv1". It picks the stats screen in ShowStatsRelay, prefixes the
     * section name sent to Firestore and forms the restarts key, e.g. "wcv1_restarts".
     */
    /**
     * Volume key, compared case-insensitively below and joined into preference keys such as
     * "highScore" + volume and into reward and analytics event names; a null value would fail at
     * the first comparison.
     */
    /**
     * Key of the volume in play; ShowDeathScene matches it case-insensitively, so "WCV1" and
     * "wcv1" select the same counter, and it must not be null when a death happens.
     */
    /**
     * strCurrentVolume is the suffix on every per-volume preference key; strStatGap is appended
     * after each value in the stat bar.
     */
    /**
     * Volume id appended to every per-volume key; LoadAllStatsIntoMemory sets it only when given
     * an empty prefix, otherwise the existing value is used as is.
     */
    /**
     * Volume code that picks which set of starting-stat fields ReturnStartingStatValue reads.
     * While it is null, no branch matches and every lookup returns 0. The
     * branches test lower-case codes such as "wcv1" or "zhv10", and this value is not lowercased
     * before those tests.
     */
    /**
     * Volume that PromptWarning and PromptStop look up; it must be set before either is called.
     */
    String strCurrentVolume;
    
    // ads
    // last alert dialog shown
    AlertDialog alert;
    /**
     * Public, unlike the rewarded ad below, so other classes can reach the interstitial directly.
     */
    /**
     * Null until PrepInterstitial first runs; displayInterstitial checks for null and for a
     * finished load before showing it.
     */
    /**
     * A new instance is created and loaded each time iReadCounter reaches iInterstitialMinGap - 1.
     */
    public InterstitialAd interstitial;
    
    int iTotalPointsDone; 
    int iTotalPoints; 
    int iRewardModifier;  
	
	boolean bOnline;
	
	/**
	 * Read straight after each LookupVolumeInfo call, so an unlock label shows whatever value that
	 * call leaves here.
	 */
	/**
	 * Cost of the volume last passed to LookupVolumeInfo; every prompt and button handler in this
	 * class reads it.
	 */
	int iVolCost;
	
	int iNumRecords;
	String sName;
	String sText;
	
	/**
	 * Also a boxed Boolean, so a null value here is distinct from false and from true.
	 */
	/**
	 * Written by GetChoiceRecord before and during each query, and read by the delayed check in
	 * ShowWhatOthersDid.
	 */
	Boolean bDataBaseSuccess;
	
	/**
	 * While true, the start-over and library menu items are consumed without doing anything.
	 */
	boolean firstOpening;

	
	/**
	 * Private, and null until it is obtained and assigned.
	 */
	private FirebaseRemoteConfig mFirebaseRemoteConfig; 
    
    /**
     * When true, the remove-ads menu item runs IapPrep once and then clears this flag, so the
     * preparation is not repeated.
     */
    boolean bNeedIapPrep;
    
    String strVolumeToUnlock;

    
    int iUserCurrentCoins;

    
    /**
     * Section that the continue buttons render; it has to hold the target section before
     * PromptWarning or PromptStop shows its dialog.
     */
    String strCliffhangerSectionName;

    
    /**
     * Blank finals for three coin and three luck amounts, each fixed once at construction and
     * numbered 1 to 3 like the buy_coins and buy_luck SKUs.
     */
    final int iCoins_1;
    final int iCoins_2;
    final int iCoins_3;
    final int iLuck_1;
    final int iLuck_2;
    final int iLuck_3;


    
    String strFrom;



/**
 * Package-private constants; each value is the product id string itself, not a key to look one up.
 */
static final String SKU_buy_coins_1 = "buy_coins_1";
static final String SKU_buy_coins_2 = "buy_coins_2";
static final String SKU_buy_coins_3 = "buy_coins_3";
static final String SKU_buy_luck_1 = "buy_luck_1";
static final String SKU_buy_luck_2 = "buy_luck_2";
static final String SKU_buy_luck_3 = "buy_luck_3";
/**
 * The product id is "destroy_ads", the name of the destroy_ads field and preference too.
 */
static final String SKU_remove_ads = "destroy_ads";
     static final String SKU_library_key = "library_key";
        

    String strChoiceTextTitan;
    /**
     * Set by a choice click right before saveChoiceToFireStore, which reads these fields instead
     * of taking parameters.
     */
    String strSectionNameTitan;

    /**
     * HTML built up from p, large and richtext tags; it is written to the screen only when
     * WriteTightText runs before the next control.
     */
    String currentText;
    
    //dimensions
    /**
     * Text size handed to WriteText for every block of story text and for the spacer after images.
     */
    /**
     * Text size handed to WriteText for every line the death scene writes.
     */
    float fontSize;
    float fontSizeLarge;
    /**
     * Passed to Color.parseColor for every button, so it must be a colour string that method
     * accepts, such as "#FFFFFF"; anything else throws IllegalArgumentException while the section
     * is being built.
     */
    /**
     * Passed to Color.parseColor for the Continue button, so it must be a colour string that
     * method accepts, or building the scene throws IllegalArgumentException.
     */
    /**
     * It is passed to Color.parseColor for every added button, so an unparsable value throws
     * IllegalArgumentException.
     */
    String buttonFontColor;
    /**
     * Gap below each button, in dp; ReturnDP turns it into pixels before it goes into the layout
     * margins.
     */
    /**
     * Converted by ReturnDP into the Continue button's bottom margin.
     */
    /**
     * This is a dp amount, converted through ReturnDP for each button's bottom margin.
     */
    int buttonBottomSpace;
    
    
    /**
     * Request code 1; as a static final int it is a compile-time constant, so it can be used in
     * switch cases.
     */
    static final int GO_BACK_REQUEST = 1;


    /**
     * Cleared at the start of ShowScoreBoard and set true only as its last step, so it is true
     * only after a scoreboard has been fully built.
     */
    boolean bShowTotals;
    /**
     * One reward's title, description, points, coins, luck and art, kept as separate fields that
     * start as null or 0.
     */
    String rew_title; 
    String rew_desc; 
    /**
     * The rew_* values are filled by ParseRewardsXML and persist between rewards, so a tag missing
     * from one reward keeps the previous reward's value.
     */
    int rew_points;
    int rew_coins; 
    int rew_luck; 
    String rew_art;
    int textMargin;    
    boolean bHasMultipleChoices;
    
    String strStatGap;



    /**
     * File-name holders for the three documents above; they are not final, so they stay null until
     * assigned.
     */
    /**
     * Asset name chosen by StartGame from strCurrentVolume just before openXML runs. An unmatched
     * volume id leaves the previous value in place.
     */
    /**
     * Asset paths read by openXML, openXMLRewards and openXMLVolumeInfo respectively; each must
     * hold a valid asset name before its matching method is called.
     */
    String INPUT_XML_FILE_NAME;
    String REWARDS_XML_FILE_NAME;
    String VOLUME_INFO_XML_FILE_NAME;


     String strRandomRewardDesc;


    // in app billing listeners
    /**
     * Passed to mHelper as-is when restoring purchases.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    
    /**
     * The consume and purchase listener fields are null until they are assigned.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

    /**
     * Passed to mHelper as-is when launching the ad removal purchase.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

    public MainActivity() {
        //AD STUFF
        INTERSTITIAL_ID = "ca-app-pub-0000000000000000/0000000000";

        iInterstitialMinGap = 4;

        iNormalGap = 4;
        iReadCounter = 0;
        iTotalReadCounter = 0;

        iAdBank = 100;

        iInitialAdBank = 35;
        iAdBankPrompt = 5;
        iAdBankBasement = 1;

        showAdMobAds = false;
        destroy_ads = false;
        iChoicesSinceBack = 0;

        base_allowance_coin_value = 0;
        base_allowance_luck_value = 1;
        base_spread_word_coin_value = 3;
        base_spread_word_luck_value = 3;

        bAddAllowance = false;

        i_1_AdThreshold = 600;
        i_2_AdThreshold = 0;

        iLuckAvailableDefalult = 3;

        db = FirebaseFirestore.getInstance();

        bRewardAllowed = true;

        //rewarded videos
        bShowRewardedVideoReminder = true;
        iVideoType = 1;
        iPlayCounter = 0;
        bShowAdPrompt = false;

        bGrandfatherBehavior = false;

        bNotifyForBooster = true;
        bShowBooster = false;

        strSaleStatus = " (Sale)";

        bOverrideShowPeopleStats = false;
        strShowPeopleChoices = "none";
        bShowChoiceStats = false;

        iRewardFromVideo = 1;

        textColor = Color.WHITE;

        iCoinReward = 2;
        iAdsAllowed = 2;

        strCurrency = "Coins";

        strExperiment = "control";
        strExperiment2 = "control";
        strNotificationConfig = "special_reward_swap";

        strPromptUnlock = "There are lots of ways to get Coins, including FREE ways. :)";
        strPromptWatchVideo = ". We STRONGLY recommend you watch these as soon as you can. :)";

        iTotalRestarts = 0;

        strLockedMsg = "This volume is locked.";

        strNavOpen = "";

        bSetLibraryYet = false;

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };

        base_cost_last_choice = 1;

        bShowAdRewardImmediately = false;

        unlockRewardsNotPoints = false;

        arrayVolumes = new String[]{"wcv1","wcv2","wcv3","wcv4","wcv5","wcv6","zhv1","zhv2","zhv3","zhv4","zhv5","zhv6","zhv7","zhv8","zhv9","zhv10","bbp1","bbp2","bhc","dcv1","dcv2","dcv3","dcv4","pcv1","scv1","wsv1","wsv2","wsv3","mm1"};

        alarmDailyReward = new AlarmDailyReward();
        alarmForInactive = new AlarmForInactive();

        fontSizeLarge = 26;
        fontSize = 22;

        buttonFontColor = "white";

        buttonBottomSpace = 14;

        textMargin = 12;

        currentText = "";

        bHasMultipleChoices = false;

        strSectionNameTitan = "test";
        strChoiceTextTitan = "test";
        bShowTotals = true;

        rew_title = "";
        rew_desc = "";
        rew_points = 0;
        rew_coins = 0;
        rew_luck = 0;
        rew_art = "";
        iTotalPointsDone = 0;
        iTotalPoints = 201;

        iRewardModifier = 0;

        bOnline = true;

        iVolCost = 0;

        //These are used to store new choices.
        iNumRecords = 0;
        sName = "";
        sText = "";

        bDataBaseSuccess = true;

        strStatGap = "    ";

        firstOpening = true;

        INPUT_XML_FILE_NAME = "wcv1.xml";
        REWARDS_XML_FILE_NAME = "rewards.xml";
        VOLUME_INFO_XML_FILE_NAME = "volume_info.xml";

        bNeedIapPrep = true;

        strVolumeToUnlock = "";

        iUserCurrentCoins = 0;

        strCliffhangerSectionName = "";

        strRandomRewardDesc = "";

        //iap
        iCoins_1 = 5;
        iCoins_2 = 18;
        iCoins_3 = 70;
        iLuck_1 = 5;
        iLuck_2 = 18;
        iLuck_3 = 75;

        strFrom = "";

        mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
            public void onQueryInventoryFinished(IabResult result,
                                                 Inventory inventory) {

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;

                strFrom = "Store: Success from inventory: ";

                Purchase coins_1_Purchase = inventory.getPurchase(SKU_buy_coins_1);
                if (coins_1_Purchase != null
                        && verifyDeveloperPayload(coins_1_Purchase)) {
                    // consume
                    try {
                        mHelper.consumeAsync(coins_1_Purchase,
                                mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        SimpleAlertNotification("Error", "Error consuming. Another async " +
                                "operation in progress.", "a_low_self_esteem");
                        return;
                    }
                    return;
                }

                Purchase coins_2_Purchase = inventory.getPurchase(SKU_buy_coins_2);
                if (coins_2_Purchase != null
                        && verifyDeveloperPayload(coins_2_Purchase)) {
                    // consume
                    try {
                        mHelper.consumeAsync(coins_2_Purchase,
                                mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        SimpleAlertNotification("Error", "Error consuming. Another async " +
                                "operation in progress.", "a_low_self_esteem");
                        return;
                    }
                    return;
                }

                Purchase coins_3_Purchase = inventory.getPurchase(SKU_buy_coins_3);
                if (coins_3_Purchase != null
                        && verifyDeveloperPayload(coins_3_Purchase)) {
                    // consume
                    try {
                        mHelper.consumeAsync(coins_3_Purchase,
                                mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        SimpleAlertNotification("Error", "Error consuming. Another async " +
                                "operation in progress.", "a_low_self_esteem");
                        return;
                    }
                    return;
                }

                Purchase luck_1_Purchase = inventory.getPurchase(SKU_buy_luck_1);
                if (luck_1_Purchase != null
                        && verifyDeveloperPayload(luck_1_Purchase)) {
                    // consume
                    try {
                        mHelper.consumeAsync(luck_1_Purchase,
                                mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        SimpleAlertNotification("Error", "Error consuming. Another async " +
                                "operation in progress.", "a_low_self_esteem");
                        return;
                    }
                    return;
                }

                Purchase luck_2_Purchase = inventory.getPurchase(SKU_buy_luck_2);
                if (luck_2_Purchase != null
                        && verifyDeveloperPayload(luck_2_Purchase)) {
                    // consume
                    try {
                        mHelper.consumeAsync(luck_2_Purchase,
                                mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        SimpleAlertNotification("Error", "Error consuming. Another async " +
                                "operation in progress.", "a_low_self_esteem");
                        return;
                    }
                    return;
                }

                Purchase luck_3_Purchase = inventory.getPurchase(SKU_buy_luck_3);
                if (luck_3_Purchase != null
                        && verifyDeveloperPayload(luck_3_Purchase)) {
                    // consume
                    try {
                        mHelper.consumeAsync(luck_3_Purchase,
                                mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        SimpleAlertNotification("Error", "Error consuming. Another async " +
                                "operation in progress.", "a_low_self_esteem");
                        return;
                    }
                    return;
                }

                Purchase adPurchase = inventory.getPurchase("destroy_ads");
                if (adPurchase != null && verifyDeveloperPayload(adPurchase)) {
                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();
                    SimpleAlertNotification("Thank you!", "No more ads for you! Press OK if you're AWESOME.", "simple_icon");
                }

                Purchase premiumPurchase_version_noSlash = inventory.getPurchase("premium");
                if (premiumPurchase_version_noSlash != null && verifyDeveloperPayload(premiumPurchase_version_noSlash)) {
                    settings.edit().putBoolean("premium", true).apply();
                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();
                    ConvertCoinsToLuck();
                    SimpleAlertNotification("Thank you!", "No more ads and everything is unlocked! Press OK if you're AWESOME.", "simple_icon");
                    StartGame();
                }

                Purchase premium1Purchase = inventory.getPurchase("premium1");
                if (premium1Purchase != null && verifyDeveloperPayload(premium1Purchase)) {
                    settings.edit().putBoolean("premium", true).apply();
                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();
                    ConvertCoinsToLuck();
                    SimpleAlertNotification("Thank you!", "No more ads and everything is unlocked! Press OK if you're AWESOME.", "simple_icon");
                    StartGame();
                }

                Purchase premium2Purchase = inventory.getPurchase("premium2");
                if (premium2Purchase != null && verifyDeveloperPayload(premium2Purchase)) {
                    settings.edit().putBoolean("premium", true).apply();
                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();
                    ConvertCoinsToLuck();
                    SimpleAlertNotification("Thank you!", "No more ads and everything is unlocked! Press OK if you're AWESOME.", "simple_icon");
                    StartGame();
                }

            }
        };

        // Called when consumption is complete
        mConsumeFinishedListener =
                new IabHelper.OnConsumeFinishedListener() {
                    public void onConsumeFinished(Purchase purchase, IabResult result) {

                        // if we were disposed of in the meantime, quit.
                        if (mHelper == null) return;

                        if (result.isSuccess()) {
                            // successfully consumed, so credit the matching amount
                            if (purchase.getSku().equals("buy_coins_1")) {
                                EditCoins(5, true);
                                SimpleAlertNotification("Purchase Found!", "We found 5 Coins that you previously purchased, but had not been credited. These Coins have now been added to your account.", "simple_icon");
                            } else if (purchase.getSku().equals("buy_coins_2")) {
                                EditCoins(18, true);
                                SimpleAlertNotification("Purchase Found!", "We found 18 Coins that you previously purchased, but had not been credited. These Coins have now been added to your account.", "simple_icon");
                            } else if (purchase.getSku().equals("buy_coins_3")) {
                                EditCoins(70, true);
                                SimpleAlertNotification("Purchase Found!", "We found 70 Coins that you previously purchased, but had not been credited. These Coins have now been added to your account.", "simple_icon");
                            } else if (purchase.getSku().equals("buy_luck_1")) {
                                EditLuck(5, true);
                                SimpleAlertNotification("Purchase Found!", "We found 5 Luck that you previously purchased, but had not been credited. This Luck has now been added to your account.", "simple_icon");
                            } else if (purchase.getSku().equals("buy_luck_2")) {
                                EditLuck(18, true);
                                SimpleAlertNotification("Purchase Found!", "We found 18 Luck that you previously purchased, but had not been credited. This Luck has now been added to your account.", "simple_icon");
                            } else if (purchase.getSku().equals("buy_luck_3")) {
                                EditLuck(75, true);
                                SimpleAlertNotification("Purchase Found!", "We found 75 Luck that you previously purchased, but had not been credited. This Luck has now been added to your account.", "simple_icon");
                            }
                        }
                    }
                };

        // Callback for when a purchase is finished
        mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

                // if we were disposed of in the meantime, quit.
                if (mHelper == null) return;

                if (result.isFailure()) {
                    SimpleAlertNotification("Purchase is a failure.", "Prompt: Error purchasing: " + result, "simple_icon");
                    return;
                }

                if (!verifyDeveloperPayload(purchase)) {
                    SimpleAlertNotification("Purchase is a failure.", "Prompt: Error purchasing. Authenticity verification failed.", "simple_icon");
                    return;
                }

                if (purchase.getSku().equals("buy_coins_1") || purchase.getSku().equals("buy_coins_2") || purchase.getSku().equals("buy_coins_3") || purchase.getSku().equals("buy_luck_1") || purchase.getSku().equals("buy_luck_2") || purchase.getSku().equals("buy_luck_3")) {// consumable, so consume it.
                    strFrom = "Store: Success from purchase: ";
                    try {
                        mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        SimpleAlertNotification("Error", "Error consuming. Another async " +
                                "operation in progress.", "a_low_self_esteem");
                        return;
                    }
                    return;
                }

                if (purchase.getSku().equals("destroy_ads")) {
                    Bundle params = new Bundle();
                    params.putString("current_volume", strCurrentVolume);
                    mFirebaseAnalytics.logEvent("ad_removal_success_from_prompt", params);

                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();

                    SimpleAlertNotification("Thank you!", "No more ads for you! Press OK if you're AWESOME.", "simple_icon");

                }

                if (purchase.getSku().equals("premium")) {
                    settings.edit().putBoolean("premium", true).apply();
                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();
                    ConvertCoinsToLuck();
                    SimpleAlertNotification("Thank you!", "No more ads and everything is unlocked! Press OK if you're AWESOME.", "simple_icon");
                }

                if (purchase.getSku().equals("premium1")) {
                    settings.edit().putBoolean("premium", true).apply();
                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();
                    ConvertCoinsToLuck();
                    SimpleAlertNotification("Thank you!", "No more ads and everything is unlocked! Press OK if you're AWESOME.", "simple_icon");
                }

                if (purchase.getSku().equals("premium2")) {
                    settings.edit().putBoolean("premium", true).apply();
                    settings.edit().putBoolean("destroy_ads", true).apply();
                    destroy_ads = true;
                    RemoveAds();
                    ConvertCoinsToLuck();
                    SimpleAlertNotification("Thank you!", "No more ads and everything is unlocked! Press OK if you're AWESOME.", "simple_icon");
                }
            }
        };
    }

    /*
     * Runs the main screen of a story app as one activity that swaps panels: each open method hides
     * every panel with closeAllUI, shows one, and records which one in strNavOpen. A tapped library
     * button's tag goes through PlayVolume and PlayVolumeFromLibrary, which map it to a volume key.
     * Some keys pass a purchase check first; the chosen key is then saved under currentVolume before
     * StartGame runs. The shared preferences hold the purchase flags, premium, coins and luck, which
     * decide locked art, store text and whether a volume opens. Menu items and buttons open other
     * screens by intent, while banner, interstitial and rewarded video ads are loaded or shown along
     * the way.
     */
    /**
     * Marks ads as active, so later start-over navigation prepares interstitials, then builds a
     * request that registers two test devices. The banner loads only when it has an ad size or a
     * unit id. An exception from loadAd skips the visibility change, so the banner keeps its
     * previous state.
     */
    public void StartAdMobAds() {
        showAdMobAds = true;

        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("93928B7B858AB852E21DCD46105D66F9")
                .addTestDevice("6E3BB314AC4F724795011BA9FF85361C")
                .build();

        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            try {
                mAdView.loadAd(adRequest);
                mAdView.setVisibility(View.VISIBLE);
            } catch (Exception e) {}
        }
    }

    public void upgrade(View view) {
        OpenPromoScreen(false);
    }

    public void displayInterstitial() {
        settings.getInt("iAdsShown", 0);

        // one time in ten the promo screen is shown instead of the ad
        if (randInt(1, 10) == 10) {
            // Passes true as bSaleAllowed, while the upgrade button passes false.
            OpenPromoScreen(true);
        } else if (interstitial != null && interstitial.isLoaded()) {
            // Reached only when the promo was not picked and PrepInterstitial has made an
            // interstitial that has finished loading; otherwise the call shows nothing.
            interstitial.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        getSupportActionBar().setLogo(getResources().getDrawable(R.drawable.tiny_icon));
        // Kept so the inflated menu can be reached after creation.
        mainMenu = menu;
        return true;
    }

    public void PlayVolume(View view) {
        StartSoundEffect("button");
        // The tapped view's tag must hold a String such as play_WCV3, or the cast throws; that
        // string selects the volume.
        String strSelectedVolume = (String) view.getTag();
        Log.w("***strSelectedVolume", strSelectedVolume);
        PlayVolumeFromLibrary(strSelectedVolume);
    }

    /**
     * Matches the tag case-insensitively against the known play_ keys. Most keys map straight to a
     * lowercase volume key, which is saved and started at the bottom. WCV2 to WCV6 instead go to
     * CheckVolumePurchase and return, so saving and starting happen there or not at all. Example:
     * play_ZHV10 stores zhv10 and starts, while play_WCV4 calls CheckVolumePurchase("wcv4"). An
     * unmatched tag leaves strCurrentVolume as it was, so the previous volume is saved and started
     * again.
     */
    public void PlayVolumeFromLibrary(String strSelectedVolume) {

        if (strSelectedVolume.equalsIgnoreCase("play_WCV1")) {
            strCurrentVolume = "wcv1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_WCV2")) {
            CheckVolumePurchase("wcv2");
            return;
        } else if (strSelectedVolume.equalsIgnoreCase("play_WCV3")) {
            CheckVolumePurchase("wcv3");
            return;
        } else if (strSelectedVolume.equalsIgnoreCase("play_WCV4")) {
            CheckVolumePurchase("wcv4");
            return;
        } else if (strSelectedVolume.equalsIgnoreCase("play_WCV5")) {
            CheckVolumePurchase("wcv5");
            return;
        } else if (strSelectedVolume.equalsIgnoreCase("play_WCV6")) {
            CheckVolumePurchase("wcv6");
            return;
        } else if (strSelectedVolume.equalsIgnoreCase("play_RCV1")) {
            strCurrentVolume = "rcv1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_RCV2")) {
            strCurrentVolume = "rcv2";
        } else if (strSelectedVolume.equalsIgnoreCase("play_RCV3")) {
            strCurrentVolume = "rcv3";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV1")) {
            strCurrentVolume = "zhv1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV2")) {
            strCurrentVolume = "zhv2";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV3")) {
            strCurrentVolume = "zhv3";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV4")) {
            strCurrentVolume = "zhv4";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV5")) {
            strCurrentVolume = "zhv5";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV6")) {
            strCurrentVolume = "zhv6";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV7")) {
            strCurrentVolume = "zhv7";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV8")) {
            strCurrentVolume = "zhv8";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV9")) {
            strCurrentVolume = "zhv9";
        } else if (strSelectedVolume.equalsIgnoreCase("play_ZHV10")) {
            strCurrentVolume = "zhv10";
        } else if (strSelectedVolume.equalsIgnoreCase("play_BBP1")) {
            strCurrentVolume = "bbp1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_BBP2")) {
            strCurrentVolume = "bbp2";
        } else if (strSelectedVolume.equalsIgnoreCase("play_BHC")) {
            strCurrentVolume = "bhc";
        } else if (strSelectedVolume.equalsIgnoreCase("play_DCV1")) {
            strCurrentVolume = "dcv1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_DCV2")) {
            strCurrentVolume = "dcv2";
        } else if (strSelectedVolume.equalsIgnoreCase("play_DCV3")) {
            strCurrentVolume = "dcv3";
        } else if (strSelectedVolume.equalsIgnoreCase("play_DCV4")) {
            strCurrentVolume = "dcv4";
        } else if (strSelectedVolume.equalsIgnoreCase("play_PCV1")) {
            strCurrentVolume = "pcv1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_SCV1")) {
            strCurrentVolume = "scv1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_WSV1")) {
            strCurrentVolume = "wsv1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_WSV2")) {
            strCurrentVolume = "wsv2";
        } else if (strSelectedVolume.equalsIgnoreCase("play_WSV3")) {
            strCurrentVolume = "wsv3";
        } else if (strSelectedVolume.equalsIgnoreCase("play_WSV4")) {
            strCurrentVolume = "wsv4";
        } else if (strSelectedVolume.equalsIgnoreCase("play_WSV5")) {
            strCurrentVolume = "wsv5";
        } else if (strSelectedVolume.equalsIgnoreCase("play_WSV6")) {
            strCurrentVolume = "wsv6";
        } else if (strSelectedVolume.equalsIgnoreCase("play_MM1")) {
            strCurrentVolume = "mm1";
        } else if (strSelectedVolume.equalsIgnoreCase("play_JJ1")) {
            strCurrentVolume = "jj1";
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // any read after this line sees the new key.
        settings.edit().putString("currentVolume", strCurrentVolume).apply();
        StartGame();
    }

    /**
     * Decides whether a volume may start. After the rogue-series rule below, a volume starts only
     * if its bPurchased_ flag is set, premium is set, or its key contains wcv1; otherwise the
     * unlock prompt opens and nothing is saved. Example: wcv3 with neither flag leads to
     * PromptToUnlockVolume("wcv3"). The rogue check uses contains, so a key such as rcv10 also
     * matches rcv1.
     */
    public void CheckVolumePurchase(String strVolume) {

        // the rogue start series gets its first volume for free
        if (settings.getString("StartSeries", "none").equalsIgnoreCase("StartSeries_rogue")
                && strVolume.contains("rcv1")) {
            strCurrentVolume = strVolume;
            settings.edit().putString("currentVolume", strCurrentVolume).apply();
            StartGame();
            return;
        }

        if (!settings.getBoolean("bPurchased_" + strVolume, false)
                && !settings.getBoolean("premium", false)
                && !strVolume.contains("wcv1")) {
            PromptToUnlockVolume(strVolume);
            return;
        }

        // Same save-then-start order as PlayVolumeFromLibrary, so currentVolume is stored before
        // StartGame runs.
        strCurrentVolume = strVolume;
        settings.edit().putString("currentVolume", strCurrentVolume).apply();
        StartGame();
    }

    /**
     * The no-argument overload opens ChoiceStatScreen; the other two open MsgScreen with different
     * extras.
     */
    public void OpenMsg() {
        Intent i = new Intent(this, ChoiceStatScreen.class);
        startActivity(i);
    }

    public void OpenMsg(String strID)  {
        Intent i = new Intent(this, MsgScreen.class);
        i.putExtra("strID", strID);
        startActivity(i);
    }

    /**
     * Sends explicit title, description and art extras, and sets strID to "none" next to them.
     */
    public void OpenMsg(String strTitle, String strDesc, String strGraphic)  {
        Intent i = new Intent(this, MsgScreen.class);
        i.putExtra("strTitle", strTitle);
        i.putExtra("strDesc", strDesc);
        i.putExtra("strArt", strGraphic);
        i.putExtra("strID", "none");
        startActivity(i);
    }

    /**
     * The bSaleAllowed extra is false from the upgrade button and true from the random branch in
     * displayInterstitial.
     */
    public void OpenPromoScreen(Boolean bSaleAllowed) {

        Intent i = new Intent(this, PromoScreen.class);
        i.putExtra("bSaleAllowed", bSaleAllowed);
        startActivity(i);
    }

    public void OpenProfile() {
        Intent i = new Intent(this, ProfileScreen.class);
        startActivity(i);
    }

    public void OpenSettings() {
        Intent i = new Intent(this, SettingsScreen.class);
        startActivity(i);
    }

    /**
     * Opens the backup screen only when CheckConnection reports a connection; otherwise
     * CheckConnection has already shown the alert.
     */
    public void OpenCloudBackup() {

        boolean bConnection = CheckConnection();
        if(bConnection) {
            Intent i = new Intent(this, CloudSaveScreen.class);
            startActivity(i);
        }
    }

    /**
     * A connection that is still connecting counts as connected. No active network at all counts
     * as none. When it returns false it also shows an alert itself, so callers need not.
     */
    public boolean CheckConnection() {
        ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        boolean bConnected = false;
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            bConnected = true;
        }

        if(!bConnected) {
            SimpleAlertNotification("You need a connection", "You appear to not be hooked up to wireless or have a connection to the internet at the moment. Please resolve and try again.", "simple_icon");
        }

        return bConnected;
    }

    public void OpenStartOverScreen() {
        // Starts loading a fresh interstitial while GoBackScreen is up, but only if banner ads
        // were started and destroy_ads is false.
        if(showAdMobAds && !destroy_ads)
            PrepInterstitial();
        Intent i = new Intent(this, GoBackScreen.class);
        i.putExtra("bRewardAllowed", bRewardAllowed);
        startActivity(i);
    }

    /**
     * Replaces any earlier interstitial with a new one bound to INTERSTITIAL_ID and starts an
     * asynchronous load; displayInterstitial shows it only once isLoaded is true.
     */
    public void PrepInterstitial() {
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(INTERSTITIAL_ID);
        AdRequest adRequest2 = new AdRequest.Builder()
                .addTestDevice("93928B7B858AB852E21DCD46105D66F9")
                .addTestDevice("6E3BB314AC4F724795011BA9FF85361C")
                .build();
        // Begin loading your interstitial.
        interstitial.loadAd(adRequest2);
    }

    public void OpenBoosterScreen() {

        Intent i = new Intent(this, BoosterScreen.class);
        startActivity(i);
    }

    public void OpenStoreScreen() {
        Intent i = new Intent(this, StoreScreen.class);
        i.putExtra("bRewardAllowed", bRewardAllowed);
        startActivity(i);
    }

    public void OpenVideoReward(View view) {
        OpenVideoReward();
    }

    /**
     * Resets to the free-user state on every call, then switches to the premium button and type 2
     * when premium is stored, so the buttons always match the current flag. It opens the store
     * with an empty message, which keeps the default prompt.
     */
    public void OpenVideoReward() {

        iVideoType = 1;
        mShowVideoButton.setVisibility(View.VISIBLE);
        mShowVideoButton2.setVisibility(View.GONE);

        if(settings.getBoolean("premium", false)) {
            iVideoType = 2;
            mShowVideoButton.setVisibility(View.GONE);
            mShowVideoButton2.setVisibility(View.VISIBLE);
        }

        OpenStore("");
    }

    /**
     * strMsg must not be null, since equalsIgnoreCase is called on it. An empty string keeps the
     * default prompt built from strCurrency and strPromptWatchVideo, and any other text replaces
     * that prompt.
     */
    public void OpenStore(String strMsg) {

        LinearLayout layStore = (LinearLayout) findViewById(R.id.layStore);

        TextView txtMsg = (TextView) findViewById(R.id.store_msg);
        txtMsg.setText("Watch a short video to get free " + strCurrency + strPromptWatchVideo);

        if(!strMsg.equalsIgnoreCase("")) {
            txtMsg.setText(strMsg);
        }

        // Premium users never see the reminder button; for others it keeps whatever visibility it
        // already had.
        if(settings.getBoolean("premium", false)) {
            Button btn = (Button) findViewById(R.id.videoAdReminderNoMore);
            btn.setVisibility(View.GONE);
        }

        closeAllUI();
        strNavOpen = "upgrade";

        // Coins and luck are re-read from preferences every time the store opens, so the totals
        // shown are current.
        TextView txtStatCoins = (TextView) findViewById(R.id.txtTotalProfileCoins);
        txtStatCoins.setText(" " + settings.getInt("coins", 0));

        TextView txtStatLuck = (TextView) findViewById(R.id.txtTotalProfileLuck);
        txtStatLuck.setText(" " + settings.getInt("luck", 0));

        layStore.setVisibility(View.VISIBLE);

        ScrollView s = (ScrollView) findViewById(R.id.scrollView1);
        // Resets the shared scroll view, so the newly shown panel starts at its top rather than
        // where the last panel was scrolled.
        s.scrollTo(0, 0);
    }

    /**
     * Shows the action bar again, since screenTapped may have hidden it. It then hides every
     * panel, refreshes the volume art and high scores, and only after that makes the library
     * visible.
     */
    public void OpenLibrary() {

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.show();

        LinearLayout layLibrary = (LinearLayout) findViewById(R.id.layLibrary);

        closeAllUI();
        actionBar.setTitle("Library");
        strNavOpen = "library";

        AdjustLibraryImages();

        SetHighScores();

        layLibrary.setVisibility(View.VISIBLE);

        ScrollView s = (ScrollView) findViewById(R.id.scrollView1);
        s.scrollTo(0, 0);
    }

    /**
     * Each handled item returns true to consume the selection; anything else falls through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String html;
        LinearLayout layLibrary = (LinearLayout) findViewById(R.id.layLibrary);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        int id = item.getItemId();

        switch (id)
        {

            case R.id.action_credits:
                // Any rcv key from rcv2 to rcv10 collapses to rcv1, so the whole series opens one
                // credits page. Example: rcv7 leads to the rcv1 page.
                String strCreditVolume = strCurrentVolume;
                if(strCreditVolume.equalsIgnoreCase("rcv2") || strCreditVolume.equalsIgnoreCase("rcv3")
                        || strCreditVolume.equalsIgnoreCase("rcv4") || strCreditVolume.equalsIgnoreCase("rcv5")
                        || strCreditVolume.equalsIgnoreCase("rcv6") || strCreditVolume.equalsIgnoreCase("rcv7")
                        || strCreditVolume.equalsIgnoreCase("rcv8") || strCreditVolume.equalsIgnoreCase("rcv9")
                        || strCreditVolume.equalsIgnoreCase("rcv10"))
                    strCreditVolume = "rcv1";

                html = "http://www.lanternstudio.example/credits-"+strCreditVolume;
                openHyperlink(html);
                return true;

            case R.id.action_profile:
                OpenProfile();
                return true;

            case R.id.action_subscribe:
                SubscribeMail();
                return true;

            case R.id.action_about:
                html = "http://www.lanternstudio.example/about/";
                openHyperlink(html);
                return true;

            case R.id.action_reference:
                Bundle bundle = new Bundle();
                // The section value is the volume and its saved bookmark joined by a comma, for
                // example "zhv3,none" when nothing is saved under savedBookmarkzhv3.
                bundle.putString("section", strCurrentVolume + "," + settings.getString("savedBookmark"+strCurrentVolume, "none"));
                mFirebaseAnalytics.logEvent("AB_MAPS", bundle);
                html = "http://lanternstudio.example/maps";
                openHyperlink(html);
                return true;

            case R.id.action_cloud_backup:
                OpenCloudBackup();
                return true;

            case R.id.action_start_over:
                if(!firstOpening) {
                    OpenStartOverScreen();
                }
                return true;

            case R.id.action_store:
                OpenStoreScreen();
                return true;

            case R.id.action_booster:
                OpenBoosterScreen();
                return true;

            case R.id.action_settings:
                OpenSettings();
                return true;


            case R.id.action_remove_ads:

                // IapPrep runs lazily before the first remove-ads prompt and never again.
                if(bNeedIapPrep) {
                    IapPrep();
                    bNeedIapPrep = false;
                }
                PromptToRemoveAds();
                return true;

            case R.id.action_restore_purchases:
                PromptToResorePurchases();
                return true;

            case R.id.action_facebook:
                html = "http://lanternstudio.example/contact";
                openHyperlink(html);
                return true;

            case R.id.action_contact_us:
                ContactUs();
                return true;

            case R.id.action_library:

                // Toggles the view: from the library it swaps the action bar button and returns to
                // reading under the volume's title, and from anywhere else it swaps to the resume
                // button and opens the library.
                if(!firstOpening) {
                    if (strNavOpen == "library") {
                        ActionBarLibraryButton();
                        openReading();
                        actionBar.setTitle(settings.getString("currentVolumeTitle", ""));
                    } else
                    {
                        ActionBarResumeButton();
                        OpenLibrary();
                    }
                }

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each tap plays a whoosh and flips the action bar between shown and hidden.
     */
    public void screenTapped(View view) {
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        StartSoundEffect("whoosh");
        if(actionBar.isShowing()) {
            actionBar.hide();
        }
        else {
            actionBar.show();
        }
    }

    public void openLibraryBtn(View view) {
        StartSoundEffect("button");

        OpenLibrary();
    }

    public void openProfileButton(View view) {
        StartSoundEffect("button");
        OpenProfile();
    }

    public void OpenCloudBackup(View view) {
        StartSoundEffect("button");
        OpenCloudBackup();
    }

    public void OpenSettings(View view) {
        StartSoundEffect("button");
        OpenSettings();
    }

    /**
     * Opens an email chooser with a preset recipient, subject and body. It then sets bSubscribed
     * right after launching the chooser, whether or not a mail is actually sent.
     */
    public void SubscribeMail()  {

        final ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
        builder.setType("message/rfc822");

        builder.addEmailTo("subscribe@lanternstudio.example");
        builder.setSubject("Subscribe to Lantern Studio");
        builder.setText("Please add me to the Lantern Studio mailing list so I can recieve notifications as new books come out.");
        builder.startChooser();

        settings.edit().putBoolean("bSubscribed", true).apply();
    }

    /**
     * Opens an email chooser with only the recipient filled in.
     */
    public void ContactUs()  {

        final ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(this);
        builder.setType("message/rfc822");
        builder.addEmailTo("contact@lanternstudio.example");
        builder.startChooser();

        return;
    }

    /**
     * Returns the library image size as a pixel fraction of display width: 40% in portrait and 25%
     * in any other orientation, rounded. Example: a 1080-wide portrait screen gives 432, and a
     * 1920-wide landscape screen gives 480.
     */
    public int getLibraryImageDimension() {
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated
        Log.w("***displayWidth", String.valueOf(width));
        double d_width = 0.40 * width;

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            d_width = 0.25 * width;
        }

        int imageWidth = (int) Math.round(d_width);
        Log.w("***imageWidth", String.valueOf(imageWidth));

        return imageWidth;
    }
    /**
     * For volumes two to six, shows the unlocked art when that volume's bPurchased_ flag or
     * premium is set, and the locked art otherwise, so the library mirrors the purchase rule in
     * CheckVolumePurchase.
     */
    public void AdjustLibraryImages() {

        if(!bSetLibraryYet) {
            ImageButton play_WCV1_image = (ImageButton) findViewById(R.id.play_WCV1_image);

            ImageButton play_WCV2_image = (ImageButton) findViewById(R.id.play_WCV2_image);

            if (settings.getBoolean("bPurchased_wcv2", false) ||
                    settings.getBoolean("premium", false))
            {
                play_WCV2_image.setImageResource(R.drawable.wcv2_gallery);
            } else {
                play_WCV2_image.setImageResource(R.drawable.wcv2_gallery_locked);
            }

            ImageButton play_WCV3_image = (ImageButton) findViewById(R.id.play_WCV3_image);

            if (settings.getBoolean("bPurchased_wcv3", false) ||
                    settings.getBoolean("premium", false))
            {
                play_WCV3_image.setImageResource(R.drawable.wcv3_gallery);
            } else {
                play_WCV3_image.setImageResource(R.drawable.wcv3_gallery_locked);
            }

            ImageButton play_WCV4_image = (ImageButton) findViewById(R.id.play_WCV4_image);

            if (settings.getBoolean("bPurchased_wcv4", false) ||
                    settings.getBoolean("premium", false))
            {
                play_WCV4_image.setImageResource(R.drawable.wcv4_gallery);
            } else {
                play_WCV4_image.setImageResource(R.drawable.wcv4_gallery_locked);
            }

            ImageButton play_WCV5_image = (ImageButton) findViewById(R.id.play_WCV5_image);

            if (settings.getBoolean("bPurchased_wcv5", false) ||
                    settings.getBoolean("premium", false))
            {
                play_WCV5_image.setImageResource(R.drawable.wcv5_gallery);
            } else {
                play_WCV5_image.setImageResource(R.drawable.wcv5_gallery_locked);
            }

            ImageButton play_WCV6_image = (ImageButton) findViewById(R.id.play_WCV6_image);

            if (settings.getBoolean("bPurchased_wcv6", false) ||
                    settings.getBoolean("premium", false))
            {
                play_WCV6_image.setImageResource(R.drawable.wcv6_gallery);
            } else {
                play_WCV6_image.setImageResource(R.drawable.wcv6_gallery_locked);
            }

            bSetLibraryYet = false;
        }
    }

    /**
     * Hides every panel, then shows the stats, the change bar and the story content.
     * supportInvalidateOptionsMenu then asks the menu to be prepared again for the reading state.
     */
    public void openReading() {

        closeAllUI();
        LinearLayout layStats = (LinearLayout) findViewById(R.id.layStats);
        LinearLayout txtChange = (LinearLayout) findViewById(R.id.txtChange);
        LinearLayout layStoryContent = (LinearLayout) findViewById(R.id.layStoryContent);

        strNavOpen = "reading";

        layStats.setVisibility(View.VISIBLE);
        txtChange.setVisibility(View.VISIBLE);
        layStoryContent.setVisibility(View.VISIBLE);

        supportInvalidateOptionsMenu();
    }
    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {

        // Returning true keeps the menu displayed after the superclass has prepared it.
        super.onPrepareOptionsMenu(menu);

        return true;
    }

    /**
     * The store's close button simply returns to the reading panels.
     */
    public void closeStore(View view) {
        openReading();
    }

    /**
     * Hides every panel, including the high-score text; callers show the one panel they want
     * afterward. Every id here must exist in the inflated layout, or findViewById returns null and
     * the call fails.
     */
    public void closeAllUI() {

        LinearLayout layStats = (LinearLayout) findViewById(R.id.layStats);
        LinearLayout txtChange = (LinearLayout) findViewById(R.id.txtChange);
        LinearLayout layText = (LinearLayout) findViewById(R.id.layStoryContent);
        LinearLayout layScores = (LinearLayout) findViewById(R.id.layScoreBoard);
        LinearLayout layLibrary = (LinearLayout) findViewById(R.id.layLibrary);
        LinearLayout layStore = (LinearLayout) findViewById(R.id.layStore);

        TextView txtHighScore = (TextView) findViewById(R.id.txtStatHighScore);

        layStats.setVisibility(View.GONE);
        txtChange.setVisibility(View.GONE);
        layText.setVisibility(View.GONE);
        layScores.setVisibility(View.GONE);
        layLibrary.setVisibility(View.GONE);
        txtHighScore.setVisibility(View.GONE);
        layStore.setVisibility(View.GONE);
    }

    public void setLightBackground() {

        // Paints the txtChange bar black.
        LinearLayout stats = (LinearLayout) findViewById(R.id.txtChange);
        stats.setBackgroundColor(Color.BLACK);
    }

    /**
     * Sets the two font sizes from the display width in pixels, with 711 as the dividing width.
     */
    public void setSizesFromScreen() {

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();  // deprecated

        if(width > 711)
        {
            fontSizeLarge = 26;
            fontSize = 22;
        }
        else
        {
            fontSizeLarge = 26;
            fontSize = 22;
        }
    }

    /**
     * Sets the Activity to full screen.
     *
     * @param bFullScreen        If set to true, the Activity will be full screen.
     */
    private void setFullscreen(boolean bFullScreen)
    {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (bFullScreen)
        {
            // OR-ing adds the fullscreen bit without touching the other window flags.
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        else
        {
            // AND-ing with the complement clears only the fullscreen bit.
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        // The changed attributes take effect only once they are set back on the window.
        getWindow().setAttributes(attrs);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the rewarded video ad along with the activity; mRewardedVideoAd must already be
        // assigned by the time the activity pauses.
        mRewardedVideoAd.pause(this);
    }

    /*
     * Runs the main screen of an interactive-fiction reader. On create it loads preferences,
     * remote-config starting values, rewarded-video ads, analytics and the reward and volume XML, then
     * starts either the first-book flow or the game. Most state lives in the SharedPreferences file
     * "MyPrefsFile", which the methods read and write directly. A pending action arrives through the
     * "onResumeResponse" preference, which onResume acts on and then resets to "cancel". Inactivity
     * alarms are cancelled on create and scheduled again on stop, using a different alarm class
     * depending on the Android version.
     */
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
        // counter (for example "wcv1_restarts" going from 2 to 3) and the overall iTotalRestarts.
        // This happens even when the checkpoint or last-choice branch later finds nothing to load.
        if (response.equalsIgnoreCase("start_over") || response.equalsIgnoreCase("load_last_checkpoint")||response.equalsIgnoreCase("LastChoice")) {bShowChoiceStats=false; int iRestarts = settings.getInt(strCurrentVolume+"_restarts", 0); iRestarts++; settings.edit().putInt(strCurrentVolume+"_restarts", iRestarts).apply(); iTotalRestarts++; settings.edit().putInt("iTotalRestarts", iTotalRestarts).apply();}

        if (response.equalsIgnoreCase("start_over")) { startOver("start_over_current_volume"); }
        else
        if (response.equalsIgnoreCase("library") || response.equalsIgnoreCase("go_to_wc_series")) {OpenLibrary();}
        else
        if (response.equalsIgnoreCase("people_stats")) {ShowWhatOthersDid();}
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
            View v = statView.getChildAt(i);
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
                View v = statView.getChildAt(i);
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
    public void LookupVolumeInfo(String strVolumeID) {openXMLVolumeInfo (); ParseVolumeInfoXML(volume_info_doc.getElementsByTagName(strVolumeID));}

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
                        // this callback runs, the life and manna fields keep their field
                        // initialisers.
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

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);





     // Must come first: nearly every later step in onCreate reads or writes these preferences.
     settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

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


        MobileAds.initialize(this, APP_ID);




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
                toast.setGravity(Gravity.TOP, 0, 0);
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

    /*
     * Holds the reading screen's game-start and connectivity logic for a multi-volume story activity
     * that also listens for rewarded video ad events. OpenFirstBookNewPlayer fixes the volume at
     * "wcv1", schedules a daily-reward alarm when notifications are allowed, and then calls StartGame.
     * StartGame reads strCurrentVolume to pick the XML file name and the stat views to show, then
     * renders strBookmark and titles the action bar. CheckConnectionAndTakeAction turns the network
     * state into the showAdMobAds and bOnline flags and logs an analytics event when offline. The
     * shared SharedPreferences object carries switches and saved values between these steps.
     */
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
    /*
     * Holds one reading session's state in plain fields: the active volume code, the section bookmark
     * and a set of stat counters. Button handlers here take a View parameter so they can be wired to
     * taps, and all persistence goes through the settings preferences.
     */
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
        // The other series go on to the volume numbered one higher through the library, e.g. zhv1
        // to zhv2; a last volume such as wcv6 or rcv3 hides the button on its scoreboard.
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
            PlayVolumeFromLibrary("play_" + strCurrentVolume.replaceAll("[0-9]+$", "") + (Integer.parseInt(strCurrentVolume.replaceAll("[^0-9]", "")) + 1));
            return;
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
            // Every path that resumes or restarts play resets the luck count to
            // iLuckAvailableDefalult under a key joined from iLuckAvailable and the volume code, for
            // example iLuckAvailablewcv2 for wcv2, so each volume keeps its own count.
            settings.edit().putInt("iLuckAvailable" + strCurrentVolume, iLuckAvailableDefalult).apply();
            return;
        } else if (strParamNextSection.equalsIgnoreCase("LastChoice")) {
            // Unlike the checkpoint path, there is no save before loading the LastChoice stats; a
            // render failure is logged with the section and mode, and the player is warned.
            LoadAllStatsIntoMemory("LastChoice");
            saveGame(strBookmark, "");
            openReading();
            try {
                RenderSection(strBookmark);
            } catch (Exception ex) {
                Log.e("Section:", strBookmark);
                Log.e("strType:", "LastChoice");
                SimpleAlertNotification("Error loading last choice", "Sorry, there was an issue loading your last choice. Please start over from the main menu (tap screen for menu).", "warning");
            }
            settings.edit().putInt("iLuckAvailable" + strCurrentVolume, iLuckAvailableDefalult).apply();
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
        settings.edit().putInt("iLuckAvailable" + strCurrentVolume, iLuckAvailableDefalult).apply();
    }

    /*
     * Turns a story section parsed from XML into on-screen content and records which choices readers
     * make. printSectionContent walks a DOM NodeList depth-first and appends paragraph, heading and
     * rich-text markup to the shared currentText string. Whenever a button, image or ending tag
     * appears, it first flushes that text through WriteTightText so the text sits above the control.
     * Choice buttons call RenderSection with the section name held in their tag, and for counted
     * choices they also call saveChoiceToFireStore, which reads strSectionNameTitan and
     * strChoiceTextTitan from fields set just before the call. A stats tag leads through
     * ShowStatsRelay to a per-volume method that fills the scoreboard from the current stat fields.
     */
    /*
     * Holds the reading state that the renderer, the click listeners and the scoreboards share. The
     * gathered text, display settings, current volume and the player's stats all live in fields rather
     * than being passed between methods, so the order of calls decides what each method sees.
     */
    ///CONVERSION FROM DP TO PIXELS
    public int ReturnDP(int dp)
    {
        // Multiplies by the screen density, e.g. 15 at density 1.5 gives 22.5, which the int cast
        // truncates to 22. Every call passes buttonBottomSpace, a dp value.
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    ///SAVE CHOICE STAT TO FIRESTORE
    public void saveChoiceToFireStore() {
        //Save the statistics about what the user chose to firestore

        // Create a query against the collection.
        Query query = choiceMadeRef.whereEqualTo("name", strSectionNameTitan).limit(1);
        Log.e("QUERY: ", strSectionNameTitan);
        // The query matches at most one document on the volume-prefixed name. It runs
        // asynchronously, so the callback uses the name and text as they were when the query was
        // made, even if a later choice has set the fields again.
        final String strSectionName = strSectionNameTitan;
        final String strChoiceText = strChoiceTextTitan;
        query.get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot queryDocumentSnapshots) {

                // An empty result means this name has never been counted, so a new document is
                // created with a count of 1.
                if (queryDocumentSnapshots.isEmpty())
                {
                    //if the array is empty, create a new document
                    Map<String, Object> data = new HashMap<>();
                    // The document stores the button text, the name the query matches on, and the
                    // starting count.
                    data.put("text", strChoiceText);
                    data.put("name", strSectionName);
                    data.put("count", 1);

                    // add() lets Firestore generate the document ID; only the name field ties
                    // later lookups back to this document.
                    db.collection("choiceMadeFinal")
                            .add(data)
                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference) {
                                        Log.e("Database", "NEW RECORD ADDED with ID: " +
                                                documentReference.getId());
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                        // A failed add is only logged, so this press is not
                                        // counted and nothing retries it.
                                        Log.e("Database", "Error adding document", e);
                                }
                            });

                }
                else
                {
                    //if a document with this section name already exists
                    Log.e("ONSUCCESS: ", strSectionName);

                    // Because of limit(1), this list holds exactly one document here.
                    List<DocumentSnapshot> list = queryDocumentSnapshots.getDocuments();

                    // Firestore returns whole numbers as Long, so the count written as int 1 comes
                    // back as a long. A document with no count field would give null here, and
                    // unboxing null throws.
                    long l_CurrentCount = (long) list.get(0).get("count");

                    // For example, a stored count of 4 becomes 5.
                    l_CurrentCount++;

                    // Builds a reference in "choiceMadeFinal" from the ID of the document the
                    // query returned.
                    DocumentReference dr = db.collection("choiceMadeFinal").document(list.get(0).getId());

                    if (dr == null)
                    {
                        Log.e("DR is NULL", "NULL!");
                        return;
                    }

                    // Writes the incremented value back as a plain field update; the new number
                    // was computed on this device from the value read above.
                    dr.update("count", l_CurrentCount)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    Log.e("NEW DATABASE", "DocumentSnapshot successfully updated!");
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    Log.e("NEW DATABASE", "Error updating document", e);
                                }
                            });
                }


            }});
    }


    /////////////////////////////////////////
    /////////////////////////////////////////
    //          XML INTERPETER
    /////////////////////////////////////////
    /////////////////////////////////////////

    public void printSectionContent(NodeList n, String strSectionName) {
        // Counts choice elements at this level of the walk only; each recursive call starts its
        // own counter at 0.
        int counter = 0;
        // Text, buttons and images for the section are added to this layout in the order their
        // tags appear.
        LinearLayout layStoryContent = (LinearLayout) findViewById(R.id.layStoryContent);

        // Only the direct children are looped here; deeper nodes are reached by the recursive call
        // at the bottom of the loop, after their parent.
        for (int i = 0; i < n.getLength(); i++) {
            Node currentNode = n.item(i);

            // Text and comment nodes produce no output and fall through to the child check.
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                //Paragraphs
                if (currentNode.getNodeName().equals("p")) {
                    // A p tag adds its text plus two line breaks, so paragraphs are separated by a
                    // blank line.
                    String strParagraph = currentNode.getTextContent();
                    strParagraph = strParagraph.trim();
                    currentText = currentText + strParagraph + "<br/> <br/>";
                }
                //Heading paragraphs
                else if (currentNode.getNodeName().equals("large")) {
                    // A large tag wraps its text in h3 with no trailing breaks.
                    String strParagraph = currentNode.getTextContent();
                    strParagraph = strParagraph.trim();
                    currentText = currentText + "<h3>" +
                            strParagraph + "</h3>";
                }

                //HTML inside these tags will be copied directly into the body
                else if (currentNode.getNodeName().equals("richtext")) {

                    // For richtext, ReturnRichText builds markup from the child nodes, followed by
                    // the same two breaks as a paragraph.
                    currentText = currentText + ReturnRichText(currentNode.getChildNodes()) + "<br/> <br/>";
                }

                else if (currentNode.getNodeName().equals("book"))
                {
                    // Flushes the gathered text first so it appears above the button.
                    WriteTightText(layStoryContent);

                    //Add the text for this button
                    String strButtonText = ((Element) currentNode).getAttribute("text");

                    //Button that switches to the next book
                    Button btnChoice = new Button(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The left and top margins of -5 are raw pixels; only the bottom margin is
                    // converted through ReturnDP.
                    params.setMargins(-5,-5, 0, ReturnDP(buttonBottomSpace));
                    btnChoice.setLayoutParams(params);
                    // The link attribute rides in the tag and names the volume the handler opens.
                    btnChoice.setTag(((Element) currentNode).getAttribute("link"));
                    btnChoice.setText(strButtonText);
                    btnChoice.setTextColor(Color.parseColor(buttonFontColor));
                    btnChoice.setBackgroundColor(Color.DKGRAY);
                    btnChoice.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            String xText = (String) v.getTag();

                            try {
                                //Play button sound clip
                                StartSoundEffect("button");
                                //We are switching books here!
                                settings.edit().putString("currentVolume", xText).apply();
                                // StartGame is called only after currentVolume has been set to
                                // the volume the tag names.
                                StartGame();
                            } catch (Exception e) {
                                // Any exception from the sound, the preference write or StartGame
                                // ends here with a log entry and a toast.
                                Log.e("Section of fail:", strBookmark);
                                Log.e("Failed next book opening:", xText);
                                SimpleToastMsg("Whoops! Opening the next book failed.");
                            }



                        }
                    });

                    //And add it to screen
                    layStoryContent.addView(btnChoice);

                }

                //This code sets potential links the user can press on and new page display to the user
                else if (currentNode.getNodeName().equals("choice")) {

                    // Flushes the gathered text before the choice button is added.
                    WriteTightText(layStoryContent);
                    //Once a second choice shows up in this block, the section has multiple choices: save it
                    if (++counter > 1)
                    {
                        // The second choice at one level marks the section as having several
                        // choices and saves it under "CurrentChoice". Resetting counter to 0 means
                        // that with four choices at one level, the save runs at the second and
                        // again at the fourth.
                        bShowChoiceStats = true;
                        saveGame(strSectionName, "CurrentChoice");
                        bHasMultipleChoices = true;
                        counter = 0;
                    }


                    /////////
                    //DISABLED BUTTONS
                    boolean bEnableButton = false;
                    ///////////


                    //Add the text for this button
                    String strButtonText = ((Element) currentNode).getAttribute("text");

                    // When getChoiceButtonEnabled returns true, the button gets the click handler
                    // below; when it returns false, the button is disabled and greyed out.
                    bEnableButton = getChoiceButtonEnabled((Element)currentNode);


                    Button btnChoice = new Button(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(-5,-5, 0, ReturnDP(buttonBottomSpace));
                    btnChoice.setLayoutParams(params);
                    // The tag holds the name attribute, which the click handler reads back as the
                    // section to render.
                    btnChoice.setTag(((Element) currentNode).getAttribute("name"));
                    btnChoice.setText(strButtonText);
                    btnChoice.setTextColor(Color.parseColor(buttonFontColor));
                    btnChoice.setBackgroundColor(Color.DKGRAY);

                    if (bEnableButton) {
                        //set current button to call this function which will figure out which section to call when it's pressed

                        btnChoice.setOnClickListener(new View.OnClickListener() {
                            public void onClick(final View v) {
                                //The tag holds the name of the section to go to
                                String xText = (String) v.getTag();
                                Button mnuButton = (Button) v;
                                // Counted and persisted before the try block, so a press is
                                // recorded even if rendering later throws.
                                iChoicesSinceBack++;
                                settings.edit().putInt("iChoicesSinceBack", iChoicesSinceBack).apply();

                                try {

                                    //Play button sound clip
                                    StartSoundEffect("button");

                                    //Record the choice unless the button says "Continue" or "Begin!"
                                    //or this volume has already been restarted.
                                    if (!mnuButton.getText().toString().equalsIgnoreCase("Continue")
                                            && !mnuButton.getText().toString().equalsIgnoreCase("Begin!")
                                            && settings.getInt(strCurrentVolume + "_restarts", 0) == 0)
                                    {
                                        // Reaching this point needs button text other than
                                        // "Continue" or "Begin!" in any letter case, and a
                                        // restarts count of 0 for the volume, e.g. "wcv1_restarts"
                                        // unset. Volume and section join with no separator: "wcv1"
                                        // and "cave" give "wcv1cave".
                                        strSectionNameTitan = strCurrentVolume + xText;
                                        strChoiceTextTitan = mnuButton.getText().toString();
                                        // This only starts the asynchronous count update;
                                        // RenderSection runs straight after, without waiting for
                                        // it.
                                        saveChoiceToFireStore();
                                    }

                                    //Render section!
                                    RenderSection(xText);
                                } catch (Exception e) {
                                    // Exceptions from the sound, the recording step or
                                    // RenderSection all end here with a toast.
                                    Log.e("Section:", strBookmark);
                                    Log.e("strType:", "Failed choice!");

                                    SimpleToastMsg("Whoops! Please try again.");
                                }

                            }
                        });
                    } else
                    {
                        // Disabled buttons keep their text but take no clicks, and GRAY replaces
                        // the DKGRAY set above.
                        btnChoice.setEnabled(false);
                        btnChoice.setBackgroundColor(Color.GRAY);
                    }
                    //And add it to screen
                    layStoryContent.addView(btnChoice);


                }
                else if (currentNode.getNodeName().equals("image")) {
                    // Flushes the gathered text before the image is added.
                    WriteTightText(layStoryContent);
                    //Image store address
                    Node src = ((Element) currentNode).getAttributeNode("source");
                    // getAttributeNode returns null when the tag has no source attribute, and
                    // getNodeValue would then throw.
                    ImageView im = ReturnScaledImage(src.getNodeValue());
                    // The params keep the size CreateScaledImage gave the image.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            im.getLayoutParams().width, im.getLayoutParams().height);
                    params.setMargins(0, 0, 0, ReturnDP(buttonBottomSpace));
                    layStoryContent.addView(im, params);
                    // Writes a one-space text block after the image at the normal font size.
                    WriteText(" ", layStoryContent, fontSize);

                }

                ///////////////////////////////////
                ///////////////////////////////////
                ////////DEATH AND END TAGS
                ///////////////////////////////////
                ///////////////////////////////////
                else if (currentNode.getNodeName().equalsIgnoreCase("death")) {
                    // Each death tag acts only when its stat is below 1, i.e. zero or negative;
                    // otherwise it is skipped and the walk goes on. When it fires, the text is
                    // flushed, the scene is shown, and the return ends this level of the walk.
                    if (dLife < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("lifeZero");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("niceDeath")) {
                    if (dLife < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("niceDeath");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("lifeDeath")) {
                    // Tests the same stat and shows the same "lifeZero" scene as the death tag.
                    if (dLife < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("lifeZero");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("domination")) {
                    if (dMorale < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("domination");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("manaDeath")) {
                    if (dManna < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("manaDeath");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("moraleDeath")) {
                    // Tests dMorale like the domination tag but passes a different scene name.
                    if (dMorale < 1) {
                        WriteTightText(layStoryContent);
                        ShowDeathScene("moraleDeath");
                        return;
                    }
                }
                else if (currentNode.getNodeName().equalsIgnoreCase("startOver")) {
                    // Unlike the death tags, startOver needs no stat check and always shows its
                    // scene.
                    WriteTightText(layStoryContent);
                    ShowDeathScene("startOver");
                    return;
                }
                //End of volume: offer a button that shows the stats screen
                else if (currentNode.getNodeName().equalsIgnoreCase("stats")) {
                    WriteTightText(layStoryContent);
                    Button btnStats = new Button(this);
                    btnStats.setText("Show stats for this volume");
                    btnStats.setBackgroundColor(Color.DKGRAY);
                    btnStats.setTextColor(Color.parseColor(buttonFontColor));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(-5, 0, 0, ReturnDP(buttonBottomSpace));
                    btnStats.setLayoutParams(params);
                    btnStats.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            // Raises the count but, unlike the choice handler, does not write it
                            // to settings.
                            iChoicesSinceBack++;
                            ShowStatsRelay();
                        }
                    });

                    //And add it to screen
                    layStoryContent.addView(btnStats);
                    // Stops rendering the rest of this level; if this call was reached through
                    // recursion, the caller's loop still continues with its next sibling.
                    return;
                }
            } // end is element node
            // Check the children (which might not exist)
            if (currentNode.hasChildNodes()) {
                // if yes, recurse
                printSectionContent(currentNode.getChildNodes(), strSectionName);
            }

        } // end for loop
    }

    ///////////////////////////////////////////////////
    ////////////CLOSE CLOSE PARAGRAPH TAG IF MISSED////
    ///////////////////////////////////////////////////
    public void WriteTightText(LinearLayout layScrollContent) {
        //Remove the very last line break <br/> in the string
        //(or, if the buttons happen to be the first section of the file with no text at all,
        //we won't have an unecessary break in between the previous and current section)
        if (currentText.endsWith(" <br/>")) {
            // Drops the last six characters, so text ending in two breaks separated by a space
            // keeps one break. Text ending otherwise, such as in a heading, is left whole.
            currentText = currentText.substring(0, currentText.length() - 6);
        }

        //Print the current text we have collected so far to the screen. This
        //text then becomes the basis for the button prompt
        WriteText(currentText, layScrollContent, fontSize);

    }

    ///
    ///////////////////////////////////////
    ///////////////////////////////////////
    /////
    /////
    ///// POSTGAME
    ///// Picks the stats screen of the current volume
    /////
    /////
    ///////////////////////////////////////
    ///////////////////////////////////////
    public void ShowStatsRelay()
    {
        // Matching ignores case, so "WCV1" also reaches ShowStatsWCV1. A code not listed here
        // matches no branch and nothing is shown; a null strCurrentVolume would throw at this
        // first comparison.
        if (strCurrentVolume.equalsIgnoreCase("wcv1"))
        {
            ShowStatsWCV1();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv2"))
        {
            ShowStatsWCV2();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv3"))
        {
            ShowStatsWCV3();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv4"))
        {
            ShowStatsWCV4();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv5"))
        {
            ShowStatsWCV5();
        } else if (strCurrentVolume.equalsIgnoreCase("wcv6"))
        {
            ShowStatsWCV6();
        }
        else if (strCurrentVolume.equalsIgnoreCase("rcv1"))
        {
            ShowStatsRCV1();
        }  else if (strCurrentVolume.equalsIgnoreCase("rcv2"))
        {
            ShowStatsRCV2();
        }   else if (strCurrentVolume.equalsIgnoreCase("rcv3"))
        {
            ShowStatsRCV3();
        }
        else if (strCurrentVolume.equalsIgnoreCase("zhv1"))
        {
            ShowStatsZHV1();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv2"))
        {
            ShowStatsZHV2();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv3"))
        {
            ShowStatsZHV3();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv4"))
        {
            ShowStatsZHV4();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv5"))
        {
            ShowStatsZHV5();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv6"))
        {
            ShowStatsZHV6();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv7"))
        {
            ShowStatsZHV7();
        }  else if (strCurrentVolume.equalsIgnoreCase("zhv8"))
        {
            ShowStatsZHV8();
        }   else if (strCurrentVolume.equalsIgnoreCase("zhv9"))
        {
            ShowStatsZHV9();
        }   else if (strCurrentVolume.equalsIgnoreCase("zhv10"))
        {
            ShowStatsZHV10();
        }
        else if (strCurrentVolume.equalsIgnoreCase("bbp1"))
        {
            ShowStatsBBP1();
        }  else if (strCurrentVolume.equalsIgnoreCase("bbp2"))
        {
            ShowStatsBBP2();
        }
        else if (strCurrentVolume.equalsIgnoreCase("bhc"))
        {
            ShowStatsBHC();
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv1"))
        {
            ShowStatsDCV1();
        }  else if (strCurrentVolume.equalsIgnoreCase("dcv2"))
        {
            ShowStatsDCV2();
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv3"))
        {
            ShowStatsDCV3();
        }
        else if (strCurrentVolume.equalsIgnoreCase("dcv4"))
        {
            ShowStatsDCV4();
        }
        else if (strCurrentVolume.equalsIgnoreCase("pcv1"))
        {
            ShowStatsPCV1();
        }
        else if (strCurrentVolume.equalsIgnoreCase("scv1"))
        {
            ShowStatsSCV1();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv1"))
        {
            ShowStatsWSV1();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv2"))
        {
            ShowStatsWSV2();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv3"))
        {
            ShowStatsWSV3();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv4"))
        {
            ShowStatsWSV4();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv5"))
        {
            ShowStatsWSV5();
        }
        else if (strCurrentVolume.equalsIgnoreCase("wsv6"))
        {
            ShowStatsWSV6();
        }
        else if (strCurrentVolume.equalsIgnoreCase("mm1"))
        {
            ShowStatsMM1();
        } else if (strCurrentVolume.equalsIgnoreCase("jj1"))
        {
            ShowStatsJJ1();
        }
    } //END SHOWSTATSRELAY
    /**
     * Hides the other UI and shows the scoreboard layout. It then passes ShowScoreBoard four stat
     * slots, five titles built with numbers falling from 900 to 0, an intro text and a flag.
     */
    public void ShowStatsWCV1()
    {
        // Runs before the board is made visible, so the board is what remains on screen.
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        // Each stat takes a label, the current field value, a second number and a flag; this
        // screen orders the slots morale, gold, deaths.
        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV1, 0, true);
        ScoringStat gold = new ScoringStat("Gold", dGold, 1, true);
        // An empty label, zeros and false fill the fourth slot, the same filler the other WCV
        // screens use for unused slots.
        ScoringStat nullStat = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Loaded with Coin, Slayer of Evil", 900);
        ScoreBoard drunkenAnimist = new ScoreBoard("Wealthy and Cunning Adventure", 800);
        ScoreBoard novice = new ScoreBoard("Adventurer", 700);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Teeth", 600);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end! Well played. In only a few hours, tales of your deeds have spread throughout Ring City.";

        // The final true matches WCV2 through WCV5; only WCV6 passes false.
        ShowScoreBoard(morale, gold, deaths, nullStat, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);
    } //END WCV1 stat screen

    /**
     * Same layout as WCV1 but reads dDeaths_WCV2, and the title numbers fall from 750 to 0.
     */
    public void ShowStatsWCV2()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV2, 0, true);
        ScoringStat gold = new ScoringStat("Gold", dGold, 1, true);
        ScoringStat nullStat = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Deadly and Absurdly Handsome", 750);
        ScoreBoard drunkenAnimist = new ScoreBoard("Cunning AND Fetching Rogue", 550);
        ScoreBoard novice = new ScoreBoard("Cunning Rogue", 350);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Teeth", 150);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end of the chapter! Well played. Now you're a fugitive on the trail of your friend's killer.";
        ShowScoreBoard(morale, gold, deaths, nullStat, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);
    } //END WCV2 stat screen

    /**
     * Drops gold and moves deaths into the second slot, leaving two filler stats at the end.
     */
    public void ShowStatsWCV3()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV3, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        // Logs the deaths value the board is about to show.
        Log.w("dDeaths stat init", String.valueOf(dDeaths_WCV3));

        ScoreBoard expertWizard = new ScoreBoard("All-Powerful, Lord of Night", 1050);
        ScoreBoard drunkenAnimist = new ScoreBoard("Moon's Champion", 750);
        ScoreBoard novice = new ScoreBoard("Night Stalker", 450);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Fangs", 150);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end of the chapter! Well played. Now you're a fugitive on the trail of your friend's killer.";
        ShowScoreBoard(morale, deaths, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);
    } //END WCV3 stat screen

    /**
     * Morale's second number is 50 here; deaths carries the "Deaths" label and
     * dDeaths_WCV4.
     */
    public void ShowStatsWCV4()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 50, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV4, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("All-Powerful, Lord of Night", 950);
        ScoreBoard drunkenAnimist = new ScoreBoard("Moon's Champion", 650);
        ScoreBoard novice = new ScoreBoard("Night Stalker", 450);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Fangs", 150);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "Well played! As a vampire, you have managed to keep your demon from consuming what's left of your humanity while at the same time keeping alive. This is no easy task and tales of your exploits are emerging from the Duke's castle, to Drala's tower, to the swamps of the lizardmen.";

        ShowScoreBoard(morale, deaths, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);

    } //END WCV4 stat screen

    /**
     * Private, so only ShowStatsRelay reaches it; morale's second number is 40 and deaths come
     * from dDeaths_WCV5.
     */
    private void ShowStatsWCV5()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 40, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV5, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Feared by dragons, loved by virgins", 1050);
        ScoreBoard drunkenAnimist = new ScoreBoard("Champion for virgins", 750);
        ScoreBoard novice = new ScoreBoard("Dragon slayer", 550);
        ScoreBoard average = new ScoreBoard("Survivor with Nice Fangs", 250);
        ScoreBoard poor = new ScoreBoard("Wetter of the Trousers", 0);

        String strStatIntro = "You made it to the end of the chapter. Well played! As a vampire, you have managed to keep your demon from consuming what's left of your humanity while at the same time keeping alive and SLAYING A DRAGON!";

        ShowScoreBoard(morale, deaths, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, true);

    } //END WCV5 stat screen

    /**
     * Same slot layout as WCV4 and WCV5, with its own titles and dDeaths_WCV6.
     */
    private void ShowStatsWCV6()
    {
        closeAllUI();
        LinearLayout layScoreBoard = (LinearLayout) findViewById(R.id.layScoreBoard);
        layScoreBoard.setVisibility(View.VISIBLE);

        ScoringStat morale = new ScoringStat("Morale", dMorale, 30, true);
        ScoringStat deaths = new ScoringStat("Deaths", dDeaths_WCV6, 0, true);

        ScoringStat nullStat1 = new ScoringStat("", 0, 0, false);
        ScoringStat nullStat2 = new ScoringStat("", 0, 0, false);

        ScoreBoard expertWizard = new ScoreBoard("Mortal Admired by the Gods", 800);
        ScoreBoard drunkenAnimist = new ScoreBoard("Greatest Wizard of Our Time", 650);
        ScoreBoard novice = new ScoreBoard("Legendary Wizard", 450);
        ScoreBoard average = new ScoreBoard("Survivor of Hell", 250);
        ScoreBoard poor = new ScoreBoard("Hell's Trouser Wetter", 0);

        String strStatIntro = "You made it to the end of this adventure! You rule! It has been an epic journey and I appreciate you taking it all the way to the end. You have come a long way from slaying goblins in the forest and looting ruins. You have completed an evil-smiting rampage--demons, a dragon, and even a ruthless deity has fallen thanks to your wit. While you were at it, you managed to find the love of your life.";

        // The only WCV screen that passes false as the last argument.
        ShowScoreBoard(morale, deaths, nullStat1, nullStat2, expertWizard, drunkenAnimist, novice, average, poor, strStatIntro, false);

    } //END WCV6 stat screen

    /*
     * Shows an end-of-story score screen for each of several story variants. Every ShowStats method
     * calls closeAllUI, makes the layScoreBoard layout visible, and builds five ScoreBoard rank
     * entries whose thresholds fall from board1 to board5. It then hands those entries to
     * ShowScoreBoard along with four ScoringStat rows, a closing message and a final boolean. The stat
     * values come from the int fields at the top of the class, which act as shared game state that
     * these methods only read. Each variant picks its own stat names, its own per-stat number and its
     * own dDeaths_ counter. Unused stat slots are padded with empty placeholder rows, so
     * ShowScoreBoard always receives exactly four stats.
     */
    /*
     * Because the class is not abstract and implements the Google Mobile Ads RewardedVideoAdListener
     * interface, it must provide that interface's callbacks. The score screen methods below touch only
     * the view hierarchy and the stat fields.
     */
    /**
     * This method and the other two RCV methods are public, like WCV1 to WCV4, while every other
     * ShowStats method is private. The rank thresholds here run 500, 400, 300, 200, 0.
     */
    public void ShowStatsRCV1()
    {
        // closeAllUI runs first so that whatever it changes cannot affect the layout made visible
        // on the next line; every ShowStats method keeps this order. findViewById returns null if
        // no view with that id is in the current content view, and the cast throws if the view is
        // not a LinearLayout. The layout must therefore define layScoreBoard as a LinearLayout.
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // The five entries are always passed from the highest threshold to the lowest, and the
        // last one always has 0. That makes board5 the floor entry in every variant.
        ScoreBoard board1 = new ScoreBoard("Fearless, Cunning, and Lovable Rogue!", 500);
        ScoreBoard board2 = new ScoreBoard("Cunning Rogue", 400);
        ScoreBoard board3 = new ScoreBoard("Rogue", 300);
        ScoreBoard board4 = new ScoreBoard("Survivor with Nice Teeth", 200);
        ScoreBoard board5 = new ScoreBoard("Wetter of the Trousers", 0);

        // Stats fill the four stat argument slots in display order. RCV1 has only three real
        // stats, so the fourth slot gets a placeholder: empty name, zero value, zero per-stat
        // number and a false flag.
        ShowScoreBoard(new ScoringStat("Morale", dMorale, 30,true),
                new ScoringStat("Gold", dGold, 10,true),
                new ScoringStat("Deaths", dDeaths_RCV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * RCV2 keeps RCV1's titles and lowers the upper four thresholds by 50 each, to 450, 350, 250
     * and 150.
     */
    public void ShowStatsRCV2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Fearless, Cunning, and Lovable Rogue!", 450);
        ScoreBoard board2 = new ScoreBoard("Cunning Rogue", 350);
        ScoreBoard board3 = new ScoreBoard("Rogue", 250);
        ScoreBoard board4 = new ScoreBoard("Survivor with Nice Teeth", 150);
        ScoreBoard board5 = new ScoreBoard("Wetter of the Trousers", 0);

        // The stat layout matches RCV1 except for the deaths counter. Switching to dDeaths_RCV2
        // means deaths from one RCV variant never show up on another's board.
        ShowScoreBoard(new ScoringStat("Morale", dMorale, 30,true),
                new ScoringStat("Gold", dGold, 10,true),
                new ScoringStat("Deaths", dDeaths_RCV2, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    public void ShowStatsRCV3()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // RCV3 lowers the thresholds by another 50 each, to 400, 300, 200 and 100, so the three
        // RCV boards step down evenly.
        ScoreBoard board1 = new ScoreBoard("Fearless, Cunning, and Lovable Rogue!", 400);
        ScoreBoard board2 = new ScoreBoard("Cunning Rogue", 300);
        ScoreBoard board3 = new ScoreBoard("Rogue", 200);
        ScoreBoard board4 = new ScoreBoard("Survivor with Nice Teeth", 100);
        ScoreBoard board5 = new ScoreBoard("Wetter of the Trousers", 0);

        // Apart from its deaths counter, this call differs from RCV1 and RCV2 only in passing
        // false as the last argument. The same false appears in WCV6, ZHV10, BBP2, BHC, DCV4, PCV1,
        // SCV1, WSV6, MM1 and JJ1.
        ShowScoreBoard(new ScoringStat("Morale", dMorale, 30,true),
                new ScoringStat("Gold", dGold, 10,true),
                new ScoringStat("Deaths", dDeaths_RCV3, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    /**
     * ZHV1 is the only ZHV variant with a Popularity row. ZHV2 onward put Cool in that second
     * slot.
     */
    private void ShowStatsZHV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Kid A all the way", 600);
        ScoreBoard board2 = new ScoreBoard("Pretty cool for bait", 450);
        ScoreBoard board3 = new ScoreBoard("Not a complete slut", 300);
        ScoreBoard board4 = new ScoreBoard("Dirtbag rat", 150);
        ScoreBoard board5 = new ScoreBoard("GROSS fecto freak!", 0);

        // All four slots hold real stats here, so no placeholder is needed. Humanity and
        // Popularity use 30, Infection uses -10 and Deaths uses 0 as the per-stat number.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Popularity", dPopularity, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV1, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV2's thresholds are spaced evenly 200 apart: 700, 500, 300, 100, then the 0 floor.
        ScoreBoard board1 = new ScoreBoard("Zeta's one-and-only celebrity!", 700);
        ScoreBoard board2 = new ScoreBoard("2 cool 4 school!", 500);
        ScoreBoard board3 = new ScoreBoard("Pretty cool", 300);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but OK overall", 100);
        ScoreBoard board5 = new ScoreBoard("Brainwashed fecto!", 0);

        // ZHV2 to ZHV5 share this exact stat layout and differ only in their dDeaths_ counter and
        // board thresholds.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV2, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV3()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV3's spacing is uneven: 900, 600, 400, 200. The gap between the top two tiers is 300,
        // while the lower gaps are 200.
        ScoreBoard board1 = new ScoreBoard("Zeta's Greatest Booty Kicker!", 900);
        ScoreBoard board2 = new ScoreBoard("Beloved Kid A", 600);
        ScoreBoard board3 = new ScoreBoard("Pretty cool", 400);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but OK overall", 200);
        ScoreBoard board5 = new ScoreBoard("Brainwashed fecto!", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV3, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * ZHV4 and ZHV5 build identical boards with thresholds 1000, 700, 500, 300. Their calls differ
     * only in the deaths counter, so a threshold change meant for both has to be made twice.
     */
    private void ShowStatsZHV4()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful angel of destruction!", 1000);
        ScoreBoard board2 = new ScoreBoard("Kicker of zee buttocks", 700);
        ScoreBoard board3 = new ScoreBoard("Pretty cool survivor", 500);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but alive", 300);
        ScoreBoard board5 = new ScoreBoard("Voted most likely to die", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV4, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * The boards and stats here match ZHV4 entry for entry; only dDeaths_ZHV5 differs.
     */
    private void ShowStatsZHV5()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful angel of destruction!", 1000);
        ScoreBoard board2 = new ScoreBoard("Kicker of zee buttocks", 700);
        ScoreBoard board3 = new ScoreBoard("Pretty cool survivor", 500);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but alive", 300);
        ScoreBoard board5 = new ScoreBoard("Voted most likely to die", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV5, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * From ZHV6 on, the ZHV variants drop the Infection row. Deaths moves up to the third slot and
     * a placeholder fills the fourth. The thresholds here are 900, 600, 400, 200.
     */
    private void ShowStatsZHV6()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 900);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 600);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 400);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 200);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        // Humanity and Cool keep 30 as their per-stat number, the same as in ZHV2 to ZHV5.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV6, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV7()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV7 reuses ZHV6's titles with lower thresholds of 750, 450, 250 and 50. The gap of 50
        // between board4 and the 0 floor is the smallest among the ZHV variants.
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 750);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 450);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 250);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 50);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV7, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV8()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV8's thresholds of 800, 500, 300 and 100 are exactly those of ZHV9. The two methods
        // differ only in their deaths counter.
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 800);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 500);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 300);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 100);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV8, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV9()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 800);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 500);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 300);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 100);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        // This call matches ZHV8 except for dDeaths_ZHV9.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV9, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV10()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV10 uses its own titles, unlike ZHV6 to ZHV9, with thresholds 1000, 600, 400, 200.
        ScoreBoard board1 = new ScoreBoard("Ms. Valentine, Savior of Humanity!", 1000);
        ScoreBoard board2 = new ScoreBoard("Ass kicker of Satan's minions", 600);
        ScoreBoard board3 = new ScoreBoard("A hero of the New Age", 400);
        ScoreBoard board4 = new ScoreBoard("A hero... Kinda", 200);
        ScoreBoard board5 = new ScoreBoard("Alive, but soon to be forgotten", 0);

        // ZHV10 keeps the ZHV6 to ZHV9 stat layout but is the only ZHV variant that passes false
        // as the final argument.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV10, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsBBP1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // BBP1's thresholds are 400, 200, 150 and 50. The top gap of 200 is four times the bottom
        // gap of 50.
        ScoreBoard board1 = new ScoreBoard("Smokin' mind, smokin' bod!", 400);
        ScoreBoard board2 = new ScoreBoard("Expensive, but worth every credit!", 200);
        ScoreBoard board3 = new ScoreBoard("Old fashioned, but capable", 150);
        ScoreBoard board4 = new ScoreBoard("Electra could do better", 50);
        ScoreBoard board5 = new ScoreBoard("HARV's dumb sidekick", 0);

        // BBP1 and BBP2 have only two real stats, Cool and Deaths, so both of the last two slots
        // get empty placeholder rows.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_BBP1, 0,true),
                new ScoringStat("",0, 0, false),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsBBP2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // BBP2 keeps BBP1's titles with higher thresholds: 700, 450, 250, 150.
        ScoreBoard board1 = new ScoreBoard("Smokin' mind, smokin' bod!", 700);
        ScoreBoard board2 = new ScoreBoard("Expensive, but worth every credit!", 450);
        ScoreBoard board3 = new ScoreBoard("Old fashioned, but capable", 250);
        ScoreBoard board4 = new ScoreBoard("Electra could do better", 150);
        ScoreBoard board5 = new ScoreBoard("HARV's dumb sidekick", 0);

        // Unlike BBP1, this call passes false as the final argument. It also reads dDeaths_BBP2,
        // so deaths from the two BBP variants stay separate.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_BBP2, 0,true),
                new ScoringStat("",0, 0, false),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsBHC()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // BHC's thresholds are 600, 400, 200, 100. Its top title is the same one BBP uses, but it
        // is paired with a different threshold.
        ScoreBoard board1 = new ScoreBoard("Smokin' mind, smokin' bod!", 600);
        ScoreBoard board2 = new ScoreBoard("Formidable bounty hunter!", 400);
        ScoreBoard board3 = new ScoreBoard("Huntress", 200);
        ScoreBoard board4 = new ScoreBoard("Alive... Surprisingly", 100);
        ScoreBoard board5 = new ScoreBoard("Wetter of the cat suit", 0);

        // BHC adds a Money row with 1 as its per-stat number, between Cool and Deaths, and ends
        // with a single placeholder.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Deaths", dDeaths_BHC, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsDCV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV1's board4 has a threshold of 1 instead of a round number. Board4 and the 0 floor are
        // therefore separated by a threshold difference of just 1.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 600);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 300);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 100);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 1);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        // The DCV variants use all four slots: Cool with 30, Money with 1, Rage with -10 and
        // Deaths with 0. This mirrors the ZHV1 to ZHV5 pattern, where a negative number sits on
        // the third row.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV1, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsDCV2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV2 raises the thresholds to 700, 500, 300 and 100, evenly 200 apart.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 700);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 500);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 300);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 100);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV2, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsDCV3()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV3's thresholds jump to 1350, 1050, 800 and 500, well above DCV1 and DCV2. The lowest
        // non-floor tier alone needs 500.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 1350);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 1050);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 800);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 500);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV3, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsDCV4()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV4's thresholds are 1700, 1400, 900, 500. The gap between
        // board2 and board3 is 500.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 1700);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 1400);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 900);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 500);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        // DCV4 is the only DCV variant that passes false as the final argument; its stat rows
        // match the other three.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV4, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsPCV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // PCV1's thresholds are 750, 600, 400, 200.
        ScoreBoard board1 = new ScoreBoard("Duchess of the High Seas!", 750);
        ScoreBoard board2 = new ScoreBoard("Captain Deadly Dukes!", 600);
        ScoreBoard board3 = new ScoreBoard("Feared Pirate", 400);
        ScoreBoard board4 = new ScoreBoard("Pirate scum", 200);
        ScoreBoard board5 = new ScoreBoard("Wetter of the breeches", 0);

        // Moxie is passed with 10 rather than the 30 most leading stats use. Gold here gets a
        // false flag, the only real stat in this class with one; every other false flag belongs to
        // an empty placeholder.
        ShowScoreBoard(new ScoringStat("Moxie", dMoxie, 10,true),
                new ScoringStat("Gold", dGold, 1,false),
                new ScoringStat("Deaths", dDeaths_PCV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsSCV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // SCV1's thresholds are 900, 700, 500, 300, so even the lowest named tier sits 300 above
        // the 0 floor.
        ScoreBoard board1 = new ScoreBoard("Feared by evil, loved by good!", 900);
        ScoreBoard board2 = new ScoreBoard("Deadly superhero (and hot)", 700);
        ScoreBoard board3 = new ScoreBoard("Superhero", 500);
        ScoreBoard board4 = new ScoreBoard("Alive... Surprisingly", 300);
        ScoreBoard board5 = new ScoreBoard("Wetter of the tights", 0);

        // Heroism is read only here, with 30 as its per-stat number. Money follows with 1, then
        // Deaths, then one placeholder, and the final argument is false.
        ShowScoreBoard(new ScoringStat("Heroism", dHeroism, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Deaths", dDeaths_SCV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsWSV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // WSV1's thresholds are 850, 700, 500, 300. The top gap is 150 and the lower gaps are 200.
        ScoreBoard board1 = new ScoreBoard("Unstoppable, crusher of evil!", 850);
        ScoreBoard board2 = new ScoreBoard("Spell casting prodigy", 700);
        ScoreBoard board3 = new ScoreBoard("A very promising witch", 500);
        ScoreBoard board4 = new ScoreBoard("Apprentice", 300);
        ScoreBoard board5 = new ScoreBoard("Not much talent, but alive", 0);

        // Sanity has 10 as its per-stat number here, after Cool's 30. As in most
        // variants, the final argument is true.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Sanity", dSanity, 10,true),
                new ScoringStat("Deaths", dDeaths_WSV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

	/*
	 * Ends a story volume with a scored summary and keeps the reader's running totals in
	 * SharedPreferences. Each ShowStats method builds five rank thresholds and up to four scoring
	 * stats from the d* stat fields, then hands them to ShowScoreBoard. ShowScoreBoard multiplies and
	 * totals the stats, adds bonuses, highlights the matched rank and fills the layout, then calls
	 * CheckAndSaveHighScore and CheckFinalStats. Preference keys, reward names and analytics event
	 * names are all built from strCurrentVolume, so it, settings and mFirebaseAnalytics must be set
	 * before any scoreboard is shown. EditPoints, EditCoins and EditLuck change the stored counters
	 * that UpdateScoreboard displays.
	 */
	//VOLUME SPECIFIC SCOREBOARDS
	private void ShowStatsWSV2()
	{
		// Hides the other screens first so only the scoreboard layout made visible next is shown.
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		// Thresholds must fall strictly from lvl1 to lvl4, because ShowScoreBoard tests them top
		// down and takes the first one the total reaches; lvl5 uses 0 and its row is labelled from
		// lvl4.
		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 900);
		lvl2 = new ScoreBoard("Spell casting prodigy", 750);
		lvl3 = new ScoreBoard("A very promising witch", 550);
		lvl4 = new ScoreBoard("Apprentice", 350);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		// Cool earns 30 each; with dCool 20 and no deaths the total is 600 plus the 100 no-deaths
		// bonus, 700, which clears 550 but not 750 and ranks "A very promising witch". Stats with
		// showStat false are hidden rows that add nothing.
		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_WSV2, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		// Passing true makes the next-volume button visible on the scoreboard.
		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);

	}
	private void ShowStatsWSV3()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		// Same scoring as the WSV2 board, with every non-zero threshold 50 points higher.
		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 950);
		lvl2 = new ScoreBoard("Spell casting prodigy", 800);
		lvl3 = new ScoreBoard("A very promising witch", 600);
		lvl4 = new ScoreBoard("Apprentice", 400);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_WSV3, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);


	}
	private void ShowStatsWSV4()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		// Lower thresholds than the earlier volumes; 12 Cool and no deaths give 360 + 100 = 460,
		// which reaches 350 but not 500, so second rank.
		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 500);
		lvl2 = new ScoreBoard("Spell casting prodigy", 350);
		lvl3 = new ScoreBoard("A very promising witch", 250);
		lvl4 = new ScoreBoard("Apprentice", 100);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_WSV4, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);


	}
	private void ShowStatsWSV5()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 700);
		lvl2 = new ScoreBoard("Spell casting prodigy", 500);
		lvl3 = new ScoreBoard("A very promising witch", 300);
		lvl4 = new ScoreBoard("Apprentice", 100);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		// Sanity adds 10 per point; Deaths moves to the third row and the fourth row stays hidden.
		stat2 = new ScoringStat("Sanity", dSanity, 10, true);
		stat3 = new ScoringStat("Deaths", dDeaths_WSV5, 0, true);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);


	}
	private void ShowStatsWSV6()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 700);
		lvl2 = new ScoreBoard("Spell casting prodigy", 500);
		lvl3 = new ScoreBoard("A very promising witch", 300);
		lvl4 = new ScoreBoard("Apprentice", 100);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Sanity", dSanity, 10, true);
		stat3 = new ScoringStat("Deaths", dDeaths_WSV6, 0, true);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		// false keeps the next-volume button hidden for this volume.
		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, false);


	}
	private void ShowStatsMM1()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;



		// Highest thresholds here because Cool and Ratings both count 30 each; Cool 25 and Ratings
		// 30 give 750 + 900 = 1650, second rank, while the 100 no-deaths bonus lifts it to 1750
		// and the top rank.
		lvl1 = new ScoreBoard("Newest network star!", 1700);
		lvl2 = new ScoreBoard("Promising primetime performer!", 1400);
		lvl3 = new ScoreBoard("Basic cable", 1000);
		lvl4 = new ScoreBoard("Hardly a host", 600);
		lvl5 = new ScoreBoard("Reality reject", 0);



		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Ratings", dRatings, 30, true);
		stat3 = new ScoringStat("Deaths", dDeaths_MM1, 0, true);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, false);


	}
	private void ShowStatsJJ1()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;



		// Only Cool counts, so the top rank needs 20 Cool, or 17 with the no-deaths bonus (510 +
		// 100 = 610).
		lvl1 = new ScoreBoard("Awesome ghost hunter!", 600);
		lvl2 = new ScoreBoard("Good ghost hunter", 400);
		lvl3 = new ScoreBoard("Ghost hunter", 200);
		lvl4 = new ScoreBoard("Sort of a ghost hunter", 100);
		lvl5 = new ScoreBoard("Kid with a yo-yo.", 0);



		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_JJ1, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, false);


	}

	//SHOW SCOREBOARD

	private void UpdateScoreboard()
	{
		// Refreshes the lifetime totals at the top of the scoreboard from settings; keys never
		// written read as 0.
		int p = settings.getInt("points",0);
		int c = settings.getInt("coins",0);
		int l = settings.getInt("luck",0);

		TextView tv = (TextView)findViewById(R.id.txtSCPoints);
		tv.setText(" " + p + " total");


		// Premium readers get no coin counter, matching EditCoins, which leaves their coins
		// untouched.
		if(settings.getBoolean("premium", false) == true)
		{
			findViewById(R.id.sb_coin_container).setVisibility(View.GONE);
		}
		else
		{
			TextView tvCoins = (TextView) findViewById(R.id.txtSBCoins);
			tvCoins.setText(" " + c + " total");
		}
		TextView tvLuck = (TextView)findViewById(R.id.txtSBLuck);
		tvLuck.setText(" " + l + " total");
	}
	/**
	 * Each shown stat row displays the value, "x multiplier" and their product, which is added to
	 * the running total. A stat named Deaths in any case with value 0 shows "Bonus!", adds 100 and
	 * checks the "untouchable" reward, once per such row. The total is then matched against the
	 * ranks top down and saved before the extra buttons are set up.
	 */
	private void ShowScoreBoard(ScoringStat stat1,ScoringStat stat2,ScoringStat stat3,ScoringStat stat4,ScoreBoard lvl1,ScoreBoard lvl2,ScoreBoard lvl3,ScoreBoard lvl4, ScoreBoard lvl5, String sMsg, boolean bCanIncBook)
	{
		bShowTotals = false;
		int iFirst;
		int iSecond;
		int iThird;
		int iFourth;
		int iFinalTotal;

		///update scoreboard UI
		UpdateScoreboard();

		iFirst = 0;
		iSecond = 0;
		iThird = 0;
		iFourth = 0;
		iFinalTotal = 0;


        // The promo opens until MsgScreen has marked it shown ("show_people_stats_promo").
        if((iTotalReadCounter > 100) && settings.getBoolean("show_people_stats_promo",true))
        {
            OpenMsg("people_stats_promo");
        }
		///grey out start over button
		Button b = (Button)findViewById(R.id.button_start_over);
		// Greyed on every scoreboard display; nothing here restores its colour.
		b.setBackgroundColor(Color.DKGRAY);

		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		/// fill in rows
		if(stat1.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtFirstScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtFirstScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtFirstScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtFirstScoreTitle);

			txtMult.setText("x " + String.valueOf(stat1.multiplier));
			txtScore.setText(String.valueOf(stat1.value));
			iFirst = stat1.value * stat1.multiplier;
			iFinalTotal = iFinalTotal + iFirst;
			txtTotal.setText(String.valueOf(iFirst));
			txtTitle.setText(stat1.name);

			// Shows 100 in place of the row product; with the multiplier of 0 every volume passes
			// for deaths, that product was already 0, so the shown row total matches what is
			// added.
			if((stat1.name.equalsIgnoreCase("Deaths") == true) && (stat1.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFirstScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			// A hidden row's texts are not rewritten and its product stays 0, so it never changes
			// the final total.
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFirstScore);
			tr.setVisibility(View.GONE);
		}
		if(stat2.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtSecondScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtSecondScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtSecondScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtSecondScoreTitle);

			txtMult.setText("x " + String.valueOf(stat2.multiplier));
			txtScore.setText(String.valueOf(stat2.value));
			iSecond = stat2.value * stat2.multiplier;
			iFinalTotal = iFinalTotal + iSecond;
			txtTotal.setText(String.valueOf(iSecond));
			txtTitle.setText(stat2.name);

			if((stat2.name.equalsIgnoreCase("Deaths") == true) && (stat2.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowSecondScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowSecondScore);
			tr.setVisibility(View.GONE);
		}

		if(stat3.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtThirdScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtThirdScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtThirdScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtThirdScoreTitle);

			txtMult.setText("x " + String.valueOf(stat3.multiplier));
			txtScore.setText(String.valueOf(stat3.value));
			iThird = stat3.value * stat3.multiplier;
			iFinalTotal = iFinalTotal + iThird;
			txtTotal.setText(String.valueOf(iThird));
			txtTitle.setText(stat3.name);

			if((stat3.name.equalsIgnoreCase("Deaths") == true) && (stat3.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowThirdScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowThirdScore);
			tr.setVisibility(View.GONE);
		}

		if(stat4.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtFourthScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtFourthScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtFourthScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtFourthScoreTitle);

			txtMult.setText("x " + String.valueOf(stat4.multiplier));
			txtScore.setText(String.valueOf(stat4.value));
			iFourth = stat4.value * stat4.multiplier;
			iFinalTotal = iFinalTotal + iFourth;
			txtTotal.setText(String.valueOf(iFourth));
			txtTitle.setText(stat4.name);

			if((stat4.name.equalsIgnoreCase("Deaths") == true) && (stat4.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFourthScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFourthScore);
			tr.setVisibility(View.GONE);
		}

		TextView txt = (TextView)scoreboard.findViewById(R.id.txtFinalTotal);
		// Final total includes every bonus, e.g. 600 from Cool plus 100 for zero deaths shows 700.
		txt.setText(String.valueOf(iFinalTotal));

		/// LEVELS SCORE IS OUT OF
		TextView txtL1 = (TextView)scoreboard.findViewById(R.id.txtLevel1);
		TextView txtL1Score = (TextView)scoreboard.findViewById(R.id.txtLevel1Score);
		TextView txtL2 = (TextView)scoreboard.findViewById(R.id.txtLevel2);
		TextView txtL2Score = (TextView)scoreboard.findViewById(R.id.txtLevel2Score);
		TextView txtL3 = (TextView)scoreboard.findViewById(R.id.txtLevel3);
		TextView txtL3Score = (TextView)scoreboard.findViewById(R.id.txtLevel3Score);
		TextView txtL4 = (TextView)scoreboard.findViewById(R.id.txtLevel4);
		TextView txtL4Score = (TextView)scoreboard.findViewById(R.id.txtLevel4Score);
		TextView txtL5 = (TextView)scoreboard.findViewById(R.id.txtLevel5);
		TextView txtL5Score = (TextView)scoreboard.findViewById(R.id.txtLevel5Score);

		txtL1.setText(lvl1.title);
		txtL1Score.setText(String.valueOf(lvl1.minValue) + "+");
		txtL2.setText(lvl2.title);
		txtL2Score.setText(String.valueOf(lvl2.minValue) + "+");
		txtL3.setText(lvl3.title);
		txtL3Score.setText(String.valueOf(lvl3.minValue) + "+");
		txtL4.setText(lvl4.title);
		txtL4Score.setText(String.valueOf(lvl4.minValue) + "+");
		txtL5.setText(lvl5.title);
		txtL5Score.setText("< " + String.valueOf(lvl4.minValue)); //level 5 is based on level 4's min point.



		///CHECK WHAT RANK IS HIT BASED ON SCORE
		TableRow row = (TableRow)scoreboard.findViewById(R.id.row1);
		String sRankTitle;
		String sRankValue;
		// Every rank row's background is reset to 0, fully transparent, before one is highlighted,
		// so a highlight from an earlier board cannot remain.
		row.setBackgroundColor(Color.TRANSPARENT);
		row = (TableRow)scoreboard.findViewById(R.id.row1);
		row.setBackgroundColor(Color.TRANSPARENT);
		row = (TableRow)scoreboard.findViewById(R.id.row2);
		row.setBackgroundColor(Color.TRANSPARENT);
		row = (TableRow)scoreboard.findViewById(R.id.row3);
		row.setBackgroundColor(Color.TRANSPARENT);
		row = (TableRow)scoreboard.findViewById(R.id.row4);
		row.setBackgroundColor(Color.TRANSPARENT);
		row = (TableRow)scoreboard.findViewById(R.id.row5);
		row.setBackgroundColor(Color.TRANSPARENT);

		// Tests run from the highest threshold down; a total below lvl4.minValue, including a
		// negative one, falls through to the lowest rank.
		if(iFinalTotal >= lvl1.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row1);
			sRankTitle = lvl1.title;
			sRankValue = "Highest rank!";

			///beat the top rank by more than 30%
			double derpalerp = iFinalTotal - lvl1.minValue;
			// "crushed_it" needs the excess over the top threshold to exceed 30% of it; at 900
			// that means more than 270, so 1171 qualifies and 1170 does not.
			if(derpalerp > lvl1.minValue * 0.30)
			{
				CheckReward("crushed_it");
			}

		}
		else if (iFinalTotal >= lvl2.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row2);
			sRankTitle = lvl2.title;
			sRankValue = "2nd";
		}
		else if (iFinalTotal >= lvl3.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row3);
			sRankTitle = lvl3.title;
			sRankValue = "3rd";
		}

		else if (iFinalTotal >= lvl4.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row4);
			sRankTitle = lvl4.title;
			sRankValue = "4th";
		}
		else
		{
			row = (TableRow)scoreboard.findViewById(R.id.row5);
			sRankTitle = lvl5.title;
			sRankValue = "Lowest rank";
		}
		// Opaque green on whichever row the rank checks picked.
		row.setBackgroundColor(0xFF007711);///green


		// e.g. with a total of 700 the message reads "... Your total score is 700 earning you the
		// reputation of...", followed by the rank title shown below it.
		String sMsgText = sMsg + " Your total score is " + String.valueOf(iFinalTotal) +  " earning you the reputation of...";

		//OK! WE HAVE ALL THE DATA, NOW LETS UPDATE SOME TEXT AND STUFF
		TextView txtMsg = (TextView)findViewById(R.id.txtScoreBoardMsg);
		txtMsg.setText(sMsgText);


		TextView txtRankTitle = (TextView)findViewById(R.id.txtRankTitle);
		txtRankTitle.setText(sRankTitle);

		//setup "next" button
		Button nbtn = (Button)findViewById(R.id.button_next_volume);
		nbtn.setVisibility(View.GONE);
		// Hidden first, then shown only for volumes that pass true.
		if(bCanIncBook != false)
		{
			nbtn.setVisibility(View.VISIBLE);
		}

		// Runs only after the total and rank are final, since both are compared against and
		// written to the stored high score.
		CheckAndSaveHighScore(iFinalTotal, sRankValue, sRankTitle);
		CheckFinalStats();

		// The rating prompt button is hidden once ratings have been shown, otherwise its
		// visibility is left as it was.
		if(RatingsHaveBeenShown())
        {
            Button ratebtn = (Button)scoreboard.findViewById(R.id.button_prompt_for_rating);
            ratebtn.setVisibility(View.GONE);
        }


		// Premium readers do not see the upgrade button.
		if(settings.getBoolean("premium", false) == true)
		{

			Button basicupgradebtn = (Button)scoreboard.findViewById(R.id.upgrade_button);
			basicupgradebtn.setVisibility(View.GONE);

		}

		//setup watch video button
		Button btnWatchRewardVideo = (Button)findViewById(R.id.button_watch_video);
		// Unboxes bRewardAllowed; when false the button keeps its visibility but is disabled with
		// a try-tomorrow message.
		if(bRewardAllowed)
        {
            btnWatchRewardVideo.setVisibility(View.VISIBLE);
            btnWatchRewardVideo.setText("Videos are available for rewards!");
            btnWatchRewardVideo.setEnabled(true);
        }
        else
        {
            btnWatchRewardVideo.setText("No rewarded video. Try tomorrow.");
            btnWatchRewardVideo.setEnabled(false);
        }


        //update library buttons
		TextView txtLibraryText = (TextView)scoreboard.findViewById(R.id.txtGetLibrary);
		TextView btnGetLibrary = (TextView)scoreboard.findViewById(R.id.button_get_library);
		btnGetLibrary.setVisibility(View.GONE);
		txtLibraryText.setVisibility(View.GONE);

		//show library button for wcv6
		if(strCurrentVolume.equalsIgnoreCase("wcv6")==true)
		{
			txtLibraryText.setVisibility(View.VISIBLE);
			btnGetLibrary.setVisibility(View.VISIBLE);
		}

		///ADD TO THE TOTAL BOOKS FINISHED COUNT
		int currBooksFinished = settings.getInt("iTotalBooksFinished",0);
		// Incremented on every call, so showing the board again for the same volume counts again.
		currBooksFinished = currBooksFinished + 1;
		settings.edit().putInt("iTotalBooksFinished",currBooksFinished).apply();


		ScrollView sv = (ScrollView)findViewById(R.id.scrollView1);
        // Returns to the top so the message and rank are seen first.
        sv.scrollTo(0,0);
		bShowTotals = true;

	}

	private void CheckFinalStats()
	{
		// Volumes zhv1 to zhv3 check only the infection stat for "deaths_door".
		if(strCurrentVolume.equalsIgnoreCase("zhv1") || strCurrentVolume.equalsIgnoreCase("zhv2")||strCurrentVolume.equalsIgnoreCase("zhv3"))
		{
			if(dInfection==9)
			{
				CheckReward("deaths_door");
			}

		}
		else if(strCurrentVolume.equalsIgnoreCase("zhv4") || strCurrentVolume.equalsIgnoreCase("zhv5"))
		{
			if(dInfection==9)
			{
				CheckReward("deaths_door");
			}
			// In zhv4 and zhv5 both conditions are checked independently, so
			// CheckReward("deaths_door") can be called twice in one pass.
			if(dLife==1)
			{
				CheckReward("deaths_door");
			}
		}
		else
		{
			// All other volumes check only the life stat.
			if(dLife==1)
			{
				CheckReward("deaths_door");
			}
		}
	}
	private void CheckAndSaveHighScore(int iFinalTotal, String sRankValue, String sRankTitle)
	{



            // -999 marks a volume with no stored score, so any real total beats it and the first
            // completion is always saved, but "moving_on_up" only fires when a stored score exists
            // and is beaten. A total equal to the stored one saves nothing and shows no notice.
            int currHighScore = settings.getInt("highScore" + strCurrentVolume, -999);
        if(iFinalTotal > currHighScore)
        {
            if(currHighScore != -999)
            {
                CheckReward("moving_on_up");
            }

            //let's also save the title of the highest rank
            if(sRankValue.contains("Highest rank!"))
            {
                //WHELP... this is quite a reward
                if(settings.getBoolean(strCurrentVolume + "_highest_rank", false) == false)
                {
                    CheckReward(strCurrentVolume + "_highest_rank");
                }

            }
            // Title, rank and score are written through three separate apply() calls, one edit
            // each.
            settings.edit().putString("highScoreTitle" + strCurrentVolume, sRankTitle).apply();
            settings.edit().putString("highScoreRank" + strCurrentVolume, sRankValue).apply();


            settings.edit().putInt("highScore" + strCurrentVolume, iFinalTotal).apply();

            //NEW HIGH SCORE IS GOOD STUFF
            TextView txtHighScore = (TextView)findViewById(R.id.txtStatHighScore);
            txtHighScore.setVisibility(View.VISIBLE);
            txtHighScore.setText("New high score!");
        }
		//do scoring stats. if it has not been done, then start a firebase stat recording
        EditScoreVolumeComplete(currHighScore);


	}

	/**
	 * Receives the score stored before this completion, so the "_done" reward and the
	 * "_first_done" analytics event happen only when no score had been saved for the volume yet.
	 */
	public void EditScoreVolumeComplete(int currHighScore)
	{
		if(currHighScore == -999)
		{
			CheckReward(strCurrentVolume + "_done");
			//WHOA!!! FIRST TO COMPLETE, HOW AWESOME IS YOU?
			//RECORD EVENT IN FIREBASE
			Bundle bundle = new Bundle();
			// Coins and luck are read after the scoreboard has run, so they hold the totals as
			// they stand at the end of the volume.
			bundle.putInt("ending_coins", settings.getInt("coins",0));
			bundle.putInt("ending_luck", settings.getInt("luck",0));
			// The total this completion scored was saved as the volume's high score just before.
			bundle.putInt("ending_score", settings.getInt("highScore" + strCurrentVolume, currHighScore));


			// Event name is the volume key followed by "_first_done".
			mFirebaseAnalytics.logEvent(strCurrentVolume + "_first_done", bundle);
		}
	}

	///FINANCE
	void EditPoints(int iAmt, boolean bAdd)
	{
		// No bounds are applied; subtracting more than is held stores a negative count.
		int iPoints = settings.getInt("points", 0);
		if(bAdd == true) {
			iPoints = iPoints + iAmt;
		}
		else
		{
			iPoints = iPoints - iAmt;
		}
		settings.edit().putInt("points", iPoints).apply();
	}
	void EditCoins(int iAmt, boolean bAdd)
	{
		// Premium readers keep their coin count unchanged and hear no coin sound.
		if(settings.getBoolean("premium", false) == true)
		{
			return;
		}

		int iCoins = settings.getInt("coins", 0);
		if(bAdd == true) {
			iCoins = iCoins + iAmt;
		}
		else
		{
			iCoins = iCoins - iAmt;
		}
		settings.edit().putInt("coins", iCoins).apply();
		// Plays for both gains and spends, only after the new count is stored.
		StartSoundEffect("coins");
	}
	void EditLuck(int iAmt, boolean bAdd)
	{
		// Works like EditPoints, with no premium check and no sound.
		int iLuck = settings.getInt("luck",0);
		if(bAdd == true) {
			iLuck = iLuck + iAmt;
		}
		else
		{
			iLuck = iLuck - iAmt;
		}
		settings.edit().putInt("luck", iLuck).apply();
	}

    /*
     * Fills a volume menu with each "wcv" volume's saved high score, rank and title, and turns a death
     * in the story into a finished scene. Volumes 2 to 6 show scores only when bought or when
     * "premium" is set; otherwise they show an unlock cost. On a death, the counter for
     * strCurrentVolume is incremented and saved, a message for the cause is written, an image may be
     * added, and a Continue button leads to the start-over screen. Both paths read the shared settings
     * field, which must be assigned before either method runs, and the styling fields fontSize,
     * buttonFontColor and buttonBottomSpace.
     */
    /*
     * The activity is its own rewarded-video listener; the fields below are the state that the
     * high-score display and the death scene share.
     */
    /**
     * Writes score, rank and title labels for wcv1 to wcv6 from settings; for locked wcv2 to wcv6
     * it writes an unlock cost instead, and it resets two flags at the end.
     */
    public void SetHighScores() {
        //put high scores and upgrades on page

        //check for saved purchases and high scores
        //WCV1
        TextView tvHighScorewcv1 = (TextView)findViewById(R.id.wcv1HighScore);
        TextView tvRankwcv1 = (TextView)findViewById(R.id.wcv1Rank);
        TextView tvTitlewcv1 = (TextView)findViewById(R.id.wcv1Title);

        // -999 is the default that marks "no score saved"; wcv1 has no purchase gate, so with no
        // score its three labels keep their layout text.
        int currentHighScore = settings.getInt("highScore"+ "wcv1", -999);
        if (currentHighScore != -999){
            String currentHighScoreText = "High score: " + String.valueOf(currentHighScore);
            tvHighScorewcv1.setText(currentHighScoreText);
            tvRankwcv1.setText("Rank: " + settings.getString("highScoreRank"+"wcv1","N/A"));
            tvTitlewcv1.setText("Title: " +settings.getString("highScoreTitle"+ "wcv1","N/A"));
        }

        // wcv2 to wcv6 repeat one pattern: read the score, then show either the saved data or an
        // unlock cost, depending on the purchase flags.
        TextView tvHighScorewcv2 =(TextView)findViewById(R.id.wcv2HighScore);
        TextView tvRankwcv2=(TextView)findViewById(R.id.wcv2Rank);
        TextView tvTitlewcv2=(TextView)findViewById(R.id.wcv2Title);
        //purchasable
        int currentHighScorewcv2=settings.getInt("highScore" + "wcv2", -999);


        // Unlocked when either the per-volume key "bPurchased_wcv2" or the global "premium" flag
        // is true; with both false (the defaults), the else branch shows the cost.
        if((settings.getBoolean("bPurchased_"+"wcv2",false))||(settings.getBoolean("premium",false))){
            // "None" is written first so it stays on the label when no score is saved, i.e. the
            // read below returns -999.
            tvHighScorewcv2.setText("High score: None");
            // Reads the same key as just above, so the value does not change; the test below
            // decides between "None" and the real score.
            currentHighScorewcv2=settings.getInt("highScore"+"wcv2", -999);
            if (currentHighScorewcv2 != -999){
                String currentHighScoreTextwcv2 = "High score: " + String.valueOf(currentHighScorewcv2);
                tvHighScorewcv2.setText(currentHighScoreTextwcv2);
                tvRankwcv2.setText("Rank: " + settings.getString("highScoreRank"+"wcv2","N/A"));
                tvTitlewcv2.setText("Title: " +settings.getString("highScoreTitle"+"wcv2","N/A"));
            }
        }

        else{
            // Only the score label changes here; the rank and title labels keep their layout text
            // while the volume is locked.
            LookupVolumeInfo("wcv2");
            tvHighScorewcv2.setText("Unlock cost: " + iVolCost);
        }


        TextView tvHighScorewcv3=(TextView)findViewById(R.id.wcv3HighScore);
        TextView tvRankwcv3=(TextView)findViewById(R.id.wcv3Rank);
        TextView tvTitlewcv3=(TextView)findViewById(R.id.wcv3Title);
        //purchasable
        int currentHighScorewcv3=settings.getInt("highScore" + "wcv3", -999);
        // Same gate as wcv2, keyed on "bPurchased_wcv3" or "premium".
        if((settings.getBoolean("bPurchased_"+"wcv3",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv3.setText("High score: None");
            currentHighScorewcv3=settings.getInt("highScore" + "wcv3", -999);
            if (currentHighScorewcv3 != -999){
                String currentHighScoreTextwcv3 = "High score: " + String.valueOf(currentHighScorewcv3);
                tvHighScorewcv3.setText(currentHighScoreTextwcv3);
                tvRankwcv3.setText("Rank: " + settings.getString("highScoreRank"+"wcv3","N/A"));
                tvTitlewcv3.setText("Title: " +settings.getString("highScoreTitle"+"wcv3","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv3");
            tvHighScorewcv3.setText("Unlock cost: " + iVolCost);
        }

        TextView tvHighScorewcv4=(TextView)findViewById(R.id.wcv4HighScore);
        TextView tvRankwcv4=(TextView)findViewById(R.id.wcv4Rank);
        TextView tvTitlewcv4=(TextView)findViewById(R.id.wcv4Title);
        //purchasable
        int currentHighScorewcv4=settings.getInt("highScore" + "wcv4", -999);
        // Same gate, keyed on "bPurchased_wcv4" or "premium"; a saved score of e.g. 120 shows as
        // "High score: 120" only once this is true.
        if((settings.getBoolean("bPurchased_"+"wcv4",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv4.setText("High score: None");
            currentHighScorewcv4=settings.getInt("highScore" + "wcv4", -999);
            if (currentHighScorewcv4 != -999){
                String currentHighScoreTextwcv4 = "High score: " + String.valueOf(currentHighScorewcv4);
                tvHighScorewcv4.setText(currentHighScoreTextwcv4);
                tvRankwcv4.setText("Rank: " + settings.getString("highScoreRank"+"wcv4","N/A"));
                tvTitlewcv4.setText("Title: " +settings.getString("highScoreTitle"+"wcv4","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv4");
            tvHighScorewcv4.setText("Unlock cost: " + iVolCost);
        }


        TextView tvHighScorewcv5=(TextView)findViewById(R.id.wcv5HighScore);
        TextView tvRankwcv5=(TextView)findViewById(R.id.wcv5Rank);
        TextView tvTitlewcv5=(TextView)findViewById(R.id.wcv5Title);
        //purchasable
        int currentHighScorewcv5=settings.getInt("highScore" + "wcv5", -999);
        // Same gate, keyed on "bPurchased_wcv5" or "premium".
        if((settings.getBoolean("bPurchased_"+"wcv5",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv5.setText("High score: None");
            currentHighScorewcv5=settings.getInt("highScore" + "wcv5", -999);
            if (currentHighScorewcv5 != -999){
                String currentHighScoreTextwcv5 = "High score: " + String.valueOf(currentHighScorewcv5);
                tvHighScorewcv5.setText(currentHighScoreTextwcv5);
                tvRankwcv5.setText("Rank: " + settings.getString("highScoreRank"+"wcv5","N/A"));
                tvTitlewcv5.setText("Title: " +settings.getString("highScoreTitle"+"wcv5","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv5");
            tvHighScorewcv5.setText("Unlock cost: " + iVolCost);
        }

        TextView tvHighScorewcv6=(TextView)findViewById(R.id.wcv6HighScore);
        TextView tvRankwcv6=(TextView)findViewById(R.id.wcv6Rank);
        TextView tvTitlewcv6=(TextView)findViewById(R.id.wcv6Title);
        //purchasable
        int currentHighScorewcv6=settings.getInt("highScore" + "wcv6", -999);
        // Same gate, keyed on "bPurchased_wcv6" or "premium"; the last volume handled before the
        // flags are reset.
        if((settings.getBoolean("bPurchased_"+"wcv6",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv6.setText("High score: None");
            currentHighScorewcv6=settings.getInt("highScore" + "wcv6", -999);
            if (currentHighScorewcv6 != -999){
                String currentHighScoreTextwcv6 = "High score: " + String.valueOf(currentHighScorewcv6);
                tvHighScorewcv6.setText(currentHighScoreTextwcv6);
                tvRankwcv6.setText("Rank: " + settings.getString("highScoreRank"+"wcv6","N/A"));
                tvTitlewcv6.setText("Title: " +settings.getString("highScoreTitle"+"wcv6","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv6");
            tvHighScorewcv6.setText("Unlock cost: " + iVolCost);
        }
        // Both flags are cleared after every refresh, whatever the purchase state of the volumes.
        bAddAllowance=false;
        unlockRewardsNotPoints=false;
    }

    /**
     * Counts the death for the current volume, may claim rewards, then appends a message, an
     * optional image and a Continue button to the story layout and scrolls to the top.
     */
    private void ShowDeathScene(String strCause){
        // Stays 0 when strCurrentVolume matches none of the keys below; then no counter is saved
        // and the nine_lives check cannot pass.
        int iDeaths=0;
        //count the death for the current volume and claim rewards
        if (strCurrentVolume.equalsIgnoreCase("wcv1")){dDeaths_WCV1++;settings.edit().putInt("dDeaths_WCV1",dDeaths_WCV1).apply();iDeaths=dDeaths_WCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv2")){dDeaths_WCV2++;settings.edit().putInt("dDeaths_WCV2",dDeaths_WCV2).apply();iDeaths=dDeaths_WCV2;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv3")){dDeaths_WCV3++;settings.edit().putInt("dDeaths_WCV3",dDeaths_WCV3).apply();iDeaths=dDeaths_WCV3;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv4")){dDeaths_WCV4++;settings.edit().putInt("dDeaths_WCV4",dDeaths_WCV4).apply();iDeaths=dDeaths_WCV4;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv5")){dDeaths_WCV5++;settings.edit().putInt("dDeaths_WCV5",dDeaths_WCV5).apply();iDeaths=dDeaths_WCV5;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv6")){dDeaths_WCV6++;settings.edit().putInt("dDeaths_WCV6",dDeaths_WCV6).apply();iDeaths=dDeaths_WCV6;}
        else if (strCurrentVolume.equalsIgnoreCase("rcv1")){dDeaths_RCV1++;settings.edit().putInt("dDeaths_RCV1",dDeaths_RCV1).apply();iDeaths=dDeaths_RCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("rcv2")){dDeaths_RCV2++;settings.edit().putInt("dDeaths_RCV2",dDeaths_RCV2).apply();iDeaths=dDeaths_RCV2;}
        else if (strCurrentVolume.equalsIgnoreCase("rcv3")){dDeaths_RCV3++;settings.edit().putInt("dDeaths_RCV3",dDeaths_RCV3).apply();iDeaths=dDeaths_RCV3;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv1")){dDeaths_ZHV1++;settings.edit().putInt("dDeaths_ZHV1",dDeaths_ZHV1).apply();iDeaths=dDeaths_ZHV1;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv2")){dDeaths_ZHV2++;settings.edit().putInt("dDeaths_ZHV2",dDeaths_ZHV2).apply();iDeaths=dDeaths_ZHV2;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv3")){dDeaths_ZHV3++;settings.edit().putInt("dDeaths_ZHV3",dDeaths_ZHV3).apply();iDeaths=dDeaths_ZHV3;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv4")){dDeaths_ZHV4++;settings.edit().putInt("dDeaths_ZHV4",dDeaths_ZHV4).apply();iDeaths=dDeaths_ZHV4;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv5")){dDeaths_ZHV5++;settings.edit().putInt("dDeaths_ZHV5",dDeaths_ZHV5).apply();iDeaths=dDeaths_ZHV5;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv6")){dDeaths_ZHV6++;settings.edit().putInt("dDeaths_ZHV6",dDeaths_ZHV6).apply();iDeaths=dDeaths_ZHV6;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv7")){dDeaths_ZHV7++;settings.edit().putInt("dDeaths_ZHV7",dDeaths_ZHV7).apply();iDeaths=dDeaths_ZHV7;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv8")){dDeaths_ZHV8++;settings.edit().putInt("dDeaths_ZHV8",dDeaths_ZHV8).apply();iDeaths=dDeaths_ZHV8;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv9")){dDeaths_ZHV9++;settings.edit().putInt("dDeaths_ZHV9",dDeaths_ZHV9).apply();iDeaths=dDeaths_ZHV9;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv10")){dDeaths_ZHV10++;settings.edit().putInt("dDeaths_ZHV10",dDeaths_ZHV10).apply();iDeaths=dDeaths_ZHV10;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv1")){dDeaths_DCV1++;settings.edit().putInt("dDeaths_DCV1",dDeaths_DCV1).apply();iDeaths=dDeaths_DCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv2")){dDeaths_DCV2++;settings.edit().putInt("dDeaths_DCV2",dDeaths_DCV2).apply();iDeaths=dDeaths_DCV2;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv3")){dDeaths_DCV3++;settings.edit().putInt("dDeaths_DCV3",dDeaths_DCV3).apply();iDeaths=dDeaths_DCV3;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv4")){dDeaths_DCV4++;settings.edit().putInt("dDeaths_DCV4",dDeaths_DCV4).apply();iDeaths=dDeaths_DCV4;}
        else if (strCurrentVolume.equalsIgnoreCase("scv1")){dDeaths_SCV1++;settings.edit().putInt("dDeaths_SCV1",dDeaths_SCV1).apply();iDeaths=dDeaths_SCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("bbp1")){dDeaths_BBP1++;settings.edit().putInt("dDeaths_BBP1",dDeaths_BBP1).apply();iDeaths=dDeaths_BBP1;}
        else if (strCurrentVolume.equalsIgnoreCase("bbp2")){dDeaths_BBP2++;settings.edit().putInt("dDeaths_BBP2",dDeaths_BBP2).apply();iDeaths=dDeaths_BBP2;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv1")){dDeaths_WSV1++;settings.edit().putInt("dDeaths_WSV1",dDeaths_WSV1).apply();iDeaths=dDeaths_WSV1;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv2")){dDeaths_WSV2++;settings.edit().putInt("dDeaths_WSV2",dDeaths_WSV2).apply();iDeaths=dDeaths_WSV2;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv3")){dDeaths_WSV3++;settings.edit().putInt("dDeaths_WSV3",dDeaths_WSV3).apply();iDeaths=dDeaths_WSV3;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv4")){dDeaths_WSV4++;settings.edit().putInt("dDeaths_WSV4",dDeaths_WSV4).apply();iDeaths=dDeaths_WSV4;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv5")){dDeaths_WSV5++;settings.edit().putInt("dDeaths_WSV5",dDeaths_WSV5).apply();iDeaths=dDeaths_WSV5;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv6")){dDeaths_WSV6++;settings.edit().putInt("dDeaths_WSV6",dDeaths_WSV6).apply();iDeaths=dDeaths_WSV6;}
        else if (strCurrentVolume.equalsIgnoreCase("mm1")){dDeaths_MM1++;settings.edit().putInt("dDeaths_MM1",dDeaths_MM1).apply();iDeaths=dDeaths_MM1;}
        else if (strCurrentVolume.equalsIgnoreCase("jj1")){dDeaths_JJ1++;settings.edit().putInt("dDeaths_JJ1",dDeaths_JJ1).apply();iDeaths=dDeaths_JJ1;}
        else if (strCurrentVolume.equalsIgnoreCase("bhc")){dDeaths_BHC++;settings.edit().putInt("dDeaths_BHC",dDeaths_BHC).apply();iDeaths=dDeaths_BHC;}
        else if (strCurrentVolume.equalsIgnoreCase("pcv1")){dDeaths_PCV1++;settings.edit().putInt("dDeaths_PCV1",dDeaths_PCV1).apply();iDeaths=dDeaths_PCV1;}
        // Compares the count for this volume only: a 9th death in wcv3 calls CheckReward even if
        // deaths in other volumes already sum past 9, and every later death in that volume calls
        // it again.
        if(iDeaths>=9){CheckReward("nine_lives");}
        // Each recognised cause sets a message; niceDeath, rageDeath, insanity, moneyDeath and
        // startOver also turn off the image.
        boolean bCorpse=true;
        String strMessage="";
        // A cause that matches none of these branches leaves strMessage empty and bCorpse true, so
        // only a line break and the image are written.
        if(strCause=="lifeZero"){strMessage="Alas, you finally succumb to your wounds and collapse.";}
        else if(strCause=="niceDeath"){strMessage="You ran out of life. Time to start over.";bCorpse=false;}
        else if(strCause=="domination"){strMessage="Alas, you feel your mind slipping away as the demon inside consumes you. And then there is nothing. Total obliteration, a fate worse than death.";}
        else if(strCause=="moraleDeath"){strMessage="Alas, you're morale fortitude is gone and you can no longer resist the foul gravity of the Abyss pulling your soul, down, down into her eternal embrace.";}
        else if(strCause=="humanityDeath"){strMessage="You feel your sense of will slipping away as the last remnants of your humanity is usurped by the virus. Now your choices are not your own. Everything you do is in the pursuit of fresh flesh.";}
        else if(strCause=="manaDeath"){strMessage="Alas, your magical power is gone and you are no longer able to persist outside your native body. You try to return, but you haven't the energy to break out of the spiritual prison. You are now a prisoner here.";}
        else if(strCause=="rageDeath"){strMessage="You feel your mind slipping away as your dark side consumes you. A fate worse than death.";bCorpse=false;}
        else if(strCause=="insanity"){strMessage="You feel your mind slipping away. A fate worse than death.";bCorpse=false;}
        else if(strCause=="moneyDeath"){strMessage="You've come to a part of your investigation where you need money and you're broke! There's a cost to doing business, espeically PI business, in this town. Hey, it's better than death, but you're still going to have to try again.";bCorpse=false;}
        else if(strCause=="fuelDeath"){strMessage="You have run out of fuel. You're as good as dead in deep space.";}
        else if(strCause=="infection"){strMessage="You collapse to the ground and your body begins to convulse. The last thoughts through your head are 'I am infected... NO! NOT THAT!' And then there is only agonizing hunger.";}
        else if(strCause=="startOver"){bCorpse=false;}

        // New views are added after whatever the story layout already holds; nothing is removed
        // first.
        LinearLayout layStoryContent = (LinearLayout) findViewById(R.id.layStoryContent);
        // The message is followed by "<br/>", so an empty message (e.g. startOver) still writes a
        // line.
        WriteText(strMessage+"<br/>",layStoryContent,fontSize);
        if(bCorpse){
            // The image and the blank line after it are only added when the cause left bCorpse
            // true.
            layStoryContent.addView(ReturnScaledImage("skulls_and_smoke.jpg"));
            WriteText(" ",layStoryContent,fontSize);
        }

        LinearLayout.LayoutParams paramsLayButtons = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Left margin -5 and a bottom gap of buttonBottomSpace converted by ReturnDP; the button
        // spans the full width.
        paramsLayButtons.setMargins(-5,0,0,ReturnDP(buttonBottomSpace));
        Button bNextButton = new Button(MainActivity.this);
        bNextButton.setLayoutParams(paramsLayButtons);
        bNextButton.setText("Continue");
        bNextButton.setBackgroundColor(Color.DKGRAY);
        // Text colour comes from buttonFontColor; the background is fixed at dark grey.
        bNextButton.setTextColor(Color.parseColor(buttonFontColor));
        bNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {StartSoundEffect("button");iChoicesSinceBack++;OpenStartOverScreen();}
        });
        layStoryContent.addView(bNextButton);

        // Scrolls to (0,0), the top of the story content, after the new views are added.
        ScrollView sv=(ScrollView)findViewById(R.id.scrollView1);
        sv.scrollTo(0,0);

        // Checked on every death, after the counter is saved and the scene is built.
        CheckReward("first_death");
    }

    /*
     * Holds one story volume's game state: the player's stat fields, the parsed story document and a
     * SharedPreferences handle. It enables or disables a choice by checking its requirement attributes
     * against those stats. It grants achievements by reading rewards_doc, filling the rew_* fields,
     * scaling coins and luck by iRewardModifier, recording the unlock and starting RewardScreen. It
     * also raises a one-time stat-booster alert based on volume and stats. For "what others chose", it
     * walks the bookmark's choices and queries Firestore once per choice, appending the results to a
     * preference string, then reads the shared bDataBaseSuccess flag after a fixed 1.5 second delay.
     */
    /**
     * Returns true when every requirement attribute is met and false at the first unmet one.
     * Attribute names match case-insensitively, and attributes it doesn't recognise are ignored.
     * For example, manaReq="5" with dManna 3 returns false, while manaReq="3" passes. Values go
     * through Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private boolean getChoiceButtonEnabled(Element choice) {
        boolean bAllow = true;
        int iNodes, iNodeValue;
        // check if object has attributes (metadata)
        if (choice.hasAttributes() == true) {
            NamedNodeMap nodeMap = choice.getAttributes();
            for (iNodes = 0; iNodes < nodeMap.getLength(); iNodes++) {
                if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("manaReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dManna)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("goldReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dGold)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("moneyReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dMoney)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("bulletsReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dBullets)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("fuelReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dFuel)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("powerReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dPower)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("heroismReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dHeroism)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("special1Req")) {
                    // special1Req ignores its own value: it only needs dSpecial1 to be at least 1.
                    if (dSpecial1 < 1)
                        return false;
                }
            }// end loop
        }//end if
        return bAllow;
    }//end func

    private boolean RatingsHaveBeenShown() {
        SharedPreferences pref = getSharedPreferences("Ratings", MODE_PRIVATE);
        // The default is "" when the key is absent, so the result is true only if SetRatingShown
        // has stored exactly "true".
        String restoredShow = pref.getString("shown", "");
        if (restoredShow == null)
            return false;
        else if (restoredShow.equals("true"))
            return true;
        else
            return false;
    }//end func

    private void SetRatingShown() {
        SharedPreferences pref = getSharedPreferences("Ratings", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("shown", "true"); // Storing string
        // commit writes synchronously, so a RatingsHaveBeenShown call made right after sees the
        // flag.
        editor.commit(); // commit changes
    }//end func

    public void CheckReward(String RewardName) {
        boolean bHasReward;
        // The reward's own name is the preference key, and UnlockReward sets it to true. Going
        // through this method therefore unlocks each reward at most once, while calling
        // UnlockReward directly skips this guard.
        bHasReward = settings.getBoolean(RewardName, false);
        if (!bHasReward) { //hasn't earned it yet, open the sucker
            UnlockReward(RewardName);
        }//end if
    }//end function

    public void UnlockVolume(String strVolume) {
        String strSpecials;
        // Resets the status to "coins" unless it is already "done", so a finished special reward
        // is never reopened by a later purchase.
        strSpecials = settings.getString("specialRewardStatus", "coins");
        if (!strSpecials.equalsIgnoreCase("done"))
            settings.edit().putString("specialRewardStatus", "coins").apply();
        //save purchase to SharedPreferences for future querying
        settings.edit().putBoolean("bPurchased_" + strVolume, true).apply();
        strCurrentVolume = strVolume;
        settings.edit().putString("currentVolume", strCurrentVolume).apply();
        // The purchase flag and current volume are saved before StartGame runs, so the game starts
        // with strCurrentVolume already set.
        StartGame();
    }//end function

    public void UnlockReward(String RewardName) {
        String obtained, singular_points;
        int iPointsSoFar;

        // rewards_doc is read right after this call, so openXMLRewards must run first.
        openXMLRewards();

        NodeList list = rewards_doc.getElementsByTagName( RewardName );

        // An unknown reward name logs an analytics event carrying the volume and its saved
        // bookmark, then returns without marking the reward earned, so a later call will try
        // again.
        if (list.getLength() == 0) { // didn't retrieve the node list, return an analytic...
            Bundle bundle = new Bundle();
            bundle.putString("section", strCurrentVolume+ ","+ settings.getString("savedBookmark" + strCurrentVolume, "none"));
            mFirebaseAnalytics.logEvent("Busted_Achievement_Call: "+RewardName, bundle);
            return;
        }
        //fill out rewards details
        ParseRewardsXML(list);

        // The unit label defaults to strCurrency and becomes "Coin" only when exactly one coin is
        // awarded.
        obtained = strCurrency;
        if (rew_points == 1)
            singular_points = "Point";
        else
            singular_points = "Points";

        if (rew_coins == 1)
            obtained = "Coin";

        // ModifyReward picks 2 or 1. When the ad prompt is enabled and ads are not removed, the
        // multiplier is forced back to 1, which overrides even the online doubling.
        ModifyReward();

        if (bShowAdPrompt)
            if (!destroy_ads)
                iRewardModifier = 1;

        //give the reward
        EditPoints(rew_points, true);

        // Premium users get no coins. Their luck is rew_luck times the modifier, or a flat 1 when
        // the reward's luck is 0 or negative.
        if (settings.getBoolean("premium", false)) {//premium has its own luck bonus
            //if Luck is less than 1, make it 1
            if (rew_luck < 1)
                EditLuck(1, true);
            else
                EditLuck(rew_luck * iRewardModifier, true);
        } else {
            // Example: a free user with modifier 2 and a reward of 3 coins and 2 luck receives 6
            // coins and 4 luck.
            EditCoins(rew_coins * iRewardModifier, true);
            EditLuck(rew_luck * iRewardModifier, true);
        }//end if premium (gets diff luck reward

        String strLuckObtained = "";

        //prepare final string to display
        if (settings.getBoolean("premium", false)) {//handle prizes for premium users
            // When rew_luck is below 1, the text still shows the multiplied luck line, which is 0
            // or negative, followed by the flat premium bonus of 1.
            if (rew_luck < 1) { // nerf for premium, give 1 luck
                strLuckObtained = "\n\nPoints: " + rew_points + "\n\nLuck bonus ( x " + iRewardModifier + " )!" +
                        "\n\nLuck:  " + rew_luck + " x " + iRewardModifier + " = " + rew_luck * iRewardModifier +
                        "\n\nPremium Bonus Luck: 1";

            } else {//regular luck bun, since their best luck isn't 0
                strLuckObtained = "\n\nPoints: " + rew_points + "\n\nLuck bonus ( x " + iRewardModifier + " )!" +
                        "\n\nLuck:  " + rew_luck + " x " + iRewardModifier + " = " + rew_luck * iRewardModifier;
            }//end if 2
        } else {//handle prizes for free users

            // With no bonus a single summary sentence is used; with a bonus the text shows the
            // multiplication for coins and luck, e.g. "Coins: 3 x 2 = 6".
            if (iRewardModifier == 1) {
                strLuckObtained = "Reward: " + rew_points + " " + singular_points + ", " + rew_coins + ", " + obtained + " and " + rew_luck + " luck.";
            } else if (iRewardModifier > 1) {
                strLuckObtained = "\n\nPoints: " + rew_points + "\n\nCoin/Luck bonus ( x " + iRewardModifier + " )!" +
                        "\n\nCoins: " + rew_coins + " x " + iRewardModifier + " = " + rew_coins * iRewardModifier +
                        "\nLuck:  " + rew_luck + " x " + iRewardModifier + " = " + rew_luck * iRewardModifier;
            }
        }//end if premium (prizes are different)

        // Rewards worth more than 4 points play the large sound; all others play the small one.
        if (rew_points > 4)
            StartSoundEffect("achievement_large");
        else
            StartSoundEffect("achievement_small");

        // The reward is marked earned only after its points, coins and luck are granted.
        settings.edit().putBoolean(RewardName, true).apply();

        // The point total is read after EditPoints has run, so the percentage includes this
        // reward. For example, 30 of 120 total points gives 25%.
        iPointsSoFar = settings.getInt("points", 0);
        String percentageStr = "\n\nPoint percentage: " + Math.round((double) iPointsSoFar / (double) iTotalPoints * 100) + "%";

        // getIdentifier returns 0 when no drawable named "a_" plus the art name exists; that 0 is
        // passed on as resID.
        int resID = getResources().getIdentifier("a_" + rew_art, "drawable", getPackageName());

        Intent reward = new Intent(MainActivity.this, RewardScreen.class);
        reward.putExtra("rew_title", rew_title);
        reward.putExtra("rew_desc", rew_desc);
        reward.putExtra("rew_points", rew_points);
        reward.putExtra("rew_coins", rew_coins);
        reward.putExtra("rew_luck", rew_luck);
        reward.putExtra("resID", resID);
        reward.putExtra("iRewardModifier", iRewardModifier);
        reward.putExtra("bShowTotals", bShowTotals);
        MainActivity.this.startActivity(reward);

        // The in-game notification is sent only on API 21 and above and only while notifications
        // are enabled, which is the default when the preference has never been set.
        if (settings.getBoolean("bNotificationsOn", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String icon_resource = rew_art + "_icon";
                NotifyInGame(rew_title, rew_desc, icon_resource);
            }//end if API 21
        }//end if notifications on
    }//end function

    public void ModifyReward() {
        // Online play always doubles the reward. Offline play doubles it for ad-removal owners or
        // premium users, and otherwise leaves it at 1.
        if (bOnline) {
            iRewardModifier = 2;
        } else {
            if (destroy_ads) {//double award if they own the ad removal upgrade
                iRewardModifier = 2;
            } else if (settings.getBoolean("premium", false)) {//double award if they're premium
                iRewardModifier = 2;
            } else {
                iRewardModifier = 1;
            }
        }//end if
    }//end func

    /**
     * Walks the list depth-first, recursing into every node's children, so reward fields are found
     * at any nesting depth. Tag names match case-insensitively, and a later matching tag
     * overwrites an earlier one. The numeric tags go through Integer.parseInt and throw on
     * non-integer text.
     */
    public void ParseRewardsXML(NodeList list) {
        //check for invalid node list (didn't retrieve
        if (list == null)
            return;

        for (int i = 0; i < list.getLength(); i++) {
            Node currentNode = list.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {

                if (currentNode.getNodeName().equalsIgnoreCase("title")) {
                    rew_title = currentNode.getTextContent();
                } else if (currentNode.getNodeName().equalsIgnoreCase("desc")) {
                    rew_desc = currentNode.getTextContent();

                } else if (currentNode.getNodeName().equalsIgnoreCase("points")) {
                    rew_points = Integer.parseInt(currentNode.getTextContent());
                } else if (currentNode.getNodeName().equalsIgnoreCase("coins")) {
                    rew_coins = Integer.parseInt(currentNode.getTextContent());
                } else if (currentNode.getNodeName().equalsIgnoreCase("luck")) {
                    rew_luck = Integer.parseInt(currentNode.getTextContent());

                } else if (currentNode.getNodeName().equalsIgnoreCase("art"))
                    rew_art = currentNode.getTextContent();
            }//end if element node type

            //here we can recursively call this function if it has a child element
            if (currentNode.hasChildNodes()) {
                ParseRewardsXML(currentNode.getChildNodes());
            }//end if has child nodes
        }//end node for loop
    }//end function

    /**
     * Uses the same depth-first walk as ParseRewardsXML and sets only iVolCost. If several "cost"
     * elements exist, the last one in document order wins.
     */
    public void ParseVolumeInfoXML(NodeList list) {
        //check for invalid node list (didn't retrieve
        if (list == null)
            return;

        for (int i = 0; i < list.getLength(); i++) {
            Node currentNode = list.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {

                if (currentNode.getNodeName().equalsIgnoreCase("cost")) {
                    iVolCost = Integer.parseInt(currentNode.getTextContent());
                }
            }//end if element node type

            //here we can recursively call this function if it has a child element
            if (currentNode.hasChildNodes()) {
                ParseVolumeInfoXML(currentNode.getChildNodes());
            }//end if has child nodes
        }//end node for loop
    }//end function

    private void CheckForBoosterNotification() {
        // bNotifyForBooster is cleared by BoosterNotification, so this check can fire the alert at
        // most once. A volume code that is not listed never triggers it.
        if (bNotifyForBooster) {//if we've never notified assuming it may be available
            //check this volume's condition
            if (strCurrentVolume.equalsIgnoreCase("wcv1") ||
                    strCurrentVolume.equalsIgnoreCase("wcv2") ||
                    strCurrentVolume.equalsIgnoreCase("wcv3") ||
                    strCurrentVolume.equalsIgnoreCase("wcv4") ||
                    strCurrentVolume.equalsIgnoreCase("wcv5") ||
                    strCurrentVolume.equalsIgnoreCase("wcv6") ||
                    strCurrentVolume.equalsIgnoreCase("wsv2") ||
                    strCurrentVolume.equalsIgnoreCase("wsv3") ||
                    strCurrentVolume.equalsIgnoreCase("wsv4")) {
                // The alert fires when life drops below 4 or mana below 3, for example life 3 with
                // mana 10.
                if (dLife < 4 || dManna < 3)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("wsv1") ||
                    strCurrentVolume.equalsIgnoreCase("wsv5")) {
                if (dLife < 4 || dManna < 3 || dSanity < 3) {
                    // A sanity of exactly 0 suppresses the alert even when the other thresholds
                    // are crossed. For example, wsv1 with life 2 and sanity 0 shows nothing.
                    if (dSanity != 0) // so we don't notify Alice people quite yet...
                        BoosterNotification();
                }
            } else if (strCurrentVolume.equalsIgnoreCase("wsv6")) {
                if (dManna < 3 || dSanity < 3) { // so we don't toggle booster for Alice people quite yet...
                    if (dSanity != 0)
                        BoosterNotification();
                }
            } else if (strCurrentVolume.equalsIgnoreCase("zhv1") ||
                    strCurrentVolume.equalsIgnoreCase("zhv2")) {
                // In these volumes the trigger is rising infection above 7 rather than falling
                // stats.
                if (dInfection > 7)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("zhv3")) {
                if (dInfection > 7)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("zhv4") ||
                    strCurrentVolume.equalsIgnoreCase("zhv5")) {
                if (dInfection > 7 || dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("zhv6") ||
                    strCurrentVolume.equalsIgnoreCase("zhv7") ||
                    strCurrentVolume.equalsIgnoreCase("zhv8") ||
                    strCurrentVolume.equalsIgnoreCase("zhv9") ||
                    strCurrentVolume.equalsIgnoreCase("zhv10") ||
                    strCurrentVolume.equalsIgnoreCase("bbp1") ||
                    strCurrentVolume.equalsIgnoreCase("bbp2") ||
                    strCurrentVolume.equalsIgnoreCase("pcv1") ||
                    strCurrentVolume.equalsIgnoreCase("mm1") ||
                    strCurrentVolume.equalsIgnoreCase("rcv2") ||
                    strCurrentVolume.equalsIgnoreCase("rcv3")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("bhc")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("scv1")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("jj1")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("dcv1") ||
                    strCurrentVolume.equalsIgnoreCase("dcv2") ||
                    strCurrentVolume.equalsIgnoreCase("dcv3") ||
                    strCurrentVolume.equalsIgnoreCase("dcv4")) {
                // These volumes also trigger when rage exceeds 7.
                if (dLife < 4 || dRage > 7)
                    BoosterNotification();
            }//end if volume
        }//end check for notification
    }//end func

    public void BoosterNotification() {
        // Both flags are written to settings as well as to the fields, so they persist beyond this
        // instance.
        bNotifyForBooster = false; // stops showing over and over on the notifications
        settings.edit().putBoolean("bNotifyForBooster", false).apply();
        bShowBooster = true; //lets the booster option start to show
        settings.edit().putBoolean("bShowBooster", true).apply();
        SimpleAlertNotification("Stat Booster Available!", "You can spend luck points to improve your stats and possibly save your life or increase your score.\n\nYou will now find an option to 'Boost Survival Stats' at the bottom of your choices.", "simple_icon");
    }//end func

    public void ShowWhatOthersDid() {
        //hit cloud if the user has traveled beyond the first choice
        if (iChoicesSinceBack > 0) {
            String bookmark = settings.getString("LastChoicesavedBookmark" + strCurrentVolume, "none");
            if (bookmark.equalsIgnoreCase("none")) {
                SimpleAlertNotification("No Choice Statistics", "Something went wrong returning this data. Please try again later.", "tiny_icon");
                return;
            }
            //parse xml to get choices to request
            NodeList list = doc.getElementsByTagName(bookmark);
            // Clears the accumulated results before Scout starts new queries, so that
            // GetChoiceRecord appends to an empty list.
            settings.edit().putString("peoplesChoices", "none").apply();
            Scout(list, bookmark);
        }
        //start throbber
        dialog = new ProgressDialog(MainActivity.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setInverseBackgroundForced(false);
        dialog.show();
        // The queries are asynchronous and nothing waits for them, so only results that arrive
        // within 1500 ms count. At that point, bDataBaseSuccess is true if any of them found a
        // record.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //dismiss throbber
                dialog.dismiss();
                if (bDataBaseSuccess)
                    OpenMsg();
                else {//else failure to retrieve data - find out if it was due to connection
                    // A failed lookup is reported as "not enough data" when a connection exists,
                    // and as a connection problem otherwise.
                    if (CheckConnection())
                        SimpleAlertNotification("Not enough data", "This is a new feature and we haven't gathered enough data on this choice yet to give you statistics.", "tiny_icon");
                    else
                        SimpleAlertNotification("You need a connection", "You appear to not be hooked up to wireless or have a connection to the internet at the moment. Please resolve and try again.", "simple_icon");
                }//end if
            }
        }, 1500);
    }//end void

    /**
     * Walks the bookmark's node list depth-first and starts one Firestore query per "choice"
     * element. Image and stats elements are passed over, though their children are still walked.
     */
    public void Scout(NodeList list, String bookmark) {
        int i;
        Node currentNode;

        for (i = 0; i < list.getLength(); i++) {
            currentNode = list.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                if (currentNode.getNodeName().equals("choice")) {
                    Element choice = (Element) currentNode;

                    //request the record of each choice by its name
                    // sText and sName are overwritten on each choice, so after the walk they hold
                    // the last choice's attributes.
                    sText = choice.getAttribute("text");
                    sName = choice.getAttribute("name");
                    // The record name is the volume code followed by the choice's name attribute,
                    // so equal choice names in different volumes stay separate.
                    GetChoiceRecord(strCurrentVolume + sName);
                } else if (currentNode.getNodeName().equals("image")) {
                } else if (currentNode.getNodeName().equalsIgnoreCase("stats")) {
                }//end inner if statement
            }//end if
            //here we can recursively call this function if it has a child element
            if (currentNode.hasChildNodes()) {
                Scout(currentNode.getChildNodes(), bookmark);
            }
        }//end for loop
    }//END FUNCTION

    public void GetChoiceRecord(String name) {
        // Reset before each query; Scout starts them all before any answers, so the flag ends true
        // once any record is found. A failure or an empty lookup changes nothing.
        bDataBaseSuccess = false;
        choiceMadeRef
                .whereEqualTo("name", name)
                .limit(1)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        //this is where we get the return data
                        if (queryDocumentSnapshots.isEmpty()) {
                            return;
                        } else { // queried somehow got data
                            bDataBaseSuccess = true;
                            List<DocumentSnapshot> choices = queryDocumentSnapshots.getDocuments();
                            String text = choices.get(0).get("text").toString(); // convert to String
                            String choiceName = choices.get(0).get("name").toString(); // convert to String
                            // The "count" field must arrive as a Long for this cast to succeed.
                            long count = (Long) choices.get(0).get("count"); // convert to long
                            SharedPreferences sharedPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            String theChoices = sharedPrefs.getString("peoplesChoices", "none");
                            // "none" marks an empty list, as set by ShowWhatOthersDid, and is
                            // replaced before appending.
                            if (theChoices.equalsIgnoreCase("none"))
                                theChoices = "";
                            // Each record adds "text#count@". For example, choices "Run" (12) and
                            // "Hide" (5) give "Run#12@Hide#5@", ordered by which callback finished
                            // first.
                            sharedPrefs.edit().putString("peoplesChoices", theChoices + text + "#" + String.valueOf(count) + "@").apply();
                        }//end if
                    }
                });
    }

	/*
	 * Renders one story section at a time from the parsed XML document `doc`, keeps the player's
	 * stats, and paces ads. RenderSection is the hub. It finds the section element, applies its
	 * attributes as checkpoints, rewards or stat changes, and refreshes the stat bar. It then saves
	 * progress, prints the section and adds optional buttons before updating the ad counters. saveGame
	 * writes the bookmark and stats to SharedPreferences under a key prefix plus the volume suffix.
	 * CopyCurrentChoiceToLastChoice copies the "CurrentChoice" snapshot over the "LastChoice" one.
	 */
	/*
	 * RenderSection calls loadRewardedVideoAd and OpenVideoReward, so the class also takes the
	 * rewarded video callbacks.
	 */
	/**
	 * Renders the section whose tag name is v, in this order: the checkpoint check, attribute
	 * effects, the stat bar, the save, the content, the extra buttons, and then ad pacing. The
	 * order matters because the save must capture stats after this section's changes are applied.
	 */
	private void RenderSection(String v)
	{
		strNavOpen = "reading"; // we are now in reading mode
		// item(0) returns null when no element has this tag, so the null check below covers an
		// unknown section name.
		NodeList nList = doc.getElementsByTagName(v);
		Element n = (Element) nList.item(0);
		boolean bChoice;
		bChoice = false;
		// Nothing is cleared or saved on this path, so the previous section stays on screen and
		// only strNavOpen has changed.
		if (n == null)
		{
			SimpleToastMsg("Whoops, the section didn't render. Please try again.");
			return;
		}
		if (firstOpening)
		{
			SimpleAlertNotification("All you need to know","Scroll, read, and make choices, that's it! Your progress is automatically bookmarked. \n\nIf you want to see the menu, tap the screen anytime.","tiny_icon");		
            if ("wcv2".equals(strCurrentVolume)) {
                SimpleAlertNotification("You want to start with a sequel?","We recommend you start with volume 1 of this series, but maybe you've played it already? To select another book, press the back button of your phone or tap the screen for the menu.","tiny_icon");
            }
            firstOpening = false;
		}
		CheckForBoosterNotification();
    
		// Both containers are emptied first, so status lines and buttons from the previous section
		// never pile up.
		LinearLayout txtChange = (LinearLayout) findViewById(R.id.txtChange);
		txtChange.removeAllViews();
		LinearLayout lLayout = (LinearLayout) findViewById(R.id.layStoryContent);
		lLayout.removeAllViews();
		// getInt returns -999 when no highScore key exists for this volume, so the button appears
		// only once a score has been stored. The flag is cleared afterwards, so the button shows
		// once per time it is set.
		if (bShowChoiceStats && settings.getInt("highScore"+strCurrentVolume, -999)!=-999) {
			Button btn = new Button(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(-5, 30, 0, ReturnDP(buttonBottomSpace));
			btn.setLayoutParams(params);
			btn.setText("What did others choose?");
			btn.setTextColor(Color.parseColor(buttonFontColor));
			btn.setBackgroundColor(Color.DKGRAY);
			btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stat_bars_inverted, 0, 0, 0); 
			btn.setOnClickListener(new View.OnClickListener() 
			{
			  @Override
			  public void onClick(View v) {
				 StartSoundEffect("button");
				 // The first tap ever shows the explanation and flips the preference; every later
				 // tap goes straight to the stats.
				 if (settings.getBoolean("bInfoPeopleStats", true))
				 {
					OpenMsg("people_stats"); 
					settings.edit().putBoolean("bInfoPeopleStats", false).apply();				    
				 } 
				 else
					 ShowWhatOthersDid();
			  }
			});
			lLayout.addView(btn);	
			bShowChoiceStats=false;
		}
		NamedNodeMap at = n.getAttributes();
		for (int k = 0; k < at.getLength(); k++) {
			
        	Attr attr = (Attr) at.item(k);
                String name = attr.getNodeName();
                // The first pass saves the stats from before this section's attributes, which a
                // loaded checkpoint applies again. It is skipped when bBegin opens the section
                // (a resume or going back a choice), as the stats then hold them already.
                if (name.equalsIgnoreCase("checkPoint") && !bCameFromDeath && !bBegin)
				{
					DisplayStatusUpdate("Checkpoint reached. Good job!", "checkpoint");
					// The "CP" prefix writes a second copy of the save, e.g. key "CPsavedLifewcv1"
					// next to the ordinary "savedLifewcv1".
					saveGame(v,"CP");
					if (!RatingsHaveBeenShown())
						PromptForRating();
				}
		} 
		// For the opening section no attribute is applied, so the starting stats stay as loaded.
		if (!bBegin)
		{		
			for (int k = 0; k < at.getLength(); k++) {
			
        	Attr attr = (Attr) at.item(k);
                String name = attr.getNodeName();
                String value = attr.getNodeValue();
				// A "reward" attribute goes to CheckReward and "analytics" changes no stat. Any
				// other attribute, checkPoint included, is passed to UpdateStat with its name and
				// value.
				if (name.equalsIgnoreCase("reward"))
					CheckReward(value);
				else if (name.equalsIgnoreCase("analytics"))
				{
					if (value.equalsIgnoreCase("firstChoiceDone"))
					{
					}
				}
			else
					UpdateStat(name,value);
					
					// This runs on every pass of the loop, so any section with at least one
					// attribute counts as a choice. That suppresses both the menu tip and ad
					// display below.
					bChoice=true;
            } 
			CopyCurrentChoiceToLastChoice();
		}
		else
			bBegin = false; //turn it off since beginning has been read.
		ChangeStatDisplay();
		// The empty prefix writes the ordinary keys. It runs after ChangeStatDisplay and before
		// the content prints, so the bookmark points at the section now open.
		saveGame(v, ""); //save the current data right when the section opens.

		printSectionContent(nList, v); 
		
		// The tip shows once ever: only after more than 10 sections read in total, on a section
		// with no attributes, and it then switches off its own preference.
		if (settings.getBoolean("notify_menu", true) && iTotalReadCounter > 10 && bChoice==false) {
			Toast toast = Toast.makeText(getApplicationContext(), "Tip: Tap screen to hide/show menu.",Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 0);  
			toast.show();  
			settings.edit().putBoolean("notify_menu", false).apply();
		}	
		
		// The booster button is appended after printSectionContent, so it sits below the section
		// text. bHasMultipleChoices is cleared so it must be set again before the next render.
		if (bHasMultipleChoices && bShowBooster) {
			Button btn = new Button(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(-5, 30, 0, ReturnDP(buttonBottomSpace));
			btn.setLayoutParams(params);
			btn.setText("Boost Survival Stats");
			btn.setTextColor(Color.parseColor(buttonFontColor));
			btn.setBackgroundColor(Color.DKGRAY);
			btn.setOnClickListener(new View.OnClickListener() 
			{
			  @Override
			  public void onClick(View v) {
				 StartSoundEffect("button");
			     OpenBoosterScreen();
			  }
			});
			lLayout.addView(btn);	
			bHasMultipleChoices=false;
		}			
			
		ScrollView sv = (ScrollView) findViewById(R.id.scrollView1);
		// The scroll view is reset to the top, or a new section would open at the old scroll
		// position.
		sv.scrollTo(0, 0);	
		CheckConnectionAndTakeAction();		
	
		iReadCounter++;
		iTotalReadCounter++;

		//add to the ad bank if the user is seeing ads. otherwise pay it slowly off
		if (showAdMobAds || destroy_ads)
			iAdBank++;
		else if (iAdBank > iAdBankBasement)
			iAdBank--;
		//pre-load an ad shortly before it will be shown
		if (iReadCounter == (iInterstitialMinGap - 1)) 
		{
			if (!bRewardAllowed)
				loadRewardedVideoAd(); //load the reward video
			
			if (showAdMobAds && !destroy_ads) 
			{ 
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(INTERSTITIAL_ID);
				AdRequest adRequest3 = new AdRequest.Builder().addTestDevice("93928B7B858AB852E21DCD46105D66F9").addTestDevice("6E3BB314AC4F724795011BA9FF85361C").build();
				interstitial.loadAd(adRequest3);
			
				if (bNeedIapPrep)
				{
					IapPrep();
					bNeedIapPrep = false;
				}				
			}
		}
				 
		//display ad, if able and after minimum readcounter has been reached
		if (bChoice==false && iReadCounter > iInterstitialMinGap)
		{
			boolean showInterstitialAndSetItBackToFalse=false;
			// The reward video is offered only when randInt(1,4) returns 4, a reward is allowed,
			// reminders are on and premium is off. Otherwise the interstitial is used when ads are
			// enabled.
			if ((randInt(1,4)==4) && bRewardAllowed && settings.getBoolean("bShowVideoReminders", true) && settings.getBoolean("premium", false)==false)
				OpenVideoReward();
			else if (showAdMobAds && !destroy_ads) //only show interstitial if the reward video was not shown to the user
				showInterstitialAndSetItBackToFalse = true; 
			
			if (showInterstitialAndSetItBackToFalse==true) 
				displayInterstitial();	

			// The counter resets even when neither ad was shown, so the next slot is again more
			// than iInterstitialMinGap sections away.
			iReadCounter = 0;
		}
		
		// Once the bank falls below the prompt level, ads are turned on. The prompt flag is stored
		// false, so this happens at most once.
		if (iAdBank < iAdBankPrompt && bShowAdPrompt)
		{
			settings.edit().putBoolean("bShowAdPrompt", false).apply();
			bShowAdPrompt = false;
			showAdMobAds = true;
			StartAdMobAds();
		}
		
		// This is cleared last, so only the first section after a death skips the checkpoint save.
		bCameFromDeath = false;
	}
	
	/**
	 * Appends one coloured line to the status area, which RenderSection empties for each section.
	 * "negative" gives red; "positive" and every other type, such as "checkpoint", give green.
	 */
	private void DisplayStatusUpdate(String title, String type)
	{
		String colorText = "";
		LinearLayout txtChange = (LinearLayout) findViewById(R.id.txtChange);
		TextView txtOutput2 = new TextView(this);
		
		if (type.equalsIgnoreCase("positive"))
			colorText="green";
		else if (type.equalsIgnoreCase("negative"))
			colorText="red";
		else
			colorText="green";
		
		// The title goes into the HTML unescaped, so any markup inside it is interpreted by
		// Html.fromHtml.
		title = "<font  color=\""+colorText+"\">"+title+"</font>";
		txtOutput2.setTextSize(fontSize - 4);
		txtOutput2.setText(Html.fromHtml(title));
		txtChange.addView(txtOutput2);
	}

	/**
	 * Rewrites every stat label from the current fields. RenderSection calls it after attributes
	 * are applied, so the bar shows the values being saved. dManna is labelled "Mana".
	 */
	private void ChangeStatDisplay()
	{
		((TextView) findViewById(R.id.life_stat)).setText("Life: "+String.valueOf(dLife)+strStatGap);  // Life
		((TextView) findViewById(R.id.sanity_stat)).setText("Sanity: "+String.valueOf(dSanity)+strStatGap);  // Sanity
		((TextView) findViewById(R.id.manna_stat)).setText("Mana: "+String.valueOf(dManna)+strStatGap);  // Mana
		((TextView) findViewById(R.id.morale_stat)).setText("Morale: "+String.valueOf(dMorale)+strStatGap);  // Morale
		((TextView) findViewById(R.id.gold_stat)).setText("Gold: "+String.valueOf(dGold)+strStatGap);  // Gold
		((TextView) findViewById(R.id.infection_stat)).setText("Infect: "+String.valueOf(dInfection)+strStatGap);  // Infection
		((TextView) findViewById(R.id.popularity_stat)).setText("Pop: "+String.valueOf(dPopularity)+strStatGap);  // Popularity
		((TextView) findViewById(R.id.cool_stat)).setText("Cool: "+String.valueOf(dCool)+strStatGap);  // Cool
		((TextView) findViewById(R.id.ratings_stat)).setText("Ratings: "+String.valueOf(dRatings)+strStatGap);  // Ratings
		((TextView) findViewById(R.id.bullets_stat)).setText("Ammo: "+String.valueOf(dBullets)+strStatGap);  // Bullets
		((TextView) findViewById(R.id.humanity_stat)).setText("Humanity: "+String.valueOf(dHumanity)+strStatGap);  // Humanity
		((TextView) findViewById(R.id.rage_stat)).setText("Rage: "+String.valueOf(dRage)+strStatGap);  // Rage
		((TextView) findViewById(R.id.money_stat)).setText("Money: "+String.valueOf(dMoney)+strStatGap);  // Money
		((TextView) findViewById(R.id.fuel_stat)).setText("Fuel: "+String.valueOf(dFuel)+strStatGap);  // Fuel
		((TextView) findViewById(R.id.power_stat)).setText("Power: "+String.valueOf(dPower)+strStatGap);  // Power
		((TextView) findViewById(R.id.heroism_stat)).setText("Heroism: "+String.valueOf(dHeroism)+strStatGap);
		((TextView) findViewById(R.id.moxie_stat)).setText("Moxie: "+String.valueOf(dMoxie)+strStatGap);  // Moxie
	}

	/**
	 * save_str is the bookmark, normally the section tag. check is the key prefix: "" for the
	 * ordinary save, "CP" for a checkpoint or "CurrentChoice", e.g. check "CP" with volume "wcv1" gives
	 * "CPsavedBookmarkwcv1". Each value is a separate edit().apply(), so each write is queued and
	 * committed asynchronously by SharedPreferences.
	 */
	private void saveGame(String save_str, String check) 
	{
		// Saves the bookmark and stats under the given key prefix, plus the death and read counters.
		settings.edit().putBoolean(check+"firstOpening", false).apply();
		// The current volume is stored under the prefix alone, with no volume suffix, so each
		// prefix remembers only the last volume opened.
		settings.edit().putString(check+"currentVolume", strCurrentVolume).apply();
		settings.edit().putString(check+"savedBookmark"+strCurrentVolume, save_str).apply();
		settings.edit().putInt(check+"savedLife"+strCurrentVolume, dLife).apply();
		settings.edit().putInt(check+"savedSanity"+strCurrentVolume, dSanity).apply();
		settings.edit().putInt(check+"savedManna"+strCurrentVolume, dManna).apply();
		settings.edit().putInt(check+"savedMorale"+strCurrentVolume, dMorale).apply();
		settings.edit().putInt(check+"savedGold"+strCurrentVolume, dGold).apply();
		settings.edit().putInt(check+"savedInfection"+strCurrentVolume, dInfection).apply();
		settings.edit().putInt(check+"savedPopularity"+strCurrentVolume, dPopularity).apply();
		settings.edit().putInt(check+"savedBullets"+strCurrentVolume, dBullets).apply();
		settings.edit().putInt(check+"savedHumanity"+strCurrentVolume, dHumanity).apply();
		settings.edit().putInt(check+"savedMoxie"+strCurrentVolume, dMoxie).apply();
		settings.edit().putInt(check+"savedCool"+strCurrentVolume, dCool).apply();
		settings.edit().putInt(check+"savedRatings"+strCurrentVolume, dRatings).apply();
		settings.edit().putInt(check+"savedMoney"+strCurrentVolume, dMoney).apply();
		settings.edit().putInt(check+"savedRage"+strCurrentVolume, dRage).apply();
		settings.edit().putInt(check+"savedFuel"+strCurrentVolume, dFuel).apply();
		settings.edit().putInt(check+"savedPower"+strCurrentVolume, dPower).apply();
		settings.edit().putInt(check+"savedSpecial1"+strCurrentVolume, dSpecial1).apply();
		settings.edit().putInt(check+"savedHeroism"+strCurrentVolume, dHeroism).apply();
		// The death and read counters carry no prefix, so a checkpoint save rewrites the same keys
		// as an ordinary one.
		settings.edit().putInt("dDeaths_WCV1", dDeaths_WCV1).apply();
		settings.edit().putInt("dDeaths_WCV2", dDeaths_WCV2).apply();
		settings.edit().putInt("dDeaths_WCV3", dDeaths_WCV3).apply();
		settings.edit().putInt("dDeaths_WCV4", dDeaths_WCV4).apply();
		settings.edit().putInt("dDeaths_WCV5", dDeaths_WCV5).apply();
		settings.edit().putInt("dDeaths_WCV6", dDeaths_WCV6).apply();
		settings.edit().putInt("dDeaths_RCV1", dDeaths_RCV1).apply();
		settings.edit().putInt("dDeaths_RCV2", dDeaths_RCV2).apply();
		settings.edit().putInt("dDeaths_RCV3", dDeaths_RCV3).apply();
		settings.edit().putInt("dDeaths_ZHV1", dDeaths_ZHV1).apply();
		settings.edit().putInt("dDeaths_ZHV2", dDeaths_ZHV2).apply();
		settings.edit().putInt("dDeaths_ZHV3", dDeaths_ZHV3).apply();
		settings.edit().putInt("dDeaths_ZHV4", dDeaths_ZHV4).apply();
		settings.edit().putInt("dDeaths_ZHV5", dDeaths_ZHV5).apply();
		settings.edit().putInt("dDeaths_ZHV6", dDeaths_ZHV6).apply();
		settings.edit().putInt("dDeaths_ZHV7", dDeaths_ZHV7).apply();
		settings.edit().putInt("dDeaths_ZHV8", dDeaths_ZHV8).apply();
		settings.edit().putInt("dDeaths_ZHV9", dDeaths_ZHV9).apply();
		settings.edit().putInt("dDeaths_ZHV10", dDeaths_ZHV10).apply();
		settings.edit().putInt("dDeaths_DCV1", dDeaths_DCV1).apply();
		settings.edit().putInt("dDeaths_DCV2", dDeaths_DCV2).apply();
		settings.edit().putInt("dDeaths_DCV3", dDeaths_DCV3).apply();
		settings.edit().putInt("dDeaths_DCV4", dDeaths_DCV4).apply();
		settings.edit().putInt("dDeaths_SCV1", dDeaths_SCV1).apply();
		settings.edit().putInt("dDeaths_BBP1", dDeaths_BBP1).apply();
		settings.edit().putInt("dDeaths_BBP2", dDeaths_BBP2).apply();
		settings.edit().putInt("dDeaths_WSV1", dDeaths_WSV1).apply();
		settings.edit().putInt("dDeaths_WSV2", dDeaths_WSV2).apply();
		settings.edit().putInt("dDeaths_WSV3", dDeaths_WSV3).apply();
		settings.edit().putInt("dDeaths_WSV4", dDeaths_WSV4).apply();
		settings.edit().putInt("dDeaths_WSV5", dDeaths_WSV5).apply();
		settings.edit().putInt("dDeaths_WSV6", dDeaths_WSV6).apply();
		settings.edit().putInt("dDeaths_MM1", dDeaths_MM1).apply();
		settings.edit().putInt("dDeaths_JJ1", dDeaths_JJ1).apply();
		settings.edit().putInt("dDeaths_BHC", dDeaths_BHC).apply();
		settings.edit().putInt("dDeaths_PCV1", dDeaths_PCV1).apply();
		settings.edit().putInt("iTotalReadCounter", iTotalReadCounter).apply();
		settings.edit().putInt("iAdBank", iAdBank).apply();
	}
	
	/**
	 * Copies each "CurrentChoice"-prefixed value to the same key with a "LastChoice" prefix, e.g.
	 * "CurrentChoicesavedLifewcv1" to "LastChoicesavedLifewcv1". A missing source key falls back
	 * to bookmark "none", volume "wcv1", or ReturnStartingStatValue for that stat. This function
	 * writes only "LastChoice" keys and never touches the "CurrentChoice" ones.
	 */
	public void CopyCurrentChoiceToLastChoice()
	{		
		settings.edit().putString("LastChoice"+"savedBookmark"+strCurrentVolume, settings.getString("CurrentChoice"+"savedBookmark"+strCurrentVolume, "none")).apply();
		settings.edit().putString("LastChoice"+"currentVolume", settings.getString("CurrentChoice"+"currentVolume", "wcv1")).apply();
		settings.edit().putInt("LastChoice"+"savedLife"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedLife"+strCurrentVolume, ReturnStartingStatValue("life"))).apply();
		settings.edit().putInt("LastChoice"+"savedSanity"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedSanity"+strCurrentVolume, ReturnStartingStatValue("sanity"))).apply();
		settings.edit().putInt("LastChoice"+"savedManna"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedManna"+strCurrentVolume, ReturnStartingStatValue("manna"))).apply();
		settings.edit().putInt("LastChoice"+"savedMorale"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedMorale"+strCurrentVolume, ReturnStartingStatValue("morale"))).apply();
		settings.edit().putInt("LastChoice"+"savedGold"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedGold"+strCurrentVolume, ReturnStartingStatValue("gold"))).apply();
		settings.edit().putInt("LastChoice"+"savedInfection"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedInfection"+strCurrentVolume, ReturnStartingStatValue("infection"))).apply();
		settings.edit().putInt("LastChoice"+"savedPopularity"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedPopularity"+strCurrentVolume, ReturnStartingStatValue("popularity"))).apply();
		settings.edit().putInt("LastChoice"+"savedBullets"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedBullets"+strCurrentVolume, ReturnStartingStatValue("bullets"))).apply();
		settings.edit().putInt("LastChoice"+"savedHumanity"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedHumanity"+strCurrentVolume, ReturnStartingStatValue("humanity"))).apply();
		settings.edit().putInt("LastChoice"+"savedMoxie"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedMoxie"+strCurrentVolume, ReturnStartingStatValue("moxie"))).apply();
		settings.edit().putInt("LastChoice"+"savedCool"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedCool"+strCurrentVolume, ReturnStartingStatValue("cool"))).apply();
		settings.edit().putInt("LastChoice"+"savedRatings"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedRatings"+strCurrentVolume, ReturnStartingStatValue("ratings"))).apply();
		settings.edit().putInt("LastChoice"+"savedMoney"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedMoney"+strCurrentVolume, ReturnStartingStatValue("money"))).apply();
		settings.edit().putInt("LastChoice"+"savedRage"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedRage"+strCurrentVolume, ReturnStartingStatValue("rage"))).apply();
		settings.edit().putInt("LastChoice"+"savedFuel"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedFuel"+strCurrentVolume, ReturnStartingStatValue("fuel"))).apply();
		settings.edit().putInt("LastChoice"+"savedPower"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedPower"+strCurrentVolume, ReturnStartingStatValue("power"))).apply();
		settings.edit().putInt("LastChoice"+"savedSpecial1"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedSpecial1"+strCurrentVolume, ReturnStartingStatValue("special1"))).apply();
		settings.edit().putInt("LastChoice"+"savedHeroism"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedHeroism"+strCurrentVolume, ReturnStartingStatValue("heroism"))).apply();	
	}

    /*
     * Holds the game's running state for an activity that also listens for rewarded video ads. It
     * keeps per-stat integers, a resume bookmark and per-volume death counters read from
     * SharedPreferences, plus three DOM documents parsed from asset XML files. LoadAllStatsIntoMemory
     * builds preference keys from an optional prefix and the current volume, and falls back to
     * starting values when a key is missing. Each openXML method parses one named asset into its own
     * Document field, and ReturnRichText turns a node list into HTML-tagged text. The settings and
     * file-name fields must be assigned before these methods are called.
     */
    // strPrefix is a key prefix; when empty, the current volume is read from settings first
    private void LoadAllStatsIntoMemory(String strPrefix) {
        // With an empty prefix the key is just "currentVolume", defaulting to "wcv1"; with a
        // non-empty prefix this branch is skipped, so strCurrentVolume must already hold a volume
        // or the keys below end in "null".
        if (strPrefix.isEmpty()) {
            strCurrentVolume = settings.getString(strPrefix + "currentVolume","wcv1");
        }

        // Example: prefix "" and stored volume "wcv2" give key "savedLifewcv2"; if that key is
        // absent, ReturnStartingStatValue("life") supplies the value instead.
        dLife = settings.getInt(strPrefix + "savedLife" + strCurrentVolume, ReturnStartingStatValue("life"));
        dSanity = settings.getInt(strPrefix + "savedSanity" + strCurrentVolume, ReturnStartingStatValue("sanity"));
        dManna = settings.getInt(strPrefix + "savedManna" + strCurrentVolume, ReturnStartingStatValue("manna"));
        dMorale = settings.getInt(strPrefix + "savedMorale" + strCurrentVolume, ReturnStartingStatValue("morale"));
        dGold = settings.getInt(strPrefix + "savedGold" + strCurrentVolume, ReturnStartingStatValue("gold"));
        dInfection = settings.getInt(strPrefix + "savedInfection" + strCurrentVolume, ReturnStartingStatValue("infection"));
        dPopularity = settings.getInt(strPrefix + "savedPopularity" + strCurrentVolume, ReturnStartingStatValue("popularity"));
        dBullets = settings.getInt(strPrefix + "savedBullets" + strCurrentVolume, ReturnStartingStatValue("bullets"));
        dHumanity = settings.getInt(strPrefix + "savedHumanity" + strCurrentVolume, ReturnStartingStatValue("humanity"));
        dMoxie = settings.getInt(strPrefix + "savedMoxie" + strCurrentVolume, ReturnStartingStatValue("moxie"));
        dCool = settings.getInt(strPrefix + "savedCool" + strCurrentVolume, ReturnStartingStatValue("cool"));
        dRatings = settings.getInt(strPrefix + "savedRatings" + strCurrentVolume, ReturnStartingStatValue("ratings"));
        dMoney = settings.getInt(strPrefix + "savedMoney" + strCurrentVolume, ReturnStartingStatValue("money"));
        dRage = settings.getInt(strPrefix + "savedRage" + strCurrentVolume, ReturnStartingStatValue("rage"));
        dFuel = settings.getInt(strPrefix + "savedFuel" + strCurrentVolume, ReturnStartingStatValue("fuel"));
        dPower = settings.getInt(strPrefix + "savedPower" + strCurrentVolume, ReturnStartingStatValue("power"));
        dSpecial1 = settings.getInt(strPrefix + "savedSpecial1" + strCurrentVolume, ReturnStartingStatValue("special1"));
        dHeroism = settings.getInt(strPrefix + "savedHeroism" + strCurrentVolume, ReturnStartingStatValue("heroism"));
        // The restart count uses the prefix but no volume suffix, so every volume shares one
        // counter.
        iTotalRestarts = settings.getInt(strPrefix + "iTotalRestarts", 0);
        strBookmark = settings.getString(strPrefix + "savedBookmark" + strCurrentVolume, "none");
        // "none" means no bookmark was saved; the first volume then resumes at "firstChoice" and
        // every other volume at "intro", with both comparisons ignoring case.
        if (strBookmark.equalsIgnoreCase("none")) {
            if (strCurrentVolume.equalsIgnoreCase("wcv1")) {
                strBookmark = "firstChoice";
            } else {
                strBookmark = "intro";
            }
        }

        // From here on the keys ignore both strPrefix and strCurrentVolume, so these values are
        // global to the preferences file whatever prefix was passed.
        iChoicesSinceBack = settings.getInt("iChoicesSinceBack", 0);

        dDeaths_WCV1 = settings.getInt("dDeaths_WCV1", 0);
        dDeaths_WCV2 = settings.getInt("dDeaths_WCV2", 0);
        dDeaths_WCV3 = settings.getInt("dDeaths_WCV3", 0);
        dDeaths_WCV4 = settings.getInt("dDeaths_WCV4", 0);
        dDeaths_WCV5 = settings.getInt("dDeaths_WCV5", 0);
        dDeaths_WCV6 = settings.getInt("dDeaths_WCV6", 0);

        dDeaths_RCV1 = settings.getInt("dDeaths_RCV1", 0);
        dDeaths_RCV2 = settings.getInt("dDeaths_RCV2", 0);
        dDeaths_RCV3 = settings.getInt("dDeaths_RCV3", 0);

        dDeaths_ZHV1 = settings.getInt("dDeaths_ZHV1", 0);
        dDeaths_ZHV2 = settings.getInt("dDeaths_ZHV2", 0);
        dDeaths_ZHV3 = settings.getInt("dDeaths_ZHV3", 0);
        dDeaths_ZHV4 = settings.getInt("dDeaths_ZHV4", 0);
        dDeaths_ZHV5 = settings.getInt("dDeaths_ZHV5", 0);
        dDeaths_ZHV6 = settings.getInt("dDeaths_ZHV6", 0);
        dDeaths_ZHV7 = settings.getInt("dDeaths_ZHV7", 0);
        dDeaths_ZHV8 = settings.getInt("dDeaths_ZHV8", 0);
        dDeaths_ZHV9 = settings.getInt("dDeaths_ZHV9", 0);
        dDeaths_ZHV10 = settings.getInt("dDeaths_ZHV10", 0);

        dDeaths_DCV1 = settings.getInt("dDeaths_DCV1", 0);
        dDeaths_DCV2 = settings.getInt("dDeaths_DCV2", 0);
        dDeaths_DCV3 = settings.getInt("dDeaths_DCV3", 0);
        dDeaths_DCV4 = settings.getInt("dDeaths_DCV4", 0);

        dDeaths_SCV1 = settings.getInt("dDeaths_SCV1", 0);

        dDeaths_BBP1 = settings.getInt("dDeaths_BBP1", 0);
        dDeaths_BBP2 = settings.getInt("dDeaths_BBP2", 0);

        dDeaths_WSV1 = settings.getInt("dDeaths_WSV1", 0);
        dDeaths_WSV2 = settings.getInt("dDeaths_WSV2", 0);
        dDeaths_WSV3 = settings.getInt("dDeaths_WSV3", 0);
        dDeaths_WSV4 = settings.getInt("dDeaths_WSV4", 0);
        dDeaths_WSV5 = settings.getInt("dDeaths_WSV5", 0);
        dDeaths_WSV6 = settings.getInt("dDeaths_WSV6", 0);

        dDeaths_MM1 = settings.getInt("dDeaths_MM1", 0);

        dDeaths_JJ1 = settings.getInt("dDeaths_JJ1", 0);

        dDeaths_BHC = settings.getInt("dDeaths_BHC", 0);

        dDeaths_PCV1 = settings.getInt("dDeaths_PCV1", 0);

    }


    /**
     * Parses INPUT_XML_FILE_NAME from the app's assets into doc; any parse, read or configuration
     * error is only printed, so callers must allow for doc still holding its old value or null.
     */
    private void openXML() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            // With validation off, the file only has to be well-formed; it is not checked against
            // a DTD.
            dbFactory.setValidating(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            InputStream is = getApplicationContext().getAssets().open(INPUT_XML_FILE_NAME);
            try {
                doc = dBuilder.parse(new InputSource(is));
            } finally {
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
     * Same steps as openXML, but reads REWARDS_XML_FILE_NAME into rewards_doc, with errors
     * likewise only printed.
     */
    private void openXMLRewards() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setValidating(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            InputStream is = getApplicationContext().getAssets().open(REWARDS_XML_FILE_NAME);
            try {
                rewards_doc = dBuilder.parse(new InputSource(is));
            } finally {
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
     * Same steps as openXML, but reads VOLUME_INFO_XML_FILE_NAME into volume_info_doc, with errors
     * likewise only printed.
     */
    private void openXMLVolumeInfo() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setValidating(false);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();

            InputStream is = getApplicationContext().getAssets().open(VOLUME_INFO_XML_FILE_NAME);
            try {
                volume_info_doc = dBuilder.parse(new InputSource(is));
            } finally {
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

    // Joins run/italic/bold child elements into an HTML-formatted string
    private String ReturnRichText(NodeList sceneChildren) {
        String strTemp = "";
        // Only element children are used; bare text between them and elements with any other name
        // are skipped, and getTextContent also pulls in the text of all nested descendants.
        for (int i = 0; i < sceneChildren.getLength(); i++) {
            Node tempNode = sceneChildren.item(i);
            if (tempNode.getNodeType() == Node.ELEMENT_NODE) {
                if (tempNode.getNodeName().equals("run")) {
                    String strTemp2 = tempNode.getTextContent();
                    strTemp2.trim();
                    // Run text is appended without tags, so consecutive runs join with no
                    // separator unless their own text contains spaces.
                    strTemp = strTemp + strTemp2;
                } else if (tempNode.getNodeName().equals("italic")) {
                    String strTemp2 = tempNode.getTextContent();
                    strTemp2.trim();
                    // Example: children run "A", italic "b", bold "c" produce "A<i>b</i><b>c</b>";
                    // an empty list produces "".
                    strTemp = strTemp + "<i>" + strTemp2 + "</i>";
                } else if (tempNode.getNodeName().equals("bold")) {
                    String strTemp2 = tempNode.getTextContent();
                    strTemp2.trim();
                    strTemp = strTemp + "<b>" + strTemp2 + "</b>";
                }
            }
        }
        return strTemp;
    }

    /*
     * Holds a table of starting stat values for each game volume and builds the views that show story
     * content on screen. ReturnStartingStatValue reads strCurrentVolume to pick one stat field, so
     * that code must be set before any lookup. Image display runs through ReturnScaledImage, which
     * turns a file name into a drawable, and then CreateScaledImage, which sizes it to the screen
     * width. WriteText adds HTML-formatted paragraphs to a given layout and clears the shared
     * currentText afterwards. PromptRewardedVideos opens a dialog that either starts the coin videos
     * through OpenVideoReward or turns off later reminders in settings.
     */
    /*
     * The activity is declared as a rewarded-video ad listener, so its own instance can be handed to
     * the ad API to receive video callbacks. PromptRewardedVideos is the user-facing way into those
     * videos.
     */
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
            if (strCurrentVolume.equals("wcv1")){
                return dStartingLife_WCV1;
            }
            else if (strCurrentVolume.equals("wcv2")) {
                return dStartingLife_WCV2;
            }
            else if (strCurrentVolume.equals("wcv3")) {
                return dStartingLife_WCV3;
            }
            else if (strCurrentVolume.equals("wcv4")) {
                return dStartingLife_WCV4;
            }
            else if (strCurrentVolume.equals("wcv5")) {
                return dStartingLife_WCV5;
            }
            else if (strCurrentVolume.equals("wcv6")) {
                return dStartingLife_WCV6;
            }
            else if (strCurrentVolume.equals("rcv1")) {
                return dStartingLife_RCV1;
            }
            else if (strCurrentVolume.equals("rcv2")) {
                return dStartingLife_RCV2;
            }
            else if (strCurrentVolume.equals("rcv3")) {
                return dStartingLife_RCV3;
            }
            else if (strCurrentVolume.equals("zhv4")) {
                return dStartingLife_ZHV4;
            }
            else if (strCurrentVolume.equals("zhv5")) {
                return dStartingLife_ZHV5;
            }
            else if (strCurrentVolume.equals("zhv6")) {
                return dStartingLife_ZHV6;
            }

            else if (strCurrentVolume.equals("zhv7")) {
                return dStartingLife_ZHV7;
            }

            else if (strCurrentVolume.equals("zhv8")) {
                return dStartingLife_ZHV8;
            }

            else if (strCurrentVolume.equals("zhv9")) {
                return dStartingLife_ZHV9;
            }

            else if (strCurrentVolume.equals("zhv10")) {
                return dStartingLife_ZHV10;
            }

            else if (strCurrentVolume.equals("dcv1")) {
                return dStartingLife_DCV1;
            }

            else if (strCurrentVolume.equals("dcv2")) {
                return dStartingLife_DCV2;
            }

            else if (strCurrentVolume.equals("dcv3")) {
                return dStartingLife_DCV3;
            }

            else if (strCurrentVolume.equals("dcv4")) {
                return dStartingLife_DCV4;
            }

            else if (strCurrentVolume.equals("scv1")) {
                return dStartingLife_SCV1;
            }

            else if (strCurrentVolume.equals("bbp1")) {
                return dStartingLife_BBP1;
            }


            else if (strCurrentVolume.equals("bbp2")) {
                return dStartingLife_BBP2;
            }

            else if (strCurrentVolume.equals("wsv1")) {
                return dStartingLife_WSV1;
            }

            else if (strCurrentVolume.equals("wsv2")) {
                return dStartingLife_WSV2;
            }

            else if (strCurrentVolume.equals("wsv3")) {
                return dStartingLife_WSV3;
            }

            else if (strCurrentVolume.equals("wsv4")) {
                return dStartingLife_WSV4;
            }

            else if (strCurrentVolume.equals("wsv5")) {
                return dStartingLife_WSV5;
            }

            else if (strCurrentVolume.equals("mm1")) {
                return dStartingLife_MM1;
            }

            else if (strCurrentVolume.equals("jj1")) {
                return dStartingLife_JJ1;
            }

            else if (strCurrentVolume.equals("bhc")) {
                return dStartingLife_BHC;
            }

            else if (strCurrentVolume.equals("pcv1")) {
                return dStartingLife_PCV1;
            }


        }
        else if ("manna".equals(strSelectedStat)) {
            // The manna branch checks only wcv and wsv codes. Example: "wcv6" returns the declared
            // 29.
            if (strCurrentVolume.equals("wcv1")) {
                return dStartingManna_WCV1;
            }
            else if (strCurrentVolume.equals("wcv2")) {
                return dStartingManna_WCV2;
            }
            else if (strCurrentVolume.equals("wcv3")) {
                return dStartingManna_WCV3;
            }
            else if (strCurrentVolume.equals("wcv4")) {
                return dStartingManna_WCV4;
            }
            else if (strCurrentVolume.equals("wcv5")) {
                return dStartingManna_WCV5;
            }
            else if (strCurrentVolume.equals("wcv6")) {
                return dStartingManna_WCV6;
            }

            else if (strCurrentVolume.equals("wsv1")) {
                return dStartingManna_WSV1;
            }
            else if (strCurrentVolume.equals("wsv2")) {
                return dStartingManna_WSV2;
            }
            else if (strCurrentVolume.equals("wsv3")) {
                return dStartingManna_WSV3;
            }
            else if (strCurrentVolume.equals("wsv4")) {
                return dStartingManna_WSV4;
            }
            else if (strCurrentVolume.equals("wsv5")) {
                return dStartingManna_WSV5;
            }
            else if (strCurrentVolume.equals("wsv6")) {
                return dStartingManna_WSV6;
            }

        }

        else if ("gold".equals(strSelectedStat)) {
            // A volume the gold branch does not list drops past every later else-if and reaches
            // return 0.
            if (strCurrentVolume.equals("wcv1")) {
                return dStartingGold_WCV1;
            }
            else if (strCurrentVolume.equals("wcv2")) {
                return dStartingGold_WCV2;
            }
            else if (strCurrentVolume.equals("rcv1")) {
                return dStartingGold_RCV1;
            }
            else if (strCurrentVolume.equals("rcv2")) {
                return dStartingGold_RCV2;
            }
            else if (strCurrentVolume.equals("rcv3")) {
                return dStartingGold_RCV3;
            }
            else if (strCurrentVolume.equals("pcv1")) {
                return dStartingGold_PCV1;
            }
        }

        else if ("morale".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("wcv1")) {
                return dStartingMorale_WCV1;
            }

            else if (strCurrentVolume.equals("wcv2")) {
                return dStartingMorale_WCV2;
            }

            else if (strCurrentVolume.equals("wcv3")) {
                return dStartingMorale_WCV3;
            }

            else if (strCurrentVolume.equals("wcv4")) {
                return dStartingMorale_WCV4;
            }

            else if (strCurrentVolume.equals("wcv5")) {
                return dStartingMorale_WCV5;
            }

            else if (strCurrentVolume.equals("wcv6")) {
                return dStartingMorale_WCV6;
            }

            else if (strCurrentVolume.equals("rcv1")) {
                return dStartingMorale_RCV1;
            }

            else if (strCurrentVolume.equals("rcv2")) {
                return dStartingMorale_RCV2;
            }

            else if (strCurrentVolume.equals("rcv3")) {
                return dStartingMorale_RCV3;
            }

        }

        else if ("infection".equals(strSelectedStat)) {
            // Infection and humanity both branch on zhv codes, but each reads only its own set of
            // fields.
            if (strCurrentVolume.equals("zhv1")) {
                return dStartingInfection_ZHV1;
            }

            else if (strCurrentVolume.equals("zhv2")) {
                return dStartingInfection_ZHV2;
            }

            else if (strCurrentVolume.equals("zhv3")) {
                return dStartingInfection_ZHV3;
            }

            else if (strCurrentVolume.equals("zhv4")) {
                return dStartingInfection_ZHV4;
            }

            else if (strCurrentVolume.equals("zhv5")) {
                return dStartingInfection_ZHV5;
            }

            else if (strCurrentVolume.equals("zhv6")) {
                return dStartingInfection_ZHV6;
            }

            else if (strCurrentVolume.equals("zhv7")) {
                return dStartingInfection_ZHV7;
            }

            else if (strCurrentVolume.equals("zhv8")) {
                return dStartingInfection_ZHV8;
            }

        }


        else if ("humanity".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("zhv1")) {
                return dStartingHumanity_ZHV1;
            }

            else if (strCurrentVolume.equals("zhv2")) {
                return dStartingHumanity_ZHV2;
            }

            else if (strCurrentVolume.equals("zhv3")) {
                return dStartingHumanity_ZHV3;
            }

            else if (strCurrentVolume.equals("zhv4")) {
                return dStartingHumanity_ZHV4;
            }

            else if (strCurrentVolume.equals("zhv5")) {
                return dStartingHumanity_ZHV5;
            }

            else if (strCurrentVolume.equals("zhv6")) {
                return dStartingHumanity_ZHV6;
            }

            else if (strCurrentVolume.equals("zhv7")) {
                return dStartingHumanity_ZHV7;
            }

            else if (strCurrentVolume.equals("zhv8")) {
                return dStartingHumanity_ZHV8;
            }

            else if (strCurrentVolume.equals("zhv9")) {
                return dStartingHumanity_ZHV9;
            }

            else if (strCurrentVolume.equals("zhv10")) {
                return dStartingHumanity_ZHV10;
            }

        }

        else if ("popularity".equals(strSelectedStat)) {
            // Popularity has just one entry, so any volume other than "zhv1" gets 0 here.
            if (strCurrentVolume.equals("zhv1")) {
                return dStartingPopularity_ZHV1;
            }

        }

        else if ("rage".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("dcv1")) {
                return dStartingRage_DCV1;
            }

            else if (strCurrentVolume.equals("dcv2")) {
                return dStartingRage_DCV2;
            }

            else if (strCurrentVolume.equals("dcv3")) {
                return dStartingRage_DCV3;
            }

            else if (strCurrentVolume.equals("dcv4")) {
                return dStartingRage_DCV4;
            }


        }
        else if ("money".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("dcv1")) {
                return dStartingMoney_DCV1;
            }

            else if (strCurrentVolume.equals("dcv2")) {
                return dStartingMoney_DCV2;
            }

            else if (strCurrentVolume.equals("dcv3")) {
                return dStartingMoney_DCV3;
            }

            else if (strCurrentVolume.equals("dcv4")) {
                return dStartingMoney_DCV4;
            }

            else if (strCurrentVolume.equals("scv1")) {
                return dStartingMoney_SCV1;
            }

            else if (strCurrentVolume.equals("bhc")) {
                return dStartingMoney_BHC;
            }

        }

        else if ("bullets".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("zhv1")) {
                return dStartingBullets_ZHV1;
            }

            else if (strCurrentVolume.equals("zhv2")) {
                return dStartingBullets_ZHV2;
            }
        }

        else if ("cool".equals(strSelectedStat)) {
            // Cool's chain ends with "bhc".
            if (strCurrentVolume.equals("zhv2")) {
                return dStartingCool_ZHV2;
            }

            else if (strCurrentVolume.equals("zhv3")) {
                return dStartingCool_ZHV3;
            }

            else if (strCurrentVolume.equals("zhv4")) {
                return dStartingCool_ZHV4;
            }

            else if (strCurrentVolume.equals("zhv5")) {
                return dStartingCool_ZHV5;
            }

            else if (strCurrentVolume.equals("zhv6")) {
                return dStartingCool_ZHV6;
            }

            else if (strCurrentVolume.equals("zhv7")) {
                return dStartingCool_ZHV7;
            }

            else if (strCurrentVolume.equals("zhv8")) {
                return dStartingCool_ZHV8;
            }

            else if (strCurrentVolume.equals("zhv9")) {
                return dStartingCool_ZHV9;
            }

            else if (strCurrentVolume.equals("zhv10")) {
                return dStartingCool_ZHV10;
            }

            else if (strCurrentVolume.equals("dcv1")) {
                return dStartingCool_DCV1;
            }

            else if (strCurrentVolume.equals("dcv2")) {
                return dStartingCool_DCV2;
            }

            else if (strCurrentVolume.equals("dcv3")) {
                return dStartingCool_DCV3;
            }

            else if (strCurrentVolume.equals("dcv4")) {
                return dStartingCool_DCV4;
            }

            else if (strCurrentVolume.equals("bbp1")) {
                return dStartingCool_BBP1;
            }

            else if (strCurrentVolume.equals("bbp2")) {
                return dStartingCool_BBP2;
            }

            else if (strCurrentVolume.equals("wsv1")) {
                return dStartingCool_WSV1;
            }

            else if (strCurrentVolume.equals("wsv2")) {
                return dStartingCool_WSV2;
            }

            else if (strCurrentVolume.equals("wsv3")) {
                return dStartingCool_WSV3;
            }

            else if (strCurrentVolume.equals("wsv4")) {
                return dStartingCool_WSV4;
            }

            else if (strCurrentVolume.equals("wsv5")) {
                return dStartingCool_WSV5;
            }

            else if (strCurrentVolume.equals("wsv6")) {
                return dStartingCool_WSV6;
            }


            else if (strCurrentVolume.equals("mm1")) {
                return dStartingCool_MM1;
            }

            else if (strCurrentVolume.equals("jj1")) {
                return dStartingCool_JJ1;
            }

            else if (strCurrentVolume.equals("bhc")) {
                return dStartingCool_BHC;
            }
        }

        else if ("ratings".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("mm1")) {
                return dStartingRatings_MM1;
            }

        }

        else if ("power".equals(strSelectedStat)) {
            // The "power" test appears twice in the chain. Only this first one can be reached,
            // because a matching name enters here and never reaches the second.
            if (strCurrentVolume.equals("jj1")) {
                return dStartingPower_JJ1;
            }
        }

        else if ("power".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("jj1")) {
                return dStartingPower_JJ1;
            }
        }

        else if ("fuel".equals(strSelectedStat)) {
            // A lowercased "fuel" request reaches this point only after every earlier stat name
            // has failed to match.
            if (strCurrentVolume.equals("scv1")) {
                return dStartingFuel_SCV1;
            }

            else if (strCurrentVolume.equals("bhc")) {
                return dStartingFuel_BHC;
            }

        }

        else if ("heroism".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("scv1")) {
                return dStartingHeroism_SCV1;
            }
        }

        else if ("moxie".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("pcv1")) {
                return dStartingMoxie_PCV1;
            }
        }

        else if ("sanity".equals(strSelectedStat)) {
            if (strCurrentVolume.equals("wsv1")) {
                return dStartingSanity_WSV1;
            }
            else if (strCurrentVolume.equals("wsv5")) {
                return dStartingSanity_WSV5;
            }

            else if (strCurrentVolume.equals("wsv6")) {
                return dStartingSanity_WSV6;
            }
        }

        else if ("special1".equals(strSelectedStat)) {
            // "special1" is compared as one lower-case word with no space, so "Special1" works but
            // "special 1" does not.
            if (strCurrentVolume.equals("scv1")) {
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

        int iImgID;
        // The icon is looked up by name at run time, in the same way ReturnScaledImage finds its
        // images.
        iImgID = getResources().getIdentifier("coins_small", "drawable", getPackageName());



        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so back presses and outside taps do nothing and the
        // player must press one of the three buttons.
        builder.setMessage("Watch videos for coins and avoid needing them later. :)")
                .setTitle("Keep Ahead on Coins!")
                .setIcon(iImgID)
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

    /*
     * Drives the coin and purchase dialogs of a gamebook reader: unlocking volumes with coins, warning
     * or stopping at a volume's cliffhanger, restoring purchases, removing ads, asking for a rating,
     * and switching one action bar item between library and resume. The volume prompts first call
     * LookupVolumeInfo to fill the shared iVolCost field. They then compare it with the "coins"
     * preference and show one of two non-cancelable dialogs. Button handlers run after the prompt
     * method has returned and read the fields (iVolCost, strVolumeToUnlock, strCliffhangerSectionName)
     * again at tap time. Billing is prepared lazily through bNeedIapPrep, and each dialog shown
     * replaces the reference held in alert.
     */
    /*
     * Implements the rewarded video ad listener interface, so the ad SDK's callbacks for that
     * interface are delivered to this activity.
     */
    /**
     * Picks the unlock dialog from the coin balance. For example, with 30 coins and a cost of 25,
     * the "enough" dialog appears and confirming unlocks the volume and passes 25 to EditCoins.
     * With 10 coins and a cost of 25, the "need more coins" dialog appears, offering the store or,
     * on cancel, the ways-for-coins message.
     */
    public void PromptToUnlockVolume( String strVolumeToUnlock ){

        // set the variables that this method uses
        this.strVolumeToUnlock = strVolumeToUnlock;

        // The icon is resolved by name at runtime; getIdentifier returns 0 when no drawable has
        // that name.
        int iImgID = getResources().getIdentifier("unlock", "drawable", getPackageName());

        // Must run before the comparison below, since iVolCost is only refreshed here and
        // otherwise holds the previous volume's cost.
        LookupVolumeInfo( strVolumeToUnlock );

        // A balance that was never stored reads as 0.
        final int iCoinsInBank = settings.getInt("coins", 0);
        // Inclusive check: a balance exactly equal to the cost qualifies and leaves 0 coins after
        // the unlock.
        if(iCoinsInBank >= iVolCost) {

            Bundle bundle = new Bundle(); // for firebase analytics
            // Logs the balance the unlock would leave, e.g. 30 coins and cost 25 gives 5.
            bundle.putInt("coins_left", iCoinsInBank - iVolCost);
            bundle.putString("strVolumeToUnlock", strVolumeToUnlock);
            mFirebaseAnalytics.logEvent("unlock_volume_has_enough", bundle);

            String strDefaultVolumeMsg = "Adventure and rewards are ahead! You can unlock this volume for " + iVolCost + " Coins. You currently have " + iCoinsInBank + ".";
            randInt(1, 2);
            String strMessage = "Adventure and rewards lie ahead! You can unlock the next volume for " + iVolCost + " Coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            // Non-cancelable, so back or outside taps do not dismiss it; the user must pick a
            // button, and each button logs its own event.
            alertDialogBuilder1.setMessage( strMessage )
                    .setTitle("Unlock the Next Volume")
                    .setIcon( iImgID )
                    .setCancelable(false)
                    .setPositiveButton("Unlock it!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("unlock_volume_from_alert", bundle);

                            // The volume is unlocked before the coins are charged. iVolCost is
                            // read at tap time, so a LookupVolumeInfo call in between would change
                            // the amount passed.
                            UnlockVolume( MainActivity.this.strVolumeToUnlock );
                            EditCoins( iVolCost, false );
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("unlock_volume_has_enough_no", bundle);
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        } else {
            // user doesn't have enough coins to unlock the selected volume

            // remember the volume unless the special reward is already done
            String strSpecialStatus = settings.getString("specialRewardStatus", "coins" );
            // The status defaults to "coins"; once it equals "done" (any case) it is left alone,
            // otherwise it is overwritten with the name of the volume the user could not afford.
            if(!strSpecialStatus.equalsIgnoreCase("done")){
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                settings.edit().putString("specialRewardStatus", strVolumeToUnlock ).apply();
            }

            Bundle bundle = new Bundle(); // for firebase analytics
            // In this branch the value is negative, e.g. 10 coins and cost 25 logs -15.
            bundle.putInt("coins_left", iCoinsInBank - iVolCost);
            bundle.putString("strVolumeToUnlock", strVolumeToUnlock);
            mFirebaseAnalytics.logEvent("unlock_volume_not_enough", bundle);

            String strDefaultVolumePromptMsg = "Unlocking this volume costs " + iVolCost + " Coins; however, you currently only have " + iCoinsInBank + ".\n\nThere are lots of ways to get Coins. Check it out!";

            randInt(1, 2);
            // strPromptUnlock is appended as the closing advice, so it needs to hold its text
            // before this prompt runs.
            String strMessage = "Unlocking the next volume costs " + iVolCost + " Coins; however, you currently only have " + iCoinsInBank + ".\n\n" + strPromptUnlock;

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage( strMessage )
                    .setTitle("Need more Coins for unlock")
                    .setIcon( iImgID )
                    .setCancelable(false)
                    .setPositiveButton("Get Coins!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("store_open_from_prompt", bundle);

                            OpenStoreScreen();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("unlock_volume_not_enough_no", bundle);
                            // Defaults to true, so the ways-for-coins message follows every cancel
                            // until false is stored under that key.
                            if(settings.getBoolean("show_ways_for_coins", true)){
                                OpenMsg("ways_for_coins");
                            }
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        }
    }

    /**
     * Asks before restoring; on confirm the inventory query runs asynchronously and its result
     * goes to mGotInventoryListener.
     */
    public void PromptToResorePurchases(){

        // Clearing bNeedIapPrep keeps a later prompt from building a second IabHelper.
        if(bNeedIapPrep) {
            IapPrep();
            bNeedIapPrep = false;
        }

        int iImgID = getResources().getIdentifier("coins_small", "drawable", getPackageName());
        String strMessage = "If you have upgraded before or purchased currency that was not credited, we'll attempt to restore your purchase.";
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
        alertDialogBuilder1.setMessage( strMessage )
                .setTitle("Restore purchases?")
                .setIcon( iImgID )
                .setCancelable(false)
                .setPositiveButton("Restore!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        try {
                            // Only one async billing operation may run at a time; if one is still
                            // running, the helper throws and the user sees an error alert instead.
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            SimpleAlertNotification("Error querying inventory.", "Another async operation in progress.", "low_self_esteem_icon");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alert = alertDialogBuilder1.create();
        alert.show();

    }

    /**
     * Offers the one-time ad removal purchase, preparing billing first in the same way as the
     * restore prompt.
     */
    public void PromptToRemoveAds( ){

        if(bNeedIapPrep) {
            IapPrep();
            bNeedIapPrep = false;
        }

        int iImgID = getResources().getIdentifier("remove_ads_small", "drawable", getPackageName());
        String strMessage = "Ads help pay the bills, but we'd prefer not to show them to you. Pay once and never see them again!";

        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
        alertDialogBuilder1.setMessage( strMessage )
                .setTitle("Remove ads?")
                .setIcon( iImgID )
                .setCancelable(false)
                .setPositiveButton("Ads begone!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        // If billing was never prepared, mHelper is null and
                        // LaunchAdRemovalPurchase returns without any message.
                        LaunchAdRemovalPurchase();
                    }
                })
                .setNegativeButton("Keep 'em", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alert = alertDialogBuilder1.create();
        alert.show();

    }

    /**
     * Creates a new IabHelper and starts its asynchronous setup; calls that use mHelper before the
     * setup callback has arrived run against a helper that is not yet set up.
     */
    public void IapPrep(){
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY" );

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;
            }
        });
    }

    /**
     * Shows a long toast pinned to the top of the screen, using the application context so it does
     * not depend on this activity's window.
     */
    public void SimpleToastMsg( String strMsg ){
        Toast toast = Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * Starts the purchase of the "destroy_ads" item. The outcome is delivered to
     * mPurchaseFinishedListener, and 10006 is the request code the purchase activity result comes
     * back with.
     */
    public void LaunchAdRemovalPurchase(){
        final String SKU_REMOVE_ADS = "destroy_ads";

        // Returns silently when billing was never prepared.
        if (mHelper == null) return;
        try {
            mHelper.launchPurchaseFlow(this, SKU_REMOVE_ADS, 10006,
                    mPurchaseFinishedListener, "SKU_remove_ads"); // payload = SKU
        } catch(Exception e){
            SimpleAlertNotification("Whoops!", "Something went wrong with the purchase connection. Please try again later. We appreciate your support!", "simple_icon");
        }
    }

    /**
     * Three-way rating prompt. "Rate 5 stars!" opens the Play Store page and marks the rating as
     * shown, "Never" only marks it, and "Later" just dismisses, so the prompt can appear again.
     */
    public void PromptForRating(){

        String strPopupWindowMsg;
        strPopupWindowMsg = "Please take a moment to rate this and help make reading addictive. Great ratings helps these gamebooks be successful. :)";

        int iImgID = getResources().getIdentifier("checkpoint", "drawable", getPackageName());
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
        alertDialogBuilder1.setMessage(strPopupWindowMsg)
                .setTitle("You have reached a checkpoint, good job!")
                .setIcon(iImgID)
                .setCancelable(false)
                .setPositiveButton("Rate 5 stars!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))); // this is not the URL but rather the URI

                        SetRatingShown();

                        SimpleAlertNotification("Thank you!", "Ratings are so important! Thanks for helping to make reading addictive. :)" , "tiny_icon");

                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })

                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        SetRatingShown();
                        dialog.cancel();
                    }
                });
        alert = alertDialogBuilder1.create();
        alert.show();

    }

    /**
     * Shown before a volume's cliffhanger, using strCurrentVolume. When the user has enough coins,
     * both buttons continue the story at strCliffhangerSectionName and differ only in whether the
     * cost is charged now. When short, "Get coins!" opens the store without continuing, and only
     * "Play first part now!" renders the section.
     */
    public void PromptWarning(){

        int iImgID = getResources().getIdentifier("unlock", "drawable", getPackageName());

        // Refreshes iVolCost for the current volume; the handlers below read it again when tapped.
        LookupVolumeInfo( strCurrentVolume );

        final int iCoinsInBank = settings.getInt("coins", 0);
        if(iCoinsInBank >= iVolCost) {
            String strDefaultVolumeMsg = "Adventure and rewards are ahead! You can unlock this volume for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";
            String strMessage = "You can get started on this volume right now, but you will be asked for coins later to unlock the full volume. You can unlock this volume now (and avoid a future interruption) for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage( strMessage )
                    .setTitle("Unlock It Now or Later?")
                    .setIcon( iImgID )
                    .setCancelable(false)
                    .setPositiveButton("Unlock Full Volume Now!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Coins are charged before the section renders, so the charge is
                            // applied before the story continues.
                            EditCoins( iVolCost, false );
                            RenderSection( strCliffhangerSectionName ); // continue in story
                        }
                    })
                    .setNegativeButton("Unlock Full Volume Later", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            RenderSection( strCliffhangerSectionName );
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        } else {

            String strDefaultVolumePromptMsg = "Unlocking this volume costs " + iVolCost + " coins; however, you currently only have " + iCoinsInBank + ".\n\nAlthough we appreciate any real money you spend and it will be put to good use creating future interactive fiction, there are also lots of free options to get coins. Check it out!";
            String strMessage = "You can get started on this volume right now, but you will be asked for coins later. You can unlock this volume now (and avoid a future interruption) for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage(strMessage)
                    .setTitle("Unlock It Now or Later?")
                    .setIcon(iImgID)
                    .setCancelable(false)
                    .setPositiveButton("Get coins!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            OpenStoreScreen();
                        }
                    })
                    .setNegativeButton("Play first part now!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            RenderSection( strCliffhangerSectionName );
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        }
    }

    /**
     * Shown at the point where the rest of the volume must be unlocked. Unlike PromptWarning,
     * declining never renders strCliffhangerSectionName, so the reader stays where they are unless
     * they pay.
     */
    public void PromptStop(){

        int iImgID = getResources().getIdentifier("unlock", "drawable", getPackageName());

        LookupVolumeInfo( strCurrentVolume );

        final int iCoinsInBank = settings.getInt("coins", 0);
        if(iCoinsInBank >= iVolCost) {
            String strDefaultVolumeMsg = "Adventure and rewards are ahead! You can unlock this volume for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";
            String strMessage = "Remember how we said you would need to unlock the rest of this volume? You can unlock it now for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage(strMessage)
                    .setTitle("Unlock the Rest?")
                    .setIcon(iImgID)
                    .setCancelable(false)
                    .setPositiveButton("Unlock It!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            // The same charge-then-continue order as PromptWarning: EditCoins,
                            // then the cliffhanger section.
                            EditCoins(iVolCost, false);
                            RenderSection( strCliffhangerSectionName ); // continue in story
                        }
                    })
                    .setNegativeButton("Not Unlocking it Now.", new DialogInterface.OnClickListener() {
                        // Only closes the dialog; the story does not move on.
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        } else {

            String strDefaultVolumePromptMsg = "Unlocking this volume costs " + iVolCost + " coins; however, you currently only have " + iCoinsInBank + ".\n\nAlthough we appreciate any real money you spend and it will be put to good use creating future interactive fiction, there are also lots of free options to get coins. Check it out!";
            String strMessage = "Remember how we said you would need to unlock the rest of this volume? You can unlock this volume now for " + iVolCost + " coins; however, you currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage(strMessage)
                    .setTitle("Need More Coins to Continue")
                    .setIcon(iImgID)
                    .setCancelable(false)
                    .setPositiveButton("Get coins!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Goes to the store without rendering; after buying coins the reader
                            // has to reach this prompt again to continue.
                            OpenStoreScreen();
                        }
                    })
                    .setNegativeButton("Not Unlocking it Yet.", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        }
    }

    /**
     * Requires mainMenu to have been stored first, since findItem is called on it directly.
     */
    public void ActionBarLibraryButton(){
        // swap the menu item's image and title to the library
        MenuItem itemLibrary = mainMenu.findItem(R.id.action_library);
        // Only the icon and title change; the item id stays R.id.action_library, so click handling
        // by id is the same in both states.
        itemLibrary.setIcon( getResources().getDrawable( R.drawable.library ) );
        itemLibrary.setTitle("Library");


    }

    /**
     * Turns the same action_library item into a resume button; the two methods toggle one item
     * rather than showing two items.
     */
    public void ActionBarResumeButton(){
        // swap the menu item's image and title to resume
        MenuItem itemResume = mainMenu.findItem(R.id.action_library); // same asset, different name and image
        itemResume.setIcon( getResources().getDrawable( R.drawable.resume ) );
        itemResume.setTitle("Resume");


    }

    private void UpdateStat(String strStat, String strAmount) {
        int iAmount;
        try {
            iAmount = Integer.parseInt(strAmount);
        } catch (NumberFormatException e) {
            // ignore stat changes with a malformed amount
            return;
        }
        if (strStat.equalsIgnoreCase("manaUp")) {
            dManna += iAmount;
            DisplayStatusUpdate("Mana increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("manaDown")) {
            dManna -= iAmount;
            DisplayStatusUpdate("Mana decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("lifeUp")) {
            dLife += iAmount;
            DisplayStatusUpdate("Life increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("lifeDown")) {
            dLife -= iAmount;
            DisplayStatusUpdate("Life decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("sanityUp")) {
            dSanity += iAmount;
            DisplayStatusUpdate("Sanity increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("sanityDown")) {
            dSanity -= iAmount;
            DisplayStatusUpdate("Sanity decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("goldUp")) {
            dGold += iAmount;
            DisplayStatusUpdate("Gold increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("goldDown")) {
            dGold -= iAmount;
            DisplayStatusUpdate("Gold decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("moraleUp")) {
            dMorale += iAmount;
            DisplayStatusUpdate("Morale increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("moraleDown")) {
            dMorale -= iAmount;
            DisplayStatusUpdate("Morale decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("infectUp")) {
            dInfection += iAmount;
            DisplayStatusUpdate("Infection increases " + iAmount + ".", "negative");
        } else if (strStat.equalsIgnoreCase("infectDown")) {
            dInfection -= iAmount;
            DisplayStatusUpdate("Infection decreases " + iAmount + ".", "positive");
        }
        if (strStat.equalsIgnoreCase("popularUp")) {
            dPopularity += iAmount;
            DisplayStatusUpdate("Popularity increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("popularDown")) {
            dPopularity -= iAmount;
            DisplayStatusUpdate("Popularity decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("coolUp")) {
            dCool += iAmount;
            DisplayStatusUpdate("Cool increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("coolDown")) {
            dCool -= iAmount;
            DisplayStatusUpdate("Cool decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("ratingsUp")) {
            dRatings += iAmount;
            DisplayStatusUpdate("Ratings increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("ratingsDown")) {
            dRatings -= iAmount;
            DisplayStatusUpdate("Ratings decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("humanityUp")) {
            dHumanity += iAmount;
            DisplayStatusUpdate("Humanity increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("humanityDown")) {
            dHumanity -= iAmount;
            DisplayStatusUpdate("Humanity decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("rageUp")) {
            dRage += iAmount;
            DisplayStatusUpdate("Rage increases " + iAmount + ".", "negative");
        } else if (strStat.equalsIgnoreCase("rageDown")) {
            dRage -= iAmount;
            DisplayStatusUpdate("Rage decreases " + iAmount + ".", "positive");
        }
        if (strStat.equalsIgnoreCase("moneyUp")) {
            dMoney += iAmount;
            DisplayStatusUpdate("Money increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("moneyDown")) {
            dMoney -= iAmount;
            DisplayStatusUpdate("Money decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("bulletsUp")) {
            dBullets += iAmount;
            DisplayStatusUpdate("Bullets increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("bulletsDown")) {
            dBullets -= iAmount;
            DisplayStatusUpdate("Bullets decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("fuelUp")) {
            dFuel += iAmount;
            DisplayStatusUpdate("Fuel increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("fuelDown")) {
            dFuel -= iAmount;
            DisplayStatusUpdate("Fuel decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("powerUp")) {
            dPower += iAmount;
            DisplayStatusUpdate("Power increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("powerDown")) {
            dPower -= iAmount;
            DisplayStatusUpdate("Power decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("heroismUp")) {
            dHeroism += iAmount;
            DisplayStatusUpdate("Heroism increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("heroismDown")) {
            dHeroism -= iAmount;
            DisplayStatusUpdate("Heroism decreases " + iAmount + ".", "negative");
        }
        if (strStat.equalsIgnoreCase("moxieUp")) {
            dMoxie += iAmount;
            DisplayStatusUpdate("Moxie increases " + iAmount + ".", "positive");
        } else if (strStat.equalsIgnoreCase("moxieDown")) {
            dMoxie -= iAmount;
            DisplayStatusUpdate("Moxie decreases " + iAmount + ".", "negative");
        }
        // special stat changes silently
        if (strStat.equalsIgnoreCase("special1Up")) {
            dSpecial1 += iAmount;
        } else if (strStat.equalsIgnoreCase("special1Down")) {
            dSpecial1 -= iAmount;
        }
    }

    public static int randInt(int min, int max) {

        // NOTE: Usually this should be a field rather than a method
        // variable so that it is not re-seeded every call.
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    public int randModified(int iRand, int iMinReward, int iReward, int iMinBetterReward, int iBetterReward, int iMinNiceReward, int iNiceReward, int iMinSecondReward, int iSecondReward, int iMinEpicReward, int iEpicReward){
        int iNewReward = iReward;
        if (iRand > iMinEpicReward) {
            iNewReward = iEpicReward;
            strRandomRewardDesc = "Epic reward! Highest possible!";

        } else if (iRand > iMinSecondReward) {
            iNewReward = iSecondReward;
            strRandomRewardDesc = "Second largest reward possible! Lucky you!";

        } else if (iRand > iMinNiceReward) {
            iNewReward = iNiceReward;
            strRandomRewardDesc = "Nice reward. Lucky!";

        } else if (iRand > iMinBetterReward) {
            iNewReward = iBetterReward;
            strRandomRewardDesc = "Better than average payout. Nice!";

        } else if (iRand > iMinReward) {
            iNewReward = iReward;
            strRandomRewardDesc = "Standard reward. Keep trying!";

        } else {
            iNewReward = 1;
        }

        return iNewReward;
    }
     public void RemoveAds() {

        showAdMobAds = false;
        AdView adView = findViewById(R.id.adView);
        adView.setEnabled(false);
        adView.setVisibility(View.GONE);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null){
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                // not handled by the billing helper, so handle it ourselves
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHelper != null) mHelper.disposeWhenFinished();
        mHelper = null;
    }
    boolean verifyDeveloperPayload(Purchase p) {
        p.getDeveloperPayload();
        return true;
    }
    public void NotifyForNewBook(String strMessage, String strIcon) {
        int resId2 = getResources().getIdentifier(strIcon, "drawable", getPackageName()); //get the resource ID for the large icon
        if (resId2 == 0) {
            resId2 = getResources().getIdentifier("tiny_icon", "drawable", getPackageName()); //get default ID, nothing found

        }

        Bitmap bm2 = BitmapFactory.decodeResource(getResources(), resId2);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.tiny_icon)
                        .setLargeIcon(bm2)
                        .setContentTitle("Wizard's Choice")
                        .setContentText(strMessage);


        // Creates an Intent for the Activity
        Intent notifyIntent = new Intent(this, MainActivity.class);

        notifyIntent.setAction(Intent.ACTION_MAIN); // Needed to resume if in background
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Creates the PendingIntent through a back stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(notifyIntent);
        PendingIntent notifyPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Puts the PendingIntent into the notification builder
        mBuilder.setContentIntent(notifyPendingIntent);

        // Because the ID remains unchanged, the existing notification is
        // updated.
        int mNotificationId = 106;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());


    }
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "reward_channel";
            CharSequence name = "Achievements!";
            String description = "Reminder of your glory from the last achievement you unlocked.";
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(id, name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
    public void NotifyInGame(String strMessage, String strMessageBody, String strIcon) {

        int resId2 = getResources().getIdentifier(strIcon, "drawable", getPackageName()); //get the resource ID for the large icon
        if (resId2 == 0) {
            resId2 = getResources().getIdentifier("tiny_icon", "drawable", getPackageName()); //get default ID, nothing found

        }

        Bitmap bm2 = BitmapFactory.decodeResource(getResources(), resId2);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this, "reward_channel")
                        .setSmallIcon(R.drawable.tiny_icon)
                        .setLargeIcon(bm2)
                        .setContentTitle("Delight Games")
                        .setContentText("Achievement: " + strMessage)
                        .setPriority(NotificationCompat.PRIORITY_LOW);


        // Creates an Intent for the Activity
        Intent notifyIntent = new Intent(this, MainActivity.class);

        notifyIntent.setAction(Intent.ACTION_MAIN); // Needed to resume if in background
        notifyIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Creates the PendingIntent through a back stack
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(notifyIntent);
        PendingIntent notifyPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Puts the PendingIntent into the notification builder
        mBuilder.setContentIntent(notifyPendingIntent);

        // Because the ID remains unchanged, the existing notification is
        // updated.
        int mNotificationId = 5;
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());

    }

    public void startRewardedVideoButton(View view){
        showRewardedVideo();
    }

    public void videoAdReminderNoMore(View view){
        boolean bShowVideoReminders = !settings.getBoolean("bShowVideoReminders", true);
        settings.edit().putBoolean("bShowVideoReminders", bShowVideoReminders).apply();
        ((Button) view).setText(bShowVideoReminders ? "No More Reminders" : "Turn Reminders Back On");
    }

    private void showRewardedVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mShowVideoButton.setVisibility(View.INVISIBLE);
            mShowVideoButton2.setVisibility(View.INVISIBLE);
            mRewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        bRewardAllowed = true;

         if(iVideoType == 1) {
            mShowVideoButton2.setVisibility(View.GONE);
            mShowVideoButton.setEnabled(true);
            mShowVideoButton.setVisibility(View.VISIBLE);
            mShowVideoButton.setText("Watch videos for Coins!");
        }
        if(iVideoType == 2) {
            mShowVideoButton.setVisibility(View.GONE);
            mShowVideoButton2.setEnabled(true);
            mShowVideoButton2.setVisibility(View.VISIBLE);
            mShowVideoButton2.setText("Watch a video to gain Luck!");

        }

        ((Button) findViewById(R.id.store_library_button_cancel)).setText("Not Now!");

        if(settings.getBoolean("bShowVideoReminders", true)) {
            ((Button) findViewById(R.id.videoAdReminderNoMore)).setText("No More Reminders");
        } else {
            ((Button) findViewById(R.id.videoAdReminderNoMore)).setText("Turn Reminders Back On");

        }
        if(settings.getInt("iAdsShown", 0) > 0 && settings.getBoolean("bShowVideoReminders", true) && settings.getBoolean("premium", false) == false && strNavOpen.equalsIgnoreCase("upgrade") == false) {
            OpenVideoReward();
        } else {
            if(bShowAdRewardImmediately == true) {
                OpenVideoReward(); // show this time as requested
            }
        }

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        mShowVideoButton.setText("Loading Video...");
        mShowVideoButton2.setText("Loading Video...");
        loadRewardedVideoAd();
        if(iVideoType == 1) {
            mShowVideoButton2.setVisibility(View.GONE);
            mShowVideoButton.setVisibility(View.VISIBLE);
        }
        if (iVideoType == 2) {
            mShowVideoButton2.setVisibility(View.VISIBLE);
            mShowVideoButton.setVisibility(View.GONE);

        }



    }

    @Override
    public void onRewarded(RewardItem reward) {
        int iReward = iRewardFromVideo;
        if(settings.getBoolean("bAfter_1_14_2019", false) == false) {
            iReward = reward.getAmount();
        }
        if(iVideoType == 1) {
            EditCoinsWithCongrats(iReward);
            mShowVideoButton.setVisibility(View.VISIBLE);
        } else if(iVideoType == 2) {
            EditLuckWithCongrats(iReward);
            mShowVideoButton2.setVisibility(View.VISIBLE);

        }

        int iAdsShown = settings.getInt("iAdsShown", 0);

        iAdsShown++;

        SharedPreferences.Editor editor = settings.edit();

        editor.putInt("iAdsShown", iAdsShown).apply();


        CancelAlarmDailyReward(this);
        CancelAlarmDailyRewardNew(this);
        if (settings.getBoolean("bNotificationsOn", true) == true) {


            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                SetAlarmDailyRewardNew(this);
            } else {
                SetAlarmDailyReward(this);
            }
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        mShowVideoButton.setText("Video failed to load. Try again?");
        mShowVideoButton2.setText("Video failed to load. Try again?");
        bRewardAllowed = false;
        mShowVideoButton.setEnabled(true);
        mShowVideoButton2.setEnabled(true);
        if (CheckConnectionSimple() == false) {
            mShowVideoButton.setText("No network connection");
            mShowVideoButton2.setText("No network connection");


        } else {
            mShowVideoButton.setText("Video unavailable right now");
            mShowVideoButton2.setText("Video unavailable right now");

        }
        ((Button) findViewById(R.id.store_library_button_cancel)).setText("Back to the Game!");

    }

    @Override
    public void onRewardedVideoCompleted() {
    }
    private void loadRewardedVideoAd() {
        if (mRewardedVideoAd.isLoaded()==false)
        {
            mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID_1").addTestDevice("YOUR_TEST_DEVICE_ID_2").build());

        }


    }

    void EditCoinsWithCongrats(int iAmount) {
        int iNumCoins = 0;
        String strSuffix = "Coins";

        iNumCoins = settings.getInt("coins", 0);
        if(iAmount == 1) {
            strSuffix = "Coin";
        }
        iNumCoins += iAmount;
        TextView display;

        display = (TextView)  findViewById(R.id.txtTotalProfileCoins);
        display.setText(" " + iNumCoins);


        settings.edit().putInt("coins", iNumCoins).apply();

        String strCongrats = "Thank you!";
        String strBody = iAmount + " " + strSuffix + " added to your account.";
        SimpleAlertNotification(strCongrats, strBody + " Press OK if you're AWESOME.", "simple_icon");
        StartSoundEffect("coins");

    }

    void EditLuckWithCongrats(int iAmount) {
        int iLuck = 0;
        iLuck = settings.getInt("luck", 0);
        iLuck += iAmount;
        TextView display;

        display = (TextView)  findViewById(R.id.txtTotalProfileLuck);
        display.setText(" " + iLuck);

        settings.edit().putInt("luck", iLuck).apply();

        String strCongrats = "Thank you!";
        String strBody = iAmount + " Luck added to your account.";
        SimpleAlertNotification(strCongrats, strBody + " Press OK if you're AWESOME.", "simple_icon");
        StartSoundEffect("unicorn_sound");

    }

    public boolean CheckConnectionSimple() {

        ConnectivityManager cm =
                (ConnectivityManager)this.getSystemService(this.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
        return isConnected;

    }

    private void StartSoundEffect(String strSound) {
        if(settings.getBoolean("bVolumeOn", true) == false) {
            // don't play sound
            return;
        }
        if(mp_sound_effect != null) {
            mp_sound_effect.release();
            mp_sound_effect = null;
        }
        if(strSound.equalsIgnoreCase("button")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);

        } else if(strSound.equalsIgnoreCase("whoosh")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.whoosh);

        } else if(strSound.equalsIgnoreCase("achievement_small")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_small);

        } else if(strSound.equalsIgnoreCase("achievement_large")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_large);

        } else if(strSound.equalsIgnoreCase("coins")) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.coins);

        } else {
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);

        }


        mp_sound_effect.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    mp_sound_effect.start();
                } catch (Exception e) {

                }
            }
        });
        mp_sound_effect.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                mp.release();
            }
        });

    }
}//end class
