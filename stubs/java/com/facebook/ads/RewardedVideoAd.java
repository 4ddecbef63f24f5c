// Stand-in for Facebook Audience Network's RewardedVideoAd (ad service): loads at once, and show() counts as watched to the end.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(RewardedVideoAd.this);
            }
        });
    }

    public boolean show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The real SDK also calls onLoggingImpression and can call onError; this stub
                // never calls either.
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public void destroy() {
    }
}
