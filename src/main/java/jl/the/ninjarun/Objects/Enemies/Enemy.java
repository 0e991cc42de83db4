package jl.the.ninjarun.Objects.Enemies;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.CircleShape;

/**
 * Base for enemies that share the pooled lifecycle: init with a circle shape, update each frame,
 * then setInActive when done.
 */
public abstract class Enemy extends Sprite {

    /**
     * Initialize enemy object.
     *
     * @param shape b2shape of main body of enemy
     */
    public abstract void init(CircleShape shape);

    /**
     * Updates Enemy position, region and behaviour
     *
     * @param dt delta time
     */
    public abstract void update(float dt);

    /**
     * Applies damage dealt to the Enemy by the Ninja
     *
     * @param damage Damage caused by Ninja
     */
    public abstract void attackedByNinja(int damage);

    /**
     * Get EnemyName for enemy status
     *
     * @return EnemyName name of enemy as String
     */
    public abstract String getEnemyName();

    /**
     * @return True if Enemy is active on screen
     */
    public abstract boolean isActive();

    /**
     * @return True if Enemy is dead
     */
    public abstract boolean isDead();

    /**
     * Set Enemy inactive
     */
    public abstract void setInActive();
}
