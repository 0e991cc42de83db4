package jl.the.ninjarun.Objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;

import jl.the.ninjarun.Util.AnimationHandler;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

/**
 * Sprite wrapper that rebuilds a 3D decal from the slide animation every frame and queues it on
 * the shared decal batch; init() must run before update() or the rotation starts at zero.
 */
public class NinjaDecal {
    private GameObjects go;
    private Decal decal;
    private AnimationHandler animationHandler;
    private float yawY, pitchX, rollZ;

    private int currentState, previousState;

    private final int SLIDE = 0,
            INIT = 1;

    private final Animation<TextureRegion> ninjaSlide;

    // Constructor
    public NinjaDecal(GameObjects go) {
        this.go = go;
        ninjaSlide = new Animation<TextureRegion>(0.05f,
                go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("slide"),
                Animation.PlayMode.LOOP);
        animationHandler = new AnimationHandler();
    }

    // init ninja decal values
    public final void init() {
        currentState = SLIDE;
        // INIT differs from SLIDE, so the first setDecal call always loads the slide animation
        // into the handler.
        previousState = INIT;

        yawY = 0;
        pitchX = -90;
        rollZ = 0;
    }

    // Update ninja decal positions
    public final void update(float dt) {
        setDecal(dt);
        // Scale, position and rotation are reapplied each frame because setDecal replaces the
        // decal object with a new one.
        decal.setScale(0.012f);
        decal.setPosition(0, go.game3dcam.position.y - 2.0f, 0);
        decal.setRotation(yawY, pitchX, rollZ);
        go.decalBatch.add(decal);
    }

    // Set up Ninja Decal
    private void setDecal(float dt) {
        // Set ninja State: Slide
        currentState = getState();

        if (currentState == SLIDE) {
            // If new state, set new animation
            if (previousState != currentState) {
                animationHandler.setAnimation(ninjaSlide);
            }

            // Get next frame
            decal = Decal.newDecal(56.0f, 53.0f, animationHandler.getFrame(dt), true);
        }

        // Set previous state for next cycle
        previousState = currentState;
    }

    // Steer Ninja Decal to the right
    public final void runRight() {
        // Yaw and pitch change together by 5 degrees per call with no limit, so repeated calls
        // keep accumulating.
        yawY += 5;
        pitchX += 5;
    }

    // Steer Ninja Decal to the left
    public final void runLeft() {
        yawY -= 5;
        pitchX -= 5;
    }

    /**
     * Renders the ninja decal on the screen.
     */
    public void render() {
        // Only flushes; update() must have added the decal to the batch earlier in the same frame
        // or nothing is drawn.
        go.decalBatch.flush();
    }

    private int getState() {
        return SLIDE;
    }

}
