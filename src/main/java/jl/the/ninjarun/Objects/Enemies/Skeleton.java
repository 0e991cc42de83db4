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
import jl.the.ninjarun.Objects.Info.SkeletonDamage;
import jl.the.ninjarun.Objects.Weapons.Enemies.EnemyWeapon;
import jl.the.ninjarun.Objects.Weapons.Enemies.SkeletonWeapon;
import jl.the.ninjarun.Util.AnimationHandler;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

/**
 * Enemy that rises from the ground when the ninja gets within 1 unit horizontally, walks toward
 * the ninja, and attacks when the ray scan finds a category 2 fixture.
 */
public class Skeleton extends Enemy {
    // Skeleton states
    private final int APPEAR = 0,
            ATTACK = 1,
            DEAD = 2,
            IDLE = 3,
            WALK = 4,
            INGROUND = 5;
    // Needed assets and variables
    private final GameObjects go;
    private final String skeletonName;
    private final Animation<TextureRegion> skeletonAppear, skeletonDead, skeletonWalk, skeletonAttack, skeletonIdle;
    private final AnimationHandler animationHandler;
    // Check if it has to be drawn on gamescreen
    private boolean isActive;
    // b2 body
    private Body b2body;
    // Current and previous state
    private int currentState, previousState;
    // Booleans for handling enemy behaviour
    private boolean skeletonInGround, initSkeletonAppear, skeletonIsAttacking,
            skeletonIsWalking, walkingLeft, skeletonIsDead, skeletonIsGoingDown, attackNinjaDone;
    // RayCastScanner instance for attacking Ninja
    private RayCastCallback rayCastScanner;
    // Ray casting positions
    private float skeletonPositionX, skeletonPositionY, skeletonSearchX, skeletonSearchY;
    // Skeleton healthpoints
    private int healthPoints = Constants.skeletonHealthPoints;

    // Constructor
    public Skeleton(GameObjects go, String skeletonName) {
        this.go = go;
        this.skeletonName = skeletonName;
        isActive = false;

        skeletonAppear = new Animation<>(0.2f,
                go.assets.getAtlas(Constants.ATLAS_SKELETON).findRegions("appear"), Animation.PlayMode.NORMAL);
        skeletonDead = new Animation<>(0.2f,
                go.assets.getAtlas(Constants.ATLAS_SKELETON).findRegions("dead"), Animation.PlayMode.NORMAL);
        skeletonWalk = new Animation<>(0.05f,
                go.assets.getAtlas(Constants.ATLAS_SKELETON).findRegions("walk"), Animation.PlayMode.LOOP);
        skeletonAttack = new Animation<>(0.2f,
                go.assets.getAtlas(Constants.ATLAS_SKELETON).findRegions("attack"), Animation.PlayMode.LOOP);
        skeletonIdle = new Animation<>(0.05f,
                go.assets.getAtlas(Constants.ATLAS_SKELETON).findRegions("idle"), Animation.PlayMode.LOOP);
        animationHandler = new AnimationHandler();

        setupRayCastScanner();
    }

    /**
     * Initialize enemy object.
     *
     * @param shape b2shape of main body of enemy
     */
    @Override
    public final void init(CircleShape shape) {
        isActive = true;

        // It starts underground, so the state machine shows no sprite until the appear step
        // begins.
        currentState = INGROUND;
        previousState = INGROUND;

        skeletonInGround = true;
        initSkeletonAppear = false;
        skeletonIsAttacking = false;
        skeletonIsWalking = false;
        skeletonIsGoingDown = false;
        skeletonIsDead = false;

        walkingLeft = true;
        attackNinjaDone = false;

        // Skeleton Sprite Position and size based on Sprite APPEAR
        setBounds(shape.getPosition().x, shape.getPosition().y, go.assets.getAtlas(Constants.ATLAS_SKELETON)
                .findRegion("appear").packedWidth * Constants.PPM, go.assets.getAtlas(Constants.ATLAS_SKELETON)
                .findRegion("appear").packedWidth * Constants.PPM);

        defineSkeleton(shape);
    }

