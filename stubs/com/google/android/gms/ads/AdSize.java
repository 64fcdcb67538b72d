// Stand-in for the Google Mobile Ads AdSize: the banner size named by the layout's adSize
// attribute (e.g. "BANNER"), as AdView.getAdSize() returns it.
package com.google.android.gms.ads;

public class AdSize {

    private final String name;

    AdSize(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
