/*
 * Shows one reward screen. The reward's title, description, image, point, coin and luck amounts
 * and a multiplier come from the launching Intent, and the running totals are read from the
 * "MyPrefsFile" preferences. onCreate only formats these values into the layout's text views, and
 * nothing is added to the stored totals here. Both buttons write a value under "onResumeResponse"
 * in the same preferences before finishing. Sounds go through one MediaPlayer field and play only
 * while "bVolumeOn" is set.
 */
package selraNo.toucher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class RewardScreen extends Activity {
    
    /**
     * SettingsScreen uses the same file name, so both screens share keys such as "bVolumeOn".
     */
    public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Keeps the latest player so the next StartSoundEffect can release it before creating another.
     */
    MediaPlayer mp_sound_effect;
    
    /**
     * Stored under "onResumeResponse" by endActivity.
     */
    String result = "reward";
    String rew_title = "none";
    String rew_desc = "none";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_screen);
        
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        
        // existing totals
        int iTotalPoints = settings.getInt("points", 0);
        int iTotalCoins = settings.getInt("coins", 0);
        int iTotalLuck = settings.getInt("luck", 0);
        
        // show totals in this class?
        boolean bShowTotals = getIntent().getBooleanExtra("bShowTotals", true);
        
        // this reward
        rew_title = getIntent().getStringExtra("rew_title");
        // These replace the "none" defaults, and getStringExtra returns null when the extra is
        // absent.
        rew_desc = getIntent().getStringExtra("rew_desc");
        int iRewardPoints = getIntent().getIntExtra("rew_points", 0);
        int iRewardCoins = getIntent().getIntExtra("rew_coins", 0);
        int iRewardLuck = getIntent().getIntExtra("rew_luck", 0);
        int iResourceID = getIntent().getIntExtra("resID", 0);
        // Defaults to 1. Only a value above 1 switches the coin and luck lines to the "base x
        // modifier = product" form, while 0 or negatives use the single-reward form.
        int iRewardModifier = getIntent().getIntExtra("iRewardModifier", 1);
        
        ImageView rew_image = (ImageView) findViewById(R.id.rew_image);
        rew_image.setImageResource(iResourceID);
        
        TextView name = (TextView) findViewById(R.id.rew_title);
        name.setText(rew_title);
        
        TextView description = (TextView) findViewById(R.id.rew_desc);
        description.setText(rew_desc);
        
        TextView points = (TextView) findViewById(R.id.txtPoints);
        // bShowTotals defaults to true. With 5 points and 120 stored, the line reads "+ 5 (120
        // total)".
        if (bShowTotals) {
        	points.setText("+ " + iRewardPoints + " (" + iTotalPoints + " total)");
        } else {
        	points.setText("+ " + iRewardPoints);
        }
                
        // Premium hides the whole coin container, so txtCoins is never filled in that case.
        if (settings.getBoolean("premium", false)) { 
        	View viewCoins = findViewById(R.id.coin_container);
        	viewCoins.setVisibility(View.GONE);
        } else {
        	TextView coins = (TextView) findViewById(R.id.txtCoins); 
        	
        	if (iRewardModifier > 1) {
        		// reward is multiplied by the modifier
        		if (bShowTotals) {
        		// With 3 coins, modifier 2 and 40 stored, this shows "+ 3 x 2 = 6 (40)". The
        		// stored total is shown as is, without the product added.
        		coins.setText("+ " + iRewardCoins 
    					+ " x " + iRewardModifier
    					+ " = " + (iRewardCoins * iRewardModifier)
    					+ " (" + iTotalCoins + ")");
        		
        		} else {
        			coins.setText("+ " + iRewardCoins 
        					+ " x " + iRewardModifier
        					+ " = " + (iRewardCoins * iRewardModifier));
        		}
           	
        	} else {
        		// normal, single reward
        		if (bShowTotals) {
            		coins.setText("+ " + iRewardCoins + " (" + iTotalCoins + " total)");
        		} else {
            		coins.setText("+ " + iRewardCoins);
        		}
        	}
        }
                
        TextView luck = (TextView) findViewById(R.id.txtLuck); 
        TextView luck2 = (TextView) findViewById(R.id.txtLuck2); 
        // Hidden by default. Only the premium bonus branch below makes it visible.
        luck2.setVisibility(View.GONE);

        // Same layout as the coin text, but luck is shown for premium users too.
        if (iRewardModifier > 1) {
    		// reward is multiplied by the modifier
    		if (bShowTotals) {
    			luck.setText("+ " + iRewardLuck 
    					+ " x " + iRewardModifier
    					+ " = " + (iRewardModifier * iRewardLuck)
    					+ " (" + iTotalLuck + ")");
    		} else {
    			luck.setText("+ " + iRewardLuck 
    					+ " x " + iRewardModifier
    					+ " = " + (iRewardModifier * iRewardLuck));
    		}

    	} else {
    		// normal, single reward
    		if (bShowTotals) {
    			luck.setText("+ " + iRewardLuck + " (" + iTotalLuck + " total)");
    		} else {
    			luck.setText("+ " + iRewardLuck);
    		}
    	}
        
        // Display the luck boost intended for premium users
        if (settings.getBoolean("premium", false) && iRewardLuck < 1) {
        	luck2.setVisibility(View.VISIBLE);
        	luck.setText("+ " + iRewardLuck);
        	if (bShowTotals) {
        		luck2.setText("Premium Bonus Luck: 1 (" + iTotalLuck + ")");
        	} else {
        		luck2.setText("Premium Bonus Luck: 1");
        	}
        }

		
	}
	
	/** When the Ok button is pressed */
	public void endActivity(View v) {
		// play sound effect
		StartSoundEffect("button");
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	    // apply() updates the in-memory preferences at once and writes to disk in the background,
	    // so finishing straight after still leaves "reward" readable.
	    settings.edit().putString("onResumeResponse", result).apply();
		finish();
	}
	
	/** When the Wizard's Choice Series button is pressed */
	public void goToSeries(View v) {
		// play sound effect
		StartSoundEffect("button");
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	    // Same as endActivity, but it stores "go_to_wc_series" instead of the result field.
	    settings.edit().putString("onResumeResponse", "go_to_wc_series").apply();
		finish();
	}
	
	/**
	 * Returns at once when "bVolumeOn" is false. Otherwise it releases any earlier player and
	 * creates one for the named sound, falling back to the click sound for unknown names, then
	 * starts it.
	 */
	private void StartSoundEffect(String sound_name){
    	
    	// make sure sound is allowed 
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    	boolean bVolumeOn = settings.getBoolean("bVolumeOn", true);
    	if (! bVolumeOn) return;
    	
    	// release it if it is not null
    	if (mp_sound_effect != null){
            // The field is cleared after release so the released player is never reused.
            mp_sound_effect.release();
            mp_sound_effect = null;
        }
    	
    	// start a new one
    	if (sound_name.equalsIgnoreCase("button")){
            mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
            
    	} else if (sound_name.equalsIgnoreCase("achievement_small")){
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_small);
            
    	} else if (sound_name.equalsIgnoreCase("achievement_large")){
            mp_sound_effect = MediaPlayer.create(this, R.raw.achievement_large);
            
    	} else if (sound_name.equalsIgnoreCase("coins")){
            mp_sound_effect = MediaPlayer.create(this, R.raw.coins);
            
        } else {
        	mp_sound_effect = MediaPlayer.create(this, R.raw.click_sound);
        }
        
        // start it
        mp_sound_effect.start();
        // release the player once it has played
        mp_sound_effect.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
            // Releases the finished player that was passed in, which is the one created for this
            // call.
            public void onCompletion(MediaPlayer mp) {
            	mp.release();
            }
        });
    }

	
}
