// The start, run by the README's start command: launches AndroidLauncher on the device stand-in,
// shows the menu, taps Play once loading is done and shows Domo, writing both frames as PNG files.
package jl.the.ninjarun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Device device = Device.start();
        NinjaRun game = (NinjaRun) device.activity.getApplicationListener();
        while (!game.go.assets.isFinishedLoading()) device.frame();
        device.frames(2);
        device.screenshot("menu.png");
        device.tap(240, 142);
        device.seconds(2);
        device.screenshot("domo.png");
    }
}
