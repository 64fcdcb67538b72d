// Stand-in for the Google Mobile Ads RewardItem: the amount a watched rewarded video gives.
package com.google.android.gms.ads.reward;

public class RewardItem {

    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