    /**
     * Defines Skeleton body and fixtures in b2world.
     */
    private void defineSkeleton(CircleShape shape) {
        // Create a BodyDef
        BodyDef bdef = new BodyDef();

        // Set Skeleton Body postion on b2world
        bdef.position.set(this.getX(), this.getY());

        bdef.type = BodyDef.BodyType.DynamicBody;

        // Create Box2D body
        b2body = go.world.createBody(bdef);

        // Body gets activated when the skeleton appears
        b2body.setActive(false);

        FixtureDef fdef = new FixtureDef();
        // Adjusting shape of main fixture
        shape.setPosition(new Vector2(0, -30 * Constants.PPM));

        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        // Masks 33, 67 and 74 give the three circles different collision partners; the lower
        // circle's 74 includes category 2 and the main one's 33 does not.
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.MONSTER_BLOCK_BIT;

        fdef.shape = shape;
        // Create Fixture b2world
        b2body.createFixture(fdef).setUserData(this);

        // Adjusting shape for upper circle fixture
        shape.setRadius(14 * Constants.PPM);
        shape.setPosition(new Vector2(0f, 12 * Constants.PPM));
        fdef.shape = shape;

        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.NINJA_BIT | Constants.WEAPON_NINJA_BIT;

        fdef.restitution = 0.1f;

        b2body.createFixture(fdef).setUserData(this);

        // Adjusting shape for lower fixture
        shape.setRadius(10 * Constants.PPM);
        shape.setPosition(new Vector2(0f, -13 * Constants.PPM));
        fdef.shape = shape;

        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        fdef.filter.maskBits = Constants.NINJA_BIT | Constants.ENEMY_BIT | Constants.WEAPON_NINJA_BIT;

        fdef.restitution = 0.0f;

        // Create lower b2world Fixture and set Userdata
        b2body.createFixture(fdef).setUserData(this);

        // Dispose shape
        shape.dispose();
    }

