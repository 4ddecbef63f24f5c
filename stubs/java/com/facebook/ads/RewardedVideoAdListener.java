// Stand-in for Facebook Audience Network's RewardedVideoAdListener (ad service).
package com.facebook.ads;

public interface RewardedVideoAdListener extends AdListener {

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
