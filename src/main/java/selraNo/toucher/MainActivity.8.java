/*
 * Shows an end-of-story score screen for each of several story variants. Every ShowStats method
 * calls closeAllUI, makes the layScoreBoard layout visible, and builds five ScoreBoard rank
 * entries whose thresholds fall from board1 to board5. It then hands those entries to
 * ShowScoreBoard along with four ScoringStat rows, a closing message and a final boolean. The stat
 * values come from the int fields at the top of the class, which act as shared game state that
 * these methods only read. Each variant picks its own stat names, its own per-stat number and its
 * own dDeaths_ counter. Unused stat slots are padded with empty placeholder rows, so
 * ShowScoreBoard always receives exactly four stats.
 */
package selraNo.toucher;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Because the class is not abstract and implements the Google Mobile Ads RewardedVideoAdListener
 * interface, it must provide that interface's callbacks. The score screen methods below touch only
 * the view hierarchy and the stat fields.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener
{
    /**
     * The stat fields are instance ints, so each starts at 0 when the activity is created and
     * stays 0 for any stat a run never changes. The methods here only read them, so any updates
     * must happen before a ShowStats method runs. dCool is read by most variants, so its value is
     * whatever the current run left in it.
     */
    int dCool;
    /**
     * Each dDeaths_ counter is read by exactly one ShowStats method, which passes it as that
     * variant's Deaths row. Deaths are therefore kept separately per variant, unlike the shared
     * stats below.
     */
    int dDeaths_BBP1;
    int dDeaths_BBP2;
    int dDeaths_BHC;
    int dDeaths_DCV1;
    int dDeaths_DCV2;
    int dDeaths_DCV3;
    int dDeaths_DCV4;
    int dDeaths_PCV1;
    int dDeaths_RCV1;
    int dDeaths_RCV2;
    int dDeaths_RCV3;
    int dDeaths_SCV1;
    int dDeaths_WSV1;
    int dDeaths_ZHV1;
    int dDeaths_ZHV10;
    int dDeaths_ZHV2;
    int dDeaths_ZHV3;
    int dDeaths_ZHV4;
    int dDeaths_ZHV5;
    int dDeaths_ZHV6;
    int dDeaths_ZHV7;
    int dDeaths_ZHV8;
    int dDeaths_ZHV9;
    /**
     * dGold is read by the three RCV variants with 10 as its per-stat number and a true flag. PCV1
     * reads it with 1 and a false flag instead.
     */
    int dGold;
    int dHeroism;
    int dHumanity;
    /**
     * dInfection is read only by ZHV1 to ZHV5, always with -10 as its per-stat number. dRage, in
     * the DCV variants, is the only other stat passed with a negative number.
     */
    int dInfection;
    /**
     * dMoney is read by BHC, the four DCV variants and SCV1, always with 1 as its per-stat number
     * and a true flag.
     */
    int dMoney;
    int dMorale;
    int dMoxie;
    int dPopularity;
    int dRage;
    int dSanity;

    /**
     * This method and the other two RCV methods are public, while every other ShowStats method is
     * private. Only the RCV score screens can therefore be called from outside this class. The
     * rank thresholds here run 500, 400, 300, 200, 0.
     */
    public void ShowStatsRCV1()
    {
        // closeAllUI runs first so that whatever it changes cannot affect the layout made visible
        // on the next line; every ShowStats method keeps this order. findViewById returns null if
        // no view with that id is in the current content view, and the cast throws if the view is
        // not a LinearLayout. The layout must therefore define layScoreBoard as a LinearLayout.
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // The five entries are always passed from the highest threshold to the lowest, and the
        // last one always has 0. That makes board5 the floor entry in every variant.
        ScoreBoard board1 = new ScoreBoard("Fearless, Cunning, and Lovable Rogue!", 500);
        ScoreBoard board2 = new ScoreBoard("Cunning Rogue", 400);
        ScoreBoard board3 = new ScoreBoard("Rogue", 300);
        ScoreBoard board4 = new ScoreBoard("Survivor with Nice Teeth", 200);
        ScoreBoard board5 = new ScoreBoard("Wetter of the Trousers", 0);

        // Stats fill the four stat argument slots in display order. RCV1 has only three real
        // stats, so the fourth slot gets a placeholder: empty name, zero value, zero per-stat
        // number and a false flag.
        ShowScoreBoard(new ScoringStat("Morale", dMorale, 30,true),
                new ScoringStat("Gold", dGold, 10,true),
                new ScoringStat("Deaths", dDeaths_RCV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * RCV2 keeps RCV1's titles and lowers the upper four thresholds by 50 each, to 450, 350, 250
     * and 150.
     */
    public void ShowStatsRCV2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Fearless, Cunning, and Lovable Rogue!", 450);
        ScoreBoard board2 = new ScoreBoard("Cunning Rogue", 350);
        ScoreBoard board3 = new ScoreBoard("Rogue", 250);
        ScoreBoard board4 = new ScoreBoard("Survivor with Nice Teeth", 150);
        ScoreBoard board5 = new ScoreBoard("Wetter of the Trousers", 0);

        // The stat layout matches RCV1 except for the deaths counter. Switching to dDeaths_RCV2
        // means deaths from one RCV variant never show up on another's board.
        ShowScoreBoard(new ScoringStat("Morale", dMorale, 30,true),
                new ScoringStat("Gold", dGold, 10,true),
                new ScoringStat("Deaths", dDeaths_RCV2, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    public void ShowStatsRCV3()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // RCV3 lowers the thresholds by another 50 each, to 400, 300, 200 and 100, so the three
        // RCV boards step down evenly.
        ScoreBoard board1 = new ScoreBoard("Fearless, Cunning, and Lovable Rogue!", 400);
        ScoreBoard board2 = new ScoreBoard("Cunning Rogue", 300);
        ScoreBoard board3 = new ScoreBoard("Rogue", 200);
        ScoreBoard board4 = new ScoreBoard("Survivor with Nice Teeth", 100);
        ScoreBoard board5 = new ScoreBoard("Wetter of the Trousers", 0);

        // Apart from its deaths counter, this call differs from RCV1 and RCV2 only in passing
        // false as the last argument. The same false appears in ZHV10, BBP2, BHC, DCV4, PCV1 and
        // SCV1.
        ShowScoreBoard(new ScoringStat("Morale", dMorale, 30,true),
                new ScoringStat("Gold", dGold, 10,true),
                new ScoringStat("Deaths", dDeaths_RCV3, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    /**
     * ZHV1 is the only ZHV variant with a Popularity row. ZHV2 onward put Cool in that second
     * slot.
     */
    private void ShowStatsZHV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Kid A all the way", 600);
        ScoreBoard board2 = new ScoreBoard("Pretty cool for bait", 450);
        ScoreBoard board3 = new ScoreBoard("Not a complete slut", 300);
        ScoreBoard board4 = new ScoreBoard("Dirtbag rat", 150);
        ScoreBoard board5 = new ScoreBoard("GROSS fecto freak!", 0);

        // All four slots hold real stats here, so no placeholder is needed. Humanity and
        // Popularity use 30, Infection uses -10 and Deaths uses 0 as the per-stat number.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Popularity", dPopularity, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV1, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV2's thresholds are spaced evenly 200 apart: 700, 500, 300, 100, then the 0 floor.
        ScoreBoard board1 = new ScoreBoard("Zeta's one-and-only celebrity!", 700);
        ScoreBoard board2 = new ScoreBoard("2 cool 4 school!", 500);
        ScoreBoard board3 = new ScoreBoard("Pretty cool", 300);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but OK overall", 100);
        ScoreBoard board5 = new ScoreBoard("Brainwashed fecto!", 0);

        // ZHV2 to ZHV5 share this exact stat layout and differ only in their dDeaths_ counter and
        // board thresholds.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV2, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV3()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV3's spacing is uneven: 900, 600, 400, 200. The gap between the top two tiers is 300,
        // while the lower gaps are 200.
        ScoreBoard board1 = new ScoreBoard("Zeta's Greatest Booty Kicker!", 900);
        ScoreBoard board2 = new ScoreBoard("Beloved Kid A", 600);
        ScoreBoard board3 = new ScoreBoard("Pretty cool", 400);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but OK overall", 200);
        ScoreBoard board5 = new ScoreBoard("Brainwashed fecto!", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV3, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * ZHV4 and ZHV5 build identical boards with thresholds 1000, 700, 500, 300. Their calls differ
     * only in the deaths counter, so a threshold change meant for both has to be made twice.
     */
    private void ShowStatsZHV4()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful angel of destruction!", 1000);
        ScoreBoard board2 = new ScoreBoard("Kicker of zee buttocks", 700);
        ScoreBoard board3 = new ScoreBoard("Pretty cool survivor", 500);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but alive", 300);
        ScoreBoard board5 = new ScoreBoard("Voted most likely to die", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV4, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * The boards and stats here match ZHV4 entry for entry; only dDeaths_ZHV5 differs.
     */
    private void ShowStatsZHV5()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful angel of destruction!", 1000);
        ScoreBoard board2 = new ScoreBoard("Kicker of zee buttocks", 700);
        ScoreBoard board3 = new ScoreBoard("Pretty cool survivor", 500);
        ScoreBoard board4 = new ScoreBoard("Kinda ditzy, but alive", 300);
        ScoreBoard board5 = new ScoreBoard("Voted most likely to die", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Infection", dInfection, -10,true),
                new ScoringStat("Deaths", dDeaths_ZHV5, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    /**
     * From ZHV6 on, the ZHV variants drop the Infection row. Deaths moves up to the third slot and
     * a placeholder fills the fourth. The thresholds here are 900, 600, 400, 200.
     */
    private void ShowStatsZHV6()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 900);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 600);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 400);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 200);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        // Humanity and Cool keep 30 as their per-stat number, the same as in ZHV2 to ZHV5.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV6, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV7()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV7 reuses ZHV6's titles with lower thresholds of 750, 450, 250 and 50. The gap of 50
        // between board4 and the 0 floor is the smallest among the ZHV variants.
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 750);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 450);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 250);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 50);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV7, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV8()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV8's thresholds of 800, 500, 300 and 100 are exactly those of ZHV9. The two methods
        // differ only in their deaths counter.
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 800);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 500);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 300);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 100);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV8, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV9()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        ScoreBoard board1 = new ScoreBoard("Beautiful, wonderful monster!", 800);
        ScoreBoard board2 = new ScoreBoard("Heroic fecto", 500);
        ScoreBoard board3 = new ScoreBoard("Pretty cool for a fecto", 300);
        ScoreBoard board4 = new ScoreBoard("Hated by most, but not all", 100);
        ScoreBoard board5 = new ScoreBoard("Gross fecto", 0);

        // This call matches ZHV8 except for dDeaths_ZHV9.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV9, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsZHV10()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // ZHV10 uses its own titles, unlike ZHV6 to ZHV9, with thresholds 1000, 600, 400, 200.
        ScoreBoard board1 = new ScoreBoard("Ms. Valentine, Savior of Humanity!", 1000);
        ScoreBoard board2 = new ScoreBoard("Ass kicker of Satan's minions", 600);
        ScoreBoard board3 = new ScoreBoard("A hero of the New Age", 400);
        ScoreBoard board4 = new ScoreBoard("A hero... Kinda", 200);
        ScoreBoard board5 = new ScoreBoard("Alive, but soon to be forgotten", 0);

        // ZHV10 keeps the ZHV6 to ZHV9 stat layout but is the only ZHV variant that passes false
        // as the final argument.
        ShowScoreBoard(new ScoringStat("Humanity", dHumanity, 30,true),
                new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_ZHV10, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsBBP1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // BBP1's thresholds are 400, 200, 150 and 50. The top gap of 200 is four times the bottom
        // gap of 50.
        ScoreBoard board1 = new ScoreBoard("Smokin' mind, smokin' bod!", 400);
        ScoreBoard board2 = new ScoreBoard("Expensive, but worth every credit!", 200);
        ScoreBoard board3 = new ScoreBoard("Old fashioned, but capable", 150);
        ScoreBoard board4 = new ScoreBoard("Electra could do better", 50);
        ScoreBoard board5 = new ScoreBoard("HARV's dumb sidekick", 0);

        // BBP1 and BBP2 have only two real stats, Cool and Deaths, so both of the last two slots
        // get empty placeholder rows.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_BBP1, 0,true),
                new ScoringStat("",0, 0, false),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsBBP2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // BBP2 keeps BBP1's titles with higher thresholds: 700, 450, 250, 150.
        ScoreBoard board1 = new ScoreBoard("Smokin' mind, smokin' bod!", 700);
        ScoreBoard board2 = new ScoreBoard("Expensive, but worth every credit!", 450);
        ScoreBoard board3 = new ScoreBoard("Old fashioned, but capable", 250);
        ScoreBoard board4 = new ScoreBoard("Electra could do better", 150);
        ScoreBoard board5 = new ScoreBoard("HARV's dumb sidekick", 0);

        // Unlike BBP1, this call passes false as the final argument. It also reads dDeaths_BBP2,
        // so deaths from the two BBP variants stay separate.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Deaths", dDeaths_BBP2, 0,true),
                new ScoringStat("",0, 0, false),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsBHC()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // BHC's thresholds are 600, 400, 200, 100. Its top title is the same one BBP uses, but it
        // is paired with a different threshold.
        ScoreBoard board1 = new ScoreBoard("Smokin' mind, smokin' bod!", 600);
        ScoreBoard board2 = new ScoreBoard("Formidable bounty hunter!", 400);
        ScoreBoard board3 = new ScoreBoard("Huntress", 200);
        ScoreBoard board4 = new ScoreBoard("Alive... Surprisingly", 100);
        ScoreBoard board5 = new ScoreBoard("Wetter of the cat suit", 0);

        // BHC adds a Money row with 1 as its per-stat number, between Cool and Deaths, and ends
        // with a single placeholder.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Deaths", dDeaths_BHC, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsDCV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV1's board4 has a threshold of 1 instead of a round number. Board4 and the 0 floor are
        // therefore separated by a threshold difference of just 1.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 600);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 300);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 100);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 1);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        // The DCV variants use all four slots: Cool with 30, Money with 1, Rage with -10 and
        // Deaths with 0. This mirrors the ZHV1 to ZHV5 pattern, where a negative number sits on
        // the third row.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV1, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsDCV2()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV2 raises the thresholds to 700, 500, 300 and 100, evenly 200 apart.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 700);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 500);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 300);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 100);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV2, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsDCV3()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV3's thresholds jump to 1350, 1050, 800 and 500, well above DCV1 and DCV2. The lowest
        // non-floor tier alone needs 500.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 1350);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 1050);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 800);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 500);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV3, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }

    private void ShowStatsDCV4()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // DCV4 has the highest thresholds in this class: 1700, 1400, 900, 500. The gap between
        // board2 and board3 is 500.
        ScoreBoard board1 = new ScoreBoard("Cool cat, loved by the skirts", 1700);
        ScoreBoard board2 = new ScoreBoard("Good noggin, nice keister", 1400);
        ScoreBoard board3 = new ScoreBoard("On the level PI", 900);
        ScoreBoard board4 = new ScoreBoard("Sucker sleuth", 500);
        ScoreBoard board5 = new ScoreBoard("Daisy punk", 0);

        // DCV4 is the only DCV variant that passes false as the final argument; its stat rows
        // match the other three.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Rage", dRage, -10,true),
                new ScoringStat("Deaths", dDeaths_DCV4, 0,true),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsPCV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // PCV1's thresholds are 750, 600, 400, 200.
        ScoreBoard board1 = new ScoreBoard("Duchess of the High Seas!", 750);
        ScoreBoard board2 = new ScoreBoard("Captain Deadly Dukes!", 600);
        ScoreBoard board3 = new ScoreBoard("Feared Pirate", 400);
        ScoreBoard board4 = new ScoreBoard("Pirate scum", 200);
        ScoreBoard board5 = new ScoreBoard("Wetter of the breeches", 0);

        // Moxie is passed with 10 rather than the 30 most leading stats use. Gold here gets a
        // false flag, the only real stat in this class with one; every other false flag belongs to
        // an empty placeholder.
        ShowScoreBoard(new ScoringStat("Moxie", dMoxie, 10,true),
                new ScoringStat("Gold", dGold, 1,false),
                new ScoringStat("Deaths", dDeaths_PCV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsSCV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // SCV1's thresholds are 900, 700, 500, 300, so even the lowest named tier sits 300 above
        // the 0 floor.
        ScoreBoard board1 = new ScoreBoard("Feared by evil, loved by good!", 900);
        ScoreBoard board2 = new ScoreBoard("Deadly superhero (and hot)", 700);
        ScoreBoard board3 = new ScoreBoard("Superhero", 500);
        ScoreBoard board4 = new ScoreBoard("Alive... Surprisingly", 300);
        ScoreBoard board5 = new ScoreBoard("Wetter of the tights", 0);

        // Heroism is read only here, with 30 as its per-stat number. Money follows with 1, then
        // Deaths, then one placeholder, and the final argument is false.
        ShowScoreBoard(new ScoringStat("Heroism", dHeroism, 30,true),
                new ScoringStat("Money", dMoney, 1,true),
                new ScoringStat("Deaths", dDeaths_SCV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",false);
    }

    private void ShowStatsWSV1()
    {
        closeAllUI();
        ((LinearLayout) findViewById(R.id.layScoreBoard)).setVisibility(View.VISIBLE);
        // WSV1's thresholds are 850, 700, 500, 300. The top gap is 150 and the lower gaps are 200.
        ScoreBoard board1 = new ScoreBoard("Unstoppable, crusher of evil!", 850);
        ScoreBoard board2 = new ScoreBoard("Spell casting prodigy", 700);
        ScoreBoard board3 = new ScoreBoard("A very promising witch", 500);
        ScoreBoard board4 = new ScoreBoard("Apprentice", 300);
        ScoreBoard board5 = new ScoreBoard("Not much talent, but alive", 0);

        // Sanity is read only here, with 10 as its per-stat number after Cool's 30. As in most
        // variants, the final argument is true.
        ShowScoreBoard(new ScoringStat("Cool", dCool, 30,true),
                new ScoringStat("Sanity", dSanity, 10,true),
                new ScoringStat("Deaths", dDeaths_WSV1, 0,true),
                new ScoringStat("",0, 0, false),
                board1, board2, board3, board4, board5,
                "You made it to the end! Well played.",true);
    }



}//end class
