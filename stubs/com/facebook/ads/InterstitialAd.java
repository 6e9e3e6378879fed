package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for Facebook Audience Network's interstitial ad: no ad service is reached here, so no
 * ad ever loads and show() has nothing to show.
 */
public class InterstitialAd
{
    public InterstitialAd(Context context, String placementId)
    {
    }

    public void loadAd()
    {
    }

    public boolean isAdLoaded()
    {
        return false;
    }

    public void show()
    {
    }

    public void destroy()
    {
    }
}
