/*
 * Fills a volume menu with each "wcv" volume's saved high score, rank and title, and turns a death
 * in the story into a finished scene. Volumes 2 to 6 show scores only when bought or when
 * "premium" is set; otherwise they show an unlock cost. On a death, the counter for
 * strCurrentVolume is incremented and saved, a message for the cause is written, an image may be
 * added, and a Continue button leads to the start-over screen. Both paths read the shared settings
 * field, which must be assigned before either method runs, and the styling fields fontSize,
 * buttonFontColor and buttonBottomSpace.
 */
package selraNo.toucher;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * The activity is its own rewarded-video listener; the fields below are the state that the
 * high-score display and the death scene share.
 */
public class MainActivity extends AppCompatActivity implements RewardedVideoAdListener {

    /**
     * Cleared to false at the end of every SetHighScores call, together with bAddAllowance.
     */
    boolean unlockRewardsNotPoints;
    /**
     * Text size handed to WriteText for every line the death scene writes.
     */
    float fontSize;
    /**
     * Passed to Color.parseColor for the Continue button, so it must be a colour string that
     * method accepts, or building the scene throws IllegalArgumentException.
     */
    String buttonFontColor;
    /**
     * Converted by ReturnDP into the Continue button's bottom margin.
     */
    int buttonBottomSpace;

    /**
     * Key of the volume in play; ShowDeathScene matches it case-insensitively, so "WCV1" and
     * "wcv1" select the same counter, and it must not be null when a death happens.
     */
    String strCurrentVolume;
    boolean bAddAllowance;
    /**
     * Read straight after each LookupVolumeInfo call, so an unlock label shows whatever value that
     * call leaves here.
     */
    int iVolCost;

