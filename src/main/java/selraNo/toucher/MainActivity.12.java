/*
 * Renders one story section at a time from the parsed XML document `doc`, keeps the player's
 * stats, and paces ads. RenderSection is the hub. It finds the section element, applies its
 * attributes as checkpoints, rewards or stat changes, and refreshes the stat bar. It then saves
 * progress, prints the section and adds optional buttons before updating the ad counters. saveGame
 * writes the bookmark and stats to SharedPreferences under a key prefix plus the volume suffix.
 * CopyCurrentChoiceToLastChoice copies the "CurrentChoice" snapshot over the "LastChoice" one.
 */
package selraNo.toucher;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import java.util.HashMap;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;

/**
 * RenderSection calls loadRewardedVideoAd and OpenVideoReward, so the class also takes the
 * rewarded video callbacks.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

	//beginning stats
	int dLife, dSanity, dManna, dMorale, dHumanity, dMoxie, dBullets, dCool, dPopularity, dInfection, dGold, dRatings, dMoney, dRage, dFuel, dPower, dHeroism, dSpecial1;

	// death counters per volume
	int dDeaths_WCV1, dDeaths_WCV2, dDeaths_WCV3, dDeaths_WCV4, dDeaths_WCV5, dDeaths_WCV6;
	/**
	 * saveGame writes each counter under its own field name with no prefix or volume suffix, so
	 * ordinary and checkpoint saves share one copy.
	 */
	int dDeaths_RCV1, dDeaths_RCV2, dDeaths_RCV3;
	int dDeaths_ZHV1, dDeaths_ZHV2, dDeaths_ZHV3, dDeaths_ZHV4, dDeaths_ZHV5, dDeaths_ZHV6, dDeaths_ZHV7, dDeaths_ZHV8, dDeaths_ZHV9, dDeaths_ZHV10;
	int dDeaths_DCV1, dDeaths_DCV2, dDeaths_DCV3, dDeaths_DCV4;
	int dDeaths_SCV1, dDeaths_BBP1, dDeaths_BBP2;
	int dDeaths_WSV1, dDeaths_WSV2, dDeaths_WSV3, dDeaths_WSV4, dDeaths_WSV5, dDeaths_WSV6;
	int dDeaths_MM1, dDeaths_JJ1, dDeaths_BHC, dDeaths_PCV1;
    
    // Google Ads
	String INTERSTITIAL_ID;
	/**
	 * A new instance is created and loaded each time iReadCounter reaches iInterstitialMinGap - 1.
	 */
	public InterstitialAd interstitial;
	/**
	 * It is boxed and RenderSection unboxes it with `!bRewardAllowed`, so it must be set before
	 * the first section renders or a NullPointerException follows.
	 */
	Boolean bRewardAllowed;
	boolean showAdMobAds;
	
	/**
	 * strCurrentVolume is the suffix on every per-volume preference key; strStatGap is appended
	 * after each value in the stat bar.
	 */
	String strCurrentVolume, strStatGap;
	/**
	 * iReadCounter counts sections since the last ad slot and is reset to 0 there.
	 * iTotalReadCounter and iAdBank are saved by saveGame. iAdBank grows while ads run and shrinks
	 * toward iAdBankBasement while they don't.
	 */
	int iReadCounter, iTotalReadCounter, iInterstitialMinGap, iAdBank, iAdBankPrompt, iAdBankBasement;
	/**
	 * When true, no interstitial is built or shown, yet iAdBank still grows as if ads were on.
	 */
	boolean destroy_ads;
	boolean bShowAdPrompt;
	/**
	 * Section elements are looked up by tag name, and only the first match is used.
	 */
	Document doc;
	
	/**
	 * bBegin makes the next render skip all attribute effects. bCameFromDeath suppresses
	 * checkpoint saving for one render. bNeedIapPrep lets IapPrep run only once.
	 */
	boolean firstOpening, bBegin, bCameFromDeath, bHasMultipleChoices, bShowBooster, bNeedIapPrep;
	/**
	 * It is boxed and unboxed in the stats-button test, so it must be non-null before
	 * RenderSection runs.
	 */
	Boolean bShowChoiceStats;
    /**
     * It is passed to Color.parseColor for every added button, so an unparsable value throws
     * IllegalArgumentException.
     */
    String buttonFontColor;
	String strNavOpen;
	float fontSize;
	/**
	 * This is a dp amount, converted through ReturnDP for each button's bottom margin.
	 */
	int buttonBottomSpace;
	
	SharedPreferences settings;

	/**
	 * Renders the section whose tag name is v, in this order: the checkpoint check, attribute
	 * effects, the stat bar, the save, the content, the extra buttons, and then ad pacing. The
	 * order matters because the save must capture stats after this section's changes are applied.
	 */
	private void RenderSection(String v)
	{
		strNavOpen = "reading"; // we are now in reading mode
		// item(0) returns null when no element has this tag, so the null check below covers an
		// unknown section name.
		NodeList nList = doc.getElementsByTagName(v);
		Element n = (Element) nList.item(0);
		boolean bChoice;
		bChoice = false;
		// Nothing is cleared or saved on this path, so the previous section stays on screen and
		// only strNavOpen has changed.
		if (n == null)
		{
			SimpleToastMsg("Whoops, the section didn't render. Please try again.");
			return;
		}
		if (firstOpening)
		{
			SimpleAlertNotification("All you need to know","Scroll, read, and make choices, that's it! Your progress is automatically bookmarked. \n\nIf you want to see the menu, tap the screen anytime.","tiny_icon");		
            if ("wcv2".equals(strCurrentVolume)) {
                SimpleAlertNotification("You want to start with a sequel?","We recommend you start with volume 1 of this series, but maybe you've played it already? To select another book, press the back button of your phone or tap the screen for the menu.","tiny_icon");
            }
            firstOpening = false;
		}
		CheckForBoosterNotification();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(strCurrentVolume, v);
    
		// Both containers are emptied first, so status lines and buttons from the previous section
		// never pile up.
		LinearLayout txtChange = (LinearLayout) findViewById(R.id.txtChange);
		txtChange.removeAllViews();
		LinearLayout lLayout = (LinearLayout) findViewById(R.id.layStoryContent);
		lLayout.removeAllViews();
		// getInt returns -999 when no highScore key exists for this volume, so the button appears
		// only once a score has been stored. The flag is cleared afterwards, so the button shows
		// once per time it is set.
		if (bShowChoiceStats && settings.getInt("highScore"+strCurrentVolume, -999)!=-999) {
			Button btn = new Button(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(-5, 30, 0, ReturnDP(buttonBottomSpace));
			btn.setLayoutParams(params);
			btn.setText("What did others choose?");
			btn.setTextColor(Color.parseColor(buttonFontColor));
			btn.setBackgroundColor(Color.DKGRAY);
			btn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.stat_bars_inverted, 0, 0, 0); 
			btn.setOnClickListener(new View.OnClickListener() 
			{
			  @Override
			  public void onClick(View v) {
				 StartSoundEffect("button");
				 // The first tap ever shows the explanation and flips the preference; every later
				 // tap goes straight to the stats.
				 if (settings.getBoolean("bInfoPeopleStats", true))
				 {
					OpenMsg("people_stats"); 
					settings.edit().putBoolean("bInfoPeopleStats", false).apply();				    
				 } 
				 else
					 ShowWhatOthersDid();
			  }
			});
			lLayout.addView(btn);	
			bShowChoiceStats=false;
		}
		NamedNodeMap at = n.getAttributes();
		for (int k = 0; k < at.getLength(); k++) {
			
        	Attr attr = (Attr) at.item(k);
                String name = attr.getNodeName();
                // The first pass runs even for the opening section, so a checkpoint there is still
                // saved. It is skipped right after a death, so returning to a checkpoint does not
                // save it again.
                if (name.equalsIgnoreCase("checkPoint") && !bCameFromDeath)
				{
					DisplayStatusUpdate("Checkpoint reached. Good job!", "checkpoint");
					// The "CP" prefix writes a second copy of the save, e.g. key "CPsavedLifewcv1"
					// next to the ordinary "savedLifewcv1".
					saveGame(v,"CP");
					if (!RatingsHaveBeenShown())
						PromptForRating();
				}
		} 
		// For the opening section no attribute is applied, so the starting stats stay as loaded.
		if (!bBegin)
		{		
			for (int k = 0; k < at.getLength(); k++) {
			
        	Attr attr = (Attr) at.item(k);
                String name = attr.getNodeName();
                String value = attr.getNodeValue();
				// A "reward" attribute goes to CheckReward and "analytics" changes no stat. Any
				// other attribute, checkPoint included, is passed to UpdateStat with its name and
				// value.
				if (name.equalsIgnoreCase("reward"))
					CheckReward(value);
				else if (name.equalsIgnoreCase("analytics"))
				{
					if (value.equalsIgnoreCase("firstChoiceDone"))
					{
					}
				}
			else
					UpdateStat(name,value);
					
					// This runs on every pass of the loop, so any section with at least one
					// attribute counts as a choice. That suppresses both the menu tip and ad
					// display below.
					bChoice=true;
            } 
			CopyCurrentChoiceToLastChoice();
		}
		else
			bBegin = false; //turn it off since beginning has been read.
		ChangeStatDisplay();
		// The empty prefix writes the ordinary keys. It runs after ChangeStatDisplay and before
		// the content prints, so the bookmark points at the section now open.
		saveGame(v, ""); //save the current data right when the section opens.

		printSectionContent(nList, v); 
		
		// The tip shows once ever: only after more than 10 sections read in total, on a section
		// with no attributes, and it then switches off its own preference.
		if (settings.getBoolean("notify_menu", true) && iTotalReadCounter > 10 && bChoice==false) {
			Toast toast = Toast.makeText(getApplicationContext(), "Tip: Tap screen to hide/show menu.",Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 0);  
			toast.show();  
			settings.edit().putBoolean("notify_menu", false).apply();
		}	
		
		// The booster button is appended after printSectionContent, so it sits below the section
		// text. bHasMultipleChoices is cleared so it must be set again before the next render.
		if (bHasMultipleChoices && bShowBooster) {
			Button btn = new Button(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(-5, 30, 0, ReturnDP(buttonBottomSpace));
			btn.setLayoutParams(params);
			btn.setText("Boost Survival Stats");
			btn.setTextColor(Color.parseColor(buttonFontColor));
			btn.setBackgroundColor(Color.DKGRAY);
			btn.setOnClickListener(new View.OnClickListener() 
			{
			  @Override
			  public void onClick(View v) {
				 StartSoundEffect("button");
			     OpenBoosterScreen();
			  }
			});
			lLayout.addView(btn);	
			bHasMultipleChoices=false;
		}			
			
		ScrollView sv = (ScrollView) findViewById(R.id.scrollView1);
		// The scroll view is reset to the top, or a new section would open at the old scroll
		// position.
		sv.scrollTo(0, 0);	
		CheckConnectionAndTakeAction();		
	
		iReadCounter++;
		iTotalReadCounter++;

		//add to the ad bank if the user is seeing ads. otherwise pay it slowly off
		if (showAdMobAds || destroy_ads)
			iAdBank++;
		else if (iAdBank > iAdBankBasement)
			iAdBank--;
		//pre-load an ad shortly before it will be shown
		if (iReadCounter == (iInterstitialMinGap - 1)) 
		{
			if (!bRewardAllowed)
				loadRewardedVideoAd(); //load the reward video
			
			if (showAdMobAds && !destroy_ads) 
			{ 
				interstitial = new InterstitialAd(this);
				interstitial.setAdUnitId(INTERSTITIAL_ID);
				AdRequest adRequest3 = new AdRequest.Builder().addTestDevice("93928B7B858AB852E21DCD46105D66F9").addTestDevice("6E3BB314AC4F724795011BA9FF85361C").build();
				interstitial.loadAd(adRequest3);
			
				if (bNeedIapPrep)
				{
					IapPrep();
					bNeedIapPrep = false;
				}				
			}
		}
				 
		//display ad, if able and after minimum readcounter has been reached
		if (bChoice==false && iReadCounter > iInterstitialMinGap)
		{
			boolean showInterstitialAndSetItBackToFalse=false;
			// The reward video is offered only when randInt(1,4) returns 4, a reward is allowed,
			// reminders are on and premium is off. Otherwise the interstitial is used when ads are
			// enabled.
			if ((randInt(1,4)==4) && bRewardAllowed && settings.getBoolean("bShowVideoReminders", true) && settings.getBoolean("premium", false)==false)
				OpenVideoReward();
			else if (showAdMobAds && !destroy_ads) //only show interstitial if the reward video was not shown to the user
				showInterstitialAndSetItBackToFalse = true; 
			
			if (showInterstitialAndSetItBackToFalse==true) 
				displayInterstitial();	

			// The counter resets even when neither ad was shown, so the next slot is again more
			// than iInterstitialMinGap sections away.
			iReadCounter = 0;
		}
		
		// Once the bank falls below the prompt level, ads are turned on. The prompt flag is stored
		// false, so this happens at most once.
		if (iAdBank < iAdBankPrompt && bShowAdPrompt)
		{
			settings.edit().putBoolean("bShowAdPrompt", false).apply();
			bShowAdPrompt = false;
			showAdMobAds = true;
			StartAdMobAds();
		}
		
		// This is cleared last, so only the first section after a death skips the checkpoint save.
		bCameFromDeath = false;
	}
	
	/**
	 * Appends one coloured line to the status area, which RenderSection empties for each section.
	 * "negative" gives red; "positive" and every other type, such as "checkpoint", give green.
	 */
	private void DisplayStatusUpdate(String title, String type)
	{
		String colorText = "";
		LinearLayout txtChange = (LinearLayout) findViewById(R.id.txtChange);
		TextView txtOutput2 = new TextView(this);
		
		if (type.equalsIgnoreCase("positive"))
			colorText="green";
		else if (type.equalsIgnoreCase("negative"))
			colorText="red";
		else
			colorText="green";
		
		// The title goes into the HTML unescaped, so any markup inside it is interpreted by
		// Html.fromHtml.
		title = "<font  color=\""+colorText+"\">"+title+"</font>";
		txtOutput2.setTextSize(fontSize - 4);
		txtOutput2.setText(Html.fromHtml(title));
		txtChange.addView(txtOutput2);
	}

	/**
	 * Rewrites every stat label from the current fields. RenderSection calls it after attributes
	 * are applied, so the bar shows the values being saved. dManna is labelled "Mana".
	 */
	private void ChangeStatDisplay()
	{
		((TextView) findViewById(R.id.life_stat)).setText("Life: "+String.valueOf(dLife)+strStatGap);  // Life
		((TextView) findViewById(R.id.sanity_stat)).setText("Sanity: "+String.valueOf(dSanity)+strStatGap);  // Sanity
		((TextView) findViewById(R.id.manna_stat)).setText("Mana: "+String.valueOf(dManna)+strStatGap);  // Mana
		((TextView) findViewById(R.id.morale_stat)).setText("Morale: "+String.valueOf(dMorale)+strStatGap);  // Morale
		((TextView) findViewById(R.id.gold_stat)).setText("Gold: "+String.valueOf(dGold)+strStatGap);  // Gold
		((TextView) findViewById(R.id.infection_stat)).setText("Infect: "+String.valueOf(dInfection)+strStatGap);  // Infection
		((TextView) findViewById(R.id.popularity_stat)).setText("Pop: "+String.valueOf(dPopularity)+strStatGap);  // Popularity
		((TextView) findViewById(R.id.cool_stat)).setText("Cool: "+String.valueOf(dCool)+strStatGap);  // Cool
		((TextView) findViewById(R.id.ratings_stat)).setText("Ratings: "+String.valueOf(dRatings)+strStatGap);  // Ratings
		((TextView) findViewById(R.id.bullets_stat)).setText("Ammo: "+String.valueOf(dBullets)+strStatGap);  // Bullets
		((TextView) findViewById(R.id.humanity_stat)).setText("Humanity: "+String.valueOf(dHumanity)+strStatGap);  // Humanity
		((TextView) findViewById(R.id.rage_stat)).setText("Rage: "+String.valueOf(dRage)+strStatGap);  // Rage
		((TextView) findViewById(R.id.money_stat)).setText("Money: "+String.valueOf(dMoney)+strStatGap);  // Money
		((TextView) findViewById(R.id.fuel_stat)).setText("Fuel: "+String.valueOf(dFuel)+strStatGap);  // Fuel
		((TextView) findViewById(R.id.power_stat)).setText("Power: "+String.valueOf(dPower)+strStatGap);  // Power
		((TextView) findViewById(R.id.heroism_stat)).setText("Heroism: "+String.valueOf(dHeroism)+strStatGap);
		((TextView) findViewById(R.id.moxie_stat)).setText("Moxie: "+String.valueOf(dMoxie)+strStatGap);  // Moxie
	}

	/**
	 * save_str is the bookmark, normally the section tag. check is the key prefix: "" for the
	 * ordinary save or "CP" for a checkpoint, e.g. check "CP" with volume "wcv1" gives
	 * "CPsavedBookmarkwcv1". Each value is a separate edit().apply(), so each write is queued and
	 * committed asynchronously by SharedPreferences.
	 */
	private void saveGame(String save_str, String check) 
	{
		// Saves the bookmark and stats under the given key prefix, plus the death and read counters.
		settings.edit().putBoolean(check+"firstOpening", false).apply();
		// The current volume is stored under the prefix alone, with no volume suffix, so each
		// prefix remembers only the last volume opened.
		settings.edit().putString(check+"currentVolume", strCurrentVolume).apply();
		settings.edit().putString(check+"savedBookmark"+strCurrentVolume, save_str).apply();
		settings.edit().putInt(check+"savedLife"+strCurrentVolume, dLife).apply();
		settings.edit().putInt(check+"savedSanity"+strCurrentVolume, dSanity).apply();
		settings.edit().putInt(check+"savedManna"+strCurrentVolume, dManna).apply();
		settings.edit().putInt(check+"savedMorale"+strCurrentVolume, dMorale).apply();
		settings.edit().putInt(check+"savedGold"+strCurrentVolume, dGold).apply();
		settings.edit().putInt(check+"savedInfection"+strCurrentVolume, dInfection).apply();
		settings.edit().putInt(check+"savedPopularity"+strCurrentVolume, dPopularity).apply();
		settings.edit().putInt(check+"savedBullets"+strCurrentVolume, dBullets).apply();
		settings.edit().putInt(check+"savedHumanity"+strCurrentVolume, dHumanity).apply();
		settings.edit().putInt(check+"savedMoxie"+strCurrentVolume, dMoxie).apply();
		settings.edit().putInt(check+"savedCool"+strCurrentVolume, dCool).apply();
		settings.edit().putInt(check+"savedRatings"+strCurrentVolume, dRatings).apply();
		settings.edit().putInt(check+"savedMoney"+strCurrentVolume, dMoney).apply();
		settings.edit().putInt(check+"savedRage"+strCurrentVolume, dRage).apply();
		settings.edit().putInt(check+"savedFuel"+strCurrentVolume, dFuel).apply();
		settings.edit().putInt(check+"savedPower"+strCurrentVolume, dPower).apply();
		settings.edit().putInt(check+"savedSpecial1"+strCurrentVolume, dSpecial1).apply();
		settings.edit().putInt(check+"savedHeroism"+strCurrentVolume, dHeroism).apply();
		// The death and read counters carry no prefix, so a checkpoint save rewrites the same keys
		// as an ordinary one.
		settings.edit().putInt("dDeaths_WCV1", dDeaths_WCV1).apply();
		settings.edit().putInt("dDeaths_WCV2", dDeaths_WCV2).apply();
		settings.edit().putInt("dDeaths_WCV3", dDeaths_WCV3).apply();
		settings.edit().putInt("dDeaths_WCV4", dDeaths_WCV4).apply();
		settings.edit().putInt("dDeaths_WCV5", dDeaths_WCV5).apply();
		settings.edit().putInt("dDeaths_WCV6", dDeaths_WCV6).apply();
		settings.edit().putInt("dDeaths_RCV1", dDeaths_RCV1).apply();
		settings.edit().putInt("dDeaths_RCV2", dDeaths_RCV2).apply();
		settings.edit().putInt("dDeaths_RCV3", dDeaths_RCV3).apply();
		settings.edit().putInt("dDeaths_ZHV1", dDeaths_ZHV1).apply();
		settings.edit().putInt("dDeaths_ZHV2", dDeaths_ZHV2).apply();
		settings.edit().putInt("dDeaths_ZHV3", dDeaths_ZHV3).apply();
		settings.edit().putInt("dDeaths_ZHV4", dDeaths_ZHV4).apply();
		settings.edit().putInt("dDeaths_ZHV5", dDeaths_ZHV5).apply();
		settings.edit().putInt("dDeaths_ZHV6", dDeaths_ZHV6).apply();
		settings.edit().putInt("dDeaths_ZHV7", dDeaths_ZHV7).apply();
		settings.edit().putInt("dDeaths_ZHV8", dDeaths_ZHV8).apply();
		settings.edit().putInt("dDeaths_ZHV9", dDeaths_ZHV9).apply();
		settings.edit().putInt("dDeaths_ZHV10", dDeaths_ZHV10).apply();
		settings.edit().putInt("dDeaths_DCV1", dDeaths_DCV1).apply();
		settings.edit().putInt("dDeaths_DCV2", dDeaths_DCV2).apply();
		settings.edit().putInt("dDeaths_DCV3", dDeaths_DCV3).apply();
		settings.edit().putInt("dDeaths_DCV4", dDeaths_DCV4).apply();
		settings.edit().putInt("dDeaths_SCV1", dDeaths_SCV1).apply();
		settings.edit().putInt("dDeaths_BBP1", dDeaths_BBP1).apply();
		settings.edit().putInt("dDeaths_BBP2", dDeaths_BBP2).apply();
		settings.edit().putInt("dDeaths_WSV1", dDeaths_WSV1).apply();
		settings.edit().putInt("dDeaths_WSV2", dDeaths_WSV2).apply();
		settings.edit().putInt("dDeaths_WSV3", dDeaths_WSV3).apply();
		settings.edit().putInt("dDeaths_WSV4", dDeaths_WSV4).apply();
		settings.edit().putInt("dDeaths_WSV5", dDeaths_WSV5).apply();
		settings.edit().putInt("dDeaths_WSV6", dDeaths_WSV6).apply();
		settings.edit().putInt("dDeaths_MM1", dDeaths_MM1).apply();
		settings.edit().putInt("dDeaths_JJ1", dDeaths_JJ1).apply();
		settings.edit().putInt("dDeaths_BHC", dDeaths_BHC).apply();
		settings.edit().putInt("dDeaths_PCV1", dDeaths_PCV1).apply();
		settings.edit().putInt("iTotalReadCounter", iTotalReadCounter).apply();
		settings.edit().putInt("iAdBank", iAdBank).apply();
	}
	
	/**
	 * Copies each "CurrentChoice"-prefixed value to the same key with a "LastChoice" prefix, e.g.
	 * "CurrentChoicesavedLifewcv1" to "LastChoicesavedLifewcv1". A missing source key falls back
	 * to bookmark "none", volume "wcv1", or ReturnStartingStatValue for that stat. This function
	 * writes only "LastChoice" keys and never touches the "CurrentChoice" ones.
	 */
	public void CopyCurrentChoiceToLastChoice()
	{		
		settings.edit().putString("LastChoice"+"savedBookmark"+strCurrentVolume, settings.getString("CurrentChoice"+"savedBookmark"+strCurrentVolume, "none")).apply();
		settings.edit().putString("LastChoice"+"currentVolume", settings.getString("CurrentChoice"+"currentVolume", "wcv1")).apply();
		settings.edit().putInt("LastChoice"+"savedLife"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedLife"+strCurrentVolume, ReturnStartingStatValue("life"))).apply();
		settings.edit().putInt("LastChoice"+"savedSanity"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedSanity"+strCurrentVolume, ReturnStartingStatValue("sanity"))).apply();
		settings.edit().putInt("LastChoice"+"savedManna"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedManna"+strCurrentVolume, ReturnStartingStatValue("manna"))).apply();
		settings.edit().putInt("LastChoice"+"savedMorale"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedMorale"+strCurrentVolume, ReturnStartingStatValue("morale"))).apply();
		settings.edit().putInt("LastChoice"+"savedGold"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedGold"+strCurrentVolume, ReturnStartingStatValue("gold"))).apply();
		settings.edit().putInt("LastChoice"+"savedInfection"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedInfection"+strCurrentVolume, ReturnStartingStatValue("infection"))).apply();
		settings.edit().putInt("LastChoice"+"savedPopularity"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedPopularity"+strCurrentVolume, ReturnStartingStatValue("popularity"))).apply();
		settings.edit().putInt("LastChoice"+"savedBullets"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedBullets"+strCurrentVolume, ReturnStartingStatValue("bullets"))).apply();
		settings.edit().putInt("LastChoice"+"savedHumanity"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedHumanity"+strCurrentVolume, ReturnStartingStatValue("humanity"))).apply();
		settings.edit().putInt("LastChoice"+"savedMoxie"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedMoxie"+strCurrentVolume, ReturnStartingStatValue("moxie"))).apply();
		settings.edit().putInt("LastChoice"+"savedCool"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedCool"+strCurrentVolume, ReturnStartingStatValue("cool"))).apply();
		settings.edit().putInt("LastChoice"+"savedRatings"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedRatings"+strCurrentVolume, ReturnStartingStatValue("ratings"))).apply();
		settings.edit().putInt("LastChoice"+"savedMoney"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedMoney"+strCurrentVolume, ReturnStartingStatValue("money"))).apply();
		settings.edit().putInt("LastChoice"+"savedRage"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedRage"+strCurrentVolume, ReturnStartingStatValue("rage"))).apply();
		settings.edit().putInt("LastChoice"+"savedFuel"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedFuel"+strCurrentVolume, ReturnStartingStatValue("fuel"))).apply();
		settings.edit().putInt("LastChoice"+"savedPower"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedPower"+strCurrentVolume, ReturnStartingStatValue("power"))).apply();
		settings.edit().putInt("LastChoice"+"savedSpecial1"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedSpecial1"+strCurrentVolume, ReturnStartingStatValue("special1"))).apply();
		settings.edit().putInt("LastChoice"+"savedHeroism"+strCurrentVolume, settings.getInt("CurrentChoice"+"savedHeroism"+strCurrentVolume, ReturnStartingStatValue("heroism"))).apply();	
	}
}
