/*
 * A Box2D enemy that stays hidden until the ninja comes within one world unit horizontally, then
 * appears, walks toward the ninja and attacks when a short horizontal ray hits a ninja fixture.
 * Each update checks for appearance, casts the ray, sets the facing, pushes the body while walking
 * and checks for a fall, then setFrame asks getState for a state. Boolean flags and whether the
 * shared AnimationHandler has finished drive those state changes. Attacks and hits reuse pooled
 * weapons and damage labels from GameObjects. Death, from falling or from health reaching zero,
 * plays the appear frames reversed, deactivates the body and reports the name to gameData.
 */
package jl.the.ninjarun.Objects.Enemies;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.RayCastCallback;

import jl.the.ninjarun.Objects.Info.InfoDamage;
import jl.the.ninjarun.Objects.Info.VampireDamage;
import jl.the.ninjarun.Objects.Weapons.Enemies.EnemyWeapon;
import jl.the.ninjarun.Objects.Weapons.Enemies.VampireWeapon;
import jl.the.ninjarun.Util.AnimationHandler;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class Vampire extends Enemy {

    /**
     * vampireDead reuses the "appear" frames in REVERSED mode, so dying plays the appearance
     * backwards.
     */
    private final Animation<TextureRegion> vampireAppear, vampireDead, vampireWalk, vampireAttack;
    private final AnimationHandler animationHandler;

    private final GameObjects go;
    private final String vampireName;
    /**
     * Controls drawing; init sets it true and setInActive, called from die, sets it false.
     */
    private boolean isActive;

    private Body b2body;
    private RayCastCallback rayCastScanner;

    /**
     * setFrame compares these so size and animation change only on the first tick of a new state.
     */
    private int currentState;
    private int previousState;
    private final int APPEAR = 0;
    private final int ATTACK = 1;
    private final int DEAD = 2;
    private final int WALK = 3;
    private final int INVISIBLE = 4;

    private boolean vampireInvisible, initVampireAppear, vampireIsGoingDown,
            vampireIsWalking, vampireIsAttacking, vampireIsDead,
            walkingLeft, attackNinjaDone;

    private float vampirePositionX, vampirePositionY, vampireSearchX, vampireSearchY;
    /**
     * Set once at construction; init does not restore it.
     */
    private int healthPoints = Constants.vampireHealthPoints;

    public Vampire(GameObjects gameObjects, String vampireName) {
        this.go = gameObjects;
        this.vampireName = vampireName;
        this.isActive = false;

        vampireAppear = new Animation<>(0.2f, go.assets.getAtlas(Constants.ATLAS_VAMPIRE).findRegions("appear"), Animation.PlayMode.NORMAL);
        vampireDead = new Animation<>(0.2f, go.assets.getAtlas(Constants.ATLAS_VAMPIRE).findRegions("appear"), Animation.PlayMode.REVERSED);
        vampireWalk = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_VAMPIRE).findRegions("walk"), Animation.PlayMode.LOOP);
        vampireAttack = new Animation<>(0.2f, go.assets.getAtlas(Constants.ATLAS_VAMPIRE).findRegions("attack"), Animation.PlayMode.LOOP);
        animationHandler = new AnimationHandler();
        // The callback writes vampireIsAttacking while world.rayCast runs, so it is built once
        // here.
        setupRayCastScanner();

    }

    @Override
    public final void init(CircleShape circleShape) {
        this.isActive = true;

        // Every flag is reset so the vampire starts hidden, facing left, with no pending attack or
        // death.
        this.currentState = INVISIBLE;
        this.previousState = INVISIBLE;

        this.vampireInvisible = true;
        this.initVampireAppear = false;

        this.vampireIsAttacking = false;
        this.vampireIsWalking = false;
        this.vampireIsGoingDown = false;
        this.vampireIsDead = false;
        this.walkingLeft = true;
        this.attackNinjaDone = false;

        // This size is temporary: the first setFrame call takes the INVISIBLE branch and sets it
        // to zero.
        this.setBounds(  circleShape.getPosition().x,
                                    circleShape.getPosition().y,
                                    go.assets.getAtlas(Constants.ATLAS_VAMPIRE).findRegion("appear").packedWidth * Constants.PPM,
                                    go.assets.getAtlas(Constants.ATLAS_VAMPIRE).findRegion("appear").packedWidth * Constants.PPM);

        // defineVampire disposes the shape, so callers must not use circleShape after init.
        defineVampire(circleShape);
    }

    private void defineVampire(CircleShape shape) {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(), getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = go.world.createBody(bdef);
        // Inactive bodies neither move nor collide, so the hidden vampire cannot be touched;
        // setFrame activates it on the first APPEAR tick.
        b2body.setActive(false);

        FixtureDef fdef = new FixtureDef();

        // ENEMY MAIN CIRCLE BODY
        shape.setPosition(new Vector2(0, -30 * Constants.PPM));
        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.MONSTER_BLOCK_BIT;
        fdef.shape = shape;
        b2body.createFixture(fdef).setUserData(this);

        // ENEMY CIRCLE BODY TOP
        shape.setRadius(12 * Constants.PPM);
        shape.setPosition(new Vector2(0, 14 * Constants.PPM));
        fdef.shape = shape;
        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        // The top circle is the only fixture that collides with both ground and the ninja.
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.NINJA_BIT | Constants.WEAPON_NINJA_BIT;
        fdef.restitution = 0.1f;
        b2body.createFixture(fdef).setUserData(this);

        // ENEMY CIRCLE BODY BOTTOM
        shape.setRadius(12 * Constants.PPM);
        shape.setPosition(new Vector2(0, -11 * Constants.PPM));
        fdef.shape = shape;
        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        // The bottom circle ignores ground but collides with the ninja, other enemies and ninja
        // weapons.
        fdef.filter.maskBits = Constants.NINJA_BIT | Constants.ENEMY_BIT | Constants.WEAPON_NINJA_BIT;
        fdef.restitution = 0.0f;
        b2body.createFixture(fdef).setUserData(this);

        shape.dispose();
    }

    private void setupRayCastScanner(){
        rayCastScanner = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                // The exact comparison only matches fixtures whose category is the ninja bit
                // alone. Returning 1 lets the ray continue to its end, and the flag is only
                // cleared by getState when the attack animation finishes.
                if(fixture.getFilterData().categoryBits != Constants.NINJA_BIT){ return 1; }
                vampireIsAttacking = true;
                return 1;
            }
        };
    }

    private void rayAttack(){

        // The ray always starts 10 units left of the body centre. With start x0 it ends at x0 − 1
        // when facing left and at x0 + 1 otherwise.
        vampirePositionX = b2body.getPosition().x - 10 * Constants.PPM;
        vampirePositionY = b2body.getPosition().y;


        if(walkingLeft){
            vampireSearchX = vampirePositionX - 1;
            vampireSearchY = vampirePositionY;
        }else{
            vampireSearchX = vampirePositionX + 1;
            vampireSearchY = vampirePositionY;
        }

        go.world.rayCast(rayCastScanner, vampirePositionX, vampirePositionY, vampireSearchX, vampireSearchY);

    }

    @Override
    public final void update(float dt) {
        // This trigger fires once per init: the first tick the ninja is less than 1 unit away
        // horizontally, it plays a sound and starts the appearance.
        if(!initVampireAppear){
            if(Math.abs(go.ninja.b2body.getPosition().x - b2body.getPosition().x) < 1){
                if(go.gameData.sound){  go.assets.getRandomVampireSound().play();}
                initVampireAppear = true;
            }
        }

        // This runs while hidden too, but getState checks invisibility first. A ninja hit before
        // appearance therefore only starts the attack after the appear animation ends.
        rayAttack();
        reverseDirection();
        if(vampireIsWalking){
            vampireWalk();
        }
        // Falling below y = -1 starts the death sequence unless it is already in DEAD.
        if(b2body.getPosition().y < -1 && currentState != DEAD){
            vampireIsGoingDown = true;
        }

        setFrame(dt);
    }

    private void setFrame(float delta){
        currentState = getState();
        switch (currentState){
            case APPEAR:
                if(previousState != currentState){
                    b2body.setActive(true);
                    setSize(62 * Constants.PPM, 71 * Constants.PPM);
                    animationHandler.setAnimation(vampireAppear);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case ATTACK:
                if(previousState != currentState){
                    setSize(96 * Constants.PPM, 72 * Constants.PPM);
                    animationHandler.setAnimation(vampireAttack);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case DEAD:
                if(previousState != currentState){
                    setSize(62 * Constants.PPM, 71 * Constants.PPM);
                    animationHandler.setAnimation(vampireDead);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case WALK:
                if(previousState != currentState){
                    setSize(35 * Constants.PPM, 63 * Constants.PPM);
                    animationHandler.setAnimation(vampireWalk);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case INVISIBLE:
                setSize(0, 0);
                setRegion(vampireAppear.getKeyFrames()[0]);
                break;
        }
        // The unflipped frames face left, so flipX is toggled only when it disagrees with
        // walkingLeft.
        if(walkingLeft && isFlipX()){ //If the vampire faces wrong way and should walk left
            flip(true, false);
        }
        else if(!walkingLeft && !isFlipX()){ //If the vampire faces wrong way and should walk right
            flip(true, false);
        }

        // The attack sprite is 96 wide. Offsetting it by 0.75 or 0.25 of its width puts the extra
        // width on the facing side: facing left, it spans from x − 0.75w to x + 0.25w.
        if(currentState != ATTACK){
            setPosition(b2body.getPosition().x - getWidth() * 0.5f, b2body.getPosition().y - getHeight() * 0.5f);
        }else {
            if(walkingLeft){ setPosition(b2body.getPosition().x - getWidth() * 0.75f, b2body.getPosition().y - getHeight() * 0.5f);  }
            else{ setPosition(b2body.getPosition().x - getWidth() * 0.25f, b2body.getPosition().y - getHeight() * 0.5f);  }
        }
        previousState = currentState;
    }

    private int getState(){
        if(vampireIsGoingDown){
            // This returns DEAD while the current animation is unfinished. Once it finishes, die
            // runs and evaluation falls through to the checks below.
            if(!animationHandler.isFinished()) {
                return DEAD;}
            die();
        }
        if(vampireInvisible && !initVampireAppear){
            return INVISIBLE;
        }else if(vampireInvisible && initVampireAppear){
            // When the appear animation ends, the handler is reset and walking takes over in the
            // same tick, through the fall-through to WALK.
            if(!animationHandler.isFinished()){
                return APPEAR;
            }else{
                vampireInvisible = false;
                vampireIsWalking = true;
                animationHandler.reset();
            }
        }else if(vampireIsAttacking){
            if(!animationHandler.isFinished()){
                vampireIsWalking = false;
                // The weapon spawns on attack frame 4. attackNinjaDone stops a second spawn while
                // frame 4 lasts over several ticks, and is cleared when the attack ends.
                if(animationHandler.getFrameNumber() == 4 && !attackNinjaDone){
                    attackNinja();
                    attackNinjaDone = true;
                }
                return ATTACK;
            }else{
                vampireIsAttacking = false;
                vampireIsWalking = true;
                animationHandler.reset();
                attackNinjaDone = false;
            }
        }
        if(vampireIsWalking){
            if(!animationHandler.isFinished()){
            vampireIsWalking = true;
                return WALK;
            }else{
                // A finished walk cycle is reset here and WALK is still returned below.
                animationHandler.reset();
            }
        }
        // WALK is also the default for the tick after an appearance or attack ends.
        return WALK;
    }

    @Override
    public final boolean isDead() {
        return vampireIsDead;
    }

    private void die() {

        if(go.gameData.sound){  go.assets.getRandomVampireSound().play();}
        b2body.setActive(false);
        setInActive();
        go.gameData.enemieDead(vampireName);
        vampireIsDead = true;
    }

    private void reverseDirection() {
        // If both x positions are equal, neither branch runs and the facing stays unchanged.
        if(b2body.getPosition().x - go.ninja.b2body.getPosition().x < 0){ //ninja is right
            walkingLeft = false;
        }
        if(b2body.getPosition().x - go.ninja.b2body.getPosition().x > 0){ //ninja is left
            walkingLeft = true;
        }
    }

    private void vampireWalk() {

        if(walkingLeft){
            // Impulses of 0.05 are applied only while speed is within 0.6 in the walking
            // direction. This keeps horizontal speed near 0.6 rather than letting it grow each
            // tick.
            if(b2body.getLinearVelocity().x >= -0.6f){
                b2body.applyLinearImpulse(new Vector2(-0.05f, 0), b2body.getWorldCenter(), true);
            }
        }
        else {
            if (b2body.getLinearVelocity().x <= 0.6f) {
                b2body.applyLinearImpulse(new Vector2(0.05f, 0), b2body.getWorldCenter(), true);
            }
        }

        // Any upward motion gets a downward impulse, so it doesn't climb.
        if(b2body.getLinearVelocity().y > 0){
            b2body.applyLinearImpulse(new Vector2(0, -0.1f), b2body.getWorldCenter(), true);
        }
    }

    @Override
    public final void attackedByNinja(int damage) {
        // Zero damage is ignored completely, with no sound and no label.
        if(damage != 0) {
            if(go.gameData.sound){  go.assets.getRandomVampireSound().play();}
            // Health may go below zero. Death is not immediate: the flag makes getState run the
            // DEAD animation first.
            healthPoints -= damage;
            // Called after the subtraction, so the label receives the remaining health along with
            // the damage.
            getHitPoints(damage);
            //Check if the enemie is dead
            if(healthPoints <= 0){ vampireIsGoingDown = true; }
        }
    }

    private void getHitPoints(int damage) {
        boolean makeNewDamage = true;

        // The first destroyed VampireDamage is reused; a new one is added to the list only when
        // none is free.
        for (InfoDamage id: go.infoDamages){
            if(id instanceof VampireDamage && id.isDestroyed()){
                id.init(b2body, healthPoints, damage);
                makeNewDamage = false;
                break;
            }
        }
        if(makeNewDamage) {
            VampireDamage vd = new VampireDamage();
            vd.init(b2body, healthPoints, damage);
            go.infoDamages.add(vd);
        }
    }

    private void attackNinja(){

        boolean makeNew = true;
        // Weapons use the same pooling and spawn at the body centre, aimed by the current facing.
        for (EnemyWeapon ew: go.enemyWeapons) {
            if(ew instanceof VampireWeapon && ew.isDestroyed()){
                ew.init(b2body.getPosition().x, b2body.getPosition().y, walkingLeft);
                makeNew = false;
                break;
            }
        }

        if(makeNew){
            VampireWeapon vampireWeapon = new VampireWeapon(go);
            vampireWeapon.init(b2body.getPosition().x, b2body.getPosition().y, walkingLeft);
            go.enemyWeapons.add(vampireWeapon);
        }
    }

    @Override
    public final String getEnemyName() {
        return vampireName;
    }

    @Override
    public final boolean isActive() {
        return isActive;
    }

    @Override
    public final void setInActive() {
        this.isActive = false;
    }

    @Override
    public final void draw(Batch batch) {
        // Inactive vampires, before init or after death, are not drawn.
        if(!isActive) return;
        super.draw(batch);
    }

}
