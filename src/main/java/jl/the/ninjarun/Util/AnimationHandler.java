/*
 * Plays a libGDX Animation by accumulating frame time. setAnimation must run first, since every
 * other method reads the stored Animation; getFrame is then called once per render with the delta.
 * Passing the last frame wraps the clock to zero and sets isFinished until reset or setAnimation.
 */
package jl.the.ninjarun.Util;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AnimationHandler {

    private Animation animation;
    private TextureRegion textureRegion;
    private float stateTime;
    private boolean isFinished = false;
    /**
     * Frame duration captured by setAnimation, which resetFrameDuration restores after
     * setFrameDuration changed it.
     */
    private float duration;

    public final void setAnimation(Animation animation) {
        this.animation = animation;
        isFinished = false;
        stateTime = 0;
        duration = animation.getFrameDuration();
    }

    public final boolean isFinished() {
        return isFinished;
    }

    public final void reset() {
        stateTime = 0;
        isFinished = false;
    }

    public final int getFrameNumber() {
        return animation.getKeyFrameIndex(stateTime);
    }

    //sets the playing speed of the sprite
    public final void setFrameDuration(float duration) {
        animation.setFrameDuration(duration);
    }

    //resets the duration to the original defined on animation
    public final void resetFrameDuration() {
        animation.setFrameDuration(duration);
    }

    public final TextureRegion getFrame(float delta) {
        stateTime += delta;
        // The frame is taken before the wrap below, so the finishing call returns the frame for
        // the end time.
        textureRegion = (TextureRegion) animation.getKeyFrame(stateTime);

        if (animation.isAnimationFinished(stateTime)) {
            stateTime = 0;
            isFinished = true;
        }

        return textureRegion;
    }
}
