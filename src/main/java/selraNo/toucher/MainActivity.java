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
import android.app.ProgressDialog;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.widget.Button;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import org.w3c.dom.Document;

import selraNo.toucher.util.IabHelper;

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
    Menu mainMenu;
    /**
     * Starts as "intro" rather than null, so the bookmark holds a non-null value from construction
     * until it is reassigned.
     */
    String strBookmark = "intro";
    String nextChoiceString;
    /**
     * Live stat counters; as uninitialized ints they begin at 0 in every new activity instance.
     */
    int dCool;
    int dManna;
    int dSanity;
    int dMorale;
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
    int dDeaths_BBP1;
    int dDeaths_BBP2;
    int dDeaths_WSV1;
    int dDeaths_WSV2;
    int dDeaths_WSV3;
    int dDeaths_WSV4;
    int dDeaths_WSV5;
    int dDeaths_WSV6;
    int dDeaths_WCV1;
    int dDeaths_WCV2;
    int dDeaths_WCV3;
    int dDeaths_WCV4;
    int dDeaths_WCV5;
    int dDeaths_WCV6;
    int dDeaths_MM1;
    int dDeaths_SCV1;
    int dSpecial1; // we gotta be flexible!
    int dMoney;
    int dPower;
    int dFuel;
    int dInfection;
    int dGold;    
    int dMoxie;
    
    /**
     * Only the six WCV manna starts have initializers (14, 16, 16, 19, 21, 29); every other
     * starting value below is 0 until it is assigned.
     */
    int dStartingManna_WCV1 = 14;
    int dStartingManna_WCV2 = 16;
    int dStartingManna_WCV3 = 16;
    int dStartingManna_WCV4 = 19;
    int dStartingManna_WCV5 = 21;
    int dStartingManna_WCV6 = 29;
    int dStartingManna_WSV1;
    int dStartingManna_WSV2;
    int dStartingManna_WSV3;
    int dStartingManna_WSV4;
    int dStartingManna_WSV5;
    int dStartingManna_WSV6;
    int dStartingLife_WCV1;
    int dStartingLife_WCV2;
    int dStartingLife_WCV3;
    int dStartingLife_WCV4;
    int dStartingLife_WCV5;
    int dStartingLife_WCV6;
    int dStartingLife_RCV1;
    int dStartingLife_RCV2;
    int dStartingLife_RCV3;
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
    int dStartingLife_SCV1;
    int dStartingLife_BBP1;
    int dStartingLife_BBP2;
    int dStartingLife_WSV1;
    int dStartingLife_WSV2;
    int dStartingLife_WSV3;
    int dStartingLife_WSV4;
    int dStartingLife_WSV5;
    int dStartingLife_BHC;
    int dStartingLife_PCV1;
    int dStartingLife_MM1;
    int dStartingLife_JJ1;
    int dStartingGold_WCV1;
    int dStartingGold_WCV2;
    int dStartingGold_PCV1;
    int dStartingGold_RCV1;
    int dStartingGold_RCV2;
    int dStartingGold_RCV3;
    int dStartingMorale_WCV1;
    int dStartingMorale_WCV2;
    int dStartingMorale_WCV3;
    int dStartingMorale_WCV4;
    int dStartingMorale_WCV5;
    int dStartingMorale_WCV6;
    int dStartingMorale_RCV1; 
    int dStartingMorale_RCV2; 
    int dStartingMorale_RCV3; 
    int dStartingBullets_ZHV1;
    int dStartingBullets_ZHV2;    
    int dStartingInfection_ZHV1;
    int dStartingInfection_ZHV2;
    int dStartingInfection_ZHV3;
    int dStartingInfection_ZHV4;
    int dStartingInfection_ZHV5;
    int dStartingInfection_ZHV6;
    int dStartingInfection_ZHV7;
    int dStartingInfection_ZHV8;
    int dStartingPopularity_ZHV1;
    int dStartingCool_ZHV2;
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
    int dStartingHumanity_ZHV1;
    int dStartingHumanity_ZHV2;
    int dStartingHumanity_ZHV3;
    int dStartingHumanity_ZHV4;
    int dStartingHumanity_ZHV5;
    int dStartingHumanity_ZHV6;
    int dStartingHumanity_ZHV7;
    int dStartingHumanity_ZHV8;
    int dStartingHumanity_ZHV9;
    int dStartingHumanity_ZHV10;
    int dStartingRatings_MM1;
    int dStartingRage_DCV1;
    int dStartingRage_DCV2;
    int dStartingRage_DCV3;
    int dStartingRage_DCV4;
    int dStartingMoney_DCV1;
    int dStartingMoney_DCV2;
    int dStartingMoney_DCV3;
    int dStartingMoney_DCV4;
    int dStartingMoney_SCV1;
    int dStartingMoney_BHC;
    int dStartingFuel_SCV1;
    int dStartingFuel_BHC;
    int dStartingPower_JJ1;
    int dStartingHeroism_SCV1;
    int dStartingMoxie_PCV1;
    int dStartingSanity_WSV1;
    int dStartingSanity_WSV5;
    int dStartingSanity_WSV6;


    /**
     * Pairs with dSpecial1 above and, like the other starting values without initializers, begins
     * at 0.
     */
    int dStartingSpecial1_SCV1;

    
    /**
     * Both flags start as false, which is the state of a fresh activity instance.
     */
    boolean bBegin;
    boolean bCameFromDeath;
    
    boolean bNewbie;
    
    /**
     * An instance field rather than a constant like AD_UNIT_ID, so it starts null and can only be
     * given a value at run time.
     */
    String INTERSTITIAL_ID;
    /**
     * These gap and counter ints all start at 0, so any comparison against them before assignment
     * sees zero.
     */
    int iInterstitialMinGap; 
    int iLowGap;
    int iNormalGap;        
    int iReadCounter;        
    int iTotalReadCounter;   
    
    /**
     * The four ad-bank ints also start at 0; none of them has an initializer.
     */
    int iAdBank;    
    int iInitialAdBank;
    int iAdBankPrompt;    
    int iAdBankBasement;    
    
	boolean showAdMobAds;
	
	boolean destroy_ads;   	
    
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

    FirebaseFirestore db;
    /**
     * Boxed Boolean, so it starts null rather than false; reading it in a boolean context before
     * assignment throws a NullPointerException on unboxing.
     */
    Boolean bRewardAllowed;
    Boolean bShowRewardedVideoReminder;
    int iVideoType;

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
    Boolean bShowChoiceStats;
    
    int iRewardFromVideo;

    int textColor;
    int iCoinReward;

    int iAdsAllowed;

    String strCurrency;
    String strExperiment;
    String strExperiment2;
    String strNotificationConfig;
    String strPromptUnlock;
    String strPromptWatchVideo;
    
    int iTotalRestarts;
    
    String strLockedMsg;
    String strNavOpen;

    boolean bSetLibraryYet;
    
    MediaPlayer mp_sound_effect;

    // in app billing
    IInAppBillingService mService;
    /**
     * Two billing handles are kept side by side: the IabHelper wrapper here, and the raw
     * IInAppBillingService with its ServiceConnection.
     */
    IabHelper mHelper; 

    ServiceConnection mServiceConn;

    int base_cost_last_choice;
    boolean bShowAdRewardImmediately;
    
    boolean unlockRewardsNotPoints;
        
    /**
     * Null until an array is assigned, so reading its length or indexing it before then throws.
     */
    String[] arrayVolumes;
    
    private Button mShowVideoButton;
    private Button mShowVideoButton2;
    private RewardedVideoAd mRewardedVideoAd;    
    
    /**
     * The two alarm types and their New counterparts are separate fields, each null until an
     * instance is created.
     */
    AlarmForInactive alarmForInactive;
    AlarmDailyReward alarmDailyReward;
    AlarmForInactiveNew alarmForInactiveNew;
    AlarmDailyRewardNew alarmDailyRewardNew;
    
    /**
     * Three parsed XML documents, paired by name with the three file-name strings further down;
     * all are null until set.
     */
    Document doc;
    Document rewards_doc;
    Document volume_info_doc;
    ProgressDialog dialog;

    SharedPreferences settings;
    
    private FirebaseAnalytics mFirebaseAnalytics;
    
    CollectionReference choiceMadeRef;   
    
    String strCurrentVolume;
    
    // ads
    AlertDialog alert;
    /**
     * Public, unlike the rewarded ad below, so other classes can reach the interstitial directly.
     */
    public InterstitialAd interstitial;
    
    int iTotalPointsDone; 
    int iTotalPoints; 
    int iRewardModifier;  
	
	boolean bOnline;
	
	int iVolCost;
	
	int iNumRecords;
	String sName;
	String sText;
	
	/**
	 * Also a boxed Boolean, so a null value here is distinct from false and from true.
	 */
	Boolean bDataBaseSuccess;
	
	boolean firstOpening;

	
	/**
	 * Private, and null until it is obtained and assigned.
	 */
	private FirebaseRemoteConfig mFirebaseRemoteConfig; 
    
    boolean bNeedIapPrep;
    
    String strVolumeToUnlock;

    
    int iUserCurrentCoins;

    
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
 * The id value is "destroy_ads", not the constant's own name, so it matches the destroy_ads field
 * rather than SKU_remove_ads.
 */
static final String SKU_remove_ads = "destroy_ads";
     static final String SKU_library_key = "library_key";
        

    String strChoiceTextTitan;
    String strSectionNameTitan;

    String currentText;
    
    float fontSize;
    float fontSizeLarge;
    String buttonFontColor;
    int buttonBottomSpace;
    
    
    /**
     * Request code 1; as a static final int it is a compile-time constant, so it can be used in
     * switch cases.
     */
    static final int GO_BACK_REQUEST = 1;


    boolean bShowTotals;
    /**
     * One reward's title, description, points, coins, luck and art, kept as separate fields that
     * start as null or 0.
     */
    String rew_title; 
    String rew_desc; 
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
    String INPUT_XML_FILE_NAME;
    String REWARDS_XML_FILE_NAME;
    String VOLUME_INFO_XML_FILE_NAME;


     String strRandomRewardDesc;


    // in app billing listeners
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;
    
    /**
     * The consume and purchase listener fields are null until they are assigned.
     */
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener;

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
    
}
