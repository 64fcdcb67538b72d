/*
 * Posts a reminder notification whose text depends on the saved volume, bookmark and high scores,
 * unless bNotificationsOn is false. onHandleIntent reads currentVolume and that volume's
 * savedBookmark and logs them to Firebase Analytics. It then calls BuildContent, which stores its
 * choice in the strContent and strImage fields. NotifyInactive reads those two fields, so
 * BuildContent has to run first, and BuildContent in turn needs mFirebaseAnalytics already
 * assigned. The notification uses its own channel, request code 2 and ID 2, so it coexists with
 * the daily reward reminder.
 */
package selraNo.toucher;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Random;

public class NotificationServiceForInactive extends IntentService {

    public NotificationServiceForInactive() {
        super("NotificationServiceForInactive");
    }
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Assigned in onHandleIntent before BuildContent runs; BuildContent logs through it, so
     * calling BuildContent before that assignment would find it null.
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Defaults only: BuildContent always overwrites strContent, and NotifyInactive reads both
     * fields. As instance fields, they keep their values between intents handled by the same
     * service instance.
     */
    String strContent = "The gamebooks miss you!";
    /**
     * A drawable name, resolved with getIdentifier in NotifyInactive; only the wcv2,intro bookmark
     * assigns it again, to this same name.
     */
    String strImage = "act_like_succubus_icon";

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // A missing key counts as enabled; when the value is false, nothing is logged or posted.
        if (settings.getBoolean("bNotificationsOn", true) == false)
            return;

        String currentVolume = settings.getString("currentVolume", "null_volume");
        // Bookmarks are stored per volume, so with currentVolume wcv1 the key read is
        // savedBookmarkwcv1. Without a saved volume both defaults apply, and BuildContent ends
        // with the We miss you! text.
        String savedBookmark = settings.getString("savedBookmark" + currentVolume, "null_bookmark");

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        // The section value joins volume and bookmark with a comma, e.g. wcv1,intro, the same form
        // BuildContent matches against.
        params.putString("section", currentVolume + "," + savedBookmark);
        mFirebaseAnalytics.logEvent("onInactiveNotify", params);


