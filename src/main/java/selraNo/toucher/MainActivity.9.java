/*
 * Ends a story volume with a scored summary and keeps the reader's running totals in
 * SharedPreferences. Each ShowStats method builds five rank thresholds and up to four scoring
 * stats from the d* stat fields, then hands them to ShowScoreBoard. ShowScoreBoard multiplies and
 * totals the stats, adds bonuses, highlights the matched rank and fills the layout, then calls
 * CheckAndSaveHighScore and CheckFinalStats. Preference keys, reward names and analytics event
 * names are all built from strCurrentVolume, so it, settings and mFirebaseAnalytics must be set
 * before any scoreboard is shown. EditPoints, EditCoins and EditLuck change the stored counters
 * that UpdateScoreboard displays.
 */
package selraNo.toucher;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

	/**
	 * Volume key, compared case-insensitively below and joined into preference keys such as
	 * "highScore" + volume and into reward and analytics event names; a null value would fail at
	 * the first comparison.
	 */
	String strCurrentVolume;
	/**
	 * Decides whether the watch-video button on the scoreboard is enabled; it is unboxed there, so
	 * it must hold a value before ShowScoreBoard runs.
	 */
	Boolean bRewardAllowed;
	int rew_points = 0;
	private FirebaseAnalytics mFirebaseAnalytics;
	///stats used for rank calculations
	int dCool = 0;
	int dLife = 0;
	int dInfection = 0;
	/**
	 * Each volume reads only its own deaths counter; ShowScoreBoard is always given a multiplier
	 * of 0 for deaths, so they never lower a total and only matter through the zero-deaths bonus.
	 */
	int dDeaths_WSV2 = 0;
	int dDeaths_WSV3 = 0;
	int dDeaths_WSV4 = 0;
	int dDeaths_WSV5 = 0;
	int dDeaths_WSV6 = 0;
	int dDeaths_MM1 = 0;
	int dDeaths_JJ1 = 0;
	int dSanity = 0;
	int dRatings = 0;
	
	/**
	 * Cleared at the start of ShowScoreBoard and set true only as its last step, so it is true
	 * only after a scoreboard has been fully built.
	 */
	boolean bShowTotals;

	/**
	 * Single store for points, coins, luck, premium status, high scores and counters; every method
	 * below reads or writes through it.
	 */
	SharedPreferences settings;
	/**
	 * Read only by ShowScoreBoard, where a value above 100 can open the people stats promo.
	 */
	int iTotalReadCounter;

	//VOLUME SPECIFIC SCOREBOARDS
	private void ShowStatsWSV2()
	{
		// Hides the other screens first so only the scoreboard layout made visible next is shown.
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		// Thresholds must fall strictly from lvl1 to lvl4, because ShowScoreBoard tests them top
		// down and takes the first one the total reaches; lvl5 uses 0 and its row is labelled from
		// lvl4.
		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 900);
		lvl2 = new ScoreBoard("Spell casting prodigy", 750);
		lvl3 = new ScoreBoard("A very promising witch", 550);
		lvl4 = new ScoreBoard("Apprentice", 350);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		// Cool earns 30 each; with dCool 20 and no deaths the total is 600 plus the 100 no-deaths
		// bonus, 700, which clears 550 but not 750 and ranks "A very promising witch". Stats with
		// showStat false are hidden rows that add nothing.
		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_WSV2, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		// Passing true makes the next-volume button visible on the scoreboard.
		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);

	}
	private void ShowStatsWSV3()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		// Same scoring as the WSV2 board, with every non-zero threshold 50 points higher.
		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 950);
		lvl2 = new ScoreBoard("Spell casting prodigy", 800);
		lvl3 = new ScoreBoard("A very promising witch", 600);
		lvl4 = new ScoreBoard("Apprentice", 400);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_WSV3, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);


	}
	private void ShowStatsWSV4()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		// Lower thresholds than the earlier volumes; 12 Cool and no deaths give 360 + 100 = 460,
		// which reaches 350 but not 500, so second rank.
		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 500);
		lvl2 = new ScoreBoard("Spell casting prodigy", 350);
		lvl3 = new ScoreBoard("A very promising witch", 250);
		lvl4 = new ScoreBoard("Apprentice", 100);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_WSV4, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);


	}
	private void ShowStatsWSV5()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 700);
		lvl2 = new ScoreBoard("Spell casting prodigy", 500);
		lvl3 = new ScoreBoard("A very promising witch", 300);
		lvl4 = new ScoreBoard("Apprentice", 100);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		// Sanity adds 10 per point; Deaths moves to the third row and the fourth row stays hidden.
		stat2 = new ScoringStat("Sanity", dSanity, 10, true);
		stat3 = new ScoringStat("Deaths", dDeaths_WSV5, 0, true);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, true);


	}
	private void ShowStatsWSV6()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;


		lvl1 = new ScoreBoard("Unstoppable, crusher of evil!", 700);
		lvl2 = new ScoreBoard("Spell casting prodigy", 500);
		lvl3 = new ScoreBoard("A very promising witch", 300);
		lvl4 = new ScoreBoard("Apprentice", 100);
		lvl5 = new ScoreBoard("Not much talent, but alive", 0);


		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Sanity", dSanity, 10, true);
		stat3 = new ScoringStat("Deaths", dDeaths_WSV6, 0, true);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		// false keeps the next-volume button hidden for this volume.
		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, false);


	}
	private void ShowStatsMM1()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;



		// Highest thresholds here because Cool and Ratings both count 30 each; Cool 25 and Ratings
		// 30 give 750 + 900 = 1650, second rank, while the 100 no-deaths bonus lifts it to 1750
		// and the top rank.
		lvl1 = new ScoreBoard("Newest network star!", 1700);
		lvl2 = new ScoreBoard("Promising primetime performer!", 1400);
		lvl3 = new ScoreBoard("Basic cable", 1000);
		lvl4 = new ScoreBoard("Hardly a host", 600);
		lvl5 = new ScoreBoard("Reality reject", 0);



		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Ratings", dRatings, 30, true);
		stat3 = new ScoringStat("Deaths", dDeaths_MM1, 0, true);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, false);


	}
	private void ShowStatsJJ1()
	{
		closeAllUI();
		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		scoreboard.setVisibility(View.VISIBLE);


		ScoreBoard lvl1;
		ScoreBoard lvl2;
		ScoreBoard lvl3;
		ScoreBoard lvl4;
		ScoreBoard lvl5;

		ScoringStat stat1;
		ScoringStat stat2;
		ScoringStat stat3;
		ScoringStat stat4;



		// Only Cool counts, so the top rank needs 20 Cool, or 17 with the no-deaths bonus (510 +
		// 100 = 610).
		lvl1 = new ScoreBoard("Awesome ghost hunter!", 600);
		lvl2 = new ScoreBoard("Good ghost hunter", 400);
		lvl3 = new ScoreBoard("Ghost hunter", 200);
		lvl4 = new ScoreBoard("Sort of a ghost hunter", 100);
		lvl5 = new ScoreBoard("Kid with a yo-yo.", 0);



		stat1 = new ScoringStat("Cool", dCool, 30, true);
		stat2 = new ScoringStat("Deaths", dDeaths_JJ1, 0, true);
		stat3 = new ScoringStat("", 0,0, false);
		stat4 = new ScoringStat("", 0,0, false);
		String sMsg = "You made it to the end! Well played.";

		ShowScoreBoard(stat1,stat2,stat3,stat4,lvl1,lvl2,lvl3,lvl4,lvl5,sMsg, false);


	}

	//SHOW SCOREBOARD

	private void UpdateScoreboard()
	{
		// Refreshes the lifetime totals at the top of the scoreboard from settings; keys never
		// written read as 0.
		int z = settings.getInt("points",0);
		int c = settings.getInt("coins",0);
		int l = settings.getInt("luck",0);

		TextView tv = (TextView)findViewById(R.id.txtSCPoints);
		tv.setText(" " + z + " total");


		// Premium readers get no coin counter, matching EditCoins, which leaves their coins
		// untouched.
		if(settings.getBoolean("premium", false) == true)
		{
			findViewById(R.id.sb_coin_container).setVisibility(View.GONE);
		}
		else
		{
			TextView tvCoins = (TextView) findViewById(R.id.txtSBCoins);
			tvCoins.setText(" " + c + " total");
		}
		TextView tvLuck = (TextView)findViewById(R.id.txtSBLuck);
		tvLuck.setText(" " + l + " total");
	}
	/**
	 * Each shown stat row displays the value, "x multiplier" and their product, which is added to
	 * the running total. A stat named Deaths in any case with value 0 shows "Bonus!", adds 100 and
	 * checks the "untouchable" reward, once per such row. The total is then matched against the
	 * ranks top down and saved before the extra buttons are set up.
	 */
	private void ShowScoreBoard(ScoringStat stat1,ScoringStat stat2,ScoringStat stat3,ScoringStat stat4,ScoreBoard lvl1,ScoreBoard lvl2,ScoreBoard lvl3,ScoreBoard lvl4, ScoreBoard lvl5, String sMsg, boolean bCanIncBook)
	{
		bShowTotals = false;
		int iFirst;
		int iSecond;
		int iThird;
		int iFourth;
		int iFinalTotal;

		///update scoreboard UI
		UpdateScoreboard();

		iFirst = 0;
		iSecond = 0;
		iThird = 0;
		iFourth = 0;
		iFinalTotal = 0;


        // The promo opens while the bInfoPeopleStats preference is true or has never been written.
        if((iTotalReadCounter > 100) && settings.getBoolean("bInfoPeopleStats",true))
        {
            OpenMsg("people_stats_promo");
        }
		///grey out start over button
		Button b = (Button)findViewById(R.id.button_start_over);
		// Greyed on every scoreboard display; nothing here restores its colour.
		b.setBackgroundColor(Color.DKGRAY);

		LinearLayout scoreboard = (LinearLayout)findViewById(R.id.layScoreBoard);
		/// fill in rows
		if(stat1.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtFirstScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtFirstScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtFirstScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtFirstScoreTitle);

			txtMult.setText("x " + String.valueOf(stat1.multiplier));
			txtScore.setText(String.valueOf(stat1.value));
			iFirst = stat1.value * stat1.multiplier;
			iFinalTotal = iFinalTotal + iFirst;
			txtTotal.setText(String.valueOf(iFirst));
			txtTitle.setText(stat1.name);

			// Shows 100 in place of the row product; with the multiplier of 0 every volume passes
			// for deaths, that product was already 0, so the shown row total matches what is
			// added.
			if((stat1.name.equalsIgnoreCase("Deaths") == true) && (stat1.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFirstScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			// A hidden row's texts are not rewritten and its product stays 0, so it never changes
			// the final total.
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFirstScore);
			tr.setVisibility(View.GONE);
		}
		if(stat2.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtSecondScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtSecondScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtSecondScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtSecondScoreTitle);

			txtMult.setText("x " + String.valueOf(stat2.multiplier));
			txtScore.setText(String.valueOf(stat2.value));
			iSecond = stat2.value * stat2.multiplier;
			iFinalTotal = iFinalTotal + iSecond;
			txtTotal.setText(String.valueOf(iSecond));
			txtTitle.setText(stat2.name);

			if((stat2.name.equalsIgnoreCase("Deaths") == true) && (stat2.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowSecondScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowSecondScore);
			tr.setVisibility(View.GONE);
		}

		if(stat3.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtThirdScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtThirdScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtThirdScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtThirdScoreTitle);

			txtMult.setText("x " + String.valueOf(stat3.multiplier));
			txtScore.setText(String.valueOf(stat3.value));
			iThird = stat3.value * stat3.multiplier;
			iFinalTotal = iFinalTotal + iThird;
			txtTotal.setText(String.valueOf(iThird));
			txtTitle.setText(stat3.name);

			if((stat3.name.equalsIgnoreCase("Deaths") == true) && (stat3.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowThirdScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowThirdScore);
			tr.setVisibility(View.GONE);
		}

		if(stat4.showStat == true)
		{
			TextView txtScore = (TextView)scoreboard.findViewById(R.id.txtFourthScore);
			TextView txtMult = (TextView)scoreboard.findViewById(R.id.txtFourthScoreMult);
			TextView txtTotal = (TextView)scoreboard.findViewById(R.id.txtFourthScoreTotal);
			TextView txtTitle = (TextView)scoreboard.findViewById(R.id.txtFourthScoreTitle);

			txtMult.setText("x " + String.valueOf(stat4.multiplier));
			txtScore.setText(String.valueOf(stat4.value));
			iFourth = stat4.value * stat4.multiplier;
			iFinalTotal = iFinalTotal + iFourth;
			txtTotal.setText(String.valueOf(iFourth));
			txtTitle.setText(stat4.name);

			if((stat4.name.equalsIgnoreCase("Deaths") == true) && (stat4.value ==0))
			{
				//BONUS!
				txtTotal.setText("100");
				txtMult.setText("Bonus!");
				iFinalTotal = iFinalTotal + 100;
				CheckReward("untouchable");

			}

			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFourthScore);
			tr.setVisibility(View.VISIBLE);
		}
		else
		{
			TableRow tr = (TableRow)scoreboard.findViewById(R.id.rowFourthScore);
			tr.setVisibility(View.GONE);
		}

		TextView txt = (TextView)scoreboard.findViewById(R.id.txtFinalTotal);
		// Final total includes every bonus, e.g. 600 from Cool plus 100 for zero deaths shows 700.
		txt.setText(String.valueOf(iFinalTotal));

		/// LEVELS SCORE IS OUT OF
		TextView txtL1 = (TextView)scoreboard.findViewById(R.id.txtLevel1);
		TextView txtL1Score = (TextView)scoreboard.findViewById(R.id.txtLevel1Score);
		TextView txtL2 = (TextView)scoreboard.findViewById(R.id.txtLevel2);
		TextView txtL2Score = (TextView)scoreboard.findViewById(R.id.txtLevel2Score);
		TextView txtL3 = (TextView)scoreboard.findViewById(R.id.txtLevel3);
		TextView txtL3Score = (TextView)scoreboard.findViewById(R.id.txtLevel3Score);
		TextView txtL4 = (TextView)scoreboard.findViewById(R.id.txtLevel4);
		TextView txtL4Score = (TextView)scoreboard.findViewById(R.id.txtLevel4Score);
		TextView txtL5 = (TextView)scoreboard.findViewById(R.id.txtLevel5);
		TextView txtL5Score = (TextView)scoreboard.findViewById(R.id.txtLevel5Score);

		txtL1.setText(lvl1.title);
		txtL1Score.setText(String.valueOf(lvl1.minValue) + "+");
		txtL2.setText(lvl2.title);
		txtL2Score.setText(String.valueOf(lvl2.minValue) + "+");
		txtL3.setText(lvl3.title);
		txtL3Score.setText(String.valueOf(lvl3.minValue) + "+");
		txtL4.setText(lvl4.title);
		txtL4Score.setText(String.valueOf(lvl4.minValue) + "+");
		txtL5.setText(lvl5.title);
		txtL5Score.setText("< " + String.valueOf(lvl4.minValue)); //level 5 is based on level 4's min point.



		///CHECK WHAT RANK IS HIT BASED ON SCORE
		TableRow row = (TableRow)scoreboard.findViewById(R.id.row1);
		String sRankTitle;
		String sRankValue;
		// Every rank row's background is reset to 0, fully transparent, before one is highlighted,
		// so a highlight from an earlier board cannot remain.
		row.setBackgroundColor(0);
		row = (TableRow)scoreboard.findViewById(R.id.row1);
		row.setBackgroundColor(0);
		row = (TableRow)scoreboard.findViewById(R.id.row2);
		row.setBackgroundColor(0);
		row = (TableRow)scoreboard.findViewById(R.id.row3);
		row.setBackgroundColor(0);
		row = (TableRow)scoreboard.findViewById(R.id.row4);
		row.setBackgroundColor(0);
		row = (TableRow)scoreboard.findViewById(R.id.row5);
		row.setBackgroundColor(0);

		// Tests run from the highest threshold down; a total below lvl4.minValue, including a
		// negative one, falls through to the lowest rank.
		if(iFinalTotal >= lvl1.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row1);
			sRankTitle = lvl1.title;
			sRankValue = "Highest rank!";

			///beat the top rank by more than 30%
			double derpalerp = iFinalTotal - lvl1.minValue;
			// "crushed_it" needs the excess over the top threshold to exceed 30% of it; at 900
			// that means more than 270, so 1171 qualifies and 1170 does not.
			if(derpalerp > lvl1.minValue * 0.30)
			{
				CheckReward("crushed_it");
			}

		}
		else if (iFinalTotal >= lvl2.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row2);
			sRankTitle = lvl2.title;
			sRankValue = "2nd";
		}
		else if (iFinalTotal >= lvl3.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row3);
			sRankTitle = lvl3.title;
			sRankValue = "3rd";
		}

		else if (iFinalTotal >= lvl4.minValue)
		{
			row = (TableRow)scoreboard.findViewById(R.id.row4);
			sRankTitle = lvl4.title;
			sRankValue = "4th";
		}
		else
		{
			row = (TableRow)scoreboard.findViewById(R.id.row5);
			sRankTitle = lvl5.title;
			sRankValue = "Lowest rank";
		}
		// Opaque green on whichever row the rank checks picked.
		row.setBackgroundColor(0xFF007711);///green


		// e.g. with a total of 700 the message reads "... Your total score is 700 earning you the
		// reputation of...", followed by the rank title shown below it.
		String sMsgText = sMsg + " Your total score is " + String.valueOf(iFinalTotal) +  " earning you the reputation of...";

		//OK! WE HAVE ALL THE DATA, NOW LETS UPDATE SOME TEXT AND STUFF
		TextView txtMsg = (TextView)findViewById(R.id.txtScoreBoardMsg);
		txtMsg.setText(sMsgText);


		TextView txtRankTitle = (TextView)findViewById(R.id.txtRankTitle);
		txtRankTitle.setText(sRankTitle);

		//setup "next" button
		Button nbtn = (Button)findViewById(R.id.button_next_volume);
		nbtn.setVisibility(View.GONE);
		// Hidden first, then shown only for volumes that pass true.
		if(bCanIncBook != false)
		{
			nbtn.setVisibility(View.VISIBLE);
		}

		// Runs only after the total and rank are final, since both are compared against and
		// written to the stored high score.
		CheckAndSaveHighScore(iFinalTotal, sRankValue, sRankTitle);
		CheckFinalStats();

		// The rating prompt button is hidden once ratings have been shown, otherwise its
		// visibility is left as it was.
		if(RatingsHaveBeenShown())
        {
            Button ratebtn = (Button)scoreboard.findViewById(R.id.button_prompt_for_rating);
            ratebtn.setVisibility(View.GONE);
        }


		// Premium readers do not see the upgrade button.
		if(settings.getBoolean("premium", false) == true)
		{

			Button basicupgradebtn = (Button)scoreboard.findViewById(R.id.upgrade_button);
			basicupgradebtn.setVisibility(View.GONE);

		}

		//setup watch video button
		Button btnWatchRewardVideo = (Button)findViewById(R.id.button_watch_video);
		// Unboxes bRewardAllowed; when false the button keeps its visibility but is disabled with
		// a try-tomorrow message.
		if(bRewardAllowed)
        {
            btnWatchRewardVideo.setVisibility(View.VISIBLE);
            btnWatchRewardVideo.setText("Videos are available for rewards!");
            btnWatchRewardVideo.setEnabled(true);
        }
        else
        {
            btnWatchRewardVideo.setText("No rewarded video. Try tomorrow.");
            btnWatchRewardVideo.setEnabled(false);
        }


        //update library buttons
		TextView txtLibraryText = (TextView)scoreboard.findViewById(R.id.txtGetLibrary);
		TextView btnGetLibrary = (TextView)scoreboard.findViewById(R.id.button_get_library);
		btnGetLibrary.setVisibility(View.GONE);
		txtLibraryText.setVisibility(View.GONE);

		//show library button for wcv6
		if(strCurrentVolume.equalsIgnoreCase("wcv6")==true)
		{
			txtLibraryText.setVisibility(View.VISIBLE);
			btnGetLibrary.setVisibility(View.VISIBLE);
		}

		HashMap ss = new HashMap();
		ss.put(strCurrentVolume,String.valueOf(iFinalTotal));


		HashMap ss2 = new HashMap();
		ss2.put(strCurrentVolume,String.valueOf(settings.getInt("coins",0)));

		HashMap ss3 = new HashMap();
		ss3.put(strCurrentVolume,String.valueOf(settings.getInt("luck",0)));

		///ADD TO THE TOTAL BOOKS FINISHED COUNT
		int currBooksFinishedKey = settings.getInt("iTotalBooksFinished",0);
		// Incremented on every call, so showing the board again for the same volume counts again.
		currBooksFinishedKey = currBooksFinishedKey + 1;
		settings.edit().putInt("iTotalBooksFinished",currBooksFinishedKey).apply();


		ScrollView sv = (ScrollView)findViewById(R.id.scrollView1);
        // Returns to the top so the message and rank are seen first.
        sv.scrollTo(0,0);
		bShowTotals = true;

	}

	private void CheckFinalStats()
	{
		// Volumes zhv1 to zhv3 check only the infection stat for "deaths_door".
		if(strCurrentVolume.equalsIgnoreCase("zhv1") || strCurrentVolume.equalsIgnoreCase("zhv2")||strCurrentVolume.equalsIgnoreCase("zhv3"))
		{
			if(dInfection==9)
			{
				CheckReward("deaths_door");
			}

		}
		else if(strCurrentVolume.equalsIgnoreCase("zhv4") || strCurrentVolume.equalsIgnoreCase("zhv5"))
		{
			if(dInfection==9)
			{
				CheckReward("deaths_door");
			}
			// In zhv4 and zhv5 both conditions are checked independently, so
			// CheckReward("deaths_door") can be called twice in one pass.
			if(dLife==1)
			{
				CheckReward("deaths_door");
			}
		}
		else
		{
			// All other volumes check only the life stat.
			if(dLife==1)
			{
				CheckReward("deaths_door");
			}
		}
	}
	private void CheckAndSaveHighScore(int iFinalTotal, String sRankValue, String sRankTitle)
	{



            // -999 marks a volume with no stored score, so any real total beats it and the first
            // completion is always saved, but "moving_on_up" only fires when a stored score exists
            // and is beaten. A total equal to the stored one saves nothing and shows no notice.
            int currHighScore = settings.getInt("highScore" + strCurrentVolume, -999);
        if(iFinalTotal > currHighScore)
        {
            if(currHighScore != -999)
            {
                CheckReward("moving_on_up");
            }

            //let's also save the title of the highest rank
            if(sRankValue.contains("Highest rank!"))
            {
                //WHELP... this is quite a reward
                if(settings.getBoolean(strCurrentVolume + "_highest_rank", false) == false)
                {
                    CheckReward(strCurrentVolume + "_highest_rank");
                }

            }
            // Title, rank and score are written through three separate apply() calls, one edit
            // each.
            settings.edit().putString("highScoreTitle" + strCurrentVolume, sRankTitle).apply();
            settings.edit().putString("highScoreRank" + strCurrentVolume, sRankValue).apply();


            settings.edit().putInt("highScore" + strCurrentVolume, iFinalTotal).apply();

            //NEW HIGH SCORE IS GOOD STUFF
            TextView txtHighScore = (TextView)findViewById(R.id.txtStatHighScore);
            txtHighScore.setVisibility(View.VISIBLE);
            txtHighScore.setText("New high score!");
        }
		//do scoring stats. if it has not been done, then start a firebase stat recording
        EditScoreVolumeComplete(currHighScore);


	}

	/**
	 * Receives the score stored before this completion, so the "_done" reward and the
	 * "_first_done" analytics event happen only when no score had been saved for the volume yet.
	 */
	public void EditScoreVolumeComplete(int currHighScore)
	{
		if(currHighScore == -999)
		{
			CheckReward(strCurrentVolume + "_done");
			//WHOA!!! FIRST TO COMPLETE, HOW AWESOME IS YOU?
			//RECORD EVENT IN FIREBASE
			Bundle bundle = new Bundle();
			// Coins and luck are read after the scoreboard has run, so they hold the totals as
			// they stand at the end of the volume.
			bundle.putInt("ending_coins",+  settings.getInt("coins",0));
			bundle.putInt("ending_luck", + settings.getInt("luck",0));
			bundle.putInt("ending_score",+ currHighScore);


			// Event name is the volume key followed by "_first_done".
			mFirebaseAnalytics.logEvent(strCurrentVolume + "_first_done", bundle);
		}
	}

	///FINANCE
	void EditPoints(int iAmt, boolean bAdd)
	{
		// No bounds are applied; subtracting more than is held stores a negative count.
		int iPoints = settings.getInt("points", 0);
		if(bAdd == true) {
			iPoints = iPoints + iAmt;
		}
		else
		{
			iPoints = iPoints - iAmt;
		}
		settings.edit().putInt("points", iPoints).apply();
	}
	void EditCoins(int iAmt, boolean bAdd)
	{
		// Premium readers keep their coin count unchanged and hear no coin sound.
		if(settings.getBoolean("premium", false) == true)
		{
			return;
		}

		int iCoins = settings.getInt("coins", 0);
		if(bAdd == true) {
			iCoins = iCoins + iAmt;
		}
		else
		{
			iCoins = iCoins - iAmt;
		}
		settings.edit().putInt("coins", iCoins).apply();
		// Plays for both gains and spends, only after the new count is stored.
		StartSoundEffect("coins");
	}
	void EditLuck(int iAmt, boolean bAdd)
	{
		// Works like EditPoints, with no premium check and no sound.
		int iLuck = settings.getInt("luck",0);
		if(bAdd == true) {
			iLuck = iLuck + iAmt;
		}
		else
		{
			iLuck = iLuck - iAmt;
		}
		settings.edit().putInt("luck", iLuck).apply();
	}
}
