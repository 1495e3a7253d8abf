// Stand-in for the ad SDK's InterstitialAd, which is not rebuilt here: it has no ad to load, so
// show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void show() {
    }
}
