package selraNo.toucher;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;

import selraNo.toucher.util.IabHelper;
import selraNo.toucher.util.IabResult;
import selraNo.toucher.util.Inventory;
import selraNo.toucher.util.Purchase;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    private FirebaseAnalytics mFirebaseAnalytics;

    IabHelper mHelper;

    IInAppBillingService mService;

    SharedPreferences settings;

    String strCurrentVolume;

    int dStartingManna_WSV1 = 0;
    int dStartingManna_WSV2 = 14;
    int dStartingManna_WSV3 = 12;
    int dStartingManna_WSV4 = 7;
    int dStartingManna_WSV5 = 9;
    int dStartingManna_WSV6 = 15;
    int dStartingLife_WCV1 = 12;
    int dStartingLife_WCV2 = 14;
    int dStartingLife_WCV3 = 14;
    int dStartingLife_WCV4 = 30;
    int dStartingLife_WCV5 = 35;
    int dStartingLife_WCV6 = 19;
    int dStartingLife_RCV1 = 10;
    int dStartingLife_RCV2 = 10;
    int dStartingLife_RCV3 = 8;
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
    int dStartingLife_SCV1 = 10;
    int dStartingLife_BBP1 = 10;
    int dStartingLife_BBP2 = 12;
    int dStartingLife_WSV1 = 10;
    int dStartingLife_WSV2 = 10;
    int dStartingLife_WSV3 = 8;
    int dStartingLife_WSV4 = 5;
    int dStartingLife_WSV5 = 7;
    int dStartingLife_BHC = 10;
    int dStartingLife_PCV1 = 14;
    int dStartingLife_MM1 = 10;
    int dStartingLife_JJ1 = 10;

    int dStartingGold_WCV1 = 0;
    int dStartingGold_WCV2 = 22;
    int dStartingGold_PCV1 = 70;
    int dStartingGold_RCV1 = 3;
    int dStartingGold_RCV2 = 2;
    int dStartingGold_RCV3 = 4;

    int dStartingMorale_WCV1 = 0;
    int dStartingMorale_WCV2 = 0;
    int dStartingMorale_WCV3 = 0;
    int dStartingMorale_WCV4 = 11;
    int dStartingMorale_WCV5 = 10;
    int dStartingMorale_WCV6 = 3;
    int dStartingMorale_RCV1 = 0;
    int dStartingMorale_RCV2 = 0;
    int dStartingMorale_RCV3 = 0;

    int dStartingBullets_ZHV1 = 2;
    int dStartingBullets_ZHV2 = 0;

    int dStartingInfection_ZHV1 = 0;
    int dStartingInfection_ZHV2 = 0;
    int dStartingInfection_ZHV3 = 0;
    int dStartingInfection_ZHV4 = 0;
    int dStartingInfection_ZHV5 = 0;
    int dStartingInfection_ZHV6 = 0;
    int dStartingInfection_ZHV7 = 10;
    int dStartingInfection_ZHV8 = 10;

    int dStartingPopularity_ZHV1 = 0;
    int dStartingCool_ZHV2 = 0;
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

    int dStartingHumanity_ZHV1 = 0;
    int dStartingHumanity_ZHV2 = 0;
    int dStartingHumanity_ZHV3 = 0;
    int dStartingHumanity_ZHV4 = 0;
    int dStartingHumanity_ZHV5 = 0;
    int dStartingHumanity_ZHV6 = 6;
    int dStartingHumanity_ZHV7 = 6;
    int dStartingHumanity_ZHV8 = 4;
    int dStartingHumanity_ZHV9 = 0;
    int dStartingHumanity_ZHV10 = 0;

    int dStartingRatings_MM1 = 0;

    int dStartingRage_DCV1 = 0;
    int dStartingRage_DCV2 = 0;
    int dStartingRage_DCV3 = 0;
    int dStartingRage_DCV4 = 3;

    int dStartingMoney_DCV1 = 0;
    int dStartingMoney_DCV2 = 50;
    int dStartingMoney_DCV3 = 0;
    int dStartingMoney_DCV4 = 40;

    int dStartingMoney_SCV1 = 250;
    int dStartingMoney_BHC = 60;

    int dStartingFuel_SCV1 = 3;
    int dStartingFuel_BHC = 15;

    int dStartingPower_JJ1 = 10;

    int dStartingHeroism_SCV1 = 0;

    int dStartingMoxie_PCV1 = 0;

    int dStartingSanity_WSV1 = 10;
    int dStartingSanity_WSV5 = 4;
    int dStartingSanity_WSV6 = 5;

    int dStartingSpecial1_SCV1 = 1;

    int dSpecial1 = 1;

    boolean bBegin = true;
    boolean bCameFromDeath = false;
    boolean bNewbie = true;

    int iLowGap = 2;//every 2nd one will get to watch an interstitial.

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

        fontSizeLarge = (float) 26;
        fontSize = (float) 22;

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

                Purchase coins_1_Purchase = inventory.getPurchase("SKU_buy_coins_1");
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

                Purchase coins_2_Purchase = inventory.getPurchase("SKU_buy_coins_2");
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

                Purchase coins_3_Purchase = inventory.getPurchase("SKU_buy_coins_3");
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

                Purchase luck_1_Purchase = inventory.getPurchase("SKU_buy_luck_1");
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

                Purchase luck_2_Purchase = inventory.getPurchase("SKU_buy_luck_2");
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

                Purchase luck_3_Purchase = inventory.getPurchase("SKU_buy_luck_3");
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

}
