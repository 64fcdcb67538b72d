/*
 * Lets the player choose how to rewind the current volume: start over, reload the last checkpoint,
 * or return to the last choice. The choice is reported through the "onResumeResponse" preference.
 * onCreate resets that value to "cancel"; a confirmed choice overwrites it with "start_over",
 * "load_last_checkpoint" or "LastChoice" and closes the screen. The last-choice button is enabled
 * only while stored luck is at least 1; otherwise the store button is offered.
 */
package selraNo.toucher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class GoBackScreen extends Activity
{
  public static final String PREFS_NAME = "MyPrefsFile";

  String result = "cancel";
  int luck = 0;
  String strLuckMsg = "Luck is for spending. There are many ways to earn luck such as visiting often and tons of achievements.";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.go_back_screen);

    // Restore preferences
    final SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    // Resetting to "cancel" first means backing out or calling endActivity reports no choice. It
    // also lets the first onResume, which always follows onCreate, pass its check.
    settings.edit().putString("onResumeResponse", result).apply();

    luck = settings.getInt("luck", 0);
    TextView tvMessage = (TextView) findViewById(R.id.go_back_msg);
    tvMessage.setText("You currently have "+luck+" luck.");
    // Zero or negative luck disables the last-choice button and reveals the store button instead.
    if (luck<1) {
      Button bLastChoice = (Button) findViewById(R.id.go_back_choice_button);
      bLastChoice.setEnabled(false);

      Button bStore = (Button) findViewById(R.id.open_store_button);
      bStore.setVisibility(View.VISIBLE);
    }
  }

  protected void onResume() {
    super.onResume();

    final SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
    // Any value other than "cancel" means a choice is already recorded, so the screen closes at
    // once without redrawing.
    if (!settings.getString("onResumeResponse", "cancel").equalsIgnoreCase("cancel")) {finish(); return;}
    // Luck is read again because it may have changed while another screen, such as the store, was
    // in front. The else branch re-enables the button once luck reaches 1.
    luck = settings.getInt("luck", 0);

  TextView tvMessage = (TextView)findViewById(R.id.go_back_msg);
  tvMessage.setText("You currently have "+luck+" luck.");
    if (luck<1) {
      Button bLastChoice = (Button) findViewById(R.id.go_back_choice_button);
      bLastChoice.setEnabled(false);

      Button bStore = (Button) findViewById(R.id.open_store_button);
      bStore.setVisibility(View.VISIBLE);

    } else {
        Button bLastChoice = (Button) findViewById(R.id.go_back_choice_button);
        bLastChoice.setEnabled(true);
    }

  }

  public void endActivity(View view) {
    finish();
  }


  public void OpenStoreScreen(View view)
  {
    Intent openStoreScreen = new Intent(this, StoreScreen.class);
    startActivity(openStoreScreen);

  }

  public void startOver(View view) {
    // Each option only stores its code in result; nothing is reported until the confirmation
    // dialog's Yes writes it.
    result = "start_over";
    startOverConfirm("Start volume over from the beginning?", "Sometimes this is necessary when critical stats are too low from a checkpoint. And sometimes you just want a fresh start.");
  }

  public void loadLastCheckpoint(View view) {
    result = "load_last_checkpoint";
    startOverConfirm("Load last checkpoint?", "Are you sure you want to load your last checkpoint for this book?");
  }

  public void loadLastChoice(View view) {
    result = "LastChoice";
    startOverConfirm("Go back to your last choice?", "This costs 1 luck. "+strLuckMsg);
  }

  public void startOverConfirm(String confirmTitle, String confirmMessage)
  {
    // Yes writes the current result to preferences and finishes. No dismisses the dialog with
    // preferences still at "cancel"; result keeps the code until the next option overwrites it.
    new AlertDialog.Builder(this)
            .setTitle(confirmTitle)
            .setMessage(confirmMessage)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

              public void onClick(DialogInterface dialog, int whichButton)
              {
                SharedPreferences settings = GoBackScreen.this.getSharedPreferences(PREFS_NAME, 0);
                settings.edit().putString("onResumeResponse", result).apply();
                finish();
              }})
            .setNegativeButton(android.R.string.no, null).show();
  }

  public void SimpleAlertNotification(String sTitle, String sText) {

    // Unlike the CloudSaveScreen version, this takes no icon name and always uses tiny_icon.
    new AlertDialog.Builder(this).setTitle(sTitle).setMessage(sText).setIcon(R.drawable.tiny_icon)
            .setCancelable(false)
            .setPositiveButton("OK", new DialogInterface.OnClickListener()
            {
              public void onClick(DialogInterface arg0, int arg1)
              {

              }
            }).show();
  }

}
