/*
 * Lets the user toggle three stored preferences: sound, full screen and reading theme, all in
 * "MyPrefsFile". onCreate first stores "settings_change" under "onResumeResponse", then sets each
 * button's icon and label to offer the opposite of the current state. Each Change method flips its
 * stored value, swaps the button to match, and enables the save button. The full-screen value is
 * also applied to this activity's window. Click sounds go through StartSoundEffect, which reads
 * "bVolumeOn" at play time.
 */
package selraNo.toucher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

public class SettingsScreen extends Activity {
	
	/**
	 * Same preferences file name as RewardScreen, so the keys are shared.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
    /**
     * Only one player is kept, and each new sound releases the previous one.
     */
    MediaPlayer mp_sound_effect;
    
    String result = "settings_change";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_screen);
        
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        
        // allow for changes to be made to the game page
        settings.edit().putString("onResumeResponse", result).apply();
        
        // set buttons & sound state
        if (settings.getBoolean("bVolumeOn", true)){
        	Button btnSound = (Button) findViewById(R.id.btnSound);
        	btnSound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sound_off, 0, 0, 0);
        	btnSound.setText("Turn sound off");
        	   	
        } else {
           	Button btnSound = (Button) findViewById(R.id.btnSound);
           	btnSound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sound_on, 0, 0, 0);
           	btnSound.setText("Turn sound on");
        }
        
        // Defaults to true, so a missing key opens the screen in full screen.
        if (settings.getBoolean("bFullScreen", true)){
        	Button btnFullScreen = (Button) findViewById(R.id.btnFullScreen);
        	btnFullScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.full_screen_exit, 0, 0, 0);
        	btnFullScreen.setText("Exit full screen");       	   	
           	setFullscreen(true);
        } else {
           	Button btnFullScreen = (Button) findViewById(R.id.btnFullScreen);
           	btnFullScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.full_screen, 0, 0, 0);
           	btnFullScreen.setText("Go to full screen");
             	setFullscreen(false);
        }
        
        
        // Defaults to "black". The compare ignores case, and any other stored value is treated as
        // the white theme.
        if (settings.getString("strTheme", "black").equalsIgnoreCase("black")){
        	Button btnReadTheme = (Button) findViewById(R.id.btnTheme);
        	btnReadTheme.setCompoundDrawablesWithIntrinsicBounds(R.drawable.text_white_background, 0, 0, 0);
        	btnReadTheme.setText("Read using white background");
        	   	
        } else {
           	Button btnReadTheme = (Button) findViewById(R.id.btnTheme);
           	btnReadTheme.setCompoundDrawablesWithIntrinsicBounds(R.drawable.text_black_background, 0, 0, 0);
           	btnReadTheme.setText("Read using black background");
        }
        
      
    }
    
    /**
     * The flag is flipped before the click plays, and apply() updates the in-memory value at once.
     * Turning sound off therefore plays nothing, while turning it on plays the click.
     */
    public void ChangeSound(View view) {
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    	if (settings.getBoolean("bVolumeOn", true)){
    		settings.edit().putBoolean("bVolumeOn", false).apply();
    		
    		Button btnSound = (Button) findViewById(R.id.btnSound);
           	btnSound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sound_on, 0, 0, 0);
           	btnSound.setText("Turn sound on");
           	
    	} else {
    		settings.edit().putBoolean("bVolumeOn", true).apply();
    		
    		Button btnSound = (Button) findViewById(R.id.btnSound);
           	btnSound.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sound_off, 0, 0, 0);
           	btnSound.setText("Turn sound off");
    	}
    	
       	// enable the save button
    	Button btnSave = (Button) findViewById(R.id.btnSave);
    	btnSave.setEnabled(true);
    	
    	// play sound effect
		StartSoundEffect("button");
    }
    
    /**
     * Flips "bFullScreen" and applies it to this window at once. Unlike the other two toggles, it
     * plays no sound.
     */
    public void ChangeFullScreen(View view) {
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    	if (settings.getBoolean("bFullScreen", true)){
    		settings.edit().putBoolean("bFullScreen", false).apply();
    		
    		Button btnFullScreen = (Button) findViewById(R.id.btnFullScreen);
           	btnFullScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.full_screen, 0, 0, 0);
           	btnFullScreen.setText("Full screen");
           	setFullscreen(false);
           	
    	} else {
    		settings.edit().putBoolean("bFullScreen", true).apply();
    		
    		Button btnFullScreen = (Button) findViewById(R.id.btnFullScreen);
           	btnFullScreen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.full_screen_exit, 0, 0, 0);
           	btnFullScreen.setText("Exit full screen");	    		
           	setFullscreen(true);
    	}
    	
       	// enable the save button
    	Button btnSave = (Button) findViewById(R.id.btnSave);
    	btnSave.setEnabled(true);
    	
    }
    
    
    /**
     * Flips between "black" and "white". Any stored value that is not "black" becomes "black".
     */
    public void ChangeReadingTheme(View view) {
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    	if (settings.getString("strTheme", "black").equalsIgnoreCase("black")){
    		settings.edit().putString("strTheme", "white").apply();
    		
    		Button btnReadTheme = (Button) findViewById(R.id.btnTheme);
    		btnReadTheme.setCompoundDrawablesWithIntrinsicBounds(R.drawable.text_black_background, 0, 0, 0);
    		btnReadTheme.setText("Read using dark background");
           	
    	} else {
    		settings.edit().putString("strTheme", "black").apply();
    		
    		Button btnReadTheme = (Button) findViewById(R.id.btnTheme);
    		btnReadTheme.setCompoundDrawablesWithIntrinsicBounds(R.drawable.text_white_background, 0, 0, 0);
    		btnReadTheme.setText("Read using white background");
    	}
    	
       	// enable the save button
    	Button btnSave = (Button) findViewById(R.id.btnSave);
    	btnSave.setEnabled(true);
    	
    	// play sound effect
		StartSoundEffect("button");
    }
    
    /**
     * Sets or clears only the FLAG_FULLSCREEN bit and leaves the other window flags untouched.
     * setAttributes then pushes the changed parameters to the window.
     */
    private void setFullscreen(boolean bGoFullscreen) {
        
         WindowManager.LayoutParams attrs = getWindow().getAttributes();
     
         if (bGoFullscreen) {
        	 attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
         } else {
        	 attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
         }
         
      getWindow().setAttributes(attrs);

     }

    
    /**
     * Writes no preference itself, because onCreate has already stored "settings_change".
     */
    public void endActivity(View v) {
    	// play sound effect
		StartSoundEffect("button");
		
		finish();
	}
    
	/**
	 * Returns at once when "bVolumeOn" is false. Otherwise it releases the earlier player, creates
	 * one for the named sound (the click sound for unknown names), and starts it.
	 */
	private void StartSoundEffect(String sound_name){
    	
    	// make sure sound is allowed 
    	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    	boolean bVolumeOn = settings.getBoolean("bVolumeOn", true);
    	if (! bVolumeOn) return;
    	
    	// release it if it is not null
    	if (mp_sound_effect != null){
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
            // Releases the player that just finished, which is the one created for this call.
            public void onCompletion(MediaPlayer mp) {
            	mp.release();
            }
        });
    }

}
