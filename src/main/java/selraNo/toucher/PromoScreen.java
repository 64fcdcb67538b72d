/*
 * Shows a premium-upgrade offer screen, chooses between a regular, 25% or 50% offer from a
 * persisted visit counter, and runs the in-app purchase through IabHelper. onCreate reads shared
 * preferences, logs one analytics event for the chosen case and starts billing setup
 * asynchronously; when setup succeeds it registers a purchases-updated receiver and queries
 * inventory. Each upgrade button handler logs, locks the buttons and launches a purchase flow,
 * whose result arrives in onActivityResult and is handed to the helper, which then calls
 * mPurchaseFinishedListener. On success that listener writes the premium flags and finishes;
 * onDestroy unregisters the receiver and nulls mHelper, which the callbacks test before doing
 * anything.
 */
package selraNo.toucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import selraNo.toucher.util.IabBroadcastReceiver;
import selraNo.toucher.util.IabHelper;
import selraNo.toucher.util.IabResult;
import selraNo.toucher.util.Inventory;
import selraNo.toucher.util.Purchase;

public class PromoScreen extends Activity implements IabBroadcastReceiver.IabBroadcastListener {
    // Analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    // Remote Config keys
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Default texts for the offer screen; TwentyFiveSale and FiftySale copy the sale variants into
     * the views, and the no-sale button text is applied in onCreate.
     */
    String strShowPeopleChoices = "none";
    String strCurrentVolume = "";
    String strBookmark = "";
    String strTopDescNoSale = "Upgrade to Premium now and get ALL CONTENT UNLOCKED with NO ADS. Since you'll no longer need Coins, all your existing Coins will be converted into Luck and future Luck will be easier to earn for free.";
    String strNextDescNoSale = "";
    String strTopDescSale1 = "A sale only comes around once in a while, so now’s a great time to upgrade! With Premium get ALL CONTENT UNLOCKED with NO ADS. Since you'll no longer need Coins, all your existing Coins will be converted into Luck and future Luck will be easier to earn for free.";
    String strNextDescSale1 = "";
    String strTopDescSale2 = "You now have a shot at the best deal possible. Get it now before it's gone! With Premium get ALL CONTENT UNLOCKED with NO ADS. Since you'll no longer need Coins, all your existing Coins will be converted into Luck and future Luck will be easier to earn for free.";
    String strNextDescSale2 = "";
    /**
     * Visit counts that pick the offer in onCreate: a count equal to either trigger gives the 25%
     * sale and any count above iHighSaleTrigger gives the 50% sale.
     */
    int iLowSaleTrigger = 2;
    int iHighSaleTrigger = 4;
    String strpromoBtn = "Upgrade now! ($9.99)";
    String strpromoBtnSale1 = "25% Off Upgrade!";
    String strpromoBtnSale2 = "50% Off Upgrade! Best deal possible!";
    //AlertDialog
    AlertDialog alert;
    /**
     * Kept as a field so StartSoundEffect can release the previous player before starting a new
     * one.
     */
    MediaPlayer mp_sound_effect;
    private static final String TAG = "selraNo.toucher";
    String strActivityResult = "cancel";
    /**
     * Name of the shared-preferences file used for every read and write in this activity.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    // The helper object
    IabHelper mHelper;
    /**
     * Stays null unless billing setup succeeds, so onDestroy unregisters it only in that case.
     */
    IabBroadcastReceiver mBroadcastReceiver = null;

