/*
 * Runs as a JobScheduler job that, four hours after SetAlarm schedules it, posts a notification
 * saying rewarded videos are available, which opens MainActivity when tapped. onStartJob first
 * checks the shared "bNotificationsOn" preference, then registers the "daily_channel" channel and
 * calls NotifyForDailyStuff, which posts notification 1 and cancels job 10 through CancelAlarm.
 * SetAlarm and CancelAlarm use only the passed Context and the JOB_ID field, so they can be called
 * on an instance that is not the running service.
 */
package selraNo.toucher;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import java.util.Random;

public class AlarmDailyRewardNew extends JobService {

    private static final int ONE_MIN = 60*1000;
    private static final int ONE_HOUR = 60*1000*60;
    private static final int TEST = (10*1000);

    /**
     * The same preferences file name is declared in AlarmForInactiveNew, so both jobs read the
     * same settings.
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    public AlarmDailyRewardNew() {
    }


    /**
     * Job ID used by both SetAlarm and CancelAlarm; scheduling again with the same ID replaces any
     * pending job of this ID rather than adding a second one.
     */
    int JOB_ID = 10;


    @Override
    public boolean onStartJob(JobParameters params) {


        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        // Notifications stay on unless the preference was stored as false; returning false then
        // tells the scheduler that no work is pending, and nothing is posted.
        boolean bNotificationsOn = settings.getBoolean("bNotificationsOn",true);
        if(!bNotificationsOn){
            return false;
        }

        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // createNotificationChannel makes its own API 26 check, so on API 16 to 25 it returns
        // without effect.
        if(currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            createNotificationChannel();
        }

        if(currentVersion >= Build.VERSION_CODES.JELLY_BEAN) {
            NotifyForDailyStuff();
        }

        return true;
    }

    public void SetAlarm(Context context) {
        ComponentName serviceName = new ComponentName(context,
                AlarmDailyRewardNew.class);
        // Minimum latency and override deadline are both 4 × 3,600,000 = 14,400,000 ms, so the job
        // becomes due at four hours whatever other conditions apply.
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceName).setMinimumLatency(ONE_HOUR*4).setOverrideDeadline(ONE_HOUR*4);
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());
    }

    public void CancelAlarm(Context context){
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(JOB_SCHEDULER_SERVICE);
        // Cancels by ID alone, so any pending job with ID 10 from this app is removed.
        jobScheduler.cancel(JOB_ID);

    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning true asks JobScheduler to reschedule the job if the system stops it before it
        // completes.
        return true;
    }


    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.O) {
            CharSequence name = "Reminder for Rewards!";
            String description = "Reminder for when there is a rewarded video available.";
            int importance = NotificationManager.IMPORTANCE_LOW;

            String CHANNEL_ID = "daily_channel";
            // Creating a channel whose ID already exists only updates its name and description, so
            // this can run on every job without duplicating the channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void NotifyForDailyStuff(){

        String dailyMessage = "Rewarded videos are available!";

        String CHANNEL_ID = "daily_channel";

        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Set the Activity to start in a new, empty task
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Create a PendingIntent for the end result of the job
        notifyIntent.putExtra("strNotification", "daily");
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; it carries the extra
        // strNotification set to "daily" into MainActivity.
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        0,
                        notifyIntent,
                PendingIntent.FLAG_ONE_SHOT);

        int rand1 = randInt(1,5);
        int rand2 = randInt(1,5);

        // Looks the large icon up by resource name at run time; getIdentifier returns 0 when no
        // drawable of that name exists.
        int resID = getResources().getIdentifier("coins_small", "drawable", getPackageName());
        Bitmap icon = BitmapFactory.decodeResource(getResources(), resID);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.tiny_icon)
                .setLargeIcon(icon)
                .setContentTitle("Wizard's Choice")
                .setContentText(dailyMessage)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);

// notificationId is a unique int for each notification that you must define
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // ID 1 means a later daily notification replaces this one instead of stacking; the
        // inactive reminder posts with ID 2.
        notificationManager.notify(1, builder.build());

        // Removes job 10 from the scheduler once the notification is posted; another reminder
        // needs a fresh SetAlarm call.
        CancelAlarm(this);
    }

    /**
     * Returns a uniform random int from min to max inclusive; e.g. randInt(1,5) calls nextInt(5),
     * giving 0 to 4, then adds 1 for 1 to 5. Needs max >= min, since nextInt throws on a bound of
     * zero or less.
     */
    public static int randInt(int min, int max) {

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = new Random().nextInt((max - min) + 1) + min;

        return randomNum;
    }


    /**
     * Both arguments are ignored and the same fixed message is always returned.
     */
    public String randModified(int listNumber, String dailyMessage){

        return "Rewarded videos are available!";

    }
}
