package selraNo.toucher;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.util.Random;

import selraNo.toucher.util.IabHelper;
import selraNo.toucher.util.Purchase;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    boolean showAdMobAds;
    IabHelper mHelper;


    int dLife;
    int dSanity;
    int dMoney;
    int dBullets;
    int dPopularity;
    int dFuel;
    int dInfection;
    int dMorale;
    int dSpecial1;
    int dHumanity;
    int dRage;
    int dCool;
    int dPower;
    int dHeroism;
    int dMoxie;
    int dRatings;
    int dManna;
    int dGold;

    SharedPreferences settings;


    MediaPlayer mp_sound_effect;


    private RewardedVideoAd mRewardedVideoAd;
    Boolean bRewardAllowed;
    private Button mShowVideoButton;
    int iCoinReward;
    int iVideoType; // 1 = coins video, 2 = luck video.
    int iRewardFromVideo;
    private Button mShowVideoButton2;
    String strNavOpen;
    boolean bShowAdRewardImmediately;
    String strRandomRewardDesc;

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
}
