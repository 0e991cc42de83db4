package jl.the.ninjarun.Objects.Weapons.Enemies;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.physics.box2d.Body;

/*
 * This class represents a particle effect which will be used
 * for the different types of enemy weapons. For every weapon
 * that sublclasses from this class, we need the following.
 */
public abstract class EnemyWeapon extends ParticleEffect {
    
	/**
	 * Starts a throw from (x, y), flying left when left is true; a pooled instance may be started
	 * again after it was destroyed.
	 */
	public abstract void init(float x, float y, boolean left);
	
	public abstract void setToDestroy();
	
    public abstract boolean isDestroyed();
    
    /**
     * Returns the damage dealt; only the first hit of a throw counts.
     */
    public abstract int hitNinja(Body ninjaBody);
    
}