    /**
     * RayCastScanner in b2world.
     * Starts an attack when a fixture of category 2 is hit
     */
    private void setupRayCastScanner() {
        rayCastScanner = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                // Returning 1 keeps the ray going through every fixture, so any category 2 hit
                // along the path starts an attack.
                if (fixture.getFilterData().categoryBits == Constants.NINJA_BIT) {
                    skeletonIsAttacking = true;
                }
                return 1;
            }
        };
    }

    /**
     * Skeleton Attack ray from point to point.
     * WalkingLeft == true, then search ray to left
     * WalkingLeft == false then search ray to right
     */
    private void rayAttack() {
        // get start ray position
        skeletonPositionX = b2body.getPosition().x - 10 * Constants.PPM;
        skeletonPositionY = b2body.getPosition().y;

        // set search end position
        if (walkingLeft) {
            skeletonSearchX = skeletonPositionX - 0.5f;
            skeletonSearchY = skeletonPositionY;
        } else {
            skeletonSearchX = skeletonPositionX + 0.5f;
            skeletonSearchY = skeletonPositionY;
        }
        // Start ray from position to search position
        go.world.rayCast(rayCastScanner, skeletonPositionX, skeletonPositionY, skeletonSearchX, skeletonSearchY);
    }

    /**
     * Updates Skeleton position, region and behaviour
     *
     * @param dt delta time
     */
    @Override
    public final void update(float dt) {
        // Let skeleton appear when Ninja comes close
        if (!initSkeletonAppear && Math.abs(go.ninja.b2body.getPosition().x - b2body.getPosition().x) < 1) {
            if (go.gameData.sound) {
                go.assets.getRandomSkeletonSound().play();
            }
            initSkeletonAppear = true;
        }
        // Attack Ninja with raycast
        rayAttack();
        // Swap direction based on Ninja position
        reverseDirection();
        // Execute skeleton walking toward Ninja
        if (skeletonIsWalking) {
            skeletonWalk();
        }
        // Falling below y = -1 means dying
        if (b2body.getPosition().y < -1 && currentState != DEAD) {
            skeletonIsGoingDown = true;
        }

        setFrame(dt);
    }

    /**
     * Behaviour based on SkeletonState Machine
     *
     * @param dt delta time
     */
    private void setFrame(float dt) {
        // Set Skeleton State
        currentState = getState();

        switch (currentState) {
            case DEAD:
                if (previousState != DEAD) {
                    setSize(96 * Constants.PPM, 77 * Constants.PPM);
                    animationHandler.setAnimation(skeletonDead);
                }
                setRegion(animationHandler.getFrame(dt));

                break;

            case APPEAR:
                // The body is activated on the first APPEAR frame, which is also when collisions
                // begin.
                if (previousState != currentState) {
                    b2body.setActive(true);
                    setSize(60 * Constants.PPM, 77 * Constants.PPM);
                    animationHandler.setAnimation(skeletonAppear);
                }
                setRegion(animationHandler.getFrame(dt));

                break;

            case IDLE:
                if (previousState != IDLE) {
                    setSize(47 * Constants.PPM, 77 * Constants.PPM);
                    animationHandler.setAnimation(skeletonIdle);
                }
                setRegion(animationHandler.getFrame(dt));

                break;

            case WALK:
                if (previousState != WALK) {
                    setSize(47 * Constants.PPM, 77 * Constants.PPM);
                    animationHandler.setAnimation(skeletonWalk);
                }
                setRegion(animationHandler.getFrame(dt));

                break;

            case ATTACK:
                if (previousState != ATTACK) {
                    setSize(66 * Constants.PPM, 77 * Constants.PPM);
                    animationHandler.setAnimation(skeletonAttack);
                }
                setRegion(animationHandler.getFrame(dt));

                break;

            case INGROUND:
                // Zero size hides the sprite while underground, and the region is set so it is
                // never empty.
                setSize(0, 0);
                setRegion(skeletonAppear.getKeyFrames()[0]);
                break;

            default:
                break;
        }

        //flip if not running right
        if (walkingLeft && this.isFlipX()) {
            this.flip(true, false);
        } else if (!walkingLeft && !this.isFlipX()) {
            this.flip(true, false);
        }

        setPosition(b2body.getPosition().x - (getWidth() * 0.50f),
                b2body.getPosition().y - (getHeight() * 0.50f));

        previousState = currentState;
    }

    /**
     * Determine Skeleton state of INGROUND, APPEAR, ATTACK, WALK,IDLE, DEAD
     *
     * @return Skeleton Enemy state index
     */
    private int getState() {
        // if goingDown == true (Skeleton dies) it is the first priority
        if (skeletonIsGoingDown) {
            // Death takes priority: DEAD is returned until the animation ends, then die() runs and
            // the logic below still picks a state for that final frame.
            if (!animationHandler.isFinished()) {
                return DEAD;
            } else {
                die();
            }
        }

        // if Skeleton in the ground and not appeared
        if (skeletonInGround && !initSkeletonAppear) {
            return INGROUND;
        }
        // if Skeleton in the ground and appear finished
        else if (skeletonInGround && initSkeletonAppear) {
            // When the appear animation ends, the walk step starts and the handler is reset so the
            // next animation begins from frame 0.
            if (!animationHandler.isFinished()) {
                return APPEAR;
            } else {
                skeletonInGround = false;
                skeletonIsWalking = true;
                animationHandler.reset();
            }
        }
        // If Ninja is in attack range switch walking to false for attack behaviour
        else if (skeletonIsAttacking) {
            if (!animationHandler.isFinished()) {
                skeletonIsWalking = false;
                // The weapon is spawned once, on frame 4 of each attack; attackNinjaDone is
                // cleared when the attack ends.
                if (animationHandler.getFrameNumber() == 4 && !attackNinjaDone) {
                    attackNinja();
                    attackNinjaDone = true;
                }
                return ATTACK;
            } else {
                skeletonIsAttacking = false;
                skeletonIsWalking = true;
                animationHandler.reset();
                attackNinjaDone = false;
            }
        }
        // if skeleton is walking
        if (skeletonIsWalking) {
            // skeleton idles if velocity < 0.1, otherwise walks
            if (Math.abs(b2body.getLinearVelocity().x) < 0.1f) {
                if (!animationHandler.isFinished()) {
                    skeletonIsWalking = true;
                    return IDLE;
                } else {
                    animationHandler.reset();
                    return IDLE;
                }
            } else {
                if (!animationHandler.isFinished()) {
                    skeletonIsWalking = true;
                    return WALK;
                } else {
                    animationHandler.reset();
                    return WALK;
                }
            }
        } else {
            return IDLE;
        }
    }

    /**
     * Returns if Skeleton is Dead
     *
     * @return skeletonIsDead
     */
    @Override
    public final boolean isDead() {
        return skeletonIsDead;
    }

    private void die() {
        if (go.gameData.sound) {
            go.assets.getRandomSkeletonSound().play();
        }
        b2body.setActive(false);
        setInActive();
        go.gameData.enemieDead(skeletonName);
        skeletonIsDead = true;
    }

    /**
     * Swap direction based on Ninja position
     */
    private void reverseDirection() {
        // At equal x neither test holds, so the previous facing is kept.
        if (b2body.getPosition().x - go.ninja.b2body.getPosition().x < 0) {
            walkingLeft = false;
        }

        if (b2body.getPosition().x - go.ninja.b2body.getPosition().x > 0) {
            walkingLeft = true;
        }
    }

    /**
     * Apply impulse to Skeletons body to move it in walking direction
     */
    private void skeletonWalk() {
        if (walkingLeft) {
            // Impulse is applied only while speed is under 0.6 in the walking direction, which
            // caps walking speed at about that value.
            if (b2body.getLinearVelocity().x >= -0.6f) {
                b2body.applyLinearImpulse(new Vector2(-0.05f, 0), b2body.getWorldCenter(), true);
            }
        } else {
            if (b2body.getLinearVelocity().x <= 0.6f) {
                b2body.applyLinearImpulse(new Vector2(0.05f, 0), b2body.getWorldCenter(), true);
            }
        }

        // Push downwards while moving up, so it doesn't climb
        if (b2body.getLinearVelocity().y > 0) {
            b2body.applyLinearImpulse(new Vector2(0, -0.1f), b2body.getWorldCenter(), true);
        }
    }

    /**
     * Skeleton got hit of Ninja and lose healthpoints properly to BulletDamage or BladeDamage
     *
     * @param damage damage of BulletDamage or BladeDamage from Ninjas weapons
     */
    @Override
    public final void attackedByNinja(int damage) {
        // Zero damage is ignored entirely, with no sound and no damage number; health can go
        // negative.
        if (damage != 0) {
            if (go.gameData.sound) {
                go.assets.getRandomSkeletonSound().play();
            }
            healthPoints -= damage;
            getHitPoints(damage);

            if (healthPoints <= 0) {
                skeletonIsGoingDown = true;
            }
        }
    }

    /**
     * Set skeleton hit points amount to infodamages
     *
     * @param amount amount of BulletDamage or BladeDamage from Ninjas weapons
     */
    private void getHitPoints(int amount) {
        boolean done = false;

        // An existing SkeletonDamage that is destroyed is reused before a new one is allocated, so
        // the shared list only grows when all are in use.
        for (InfoDamage item : go.infoDamages) {
            if (item instanceof SkeletonDamage) {
                if (item.isDestroyed()) {
                    item.init(b2body, healthPoints, amount);
                    done = true;
                    break;
                }
            }
        }
        if (!done) {
            InfoDamage infoDamage = new SkeletonDamage();
            infoDamage.init(b2body, healthPoints, amount);
            go.infoDamages.add(infoDamage);
        }
    }

    /**
     * Create EnemyWeapon (SkeletonWeapons) based on SkeletonBody position
     */
    private void attackNinja() {
        boolean done = false;

        // The same pooling is used for weapons: reuse a destroyed SkeletonWeapon, else create and
        // add one.
        for (EnemyWeapon item : go.enemyWeapons) {
            if (item instanceof SkeletonWeapon) {
                if (item.isDestroyed()) {
                    item.init(b2body.getPosition().x, b2body.getPosition().y, walkingLeft);
                    done = true;
                    break;
                }
            }
        }
        if (!done) {
            EnemyWeapon weapon = new SkeletonWeapon(go);
            weapon.init(b2body.getPosition().x, b2body.getPosition().y, walkingLeft);
            go.enemyWeapons.add(weapon);
        }
    }

    /**
     * Returns name of the enemy as String
     *
     * @return skeletonName
     */
    @Override
    public final String getEnemyName() {
        return skeletonName;
    }

    /**
     * @return True if Skeleton is active on screen
     */
    @Override
    public final boolean isActive() {
        return isActive;
    }

    /**
     * Set Skeleton inactive
     */
    @Override
    public final void setInActive() {
        this.isActive = false;
    }

    /**
     * Renders the animated Skeleton Object
     *
     * @param batch batch to draw into
     */
    @Override
    public final void draw(Batch batch) {
        if (isActive) {
            super.draw(batch);
        }
    }
}
