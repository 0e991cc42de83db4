package jl.the.ninjarun;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import jl.the.ninjarun.Util.GameAds;

/**
 * The activity that Android starts; it hands libGDX the game with its ads and resources.
 */
public class AndroidLauncher extends AndroidApplication {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // NinjaRun gets the Android resources and an ads helper bound to this activity; the libGDX
        // configuration stays at its defaults.
        initialize(new NinjaRun(getResources(), new GameAds(this)), config);
    }
}
