/*
 * Runs one zombie enemy that stays hidden until the ninja comes within one world unit
 * horizontally. It then rises with an appear animation and walks toward the ninja. When a short
 * ray cast in front of it hits the ninja, it plays an attack that fires a pooled weapon hit. It
 * dies after its dead animation once health reaches zero or it falls out of the level. The
 * constructor only loads animations, so init must run before update or draw, because it creates
 * the Box2D body. Each update does the appear check, ray cast, facing, walking impulse and fall
 * check, then setFrame, whose getState both picks the state and changes the shared flags.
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
import jl.the.ninjarun.Objects.Info.ZombieDamage;
import jl.the.ninjarun.Objects.Weapons.Enemies.EnemyWeapon;
import jl.the.ninjarun.Objects.Weapons.Enemies.ZombieWeapon;
import jl.the.ninjarun.Util.AnimationHandler;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class Zombie extends Enemy {

    // zombie states
    private final int APPEAR = 0;
    /**
     * These codes are only compared with each other in getState and setFrame, so they only need to
     * be distinct.
     */
    private final int ATTACK = 1;
    private final int DEAD = 2;
    private final int IDLE = 3;
    private final int WALK = 4;
    private final int INGROUND = 5;

    //booleans
    private boolean zombieIsAttacking;
    /**
     * Set once, when the ninja first comes in range, and cleared again only by init.
     */
    private boolean initZombieAppear;
    private boolean walkingLeft;
    /**
     * Cleared when the appear animation finishes, which hands control to the walking logic in the
     * same getState call.
     */
    private boolean zombieInGround;
    private boolean zombieIsWalking;
    /**
     * Set by lethal damage or by falling below the level; getState then returns DEAD until the
     * dead animation finishes.
     */
    private boolean zombieIsGoingDown;
    /**
     * Makes each attack cycle fire one weapon hit even if frame 4 lasts several updates; cleared
     * when the attack animation ends.
     */
    private boolean attackNinjaDone;
    /**
     * False until init and again after die, and draw renders nothing while it is false.
     */
    private boolean isActive;


    private final GameObjects go;
    private final String zombieName;
    private Body b2body;

    /**
     * Lowered by attackedByNinja; at zero or below the zombie starts dying.
     */
    private int healthPoints = Constants.zombieHealthPoints;

    private RayCastCallback rayCastScanner;
    /**
     * setFrame compares this with the new state, so size and animation change only on the update a
     * state is entered.
     */
    private int previousState;
    private int currentState;

    // zombie
    private float zombiePositionX;
    private float zombiePositionY;
    /**
     * End point of the attack ray built by rayAttack.
     */
    private float zombieSearchX;
    private float zombieSearchY;
    private boolean zombieIsDead;


    // animations
    private final Animation<TextureRegion> zombieAppear;
    private final Animation<TextureRegion> zombieDead;
    private final Animation<TextureRegion> zombieWalk;
    private final Animation<TextureRegion> zombieAttack;
    private final Animation<TextureRegion> zombieIdle;
    private final AnimationHandler animationHandler;

    /**
     * Builds only the animations and the ray callback; the physics body does not exist until init.
     */
    public Zombie(GameObjects go, String zombieName) {
        this.go = go;
        this.zombieName = zombieName;
        this.isActive = false;


        // Appear and dead play once, so getState can wait for their end; the other three loop.
        zombieAppear = new Animation<TextureRegion>(0.2f, go.assets.getAtlas(Constants.ATLAS_ZOMBIE).findRegions("appear"), Animation.PlayMode.NORMAL);
        zombieDead = new Animation<TextureRegion>(0.2f, go.assets.getAtlas(Constants.ATLAS_ZOMBIE).findRegions("dead"), Animation.PlayMode.NORMAL);
        zombieWalk = new Animation<TextureRegion>(0.05f, go.assets.getAtlas(Constants.ATLAS_ZOMBIE).findRegions("walk"), Animation.PlayMode.LOOP);
        zombieAttack = new Animation<TextureRegion>(0.2f, go.assets.getAtlas(Constants.ATLAS_ZOMBIE).findRegions("attack"), Animation.PlayMode.LOOP);
        zombieIdle = new Animation<TextureRegion>(0.05f, go.assets.getAtlas(Constants.ATLAS_ZOMBIE).findRegions("idle"), Animation.PlayMode.LOOP);

        animationHandler = new AnimationHandler();


        //Set up the ray cast used to detect the ninja
        setupRayCastScanner();


    }


    @Override
    public final void init(CircleShape circleShape) {
        this.isActive = true;
        //init state
        currentState = INGROUND;
        previousState = INGROUND;

        // init booleans
        this.zombieInGround = true;
        initZombieAppear = false;
        zombieIsAttacking = false;
        zombieIsWalking = false;
        zombieIsGoingDown = false;
        zombieIsDead = false;
        walkingLeft = true;
        attackNinjaDone = false;

        //Resize enemy
        float width = go.assets.getAtlas(Constants.ATLAS_ZOMBIE).findRegion("appear").packedWidth *
                Constants.PPM;
        float height = width;

        // defineZombie reads getX and getY, so the bounds must be set before it runs.
        setBounds(circleShape.getPosition().x, circleShape.getPosition().y, width, height);


        defineZombie(circleShape);
    }

    /**
     * Puts three fixtures on one dynamic body by reusing and changing the caller's shape between
     * createFixture calls.
     */
    private void defineZombie(CircleShape circleShape) {
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(), getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = go.world.createBody(bdef);
        // An inactive body neither moves nor collides; setFrame turns it on when the APPEAR state
        // is entered.
        b2body.setActive(false);


        FixtureDef fdef = new FixtureDef();
        // The first fixture keeps the incoming radius, sits 30 units below the center and touches
        // only ground and monster-block categories.
        circleShape.setPosition(new Vector2(0, -30 * Constants.PPM));
        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.MONSTER_BLOCK_BIT;
        fdef.shape = circleShape;
        b2body.createFixture(fdef).setUserData(this);

        //Create body zombie
        circleShape.setRadius(15 * Constants.PPM);
        circleShape.setPosition(new Vector2(0.0f, 19 * Constants.PPM));
        fdef.shape = circleShape;
        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.NINJA_BIT | Constants.WEAPON_NINJA_BIT;
        fdef.restitution = 0.1f;
        b2body.createFixture(fdef).setUserData(this);

        //Create attack zombie
        circleShape.setRadius(14 * Constants.PPM);
        circleShape.setPosition(new Vector2(0.0f, -10 * Constants.PPM));
        fdef.shape = circleShape;
        fdef.filter.categoryBits = Constants.ENEMY_BIT;
        fdef.filter.maskBits = Constants.NINJA_BIT | Constants.ENEMY_BIT | Constants.WEAPON_NINJA_BIT;
        fdef.restitution = 0.0f;
        b2body.createFixture(fdef).setUserData(this);

        // Box2D copies the shape into each fixture, so it can be freed here; the caller must not
        // use it afterwards.
        circleShape.dispose();


    }


    private void setupRayCastScanner() {
        rayCastScanner = new RayCastCallback() {
            @Override
            public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
                // The category is tested for equality, not with a bit mask, so only fixtures whose
                // category is exactly NINJA_BIT count.
                if (fixture.getFilterData().categoryBits == Constants.NINJA_BIT) {
                    zombieIsAttacking = true;
                }
                // Returning 1 keeps the ray at full length, so every fixture along it is reported.
                return 1;
            }
        };
    }


    /**
     * The ray starts 10 scaled units left of the body center in either direction and reaches 0.5
     * world units the way the zombie faces.
     */
    private void rayAttack() {

        zombiePositionX = b2body.getPosition().x - 10 * Constants.PPM;
        zombiePositionY = b2body.getPosition().y;
        if (walkingLeft) {
            // Example: body x 5 and start 4.9 give a leftward ray from 4.9 to 4.4, or a rightward
            // one from 4.9 to 5.4.
            zombieSearchX = zombiePositionX - 0.5f;
            zombieSearchY = zombiePositionY;
        } else {
            zombieSearchX = zombiePositionX + 0.5f;
            zombieSearchY = zombiePositionY;
        }

        // This runs even while the zombie is buried, but getState checks the ground branches
        // before zombieIsAttacking.
        go.world.rayCast(rayCastScanner, zombiePositionX, zombiePositionY, zombieSearchX, zombieSearchY);


    }

    @Override
    public final void update(float delta) {
        //Check if ninja is near zombie then zombie comes of the ground

        if (!initZombieAppear && Math.abs(go.ninja.b2body.getPosition().x - b2body.getPosition().x) < 1) {
            if (go.gameData.sound) { go.assets.getRandomZombieSound().play();}
            initZombieAppear = true;
        }
        //Zombie attack ray
        rayAttack();


        //Always face the ninja
        reverseDirection();

        if (zombieIsWalking) {
            zombieWalk();
        }

        //destroy zombie when fallen out of the level
        if (b2body.getPosition().y < -1 && currentState != DEAD) {
            zombieIsGoingDown = true;
        }
        setFrame(delta);

    }

    /**
     * Advances the animation for the current state by delta and keeps the sprite centered on the
     * body and facing the ninja.
     */
    private void setFrame(float delta) {
        currentState = getState();

        switch (currentState) {
            case (INGROUND):
                // A zero-size sprite keeps the buried zombie invisible while draw still runs.
                setSize(0, 0);
                setRegion(zombieAppear.getKeyFrames()[0]);
                break;
            case (APPEAR):
                if (previousState != currentState) {
                    b2body.setActive(true);
                    setSize(55 * Constants.PPM, 72 * Constants.PPM);
                    animationHandler.setAnimation(zombieAppear);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case (ATTACK):
                if (previousState != currentState) {
                    setSize(93 * Constants.PPM, 81 * Constants.PPM);
                    animationHandler.setAnimation(zombieAttack);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case (DEAD):
                if (previousState != currentState) {
                    setSize(111 * Constants.PPM, 73 * Constants.PPM);
                    animationHandler.setAnimation(zombieDead);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case (IDLE):
                if (previousState != currentState) {
                    setSize(50 * Constants.PPM, 77 * Constants.PPM);
                    animationHandler.setAnimation(zombieIdle);
                }
                setRegion(animationHandler.getFrame(delta));
                break;
            case (WALK):
                if (previousState != currentState) {
                    setSize(50 * Constants.PPM, 78 * Constants.PPM);
                    animationHandler.setAnimation(zombieWalk);
                }
                setRegion(animationHandler.getFrame(delta));
                break;

        }
        // flip toggles, so it is called only when flipX disagrees with the facing; the sprite ends
        // flipped exactly when facing right.
        if (!walkingLeft && !isFlipX()) {
            flip(true, false);
        } else if (walkingLeft && isFlipX()) {
            flip(true, false);
        }
        // Centers the sprite on the body, using the size chosen for this state.
        setPosition(b2body.getPosition().x - (getWidth() * 0.5f), b2body.getPosition().y - (getHeight() * 0.5f));
        previousState = currentState;


    }

    /**
     * Checks dying, buried, appearing, attacking, then walking, in that order; the first branch
     * that returns wins.
     */
    private int getState() {

        //Dies and set inactive once the dead animation has finished
        if (zombieIsGoingDown) {
            // Once the dead animation is finished, die runs and the method goes on to pick a state
            // from the checks below.
            if (animationHandler.isFinished()) {
                die();
            } else {
                return DEAD;
            }
        }
        //Zombie in the ground and has not appeared yet
        if (zombieInGround && !initZombieAppear) {
            return INGROUND;

        } else if (zombieInGround && initZombieAppear) {
            //set zombie too Appear
            if (animationHandler.isFinished()) {
                zombieInGround = false;
                zombieIsWalking = true;
                animationHandler.reset();
            } else {
                return APPEAR;
            }

        } else if (zombieIsAttacking) {
            // The attack holds until its animation finishes, then walking resumes with the
            // animation reset for the next state.
            if (!animationHandler.isFinished()) {
                zombieIsWalking = false;
                //When frame is on frameCounter 4 the frame will hit ninja
                if (animationHandler.getFrameNumber() == 4 && !attackNinjaDone) {
                    attackNinja();
                    attackNinjaDone = true;
                }

                return ATTACK;
            } else {
                zombieIsAttacking = false;
                zombieIsWalking = true;
                animationHandler.reset();
                attackNinjaDone = false;
            }

        }
        if (zombieIsWalking) {
            // A horizontal speed under 0.1 counts as standing, for example while pressed against a
            // block.
            if (Math.abs(b2body.getLinearVelocity().x) < 0.1f) {
                if (!animationHandler.isFinished()) {
                    zombieIsWalking = true;

                    return IDLE;
                } else {
                    animationHandler.reset();
                    return IDLE;
                }
            } else {
                if (!animationHandler.isFinished()) {
                    zombieIsWalking = true;
                    return WALK;
                } else {
                    animationHandler.reset();
                    return WALK;
                }
            }
        }
        return IDLE;
    }

    @Override
    public final boolean isDead() {
        return zombieIsDead;
    }

    /**
     * Turns off the body and drawing and records the death under this zombie's name in the game
     * data.
     */
    private void die() {
        if (go.gameData.sound) { go.assets.getRandomZombieSound().play();}
        b2body.setActive(false);
        setInActive();
        go.gameData.enemieDead(zombieName);
        zombieIsDead = true;
    }


    /**
     * If both x positions are equal, neither test passes and the previous facing stays.
     */
    private void reverseDirection() {
        if (b2body.getPosition().x - go.ninja.b2body.getPosition().x < 0) {
            walkingLeft = false;
        }
        if (b2body.getPosition().x - go.ninja.b2body.getPosition().x > 0) {
            walkingLeft = true;
        }
    }

    /**
     * Pushes 0.05 per update toward the ninja only while speed that way is at most 0.6; for
     * example -0.58 still gets a push, -0.65 does not.
     */
    private void zombieWalk() {
        if (walkingLeft) {
            if (b2body.getLinearVelocity().x >= -0.6f)
                b2body.applyLinearImpulse(new Vector2(-0.05f, 0), b2body.getWorldCenter(), true);
        } else {
            if (b2body.getLinearVelocity().x <= 0.6f)
                b2body.applyLinearImpulse(new Vector2(0.05f, 0), b2body.getWorldCenter(), true);
        }
        //Avoid climbing
        if (b2body.getLinearVelocity().y > 0) {
            // Any upward speed is met with a downward impulse, so the zombie is not pushed up over
            // obstacles.
            b2body.applyLinearImpulse(new Vector2(0, -0.1f), b2body.getWorldCenter(), true);
        }
    }

    @Override
    public final void attackedByNinja(int damage) {
        if (damage != 0) {
            if (go.gameData.sound) { go.assets.getRandomZombieSound().play();}
            healthPoints = healthPoints - damage;
            getHitPoints(damage);
            if (healthPoints <= 0) {
                zombieIsGoingDown = true;
            }
        }

    }

    /**
     * Reuses the first destroyed ZombieDamage in the shared list, or adds a new one, and passes it
     * the health left after the hit.
     */
    private void getHitPoints(int damage) {
        boolean free = false;
        for (InfoDamage infoDamage : go.infoDamages) {
            if (infoDamage instanceof ZombieDamage) {
                if (infoDamage.isDestroyed()) {
                    infoDamage.init(b2body, healthPoints, damage);
                    free = true;
                    break;
                }
            }
        }
        if (!free) {
            ZombieDamage zombieDamage = new ZombieDamage();
            zombieDamage.init(b2body, healthPoints, damage);
            go.infoDamages.add(zombieDamage);
        }
    }

    /**
     * Uses the same pool pattern for ZombieWeapon, firing from the body position in the current
     * facing direction.
     */
    private void attackNinja() {
        boolean free = false;
        for (EnemyWeapon enemyWeapon : go.enemyWeapons) {
            if (enemyWeapon instanceof ZombieWeapon) {
                if (enemyWeapon.isDestroyed()) {
                    enemyWeapon.init(b2body.getPosition().x, b2body.getPosition().y, walkingLeft);
                    free = true;
                    break;
                }
            }
        }
        if (!free) {
            ZombieWeapon zombieWeapon = new ZombieWeapon(go);
            zombieWeapon.init(b2body.getPosition().x, b2body.getPosition().y, walkingLeft);
            go.enemyWeapons.add(zombieWeapon);
        }

    }

    @Override
    public final String getEnemyName() {
        return zombieName;
    }

    @Override
    public final boolean isActive() {
        return this.isActive;
    }

    @Override
    public final void setInActive() {
        this.isActive = false;
    }


    @Override
    public final void draw(Batch batch) {
        // Inactive zombies, whether not yet initialized or already dead, are skipped.
        if (isActive) {
            super.draw(batch);
        }
    }
}
