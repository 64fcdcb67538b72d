/*
 * Sets a one-shot RTC_WAKEUP alarm four hours ahead whose broadcast comes back to this same
 * receiver, which then starts NotificationServiceDailyReward on devices below API 26; CancelAlarm
 * removes that pending alarm.
 */
package selraNo.toucher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmDailyReward extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        int currentVersion = android.os.Build.VERSION.SDK_INT;
        // From API 26 up the receiver returns without starting anything when the alarm fires.
        if(currentVersion < 26) {
            Intent background = new Intent(context, NotificationServiceDailyReward.class);
            context.startService(background);
        }
    }

    public void SetAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmDailyReward.class);
        // Request code 1 is shared with CancelAlarm, so both build equal PendingIntents and cancel
        // can match this alarm; the inactive alarm uses 2.
        PendingIntent pi = PendingIntent.getBroadcast(context, 1, i, 0);
        // 4 × 3,600,000 = 14,400,000 ms after the current wall-clock time.
        am.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+(1000 * 60 * 60 * 4),pi); // Four hours
    }

    public void CancelAlarm(Context context){
        Intent intent = new Intent(context, AlarmDailyReward.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 1, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
