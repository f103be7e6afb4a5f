package com.yadl.adlib.ads;

import com.yadl.adlib.ads.obj.CustomAdInfo;

/** Stand-in for the ad service's rewarded-video listener. */
public interface RewardVideoCustomListener {
    void onLoaded();

    void onReward(CustomAdInfo adInfo, String errCode);

    void onPlayEnd();
}
