// Stand-in for the Google Mobile Ads SDK (an ad service that cannot run here): every load answers "no fill".
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