        // Must come before NotifyInactive, which reads the text and image this sets.
        BuildContent();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+ because
            // the NotificationChannel class is new and not in the support library
            createNotificationChannel();
        }

        // Below API 21 only the analytics events are sent and no notification is posted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            NotifyInactive();
    }


    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Reminders!";
            String description = "Reminders to come back and get cool stuff.";
            int importance = NotificationManager.IMPORTANCE_LOW;
            // A channel ID separate from daily_channel, so the two reminders can be muted
            // independently; it must match the builder in NotifyInactive.
            NotificationChannel channel = new NotificationChannel("inactive_channel", name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }


    public void NotifyInactive() {


        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 2 keeps this one-shot PendingIntent distinct from the daily reminder's code
        // 0; unlike that one, it carries no extras.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 2, notificationIntent, PendingIntent.FLAG_ONE_SHOT);



        int iconSmallId = getResources().getIdentifier(strImage, "drawable", getPackageName());
        Bitmap icon = BitmapFactory.decodeResource(getResources(), iconSmallId);

        // Uses the channel ID created in createNotificationChannel; the compat builder ignores it
        // on versions before API 26.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "inactive_channel")
                .setSmallIcon(R.drawable.tiny_icon)
                .setLargeIcon(icon)
                .setContentTitle("Wizard's Choice")
                .setContentText(strContent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        // ID 2 keeps this from replacing the daily reminder posted under ID 1, while a newer
        // inactive reminder replaces an older one.
        notificationManager.notify(2, notificationBuilder.build());

    }

    /**
     * Picks the text in two stages. An exact volume,bookmark match returns at once with a
     * bookmark-specific line; otherwise a per-volume line is chosen from stored high scores. -999
     * is the default when no high score is stored, so it marks a volume with no stored score.
     */
    public void BuildContent()
    {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        String currentVolume = settings.getString("currentVolume", "null_volume");
        String savedBookmark = settings.getString("savedBookmark" + currentVolume, "null_bookmark");
        // Read for the starting volume only; later checks that move on to another volume read that
        // volume's score again.
        int intPreviousScore = settings.getInt("highScore" + currentVolume, -999);

        // Built the same way as the analytics section value, so wcv1 with bookmark intro gives
        // wcv1,intro.
        String strBookmarkFull = currentVolume + "," + savedBookmark;

        int iChoice = randInt(1,2);
        Bundle params = new Bundle();
        params.putInt("group_number", 2);
        // This event is logged on every call, before any matching, with group_number fixed at 2.
        mFirebaseAnalytics.logEvent("CustomNotify_swap", params);


        // Fallback when neither stage matches, e.g. for null_volume, or for acv0 without a
        // matching bookmark.
        strContent = "We miss you!";

        // A message for a specific bookmark takes precedence over the per-volume messages below
        if(strBookmarkFull.equalsIgnoreCase("wcv2,intro")){
            // Matching ignores case; this is the only branch that sets strImage, and it sets the
            // same name as the field's default.
            strContent = "Begin your city adventure!";
            strImage = "act_like_succubus_icon";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,firstChoice")) {
            // Early returns skip the volume stage entirely: for wcv1 with bookmark firstChoice the
            // text is the goblins line, whatever the high scores are.
            strContent = "You smell goblins near!";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv3,end")) {
            strContent = "What will it be like to be a vampire wizard?";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueAwaken")) {
            strContent = "Ambush or follow them?";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueReturnToRingCity")) {
            strContent = "What happened to Reginold?";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("acv0,awakenInStairway")) {
            strContent = "A pity about Graxil.";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueSeeLonePriest")) {
            strContent = "I suggest you attack without spells. Do you trust me? :)";
            return;
        }


        else if(strBookmarkFull.equalsIgnoreCase("wcv2,confessToNarissa")) {
            strContent = "You made a good choice to confide in Narissa.";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueFindSecretPassageInLibrary")) {
            strContent = "Bloody runes on the door? Of course you go in!";
            return;
        }
        else if(strBookmarkFull.equalsIgnoreCase("wcv1,intro")) {
            // The only bookmark branch that also consults a high score: any stored score for wcv1
            // selects the replay text.
            if(intPreviousScore != -999)
                strContent = "Give it another go! Make different choices and unlock more achievements.";
            else
                strContent = "Give it another go! Adventure ahead!";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueApproachCastleInverness")) {
            strContent = "Jump the wall! Jump the wall!";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueMeetCastleGhostGirl")) {
            strContent = "It's best to be polite to a ghost.";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv2,continueOnYourWayToGorgon")) {
            strContent = "Street fighting time! Or maybe it's better to run?";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv4,continueTheEnd")) {
            strContent = "The Dragon is eating virgins! Stop the madness!";
            return;
        }
        else if(strBookmarkFull.equalsIgnoreCase("wcv1,cutEarsChoice")) {
            strContent = "You have your goblin trophies! Now the others are closing in...";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueUnicornFreedom")) {
            strContent = "Save the unicorn! You have some luck left over to boost your stats, right? Plus, you can always go back.";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueMeetCibah")) {
            strContent = "What to do with the merchant's daughter? Your heart or your head?";
            return;
        }
        else if(strBookmarkFull.equalsIgnoreCase("wcv3,firstChoice")) {
            strContent = "There are many unexpected twists in volume 3!";
            return;
        }

        else if(strBookmarkFull.equalsIgnoreCase("rcv1,makeThePayment")) {
            // Bookmark matches are not limited to wcv volumes; rcv1 and acv0 entries are checked
            // in this same chain.
            strContent = "Nice job finishing chapter 1. Time for adventure on the streets!";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueRunningFromOgreAndGoblins")) {
            strContent = "Investigate the crying? Is it a classic damsel in distress or a trap?";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,followPriests")) {
            strContent = "You're outnumbered, so you will need to be clever...";
            return;
        }

        else if(strBookmarkFull.equalsIgnoreCase("wcv1,followPriests")) {
            strContent = "You're outnumbered, so you will need to be clever...";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueRetreatToKeepAfterHoldingWall")) {
            strContent = "Safe from the goblins for now, it's time for a dungeon crawl!";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,leaveDoorOpenChoice")) {
            strContent = "Ouch! BTW, you can use luck to go back one choice or just use a checkpoint. Worst case, you can start the chapter over.";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,listenChoice")) {
            strContent = "Listening was a good choice. :) Ambushes are for suckers!";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueEnterDemonSummoningRoom")) {
            strContent = "What horror is this? Do you just run or steal a few items before you go?";
            return;
        }


        else if(strBookmarkFull.equalsIgnoreCase("wcv1,shoutWarningToReginoldNew2")) {
            strContent = "Not a bad choice, but your shout warned the enemy! Recommend more discretion next time.";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv3,continueScoutTempleCheckPoint")) {
            strContent = "How do you get into the cultist temple? It's good to learn as much as you can before attempting such a feat.";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,searchEntranceRoomChoice")) {
            strContent = "Smart to search in this instance. The thing watching you doesn't know you know.";
            return;
        }


        else if(strBookmarkFull.equalsIgnoreCase("wcv6,continueTreasureRoomEnd")) {
            strContent = "Nice job finishing the series! Now for the rest of the story!";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,continueChooseLanternLightOrNot")) {
            strContent = "Hmm, the floor is dusty...Should you worry about being seen?";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv1,goToCastle1Choice")) {
            strContent = "Yes! A wizard never fears a darkened ruin!";
            return;
        }


        else if(strBookmarkFull.equalsIgnoreCase("wcv1,investigateFireChoice")) {
            strContent = "What a rip-off! Here you were brave and curious and got punished. But isn't that life sometimes?";
            return;
        }else if(strBookmarkFull.equalsIgnoreCase("wcv2,speakToCibah")) {
            strContent = "Oh, casting an illusion in the middle of the city sounds fun!";
            return;
        }


        // These checks are sequential ifs, not else-ifs. A finished volume is rewritten to the
        // next one, so the text cascades. Each check reads that volume's own high score. For
        // example, wcv1 and wcv2 finished but wcv3 not gives "Vol 3: There's a surprise ending!".
        if (currentVolume.equalsIgnoreCase("wcv1")) {
            // For wcv1 the score was already read as intPreviousScore; a stored score moves on to
            // wcv2 and leaves strContent for the next check to set.
            if(intPreviousScore != -999)
                currentVolume = "wcv2";
            else
                strContent = "You're at the beginning of an epic tale!";

        }
        if(currentVolume.equalsIgnoreCase("wcv2")) {
            // From here each wcv check rereads the score under the new currentVolume, e.g.
            // highScorewcv2, since intPreviousScore belongs to the starting volume.
            if(settings.getInt("highScore" + currentVolume, -999) != -999)
                currentVolume = "wcv3";
            else
                strContent = "Vol 2: Uncover the conspiracy. Smite evil.";
        }
        if(currentVolume.equalsIgnoreCase("wcv3")) {
            if(settings.getInt("highScore" + currentVolume, -999) != -999)
                currentVolume = "wcv4";
            else
                strContent = "Vol 3: There's a surprise ending!";

        }
        // Starting at wcv4 skips the earlier checks; e.g. wcv4 with no stored highScorewcv4 gives
        // the spell-casting vampire line.
        if(currentVolume.equalsIgnoreCase("wcv4")) {
            if(settings.getInt("highScore" + currentVolume, -999) != -999)
                currentVolume = "wcv5";
            else
                strContent = "How will you play a spell-casting vampire?";

        }
        if(currentVolume.equalsIgnoreCase("wcv5")) {
            if(settings.getInt("highScore" + currentVolume, -999) != -999)
                currentVolume = "wcv6";
            else
                strContent = "Slay a dragon, finish your bucket list.";

        }
        // End of the cascade, where both outcomes set text, so stored scores for wcv1 through wcv6
        // give the demon line.
        if(currentVolume.equalsIgnoreCase("wcv6")) {
            if(settings.getInt("highScore" + currentVolume, -999) != -999)
                strContent = "Victory! Now try being a demon!";
            else
                strContent = "The Abyss is not what you expect.";

        }
        // rcv volumes do not cascade, and each check compares only the starting volume's own
        // score. So rcv3 with a stored score gives the dungeon crawling line, and without one the
        // rat fighting line.
        if(currentVolume.equalsIgnoreCase("rcv1")) {
            if(intPreviousScore != -999)
                strContent = "Victory! Now a gritty city adventure!";
            else
                strContent = "Can you steal enough to save your sister?";

        }
        if(currentVolume.equalsIgnoreCase("rcv2")) {
            if(intPreviousScore != -999)
                strContent = "You're in the city ONE NiGHT and already a vampire?!";
            else
                strContent = "This is a tough town! Can you survive?";

        }
        if(currentVolume.equalsIgnoreCase("rcv3")) {
            if(intPreviousScore != -999)
                strContent = "Dungeon crawling, yeah!";
            else
                strContent = "Excellent rat fighting! What else will you find down here?";

        }
        if(currentVolume.equalsIgnoreCase("rcv4")) {
            if(intPreviousScore != -999)
                strContent = "Is there some sort of conspiracy below the city?";
            else
                strContent = "How do you like being possessed by a naughty godling?";

        }

        if(currentVolume.equalsIgnoreCase("rcv5")) {
            if(intPreviousScore != -999)
                strContent = "Is Egra trying to kill you?";
            else
                strContent = "Nice work keeping alive. Now go charm a vampire!";

        }
        if(currentVolume.equalsIgnoreCase("rcv6")) {
            if(intPreviousScore != -999)
                strContent = "There are a lot of complicated women in your life!";
            else
                strContent = "Now it's getting medieval!";

        }
        if(currentVolume.equalsIgnoreCase("rcv7")) {
            if(intPreviousScore != -999)
                strContent = "No adventure is complete without an evil cultist temple.";
            else
                strContent = "Now the hunted becomes the hunter!";

        }
        if(currentVolume.equalsIgnoreCase("rcv8")) {
            if(intPreviousScore != -999)
                strContent = "Did you get to the awkward part yet?";
            else
                strContent = "Are you gonna join the party? Do not urinate in the moat.";

        }
        if(currentVolume.equalsIgnoreCase("rcv9")) {
            if(intPreviousScore != -999)
                strContent = "Can you party like a dark elf?";
            else
                strContent = "Do you know who Azizella is? If not, you shall!";

        }
        if(currentVolume.equalsIgnoreCase("rcv10")) {
            if(intPreviousScore != -999)
                strContent = "Did you get to the 'romantic' scene yet? :)";
            else
                strContent = "Get ready for battle! The next chapter is non-stop!";

        }
        // rcv11 is the last volume handled; any other volume name keeps the fallback text.
        if(currentVolume.equalsIgnoreCase("rcv11")) {
            if(intPreviousScore != -999)
                strContent = "Do not stop now! Slay the Thogian scum!";
            else
                strContent = "Get ready for battle! The next chapter is non-stop!";

        }

    }

    /**
     * Same inclusive range as the daily service's randInt: randInt(1, 2) returns 1 or 2, and max
     * below min makes nextInt throw IllegalArgumentException.
     */
    public static int randInt(int min, int max) {
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }








}
