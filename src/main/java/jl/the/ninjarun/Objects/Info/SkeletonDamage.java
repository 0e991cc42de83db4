/*
 * Shows a gold two-line damage label above a Box2D body that rises and then expires. init stores
 * the body, health and hit values and clears all timing state, so an instance can be shown again
 * for a new hit. Each update re-reads the body position and lifts the text further; draw prints
 * health over the negated hit value.
 */
package jl.the.ninjarun.Objects.Info;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.physics.box2d.Body;

import jl.the.ninjarun.Util.Constants;

public class SkeletonDamage extends InfoDamage {

    private final BitmapFont font;
    private float dist;
    private boolean setToDestroy;
    private boolean destroyed;
    private Body b2body;
    private float fontX;
    private float fontY;
    private int hitPoints;
    private int health;

    public SkeletonDamage() {
        font = new BitmapFont();
        font.setUseIntegerPositions(false);
        font.getData().setScale(Constants.PPM);
        // Gold tint distinguishes this label from the others that share the same code.
        font.setColor(Color.GOLD);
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
        // Rises 1.5 units per second; at 60 updates per second that is 0.025 per call, so dist
        // exceeds 1 after about 40 calls.
        dist += deltaTime * 1.5f;
        fontX = b2body.getPosition().x;
        fontY = b2body.getPosition().y + dist;
        // Checked before the distance test, so destroyed is only set on the update after
        // setToDestroy, giving one extra drawn frame.
        if (setToDestroy && !destroyed) destroyed = true;
        if (Math.abs(dist) > 1f) setToDestroy();
    }

    @Override
    public final void draw(Batch batch) {
        font.draw(batch, " " + health + "\n-" + hitPoints, fontX, fontY);
    }

    @Override
    public void dispose() {
        font.dispose();
    }
}
