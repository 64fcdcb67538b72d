/*
 * Drives the coin and purchase dialogs of a gamebook reader: unlocking volumes with coins, warning
 * or stopping at a volume's cliffhanger, restoring purchases, removing ads, asking for a rating,
 * and switching one action bar item between library and resume. The volume prompts first call
 * LookupVolumeInfo to fill the shared iVolCost field. They then compare it with the "coins"
 * preference and show one of two non-cancelable dialogs. Button handlers run after the prompt
 * method has returned and read the fields (iVolCost, strVolumeToUnlock, strCliffhangerSectionName)
 * again at tap time. Billing is prepared lazily through bNeedIapPrep, and each dialog shown
 * replaces the reference held in alert.
 */
package selraNo.toucher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;

import selraNo.toucher.util.IabHelper;
import selraNo.toucher.util.IabResult;

/**
 * Implements the rewarded video ad listener interface, so the ad SDK's callbacks for that
 * interface are delivered to this activity.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    // settings
    SharedPreferences settings;

    // text appended to the prompt shown when there are not enough coins to unlock
    String strPromptUnlock;

    // last alert dialog shown
    AlertDialog alert;

    // in App Billing setup
    IabHelper mHelper;
    private FirebaseAnalytics mFirebaseAnalytics; // add-on for tracking

    /**
     * Picks the unlock dialog from the coin balance. For example, with 30 coins and a cost of 25,
     * the "enough" dialog appears and confirming unlocks the volume and passes 25 to EditCoins.
     * With 10 coins and a cost of 25, the "need more coins" dialog appears, offering the store or,
     * on cancel, the ways-for-coins message.
     */
    public void PromptToUnlockVolume( String strVolumeToUnlock ){

        // set the variables that this method uses
        this.strVolumeToUnlock = strVolumeToUnlock;

        // The icon is resolved by name at runtime; getIdentifier returns 0 when no drawable has
        // that name.
        int iImgID = getResources().getIdentifier("unlock", "drawable", getPackageName());

        // Must run before the comparison below, since iVolCost is only refreshed here and
        // otherwise holds the previous volume's cost.
        LookupVolumeInfo( strVolumeToUnlock );

        // A balance that was never stored reads as 0.
        final int iCoinsInBank = settings.getInt("coins", 0);
        // Inclusive check: a balance exactly equal to the cost qualifies and leaves 0 coins after
        // the unlock.
        if(iCoinsInBank >= iVolCost) {

            Bundle bundle = new Bundle(); // for firebase analytics
            // Logs the balance the unlock would leave, e.g. 30 coins and cost 25 gives 5.
            bundle.putInt("coins_left", iCoinsInBank - iVolCost);
            bundle.putString("strVolumeToUnlock", strVolumeToUnlock);
            mFirebaseAnalytics.logEvent("unlock_volume_has_enough", bundle);

            String strDefaultVolumeMsg = "Adventure and rewards are ahead! You can unlock this volume for " + iVolCost + " Coins. You currently have " + iCoinsInBank + ".";
            randInt(1, 2);
            String strMessage = "Adventure and rewards lie ahead! You can unlock the next volume for " + iVolCost + " Coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            // Non-cancelable, so back or outside taps do not dismiss it; the user must pick a
            // button, and each button logs its own event.
            alertDialogBuilder1.setMessage( strMessage )
                    .setTitle("Unlock the Next Volume")
                    .setIcon( iImgID )
                    .setCancelable(false)
                    .setPositiveButton("Unlock it!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("unlock_volume_from_alert", bundle);

                            // The volume is unlocked before the coins are charged. iVolCost is
                            // read at tap time, so a LookupVolumeInfo call in between would change
                            // the amount passed.
                            UnlockVolume( MainActivity.this.strVolumeToUnlock );
                            EditCoins( iVolCost, false );
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("unlock_volume_has_enough_no", bundle);
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        } else {
            // user doesn't have enough coins to unlock the selected volume

            // remember the volume unless the special reward is already done
            String strSpecialStatus = settings.getString("specialRewardStatus", "coins" );
            // The status defaults to "coins"; once it equals "done" (any case) it is left alone,
            // otherwise it is overwritten with the name of the volume the user could not afford.
            if(!strSpecialStatus.equalsIgnoreCase("done")){
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                settings.edit().putString("specialRewardStatus", strVolumeToUnlock ).apply();
            }

            Bundle bundle = new Bundle(); // for firebase analytics
            // In this branch the value is negative, e.g. 10 coins and cost 25 logs -15.
            bundle.putInt("coins_left", iCoinsInBank - iVolCost);
            bundle.putString("strVolumeToUnlock", strVolumeToUnlock);
            mFirebaseAnalytics.logEvent("unlock_volume_not_enough", bundle);

            String strDefaultVolumePromptMsg = "Unlocking this volume costs " + iVolCost + " Coins; however, you currently only have " + iCoinsInBank + ".\n\nThere are lots of ways to get Coins. Check it out!";

            randInt(1, 2);
            // strPromptUnlock is appended as the closing advice, so it needs to hold its text
            // before this prompt runs.
            String strMessage = "Unlocking the next volume costs " + iVolCost + " Coins; however, you currently only have " + iCoinsInBank + ".\n\n" + strPromptUnlock;

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage( strMessage )
                    .setTitle("Need more Coins for unlock")
                    .setIcon( iImgID )
                    .setCancelable(false)
                    .setPositiveButton("Get Coins!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("store_open_from_prompt", bundle);

                            OpenStoreScreen();
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();

                            Bundle bundle = new Bundle(); // for firebase analytics
                            bundle.putString("strVolumeToUnlock", MainActivity.this.strVolumeToUnlock);
                            mFirebaseAnalytics.logEvent("unlock_volume_not_enough_no", bundle);
                            // Defaults to true, so the ways-for-coins message follows every cancel
                            // until false is stored under that key.
                            if(settings.getBoolean("show_ways_for_coins", true)){
                                OpenMsg("ways_for_coins");
                            }
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        }
    }

    /**
     * Asks before restoring; on confirm the inventory query runs asynchronously and its result
     * goes to mGotInventoryListener.
     */
    public void PromptToResorePurchases(){

        // bNeedIapPrep is a plain field that starts false, so IapPrep runs here only after it has
        // been set true; clearing it keeps a later prompt from building a second IabHelper.
        if(bNeedIapPrep) {
            IapPrep();
            bNeedIapPrep = false;
        }

        int iImgID = getResources().getIdentifier("coins_small", "drawable", getPackageName());
        String strMessage = "If you have upgraded before or purchased currency that was not credited, we'll attempt to restore your purchase.";
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
        alertDialogBuilder1.setMessage( strMessage )
                .setTitle("Restore purchases?")
                .setIcon( iImgID )
                .setCancelable(false)
                .setPositiveButton("Restore!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        try {
                            // Only one async billing operation may run at a time; if one is still
                            // running, the helper throws and the user sees an error alert instead.
                            mHelper.queryInventoryAsync(mGotInventoryListener);
                        } catch (IabHelper.IabAsyncInProgressException e) {
                            SimpleAlertNotification("Error querying inventory.", "Another async operation in progress.", "low_self_esteem_icon");
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alert = alertDialogBuilder1.create();
        alert.show();

    }

    /**
     * Offers the one-time ad removal purchase, preparing billing first in the same way as the
     * restore prompt.
     */
    public void PromptToRemoveAds( ){

        if(bNeedIapPrep) {
            IapPrep();
            bNeedIapPrep = false;
        }

        int iImgID = getResources().getIdentifier("remove_ads_small", "drawable", getPackageName());
        String strMessage = "Ads help pay the bills, but we'd prefer not to show them to you. Pay once and never see them again!";

        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
        alertDialogBuilder1.setMessage( strMessage )
                .setTitle("Remove ads?")
                .setIcon( iImgID )
                .setCancelable(false)
                .setPositiveButton("Ads begone!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        // If billing was never prepared, mHelper is null and
                        // LaunchAdRemovalPurchase returns without any message.
                        LaunchAdRemovalPurchase();
                    }
                })
                .setNegativeButton("Keep 'em", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alert = alertDialogBuilder1.create();
        alert.show();

    }

    /**
     * Creates a new IabHelper and starts its asynchronous setup; calls that use mHelper before the
     * setup callback has arrived run against a helper that is not yet set up.
     */
    public void IapPrep(){
        mHelper = new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY" );

        // Start setup. This is asynchronous and the specified listener
        // will be called once setup completes.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null) return;
            }
        });
    }

    /**
     * Shows a long toast pinned to the top of the screen, using the application context so it does
     * not depend on this activity's window.
     */
    public void SimpleToastMsg( String strMsg ){
        Toast toast = Toast.makeText(getApplicationContext(), strMsg, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }

    /**
     * Starts the purchase of the "destroy_ads" item. The outcome is delivered to
     * mPurchaseFinishedListener, and 10006 is the request code the purchase activity result comes
     * back with.
     */
    public void LaunchAdRemovalPurchase(){
        final String SKU_REMOVE_ADS = "destroy_ads";

        // Returns silently when billing was never prepared.
        if (mHelper == null) return;
        try {
            mHelper.launchPurchaseFlow(this, SKU_REMOVE_ADS, 10006,
                    mPurchaseFinishedListener, "SKU_remove_ads"); // payload = SKU
        } catch(Exception e){
            SimpleAlertNotification("Whoops!", "Something went wrong with the purchase connection. Please try again later. We appreciate your support!", "simple_icon");
        }
    }

    /**
     * Three-way rating prompt. "Rate 5 stars!" opens the Play Store page and marks the rating as
     * shown, "Never" only marks it, and "Later" just dismisses, so the prompt can appear again.
     */
    public void PromptForRating(){

        String strPopupWindowMsg;
        strPopupWindowMsg = "Please take a moment to rate this and help make reading addictive. Great ratings helps these gamebooks be successful. :)";

        int iImgID = getResources().getIdentifier("checkpoint", "drawable", getPackageName());
        AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
        alertDialogBuilder1.setMessage(strPopupWindowMsg)
                .setTitle("You have reached a checkpoint, good job!")
                .setIcon(iImgID)
                .setCancelable(false)
                .setPositiveButton("Rate 5 stars!", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()))); // this is not the URL but rather the URI

                        SetRatingShown();

                        SimpleAlertNotification("Thank you!", "Ratings are so important! Thanks for helping to make reading addictive. :)" , "tiny_icon");

                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })

                .setNegativeButton("Never", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        SetRatingShown();
                        dialog.cancel();
                    }
                });
        alert = alertDialogBuilder1.create();
        alert.show();

    }

    /**
     * Shown before a volume's cliffhanger, using strCurrentVolume. When the user has enough coins,
     * both buttons continue the story at strCliffhangerSectionName and differ only in whether the
     * cost is charged now. When short, "Get coins!" opens the store without continuing, and only
     * "Play first part now!" renders the section.
     */
    public void PromptWarning(){

        int iImgID = getResources().getIdentifier("unlock", "drawable", getPackageName());

        // Refreshes iVolCost for the current volume; the handlers below read it again when tapped.
        LookupVolumeInfo( strCurrentVolume );

        final int iCoinsInBank = settings.getInt("coins", 0);
        if(iCoinsInBank >= iVolCost) {
            String strDefaultVolumeMsg = "Adventure and rewards are ahead! You can unlock this volume for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";
            String strMessage = "You can get started on this volume right now, but you will be asked for coins later to unlock the full volume. You can unlock this volume now (and avoid a future interruption) for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage( strMessage )
                    .setTitle("Unlock It Now or Later?")
                    .setIcon( iImgID )
                    .setCancelable(false)
                    .setPositiveButton("Unlock Full Volume Now!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Coins are charged before the section renders, so the charge is
                            // applied before the story continues.
                            EditCoins( iVolCost, false );
                            RenderSection( strCliffhangerSectionName ); // continue in story
                        }
                    })
                    .setNegativeButton("Unlock Full Volume Later", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            RenderSection( strCliffhangerSectionName );
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        } else {

            String strDefaultVolumePromptMsg = "Unlocking this volume costs " + iVolCost + " coins; however, you currently only have " + iCoinsInBank + ".\n\nAlthough we appreciate any real money you spend and it will be put to good use creating future interactive fiction, there are also lots of free options to get coins. Check it out!";
            String strMessage = "You can get started on this volume right now, but you will be asked for coins later. You can unlock this volume now (and avoid a future interruption) for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage(strMessage)
                    .setTitle("Unlock It Now or Later?")
                    .setIcon(iImgID)
                    .setCancelable(false)
                    .setPositiveButton("Get coins!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            OpenStoreScreen();
                        }
                    })
                    .setNegativeButton("Play first part now!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            RenderSection( strCliffhangerSectionName );
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        }
    }

    /**
     * Shown at the point where the rest of the volume must be unlocked. Unlike PromptWarning,
     * declining never renders strCliffhangerSectionName, so the reader stays where they are unless
     * they pay.
     */
    public void PromptStop(){

        int iImgID = getResources().getIdentifier("unlock", "drawable", getPackageName());

        LookupVolumeInfo( strCurrentVolume );

        final int iCoinsInBank = settings.getInt("coins", 0);
        if(iCoinsInBank >= iVolCost) {
            String strDefaultVolumeMsg = "Adventure and rewards are ahead! You can unlock this volume for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";
            String strMessage = "Remember how we said you would need to unlock the rest of this volume? You can unlock it now for " + iVolCost + " coins. You currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage(strMessage)
                    .setTitle("Unlock the Rest?")
                    .setIcon(iImgID)
                    .setCancelable(false)
                    .setPositiveButton("Unlock It!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            // The same charge-then-continue order as PromptWarning: EditCoins,
                            // then the cliffhanger section.
                            EditCoins(iVolCost, false);
                            RenderSection( strCliffhangerSectionName ); // continue in story
                        }
                    })
                    .setNegativeButton("Not Unlocking it Now.", new DialogInterface.OnClickListener() {
                        // Only closes the dialog; the story does not move on.
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        } else {

            String strDefaultVolumePromptMsg = "Unlocking this volume costs " + iVolCost + " coins; however, you currently only have " + iCoinsInBank + ".\n\nAlthough we appreciate any real money you spend and it will be put to good use creating future interactive fiction, there are also lots of free options to get coins. Check it out!";
            String strMessage = "Remember how we said you would need to unlock the rest of this volume? You can unlock this volume now for " + iVolCost + " coins; however, you currently have " + iCoinsInBank + ".";

            AlertDialog.Builder alertDialogBuilder1 = new AlertDialog.Builder(this);
            alertDialogBuilder1.setMessage(strMessage)
                    .setTitle("Need More Coins to Continue")
                    .setIcon(iImgID)
                    .setCancelable(false)
                    .setPositiveButton("Get coins!", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                            // Goes to the store without rendering; after buying coins the reader
                            // has to reach this prompt again to continue.
                            OpenStoreScreen();
                        }
                    })
                    .setNegativeButton("Not Unlocking it Yet.", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            alert = alertDialogBuilder1.create();
            alert.show();
        }
    }

    /**
     * Cost of the volume last passed to LookupVolumeInfo; every prompt and button handler in this
     * class reads it.
     */
    int iVolCost;
    /**
     * Volume that PromptWarning and PromptStop look up; it must be set before either is called.
     */
    String strCurrentVolume;
    String strVolumeToUnlock;
    /**
     * Section that the continue buttons render; it has to hold the target section before
     * PromptWarning or PromptStop shows its dialog.
     */
    String strCliffhangerSectionName;
    boolean bNeedIapPrep;

    /**
     * Passed to mHelper as-is when restoring purchases.
     */
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener;

    /**
     * Passed to mHelper as-is when launching the ad removal purchase.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;

    /**
     * Requires mainMenu to have been stored first, since findItem is called on it directly.
     */
    public void ActionBarLibraryButton(){
        // swap the menu item's image and title to the library
        MenuItem itemLibrary = mainMenu.findItem(R.id.action_library);
        // Only the icon and title change; the item id stays R.id.action_library, so click handling
        // by id is the same in both states.
        itemLibrary.setIcon( getResources().getDrawable( R.drawable.library ) );
        itemLibrary.setTitle("Library");


    }

    /**
     * Turns the same action_library item into a resume button; the two methods toggle one item
     * rather than showing two items.
     */
    public void ActionBarResumeButton(){
        // swap the menu item's image and title to resume
        MenuItem itemResume = mainMenu.findItem(R.id.action_library); // same asset, different name and image
        itemResume.setIcon( getResources().getDrawable( R.drawable.resume ) );
        itemResume.setTitle("Resume");


    }

    /**
     * Options menu that both action bar methods read; it stays null until it is assigned.
     */
    Menu mainMenu;

}
