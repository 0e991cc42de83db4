package jl.the.ninjarun.Objects.Weapons.Enemies;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

/*
 * This class represents the hammer the skeleton
 * enemy throws at the ninja. When it hits the target,
 * the hammer follows him around and disappears.
 * 
 * The hammer has a speciffic damage, sound and particle
 * effects tied to it. When you load the particle effect
 * you choose the point sprite and assign the atlas.
 */
public class SkeletonWeapon extends EnemyWeapon {

	private final GameObjects go;

	private boolean destroyed;
	private boolean attackLeft;

	private boolean ninjaHit; // When the ninja has been hit
	private Body b2bodyNinja; // Ninja's body where particle clings

	private Body b2body;

	private final float colors[]; // First the 'weak' colors
	private final float hitColors[]; // When enemy hits ninja

	private float startX; // Hammer start x position
	private final float rangeX; // Hammer thrown range

	public SkeletonWeapon(GameObjects go) {
		rangeX = 0.5f;
		this.go = go;
		load(Gdx.files.internal(Constants.PE_WEAPON_SKELETON), go.assets.getAtlas(Constants.ATLAS_PARTICLES));
		scaleEffect(0.005f);
		colors = this.getEmitters().first().getTint().getColors();
		hitColors = new float[] { 0f, 0.9647059f, 1f, 1f, 0.007843138f, 0f, 1f, 0f, 0f };
	}

	@Override
	public final void init(float x, float y, boolean left) {
		attackLeft = left;
		startX = x;
		// Restores the weak colors because a previous hit swapped in hitColors on the shared tint.
		getEmitters().first().getTint().setColors(colors);
		reset(false);
		setPosition(x, y);
		defineWeapon(x, y);
		destroyed = false;
		ninjaHit = false;
		if (go.gameData.sound) {
			go.assets.getRandomSkeletonSound().play();
		}
	}

	/**
	 * Runs on every init, so each throw gets a new body; the old one must already be removed from
	 * the world.
	 */
	private void defineWeapon(float x, float y) {
		BodyDef bdef = new BodyDef();
		bdef.position.set(x, y);
		bdef.type = BodyDef.BodyType.DynamicBody;
		b2body = go.world.createBody(bdef);
		b2body.setActive(true);

		FixtureDef fdef = new FixtureDef();
		CircleShape shape = new CircleShape();
		shape.setRadius(0.04f);
		shape.setPosition(new Vector2(0f, -0.12f));

		// Category 128 with mask 3 means this fixture only collides with fixtures in category bits
		// 1 or 2.
		fdef.filter.categoryBits = Constants.WEAPON_ENEMY_BIT;
		fdef.filter.maskBits = Constants.GROUND_BIT | Constants.NINJA_BIT;
		fdef.shape = shape;
		fdef.friction = 10f;

		b2body.createFixture(fdef).setUserData(this);
		// Horizontal speed only, so gravity alone bends the path.
		b2body.setLinearVelocity(new Vector2(attackLeft ? -4f : 4f, 0f));
		shape.dispose();
	}

	@Override
	public final void setToDestroy() {
		// The guard keeps the body from being destroyed twice when update and a collision both
		// call this.
		if (!destroyed) {
			go.world.destroyBody(b2body);
			destroyed = true;
		}
	}

	@Override
	public final boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public final int hitNinja(Body b) {
		// Later contacts during the same throw deal no damage and spawn no extra particles.
		if (!ninjaHit) {
			getEmitters().first().getTint().setColors(hitColors);
			getEmitters().first().addParticles(150);
			b2bodyNinja = b;
			ninjaHit = true;
			if (go.gameData.sound) {
				go.assets.getSound(Constants.SOUND_HIT_KUNAI_SWORD).play(go.gameData.volSound);
			}
			// Skeleton damage per throw; the vampire deals 15 and the zombie 5.
			return Constants.skeletonAttackPowerPoints;
		}
		return 0;
	}

	@Override
	public final void update(float dt) {
		super.update(dt);
		if (ninjaHit) {
			setPosition(b2bodyNinja.getPosition().x, b2bodyNinja.getPosition().y);
		} else {
			setPosition(b2body.getPosition().x, b2body.getPosition().y);
		}
		// The throw ends when it stalls (|vx| < 0.01) or flies past rangeX, for example 0.5 units
		// from startX at x = 2.0 means beyond 2.5 or below 1.5.
		if ((Math.abs(b2body.getLinearVelocity().x) < 0.01f)
				|| (Math.abs(b2body.getPosition().x - startX) > rangeX)) {
			setToDestroy();
		}
	}

	@Override
	public final void draw(Batch sb) {
		if (!destroyed) {
			super.draw(sb);
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
	}

}
