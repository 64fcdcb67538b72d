/*
 * Runs the app as a text session: run opens the launcher activity, then reads one command per
 * line, carries it out and calls settle. settle idles the main looper, puts each activity the app
 * started onto a stack of Frames, passes purchase intents to billing, pops finished activities
 * with their results, and prints the top screen. print rebuilds taps, so a number typed next
 * refers to the last printed screen. wait moves the clock a day, hour by hour, firing due alarms
 * and jobs. toastsShown and notified keep each toast and notification from printing twice.
 */
package selraNo.toucher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The host start: the phone's part for the app, with Robolectric standing for the phone. It launches
 * the launcher activity, prints each screen as text and takes its input from standard input:
 * a number taps that view (or dialog button), "menu" lists the options menu, "menu N|title" picks
 * an item, "back", "type TEXT", "notification N", "wait" (a day passes), "screen" and "quit".
 * Not a test (the name matches no Surefire include pattern). Start it with
 *   mvn -q test-compile exec:exec@play
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An open activity, with the intent that started it. */
    private record Frame(ActivityController<? extends Activity> controller, Intent intent, boolean forResult) {}

    private Application app;
    /**
     * The head of the deque is the visible activity: push, peek and pop all work there.
     */
    private final Deque<Frame> stack = new ArrayDeque<>();
    /**
     * Index i holds the view printed as [i+1].
     */
    private final List<View> taps = new ArrayList<>();
    /**
     * In the order first printed; "notification N" uses entry N-1.
     */
    private final List<Notification> notified = new ArrayList<>();
    /**
     * Keyed by object identity, so each JobInfo instance gets its own first-seen time.
     */
    private final Map<JobInfo, Long> jobsSeen = new IdentityHashMap<>();
    /**
     * How many of the shown toasts have already been printed.
     */
    private int toastsShown;
    /**
     * Framework elapsed time at start; runAlarms uses it to measure how far that clock has moved
     * since.
     */
    private long started;
    private BillingServiceStandIn billing;

    /**
     * The whole session is this one method; it returns when standard input ends or a line says
     * quit.
     */
    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        started = SystemClock.elapsedRealtime();
        // The returned billing object answers the purchase intents the app sends.
        billing = Device.install();
        // forResult is false because nothing waits for the launcher's result.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), false);
        // Prints the first screen before any input is read.
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            System.out.println("> " + line.trim());
            // A failing command is printed and the loop goes on, so one exception does not end the
            // session; settle is skipped for that line.
            try {
                command(line.trim());
                settle();
            } catch (Exception e) {
                System.out.println("the app failed:");
                e.printStackTrace(System.out);
            }
        }
    }

    /** The Play Store's purchase screen: its answer goes back to the activity that asked. */
    private void answerPurchase(Intent buyIntent) {
        // The reply is delivered to the top activity's onActivityResult, as if a purchase screen
        // had returned.
        Intent data = billing.result(buyIntent);
        shadowOf(top()).receiveResult(buyIntent, billing.resultCode(data), data);
    }

    private void command(String line) throws Exception {
        // For "type hello world", word is "type" and arg is "hello world".
        String word = line.split(" ", 2)[0];
        String arg = line.substring(word.length()).trim();
        Activity a = top();
        // Fetched before the command, so back and type go to an open dialog before the activity.
        Dialog d = dialog();
        // Only numbers from 1 to taps.size() tap; any other number falls through to the help line.
        if (line.matches("\\d+") && Integer.parseInt(line) >= 1 && Integer.parseInt(line) <= taps.size()) {
            taps.get(Integer.parseInt(line) - 1).performClick();
        } else if (word.equals("screen") || word.isEmpty()) {
            return;
        } else if (word.equals("back") && d != null) {
            d.onBackPressed();
        } else if (word.equals("back") && a != null) {
            a.onBackPressed();
        } else if (word.equals("menu") && d != null) {
            System.out.println("a dialog covers the menu: answer it first");
        } else if (word.equals("menu") && barHidden(a)) {
            System.out.println("the action bar is hidden: tap the screen to show it");
        } else if (word.equals("menu") && a != null) {
            menu(a, arg);
        } else if (word.equals("type") && a != null) {
            View focus = d != null ? d.getCurrentFocus() : a.getCurrentFocus();
            // The focused field wins; otherwise the first shown EditText in the dialog, or else in
            // the content view.
            EditText edit = focus instanceof EditText ? (EditText) focus : firstEdit(d != null ? d.getWindow().getDecorView() : a.findViewById(android.R.id.content));
            if (edit == null) System.out.println("no text field here");
            else edit.setText(arg);
        } else if (word.equals("notification") && arg.matches("\\d+") && Integer.parseInt(arg) <= notified.size()) {
            Notification n = notified.get(Integer.parseInt(arg) - 1);
            NotificationManager nm = app.getSystemService(NotificationManager.class);
            StatusBarNotification shown = null;
            // Matched by identity, to find whether n is still posted.
            for (StatusBarNotification s : nm.getActiveNotifications()) if (s.getNotification() == n) shown = s;
            if (shown == null) {
                System.out.println("notification " + arg + " is no longer shown");
            } else {
                // a tapped notification that cancels itself leaves the shade
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(shown.getTag(), shown.getId());
                // The activity this starts is picked up by settle afterwards.
                n.contentIntent.send();
            }
        } else if (word.equals("wait")) {
            // The day passes in 24 one-hour steps, so alarms and jobs due in one hour run before
            // the clock moves on.
            for (int hour = 0; hour < 24; hour++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
                runAlarms();
                runJobs();
            }
        } else {
            System.out.println("? say a number, menu, menu N, back, type TEXT, notification N, wait, screen or quit");
        }
    }

    /** Runs the main looper's work, follows the activities started and finished, then prints the screen. */
    private void settle() throws Exception {
        boolean changed = true;
        while (changed) {
            // Five seconds of idling runs posted work and short delayed messages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            changed = false;
            // Each activity start is taken from the application's record; the outer loop repeats
            // while any appear.
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
                ShadowActivity.IntentForResult r = top() == null ? null : shadowOf(top()).peekNextStartedActivityForResult();
                // Also removes it from the top activity's record of starts for result, so the next
                // peek sees the following one.
                if (r != null && r.intent == i) shadowOf(top()).getNextStartedActivityForResult();
                // A negative requestCode means no result is wanted, as with startActivityForResult
                // on a device.
                boolean forResult = r != null && r.intent == i && r.requestCode >= 0;
                ComponentName c = i.getComponent();
                // A purchase intent opens no screen here; billing answers it at once.
                if (BillingServiceStandIn.ACTION_PURCHASE.equals(i.getAction())) answerPurchase(i);
                else if (c != null && c.getPackageName().equals(app.getPackageName())) open(i, forResult);
                else System.out.println("leaves the app: " + describe(i));
            }
            // Closing activities can post work or start others, so the loop runs again until a
            // pass changes nothing.
            changed |= closeFinished();
        }
        // Jobs scheduled during this settle get their first-seen time now, and their latency
        // counts from it.
        noteJobs();
        print();
    }

    private void open(Intent intent, boolean forResult) throws Exception {
        // Only called with an intent that names its class.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // a task started anew (a notification's intent) closes the activities of the old one
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
            // Only the top one is paused and stopped; those beneath are already stopped.
            stack.peek().controller().pause().stop();
            while (!stack.isEmpty()) stack.pop().controller().destroy();
        }
        Frame beneath = stack.peek();
        // The covered activity pauses before the new one is set up and stops after it, the order a
        // device uses.
        if (beneath != null) beneath.controller().pause();
        stack.push(new Frame(Robolectric.buildActivity(cls, intent).setup(), intent, forResult));
        if (beneath != null) beneath.controller().stop();
    }

    /** Closes finished activities; when the top one finishes, the one beneath resumes with its result. */
    private boolean closeFinished() {
        boolean changed = false;
        // Only a finishing top activity resumes the one beneath it; one under another repeats the
        // loop.
        while (top() != null && top().isFinishing()) {
            Frame done = stack.pop();
            done.controller().pause();
            Frame beneath = stack.peek();
            if (beneath != null) {
                // restart runs onRestart and onStart, and the result is delivered before resume,
                // so onActivityResult comes before onResume as on a device.
                beneath.controller().restart();
                if (done.forResult()) {
                    ShadowActivity result = shadowOf(done.controller().get());
                    // Code and data are whatever the finished activity passed to setResult.
                    shadowOf(beneath.controller().get()).receiveResult(done.intent(), result.getResultCode(), result.getResultIntent());
                }
                beneath.controller().resume();
            }
            // Stopped and destroyed only after the one beneath has resumed.
            done.controller().stop().destroy();
            changed = true;
        }
        // Walks a copy because frames are removed on the way; activities that finish beneath the
        // top are destroyed without giving a result.
        for (Frame f : new ArrayList<>(stack)) {
            if (f != stack.peek() && f.controller().get().isFinishing()) {
                stack.remove(f);
                f.controller().destroy();
                changed = true;
            }
        }
        return changed;
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().controller().get();
    }

    /** The dialog over the top activity: the last one shown there that is still open. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so the last dialog shown wins.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            // A dialog of a covered activity, or one already dismissed, does not count.
            if (shown.get(i).isShowing() && c == top()) return shown.get(i);
        }
        return null;
    }

    private void print() {
        List<Toast> toasts = shadowOf(app).getShownToasts();
        // Only toasts shown since the last print.
        for (; toastsShown < toasts.size(); toastsShown++) {
            // The text is read by reflection from the shadow's field.
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text"));
        }
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // A notification keeps its number after it is cancelled, so later numbers do not
            // shift.
            if (!notified.contains(n)) {
                notified.add(n);
                System.out.println("notification " + notified.size() + ": " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " - " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        // Cleared so the numbers match only what is printed now.
        taps.clear();
        Activity a = top();
        Dialog d = dialog();
        if (a == null) {
            System.out.println("== no activity open");
            return;
        }
        System.out.println("== " + a.getClass().getSimpleName() + ": " + (barHidden(a) ? "(action bar hidden)" : title(a)));
        // Under an open dialog the content is printed but not numbered, so only the dialog's views
        // can be tapped.
        walk(a.findViewById(android.R.id.content), d == null);
        if (d != null) {
            System.out.println("-- dialog");
            walk(d.getWindow().getDecorView(), true);
        }
    }

    private static boolean barHidden(Activity a) {
        // Only an AppCompatActivity with a support action bar that is hidden; other activities
        // never count as hidden.
        return a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null
                && !((AppCompatActivity) a).getSupportActionBar().isShowing();
    }

    private static CharSequence title(Activity a) {
        // The support action bar's title first, then the platform action bar's, then the window
        // title.
        if (a instanceof AppCompatActivity && ((AppCompatActivity) a).getSupportActionBar() != null) {
            return ((AppCompatActivity) a).getSupportActionBar().getTitle();
        }
        return a.getActionBar() != null ? a.getActionBar().getTitle() : a.getTitle();
    }

    /** Prints the shown texts; numbers the clickable views when they can be tapped. */
    private void walk(View v, boolean tappable) {
        // A hidden view and all its children are skipped.
        if (v == null || !v.isShown()) return;
        // Line breaks are indented so the text stays under its view.
        String text = v instanceof TextView ? ((TextView) v).getText().toString().replace("\n", "\n    ") : "";
        // A text field prints its name and content but never gets a number; "type" fills it.
        if (v instanceof EditText) {
            System.out.println("  " + name(v) + ": \"" + text + "\"");
        } else if (tappable && v.isClickable() && v.isEnabled()) {
            taps.add(v);
            // The label is the text, else the content description, else the id's entry name, so an
            // image button without text prints as its id.
            String label = !text.isEmpty() ? text : v.getContentDescription() != null ? v.getContentDescription().toString() : name(v);
            System.out.println("  [" + taps.size() + "] " + label + art(v));
        } else if (!text.isEmpty()) {
            System.out.println("  " + text);
        } else if (!art(v).isEmpty()) {
            System.out.println(" " + art(v));
        }
        // Children are walked whatever their parent printed, so buttons nested in a clickable
        // layout are found.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i), tappable);
            }
        }
    }

    /** The drawable resource an image shows, when it was made from one. */
    private static String art(View v) {
        Drawable d = v instanceof ImageView ? ((ImageView) v).getDrawable() : null;
        // 0 when the drawable was not loaded from a resource, and then nothing prints.
        int id = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        return id > 0 ? " (art " + name(v.getResources(), id, "?") + ")" : "";
    }

    private static String name(View v) {
        return name(v.getResources(), v.getId(), v.getClass().getSimpleName());
    }

    private static String name(Resources res, int id, String otherwise) {
        try {
            // Throws for an id with no resource entry, such as a view with no id; the given
            // fallback is returned then.
            return res.getResourceEntryName(id);
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /**
     * Depth-first, so the first shown EditText in layout order is found.
     */
    private static EditText firstEdit(View v) {
        if (v instanceof EditText && v.isShown()) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static String describe(Intent i) {
        // Framework prefixes are shortened: "android.intent.action.VIEW" prints as "ACTION_VIEW".
        String s = i.getAction() == null ? "(no action)" : i.getAction().replace("android.intent.action.", "ACTION_");
        if (i.getData() != null) s += " " + i.getData();
        if (i.getExtras() != null) {
            for (String key : i.getExtras().keySet()) {
                s += " " + key.replace("android.intent.extra.", "EXTRA_") + "=" + i.getExtras().get(key);
            }
        }
        return s;
    }

    /** The options menu the activity built: the support action bar's, else the one Robolectric saw. */
    private void menu(Activity a, String arg) {
        // AppCompat can put its menu on a Toolbar with this id; without one, Robolectric's record
        // of the options menu is used.
        View bar = a.getWindow().getDecorView().findViewById(android.support.v7.appcompat.R.id.action_bar);
        Menu menu = bar instanceof Toolbar ? ((Toolbar) bar).getMenu() : shadowOf(a).getOptionsMenu();
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            // Hidden items are left out, so N counts only visible items.
            if (menu.getItem(i).isVisible()) items.add(menu.getItem(i));
        }
        for (int i = 0; i < items.size(); i++) {
            MenuItem item = items.get(i);
            String id = name(a.getResources(), item.getItemId(), "");
            if (arg.isEmpty()) {
                System.out.println("  menu " + (i + 1) + ". " + item.getTitle() + " (" + id + ")");
            } else if (arg.equals(String.valueOf(i + 1)) || arg.equalsIgnoreCase(String.valueOf(item.getTitle())) || arg.equals(id)) {
                // For the options panel this reaches onOptionsItemSelected, as a tap on the item
                // would.
                a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
                return;
            }
        }
        if (items.isEmpty()) System.out.println("no menu here");
        else if (!arg.isEmpty()) System.out.println("no menu item " + arg);
    }

    /** Fires the alarms whose time has come: a broadcast goes to its receiver, a service is run. */
    private void runAlarms() throws Exception {
        AlarmManager am = app.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // the app's classes read the machine's clock (Robolectric moves only the framework's), so the
            // time passed here is added to it
            boolean rtc = alarm.type == AlarmManager.RTC || alarm.type == AlarmManager.RTC_WAKEUP;
            // After two "wait" commands elapsedRealtime is about 48 hours past started, so an RTC
            // alarm is compared with the machine's time plus those 48 hours.
            long now = rtc ? System.currentTimeMillis() + SystemClock.elapsedRealtime() - started : SystemClock.elapsedRealtime();
            // Alarms without a PendingIntent, and those not yet due, are left.
            if (alarm.operation == null || alarm.triggerAtTime > now) continue;
            // Cancelled first, so each fired alarm fires once.
            am.cancel(alarm.operation);
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            Intent i = pending.getSavedIntent();
            if (pending.isBroadcast()) {
                // The receiver is built with its no-argument constructor and called directly with
                // the application as context.
                BroadcastReceiver r = (BroadcastReceiver) Class.forName(i.getComponent().getClassName()).getDeclaredConstructor().newInstance();
                r.onReceive(app, i);
            } else if (pending.isService()) {
                runService(i);
            }
        }
        // Services the app started, here or earlier, run too; those of other packages are dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getPackageName().equals(app.getPackageName())) runService(i);
        }
    }

    private void runService(Intent i) throws Exception {
        Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
        ServiceController<? extends Service> c = Robolectric.buildService(cls, i).create();
        if (c.get() instanceof IntentService) {
            // Calls onHandleIntent at once on this thread, by reflection since the method is
            // protected.
            ReflectionHelpers.callInstanceMethod(IntentService.class, c.get(), "onHandleIntent", ClassParameter.from(Intent.class, i));
        } else {
            // One start with flags 0 and startId 1.
            c.startCommand(0, 1);
        }
        // Destroyed after its one start.
        c.destroy();
    }

    /** Notes when each pending job was first seen: its minimum latency counts from then. */
    private void noteJobs() {
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            // putIfAbsent keeps the first time, so seeing a job again does not push its start
            // back.
            jobsSeen.putIfAbsent(job, SystemClock.elapsedRealtime());
        }
    }

    /** Starts the scheduled jobs whose latency has passed; a job leaves the schedule when it starts. */
    private void runJobs() throws Exception {
        noteJobs();
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // A job first seen at elapsed time T with a 10-hour minimum latency starts at the
            // first hourly step at or after T plus 10 hours.
            if (SystemClock.elapsedRealtime() < jobsSeen.get(job) + job.getMinLatencyMillis()) continue;
            // Removed before it starts, so it runs again only if the app schedules it again.
            scheduler.cancel(job.getId());
            Class<? extends Service> cls = Class.forName(job.getService().getClassName()).asSubclass(Service.class);
            // The service is only created, then onStartJob is called directly on this thread.
            JobService service = (JobService) Robolectric.buildService(cls).create().get();
            // the SDK 35 constructor (hidden on a phone, public in android-all)
            service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), job.getTransientExtras(),
                    null, 0, false, false, false, null, null, null));
        }
    }
}
