package jl.the.ninjarun;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import device.Device;
import jl.the.ninjarun.Util.GameObjects;

/**
 * Starts the app from AndroidLauncher on the device stand-in and plays it through the on-screen
 * controls, finding them on the stages that take input.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected Device device;
    protected NinjaRun game;
    protected GameObjects go;

    /**
     * Launches the app and draws frames until every queued asset has loaded; no time passes while
     * loading, so the game's clock does not hang on the machine's speed.
     */
    protected void launch() {
        // The game instance is the activity's application listener, and go is the object graph it
        // shares with all screens.
        device = Device.start();
        game = (NinjaRun) device.activity.getApplicationListener();
        go = game.go;
        while (!go.assets.isFinishedLoading()) device.draw();
        // One more frame lets the screen react to the finished loading before a test taps.
        device.frame();
    }

    /** Launches, taps Play and lets the ninja land in Domo. */
    protected void play() {
        launch();
        tap(label("Play"));
        device.seconds(1);
    }

    /** Shows a map as the game does after the tunnel, and lets the ninja land. */
    protected void arrive(String map, String portalName) {
        game.loadMap(map, portalName);
        device.seconds(1);
    }

    /**
     * Only stages registered on the InputMultiplexer are searched, in its order. Any other input
     * processor type fails the cast.
     */
    protected Array<Actor> actors() {
        Array<Actor> found = new Array<>();
        for (InputProcessor p : ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors()) {
            if (p instanceof Stage) collect(((Stage) p).getRoot(), found);
        }
        return found;
    }

    /**
     * Depth first, with each parent before its children.
     */
    private void collect(Group group, Array<Actor> found) {
        for (Actor a : group.getChildren()) {
            found.add(a);
            if (a instanceof Group) collect((Group) a, found);
        }
    }

    protected Label label(String text) {
        for (Actor a : actors()) {
            if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return (Label) a;
        }
        return null;
    }

    protected Array<String> texts() {
        Array<String> texts = new Array<>();
        for (Actor a : actors()) if (a instanceof Label) texts.add(((Label) a).getText().toString());
        return texts;
    }

    /** The n-th image drawn from the atlas region of that name. */
    protected Image image(String region, int n) {
        for (Actor a : actors()) {
            if (a instanceof Image && ((Image) a).getDrawable() instanceof TextureRegionDrawable
                    && ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion() instanceof TextureAtlas.AtlasRegion
                    && ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) ((Image) a).getDrawable()).getRegion()).name.equals(region)
                    && n-- == 0) return (Image) a;
        }
        return null;
    }

    protected Image image(String region) {
        return image(region, 0);
    }

    /** The centre of an actor in the game's 480 x 304 screen. */
    protected Vector2 centre(Actor a) {
        Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
        // Scales device pixels to the 480 x 304 screen. On a 960-pixel-wide device, x = 480
        // becomes 240.
        return v.scl(480f / Device.WIDTH, 304f / Device.HEIGHT);
    }

    protected void tap(Actor a) {
        Vector2 v = centre(a);
        device.tap(v.x, v.y);
    }

    /** Keeps a finger on a control for that many seconds. */
    protected void hold(Actor a, float seconds) {
        Vector2 v = centre(a);
        device.press(v.x, v.y);
        device.seconds(seconds);
        device.release(v.x, v.y);
        // A frame after the release lets the game see the finger lift.
        device.frame();
    }

    /** The colour drawn at (x, y) of the 480 x 304 screen, y growing downwards, as RGBA8888. */
    protected int pixel(float x, float y) {
        // Framebuffer rows count from the bottom, so y is flipped.
        Pixmap p = Pixmap.createFromFrameBuffer((int) (x * Device.WIDTH / 480), (int) (Device.HEIGHT - y * Device.HEIGHT / 304), 1, 1);
        // Alpha is forced to 0xff so that opaque constants compare equal. Black reads as 0xff.
        int colour = p.getPixel(0, 0) | 0xff;
        p.dispose();
        return colour;
    }
}
