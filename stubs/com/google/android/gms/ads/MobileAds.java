// Stand-in for the ad SDK's MobileAds, which is not rebuilt here: it only lets the launcher's
// calls run. No ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
