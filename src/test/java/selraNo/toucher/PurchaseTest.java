/*
 * Robolectric tests for in-app purchases, ad removal, restore and ad display. The tests use a
 * billing service subclass whose purchase answer is set by the `pays` flag. Each test builds a
 * MainActivity with start() and drives the menu, promo or store screen. Device.answerPurchase then
 * delivers the purchase reply, and the test checks the shared preferences, the ad view's
 * visibility and the latest alert text. Values written to prefs before start() are read at launch,
 * while values read afterwards show what the app stored. The Billing instance is created in a
 * field initializer, so it is handed to Device.install before any activity exists.
 */
package selraNo.toucher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static selraNo.toucher.ReadingTest.tap;
import static selraNo.toucher.StoreTest.alert;
import static selraNo.toucher.StoreTest.idle;
import static selraNo.toucher.StoreTest.open;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.vending.billing.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Premium, ad removal, restore and ads. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /** The Play Store as only a test may make it: the user pays once `pays` is set. */
    static class Billing extends BillingServiceStandIn {
        /**
         * Read by paid() at the moment a purchase is answered. A test can leave it false for a
         * first attempt and then set it true, so one instance fails and then succeeds.
         */
        boolean pays;

        Billing(Context context) {
            super(context);
        }

        /**
         * Success depends only on pays; the sku is ignored, so every product succeeds or fails
         * together.
         */
        @Override
        protected boolean paid(String sku) {
            return pays;
        }

        /** The user bought sku earlier (on another device, or the app closed before crediting it). */
        void own(String sku) {
            // Turned on only for this call, so the recorded purchase succeeds; it is reset
            // afterwards, so later purchases fail unless a test sets pays itself.
            pays = true;
            // Uses the In-app Billing v3 argument order: API version 3, the app's package, the
            // sku, type "inapp" and an empty developer payload.
            Bundle b = getBuyIntent(3, "selraNo.toucher", sku, "inapp", "");
            // Feeds the intent saved in the buy PendingIntent straight to the base class's
            // result(). The purchase is recorded without the app ever showing a buy screen.
            result(shadowOf((PendingIntent) b.getParcelable("BUY_INTENT")).getSavedIntent());
            pays = false;
        }
    }

    /**
     * JUnit creates a new test instance for each test method, so each test gets a fresh Billing
     * with pays false.
     */
    Billing billing = (Billing) Device.install(new Billing(RuntimeEnvironment.getApplication()));
    /**
     * Mode 0 is MODE_PRIVATE; this is the same file MainActivity uses, so the test sees exactly
     * what the app writes.
     */
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.PREFS_NAME, 0);
    ActivityController<MainActivity> mc;
    MainActivity main;

    /**
     * setup() runs create, start and resume; idle() then runs queued main-looper work, so launch
     * dialogs and started screens exist before the test continues.
     */
    void start() {
        mc = Robolectric.buildActivity(MainActivity.class).setup();
        main = mc.get();
        idle();
    }

    /**
     * Expects the menu item to open an AlertDialog and clicks its positive button; if no dialog
     * was shown, getLatestAlertDialog() gives null and the test fails here.
     */
    void menuAndConfirm(int item) {
        main.onOptionsItemSelected(new RoboMenuItem(item));
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    void restore() {
        // Clearing the recorded dialogs means menuAndConfirm can only click the confirm dialog of
        // this restore, never one left by an earlier call.
        ShadowAlertDialog.reset();
        menuAndConfirm(R.id.action_restore_purchases);
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE, so tests compare it with those constants.
     */
    int adView() {
        return main.findViewById(R.id.adView).getVisibility();
    }

    /** Taps a promo button and answers the purchase screen. */
    ActivityController<PromoScreen> buyOnPromo(int button) {
        // Goes through the main screen's upgrade button, so each test also covers how the promo
        // screen is reached.
        main.findViewById(R.id.upgrade_button).performClick();
        ActivityController<PromoScreen> promo = open(mc, PromoScreen.class);
        promo.get().findViewById(button).performClick();
        // Fails unless the tap on the promo button left a purchase waiting for an answer.
        assertTrue(Device.answerPurchase(promo.get(), billing));
        return promo;
    }

    @Test
    public void unpaidUpgradeFailsAndFreesTheButtons() {
        start();
        // pays is still false here, so the purchase fails.
        PromoScreen promo = buyOnPromo(R.id.promoBtn).get();
        assertTrue(alert().startsWith("Purchase Failed "));
        // After a failure, the promo must stay open and re-enable both buttons so the user can
        // retry or close.
        assertFalse(promo.isFinishing());
        assertTrue(promo.findViewById(R.id.promoBtn).isEnabled());
        assertTrue(promo.findViewById(R.id.btnClose).isEnabled());
        assertFalse(prefs.getBoolean("premium", false));
        assertFalse(prefs.getBoolean("destroy_ads", false));
    }

    @Test
    public void upgradeWithTheStoreDownSaysSoAndFreesTheButtons() {
        // Makes binding to the billing service action fail, so the store connection never comes up
        // and the tap ends in the toast instead of a purchase.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        start();
        main.findViewById(R.id.upgrade_button).performClick();
        PromoScreen promo = open(mc, PromoScreen.class).get();
        promo.findViewById(R.id.promoBtn).performClick();
        assertEquals("Store connection down. Please try later.", ShadowToast.getTextOfLatestToast());
        assertTrue(promo.findViewById(R.id.promoBtn).isEnabled());
        assertTrue(promo.findViewById(R.id.btnClose).isEnabled());
    }

    @Test
    public void paidUpgradeRemovesAdsAndTurnsCoinsIntoLuck() {
        // Written before start() so that launch reads it.
        prefs.edit().putBoolean("bShowAdPrompt", false).apply();
        start();
        assertEquals(View.VISIBLE, adView());
        // Written after launch, just before buying. The worked result: coins 7 move into luck 2 +
        // 7 = 9, and coins drop to 0.
        prefs.edit().putInt("coins", 7).putInt("luck", 2).apply();
        billing.pays = true;
        PromoScreen promo = buyOnPromo(R.id.promoBtn).get();
        assertTrue(promo.isFinishing());
        assertTrue(prefs.getBoolean("premium", false));
        assertTrue(prefs.getBoolean("destroy_ads", false));
        // The purchase finished the promo screen; resuming the main screen is where the ad is
        // hidden and coins are converted.
        mc.resume();
        idle();
        assertEquals(View.GONE, adView());
        assertEquals(0, prefs.getInt("coins", -1));
        assertEquals(9, prefs.getInt("luck", -1));
        assertTrue(alert().startsWith("Converted your Coins to Luck! "));
        // Besides the alert, the main screen starts a MsgScreen carrying the premium thanks string
        // id.
        Intent thanks = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgScreen.class.getName(), thanks.getComponent().getClassName());
        assertEquals("premium_buy_thanks", thanks.getStringExtra("strID"));
    }

    @Test
    public void saleComesAtTheImpressionCounts() {
        start();
        // The expected button for each of six promo openings with a sale allowed. The pattern is
        // plain, Sale1, plain, Sale1, Sale2, Sale2.
        String[] shown = {"promoBtn", "promoBtnSale1", "promoBtn", "promoBtnSale1", "promoBtnSale2", "promoBtnSale2"};
        for (String button : shown) {
            main.OpenPromoScreen(true);
            PromoScreen promo = open(mc, PromoScreen.class).get();
            for (String id : new String[] {"promoBtn", "promoBtnSale1", "promoBtnSale2"}) {
                // getIdentifier turns the id name into its resource id, so one string serves both
                // as the lookup and as the expected name.
                View v = promo.findViewById(promo.getResources().getIdentifier(id, "id", promo.getPackageName()));
                // On each opening exactly one of the three buttons is visible: the one named in
                // shown.
                assertEquals(id + " at " + button, id.equals(button), v.getVisibility() == View.VISIBLE);
            }
            // The badge is picked by the trailing digit; for the plain button fifty_off is looked
            // up but never checked, because the condition below short-circuits.
            ImageView art = promo.findViewById(R.id.promo_image), badge = promo.findViewById(button.endsWith("1") ? R.id.twenty_five_off : R.id.fifty_off);
            assertTrue(button, art.getDrawable() != null && (button.equals("promoBtn") || badge.getDrawable() != null));
        }
        // the upgrade button's promo is never on sale and is not counted
        main.OpenPromoScreen(false);
        // An opening with sale not allowed (false) still shows the plain button. It leaves the
        // impression count at 6, the number of sale-allowed openings above.
        PromoScreen promo = open(mc, PromoScreen.class).get();
        assertEquals(View.VISIBLE, promo.findViewById(R.id.promoBtn).getVisibility());
        assertEquals(shown.length, prefs.getInt("iSaleImpressions", 0));
    }

    @Test
    public void removeAdsFromTheMenuFailsUnpaidAndRemovesThemPaid() {
        prefs.edit().putBoolean("bShowAdPrompt", false).apply();
        start();
        // First attempt with pays false: the failure alert appears, destroy_ads stays unset and
        // the banner stays visible.
        menuAndConfirm(R.id.action_remove_ads);
        assertTrue(Device.answerPurchase(main, billing));
        assertTrue(alert().startsWith("Purchase is a failure. "));
        assertFalse(prefs.getBoolean("destroy_ads", false));
        assertEquals(View.VISIBLE, adView());

        // Second attempt in the same activity, now paid; the banner is hidden at once without a
        // resume.
        billing.pays = true;
        menuAndConfirm(R.id.action_remove_ads);
        assertTrue(Device.answerPurchase(main, billing));
        assertEquals("Thank you! No more ads for you! Press OK if you're AWESOME.", alert());
        assertTrue(prefs.getBoolean("destroy_ads", false));
        assertEquals(View.GONE, adView());
    }

    @Test
    public void removeAdsFromTheStoreFailsUnpaidAndRemovesThemPaid() {
        prefs.edit().putBoolean("bShowAdPrompt", false).apply();
        start();
        // The same purchase started from the store screen, which re-enables its buttons after a
        // failure and finishes after a success.
        main.OpenStoreScreen();
        StoreScreen store = open(mc, StoreScreen.class).get();
        store.findViewById(R.id.remove_ads_button).performClick();
        assertTrue(Device.answerPurchase(store, billing));
        assertTrue(alert().startsWith("Purchase Failed "));
        assertTrue(store.findViewById(R.id.btnClose).isEnabled());
        assertTrue(store.findViewById(R.id.remove_ads_button).isEnabled());

        billing.pays = true;
        store.findViewById(R.id.remove_ads_button).performClick();
        assertTrue(Device.answerPurchase(store, billing));
        assertTrue(store.isFinishing());
        // The ad view and the thank-you alert are only checked after the main screen resumes.
        mc.resume();
        idle();
        assertEquals(View.GONE, adView());
        assertTrue(alert().startsWith("Thank you! No more ads"));
    }

    @Test
    public void restoreWithNothingOwnedChangesNothing() {
        start();
        // Snapshot taken after launch, so any values launch set up are part of the baseline.
        int coins = prefs.getInt("coins", 0);
        int luck = prefs.getInt("luck", 0);
        restore();
        // No result dialog follows a restore that finds nothing, so the latest alert is still the
        // confirm dialog.
        assertEquals("Restore purchases? If you have upgraded before or purchased currency that was not credited, we'll attempt to restore your purchase.", alert());
        assertEquals(coins, prefs.getInt("coins", 0));
        assertEquals(luck, prefs.getInt("luck", 0));
        assertFalse(prefs.getBoolean("premium", false) || prefs.getBoolean("destroy_ads", false));
    }

    @Test
    public void restoreCreditsEachOwnedPackOnce() {
        // skus[i] is credited with amounts[i]. The first three skus add to coins and the last
        // three to luck, e.g. buy_luck_3 adds 75 luck.
        String[] skus = {"buy_coins_1", "buy_coins_2", "buy_coins_3", "buy_luck_1", "buy_luck_2", "buy_luck_3"};
        int[] amounts = {5, 18, 70, 5, 18, 75};
        // Recorded before launch, so all six purchases are waiting when the app starts.
        for (String sku : skus) {
            billing.own(sku);
        }
        start();
        for (int i = 0; i < skus.length; i++) {
            String key = i < 3 ? "coins" : "luck";
            int before = prefs.getInt(key, 0);
            restore();
            // Each restore credits exactly one pack, in sku order. For example, the second restore
            // raises coins by 18.
            assertEquals(skus[i], before + amounts[i], prefs.getInt(key, 0));
            assertTrue(alert().startsWith("Purchase Found! We found " + amounts[i] + " "));
        }
        int coins = prefs.getInt("coins", 0);
        int luck = prefs.getInt("luck", 0);
        // A seventh restore finds nothing left and changes neither balance.
        restore();
        assertEquals(coins, prefs.getInt("coins", 0));
        assertEquals(luck, prefs.getInt("luck", 0));
    }

    @Test
    public void restoreAppliesOwnedPremium() {
        billing.own("premium");
        prefs.edit().putBoolean("bShowAdPrompt", false).apply();
        start();
        // Worked result after restoring premium: luck 1 + 4 = 5 and coins 0, the same conversion
        // as a paid upgrade.
        prefs.edit().putInt("coins", 4).putInt("luck", 1).apply();
        restore();
        assertTrue(prefs.getBoolean("premium", false));
        assertTrue(prefs.getBoolean("destroy_ads", false));
        assertEquals(View.GONE, adView());
        assertEquals(5, prefs.getInt("luck", 0));
        assertEquals(0, prefs.getInt("coins", -1));
    }

    /** Reads on through wcv1: firstChoice, the bridge (a choice: no ad), the road's end. */
    void readToTheEnd() {
        // Both taps go through ReadingTest.tap, which fails if the button is not on screen.
        tap(main, "Cross the rope bridge");
        tap(main, "Follow the road on foot");
    }

    /** Past the gap (2 sections from the fifth launch), a plain section shows the interstitial or, now and then, the promo on sale. */
    @Test
    public void interstitialComesAfterTheReadGap() {
        // The video reminder prompt is also turned off before launch.
        prefs.edit().putBoolean("bShowAdPrompt", false).putInt("PlayCounter", 4).putBoolean("bShowVideoReminders", false).apply();
        start();
        assertEquals(View.VISIBLE, adView());
        // After launch one section has been read; reaching the road's end resets the counter to 0.
        assertEquals(1, main.iReadCounter);
        tap(main, "Cross the rope bridge");
        // The interstitial is already loaded after the bridge section, so the next plain section
        // can show it.
        assertTrue(main.interstitial.isLoaded());
        tap(main, "Follow the road on foot");
        assertEquals(0, main.iReadCounter);
        // Drains every activity started so far, stopping at the first PromoScreen.
        Intent promo = shadowOf(main).getNextStartedActivity();
        while (promo != null && !promo.getComponent().getClassName().equals(PromoScreen.class.getName())) {
            promo = shadowOf(main).getNextStartedActivity();
        }
        // Either outcome passes: a promo must allow a sale, and otherwise the interstitial must
        // have been shown, which leaves it no longer loaded.
        if (promo != null) {
            assertTrue(promo.getBooleanExtra("bSaleAllowed", false));
        } else {
            assertFalse("interstitial shown", main.interstitial.isLoaded());
        }
    }

    @Test
    public void noAdsOnceRemoved() {
        prefs.edit().putBoolean("bShowAdPrompt", false).putInt("PlayCounter", 4).putBoolean("bShowVideoReminders", false)
                .putBoolean("destroy_ads", true).apply();
        start();
        assertEquals(View.GONE, adView());
        readToTheEnd();
        assertEquals(0, main.iReadCounter);
        // the first section of a launch is read before onCreate sees destroy_ads: an interstitial may load, none shows
        assertTrue(main.interstitial == null || main.interstitial.isLoaded());
        Intent next;
        // None of the activities started while reading may be the promo screen.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            assertFalse(next.getComponent().getClassName().equals(PromoScreen.class.getName()));
        }
        assertEquals(View.GONE, adView());
    }

    @Test
    public void bannerStartsOnceTheAdBankRunsLow() {
        // An ad bank of 6 keeps the banner hidden at launch. Reading one section brings it up and
        // writes bShowAdPrompt as false.
        prefs.edit().putInt("iAdBank", 6).apply();
        start();
        assertEquals(View.GONE, adView());
        tap(main, "Cross the rope bridge");
        assertEquals(View.VISIBLE, adView());
        assertFalse(prefs.getBoolean("bShowAdPrompt", true));
    }
}
