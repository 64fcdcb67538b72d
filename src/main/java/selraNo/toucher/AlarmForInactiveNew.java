/*
 * Runs as a JobScheduler job, due 48 hours after SetAlarm, that posts a reminder whose text is
 * chosen from the reader's saved progress. onStartJob checks the "bNotificationsOn" preference,
 * logs an "onInactiveNotify" analytics event with the saved volume and bookmark, registers the
 * "inactive_channel" channel on API 26 and up, then calls NotifyInactive. NotifyInactive calls
 * BuildContent to fill the strContent and strImage fields, builds notification 2 from them and
 * cancels job 11. BuildContent logs through mFirebaseAnalytics, so onStartJob has to assign that
 * field before the notification path runs.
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
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Random;

public class AlarmForInactiveNew extends JobService {


    private static final int ONE_MIN = 60*1000;
    private static final int ONE_HOUR = 60*1000*60;
    private static final int TEST = (10*1000);

    /**
     * The same preferences file name is declared in AlarmDailyRewardNew, so both jobs read the
     * same settings, including bNotificationsOn.
     */
    public static final String PREFS_NAME = "MyPrefsFile";

    /**
     * Assigned in onStartJob and used again inside BuildContent; it stays null until onStartJob
     * has run on this instance.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    String strInactiveTypeConfig = "custom";

    /**
     * Notification text and large-icon drawable name read by NotifyInactive; BuildContent rewrites
     * strContent on every call, while strImage keeps its value unless a branch sets it.
     */
    String strContent = "The gamebooks miss you!";
    String strImage = "act_like_succubus_icon";

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public AlarmForInactiveNew() {
    }


    /**
     * Job ID for SetAlarm and CancelAlarm; it differs from the daily job's 10, so the two
     * reminders are scheduled and cancelled independently.
     */
    int JOB_ID = 11;


    @Override
    public boolean onStartJob(JobParameters params) {

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);

        // Notifications stay on unless the preference was stored as false; returning false tells
        // the scheduler no work is pending, and nothing is logged or posted.
        boolean bNotificationsOn = settings.getBoolean("bNotificationsOn",true);
        if(!bNotificationsOn){
            return false;
        }

        String strCurrentVolume = settings.getString("currentVolume", "null_volume");
        // The bookmark key is "savedBookmark" followed by the volume, e.g. volume "wcv1" reads
        // "savedBookmarkwcv1"; with nothing stored the fallbacks give "null_volume" and then
        // "savedBookmarknull_volume", which yields "null_bookmark".
        String strCurrentSection = settings.getString("savedBookmark" + strCurrentVolume, "null_bookmark");

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        // Logged in the same "volume,section" form that BuildContent matches against, e.g.
        // "wcv1,intro".
        bundle.putString("section", strCurrentVolume +","+ strCurrentSection);
        mFirebaseAnalytics.logEvent("onInactiveNotify", bundle);


        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if(currentVersion >= Build.VERSION_CODES.O) {
            //Create the NotificationChannel, but only on API 26+
            createNotificationChannel();
        }

        // JobService exists only from API 21, so this check holds on every run of the job.
        if(currentVersion >= Build.VERSION_CODES.LOLLIPOP){

            NotifyInactive();

        }

        return true;
    }

    public void SetAlarm(Context context) {
        ComponentName serviceName = new ComponentName(context,
                AlarmForInactiveNew.class);
        // Latency and deadline are both 3,600,000 × 6 × 8 = 172,800,000 ms, i.e. 48 hours, so the
        // job becomes due at that point whatever other conditions apply.
        JobInfo.Builder builder = new JobInfo.Builder(JOB_ID, serviceName).setMinimumLatency(ONE_HOUR*6*8).setOverrideDeadline(ONE_HOUR*6*8);
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(builder.build());

    }

    public void CancelAlarm(Context context){
        JobScheduler jobScheduler = (JobScheduler)context.getSystemService(JOB_SCHEDULER_SERVICE);
        // Cancels by ID alone, so any pending job with ID 11 from this app is removed.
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
            CharSequence name = "Wizard's Choice RPG Reminders";
            String description = "Reminders for Wizard's Choice readers/players.";
            int importance = NotificationManager.IMPORTANCE_LOW;

            String CHANNEL_ID = "inactive_channel";
            // Creating a channel whose ID already exists only updates its name and description, so
            // this runs safely on every job without duplicating the channel.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            // Register the channel with the system
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void NotifyInactive(){

        // Must come first: it sets strContent and strImage, which the notification below reads.
        BuildContent();

        String CHANNEL_ID = "inactive_channel";

        // The PendingIntent below uses request code 2, which keeps it apart from the daily
        // reminder's code 0; FLAG_ONE_SHOT allows it to be sent only once.
        Intent notifyIntent = new Intent(this, MainActivity.class);
        // Set the Activity to start in a new, empty task
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Create a PendingIntent for the end result of the job
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        this,
                        2,
                        notifyIntent,
                        PendingIntent.FLAG_ONE_SHOT);

        // Resolves the drawable named by strImage at run time; a name with no matching drawable
        // gives ID 0.
        int resID = getResources().getIdentifier(strImage, "drawable", getPackageName());
        Bitmap icon = BitmapFactory.decodeResource(getResources(), resID);


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.tiny_icon)
                .setLargeIcon(icon)
                .setContentTitle("Wizard's Choice")
                .setContentText(strContent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true);

