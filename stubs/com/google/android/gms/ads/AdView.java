// Stand-in for the Google Mobile Ads banner AdView: a View that layouts inflate. Its size and
// unit id come from the layout's adSize and adUnitId attributes (app namespace); loadAd only
// logs the request, as there is no ad server, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String size = attribute(context, attrs, "adSize");
        if (size != null) {
            adSize = new AdSize(size);
        }
        adUnitId = attribute(context, attrs, "adUnitId");
    }

    // The value of the attribute with this name, a string resource it refers to resolved.
    private static String attribute(Context context, AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                int resId = attrs.getAttributeResourceValue(i, 0);
                return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("AdView", "banner " + adSize + " for unit " + adUnitId + " requested, test devices "
                + adRequest.testDevices + "; no ad server here");
    }
}
