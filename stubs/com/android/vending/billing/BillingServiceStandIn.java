/*
 * Stand-in for the Play Store's billing service (in-app billing v3): billing of items of type
 * "inapp" is supported, nothing is owned, and every purchase comes back unpaid. getBuyIntent answers
 * RESPONSE_CODE 0 with a BUY_INTENT for the store's purchase screen (ACTION_PURCHASE); that screen's
 * answer, result(buyIntent), is "user canceled" (RESPONSE_CODE 1, resultCode RESULT_CANCELED) unless
 * paid(sku) says the user paid. Nothing here or in the app says so: only a test's subclass overrides
 * paid. A paid purchase comes back RESULT_OK with INAPP_PURCHASE_DATA, and is owned (getPurchases lists
 * it, getBuyIntent answers 7 "item already owned") until consumePurchase removes it.
 *
 * The host serves it where a device's Play Store would be bound:
 *     BillingServiceStandIn billing = new BillingServiceStandIn(application);
 *     shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(
 *             new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
 *             new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), billing);
 * IabHelper.launchPurchaseFlow calls activity.startIntentSenderForResult with the BUY_INTENT; Robolectric
 * starts the buy intent for that activity's result, and nothing on the host resolves it. The host takes
 * a started intent with action ACTION_PURCHASE as the purchase screen and answers the activity with it
 * (receiveResult finds the request code; the activity's onActivityResult passes it to IabHelper):
 *     Intent buyIntent = shadowOf(application).getNextStartedActivity();
 *     Intent data = billing.result(buyIntent);
 *     shadowOf(activity).receiveResult(buyIntent, billing.resultCode(data), data);
 * A purchase left unanswered keeps the helper's purchase flow in progress.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private final Context mContext;
    // owned purchases: sku -> purchase data, purchase token -> sku
    private final Map<String, String> mOwned = new LinkedHashMap<String, String>();
    private final Map<String, String> mTokens = new LinkedHashMap<String, String>();

    public BillingServiceStandIn(Context context) {
        mContext = context;
    }

    /** Whether the user pays for sku on the purchase screen: never, here. */
    protected boolean paid(String sku) {
        return false;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return (apiVersion >= 3 && "inapp".equals(type)) ? 0 : 3;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        if (mOwned.containsKey(sku)) {
            bundle.putInt("RESPONSE_CODE", 7);
            return bundle;
        }
        Intent purchaseScreen = new Intent(ACTION_PURCHASE).setPackage("com.android.vending")
                .putExtra("sku", sku)
                .putExtra("developerPayload", developerPayload);
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(mContext, 0, purchaseScreen, PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    /** The purchase screen's answer to a buy intent: the result data the activity gets back. */
    public Intent result(Intent buyIntent) {
        String sku = buyIntent.getStringExtra("sku");
        Intent data = new Intent();
        if (!paid(sku)) {
            return data.putExtra("RESPONSE_CODE", 1);
        }
        String token = UUID.randomUUID().toString();
        String purchaseData;
        try {
            purchaseData = new JSONObject()
                    .put("productId", sku)
                    .put("developerPayload", buyIntent.getStringExtra("developerPayload"))
                    .put("purchaseToken", token)
                    .toString();
        } catch (JSONException e) {
            return data.putExtra("RESPONSE_CODE", 6);
        }
        mOwned.put(sku, purchaseData);
        mTokens.put(token, sku);
        return data.putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", purchaseData);
    }

    /** The purchase screen's result code for its result data. */
    public int resultCode(Intent data) {
        return data.getIntExtra("RESPONSE_CODE", 6) == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(mOwned.values()));
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        String sku = mTokens.remove(purchaseToken);
        if (sku == null) {
            return 8;
        }
        mOwned.remove(sku);
        return 0;
    }
}
