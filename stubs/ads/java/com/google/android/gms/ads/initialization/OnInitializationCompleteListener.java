// Stand-in for the Google Mobile Ads SDK, which no registry here serves: only the members that
// GameAds calls. Every load succeeds, and showing an ad rewards at once.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
