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
package selraNo.toucher;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends AppCompatActivity  implements RewardedVideoAdListener {

    /**
     * Preferences read and written throughout, with keys such as currentVolume, premium,
     * bPurchased_ plus a volume key, coins, luck, StartSeries and savedBookmark plus a volume key.
     */
    SharedPreferences settings;

    /**
     * Set to true by StartAdMobAds; together with destroy_ads it decides whether
     * OpenStartOverScreen prepares an interstitial.
     */
    boolean showAdMobAds;
    boolean destroy_ads;
    /**
     * Ad unit id given to each new interstitial in PrepInterstitial, so it must be set before that
     * runs.
     */
    String INTERSTITIAL_ID;
    /**
     * Null until PrepInterstitial first runs; displayInterstitial checks for null and for a
     * finished load before showing it.
     */
    public InterstitialAd interstitial;

    private FirebaseAnalytics mFirebaseAnalytics;

    //dimensions
    float fontSize;
    float fontSizeLarge;

    Menu mainMenu;
    /**
     * Holds "upgrade", "library" or "reading" as set by OpenStore, OpenLibrary and openReading;
     * the library menu item reads it to decide which way to toggle.
     */
    String strNavOpen;

    /**
     * While true, the start-over and library menu items are consumed without doing anything.
     */
    boolean firstOpening;
    /**
     * AdjustLibraryImages refreshes the volume art only while this is false.
     */
    boolean bSetLibraryYet;
    /**
     * When true, the remove-ads menu item runs IapPrep once and then clears this flag, so the
     * preparation is not repeated.
     */
    boolean bNeedIapPrep;

    /**
     * Forwarded unchanged as the bRewardAllowed extra to GoBackScreen and StoreScreen.
     */
    Boolean bRewardAllowed;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * OpenVideoReward shows exactly one of these two buttons, the first for non-premium users and
     * the second when premium is stored, and records the choice in iVideoType.
     */
    private Button mShowVideoButton;
    private Button mShowVideoButton2;
    int iVideoType; //if 2 is for premium users, if 1 is for free
    int iAdsAllowed;

    /**
     * Lowercase volume key such as wcv1 or zhv10, saved as currentVolume, used to pick the credits
     * page and sent with the maps analytics event.
     */
    String strCurrentVolume;
    /**
     * strCurrency and strPromptWatchVideo are joined into the default store prompt in OpenStore.
     */
    String strCurrency;
    String strPromptWatchVideo;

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
            Intent i = new Intent(this, CloudBackupScreen.class);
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
                // reading, and from anywhere else it swaps to the resume button and opens the
                // library.
                if(!firstOpening) {
                    if (strNavOpen == "library") {
                        ActionBarLibraryButton();
                        openReading();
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
        double d_width = 0.40 * (double)width;

        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            d_width = 0.25 * (double)width;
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
}
