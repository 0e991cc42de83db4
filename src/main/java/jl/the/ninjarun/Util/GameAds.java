/*
 * Loads and shows Google Mobile Ads rewarded videos and, when the user earns the reward, adds its
 * amount to a chosen inventory slot, equips it, updates the controller and saves. The constructor
 * initializes the SDK once, then starts a main-looper Handler loop that tries a load every 5
 * seconds; loadRewardedAd does nothing while an ad is held or a request is outstanding.
 * linkGameObejcts must be called before an ad loads, since both callbacks use the linked objects.
 * showAdd shows the held ad on the UI thread, dismissal clears it and reloads at once, and dispose
 * stops the loop.
 */
package jl.the.ninjarun.Util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.concurrent.atomic.AtomicBoolean;

import jl.the.ninjarun.AndroidLauncher;
import jl.the.ninjarun.R;

public class GameAds {
    private static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    private static final String TAG = "GameAds";
    /**
     * Makes MobileAds.initialize run at most once per instance: getAndSet returns the previous
     * value, so only the first call sees false.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled  = new AtomicBoolean(false);
    private final Handler handler;
    public final AndroidLauncher context;
    /**
     * Set true when a load succeeds, and false on a load failure or once a reward is granted.
     */
    public boolean adLoaded;
    private GameObjects go;
    /**
     * True while a load request is outstanding; together with rewardedAd it keeps loadRewardedAd
     * from starting a second request.
     */
    boolean isLoading;
    private int chosenItem;
    private final Runnable loadEveryFiveSeconds;
    /**
     * The ad ready to show, or null when none is held; a non-null value blocks further loads until
     * it is cleared.
     */
    private RewardedAd rewardedAd;
    private RewardedAd mRewardedVideoAd;

    public GameAds(AndroidLauncher context) {
        this.context = context;
        initializeMobileAdsSdk();
        // Built on the main looper, so the reload loop runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        loadEveryFiveSeconds = new Runnable() {
            @Override
            public void run() {
                // Reposting before loading keeps the loop going every 5000 ms until dispose
                // removes it; each tick is a no-op while an ad is held or a load is in flight.
                handler.postDelayed(this, 5000);
                loadRewardedAd();

            }
        };
        // The first attempt also waits 5 s, so no ad is available right after construction.
        handler.postDelayed(loadEveryFiveSeconds, 5000);
    }

    /**
     * Must be called before the first ad finishes loading or a reward is granted, as both
     * callbacks dereference go.
     */
    public void linkGameObejcts(GameObjects go){
        this.go = go;
    }

    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    private void loadRewardedAd() {
        // Skipping when an ad is held or a request is pending stops a tick and the reload after
        // dismissal from overlapping.
        if (rewardedAd == null && !isLoading) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context, AD_UNIT_ID, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Clearing isLoading is what lets the next 5 s tick retry.
                    rewardedAd = null;
                    isLoading = false;
                    adLoaded = false;
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd_) {
                    rewardedAd = rewardedAd_;
                    isLoading = false;
                    // Plays the new-ad sound only when sound is enabled, at the saved sound
                    // volume.
                    if (go.gameData.sound) {
                        go.assets.getSound(Constants.SOUND_NEW_AD).play(go.gameData.volSound);
                    }
                    adLoaded = true;
                    Toast.makeText(context, context.getString(R.string.toast_items_available), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * item picks the reward: 1 kunai, 2 fireball, 3 medkit; any other value shows the ad but
     * grants nothing. It is stored in a field, so a later call before the reward arrives changes
     * which item is given.
     */
    public final void showAdd(int item) {
        // Stored before the hop to the UI thread, because the reward callback fires later and
        // reads it from this field.
        chosenItem = item;
        context.runOnUiThread(new Runnable() {
            @Override public void run() {
                // With no ad held the call does nothing: no ad, no reward, no message.
                if (rewardedAd != null) {
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Clears the ad without reloading or resetting adLoaded, so the next 5
                            // s tick starts a new load.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Dropping the used ad and loading at once fetches the next one
                            // without waiting for a tick.
                            rewardedAd = null;
                            loadRewardedAd();
                        }
                    });
                    rewardedAd.show(context, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // adLoaded drops as soon as the reward is earned, before the ad is
                            // dismissed.
                            adLoaded = false;
                            // 1 = kunai, 2 = fireball, 3 = medkit
                            switch (chosenItem) {
                                // The amount comes from the ad's RewardItem: e.g. an amount of 3
                                // here adds 3 to inventory[KUNAI], equips the kunai, switches the
                                // controller to it, saves, then shows the count in a toast.
                                case GameData.KUNAI:
                                    go.gameData.inventory[GameData.KUNAI] += rewardItem.getAmount();
                                    go.gameData.equippedWeapon = GameData.KUNAI;
                                    go.controller.changeWeapon(GameData.KUNAI);
                                    go.gameData.saveGameStatus();
                                    Toast.makeText(context, go.resources.getString(R.string.toast_receive) + " " + rewardItem.getAmount() + " " + go.resources.getString(R.string.toast_kunai), Toast.LENGTH_LONG).show();
                                    break;
                                case GameData.FIRE:
                                    go.gameData.inventory[GameData.FIRE] += rewardItem.getAmount();
                                    go.gameData.equippedWeapon = GameData.FIRE;
                                    go.controller.changeWeapon(GameData.FIRE);
                                    go.gameData.saveGameStatus();
                                    Toast.makeText(context, go.resources.getString(R.string.toast_receive) + " " + rewardItem.getAmount() + " " + go.resources.getString(R.string.toast_fireball), Toast.LENGTH_LONG).show();
                                    break;
                                // The medkit goes to equippedItem and changeItem instead of the
                                // weapon slot and changeWeapon.
                                case GameData.MEDKIT:
                                    go.gameData.inventory[GameData.MEDKIT] += rewardItem.getAmount();
                                    go.gameData.equippedItem = GameData.MEDKIT;
                                    go.controller.changeItem(GameData.MEDKIT);
                                    go.gameData.saveGameStatus();
                                    Toast.makeText(context, go.resources.getString(R.string.toast_receive) + " " + rewardItem.getAmount() + " " + go.resources.getString(R.string.toast_medkit), Toast.LENGTH_LONG).show();
                                        break;
                                // Any other chosenItem grants nothing and saves nothing.
                                default:
                            }
                        }
                    });
                }
            }
        });
    }

    public final void dispose(){
        context.runOnUiThread(new Runnable() {
            @Override public void run() {
                // Removes only the pending reload tick; a load already requested can still call
                // back, and any held ad is kept.
                handler.removeCallbacks(loadEveryFiveSeconds);
            }
        });
    }

}
