/*
 * Sets a one-shot RTC_WAKEUP alarm 48 hours ahead whose broadcast comes back to this receiver,
 * which then starts NotificationServiceForInactive on devices below API 26; CancelAlarm removes
 * that pending alarm.
 */
package selraNo.toucher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmForInactive extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {


        int currentVersion = android.os.Build.VERSION.SDK_INT;

        // From API 26 up the receiver returns without starting anything.
        if(currentVersion < 26) {
            Intent background = new Intent(context, NotificationServiceForInactive.class);
            context.startService(background);
        }

    }

    public void SetAlarm(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, AlarmForInactive.class);
        // Request code 2 keeps this alarm apart from the daily alarm's 1 and must match the code
        // in CancelAlarm for cancel to find it.
        PendingIntent pi = PendingIntent.getBroadcast(context, 2, i, 0);
        // 1000 × 60 × 60 × 6 × 8 = 172,800,000 ms, which still fits in an int.
        am.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis()+(1000 * 60 * 60 * 6*8),pi); // One day x2
    }

    public void CancelAlarm(Context context){
        Intent intent = new Intent(context, AlarmForInactive.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 2, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
