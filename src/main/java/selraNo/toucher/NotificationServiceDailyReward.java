/*
 * Posts one low-importance reminder notification about rewarded videos each time the service is
 * started, unless the bNotificationsOn preference is false. onHandleIntent runs on the service's
 * worker thread. It creates the daily_channel channel on API 26 and up, then builds the
 * notification on API 21 and up. Tapping the notification relaunches MainActivity in a fresh task
 * with the extra strNotification set to daily.
 */
package selraNo.toucher;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.Random;

public class NotificationServiceDailyReward extends IntentService {

    /**
     * The name passed to super labels the worker thread that runs onHandleIntent.
     */
    public NotificationServiceDailyReward() {
        super("NotificationServiceDailyReward");
    }
    public static final String PREFS_NAME = "MyPrefsFile";


    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // A missing key counts as enabled, so notifications stay on until the preference is stored
        // as false.
        if (settings.getBoolean("bNotificationsOn", true) == false)
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            createNotificationChannel();
        }


        // Below API 21 the service returns without posting anything.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            NotifyForDailyStuff();
    }


    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Reminder for Rewards!";
            String description = "Reminder that there is a rewarded video available.";
            int importance = NotificationManager.IMPORTANCE_LOW;
            // The ID daily_channel has to match the one given to the builder in
            // NotifyForDailyStuff for the notification to land in this channel.
            NotificationChannel channel = new NotificationChannel("daily_channel", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void NotifyForDailyStuff() {
        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        notificationIntent.putExtra("strNotification", "daily");
        // Request code 0 keeps this PendingIntent apart from the inactive reminder, which uses
        // code 2; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT);

        randInt(1, 5);
        randInt(1, 5);

        // The large icon is looked up by drawable name at runtime, unlike the small icon's
        // compiled R reference.
        int iconSmallId = getResources().getIdentifier("coins_small", "drawable", getPackageName());
        Bitmap icon = BitmapFactory.decodeResource(getResources(), iconSmallId);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "daily_channel")
                .setSmallIcon(R.drawable.tiny_icon)
                .setLargeIcon(icon)
                .setContentTitle("Wizard's Choice")
                .setContentText("Rewarded videos are available!")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // Notification ID 1 means a later daily reminder replaces an earlier one still showing,
        // while the inactive reminder under ID 2 is left alone.
        notificationManager.notify(1, notificationBuilder.build());

    }

    /**
     * Builds with the channel-less builder constructor, sets no large icon or tap action, and
     * posts under ID 1.
     */
    public void NotifyForDailyStuffOld() {


        int ArtID = randInt(1, 5);
        int descID = randInt(1, 5);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.tiny_icon)
                .setContentTitle("Sample Studio")
                .setContentText(randModified(descID, "desc"));

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, notificationBuilder.build());

    }


    /**
     * Inclusive on both ends: randInt(1, 5) calls nextInt(5), which gives 0 to 4, and adding 1
     * gives 1 to 5. When max is below min the bound is zero or negative, and nextInt throws
     * IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }


    /**
     * Returns the same text for any arguments.
     */
    public String randModified(int type, String sectionCategory) {

        return "Reward videos should be available!";
    }

}
