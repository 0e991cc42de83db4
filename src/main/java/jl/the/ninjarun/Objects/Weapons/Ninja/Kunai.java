/*
 * Throws a kunai as a rotated sprite with a particle trail, both following a small Box2D body.
 * init sizes and turns the sprite before defineKunai runs, because defineKunai places the body at
 * the sprite's position. After hitEnemy records the first enemy struck, update pins the sprite and
 * the effect to that enemy's body. The kunai's body is removed when its horizontal motion stops or
 * the enemy becomes inactive, after which draw shows nothing.
 */
package jl.the.ninjarun.Objects.Weapons.Ninja;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class Kunai extends NinjaWeapon {

    private final GameObjects go;
    private final Sprite sp;
    private Body b2body,b2bodyEnemy;
    private boolean kunaiRight,destroyed,enemyHit;
    /**
     * colors is the tint loaded from the effect file, restored by init; hitColors holds three RGB
     * triples applied on a hit.
     */
    private final float[] colors,hitColors;


    public Kunai(GameObjects go){
        this.go = go;
        sp = new Sprite();
        sp.setRegion(go.assets.getAtlas(Constants.ATLAS_NINJA).findRegion("kunai"));

        load(Gdx.files.internal(Constants.PE_WEAPON_KUNAI), go.assets.getAtlas(Constants.ATLAS_PARTICLES));
        scaleEffect(0.004f);

        colors = getEmitters().first().getTint().getColors();
        hitColors = new float[]{1.0f,0.0f,0.0f,1.0f,0.011764706f,0.0f,1.0f,0.0f,0.0f};
    }

    @Override
    public final void init(float startX, float startY, boolean kunaiRight){
        this.kunaiRight = kunaiRight;
        // Opposite quarter turns are used for the two throw directions.
        sp.setRotation(kunaiRight ? -90: 90);
        // Size is the region's original width and height multiplied by Constants.PPM; the position
        // startX, startY set here is what defineKunai reads for the body.
        sp.setBounds(startX,startY,go.assets.getAtlas(Constants.ATLAS_NINJA).findRegion("kunai").originalWidth * Constants.PPM,go.assets.getAtlas(Constants.ATLAS_NINJA).findRegion("kunai").originalHeight * Constants.PPM);
        defineKunai();
        reset(false);
        getEmitters().first().getTint().setColors(colors);
        destroyed = false;
        enemyHit = false;
        if (go.gameData.sound) go.assets.getSound(Constants.SOUND_KUNAI).play(go.gameData.volSound);
    }

    private void defineKunai() {
        BodyDef bdef = new BodyDef();
        bdef.position.set(sp.getX(),sp.getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = go.world.createBody(bdef);

        //syntax for creating categoryBits: r. (SPIKE_BIT, WEAPON_BIT, ...) | (GROUND_BIT, WALL_BIT, ...)
        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();
        // A circle of radius 0.03 sits 0.12 below the body origin, smaller than the fireball's
        // 0.08.
        shape.setRadius(0.03f);
        shape.setPosition(new Vector2(0,-0.12f));
        fdef.filter.categoryBits=Constants.WEAPON_NINJA_BIT;
        fdef.filter.maskBits=Constants.GROUND_BIT | Constants.ENEMY_BIT; //looks what the kunai can collide with
        fdef.shape = shape;
        fdef.restitution = 0.2f;
        fdef.friction = 2f;
        b2body.createFixture(fdef).setUserData(this);
        // Slower than the fireball: 5 units/s sideways plus 2 upward, under half gravity.
        b2body.setLinearVelocity(new Vector2(kunaiRight ? 5:-5,2));
        b2body.setGravityScale(0.5f);

        shape.dispose();
    }

    @Override
    public final void setToDestroy(){
        // Only the first call destroys the body and drops the enemy reference; later calls do
        // nothing.
        if (!destroyed) {
            go.world.destroyBody(b2body);
            b2bodyEnemy = null;
            destroyed = true;
        }
    }

    @Override
    public final boolean isDestroyed(){
        return destroyed;
    }

    @Override
    public final int hitEnemy(Body b2bodyEnemy) {
        // Only the first hit scores; later contacts return 0.
        if (!enemyHit) {
            this.b2bodyEnemy = b2bodyEnemy;
            enemyHit = true;

            getEmitters().first().getTint().setColors(hitColors);
            getEmitters().first().addParticles(200);
            if (go.gameData.sound) go.assets.getSound(Constants.SOUND_HIT_KUNAI_SWORD).play(go.gameData.volSound);
            return Constants.ninjaKunaiPowerPoints;
        }
        return 0;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        if (enemyHit) {
            setPosition(b2bodyEnemy.getPosition().x,b2bodyEnemy.getPosition().y);
            // A sprite's position is its lower-left corner, so half its size is subtracted to
            // centre it; e.g. a width of 0.2 at body x 3.0 puts the sprite at x 2.9.
            sp.setPosition(b2bodyEnemy.getPosition().x - sp.getWidth() * 0.5f,b2bodyEnemy.getPosition().y - sp.getHeight() * 0.5f);
        }
        else {
            setPosition(b2body.getPosition().x, b2body.getPosition().y);
            sp.setPosition(b2body.getPosition().x - sp.getWidth() * 0.5f, b2body.getPosition().y - sp.getHeight() * 0.5f);
        }
        // A horizontal speed below 0.01 counts as stopped and removes the kunai.
        if (Math.abs(b2body.getLinearVelocity().x) < 0.01f) setToDestroy();
        if (b2bodyEnemy != null && !b2bodyEnemy.isActive()) setToDestroy();
    }

    @Override
    public final void draw(Batch batch) {
        if (!destroyed) {
            super.draw(batch);
            // The sprite is drawn after the effect, so it appears on top of the particles.
            sp.draw(batch);
        }
    }

    @Override
    public final void dispose() {
        super.dispose();
    }

}
