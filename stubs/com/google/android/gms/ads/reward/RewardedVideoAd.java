// Stand-in for the Google Mobile Ads RewardedVideoAd: loadAd reports loaded to the listener;
// show() plays nothing but reports opened, started, completed, rewarded (one unit) and closed, as
// a video watched to its end would. Listener calls come through the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loading;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        if (loading || loaded) {
            return;
        }
        loading = true;
        Log.i("RewardedVideoAd", "load for unit " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoStarted();
                    listener.onRewardedVideoCompleted();
                    listener.onRewarded(new RewardItem(1));
                    listener.onRewardedVideoAdClosed();
                }
            }
        });
    }

    // Nothing plays, so there is nothing to pause or resume.
    public void pause(Context context) {
    }

    public void resume(Context context) {
    }
}