    /**
     * Holds high scores, ranks, titles, purchase flags and death counts; it must be assigned
     * before any method here runs.
     */
    SharedPreferences settings;
    /**
     * Incremented when the player presses Continue after a death.
     */
    int iChoicesSinceBack;
    /**
     * Writes score, rank and title labels for wcv1 to wcv6 from settings; for locked wcv2 to wcv6
     * it writes an unlock cost instead, and it resets two flags at the end.
     */
    public void SetHighScores() {
        //put high scores and upgrades on page

        //check for saved purchases and high scores
        //WCV1
        TextView tvHighScorewcv1 = (TextView)findViewById(R.id.wcv1HighScore);
        TextView tvRankwcv1 = (TextView)findViewById(R.id.wcv1Rank);
        TextView tvTitlewcv1 = (TextView)findViewById(R.id.wcv1Title);

        // -999 is the default that marks "no score saved"; wcv1 has no purchase gate, so with no
        // score its three labels keep their layout text.
        int currentHighScore = settings.getInt("highScore"+ "wcv1", -999);
        if (currentHighScore != -999){
            String currentHighScoreText = "High score: " + String.valueOf(currentHighScore);
            tvHighScorewcv1.setText(currentHighScoreText);
            tvRankwcv1.setText("Rank: " + settings.getString("highScoreRank"+"wcv1","N/A"));
            tvTitlewcv1.setText("Title: " +settings.getString("highScoreTitle"+ "wcv1","N/A"));
        }

        // wcv2 to wcv6 repeat one pattern: read the score, then show either the saved data or an
        // unlock cost, depending on the purchase flags.
        TextView tvHighScorewcv2 =(TextView)findViewById(R.id.wcv2HighScore);
        TextView tvRankwcv2=(TextView)findViewById(R.id.wcv2Rank);
        TextView tvTitlewcv2=(TextView)findViewById(R.id.wcv2Title);
        //purchasable
        int currentHighScorewcv2=settings.getInt("highScore" + "wcv2", -999);


        // Unlocked when either the per-volume key "bPurchased_wcv2" or the global "premium" flag
        // is true; with both false (the defaults), the else branch shows the cost.
        if((settings.getBoolean("bPurchased_"+"wcv2",false))||(settings.getBoolean("premium",false))){
            // "None" is written first so it stays on the label when no score is saved, i.e. the
            // read below returns -999.
            tvHighScorewcv2.setText("High score: None");
            // Reads the same key as just above, so the value does not change; the test below
            // decides between "None" and the real score.
            currentHighScorewcv2=settings.getInt("highScore"+"wcv2", -999);
            if (currentHighScorewcv2 != -999){
                String currentHighScoreTextwcv2 = "High score: " + String.valueOf(currentHighScorewcv2);
                tvHighScorewcv2.setText(currentHighScoreTextwcv2);
                tvRankwcv2.setText("Rank: " + settings.getString("highScoreRank"+"wcv2","N/A"));
                tvTitlewcv2.setText("Title: " +settings.getString("highScoreTitle"+"wcv2","N/A"));
            }
        }

        else{
            // Only the score label changes here; the rank and title labels keep their layout text
            // while the volume is locked.
            LookupVolumeInfo("wcv2");
            tvHighScorewcv2.setText("Unlock cost: " + iVolCost);
        }


        TextView tvHighScorewcv3=(TextView)findViewById(R.id.wcv3HighScore);
        TextView tvRankwcv3=(TextView)findViewById(R.id.wcv3Rank);
        TextView tvTitlewcv3=(TextView)findViewById(R.id.wcv3Title);
        //purchasable
        int currentHighScorewcv3=settings.getInt("highScore" + "wcv3", -999);
        // Same gate as wcv2, keyed on "bPurchased_wcv3" or "premium".
        if((settings.getBoolean("bPurchased_"+"wcv3",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv3.setText("High score: None");
            currentHighScorewcv3=settings.getInt("highScore" + "wcv3", -999);
            if (currentHighScorewcv3 != -999){
                String currentHighScoreTextwcv3 = "High score: " + String.valueOf(currentHighScorewcv3);
                tvHighScorewcv3.setText(currentHighScoreTextwcv3);
                tvRankwcv3.setText("Rank: " + settings.getString("highScoreRank"+"wcv3","N/A"));
                tvTitlewcv3.setText("Title: " +settings.getString("highScoreTitle"+"wcv3","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv3");
            tvHighScorewcv3.setText("Unlock cost: " + iVolCost);
        }

        TextView tvHighScorewcv4=(TextView)findViewById(R.id.wcv4HighScore);
        TextView tvRankwcv4=(TextView)findViewById(R.id.wcv4Rank);
        TextView tvTitlewcv4=(TextView)findViewById(R.id.wcv4Title);
        //purchasable
        int currentHighScorewcv4=settings.getInt("highScore" + "wcv4", -999);
        // Same gate, keyed on "bPurchased_wcv4" or "premium"; a saved score of e.g. 120 shows as
        // "High score: 120" only once this is true.
        if((settings.getBoolean("bPurchased_"+"wcv4",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv4.setText("High score: None");
            currentHighScorewcv4=settings.getInt("highScore" + "wcv4", -999);
            if (currentHighScorewcv4 != -999){
                String currentHighScoreTextwcv4 = "High score: " + String.valueOf(currentHighScorewcv4);
                tvHighScorewcv4.setText(currentHighScoreTextwcv4);
                tvRankwcv4.setText("Rank: " + settings.getString("highScoreRank"+"wcv4","N/A"));
                tvTitlewcv4.setText("Title: " +settings.getString("highScoreTitle"+"wcv4","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv4");
            tvHighScorewcv4.setText("Unlock cost: " + iVolCost);
        }


        TextView tvHighScorewcv5=(TextView)findViewById(R.id.wcv5HighScore);
        TextView tvRankwcv5=(TextView)findViewById(R.id.wcv5Rank);
        TextView tvTitlewcv5=(TextView)findViewById(R.id.wcv5Title);
        //purchasable
        int currentHighScorewcv5=settings.getInt("highScore" + "wcv5", -999);
        // Same gate, keyed on "bPurchased_wcv5" or "premium".
        if((settings.getBoolean("bPurchased_"+"wcv5",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv5.setText("High score: None");
            currentHighScorewcv5=settings.getInt("highScore" + "wcv5", -999);
            if (currentHighScorewcv5 != -999){
                String currentHighScoreTextwcv5 = "High score: " + String.valueOf(currentHighScorewcv5);
                tvHighScorewcv5.setText(currentHighScoreTextwcv5);
                tvRankwcv5.setText("Rank: " + settings.getString("highScoreRank"+"wcv5","N/A"));
                tvTitlewcv5.setText("Title: " +settings.getString("highScoreTitle"+"wcv5","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv5");
            tvHighScorewcv5.setText("Unlock cost: " + iVolCost);
        }

        TextView tvHighScorewcv6=(TextView)findViewById(R.id.wcv6HighScore);
        TextView tvRankwcv6=(TextView)findViewById(R.id.wcv6Rank);
        TextView tvTitlewcv6=(TextView)findViewById(R.id.wcv6Title);
        //purchasable
        int currentHighScorewcv6=settings.getInt("highScore" + "wcv6", -999);
        // Same gate, keyed on "bPurchased_wcv6" or "premium"; the last volume handled before the
        // flags are reset.
        if((settings.getBoolean("bPurchased_"+"wcv6",false))||(settings.getBoolean("premium",false))){
            tvHighScorewcv6.setText("High score: None");
            currentHighScorewcv6=settings.getInt("highScore" + "wcv6", -999);
            if (currentHighScorewcv6 != -999){
                String currentHighScoreTextwcv6 = "High score: " + String.valueOf(currentHighScorewcv6);
                tvHighScorewcv6.setText(currentHighScoreTextwcv6);
                tvRankwcv6.setText("Rank: " + settings.getString("highScoreRank"+"wcv6","N/A"));
                tvTitlewcv6.setText("Title: " +settings.getString("highScoreTitle"+"wcv6","N/A"));
            }
        }
        else{
            LookupVolumeInfo("wcv6");
            tvHighScorewcv6.setText("Unlock cost: " + iVolCost);
        }
        // Both flags are cleared after every refresh, whatever the purchase state of the volumes.
        bAddAllowance=false;
        unlockRewardsNotPoints=false;
    }

    /**
     * Death counters, one per volume key; ShowDeathScene increments one and saves it under a
     * settings key equal to its field name, e.g. "dDeaths_WCV1".
     */
    int dDeaths_WCV1;
    int dDeaths_WCV2;
    int dDeaths_WCV3;
    int dDeaths_WCV4;
    int dDeaths_WCV5;
    int dDeaths_WCV6;
    int dDeaths_RCV1;
    int dDeaths_RCV2;
    int dDeaths_RCV3;
    int dDeaths_ZHV1;
    int dDeaths_ZHV2;
    int dDeaths_ZHV3;
    int dDeaths_ZHV4;
    int dDeaths_ZHV5;
    int dDeaths_ZHV6;
    int dDeaths_ZHV7;
    int dDeaths_ZHV8;
    int dDeaths_ZHV9;
    int dDeaths_ZHV10;
    int dDeaths_DCV1;
    int dDeaths_DCV2;
    int dDeaths_DCV3;
    int dDeaths_DCV4;
    int dDeaths_SCV1;
    int dDeaths_BBP1;
    int dDeaths_BBP2;
    int dDeaths_WSV1;
    int dDeaths_WSV2;
    int dDeaths_WSV3;
    int dDeaths_WSV4;
    int dDeaths_WSV5;
    int dDeaths_WSV6;
    int dDeaths_MM1;
    int dDeaths_JJ1;
    int dDeaths_BHC;
    int dDeaths_PCV1;

    /**
     * Counts the death for the current volume, may claim rewards, then appends a message, an
     * optional image and a Continue button to the story layout and scrolls to the top.
     */
    private void ShowDeathScene(String strCause){
        // Stays 0 when strCurrentVolume matches none of the keys below; then no counter is saved
        // and the nine_lives check cannot pass.
        int iDeaths=0;
        //count the death for the current volume and claim rewards
        if (strCurrentVolume.equalsIgnoreCase("wcv1")){dDeaths_WCV1++;settings.edit().putInt("dDeaths_WCV1",dDeaths_WCV1).apply();iDeaths=dDeaths_WCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv2")){dDeaths_WCV2++;settings.edit().putInt("dDeaths_WCV2",dDeaths_WCV2).apply();iDeaths=dDeaths_WCV2;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv3")){dDeaths_WCV3++;settings.edit().putInt("dDeaths_WCV3",dDeaths_WCV3).apply();iDeaths=dDeaths_WCV3;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv4")){dDeaths_WCV4++;settings.edit().putInt("dDeaths_WCV4",dDeaths_WCV4).apply();iDeaths=dDeaths_WCV4;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv5")){dDeaths_WCV5++;settings.edit().putInt("dDeaths_WCV5",dDeaths_WCV5).apply();iDeaths=dDeaths_WCV5;}
        else if (strCurrentVolume.equalsIgnoreCase("wcv6")){dDeaths_WCV6++;settings.edit().putInt("dDeaths_WCV6",dDeaths_WCV6).apply();iDeaths=dDeaths_WCV6;}
        else if (strCurrentVolume.equalsIgnoreCase("rcv1")){dDeaths_RCV1++;settings.edit().putInt("dDeaths_RCV1",dDeaths_RCV1).apply();iDeaths=dDeaths_RCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("rcv2")){dDeaths_RCV2++;settings.edit().putInt("dDeaths_RCV2",dDeaths_RCV2).apply();iDeaths=dDeaths_RCV2;}
        else if (strCurrentVolume.equalsIgnoreCase("rcv3")){dDeaths_RCV3++;settings.edit().putInt("dDeaths_RCV3",dDeaths_RCV3).apply();iDeaths=dDeaths_RCV3;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv1")){dDeaths_ZHV1++;settings.edit().putInt("dDeaths_ZHV1",dDeaths_ZHV1).apply();iDeaths=dDeaths_ZHV1;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv2")){dDeaths_ZHV2++;settings.edit().putInt("dDeaths_ZHV2",dDeaths_ZHV2).apply();iDeaths=dDeaths_ZHV2;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv3")){dDeaths_ZHV3++;settings.edit().putInt("dDeaths_ZHV3",dDeaths_ZHV3).apply();iDeaths=dDeaths_ZHV3;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv4")){dDeaths_ZHV4++;settings.edit().putInt("dDeaths_ZHV4",dDeaths_ZHV4).apply();iDeaths=dDeaths_ZHV4;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv5")){dDeaths_ZHV5++;settings.edit().putInt("dDeaths_ZHV5",dDeaths_ZHV5).apply();iDeaths=dDeaths_ZHV5;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv6")){dDeaths_ZHV6++;settings.edit().putInt("dDeaths_ZHV6",dDeaths_ZHV6).apply();iDeaths=dDeaths_ZHV6;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv7")){dDeaths_ZHV7++;settings.edit().putInt("dDeaths_ZHV7",dDeaths_ZHV7).apply();iDeaths=dDeaths_ZHV7;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv8")){dDeaths_ZHV8++;settings.edit().putInt("dDeaths_ZHV8",dDeaths_ZHV8).apply();iDeaths=dDeaths_ZHV8;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv9")){dDeaths_ZHV9++;settings.edit().putInt("dDeaths_ZHV9",dDeaths_ZHV9).apply();iDeaths=dDeaths_ZHV9;}
        else if (strCurrentVolume.equalsIgnoreCase("zhv10")){dDeaths_ZHV10++;settings.edit().putInt("dDeaths_ZHV10",dDeaths_ZHV10).apply();iDeaths=dDeaths_ZHV10;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv1")){dDeaths_DCV1++;settings.edit().putInt("dDeaths_DCV1",dDeaths_DCV1).apply();iDeaths=dDeaths_DCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv2")){dDeaths_DCV2++;settings.edit().putInt("dDeaths_DCV2",dDeaths_DCV2).apply();iDeaths=dDeaths_DCV2;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv3")){dDeaths_DCV3++;settings.edit().putInt("dDeaths_DCV3",dDeaths_DCV3).apply();iDeaths=dDeaths_DCV3;}
        else if (strCurrentVolume.equalsIgnoreCase("dcv4")){dDeaths_DCV4++;settings.edit().putInt("dDeaths_DCV4",dDeaths_DCV4).apply();iDeaths=dDeaths_DCV4;}
        else if (strCurrentVolume.equalsIgnoreCase("scv1")){dDeaths_SCV1++;settings.edit().putInt("dDeaths_SCV1",dDeaths_SCV1).apply();iDeaths=dDeaths_SCV1;}
        else if (strCurrentVolume.equalsIgnoreCase("bbp1")){dDeaths_BBP1++;settings.edit().putInt("dDeaths_BBP1",dDeaths_BBP1).apply();iDeaths=dDeaths_BBP1;}
        else if (strCurrentVolume.equalsIgnoreCase("bbp2")){dDeaths_BBP2++;settings.edit().putInt("dDeaths_BBP2",dDeaths_BBP2).apply();iDeaths=dDeaths_BBP2;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv1")){dDeaths_WSV1++;settings.edit().putInt("dDeaths_WSV1",dDeaths_WSV1).apply();iDeaths=dDeaths_WSV1;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv2")){dDeaths_WSV2++;settings.edit().putInt("dDeaths_WSV2",dDeaths_WSV2).apply();iDeaths=dDeaths_WSV2;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv3")){dDeaths_WSV3++;settings.edit().putInt("dDeaths_WSV3",dDeaths_WSV3).apply();iDeaths=dDeaths_WSV3;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv4")){dDeaths_WSV4++;settings.edit().putInt("dDeaths_WSV4",dDeaths_WSV4).apply();iDeaths=dDeaths_WSV4;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv5")){dDeaths_WSV5++;settings.edit().putInt("dDeaths_WSV5",dDeaths_WSV5).apply();iDeaths=dDeaths_WSV5;}
        else if (strCurrentVolume.equalsIgnoreCase("wsv6")){dDeaths_WSV6++;settings.edit().putInt("dDeaths_WSV6",dDeaths_WSV6).apply();iDeaths=dDeaths_WSV6;}
        else if (strCurrentVolume.equalsIgnoreCase("mm1")){dDeaths_MM1++;settings.edit().putInt("dDeaths_MM1",dDeaths_MM1).apply();iDeaths=dDeaths_MM1;}
        else if (strCurrentVolume.equalsIgnoreCase("jj1")){dDeaths_JJ1++;settings.edit().putInt("dDeaths_JJ1",dDeaths_JJ1).apply();iDeaths=dDeaths_JJ1;}
        else if (strCurrentVolume.equalsIgnoreCase("bhc")){dDeaths_BHC++;settings.edit().putInt("dDeaths_BHC",dDeaths_BHC).apply();iDeaths=dDeaths_BHC;}
        else if (strCurrentVolume.equalsIgnoreCase("pcv1")){dDeaths_PCV1++;settings.edit().putInt("dDeaths_PCV1",dDeaths_PCV1).apply();iDeaths=dDeaths_PCV1;}
        // Compares the count for this volume only: a 9th death in wcv3 calls CheckReward even if
        // deaths in other volumes already sum past 9, and every later death in that volume calls
        // it again.
        if(iDeaths>=9){CheckReward("nine_lives");}
        // Each recognised cause sets a message; niceDeath, rageDeath, insanity, moneyDeath and
        // startOver also turn off the image.
        boolean bCorpse=true;
        String strMessage="";
        // A cause that matches none of these branches leaves strMessage empty and bCorpse true, so
        // only a line break and the image are written.
        if(strCause=="lifeZero"){strMessage="Alas, you finally succumb to your wounds and collapse.";}
        else if(strCause=="niceDeath"){strMessage="You ran out of life. Time to start over.";bCorpse=false;}
        else if(strCause=="domination"){strMessage="Alas, you feel your mind slipping away as the demon inside consumes you. And then there is nothing. Total obliteration, a fate worse than death.";}
        else if(strCause=="moraleDeath"){strMessage="Alas, you're morale fortitude is gone and you can no longer resist the foul gravity of the Abyss pulling your soul, down, down into her eternal embrace.";}
        else if(strCause=="humanityDeath"){strMessage="You feel your sense of will slipping away as the last remnants of your humanity is usurped by the virus. Now your choices are not your own. Everything you do is in the pursuit of fresh flesh.";}
        else if(strCause=="manaDeath"){strMessage="Alas, your magical power is gone and you are no longer able to persist outside your native body. You try to return, but you haven't the energy to break out of the spiritual prison. You are now a prisoner here.";}
        else if(strCause=="rageDeath"){strMessage="You feel your mind slipping away as your dark side consumes you. A fate worse than death.";bCorpse=false;}
        else if(strCause=="insanity"){strMessage="You feel your mind slipping away. A fate worse than death.";bCorpse=false;}
        else if(strCause=="moneyDeath"){strMessage="You've come to a part of your investigation where you need money and you're broke! There's a cost to doing business, espeically PI business, in this town. Hey, it's better than death, but you're still going to have to try again.";bCorpse=false;}
        else if(strCause=="fuelDeath"){strMessage="You have run out of fuel. You're as good as dead in deep space.";}
        else if(strCause=="infection"){strMessage="You collapse to the ground and your body begins to convulse. The last thoughts through your head are 'I am infected... NO! NOT THAT!' And then there is only agonizing hunger.";}
        else if(strCause=="startOver"){bCorpse=false;}

        // New views are added after whatever the story layout already holds; nothing is removed
        // first.
        LinearLayout layStoryContent = (LinearLayout) findViewById(R.id.layStoryContent);
        // The message is followed by "<br/>", so an empty message (e.g. startOver) still writes a
        // line.
        WriteText(strMessage+"<br/>",layStoryContent,fontSize);
        if(bCorpse){
            // The image and the blank line after it are only added when the cause left bCorpse
            // true.
            layStoryContent.addView(ReturnScaledImage("skulls_and_smoke.jpg"));
            WriteText(" ",layStoryContent,fontSize);
        }

        LinearLayout.LayoutParams paramsLayButtons = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Left margin -5 and a bottom gap of buttonBottomSpace converted by ReturnDP; the button
        // spans the full width.
        paramsLayButtons.setMargins(-5,0,0,ReturnDP(buttonBottomSpace));
        Button bNextButton = new Button(MainActivity.this);
        bNextButton.setLayoutParams(paramsLayButtons);
        bNextButton.setText("Continue");
        bNextButton.setBackgroundColor(Color.DKGRAY);
        // Text colour comes from buttonFontColor; the background is fixed at dark grey.
        bNextButton.setTextColor(Color.parseColor(buttonFontColor));
        bNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {StartSoundEffect("button");iChoicesSinceBack++;OpenStartOverScreen();}
        });
        layStoryContent.addView(bNextButton);

        // Scrolls to (0,0), the top of the story content, after the new views are added.
        ScrollView sv=(ScrollView)findViewById(R.id.scrollView1);
        sv.scrollTo(0,0);

        // Checked on every death, after the counter is saved and the scene is built.
        CheckReward("first_death");
    }


}
