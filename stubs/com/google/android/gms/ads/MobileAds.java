// Stand-in for Google Mobile Ads (not served): no SDK to set up, so both calls do nothing and no ad is ever requested.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {}

    public static void setRequestConfiguration(RequestConfiguration configuration) {}

    public static void initialize(Context context) {}
}
