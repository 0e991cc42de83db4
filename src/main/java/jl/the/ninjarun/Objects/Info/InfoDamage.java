/*
 * Abstract contract for a floating damage label tied to a Box2D body, with init to attach it,
 * update and draw per frame, isDestroyed to report expiry, and dispose from Disposable.
 */
package jl.the.ninjarun.Objects.Info;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.physics.box2d.Body;

import jl.the.ninjarun.Util.Constants;
import com.badlogic.gdx.utils.Disposable;

public abstract class InfoDamage implements Disposable {

    public abstract void init(Body b2body, int health, int hitPoints);

    public abstract void setToDestroy();

    public abstract boolean isDestroyed();

    public abstract void update(float deltaTime);

    public abstract void draw(Batch batch);
}
