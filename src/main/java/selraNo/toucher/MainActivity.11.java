/*
 * Holds one story volume's game state: the player's stat fields, the parsed story document and a
 * SharedPreferences handle. It enables or disables a choice by checking its requirement attributes
 * against those stats. It grants achievements by reading rewards_doc, filling the rew_* fields,
 * scaling coins and luck by iRewardModifier, recording the unlock and starting RewardScreen. It
 * also raises a one-time stat-booster alert based on volume and stats. For "what others chose", it
 * walks the bookmark's choices and queries Firestore once per choice, appending the results to a
 * preference string, then reads the shared bDataBaseSuccess flag after a fixed 1.5 second delay.
 */
package selraNo.toucher;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import java.util.List;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Firestore collection of choice records; GetChoiceRecord queries it by the record's "name"
     * field.
     */
    CollectionReference choiceMadeRef;
    /**
     * Current player stats that the requirement checks, booster thresholds and other game logic
     * compare against.
     */
    int dManna, dLife, dPower, dFuel, dInfection, dSpecial1;
    int dBullets, dRage, dSanity, dHeroism, dGold, dMoney;
    boolean destroy_ads;
    int iChoicesSinceBack;
    boolean bShowAdPrompt, bNotifyForBooster, bShowBooster, bShowTotals;
    String strCurrency, rew_title, rew_desc, rew_art;
    /**
     * The rew_* values are filled by ParseRewardsXML and persist between rewards, so a tag missing
     * from one reward keeps the previous reward's value.
     */
    int rew_points, rew_coins, rew_luck, iTotalPoints, iRewardModifier;
    boolean bOnline;
    int iVolCost;
    String sName, sText;
    /**
     * Written by GetChoiceRecord before and during each query, and read by the delayed check in
     * ShowWhatOthersDid.
     */
    Boolean bDataBaseSuccess;
    String strCurrentVolume;
    ProgressDialog dialog;
    Document doc, rewards_doc;
    SharedPreferences settings;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Returns true when every requirement attribute is met and false at the first unmet one.
     * Attribute names match case-insensitively, and attributes it doesn't recognise are ignored.
     * For example, manaReq="5" with dManna 3 returns false, while manaReq="3" passes. Values go
     * through Integer.parseInt, so a non-numeric value throws NumberFormatException.
     */
    private boolean getChoiceButtonDisabled(Element choice) {
        boolean bAllow = true;
        int iNodes, iNodeValue;
        // check if object has attributes (metadata)
        if (choice.hasAttributes() == true) {
            NamedNodeMap nodeMap = choice.getAttributes();
            for (iNodes = 0; iNodes < nodeMap.getLength(); iNodes++) {
                if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("manaReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dManna)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("goldReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dGold)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("moneyReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dMoney)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("bulletsReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dBullets)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("fuelReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dFuel)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("powerReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dPower)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("heroismReq")) {
                    iNodeValue = Integer.parseInt(nodeMap.item(iNodes).getNodeValue());
                    if (iNodeValue > dHeroism)
                        return false;
                } else if (nodeMap.item(iNodes).getNodeName().equalsIgnoreCase("special1Req")) {
                    // special1Req ignores its own value: it only needs dSpecial1 to be at least 1.
                    if (dSpecial1 < 1)
                        return false;
                }
            }// end loop
        }//end if
        return bAllow;
    }//end func

    private boolean RatingsHaveBeenShown() {
        SharedPreferences pref = getSharedPreferences("Ratings", 0); // 0 - for private mode
        // The default is "" when the key is absent, so the result is true only if SetRatingShown
        // has stored exactly "true".
        String restoredShow = pref.getString("shown", "");
        if (restoredShow == null)
            return false;
        else if (restoredShow.equals("true"))
            return true;
        else
            return false;
    }//end func

    private void SetRatingShown() {
        SharedPreferences pref = getSharedPreferences("Ratings", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("shown", "true"); // Storing string
        // commit writes synchronously, so a RatingsHaveBeenShown call made right after sees the
        // flag.
        editor.commit(); // commit changes
    }//end func

    public void CheckReward(String RewardName) {
        boolean bHasReward;
        // The reward's own name is the preference key, and UnlockReward sets it to true. Going
        // through this method therefore unlocks each reward at most once, while calling
        // UnlockReward directly skips this guard.
        bHasReward = settings.getBoolean(RewardName, false);
        if (!bHasReward) { //hasn't earned it yet, open the sucker
            UnlockReward(RewardName);
        }//end if
    }//end function

    public void UnlockVolume(String strVolume) {
        String strSpecials;
        // Resets the status to "coins" unless it is already "done", so a finished special reward
        // is never reopened by a later purchase.
        strSpecials = settings.getString("specialRewardStatus", "coins");
        if (!strSpecials.equalsIgnoreCase("done"))
            settings.edit().putString("specialRewardStatus", "coins").apply();
        //save purchase to SharedPreferences for future querying
        settings.edit().putBoolean("bPurchased_" + strVolume, true).apply();
        strCurrentVolume = strVolume;
        settings.edit().putString("currentVolume", strCurrentVolume).apply();
        // The purchase flag and current volume are saved before StartGame runs, so the game starts
        // with strCurrentVolume already set.
        StartGame();
    }//end function

    public void UnlockReward(String RewardName) {
        String obtained, singular_points;
        int iPointsSoFar;

        // rewards_doc is read right after this call, so openXMLRewards must run first.
        openXMLRewards();

        NodeList list = rewards_doc.getElementsByTagName( RewardName );

        // An unknown reward name logs an analytics event carrying the volume and its saved
        // bookmark, then returns without marking the reward earned, so a later call will try
        // again.
        if (list.getLength() == 0) { // didn't retrieve the node list, return an analytic...
            Bundle bundle = new Bundle();
            bundle.putString("section", strCurrentVolume+ ","+ settings.getString("savedBookmark" + strCurrentVolume, "none"));
            mFirebaseAnalytics.logEvent("Busted_Achievement_Call: "+RewardName, bundle);
            return;
        }
        //fill out rewards details
        ParseRewardsXML(list);

        // The unit label defaults to strCurrency and becomes "Coin" only when exactly one coin is
        // awarded.
        obtained = strCurrency;
        if (rew_points == 1)
            singular_points = "Point";
        else
            singular_points = "Points";

        if (rew_coins == 1)
            obtained = "Coin";

        // ModifyReward picks 2 or 1. When the ad prompt is enabled and ads are not removed, the
        // multiplier is forced back to 1, which overrides even the online doubling.
        ModifyReward();

        if (bShowAdPrompt)
            if (!destroy_ads)
                iRewardModifier = 1;

        //give the reward
        EditPoints(rew_points, true);

        // Premium users get no coins. Their luck is rew_luck times the modifier, or a flat 1 when
        // the reward's luck is 0 or negative.
        if (settings.getBoolean("premium", false)) {//premium has its own luck bonus
            //if Luck is less than 1, make it 1
            if (rew_luck < 1)
                EditLuck(1, true);
            else
                EditLuck(rew_luck * iRewardModifier, true);
        } else {
            // Example: a free user with modifier 2 and a reward of 3 coins and 2 luck receives 6
            // coins and 4 luck.
            EditCoins(rew_coins * iRewardModifier, true);
            EditLuck(rew_luck * iRewardModifier, true);
        }//end if premium (gets diff luck reward

        String strLuckObtained = "";

        //prepare final string to display
        if (settings.getBoolean("premium", false)) {//handle prizes for premium users
            // When rew_luck is below 1, the text still shows the multiplied luck line, which is 0
            // or negative, followed by the flat premium bonus of 1.
            if (rew_luck < 1) { // nerf for premium, give 1 luck
                strLuckObtained = "\n\nPoints: " + rew_points + "\n\nLuck bonus ( x " + iRewardModifier + " )!" +
                        "\n\nLuck:  " + rew_luck + " x " + iRewardModifier + " = " + rew_luck * iRewardModifier +
                        "\n\nPremium Bonus Luck: 1";

            } else {//regular luck bun, since their best luck isn't 0
                strLuckObtained = "\n\nPoints: " + rew_points + "\n\nLuck bonus ( x " + iRewardModifier + " )!" +
                        "\n\nLuck:  " + rew_luck + " x " + iRewardModifier + " = " + rew_luck * iRewardModifier;
            }//end if 2
        } else {//handle prizes for free users

            // With no bonus a single summary sentence is used; with a bonus the text shows the
            // multiplication for coins and luck, e.g. "Coins: 3 x 2 = 6".
            if (iRewardModifier == 1) {
                strLuckObtained = "Reward: " + rew_points + " " + singular_points + ", " + rew_coins + ", " + obtained + " and " + rew_luck + " luck.";
            } else if (iRewardModifier > 1) {
                strLuckObtained = "\n\nPoints: " + rew_points + "\n\nCoin/Luck bonus ( x " + iRewardModifier + " )!" +
                        "\n\nCoins: " + rew_coins + " x " + iRewardModifier + " = " + rew_coins * iRewardModifier +
                        "\nLuck:  " + rew_luck + " x " + iRewardModifier + " = " + rew_luck * iRewardModifier;
            }
        }//end if premium (prizes are different)

        // Rewards worth more than 4 points play the large sound; all others play the small one.
        if (rew_points > 4)
            StartSoundEffect("achievement_large");
        else
            StartSoundEffect("achievement_small");

        // The reward is marked earned only after its points, coins and luck are granted.
        settings.edit().putBoolean(RewardName, true).apply();

        // The point total is read after EditPoints has run, so the percentage includes this
        // reward. For example, 30 of 120 total points gives 25%.
        iPointsSoFar = settings.getInt("points", 0);
        String percentageStr = "\n\nPoint percentage: " + Math.round((double) iPointsSoFar / (double) iTotalPoints * 100) + "%";

        // getIdentifier returns 0 when no drawable named "a_" plus the art name exists; that 0 is
        // passed on as resID.
        int resID = getResources().getIdentifier("a_" + rew_art, "drawable", getPackageName());

        Intent reward = new Intent(MainActivity.this, RewardScreen.class);
        reward.putExtra("rew_title", rew_title);
        reward.putExtra("rew_desc", rew_desc);
        reward.putExtra("rew_points", rew_points);
        reward.putExtra("rew_coins", rew_coins);
        reward.putExtra("rew_luck", rew_luck);
        reward.putExtra("resID", resID);
        reward.putExtra("iRewardModifier", iRewardModifier);
        reward.putExtra("bShowTotals", bShowTotals);
        MainActivity.this.startActivity(reward);

        // The in-game notification is sent only on API 21 and above and only while notifications
        // are enabled, which is the default when the preference has never been set.
        if (settings.getBoolean("bNotificationsOn", true)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                String icon_resource = rew_art + "_icon";
                NotifyInGame(rew_title, rew_desc, icon_resource);
            }//end if API 21
        }//end if notifications on
    }//end function

    public void ModifyReward() {
        // Online play always doubles the reward. Offline play doubles it for ad-removal owners or
        // premium users, and otherwise leaves it at 1.
        if (bOnline) {
            iRewardModifier = 2;
        } else {
            if (destroy_ads) {//double award if they own the ad removal upgrade
                iRewardModifier = 2;
            } else if (settings.getBoolean("premium", false)) {//double award if they're premium
                iRewardModifier = 2;
            } else {
                iRewardModifier = 1;
            }
        }//end if
    }//end func

    /**
     * Walks the list depth-first, recursing into every node's children, so reward fields are found
     * at any nesting depth. Tag names match case-insensitively, and a later matching tag
     * overwrites an earlier one. The numeric tags go through Integer.parseInt and throw on
     * non-integer text.
     */
    public void ParseRewardsXML(NodeList list) {
        //check for invalid node list (didn't retrieve
        if (list == null)
            return;

        for (int i = 0; i < list.getLength(); i++) {
            Node currentNode = list.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {

                if (currentNode.getNodeName().equalsIgnoreCase("title")) {
                    rew_title = currentNode.getTextContent();
                } else if (currentNode.getNodeName().equalsIgnoreCase("desc")) {
                    rew_desc = currentNode.getTextContent();

                } else if (currentNode.getNodeName().equalsIgnoreCase("points")) {
                    rew_points = Integer.parseInt(currentNode.getTextContent());
                } else if (currentNode.getNodeName().equalsIgnoreCase("coins")) {
                    rew_coins = Integer.parseInt(currentNode.getTextContent());
                } else if (currentNode.getNodeName().equalsIgnoreCase("luck")) {
                    rew_luck = Integer.parseInt(currentNode.getTextContent());

                } else if (currentNode.getNodeName().equalsIgnoreCase("art"))
                    rew_art = currentNode.getTextContent();
            }//end if element node type

            //here we can recursively call this function if it has a child element
            if (currentNode.hasChildNodes()) {
                ParseRewardsXML(currentNode.getChildNodes());
            }//end if has child nodes
        }//end node for loop
    }//end function

    /**
     * Uses the same depth-first walk as ParseRewardsXML and sets only iVolCost. If several "cost"
     * elements exist, the last one in document order wins.
     */
    public void ParseVolumeInfoXML(NodeList list) {
        //check for invalid node list (didn't retrieve
        if (list == null)
            return;

        for (int i = 0; i < list.getLength(); i++) {
            Node currentNode = list.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {

                if (currentNode.getNodeName().equalsIgnoreCase("cost")) {
                    iVolCost = Integer.parseInt(currentNode.getTextContent());
                }
            }//end if element node type

            //here we can recursively call this function if it has a child element
            if (currentNode.hasChildNodes()) {
                ParseVolumeInfoXML(currentNode.getChildNodes());
            }//end if has child nodes
        }//end node for loop
    }//end function

    private void CheckForBoosterNotification() {
        // bNotifyForBooster is cleared by BoosterNotification, so this check can fire the alert at
        // most once. A volume code that is not listed never triggers it.
        if (bNotifyForBooster) {//if we've never notified assuming it may be available
            //check this volume's condition
            if (strCurrentVolume.equalsIgnoreCase("wcv1") ||
                    strCurrentVolume.equalsIgnoreCase("wcv2") ||
                    strCurrentVolume.equalsIgnoreCase("wcv3") ||
                    strCurrentVolume.equalsIgnoreCase("wcv4") ||
                    strCurrentVolume.equalsIgnoreCase("wcv5") ||
                    strCurrentVolume.equalsIgnoreCase("wcv6") ||
                    strCurrentVolume.equalsIgnoreCase("wsv2") ||
                    strCurrentVolume.equalsIgnoreCase("wsv3") ||
                    strCurrentVolume.equalsIgnoreCase("wsv4")) {
                // The alert fires when life drops below 4 or mana below 3, for example life 3 with
                // mana 10.
                if (dLife < 4 || dManna < 3)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("wsv1") ||
                    strCurrentVolume.equalsIgnoreCase("wsv5")) {
                if (dLife < 4 || dManna < 3 || dSanity < 3) {
                    // A sanity of exactly 0 suppresses the alert even when the other thresholds
                    // are crossed. For example, wsv1 with life 2 and sanity 0 shows nothing.
                    if (dSanity != 0) // so we don't notify Alice people quite yet...
                        BoosterNotification();
                }
            } else if (strCurrentVolume.equalsIgnoreCase("wsv6")) {
                if (dManna < 3 || dSanity < 3) { // so we don't toggle booster for Alice people quite yet...
                    if (dSanity != 0)
                        BoosterNotification();
                }
            } else if (strCurrentVolume.equalsIgnoreCase("zhv1") ||
                    strCurrentVolume.equalsIgnoreCase("zhv2")) {
                // In these volumes the trigger is rising infection above 7 rather than falling
                // stats.
                if (dInfection > 7)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("zhv3")) {
                if (dInfection > 7)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("zhv4") ||
                    strCurrentVolume.equalsIgnoreCase("zhv5")) {
                if (dInfection > 7 || dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("zhv6") ||
                    strCurrentVolume.equalsIgnoreCase("zhv7") ||
                    strCurrentVolume.equalsIgnoreCase("zhv8") ||
                    strCurrentVolume.equalsIgnoreCase("zhv9") ||
                    strCurrentVolume.equalsIgnoreCase("zhv10") ||
                    strCurrentVolume.equalsIgnoreCase("bbp1") ||
                    strCurrentVolume.equalsIgnoreCase("bbp2") ||
                    strCurrentVolume.equalsIgnoreCase("pcv1") ||
                    strCurrentVolume.equalsIgnoreCase("mm1") ||
                    strCurrentVolume.equalsIgnoreCase("rcv2") ||
                    strCurrentVolume.equalsIgnoreCase("rcv3")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("bhc")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("scv1")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("jj1")) {
                if (dLife < 4)
                    BoosterNotification();
            } else if (strCurrentVolume.equalsIgnoreCase("dcv1") ||
                    strCurrentVolume.equalsIgnoreCase("dcv2") ||
                    strCurrentVolume.equalsIgnoreCase("dcv3") ||
                    strCurrentVolume.equalsIgnoreCase("dcv4")) {
                // These volumes also trigger when rage exceeds 7.
                if (dLife < 4 || dRage > 7)
                    BoosterNotification();
            }//end if volume
        }//end check for notification
    }//end func

    public void BoosterNotification() {
        // Both flags are written to settings as well as to the fields, so they persist beyond this
        // instance.
        bNotifyForBooster = false; // stops showing over and over on the notifications
        settings.edit().putBoolean("bNotifyForBooster", false).apply();
        bShowBooster = true; //lets the booster option start to show
        settings.edit().putBoolean("bShowBooster", true).apply();
        SimpleAlertNotification("Stat Booster Available!", "You can spend luck points to improve your stats and possibly save your life or increase your score.\n\nYou will now find an option to 'Boost Survival Stats' at the bottom of your choices.", "simple_icon");
    }//end func

    public void ShowWhatOthersDid() {
        //hit cloud if the user has traveled beyond the first choice
        if (iChoicesSinceBack > 0) {
            String bookmark = settings.getString("LastChoicesavedBookmark" + strCurrentVolume, "none");
            if (bookmark.equalsIgnoreCase("none")) {
                SimpleAlertNotification("No Choice Statistics", "Something went wrong returning this data. Please try again later.", "tiny_icon");
                return;
            }
            //parse xml to get choices to request
            NodeList list = doc.getElementsByTagName(bookmark);
            // Clears the accumulated results before Scout starts new queries, so that
            // GetChoiceRecord appends to an empty list.
            settings.edit().putString("peoplesChoices", "none").apply();
            Scout(list, bookmark);
        }
        //start throbber
        dialog = new ProgressDialog(MainActivity.this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setInverseBackgroundForced(false);
        dialog.show();
        // The queries are asynchronous and nothing waits for them, so only results that arrive
        // within 1500 ms count. At that point, bDataBaseSuccess reflects whichever query callback
        // ran last, or false if none has completed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //dismiss throbber
                dialog.dismiss();
                if (bDataBaseSuccess)
                    OpenMsg();
                else {//else failure to retrieve data - find out if it was due to connection
                    // A failed lookup is reported as "not enough data" when a connection exists,
                    // and as a connection problem otherwise.
                    if (CheckConnection())
                        SimpleAlertNotification("Not enough data", "This is a new feature and we haven't gathered enough data on this choice yet to give you statistics.", "tiny_icon");
                    else
                        SimpleAlertNotification("You need a connection", "You appear to not be hooked up to wireless or have a connection to the internet at the moment. Please resolve and try again.", "simple_icon");
                }//end if
            }
        }, 1500);
    }//end void

    /**
     * Walks the bookmark's node list depth-first and starts one Firestore query per "choice"
     * element. Image and stats elements are passed over, though their children are still walked.
     */
    public void Scout(NodeList list, String bookmark) {
        int i;
        Node currentNode;
        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);

        LinearLayout layout = (LinearLayout) findViewById(R.id.layStoryContent);

        for (i = 0; i < list.getLength(); i++) {
            currentNode = list.item(i);
            if (currentNode.getNodeType() == Node.ELEMENT_NODE) {
                if (currentNode.getNodeName().equals("choice")) {
                    Element choice = (Element) currentNode;

                    //request the record of each choice by its name
                    String strChoiceName = choice.getAttribute("text");
                    // sText and sName are overwritten on each choice, so after the walk they hold
                    // the last choice's attributes.
                    sText = strChoiceName;
                    sName = choice.getAttribute("name");
                    // The record name is the volume code followed by the choice's name attribute,
                    // so equal choice names in different volumes stay separate.
                    GetChoiceRecord(strCurrentVolume + sName);
                } else if (currentNode.getNodeName().equals("image")) {
                } else if (currentNode.getNodeName().equalsIgnoreCase("stats")) {
                }//end inner if statement
            }//end if
            //here we can recursively call this function if it has a child element
            if (currentNode.hasChildNodes()) {
                Scout(currentNode.getChildNodes(), bookmark);
            }
        }//end for loop
    }//END FUNCTION

    public void GetChoiceRecord(String name) {
        // Reset before each query, so a failed or empty lookup leaves the flag false. Only a
        // success listener is attached, so a query failure changes nothing further.
        bDataBaseSuccess = false;
        choiceMadeRef
                .whereEqualTo("name", name)
                .limit(1)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        bDataBaseSuccess = true;
                        //this is where we get the return data
                        if (queryDocumentSnapshots.isEmpty()) {
                            bDataBaseSuccess = false;
                            return;
                        } else { // queried somehow got data
                            List<DocumentSnapshot> choices = queryDocumentSnapshots.getDocuments();
                            String text = choices.get(0).get("text").toString(); // convert to String
                            String choiceName = choices.get(0).get("name").toString(); // convert to String
                            // The "count" field must arrive as a Long for this cast to succeed.
                            long count = (Long) choices.get(0).get("count"); // convert to long
                            SharedPreferences sharedPrefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
                            String theChoices = sharedPrefs.getString("peoplesChoices", "none");
                            // "none" marks an empty list, as set by ShowWhatOthersDid, and is
                            // replaced before appending.
                            if (theChoices.equalsIgnoreCase("none"))
                                theChoices = "";
                            // Each record adds "text#count@". For example, choices "Run" (12) and
                            // "Hide" (5) give "Run#12@Hide#5@", ordered by which callback finished
                            // first.
                            sharedPrefs.edit().putString("peoplesChoices", theChoices + text + "#" + String.valueOf(count) + "@").apply();
                        }//end if
                    }
                });
    }
}//end class
