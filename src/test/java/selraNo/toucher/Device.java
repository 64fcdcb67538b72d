package selraNo.toucher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone's part, for the host start and the tests: media playback info, and the Play Store's
 * billing service bound where the app looks for it.
 */
public final class Device {

    private Device() {
    }

    /** Installs the device's services; the billing service is the given one (unpaid unless a test's subclass pays). */
    public static BillingServiceStandIn install(BillingServiceStandIn billing) {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
        return billing;
    }

    public static BillingServiceStandIn install() {
        return install(new BillingServiceStandIn(RuntimeEnvironment.getApplication()));
    }

    /** The store's purchase screen: answers a buy intent the activity started, as the user paid or not. */
    public static boolean answerPurchase(Activity activity, BillingServiceStandIn billing) {
        Intent buyIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (buyIntent == null || !BillingServiceStandIn.ACTION_PURCHASE.equals(buyIntent.getAction())) {
            return false;
        }
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent data = billing.result(buyIntent);
        shadowOf(activity).receiveResult(buyIntent, billing.resultCode(data), data);
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }
}