    // Inventory Ids
    // product_id
    static final String SKU_buy_coins_1 = "buy_coins_1";
    static final String SKU_buy_coins_2 = "buy_coins_2";
    static final String SKU_buy_coins_3 = "buy_coins_3";
    final int iCoins_1 = 5;
    final int iCoins_2 = 18;
    final int iCoins_3 = 70;
    static final String SKU_buy_luck_1 = "buy_luck_1";
    static final String SKU_buy_luck_2 = "buy_luck_2";
    static final String SKU_buy_luck_3 = "buy_luck_3";
    final int iLuck_1 = 5;
    final int iLuck_2 = 18;
    final int iLuck_3 = 75;
    /**
     * Its value is also used as the shared-preferences boolean key set to true when a premium
     * purchase succeeds.
     */
    static final String SKU_remove_ads = "destroy_ads";
    static final String SKU_library_key = "library_key";
    String strFrom = "";
    String strPayload = "";
    /**
     * First value written to "onResumeResponse"; a successful purchase later overwrites it with
     * "premium", while closing the screen leaves it as is.
     */
    String result = "settings_change";


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.promo_screen);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Get Remote Config instance.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Set default Remote Config values from the xml resource.
        mFirebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);

        //DATA FOR UI
        //from shared prefs
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        // Defaults to true, so the screen is fullscreen unless the setting was explicitly stored
        // as false.
        Boolean bFullScreen = settings.getBoolean("bFullScreen", true);
        if (bFullScreen) {
            setFullscreen(true);
        } else {
            setFullscreen(false);
        }

        // Written on every visit so the key reflects this visit rather than an earlier one.
        settings.edit().putString("onResumeResponse", result).apply();

        strCurrentVolume = settings.getString("currentVolume", "null_volume");
        // The bookmark key is built per volume, e.g. currentVolume "v2" reads "savedBookmarkv2",
        // falling back to "null_bookmark"; volume and bookmark together form the "section" value
        // of every analytics event here.
        strBookmark = settings.getString("savedBookmark" + strCurrentVolume, "null_bookmark");

        // Used for creating the Sales dialog
        Intent intent = getIntent();
        // A missing extra counts as false, which logs "sale_not_possible" and leaves the stored
        // counter unchanged.
        Boolean bSaleAllowed = intent.getBooleanExtra("bSaleAllowed", false);

        if (bSaleAllowed) {
            // Get the number of times player has gone to the Promo Screen
            int iSaleImpressions = settings.getInt("iSaleImpressions", 0);
            // The count includes this visit. With the default triggers 2 and 4: visit 1 logs
            // No_Sale, 2 gives Sale_1, 3 gives No_Sale, 4 gives Sale_1 again, and 5 or more always
            // give Sale_2.
            iSaleImpressions = iSaleImpressions + 1;
            if (iSaleImpressions == iLowSaleTrigger || iSaleImpressions == iHighSaleTrigger) {
                // Sale Logging
                Bundle lowSaleTriggered = new Bundle();
                lowSaleTriggered.putString("section", strCurrentVolume + "," + strBookmark);
                mFirebaseAnalytics.logEvent("Sale_1", lowSaleTriggered);
                TwentyFiveSale();
            } else if (iSaleImpressions > iHighSaleTrigger) {
                // Sale Logging
                Bundle highSaleTriggered = new Bundle();
                highSaleTriggered.putString("section", strCurrentVolume + "," + strBookmark);
                mFirebaseAnalytics.logEvent("Sale_2", highSaleTriggered);
                FiftySale();
            } else {
                // Sale Logging
                Bundle noSaleTriggered = new Bundle();
                noSaleTriggered.putString("section", strCurrentVolume + "," + strBookmark);
                mFirebaseAnalytics.logEvent("No_Sale", noSaleTriggered);
            }
            // Saved after the branch, so the next visit continues from this count; apply writes in
            // the background.
            settings.edit().putInt("iSaleImpressions", iSaleImpressions).apply();
        } else {
            // Sale Logging
            Bundle noSaleBecauseAlreadyLuckBasedOnTime = new Bundle();
            noSaleBecauseAlreadyLuckBasedOnTime.putString("section", strCurrentVolume + "," + strBookmark);
            mFirebaseAnalytics.logEvent("sale_not_possible", noSaleBecauseAlreadyLuckBasedOnTime);
        }

        Button thePremiumBtn = (Button) findViewById(R.id.promoBtn);
        // Sets the text on the regular button even when a sale method has already hidden it, so
        // the visible button is still decided by the sale branch above.
        thePremiumBtn.setText(strpromoBtn);

        // In App Billing Lib stuff - Create and init IabHelper
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        // Create the helper, passing it our context and the public key to verify signatures with
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            // Runs once the billing connection attempt completes, possibly after the user has
            // already left the screen.
            public void onIabSetupFinished(IabResult result) {

                // On failure no receiver is registered and no inventory query is made; the buttons
                // stay enabled and rely on their own error handling.
                if (!result.isSuccess()) {
                    //Error in connecting to in app billing
                    return;
                }

                // onDestroy sets mHelper to null, so this stops work for an activity that was
                // destroyed while setup was pending.
                if (mHelper == null) return;

                // Register the broadcast receiver
                mBroadcastReceiver = new IabBroadcastReceiver(PromoScreen.this);
                // The receiver is given this activity as its listener, so receivedBroadcast
                // re-queries inventory when a purchase update is announced.
                IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                registerReceiver(mBroadcastReceiver, broadcastFilter);

                //Load inventory
                try {
                    // The helper allows one async operation at a time; if another is running, the
                    // user sees an alert instead of the query.
                    mHelper.queryInventoryAsync(mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    SimpleAlertNotification("Error querying inventory.", "Another async operation in progress.", "low_self_esteem_icon");
                }
            }
        });
    }

    private void fetchConfigValues() {
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If developer mode is enabled reduce cacheExpiration to 0 so that each fetch goes to the
        // server.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            cacheExpiration = 0;
        }
        mFirebaseRemoteConfig.fetch(cacheExpiration)
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            mFirebaseRemoteConfig.activateFetched();
                        }
                        strTopDescNoSale = mFirebaseRemoteConfig.getString("strTopDescNoSale");
                        strNextDescNoSale = mFirebaseRemoteConfig.getString("strNextDescNoSale");
                        strTopDescSale1 = mFirebaseRemoteConfig.getString("strTopDescSale1");
                        strNextDescSale1 = mFirebaseRemoteConfig.getString("strNextDescSale1");
                        strTopDescSale2 = mFirebaseRemoteConfig.getString("strTopDescSale2");
                        strNextDescSale2 = mFirebaseRemoteConfig.getString("strNextDescSale2");
                        strpromoBtn = mFirebaseRemoteConfig.getString("strpromoBtn");
                        strpromoBtnSale1 = mFirebaseRemoteConfig.getString("strpromoBtnSale1");
                        strpromoBtnSale2 = mFirebaseRemoteConfig.getString("strpromoBtnSale2");
                        iLowSaleTrigger = (int) mFirebaseRemoteConfig.getDouble("iLowSaleTrigger");
                        iHighSaleTrigger = (int) mFirebaseRemoteConfig.getDouble("iHighSaleTrigger");
                        strShowPeopleChoices = mFirebaseRemoteConfig.getString("strShowPeopleChoices");
                        UpdateStrings();
                    }
                });
    }

    public void UpdateStrings() {
        TextView txt_topText = findViewById(R.id.topText); // Get ref to the TextView.
        // assign values to strings
        String strTempTop = strTopDescNoSale + "\n\n" + strNextDescNoSale;
        txt_topText.setText(strTempTop);
    }


    //Upgrade via button in this screen
    public void upgradeNoSale(View v) {
        //Sale Logging
        Bundle noSaleBecauseAlreadyLuckBasedOnTime = new Bundle();
        // Logged before the helper check, so the event is recorded even when the store is
        // unavailable.
        noSaleBecauseAlreadyLuckBasedOnTime.putString("section", strCurrentVolume + "," + strBookmark);
        mFirebaseAnalytics.logEvent("onPremiumPurchase", noSaleBecauseAlreadyLuckBasedOnTime);
        // mHelper is set in onCreate and only becomes null in onDestroy, so this covers a tap
        // after teardown.
        if (mHelper == null) {
            msgPurchaseNotReady();
            return;
        }
        // Disables every purchase button and the close button so a second flow cannot start and
        // the screen cannot be closed mid-purchase; the failure path in mPurchaseFinishedListener
        // or the catch below re-enables them.
        LockButtons();
        try {
            // SKU "premium" is the one matched in mPurchaseFinishedListener; each upgrade handler
            // uses its own request code (10001, 10002, 10003) and its own extra-data string.
            mHelper.launchPurchaseFlow(this, "premium", 10001, mPurchaseFinishedListener, "sku_premium");
        } catch (Exception e) {
            msgPurchaseNotReady();
            UnlockButtons();
        }
    }

    /**
     * Same flow as upgradeNoSale but for the 25% offer, with SKU "premium1" and request code
     * 10002.
     */
    public void upgradeSale1(View v) {
        //Sale Logging
        Bundle noSaleBecauseAlreadyLuckBasedOnTime = new Bundle();
        noSaleBecauseAlreadyLuckBasedOnTime.putString("section", strCurrentVolume + "," + strBookmark);
        mFirebaseAnalytics.logEvent("onPremiumPurchase", noSaleBecauseAlreadyLuckBasedOnTime);
        if (mHelper == null) {
            msgPurchaseNotReady();
            return;
        }
        LockButtons();
        try {
            mHelper.launchPurchaseFlow(this, "premium1", 10002, mPurchaseFinishedListener, "sku_premium1");
        } catch (Exception e) {
            msgPurchaseNotReady();
            UnlockButtons();
        }
    }

    /**
     * Same flow as upgradeNoSale but for the 50% offer, with SKU "premium2" and request code
     * 10003.
     */
    public void upgradeSale2(View v) {
        //Sale Logging
        Bundle noSaleBecauseAlreadyLuckBasedOnTime = new Bundle();
        noSaleBecauseAlreadyLuckBasedOnTime.putString("section", strCurrentVolume + "," + strBookmark);
        mFirebaseAnalytics.logEvent("onPremiumPurchase", noSaleBecauseAlreadyLuckBasedOnTime);

        if (mHelper == null) {
            msgPurchaseNotReady();
            return;
        }
        LockButtons();
        try {
            mHelper.launchPurchaseFlow(this, "premium2", 10003, mPurchaseFinishedListener, "sku_premium2");
        } catch (Exception e) {
            msgPurchaseNotReady();
            UnlockButtons();
        }
    }

    /**
     * Switches the layout to the 25% offer: sale artwork and badge, sale texts, and the Sale1
     * button in place of the regular one.
     */
    public void TwentyFiveSale() {

        ImageView upgradeLogo = findViewById(R.id.promo_image);
        upgradeLogo.setImageResource(R.drawable.premium_upgrade_small_sale);

        ImageView twentyFiveLogo = findViewById(R.id.twenty_five_off);
        twentyFiveLogo.setVisibility(View.VISIBLE);

        TextView txt_topText = findViewById(R.id.topText); // Get ref to the TextView.
        // assign values to strings
        String strTempTop = strTopDescSale1 + "\n\n" + strNextDescSale1;
        txt_topText.setText(strTempTop);

        Button promoButton = findViewById(R.id.promoBtn);
        // GONE also removes the button from the layout, so the sale button takes its space.
        promoButton.setVisibility(View.GONE);

        Button promoButtonSale1 = findViewById(R.id.promoBtnSale1);
        promoButtonSale1.setVisibility(View.VISIBLE);
        promoButtonSale1.setText(strpromoBtnSale1);


    }

    /**
     * Switches the layout to the 50% offer in the same way as TwentyFiveSale, using the fifty-off
     * badge, the Sale2 texts and the Sale2 button.
     */
    public void FiftySale() {

        ImageView upgradeLogo = findViewById(R.id.promo_image);
        upgradeLogo.setImageResource(R.drawable.premium_upgrade_small_sale);

        ImageView fiftyLogo = findViewById(R.id.fifty_off);
        fiftyLogo.setVisibility(View.VISIBLE);

        TextView txt_topText = findViewById(R.id.topText); // Get ref to the TextView.
        // assign values to strings
        String strTempTop = strTopDescSale2 + "\n\n" + strNextDescSale2;
        txt_topText.setText(strTempTop);

        Button promoButton = findViewById(R.id.promoBtn);
        promoButton.setVisibility(View.GONE);

        Button promoButtonSale2 = findViewById(R.id.promoBtnSale2);
        promoButtonSale2.setVisibility(View.VISIBLE);
        promoButtonSale2.setText(strpromoBtnSale2);
    }

    //Exit.
    public void endActivity(View view) {
        StartSoundEffect("button");
        // Finishes without touching preferences, so "onResumeResponse" keeps the value written in
        // onCreate.
        finish();
    }

    // To Create Simple alert dialog
    public void SimpleAlertNotification(String s_title, String s_message, String s_icon) {
        // look up the drawable by name so the package name doesn't need to be specified
        int id_icon = getResources().getIdentifier(s_icon, "drawable", getPackageName());
        // allows the creation of a simple alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        // set title (title message of dialog box)
        alertDialogBuilder.setTitle(s_title);
        // set dialog message
        alertDialogBuilder
                .setMessage(s_message)
                .setIcon(id_icon)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    // The dialog is non-cancelable, so this OK button is the only way to dismiss
                    // it; nothing else happens on click.
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close the dialog box and do nothing
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    //Disabled buttons during In App Purchases flow
    public void LockButtons() {
        // Each button is looked up on every call; all four must exist in promo_screen or
        // findViewById returns null and setEnabled throws.
        final Button promoButton = findViewById(R.id.promoBtn);
        promoButton.setEnabled(false);

        final Button promoButtonSale1 = findViewById(R.id.promoBtnSale1);
        promoButtonSale1.setEnabled(false);

        final Button promoButtonSale2 = findViewById(R.id.promoBtnSale2);
        promoButtonSale2.setEnabled(false);

        final Button btnClose = findViewById(R.id.btnClose);
        btnClose.setEnabled(false);
    }

    //Re-Enable buttons on Promo Screen
    public void UnlockButtons() {
        // Reverses LockButtons, enabling all three purchase buttons even if some are hidden, which
        // leaves hidden ones invisible but clickable if shown later.
        final Button promoButton = findViewById(R.id.promoBtn);
        promoButton.setEnabled(true);

        final Button promoButtonSale1 = findViewById(R.id.promoBtnSale1);
        promoButtonSale1.setEnabled(true);

        final Button promoButtonSale2 = findViewById(R.id.promoBtnSale2);
        promoButtonSale2.setEnabled(true);

        final Button btnClose = findViewById(R.id.btnClose);
        btnClose.setEnabled(true);
    }

    /**
     * Long toast pinned to the top of the screen; the application context keeps it independent of
     * this activity's window.
     */
    public void msgPurchaseNotReady() {
        Toast msg = Toast.makeText(getApplicationContext(),
                "Store connection down. Please try later.",
                Toast.LENGTH_LONG);
        msg.setGravity(Gravity.TOP, 0, 0);
        msg.show();
    }

    //IAB Listener helpers
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null) return;

        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Called by the helper after onActivityResult hands it the purchase result.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            // Unlocking lets the user retry or close; the success path instead finishes the
            // activity, so the buttons are not re-enabled there.
            if (result.isFailure()) {
                SimpleAlertNotification("Purchase Failed", "Your purchase failed. This might be because you already own the product. Try 'Restore Purchases' from the main menu.", "tiny_icon");
                UnlockButtons();
                return;
            }

            //Transaction successful!
            if (purchase.getSku().equals("premium")) {
                // All three SKUs write the same three values and finish, so any of the three
                // prices grants the same premium state; each apply is a separate edit of the same
                // file.
                strActivityResult = "premium";
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                settings.edit().putString("onResumeResponse", strActivityResult).apply();
                settings.edit().putBoolean(SKU_remove_ads, true).apply();
                settings.edit().putBoolean("premium", true).apply();
                finish();
            }

            // Same writes as the "premium" branch, for the 25% sale purchase.
            if (purchase.getSku().equals("premium1")) {
                strActivityResult = "premium";
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                settings.edit().putString("onResumeResponse", strActivityResult).apply();
                settings.edit().putBoolean(SKU_remove_ads, true).apply();
                settings.edit().putBoolean("premium", true).apply();
                finish();
            }

            // Same writes as the "premium" branch, for the 50% sale purchase.
            if (purchase.getSku().equals("premium2")) {
                strActivityResult = "premium";
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                settings.edit().putString("onResumeResponse", strActivityResult).apply();
                settings.edit().putBoolean(SKU_remove_ads, true).apply();
                settings.edit().putBoolean("premium", true).apply();
                finish();
            }
        }
    };

    // Checks the purchase's developer payload against the stored one
    boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        if (payload.equalsIgnoreCase(strPayload) == true) {
            return true;
        }
        return false;
    } // end verifyDeveloperPayload

    // Callback for when a consumption is finished
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (mHelper == null) return;

            if (result.isSuccess()) {
                UnlockButtons();
            }
        }
    };

    @Override
    public void onDestroy() {
        // The receiver exists only when billing setup succeeded, hence the null check before
        // unregistering.
        super.onDestroy();
        //destroy the receiver
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }

        // very important!
        if (mHelper != null) {
            // Lets any running async operation complete before the helper releases its connection;
            // nulling the field afterwards makes the pending callbacks return early.
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

    @Override
    public void receivedBroadcast() {
        // Only reached through the receiver, which is registered after setup and unregistered in
        // onDestroy before mHelper is nulled.
        try {
            // If a query is already running, its result covers this update, so the in-progress
            // exception is dropped.
            mHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (IabHelper.IabAsyncInProgressException e) {
            // ignored
        }
    }

    /**
     * Changes only the FLAG_FULLSCREEN bit: OR sets it, AND with its complement clears it, and all
     * other window flags are kept.
     */
    private void setFullscreen(boolean on) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (on) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        }
        getWindow().setAttributes(attrs);
    }

    private void StartSoundEffect(String Sound) {
        if (Sound.equalsIgnoreCase("button") == true) {
            return;
        }

        //Do we even have sound enabled?
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // Sound defaults to on when the setting has never been stored.
        boolean bVolumeOn = settings.getBoolean("bVolumeOn", true);
        if (bVolumeOn == false) {
            //Sound is not enabled
            return;
        }

        // Release the old Player to avoid multiple sound effects from occurring at same time.
        if (mp_sound_effect != null) {
            // Releasing first keeps at most one effect player alive at a time.
            mp_sound_effect.release();
            mp_sound_effect = null;
        }

        // Maps the sound name case-insensitively to a raw resource; any unknown name falls back to
        // the click sound.
        if (Sound.equalsIgnoreCase("button") == true) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
        } else if (Sound.equalsIgnoreCase("achievement_small") == true) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_small);
        } else if (Sound.equalsIgnoreCase("achievement_large") == true) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_large);
        } else if (Sound.equalsIgnoreCase("coins") == true) {
            mp_sound_effect = MediaPlayer.create(this, R.raw.coins);
        } else {
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
        }
        mp_sound_effect.start();
        // Releases the player when playback ends so its native resources are not kept until the
        // next effect.
        mp_sound_effect.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

}
