// Device stand-in for the tests and the start: Robolectric has no EGL, so libGDX's check for
// OpenGL ES 2.0 answers yes; Device gives the game a real GL context over Mesa instead.
package device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
