// Stand-in for the ads SDK's MobileAds (not served by any registry): initialises nothing, shows no ads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String idPublicador) {
    }
}
