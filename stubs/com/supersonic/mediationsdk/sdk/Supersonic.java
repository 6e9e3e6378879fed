package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.logger.SupersonicError;

/**
 * Stand-in for Supersonic's mediation agent: no ad service is reached here, so init, load and show
 * each report their failure to the listener, and no interstitial is ever ready.
 */
public class Supersonic
{
    private static final SupersonicError NO_SERVICE = new SupersonicError("no ad service");
    private InterstitialListener listener;

    public void setInterstitialListener(InterstitialListener listener)
    {
        this.listener = listener;
    }

    public void initInterstitial(Activity activity, String appKey, String userId)
    {
        listener.onInterstitialInitFailed(NO_SERVICE);
    }

    public void loadInterstitial()
    {
        listener.onInterstitialLoadFailed(NO_SERVICE);
    }

    public boolean isInterstitialReady()
    {
        return false;
    }

    public void showInterstitial(String placementName)
    {
        listener.onInterstitialShowFailed(NO_SERVICE);
    }

    public void onPause(Activity activity)
    {
    }

    public void onResume(Activity activity)
    {
    }
}
