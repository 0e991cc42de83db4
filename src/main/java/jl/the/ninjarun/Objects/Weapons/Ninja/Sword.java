/*
 * A short-range sword slash, shown as a particle effect on a small Box2D body that moves flat and
 * sideways. init records the start x and launches the body. update follows that body, or the enemy
 * body passed to the first hitEnemy call. It destroys the body once it stops, travels farther than
 * rangeX from startX, or that enemy becomes inactive. hitEnemy scores only the first hit and
 * recolours the effect.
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

public class Sword extends NinjaWeapon {

    private final GameObjects go;
    private Body b2body,b2bodyEnemy;
    private boolean swordRight,destroyed,enemyHit;
    private float startX;
    /**
     * rangeX is the largest allowed horizontal distance from startX, 0.45 units.
     */
    private final float rangeX, colors[],hitColors[];

    public Sword(GameObjects go){
        this.rangeX = 0.45f;
        this.go = go;
        load(Gdx.files.internal(Constants.PE_WEAPON_SWORD),go.assets.getAtlas(Constants.ATLAS_PARTICLES));
        scaleEffect(0.004f);

        colors = getEmitters().first().getTint().getColors();
        // Three RGB triples form the hit tint; colors keeps the loaded tint so init can restore
        // it.
        hitColors = new float[]{0.0f,0.96862745f,1.0f,0.0f,0.14117648f,1.0f,1.0f,0.0f,0.0f};
    }

    @Override
    public final void init(float startX,float startY,boolean swordRight){
        this.swordRight = swordRight;
        this.startX = startX;
        getEmitters().first().getTint().setColors(colors);
        reset(false);
        setPosition(startX,startY);
        // startX is stored before the body is made, because update measures the range from it.
        defineSword(startX,startY);
        destroyed = false;
        enemyHit = false;
        if (go.gameData.sound) go.assets.getSound(Constants.SOUND_SWORD).play(go.gameData.volSound);
    }

    private void defineSword(float x, float y){
        BodyDef bdef = new BodyDef();
        bdef.position.set(x,y);
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = go.world.createBody(bdef);
        b2body.setActive(true);

        //syntax for creating categoryBits: r. (SPIKE_BIT, WEAPON_BIT, ...) | (GROUND_BIT, WALL_BIT, ...)
        FixtureDef fdef = new FixtureDef();
        CircleShape shape = new CircleShape();
        shape.setRadius(0.04f);
        shape.setPosition(new Vector2(0,-0.12f));
        fdef.filter.categoryBits=Constants.WEAPON_NINJA_BIT;
        fdef.filter.maskBits=Constants.GROUND_BIT | Constants.ENEMY_BIT; //looks what the sword can collide with
        fdef.shape = shape;
        fdef.friction = 10f;
        b2body.createFixture(fdef).setUserData(this);
        // The slash moves only sideways at 4 units/s; gravity keeps its default scale, and the
        // friction of 10 drags it along the ground.
        b2body.setLinearVelocity(new Vector2(swordRight ? 4:-4,0));
        shape.dispose();
    }

    @Override
    public final void setToDestroy(){
        if (!destroyed){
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
        // Only the first contact returns ninjaSwordPowerPoints; repeats return 0.
        if (!enemyHit) {
            this.b2bodyEnemy = b2bodyEnemy;
            enemyHit = true;

            getEmitters().first().getTint().setColors(hitColors);
            getEmitters().first().addParticles(200);
            if (go.gameData.sound) go.assets.getSound(Constants.SOUND_HIT_KUNAI_SWORD).play(go.gameData.volSound);
        return Constants.ninjaSwordPowerPoints;
        }
        return 0;
    }

    @Override
    public final void update(float delta) {
        super.update(delta);
        if (enemyHit) {
            setPosition(b2bodyEnemy.getPosition().x,b2bodyEnemy.getPosition().y);
        }
        else {
            setPosition(b2body.getPosition().x, b2body.getPosition().y);
        }
        // Stopping or leaving range ends the slash. From x 2.0 moving right at a steady 4 units/s,
        // x passes 2.45 after about 0.11 s.
        if (Math.abs(b2body.getLinearVelocity().x) < 0.01f || Math.abs(b2body.getPosition().x - startX) > rangeX) setToDestroy();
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
