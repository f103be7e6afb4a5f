package com.yadl.adlib.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yadl.adlib.ads.obj.CustomAdInfo;

/**
 * Stand-in for the ad service, which is not rebuilt: a banner is one plain placeholder, and a
 * rewarded video plays nothing and rewards at once.
 */
public class AdMrg {

    public static void showBannerWithCreateNew(Activity activity, FrameLayout container) {
        if (activity == null) {
            return;
        }
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        container.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 120));
    }

    public static void showRewardWithSceneID(Activity activity, String sceneId, final RewardVideoCustomListener listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onLoaded();
                listener.onReward(new CustomAdInfo(), null);
                listener.onPlayEnd();
            }
        });
    }
}
