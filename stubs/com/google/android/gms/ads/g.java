// Stand-in for the ad SDK's interstitial ad (class g), which is not rebuilt here: it has no ad to
// load, so show() displays nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    public g(Context context) {
    }

    public void show() {
    }
}
