/*
 * Shared contract for the ninja's weapons: particle effects that are started with init, score
 * enemy hits, and remove their physics bodies.
 */
package jl.the.ninjarun.Objects.Weapons.Ninja;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.physics.box2d.Body;

public abstract class NinjaWeapon extends ParticleEffect {

    //abstract class for all weapons

    public abstract void init(float startX, float startY,boolean right);
    public abstract void setToDestroy();
    public abstract boolean isDestroyed();
    public abstract int hitEnemy(Body b2body);
}
