/*
 * Saves the player's local progress to a Firestore "saves" collection, keyed by an e-mail address
 * the player types in. A save click runs addItem, which checks connectivity and the address. It
 * then flattens the shared preferences into one string with BuildDataString and queries for a
 * document holding that address. If none exists it adds one; otherwise it overwrites the existing
 * document's strData field. On success the address is stored back into preferences so onCreate can
 * prefill it next time, and the newsletter prompt may follow.
 */
package selraNo.toucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.http.NextServiceFilterCallback;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilter;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterRequest;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CloudSaveScreen extends Activity {

    /**
     * Name of the preferences file; GoBackScreen opens the same name, so both screens read and
     * write one store.
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    public SharedPreferences settings;
    String result = "cancel";
    int iCoinsSaveLimit = 7;
    /**
     * Mobile Service Client reference
     */
    private MobileServiceClient mClient;

    /**
     * Mobile Service Table used to access data
     */
    private MobileServiceTable<SavedGame> mSavedGameTable;

    //Firebase
    FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * Points at the "saves" collection; it is assigned in onCreate, so addItem must not run before
     * onCreate has.
     */
    CollectionReference saveRef;

    /**
     * EditText holding the e-mail address used as the save name
     */
    private EditText mTextUniqueName;

    /**
     * Progress spinner to use for table operations
     */
    private ProgressBar mProgressBar;

    /**
     * Initializes the activity
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cloud_save_screen);

        // Mode 0 is MODE_PRIVATE. Every read in BuildDataString and every write of user_email,
        // bSubscribed and iUniqueInstall goes through this one object.
        settings = getSharedPreferences(PREFS_NAME, 0);
        mProgressBar = (ProgressBar) findViewById(R.id.loadingProgressBar);
        saveRef = db.collection("saves");

        // Start off with hidden progress bar
        mProgressBar.setVisibility(View.GONE);


        // Prefill the e-mail field with the last address used
        mTextUniqueName = (EditText) findViewById(R.id.EditTextUniqueName);
        // "nothing" marks that no address is stored. The comparison ignores case, so a stored
        // "NOTHING" is also treated as absent and the field stays empty.
        String sOldEmail = settings.getString("user_email", "nothing");
        if (!sOldEmail.equalsIgnoreCase("nothing")) {
            mTextUniqueName.setText(sOldEmail);
        }
    }

    /**
     * Saves the progress online
     *
     * @param view
     * The button that initiated the click event
     */
    public void saveProgress(View view) {
        // Has the single View parameter that an XML onClick handler needs; the view itself is not
        // used.
        addItem();
    }

    public void addItem() {
        //Check network connection and then insert new item
        if(!CheckConnection()) {
            // When offline, CheckConnection has already shown its own alert, so this leaves two
            // dialogs open; nothing is built or queried.
            SimpleAlertNotification("Not Online", "Please check your internet connection. You need to be online to save progress.", "tiny_icon");
            return;
        }

        // Validation uses the trimmed text, the same trimmed value later stored as uniqueName, so
        // surrounding spaces never reach the database.
        if(!isValidEmail(mTextUniqueName.getText().toString().trim())) {
            SimpleAlertNotification("Invalid email", "Please check to make sure your email address is correct.", "warning");
            return;
        }

        // Built before the query so the callbacks below capture one fixed string; building it may
        // also write a new iUniqueInstall value to preferences.
        final String strData = BuildDataString();

        // Find an existing save with this e-mail
        Query query = saveRef.whereEqualTo("uniqueName", mTextUniqueName.getText().toString().trim()).limit(1);
        Log.e("QUERY: ", mTextUniqueName.getText().toString().trim());

        // retrieve query results asynchronously using query.get()
        Task<QuerySnapshot> queryTask = query.get();
        // The query runs asynchronously and its listeners run on the main thread once it
        // completes; addItem returns at once, so every step below happens later. Because of
        // limit(1), only the first document with this address is examined.
        queryTask.addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                // An empty result means no document has this uniqueName yet, so a new one is
                // added; otherwise the first match is overwritten.
                if(querySnapshot.isEmpty()) {
                    //NOW we can insert because the query found no duplicates
                    Map<String, Object> save = new HashMap<>();
                    // The new document holds exactly two fields: the flattened data string and the
                    // trimmed address used to find it later.
                    save.put("strData", strData);
                    save.put("uniqueName", mTextUniqueName.getText().toString().trim());
                    // Add a new document with a generated ID
                    db.collection("saves")
                            .add(save)
                            .addOnSuccessListener(new OnSuccessListener<DocumentReference>() {
                                @Override
                                public void onSuccess(DocumentReference documentReference) {
                                    // The same success handling appears again in the update
                                    // branch, so a change here should be mirrored there. The
                                    // newsletter prompt follows only while bSubscribed is still
                                    // false.
                                    SimpleAlertNotification("Successfully created ID and saved!", "You have saved your progress online. Remember the email address you used. You'll need it to retrieve this progress on another device or after uninstall.", "points_small");
                                    SimpleAlertNotification("Warning: Your coins have been converted to luck in save!", "Coins can't be saved or retrieved from the cloud; however, unlocked volumes can. If you plan to switch to a new device or use another install, we recommend that you spend your coins to unlock the volumes you want and then save again. Unspent coins are converted to luck.\n\nNote: If you just want to back up progress, go for it. Saving online has no effect on the coins for the install you're playing right now.", "warning");
                                    CloudSaveScreen.this.settings.edit().putString("user_email", mTextUniqueName.getText().toString().trim()).apply();
                                    if(!CloudSaveScreen.this.settings.getBoolean("bSubscribed", false)) {
                                        PromptForSubscription();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // Failures show the exception text and are logged; preferences
                                    // are left unchanged, so the previously saved address is still
                                    // prefilled.
                                    CloudSaveScreen.this.createAndShowDialog(e, "Error");
                                    Log.e("Database", "Error adding document", e);
                                }
                            });
                }
                else {
                    //UPDATING DOCUMENT
                    List<DocumentSnapshot> snapshots = querySnapshot.getDocuments();
                    // Rebuilds a reference from the matched document's ID. Only strData is then
                    // updated; the document's uniqueName stays as it was.
                    final DocumentReference dr = db.collection("saves").document(snapshots.get(0).getId());
                    if(dr==null) {
                        Log.e("DR is NULL", "NULL!");
                        return;
                    }
                    //overwrite the existing save with the new data
                    dr.update(
                            "strData", strData)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // Write was successful!
                                    SimpleAlertNotification("Successfully created ID and saved!", "You have saved your progress online. Remember the email address you used. You'll need it to retrieve this progress on another device or after uninstall.", "points_small");
                                    SimpleAlertNotification("Warning: Your coins have been converted to luck in save!", "Coins can't be saved or retrieved from the cloud; however, unlocked volumes can. If you plan to switch to a new device or use another install, we recommend that you spend your coins to unlock the volumes you want and then save again. Unspent coins are converted to luck.\n\nNote: If you just want to back up progress, go for it. Saving online has no effect on the coins for the install you're playing right now.", "warning");
                                    CloudSaveScreen.this.settings.edit().putString("user_email", mTextUniqueName.getText().toString().trim()).apply();
                                    if(!CloudSaveScreen.this.settings.getBoolean("bSubscribed", false)) {
                                        PromptForSubscription();
                                    }
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // Write failed
                                    createAndShowDialog(e, "Error");
                                    Log.e("NEW DATABASE", "Error updating document", e);
                                }
                            });
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Covers failure of the lookup itself; in that case no document is added or
                // changed.
                createAndShowDialog(e, "Error");
            }
        });
    }

    /**
     * Counts a network that is connected or still connecting as online; a null active network
     * means none. When offline it shows its own alert as well as returning false.
     */
    public boolean CheckConnection() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

        if (!isConnected){
            SimpleAlertNotification("You need a connection", "You appear to not be hooked up to wireless or have a connection to the internet at the moment. Please resolve and try again.", "simple_icon");
        }

        return isConnected;

    }

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }


    /**
     * Opens a chooser of apps that handle message/rfc822, with recipient, subject and body filled
     * in. The user still has to send the mail; nothing here checks that they did.
     */
    public void SubscribeMail() {
        ShareCompat.IntentBuilder
                .from(this)
                .setType("message/rfc822")
                .addEmailTo("subscribe@brighttales.example")
                .setSubject("Subscribe to Bright Tales")
                .setText("Please add me to the Bright Tales mailing list so I can recieve notifications as new books come out.")
                .startChooser();
    }

    /**
     * Produces a comma-separated list in which every entry starts with a comma, so the result
     * always begins with one. Prefixes mark the type: i_ for name:integer, s_ for name:text, b_
     * for a flag whose presence means true, and z_ for the install code. Most integer reads use
     * -999 as the absent marker and skip the entry, so a stored value of exactly -999 is never
     * saved. Example start: ",i_points:40,i_luck:8".
     */
    public String BuildDataString() {

        String dataString = "";

        //i)
        int iCurrentPoints = settings.getInt("points", -999);
        //NULL: No int saved for points
        if (iCurrentPoints!=-999) {
            dataString += ",i_points:"+iCurrentPoints;
        }

        //ii) Let's set this for ALL players so they can back up progress and combine it on install.
        // But we'll combine luck and coins only.
        int iCurrentLuck = settings.getInt("luck", -999);
        int iCurrentCoins = settings.getInt("coins", -999);
        // Coins are folded into luck. Luck 5 and coins 3 give i_luck:8; coins 3 with no luck
        // stored give 3; luck 5 with no coins give 5. With neither stored, iTotalLuck stays -999
        // and no luck entry is written. No coins entry is ever written.
        int iTotalLuck = iCurrentLuck;
        if (iCurrentCoins!=-999) {
            iTotalLuck = (iCurrentLuck!=-999 ? iCurrentLuck : 0) + iCurrentCoins;
        }

        //Assign new total luck value to new string here
        if (iTotalLuck!=-999) {
            dataString += ",i_luck:"+iTotalLuck;

        }


        //iii)
        boolean bHideSpreadWord = settings.getBoolean("bHideSpreadWord", false);
        if (bHideSpreadWord){
            // Flags are written as the bare key and only when true; a false or missing flag leaves
            // no entry.
            dataString += ",b_"+"bHideSpreadWord";
        }

        //iv)
        boolean bShowAdPrompt = settings.getBoolean("bShowAdPrompt", false);
        if (bShowAdPrompt){
            dataString += ",b_"+"bShowAdPrompt";
        }

        //v)
        boolean bChoseAds = settings.getBoolean("bChoseAds", false);
        if (bChoseAds){
            dataString += ",b_"+"bChoseAds";
        }

        //vi)
        boolean bShowBooster = settings.getBoolean("bShowBooster", false);
        if (bShowBooster){
            dataString += ",b_"+"bShowBooster";
        }

        //vii)
        boolean bNotifyForBooster = settings.getBoolean("bNotifyForBooster", false);
        if (bNotifyForBooster){
            dataString += ",b_"+"bNotifyForBooster";
        }

        //viii)
        boolean bAdsDisable = settings.getBoolean("destroy_ads", false);
        if (bAdsDisable){
            dataString += ",b_"+"destroy_ads";
        }

        boolean bPaidPlayer = settings.getBoolean("premium", false);
        //Mark players who purchased premium
        if (bPaidPlayer) {
            // Here the entry name differs from the preference key: the key premium is written as
            // b_premium_wizards.
            dataString += ",b_"+"premium_wizards";
        }

        //ix)
        int iAdBankRoll = settings.getInt("iAdBank", 100);
        // These three counters are always written, using defaults of 100, 0 and 1 when nothing is
        // stored, so they appear even on a fresh install.
        dataString += ",i_"+"iAdBank:"+iAdBankRoll;

        //x)
        int iTotalReadCounter = settings.getInt("iTotalReadCounter", 0);
        dataString += ",i_"+"iTotalReadCounter:"+iTotalReadCounter;

        //xi)
        int iPlayCounter = settings.getInt("PlayCounter", 1);
        dataString += ",i_"+"iPlayCounter:"+iPlayCounter;

        //Char saving (loops down below for each stat)
        //savedLife(book)
        //savedSanity(book)
        //savedManna(book)
        //savedMorale(book)
        //savedGold(book)
        //savedInfection(book)
        //savedPopularity(book)
        //savedBullets(book)
        //savedHumanity(book)
        //savedMoxie(book)
        //savedCool(book)
        //savedMoney(book)
        //savedRage(book)
        //savedFuel(book)
        //savedSpecial1(book)
        //savedHeroism(book)
        String[] aStats = {"savedLife", "savedSanity", "savedManna", "savedMorale", "savedGold", "savedInfection", "savedPopularity", "savedBullets", "savedHumanity", "savedMoxie", "savedCool", "savedMoney", "savedRage", "savedFuel", "savedSpecial1", "savedHeroism"};
        //all book codes
        String[] aBooks = { "wcv1","wcv2","wcv3","wcv4","wcv5","wcv6","zhv1","zhv2","zhv3","zhv4","zhv5","zhv6","zhv7","zhv8","zhv9","zhv10","bbp1","bbp2","bhc","dcv1","dcv2","dcv3","pcv1","scv1","wsv1","wsv2","wsv3","mm1","jj1" };
        // Each of the 29 book codes is paired with each of the 16 stats, giving 464 lookups under
        // the key stat+book; savedLife with wcv1, for example, gives "savedLifewcv1". Entries come
        // in book order, then stat order, and only for stats that were stored.
        for (String book : aBooks) {
            for (String stat : aStats){
                int iKeepStat = settings.getInt(stat+book, -999);
                if (iKeepStat!=-999){
                    dataString += (",i_"+stat+book+":"+iKeepStat);
                }
            }
        }

        //xvi) Bookmarks - use the array from above
        for (String book : aBooks)
        {
            // Bookmarks use "nothing" as the absent marker; the stored text is appended unchanged
            // after the colon.
            String sCurrentBookMark = settings.getString("savedBookmark"+book, "nothing");
            //For bookmarks
            if (!sCurrentBookMark.equalsIgnoreCase("nothing")) {
                dataString += (",s_savedBookmark"+book+":"+sCurrentBookMark);
            }
        }

        //xvii) Luck Available - use that array again
        for (String book : aBooks)
        {
            //iLuckAvailable(book): Luck points needed for a scene and how many have been earned.
            int iLuckAvailable = settings.getInt("iLuckAvailable"+book, -999);
            //For luck available, -999 means none saved
            if (iLuckAvailable !=-999) {
                dataString += (",i_iLuckAvailable"+book+":"+iLuckAvailable);
            }
        }

        //xviii) Deaths - use that array again
        for (String book : aBooks)
        {
            //dDeaths_(book): Deaths, injuries, and casualties accrued.
            int iDeaths = settings.getInt("dDeaths_"+book.toUpperCase(), -999);
            // Death keys use the upper-cased book code: wcv1 reads dDeaths_WCV1 and writes
            // i_dDeaths_WCV1, unlike the lower-case keys elsewhere.
            if (iDeaths!=-999) {
                dataString += (",i_dDeaths_"+book.toUpperCase()+":"+iDeaths);
            }
        }

        //xix) High Scores - use that array again
        for (String book : aBooks)
        {
            // Each book can contribute up to three entries, an integer score plus rank and title
            // strings, and each is skipped on its own when absent.
            int iHighScore = settings.getInt("highScore"+book, -999);
            if (iHighScore !=-999) {
                dataString += (",i_highScore"+book+":"+iHighScore);
            }

            String sHighScoreRank = settings.getString("highScoreRank"+book, "nothing");
            if (!sHighScoreRank.equalsIgnoreCase("nothing")) {
                dataString += (",s_highScoreRank"+book+":"+sHighScoreRank);
            }

            String sHighScoreTitle = settings.getString("highScoreTitle"+book, "nothing");
            if (!sHighScoreTitle.equalsIgnoreCase("nothing")) {
                dataString += (",s_highScoreTitle"+book+":"+sHighScoreTitle);
            }

        }

        //xx) Save Game Completions and Ranks
        //Array of saved game completion and achievement codes. Easy to borrow for achievements too.
        String[] aCompletionsAndAchievements = {"first_death",	"breaking_bad",	"strange_choice",	"lmao",	"you_cad",	"adventurer",	"moving_on_up",	"untouchable",	"crushed_it",	"nine_lives",	"deaths_door",	"wcv1_done",	"awkward",	"team_tommy",	"team_sven",	"got_medieval",	"clever",	"manners",	"suicidal_tendencies",	"honest_to_a_fault",	"crushingmove",	"sneaky",	"cowardly_retreat",	"seducer",	"bff",	"butt_kisser",	"groin_pains",	"agitator",	"poker_face",	"aoe_spell",	"diplomat",	"should_have_worked",	"super_crushing_move",	"become_vampire",	"actor",	"revenge",	"suave",	"nice_deduction",	"wise_retreat",	"fine_spellcaster",	"king_of_the_goblins",	"dragon_slayer",	"terrible_friend",	"become_zombie",	"strategist",	"wcv2_done", "wcv2_highest_rank", "wcv3_done", "wcv3_highest_rank", "wcv4_done", "wcv4_highest_rank", "wcv5_done", "wcv5_highest_rank", "wcv6_done", "wcv6_highest_rank", "zhv1_done", "zhv1_highest_rank", "zhv2_done", "zhv2_highest_rank", "zhv3_done", "zhv3_highest_rank", "zhv4_done", "zhv4_highest_rank", "zhv5_done", "zhv5_highest_rank", "zhv6_done", "zhv6_highest_rank", "zhv7_done", "zhv7_highest_rank", "zhv8_done", "zhv8_highest_rank", "zhv9_done", "zhv9_highest_rank", "zhv10_done", "zhv10_highest_rank", "bbp1_done", "bbp1_highest_rank", "bbp2_done", "bbp2_highest_rank", "bhc_done", "bhc_highest_rank", "dcv1_done", "dcv1_highest_rank", "dcv2_done", "dcv2_highest_rank", "dcv3_done", "dcv3_highest_rank", "pcv1_done", "pcv1_highest_rank", "scv1_done", "scv1_highest_rank", "wsv1_done", "wsv1_highest_rank", "wsv2_done", "wsv2_highest_rank", "wsv3_done", "wsv3_highest_rank", "mm1_done", "mm1_highest_rank", "jj1_done", "jj1_highest_rank"};

        // Every listed key is read as a boolean and written as a bare b_ entry when true. This
        // includes the per-book _done and _highest_rank keys.
        for (String complete : aCompletionsAndAchievements)
        {
            boolean bValue = settings.getBoolean(complete, false);

            if (bValue){
                dataString += ",b_"+complete;
            }

        }

        //xxi) Purchased
        for (String sBook: aBooks)
        {
            // Purchase flags are stored as bPurchased_ plus the book code, for example
            // bPurchased_zhv3.
            boolean bValue = settings.getBoolean("bPurchased_"+sBook, false);

            if (bValue){
                dataString += ",b_bPurchased_"+sBook;
            }

        }

//         xxii) Unique Install
        int iCode = settings.getInt("iUniqueInstall",-999);
        // -999 means no install code has been stored yet
        if (iCode == -999) {
            // The first save on an install draws a code from 1 to 1000000 and stores it, so every
            // later save reuses the same value.
            iCode = randInt(1, 1000000);
//         LOCK IT IN SO WE CAN CALL THIS LATER
            settings.edit().putInt("iUniqueInstall", iCode).apply();

        }
        // This entry is always appended last, so the returned string is never empty.
        dataString += (",z_iUniqueInstall:"+iCode);
        return dataString;
    }


    /**
     * Returns a value from min to max inclusive: nextInt(max - min + 1) gives 0 to max-min, and
     * min is then added, so randInt(1, 1000000) yields 1 to 1000000. Requires max >= min, since
     * nextInt throws for a bound below 1. A span wider than Integer.MAX_VALUE overflows to such a
     * bound and fails the same way.
     */
    public static int randInt(int min, int max) {

        // Usually this can be a field rather than a method variable
        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }


    /**
     * Creates a dialog and shows it
     *
     * @param exception
     * The exception to show in the dialog
     * @param title
     * The dialog title
     */
    private void createAndShowDialog(Exception exception, String title) {
        // Shows the exception's toString, which is its class name followed by its message when it
        // has one.
        createAndShowDialog(exception.toString(), title);
    }

    /**
     * Creates a dialog and shows it
     *
     * @param message
     * The dialog message
     * @param title
     * The dialog title
     */
    private void createAndShowDialog(String message, String title) {
        // The dialog has no buttons but stays cancelable by default, so the back key dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);
        builder.setTitle(title);
        builder.create().show();
    }

    public void endActivity(View view) {
        // Closes this screen without saving anything.
        finish();
    }

    /**
     * Prompt for e-mail notifications
     */
    public void PromptForSubscription() {
        int imgResource;
        // The icon is looked up by drawable name at run time; getIdentifier returns 0 when no such
        // drawable exists.
        imgResource = this.getResources().getIdentifier("news_subscription", "drawable", this.getPackageName());

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must pick one of the three buttons. Yes and
        // Don't ask again set bSubscribed, which stops the prompt after later saves. Not now
        // leaves it false, so the next successful save asks again.
        builder.setMessage("Want to get notified when new games come out? You do this by sending us an auto-filled email that gives us permission and it only takes a few seconds.")
                .setTitle("Subscribe to Newsletter")
                .setIcon(imgResource)
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Yes marks the user as subscribed as soon as the chooser opens,
                                // whether or not the mail is later sent.
                                SubscribeMail();
                                SimpleAlertNotification("Thank you!", "We'll only send you important stuff. :)", "tiny_icon");
                                settings.edit().putBoolean("bSubscribed", true).apply();
                            }
                        });
        builder.setNegativeButton("Not now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setNeutralButton("Don't ask again",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        settings.edit().putBoolean("bSubscribed", true).apply();
                    }
                });

        alert = builder.create();
        alert.show();
    }
    AlertDialog alert;

    /**
     * Displays a message
     */
    public void SimpleAlertNotification(String sTitle, String sText, String sIcon) {
        int imgResource;
        // sIcon is a drawable name resolved at run time, as in PromptForSubscription.
        imgResource = this.getResources().getIdentifier(sIcon, "drawable", this.getPackageName());


        // The dialog can only be closed with OK, whose handler does nothing beyond the default
        // dismissal. Each call opens its own dialog, so consecutive calls stack.
        new AlertDialog.Builder(this).setTitle(sTitle).setMessage(sText).setIcon(imgResource)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface arg0, int arg1)
                    {

                    }
                }).show();

    }

    /**
     * Shows the progress bar while a request runs
     */
    private class ProgressFilter implements ServiceFilter {

        /**
         * Shows the spinner on the UI thread, then blocks the calling thread on get() until the
         * next filter in the chain responds; it therefore must not run on the UI thread. The
         * response or exception goes into a future that is already complete when returned, and the
         * spinner is hidden on both paths.
         */
        @Override
        public ListenableFuture<ServiceFilterResponse> handleRequest(ServiceFilterRequest request, NextServiceFilterCallback nextServiceFilterCallback) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mProgressBar != null) mProgressBar.setVisibility(ProgressBar.VISIBLE);
                }
            });

            final SettableFuture<ServiceFilterResponse> resultFuture = SettableFuture.create();

            // Wait for the request to finish
            try {
                resultFuture.set(nextServiceFilterCallback.onNext(request).get());
            } catch (Exception e) {
                // Exceptions from onNext or get() are passed on through the returned future rather
                // than thrown, so dismissProgressBar below still runs.
                resultFuture.setException(e);
            }

            dismissProgressBar();

            return resultFuture;
        }

        /**
         * Hides the progress bar
         */
        private void dismissProgressBar() {

            // Posted to the UI thread because handleRequest runs on the caller's thread. The null
            // check covers any call made before onCreate has set the bar.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (mProgressBar != null) mProgressBar.setVisibility(ProgressBar.GONE);
                }
            });
        }
    }

}
