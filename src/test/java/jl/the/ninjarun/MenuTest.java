/*
 * Checks the main menu. At launch it shows four buttons and plays the menu track. Play ignores
 * taps until loading finishes. Credits and Settings open and close their panels on each tap. Sound
 * and music choices survive a second launch, and Quit finishes the activity.
 */
package jl.the.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;

import org.junit.Test;

import jl.the.ninjarun.Screens.MainScreen;
import jl.the.ninjarun.Screens.PlayScreen;
import device.Device;
import jl.the.ninjarun.Util.Constants;

public class MenuTest extends GameTest {

    @Test
    public void launchShowsTheMenuWithItsTrack() {
        launch();
        assertTrue(game.getScreen() instanceof MainScreen);
        for (String button : new String[]{"Play", "Credits", "Settings", "Quit"}) {
            assertNotNull(button, label(button));
        }
        assertTrue(go.assets.getMusic(Constants.MUSIC_MENU).isPlaying());
        // the title and the version are drawn over the black background
        assertNotEquals(0xff, pixel(95, 50));
        assertNotEquals(0xff, pixel(18.5f, 292));
        // Each frame advances the game's clock by about 0.016 s, so timing does not depend on the
        // machine's speed.
        assertEquals(0.016f, Gdx.graphics.getDeltaTime(), 0.001f);
    }

    @Test
    public void playStaysLockedUntilLoadedThenStartsDomo() {
        // Launches by hand, without launch()'s wait for assets, so the menu can be seen while it
        // is still loading.
        device = Device.start();
        game = (NinjaRun) device.activity.getApplicationListener();
        go = game.go;
        device.frame();
        // The label shows a whole-number percentage, such as "loading: 42 %".
        assertTrue(texts().toString(), texts().toString().matches(".*loading: \\d+ %.*"));
        tap(image("button", 0));
        // Two frames, because a screen change is posted to the next frame; a tap that started the
        // game would show by then.
        device.frames(2);
        assertTrue(game.getScreen() instanceof MainScreen);
        while (!go.assets.isFinishedLoading()) device.frame();
        device.frame();
        tap(label("Play"));
        device.seconds(1);
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertFalse(go.assets.getMusic(Constants.MUSIC_MENU).isPlaying());
        // Domo's start point, the x = 0.8 that a restart after a death also uses.
        assertEquals(0.8f, go.ninja.b2body.getPosition().x, 0.05f);
    }

    @Test
    public void creditsAndSettingsToggleTheirPanelsSettingsOutliveARestartAndQuitEnds() {
        launch();
        tap(label("Credits"));
        assertTrue(texts().toString().contains("placeholders"));
        tap(label("Credits"));
        // The credits text is there only while its panel is open.
        assertFalse(texts().toString().contains("placeholders"));

        tap(label("Settings"));
        tap(label("Sound: on"));
        tap(label("Music: on"));
        assertNotNull(label("Sound: off"));
        assertFalse(go.gameData.sound);
        assertFalse(go.assets.getMusic(Constants.MUSIC_MENU).isPlaying());
        tap(label("Settings"));
        // The second tap on Settings closes the panel, so its labels are gone.
        assertEquals(null, label("Sound: off"));

        // A second launch reads back the saved choices.
        launch();
        assertFalse(go.gameData.sound || go.gameData.music);
        assertFalse(go.assets.getMusic(Constants.MUSIC_MENU).isPlaying());
        tap(label("Settings"));
        assertNotNull(label("Sound: off"));
        tap(label("Music: off"));
        assertTrue(go.assets.getMusic(Constants.MUSIC_MENU).isPlaying());

        tap(label("Quit"));
        // One frame for the quit to take effect.
        device.frame();
        assertTrue(device.activity.isFinishing());
    }
}
