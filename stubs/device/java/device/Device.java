// Device stand-in for the tests and the start: runs AndroidLauncher under Robolectric on a real GL
// context from Mesa (OSMesa through LWJGL), with frames timed by Robolectric's clock, taps sent as
// MotionEvents to the game's view and frames read back as upright PNG files.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3GL32;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;

import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL;
import org.lwjgl.opengl.GL11;
import org.lwjgl.system.Configuration;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import jl.the.ninjarun.AndroidLauncher;

public final class Device {
    /** The surface, twice the game's 480 x 304 virtual screen. */
    public static final int WIDTH = 960, HEIGHT = 608;
    private static long window;

    public final AndroidLauncher activity;
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> null);

    private Device() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        makeContextCurrent();
        activity = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        Gdx.gl = Gdx.gl20 = new Lwjgl3GL32();
        graphics().onSurfaceChanged(gl10, WIDTH, HEIGHT);
    }

    /** Starts the app as Android does and brings its surface up, which creates the game. */
    public static Device start() {
        return new Device();
    }

    private static void makeContextCurrent() {
        if (window == 0) {
            Configuration.OPENGL_LIBRARY_NAME.set("libOSMesa.so.8");
            GLFW.glfwInitHint(GLFW.GLFW_PLATFORM, GLFW.GLFW_PLATFORM_NULL);
            if (!GLFW.glfwInit()) throw new IllegalStateException("GLFW init failed");
            GLFW.glfwWindowHint(GLFW.GLFW_VISIBLE, GLFW.GLFW_FALSE);
            GLFW.glfwWindowHint(GLFW.GLFW_CONTEXT_CREATION_API, GLFW.GLFW_OSMESA_CONTEXT_API);
            window = GLFW.glfwCreateWindow(WIDTH, HEIGHT, "device", 0, 0);
            if (window == 0) throw new IllegalStateException("no GL context");
        }
        GLFW.glfwMakeContextCurrent(window);
        GL.createCapabilities();
        // OpenGL ES always sizes point sprites from the shader; desktop GL does so once asked.
        GL11.glEnable(0x8642);
        GL11.glEnable(0x8861);
    }

    public AndroidGraphics graphics() {
        return (AndroidGraphics) Gdx.graphics;
    }

    /** Lets 16 ms pass on the main looper, then draws one frame. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        draw();
    }

    /** Draws one frame with no time passing. */
    public void draw() {
        graphics().onDrawFrame(gl10);
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** Runs frames for the given number of game seconds. */
    public void seconds(float seconds) {
        frames((int) Math.ceil(seconds * 1000 / 16));
    }

    /** Puts a finger down at (x, y) in the game's 480 x 304 screen, y growing downwards. */
    public void press(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
    }

    public void release(float x, float y) {
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** A tap: a finger down for one frame, then up. */
    public void tap(float x, float y) {
        press(x, y);
        frame();
        release(x, y);
        frame();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x * WIDTH / 480f, y * HEIGHT / 304f, 0);
        ((View) graphics().getView()).dispatchTouchEvent(event);
        event.recycle();
    }

    /** Writes the last frame, upright, to target/screens/name. */
    public void screenshot(String name) {
        Pixmap frame = Pixmap.createFromFrameBuffer(0, 0, WIDTH, HEIGHT);
        // The screen shows no alpha, so the copy has none.
        Pixmap upright = new Pixmap(WIDTH, HEIGHT, Pixmap.Format.RGB888);
        upright.setBlending(Pixmap.Blending.None);
        for (int y = 0; y < HEIGHT; y++) {
            upright.drawPixmap(frame, 0, y, WIDTH, 1, 0, HEIGHT - 1 - y, WIDTH, 1);
        }
        File file = new File("target/screens", name);
        file.getParentFile().mkdirs();
        PixmapIO.writePNG(new FileHandle(file), upright);
        frame.dispose();
        upright.dispose();
    }
}
