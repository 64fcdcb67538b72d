package selraNo.toucher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {

    /** The Play Store as a test may make it: every purchase paid. */
    static class PaidBilling extends BillingServiceStandIn {
        PaidBilling(Context context) {
            super(context);
        }

        @Override
        protected boolean paid(String sku) {
            return true;
        }
    }

    /** An activity that passes its results to the helper, as the app's do. */
    static class BillingActivity extends Activity {
        IabHelper helper;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            assertTrue(helper.handleActivityResult(requestCode, resultCode, data));
        }
    }

    Application app = RuntimeEnvironment.getApplication();
    BillingActivity activity;
    IabHelper helper;
    IabResult result;
    Purchase purchase;
    Inventory inventory;

    /** Serves billing as the host does and sets the helper up. */
    void setUp(BillingServiceStandIn billing) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
        activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        helper = new IabHelper(activity, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        activity.helper = helper;
        helper.startSetup(r -> result = r);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result.isSuccess());
    }

    /** Buys sku and answers the purchase screen as the host does. */
    void buy(BillingServiceStandIn billing, String sku) throws Exception {
        result = null;
        helper.launchPurchaseFlow(activity, sku, 10001, (r, p) -> { result = r; purchase = p; }, "sku_" + sku);
        Intent buyIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BillingServiceStandIn.ACTION_PURCHASE, buyIntent.getAction());
        Intent data = billing.result(buyIntent);
        shadowOf(activity).receiveResult(buyIntent, billing.resultCode(data), data);
    }

    void queryInventory() throws Exception {
        helper.queryInventoryAsync((r, inv) -> { assertTrue(r.isSuccess()); inventory = inv; });
    }

    @Test
    public void purchaseIsRefusedUnpaid() throws Exception {
        BillingServiceStandIn billing = new BillingServiceStandIn(app);
        setUp(billing);
        buy(billing, "premium");
        assertTrue(result.isFailure());
        assertNull(purchase);
        queryInventory();
        assertNull(inventory.getPurchase("premium"));
    }

    @Test
    public void paidPurchaseIsOwnedUntilConsumed() throws Exception {
        BillingServiceStandIn billing = new PaidBilling(app);
        setUp(billing);
        buy(billing, "buy_coins_1");
        assertTrue(result.isSuccess());
        assertEquals("buy_coins_1", purchase.getSku());
        assertEquals("sku_buy_coins_1", purchase.getDeveloperPayload());

        queryInventory();
        Purchase owned = inventory.getPurchase("buy_coins_1");
        assertNotNull(owned);
        helper.consumeAsync(owned, (p, r) -> result = r);
        assertTrue(result.isSuccess());
        queryInventory();
        assertNull(inventory.getPurchase("buy_coins_1"));
        assertFalse(helper.handleActivityResult(10001, Activity.RESULT_OK, new Intent()));
    }
}
