/*
 * Shows a two-line label with a health value and a minus-prefixed hit value that rises from a
 * Box2D body and then expires. init captures the body and numbers and resets the timing state,
 * update follows the body's current position while lifting the text, and draw prints it. Once the
 * text has risen more than one unit, isDestroyed turns true on the next update.
 */
package jl.the.ninjarun.Objects.Info;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.physics.box2d.Body;

import jl.the.ninjarun.Util.Constants;

public class NinjaDamage extends InfoDamage {

    private final BitmapFont font;
    private float dist;
    private boolean setToDestroy;
    private boolean destroyed;
    private Body b2body;
    private float fontX;
    private float fontY;
    private int health;
    private int hitPoints;

    public NinjaDamage() {
        font = new BitmapFont();
        // Fractional positions are kept so the label moves smoothly with the body's float
        // coordinates instead of snapping to whole units.
        font.setUseIntegerPositions(false);
        font.getData().setScale(Constants.PPM);
    }

    @Override
    public final void init(Body b2body, int health, int hitPoints) {
        this.b2body = b2body;
        this.health = health;
        this.hitPoints = hitPoints;
        fontX = b2body.getPosition().x;
        fontY = b2body.getPosition().y;
        dist = 0;
        setToDestroy = false;
        destroyed = false;
    }

    @Override
    public final void setToDestroy() {
        setToDestroy = true;
    }

    @Override
    public final boolean isDestroyed() {
        return destroyed;
    }

    @Override
    public final void update(float deltaTime) {
        // At 60 updates per second dist grows by 0.025 per call, passing 1 after about 40 calls,
        // roughly two-thirds of a second.
        dist += deltaTime * 1.5f;
        fontX = b2body.getPosition().x;
        fontY = b2body.getPosition().y + dist;
        // This check runs before the distance test, so destroyed becomes true one update after
        // setToDestroy is flagged and the label is drawn one more frame.
        if (setToDestroy && !destroyed) destroyed = true;
        if (Math.abs(dist) > 1f) setToDestroy();
    }

    @Override
    public final void draw(Batch batch) {
        // With health 80 and hitPoints 20 this prints " 80" above "-20".
        font.draw(batch, " " + health + "\n-" + hitPoints, fontX, fontY);
    }

    @Override
    public void dispose() {
        font.dispose();
    }
}
