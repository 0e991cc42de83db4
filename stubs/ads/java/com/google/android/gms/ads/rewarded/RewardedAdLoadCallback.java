// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// GameAds calls. Every load succeeds, and showing an ad rewards at once.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.LoadAdError;

public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
