package selraNo.toucher;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows what other readers chose at the last choice: the records GetChoiceRecord left in the
 * "peoplesChoices" preference as "text#count@text#count@", each with its count and its share of
 * the total.
 */
public class ChoiceStatScreen extends Activity {

    public static final String PREFS_NAME = "MyPrefsFile";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choice_stat_screen);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
        // "none" (no records) holds no '#' and adds no line. Each record is split at its last '#',
        // so a '#' in the choice text stays in the text.
        String[] records = settings.getString("peoplesChoices", "none").split("@");
        long lTotal = 0;
        for (String record : records) {
            if (record.lastIndexOf("#") > -1) {
                lTotal = lTotal + Long.parseLong(record.substring(record.lastIndexOf("#") + 1));
            }
        }

        String strStats = "";
        for (String record : records) {
            if (record.lastIndexOf("#") > -1 && lTotal > 0) {
                long lCount = Long.parseLong(record.substring(record.lastIndexOf("#") + 1));
                strStats += record.substring(0, record.lastIndexOf("#")) + "\n" + lCount + " (" + Math.round(lCount * 100.0 / lTotal) + "%)\n\n";
            }
        }

        TextView tvStats = (TextView) findViewById(R.id.choice_stat_text);
        tvStats.setText(strStats.trim());
    }

    //Exit.
    public void endActivity(View view) {
        finish();
    }

}