// notificationId is a unique int for each notification that you must define
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // ID 2 means a later inactive reminder replaces this one; the daily reminder posts with ID
        // 1, so the two can show side by side.
        notificationManager.notify(2, builder.build());

        // Removes job 11 from the scheduler after posting; another reminder needs a fresh SetAlarm
        // call.
        CancelAlarm(this);


    }

    /**
     * Picks the reminder text from saved progress in three stages: a general default, then an
     * exact match on the "volume,section" location, where the first matching branch sets the text
     * and returns, then, if no location matched, a per-volume message chosen by whether a high
     * score is stored for that volume. It also logs a "CustomNotify_swap" event, so
     * mFirebaseAnalytics must already be set, as onStartJob does before calling NotifyInactive.
     */
    public void BuildContent(){
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        String strCurrentVolume = settings.getString("currentVolume", "null_volume");
        String strCurrentSection = settings.getString("savedBookmark" + strCurrentVolume,"null_bookmark");
        // -999 is the default when no "highScore" entry exists for the volume, and every check
        // below treats it as meaning no score stored.
        int intPreviousScore = settings.getInt("highScore" + strCurrentVolume, -999);


        // E.g. volume "wcv1" and bookmark "intro" give "wcv1,intro".
        String strCurrentLocation = strCurrentVolume + "," + strCurrentSection; //volume and location

        int rand1 = randInt(1,2);
        Bundle bundle = new Bundle();
        // The logged group_number is 2 on every call.
        bundle.putInt("group_number", 2);
        mFirebaseAnalytics.logEvent("CustomNotify_swap", bundle);

        //DEFAULTS: just general messages
        strContent = "We miss you!";

        // The default text stands when no location branch matches and the volume is none of the
        // wcv or rcv keys checked below, e.g. the "null_volume" fallback. All comparisons ignore
        // case, so "WCV2,Intro" also matches here.
        if(strCurrentLocation.equalsIgnoreCase("wcv2,intro")){
            strContent = "Begin your city adventure!";
            // Only this branch sets strImage, and it sets the field's starting value; on every
            // other path the field keeps what it already holds.
            strImage = "act_like_succubus_icon";
            return;
        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,firstChoice")){

            strContent = "You smell goblins near!";

            return;


        }

        else if(strCurrentLocation.equalsIgnoreCase("wcv3,end")){

            strContent = "What will it be like to be a vampire wizard?";

            return;


        }

        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueAwaken")){

            strContent = "Ambush or follow them?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueReturnToRingCity")){

            strContent = "What happened to Reginold?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("acv0,awakenInStairway")){

            strContent = "A pity about Graxil. Now, prepare for the Infinite Stairway!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueSeeLonePriest")){

            strContent = "I suggest you attack without spells. Do you trust me? :)";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv2,confessToNarissa")){
            strContent = "They're all dead...Who is behind it?.";

            return;


        }

        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueFindSecretPassageInLibrary")){

            strContent = "Bloody runes on the door? Of course you go in!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,intro")){

            // Here a stored wcv1 score picks the replay text; without one the reader gets the
            // first-time text.
            if(intPreviousScore != -999){
                strContent = "Give it another go! Make different choices and unlock more achievements.";
            }
            else{
                strContent = "Give it another go! Adventure ahead!";
            }

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueApproachCastleInverness")){

            strContent = "Jump the wall! Jump the wall!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueMeetCastleGhostGirl")){

            strContent = "It's best to be polite to a ghost.";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv2,continueOnYourWayToGorgon")){

            strContent = "Street fighting time! Or maybe it's better to run?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv4,continueTheEnd")){

            strContent = "The Dragon is eating virgins! Stop the madness!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,cutEarsChoice")){

            strContent = "You have your goblin trophies! Now here come their friends.";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueUnicornFreedom")){

            strContent = "Save the unicorn! You have some luck left over to boost your stats, right? Plus, you can always go back.";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueMeetCibah")){

            strContent = "What to do with the merchant's daughter? Your heart or your head?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv3,firstChoice")){

            strContent = "There are many unexpected twists in volume 3!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("rcv1,makeThePayment")){

            strContent = "Nice job finishing chapter 1. Time for adventure on the streets!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueRunningFromOgreAndGoblins")){

            strContent = "Investigate the crying? Is it a classic damsel in distress or a trap?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,followPriests")){

            strContent = "You're outnumbered, so you will need to be clever...";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,followPriests")){

            strContent = "You're outnumbered, so you will need to be clever...";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueRetreatToKeepAfterHoldingWall")){

            strContent = "Safe from the goblins for now, it's time for a dungeon crawl!";

            return;


        }

        else if(strCurrentLocation.equalsIgnoreCase("wcv1,leaveDoorOpenChoice")){

            strContent = "Ouch! BTW, you can use luck to go back one choice or just use a checkpoint. Worst case, you can start the chapter over.";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,listenChoice")){

            strContent = "Listening was a good choice. :) Ambushes are for suckers!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueEnterDemonSummoningRoom")){

            strContent = "What horror is this? Do you just run or steal a few items before you go?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,shoutWarningToReginoldNew2")){

            strContent = "Not a bad choice, but your shout warned the enemy! Recommend more discretion next time.";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv3,continueScoutTempleCheckPoint")){

            strContent = "How do you get into the cultist temple? It's good to learn as much as you can before attempting such a feat.";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,searchEntranceRoomChoice")){

            strContent = "Smart to search in this instance. The thing watching you doesn't know you know.";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv6,continueTreasureRoomEnd")){

            strContent = "Nice job finishing the series! But there is much more!";

            return;


        }

        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueChooseLanternLightOrNot")){

            strContent = "Hmm, the floor is dusty...Should you worry about being seen?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,goToCastle1Choice")){

            strContent = "Yes! A wizard never fears a darkened ruin!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,investigateFireChoice")){

            strContent = "What a rip-off! Here you were brave and curious and got punished. But isn't that life sometimes?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv2,speakToCibah")){

            strContent = "Casting an illusion in the middle of the city sounds fun!";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv3,searchForKey")){

            strContent = "Using the key was smart. Now, what do you suppose is down here?";

            return;


        }
        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueFleeCastle")){

            strContent = "Are you going to give her your blanket or share it? Maybe just leave her to the cold?";

            return;


        }

        else if(strCurrentLocation.equalsIgnoreCase("wcv1,continueFightUnicorn")){

            strContent = "You're in the middle of combat, here!";

            return;


        }

        //A volume's own stored high score means it was finished, so move on to the next volume's message

        if(strCurrentVolume.equalsIgnoreCase("wcv1")){

            // Only reached when no location matched. The wcv checks are separate ifs, not
            // else-ifs, so reassigning strCurrentVolume drops control into the next volume's
            // check: with scores stored for wcv1 and wcv2 but not wcv3, the volume becomes wcv2,
            // then wcv3, and the text ends as "Vol 3: There's a surprise ending!".
            if(intPreviousScore != -999){
                // intPreviousScore was read under the stored volume, which is wcv1 here, so it is
                // the wcv1 score.
                strCurrentVolume = "wcv2";
            }
            else {
                strContent = "You're at the beginning of an epic tale!";
            }
        }
        if(strCurrentVolume.equalsIgnoreCase("wcv2")){
            // From wcv2 on, the score is read again under the possibly advanced volume name, since
            // intPreviousScore belongs to the stored volume only.
            if(settings.getInt("highScore" + strCurrentVolume, -999) != -999){
                strCurrentVolume = "wcv3";
            }
            else
            {
                strContent = "Vol 2: Uncover the conspiracy. Smite evil.";
            }

        }
        if(strCurrentVolume.equalsIgnoreCase("wcv3")){
            if(settings.getInt("highScore" + strCurrentVolume, -999) != -999){
                strCurrentVolume = "wcv4";
            }
            else
            {
                strContent = "Vol 3: There's a surprise ending!";
            }

        }
        if(strCurrentVolume.equalsIgnoreCase("wcv4")){
            if(settings.getInt("highScore" + strCurrentVolume, -999) != -999){
                strCurrentVolume = "wcv5";
            }
            else
            {
                strContent = "How will you play a spell-casting vampire?";
            }

        }
        if(strCurrentVolume.equalsIgnoreCase("wcv5")){
            if(settings.getInt("highScore" + strCurrentVolume, -999) != -999){
                strCurrentVolume = "wcv6";
            }
            else
            {
                strContent = "Slay a dragon, finish your bucket list.";
            }

        }

        if(strCurrentVolume.equalsIgnoreCase("wcv6")){
            // wcv6 ends the chain: with its score stored, the text switches to the finished-series
            // message instead of advancing further.
            if(settings.getInt("highScore" + strCurrentVolume, -999) != -999){
                strContent = "Victory! Now try being a demon!";
            }
            else
            {
                strContent = "The Abyss is not what you expect.";
            }

        }
        if(strCurrentVolume.equalsIgnoreCase("rcv1")){
            // The rcv checks never advance, because the chain above only ever moves
            // strCurrentVolume to wcv names; each rcv check therefore fires only when the stored
            // volume is that rcv key, and intPreviousScore is that volume's own score.
            if(intPreviousScore != -999){
                strContent = "Victory! Now a gritty city adventure!";
            }
            else
            {
                strContent = "Can you steal enough to save your sister?";
            }

        }
        if(strCurrentVolume.equalsIgnoreCase("rcv2")){
            // As for rcv1, the stored score alone chooses between the two messages; no later
            // volume's score is consulted.
            if(intPreviousScore != -999){
                strContent = "You're in the city ONE NiGHT and already a vampire?!";
            }
            else
            {
                strContent = "This is a tough town! Can you survive?";
            }

        }
        if(strCurrentVolume.equalsIgnoreCase("rcv3")){
            if(intPreviousScore != -999){
                strContent = "Dungeon crawling, yeah!";
            }
            else
            {
                strContent = "Excellent rat fighting! What else will you find down here?";
            }

        }

        if(strCurrentVolume.equalsIgnoreCase("rcv4")){
            if(intPreviousScore != -999){
                strContent = "Is there some sort of conspiracy below the city?";
            }
            else
            {
                strContent = "How do you like being possessed by a naughty godling?";
            }

        }

        if(strCurrentVolume.equalsIgnoreCase("rcv5")){
            if(intPreviousScore != -999){
                strContent = "Is Egra trying to kill you?";
            }
            else
            {
                strContent = "Nice work keeping alive. Now go charm a vampire!";
            }

        }
        if(strCurrentVolume.equalsIgnoreCase("rcv6")){
            if(intPreviousScore != -999){
                strContent = "There are a lot of complicated women in your life!";
            }
            else
            {
                strContent = "Now it's getting medieval!";
            }

        }

        if(strCurrentVolume.equalsIgnoreCase("rcv7")){
            if(intPreviousScore != -999){
                strContent = "No adventure is complete without an evil cultist temple.";
            }
            else
            {
                strContent = "Now the hunted becomes the hunter!";
            }

        }

        if(strCurrentVolume.equalsIgnoreCase("rcv8")){
            if(intPreviousScore != -999){
                strContent = "Did you get to the awkward part yet?";
            }
            else
            {
                strContent = "Are you gonna join the party? Do not urinate in the moat.";
            }

        }

        if(strCurrentVolume.equalsIgnoreCase("rcv9")){
            if(intPreviousScore != -999){
                strContent = "Can you party like a dark elf?";
            }
            else
            {
                strContent = "Do you know who Azizella is? If not, you shall!";
            }

        }

        if(strCurrentVolume.equalsIgnoreCase("rcv10")){
            if(intPreviousScore != -999){
                strContent = "Did you get to the 'romantic' scene yet? :)";
            }
            else
            {
                strContent = "Get ready for battle! The next chapter is non-stop!";
            }

        }

        // A volume key matched by none of these checks, such as the "null_volume" fallback, keeps
        // "We miss you!".
        if(strCurrentVolume.equalsIgnoreCase("rcv11")){
            if(intPreviousScore != -999){
                strContent = "Do not stop now! Slay the Thogian scum!";
            }
            else
            {
                strContent = "Get ready for battle! The next chapter is non-stop!";
            }

        }




    }

    /**
     * Returns a uniform random int from min to max inclusive; e.g. randInt(1,2) calls nextInt(2),
     * giving 0 or 1, then adds 1 for 1 or 2. Needs max >= min, since nextInt throws on a bound of
     * zero or less.
     */
    public static int randInt(int min, int max) {

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = new Random().nextInt((max - min) + 1) + min;

        return randomNum;
    }


}
