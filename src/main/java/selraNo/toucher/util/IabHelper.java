package selraNo.toucher.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

/**
 * In-app billing (v3, items of type "inapp") through the Play Store's billing service: binds the
 * service, then queries the owned purchases, runs a purchase and consumes a purchase.
 *
 * Each service call runs on the caller's (main) thread and its listener is called there when it
 * returns. One operation runs at a time: a purchase stays in progress until its activity result comes
 * to handleActivityResult, and another call meanwhile throws IabAsyncInProgressException. Calls before
 * setup has succeeded throw IllegalStateException.
 *
 * Purchase data signatures are not checked against the public key: the app passes the placeholder
 * "YOUR_BASE64_ENCODED_PUBLIC_KEY", which is no key, and checks each purchase's developer payload itself.
 */
public class IabHelper {
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String RESPONSE_CODE = "RESPONSE_CODE";
    private static final String BUY_INTENT = "BUY_INTENT";
    private static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    Context mContext;
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    boolean mSetupDone = false;
    boolean mDisposed = false;
    boolean mDisposeAfterAsync = false;
    // the operation in progress, or null
    String mAsyncOperation = null;

    // the purchase in progress
    int mRequestCode;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    /**
     * Binds the billing service and checks that it supports in-app items; the listener gets the
     * outcome once the service is connected.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (mDisposed) return;
                mService = IInAppBillingService.Stub.asInterface(service);
                IabResult result;
                if (mService == null) {
                    result = new IabResult(3, "Billing service unavailable on device.");
                } else {
                    try {
                        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP);
                        mSetupDone = (response == 0);
                        result = new IabResult(response, mSetupDone ? "Setup successful." : "Error checking for billing v3 support.");
                    } catch (RemoteException e) {
                        result = new IabResult(6, "RemoteException while setting up in-app billing.");
                    }
                }
                listener.onIabSetupFinished(result);
            }
        };

        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }
    }

    /** Unbinds the service now, or once the operation in progress has finished. */
    public void disposeWhenFinished() {
        if (mAsyncOperation != null) {
            mDisposeAfterAsync = true;
        } else {
            dispose();
        }
    }

    void dispose() {
        mSetupDone = false;
        mDisposed = true;
        if (mServiceConn != null) {
            mContext.unbindService(mServiceConn);
        }
        mServiceConn = null;
        mService = null;
        mPurchaseListener = null;
    }

    /**
     * Starts buying sku: the buy intent's screen is started from act for result with requestCode, and
     * the activity passes that result to handleActivityResult, which calls the listener. extraData is
     * the developer payload the purchase carries back.
     */
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData)
            throws IabAsyncInProgressException {
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        IabResult result;
        try {
            Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, ITEM_TYPE_INAPP, extraData);
            int response = buyIntentBundle.getInt(RESPONSE_CODE);
            if (response == 0) {
                PendingIntent pendingIntent = buyIntentBundle.getParcelable(BUY_INTENT);
                mRequestCode = requestCode;
                mPurchaseListener = listener;
                act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                return;
            }
            result = new IabResult(response, "Unable to buy item " + sku + ".");
        } catch (IntentSender.SendIntentException e) {
            result = new IabResult(6, "Failed to send intent.");
        } catch (RemoteException e) {
            result = new IabResult(6, "Remote exception while starting purchase flow.");
        }
        mPurchaseListener = null;
        flagEndAsync();
        listener.onIabPurchaseFinished(result, null);
    }

    /**
     * Takes the activity result of the purchase in progress and calls its listener. Returns false
     * if the result is not that purchase's.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        flagEndAsync();

        IabResult result;
        Purchase purchase = null;
        int response = (data == null) ? 6 : data.getIntExtra(RESPONSE_CODE, 0);
        if (resultCode != Activity.RESULT_OK) {
            result = new IabResult(1, "Purchase canceled.");
        } else if (response != 0) {
            result = new IabResult(response, "Problem purchasing item.");
        } else if (data.getStringExtra(INAPP_PURCHASE_DATA) == null) {
            result = new IabResult(6, "No purchase data in the purchase result.");
        } else {
            try {
                purchase = new Purchase(data.getStringExtra(INAPP_PURCHASE_DATA));
                result = new IabResult(0, "Success.");
            } catch (JSONException e) {
                result = new IabResult(6, "Failed to parse purchase data.");
            }
        }
        listener.onIabPurchaseFinished(result, purchase);
        return true;
    }

    /**
     * Reads the owned purchases into an Inventory for the listener; on failure the inventory holds
     * those read before it.
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("queryInventory");
        flagStartAsync("refresh inventory");
        Inventory inv = new Inventory();
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        String continueToken = null;
        try {
            do {
                Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), ITEM_TYPE_INAPP, continueToken);
                int response = owned.getInt(RESPONSE_CODE);
                if (response != 0) {
                    result = new IabResult(response, "Error refreshing inventory (querying owned items).");
                    break;
                }
                for (String purchaseData : owned.getStringArrayList(INAPP_PURCHASE_DATA_LIST)) {
                    Purchase purchase = new Purchase(purchaseData);
                    inv.mPurchaseMap.put(purchase.getSku(), purchase);
                }
                continueToken = owned.getString(INAPP_CONTINUATION_TOKEN);
            } while (continueToken != null);
        } catch (RemoteException e) {
            result = new IabResult(6, "Remote exception while refreshing inventory.");
        } catch (JSONException e) {
            result = new IabResult(6, "Error parsing JSON response while refreshing inventory.");
        }
        flagEndAsync();
        listener.onQueryInventoryFinished(result, inv);
    }

    /** Consumes a purchase, so that it is no longer owned and can be bought again. */
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
        checkSetupDone("consume");
        flagStartAsync("consume");
        IabResult result;
        try {
            int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.mToken);
            result = new IabResult(response, (response == 0 ? "Successful consume of sku " : "Error consuming sku ") + purchase.getSku() + ".");
        } catch (RemoteException e) {
            result = new IabResult(6, "Remote exception while consuming sku " + purchase.getSku() + ".");
        }
        flagEndAsync();
        listener.onConsumeFinished(purchase, result);
    }

    void checkSetupDone(String operation) {
        if (!mSetupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    void flagStartAsync(String operation) throws IabAsyncInProgressException {
        if (mAsyncOperation != null) {
            throw new IabAsyncInProgressException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
    }

    void flagEndAsync() {
        mAsyncOperation = null;
        if (mDisposeAfterAsync) {
            dispose();
        }
    }
}
