// Stand-in for the ads SDK's AdSize (not served by any registry).
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Carries no width or height, unlike the SDK's SMART_BANNER, which takes the screen's width.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
