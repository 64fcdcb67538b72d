package selraNo.toucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import selraNo.toucher.util.IabHelper;
import selraNo.toucher.util.IabResult;
import selraNo.toucher.util.Purchase;

/**
 * Lists the ways to get coins and luck. Each way is carried out by MainActivity, which reads the
 * response left in "onResumeResponse" when it resumes; only the ad removal is bought here.
 */
public class StoreScreen extends Activity {

    public static final String PREFS_NAME = "MyPrefsFile";
    String result = "cancel";
    // false when MainActivity has no rewarded video to show
    boolean bRewardAllowed = true;
    // The helper object
    IabHelper mHelper;
    static final String SKU_remove_ads = "destroy_ads";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_screen);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        settings.edit().putString("onResumeResponse", result).apply();

        // Only MainActivity passes this; from the booster and start-over screens it defaults
        // to true.
        bRewardAllowed = getIntent().getBooleanExtra("bRewardAllowed", true);
        if (!bRewardAllowed) {
            ((Button) findViewById(R.id.video_coins_button)).setEnabled(false);
            ((Button) findViewById(R.id.video_luck_button)).setEnabled(false);
        }

        // Premium players earn luck, not coins, from videos (as in OpenVideoReward).
        if (settings.getBoolean("premium", false)) {
            ((Button) findViewById(R.id.video_coins_button)).setVisibility(View.GONE);
        }

        // The thank-you gift for spreading the word is given once.
        if (settings.getBoolean("bHideSpreadWord", false)) {
            ((Button) findViewById(R.id.spread_word_button)).setVisibility(View.GONE);
        }

        if (settings.getBoolean(SKU_remove_ads, false)) {
            ((Button) findViewById(R.id.remove_ads_button)).setVisibility(View.GONE);
        }

        // In App Billing Lib stuff - Create and init IabHelper
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(this, base64EncodedPublicKey);

        // Start setup. This is asynchronous and the specified listener will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // Nothing to load here; a purchase tried without a billing connection fails in
                // removeAds.
            }
        });
    }

    /**
     * Each of these buttons leaves its response for MainActivity.onResume and closes:
     * "video_store" shows the video for coins (iVideoType 1), "video_start_over" the video for
     * luck (iVideoType 2).
     */
    public void videoForCoins(View v) {
        endWithResponse("video_store");
    }

    public void videoForLuck(View v) {
        endWithResponse("video_start_over");
    }

    public void spreadWord(View v) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        settings.edit().putBoolean("bHideSpreadWord", true).apply();
        endWithResponse("spread_word");
    }

    public void openLibrary(View v) {
        endWithResponse("library");
    }

    public void endWithResponse(String strResponse) {
        result = strResponse;
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        settings.edit().putString("onResumeResponse", result).apply();
        finish();
    }

    //Exit.
    public void endActivity(View view) {
        finish();
    }

    public void removeAds(View v) {
        if (mHelper == null) {
            msgPurchaseNotReady();
            return;
        }
        LockButtons();
        try {
            mHelper.launchPurchaseFlow(this, SKU_remove_ads, 10006, mPurchaseFinishedListener, "SKU_remove_ads");
        } catch (Exception e) {
            msgPurchaseNotReady();
            UnlockButtons();
        }
    }

    // To Create Simple alert dialog
    public void SimpleAlertNotification(String s_title, String s_message, String s_icon) {
        // look up the drawable by name so the package name doesn't need to be specified
        int id_icon = getResources().getIdentifier(s_icon, "drawable", getPackageName());
        new AlertDialog.Builder(this)
                .setTitle(s_title)
                .setMessage(s_message)
                .setIcon(id_icon)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close the dialog box and do nothing
                    }
                })
                .show();
    }

    //Disabled buttons during In App Purchases flow
    public void LockButtons() {
        ((Button) findViewById(R.id.video_coins_button)).setEnabled(false);
        ((Button) findViewById(R.id.video_luck_button)).setEnabled(false);
        ((Button) findViewById(R.id.spread_word_button)).setEnabled(false);
        ((Button) findViewById(R.id.library_button)).setEnabled(false);
        ((Button) findViewById(R.id.remove_ads_button)).setEnabled(false);
        ((Button) findViewById(R.id.btnClose)).setEnabled(false);
    }

    //Re-Enable buttons on Store Screen
    public void UnlockButtons() {
        ((Button) findViewById(R.id.video_coins_button)).setEnabled(bRewardAllowed);
        ((Button) findViewById(R.id.video_luck_button)).setEnabled(bRewardAllowed);
        ((Button) findViewById(R.id.spread_word_button)).setEnabled(true);
        ((Button) findViewById(R.id.library_button)).setEnabled(true);
        ((Button) findViewById(R.id.remove_ads_button)).setEnabled(true);
        ((Button) findViewById(R.id.btnClose)).setEnabled(true);
    }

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

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;

            if (result.isFailure()) {
                SimpleAlertNotification("Purchase Failed", "Your purchase failed. This might be because you already own the product. Try 'Restore Purchases' from the main menu.", "tiny_icon");
                UnlockButtons();
                return;
            }

            //Transaction successful!
            if (purchase.getSku().equals(SKU_remove_ads)) {
                SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
                settings.edit().putBoolean(SKU_remove_ads, true).apply();
                endWithResponse("remove_ads");
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // very important!
        if (mHelper != null) {
            mHelper.disposeWhenFinished();
            mHelper = null;
        }
    }

}
