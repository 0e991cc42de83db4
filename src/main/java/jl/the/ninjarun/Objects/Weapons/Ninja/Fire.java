/*
 * Fires a fireball as a particle effect that rides on a small Box2D body. init restores the tint
 * and creates a fresh body for each shot. update keeps the effect on that body, or on the struck
 * enemy's body once hitEnemy has recorded a hit. It destroys the body once horizontal motion stops
 * or that enemy becomes inactive, and draw then shows nothing.
 */
package jl.the.ninjarun.Objects.Weapons.Ninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class Fire extends NinjaWeapon {

    private final GameObjects go;
    private Body b2body,b2bodyEnemy;
    private boolean fireRight,destroyed,enemyHit;
    /**
     * colors keeps the tint loaded from the effect file so init can restore it after a hit;
     * hitColors is the single RGB entry shown after a hit.
     */
    private final float[] colors,hitColors;

    public Fire(GameObjects go){
        this.go = go;
        load(Gdx.files.internal(Constants.PE_WEAPON_FIRE),go.assets.getAtlas(Constants.ATLAS_PARTICLES));
        scaleEffect(0.004f);

        colors = getEmitters().first().getTint().getColors();
        hitColors = new float[]{0.0f,0.92156863f,1.0f};
    }

    /** inits the Fire object */
    @Override
    public final void init(float startX,float startY,boolean fireRight){
        this.fireRight = fireRight;
        getEmitters().first().getTint().setColors(colors);
        reset(false);
        setPosition(startX,startY);
        // A new body is created on every init, so the previous shot must go through setToDestroy
        // first or its body stays in the world with no reference here.
        defineFire(startX,startY);
        destroyed = false;
        enemyHit = false;
        if (go.gameData.sound) go.assets.getSound(Constants.SOUND_FIREBALL).play(go.gameData.volSound);
    }

    private void defineFire(float x, float y){
        BodyDef bdef = new BodyDef();
        bdef.position.set(x,y);
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = go.world.createBody(bdef);
        b2body.setActive(true);
        //syntax for creating categoryBits: r. (SPIKE_BIT, WEAPON_BIT, ...) | (GROUND_BIT, WALL_BIT, ...)
        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();
        shape.setRadius(0.08f);
        shape.setPosition(new Vector2(0,-0.12f));
        fdef.filter.categoryBits=Constants.WEAPON_NINJA_BIT;
        fdef.filter.maskBits=Constants.GROUND_BIT | Constants.ENEMY_BIT; //looks what the fire can collide with
        fdef.shape = shape;
        fdef.restitution = 0.2f;
        fdef.friction = 2f;
        // The fixture carries this weapon as user data, so a contact involving it can be traced
        // back to the weapon.
        b2body.createFixture(fdef).setUserData(this);
        // Launched at 6 units/s sideways with an upward push of 2 and half gravity, giving a
        // shallow arc.
        b2body.setLinearVelocity(new Vector2(fireRight ? 6 : -6,2));
        b2body.setGravityScale(0.5f);
        shape.dispose();
    }

    @Override
    public final void setToDestroy(){
        // The guard makes repeated calls harmless: the body is destroyed at most once per init.
        if (!destroyed) {
            go.world.destroyBody(b2body);
            destroyed = true;
        }
        b2bodyEnemy = null;
    }

    @Override
    public final boolean isDestroyed(){
        return destroyed;
    }

    @Override
    public final int hitEnemy(Body b2bodyEnemy){
        // Only the first contact scores; later calls return 0, so one shot never awards points
        // twice.
        if (!enemyHit) {
            this.b2bodyEnemy = b2bodyEnemy;
            enemyHit = true;

            getEmitters().first().getTint().setColors(hitColors);
            getEmitters().first().addParticles(200);
            if (go.gameData.sound) go.assets.getSound(Constants.SOUND_HIT_KUNAI_SWORD).play(go.gameData.volSound);
            return Constants.ninjaFirePowerPoints;
        }
        return 0;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);

        if (enemyHit) setPosition(b2bodyEnemy.getPosition().x,b2bodyEnemy.getPosition().y);
        else setPosition(b2body.getPosition().x, b2body.getPosition().y);
        // A horizontal speed under 0.01 counts as stopped, e.g. after ground friction has slowed
        // it, and ends the shot.
        if (Math.abs(b2body.getLinearVelocity().x) < 0.01f) setToDestroy();
        if (b2bodyEnemy != null && !b2bodyEnemy.isActive()) setToDestroy();
    }

    @Override
    public final void draw(Batch batch) {
        if (!destroyed) super.draw(batch);
    }

    @Override
    public final void dispose() {
        super.dispose();

    }

}
