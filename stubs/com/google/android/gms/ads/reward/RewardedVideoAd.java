// Stand-in for Google Mobile Ads' RewardedVideoAd (ads SDK not served): loads at once; showing plays the video
// through opened, started, rewarded, completed and closed. A host may set no fill, or a viewer who closes it early.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    /** Set by the host: the ad service has no video to fill a request (the load fails with code 3, no fill). */
    public static boolean noFill;
    /** Set by the host: the viewer closes the video before its end (no reward, no completion). */
    public static boolean closedEarly;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (noFill) {
                    listener.onRewardedVideoAdFailedToLoad(3);
                    return;
                }
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                if (!closedEarly) {
                    listener.onRewarded(new RewardItem());
                    listener.onRewardedVideoCompleted();
                }
                listener.onRewardedVideoAdClosed();
            }
        });
    }
}
