/*
 * Drives the player character as a sprite over a Box2D body. Outside code calls runRight, runLeft,
 * jump and attack, which apply impulses or set action flags. Once per frame, update checks for
 * death, then getFrame asks getState for an animation state; getState also spawns pooled weapons
 * at a fixed keyframe, uses up inventory in the shared gameData and clears flags when an action
 * ends. The sprite is then centred on the body. init must run before update, since it creates
 * b2body, and the wantsToTravel, wantsToExit and portal name it latches are left for outside code
 * to read.
 */
package jl.the.ninjarun.Objects;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import jl.the.ninjarun.Objects.Info.InfoDamage;
import jl.the.ninjarun.Objects.Info.NinjaDamage;
import jl.the.ninjarun.Objects.Portals.Portal;
import jl.the.ninjarun.Objects.Weapons.Ninja.Fire;
import jl.the.ninjarun.Objects.Weapons.Ninja.Kunai;
import jl.the.ninjarun.Objects.Weapons.Ninja.NinjaWeapon;
import jl.the.ninjarun.Objects.Weapons.Ninja.Sword;
import jl.the.ninjarun.Scenes.DialogMission;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;
import jl.the.ninjarun.Util.GameObjects;

public final class Ninja extends Sprite {
    /**
     * State codes returned by getState and switched on in getFrame; comparing currentState with
     * previousState tells getFrame when a state has just been entered.
     */
    private final int ATTACK = 0;
    private final int DEAD = 1;
    private final int IDLE = 2;
    private final int JUMP = 3;
    private final int JUMP_ATTACK = 4;
    private final int JUMP_THROW = 5;
    private final int RUN = 6;
    private final int SLIDE = 7;
    private final int THROW = 8;
    /**
     * Impulses are applied once per runRight or runLeft call, so how fast the body speeds up
     * depends on how often input calls them; the speed caps are checked in those methods.
     */
    private final Vector2 runRight;
    private final Vector2 runLeft;
    private final Vector2 jumpPower;
    private final GameObjects go;
    private final Animation<TextureRegion> ninjaAttack;
    private final Animation<TextureRegion> ninjaDead;
    private final Animation<TextureRegion> ninjaIdle;
    private final Animation<TextureRegion> ninjaJump;
    private final Animation<TextureRegion> ninjaJumpAttack;
    private final Animation<TextureRegion> ninjaJumpThrow;
    private final Animation<TextureRegion> ninjaRun;
    private final Animation<TextureRegion> ninjaSlide;
    private final Animation<TextureRegion> ninjaThrow;
    private final DialogMission dialogMission;
    /**
     * getFrame assigns this from getState, so while getState runs it still holds last frame's
     * state, which is how the jump-throw and jump-attack branches spot their first frame.
     */
    private int currentState;
    private int previousState;
    /**
     * Seconds spent in the current state; reset to 0 on each state change, it picks animation
     * keyframes and feeds the three second delay in isDead.
     */
    private float stateTime;
    private boolean ninjaIsDead;
    private boolean runningRight;
    /**
     * Latched true by hitCave and hitExit and cleared only by init, so a portal or exit contact is
     * reported once per life.
     */
    private boolean wantsToTravel;
    private boolean wantsToExit;
    private boolean deathByEnemy;
    private String portalName;
    /**
     * Set from outside through setNinjaOnGround and cleared by jump; init does not reset it.
     */
    private boolean ninjaOnGround;
    private boolean jump;
    /**
     * jumpThrown and attackDone are one-shot guards, so each animation spawns its weapon only once
     * even though keyframe 4 lasts several frames; attack is both the ground-attack flag and the
     * guard for the jump attack.
     */
    private boolean jumpAttack;
    private boolean jumpThrow;
    private boolean jumpThrown;
    private boolean attack;
    private boolean attackThrow;
    private boolean attackDone;
    /**
     * Holds the last frame returned; flipping it in getFrame changes the region the animation
     * owns, so its flip state carries over from one call to the next.
     */
    private TextureRegion region = new TextureRegion();
    public Body b2body;

    /**
     * Every animation runs at 0.05 s per frame; getFrame passes the looping flag to getKeyFrame
     * itself, so the play mode set here does not decide looping there.
     */
    public Ninja(GameObjects go) {
        runRight = new Vector2(0.2f, 0f);
        runLeft = new Vector2(-0.2f, 0f);
        jumpPower = new Vector2(0f, Constants.ninjaJumpPower);
        this.go = go;
        ninjaAttack = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("attack"), Animation.PlayMode.LOOP);
        ninjaDead = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("dead"), Animation.PlayMode.NORMAL);
        ninjaIdle = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("idle"), Animation.PlayMode.LOOP);
        ninjaJump = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("jump"), Animation.PlayMode.LOOP);
        ninjaJumpAttack = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("jump_attack"), Animation.PlayMode.LOOP);
        ninjaJumpThrow = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("jump_throw"), Animation.PlayMode.LOOP);
        ninjaRun = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("run"), Animation.PlayMode.LOOP);
        ninjaSlide = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("slide"), Animation.PlayMode.LOOP);
        ninjaThrow = new Animation<>(0.05f, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegions("throw"), Animation.PlayMode.LOOP);
        dialogMission = new DialogMission(go);
    }

    /**
     * Resets every state flag so one instance can be used again for a new life or level, then
     * sizes the sprite from the atlas idle frame scaled by PPM at the shape's position and builds
     * the body. The shape is disposed inside defineNinja, so the caller must not use it again.
     */
    public final void init(CircleShape shape) {
        currentState = IDLE;
        previousState = IDLE;
        stateTime = 0f;
        runningRight = true;
        ninjaIsDead = false;
        deathByEnemy = false;
        wantsToTravel = false;
        wantsToExit = false;
        jump = false;
        jumpAttack = false;
        jumpThrow = false;
        jumpThrown = false;
        attack = false;
        attackThrow = false;
        attackDone = false;
        setBounds(shape.getPosition().x, shape.getPosition().y, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegion("idle").originalWidth * Constants.PPM, go.assets.getAtlas(Constants.ATLAS_NINJA).findRegion("idle").originalHeight * Constants.PPM);
        defineNinja(shape);
    }

    private void defineNinja(CircleShape shape) {
        // The body starts at the sprite corner just set by setBounds; update then recentres the
        // sprite on the body.
        BodyDef bdef = new BodyDef();
        bdef.position.set(getX(), getY());
        bdef.type = BodyDef.BodyType.DynamicBody;
        b2body = go.world.createBody(bdef);
        // Three circle fixtures on one body, each with its own collision mask
        FixtureDef fdef = new FixtureDef();
        // Foot circle: it keeps the caller's radius, sits 25 units below centre and is the only
        // fixture that collides with portals.
        shape.setPosition(new Vector2(0, -25 * Constants.PPM));
        fdef.filter.categoryBits = Constants.NINJA_BIT;
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.NINJA_WOMAN_BIT | Constants.ENEMY_BIT | Constants.PORTAL_BIT;
        fdef.shape = shape;
        b2body.createFixture(fdef).setUserData(this);
        // Upper body circle: it collides with ground and enemy weapons but not portals.
        shape.setRadius(14 * Constants.PPM);
        shape.setPosition(new Vector2(0, 18 * Constants.PPM));
        fdef.shape = shape;
        fdef.filter.categoryBits = Constants.NINJA_BIT;
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.NINJA_WOMAN_BIT | Constants.ENEMY_BIT | Constants.WEAPON_ENEMY_BIT;
        fdef.restitution = 0.1f;
        b2body.createFixture(fdef).setUserData(this);
        // Middle circle: it has no ground bit, so it passes through ground while still touching
        // enemies and enemy weapons.
        shape.setRadius(12 * Constants.PPM);
        shape.setPosition(new Vector2(0, -8 * Constants.PPM));
        fdef.shape = shape;
        fdef.filter.categoryBits = Constants.NINJA_BIT;
        fdef.filter.maskBits = Constants.NINJA_WOMAN_BIT | Constants.ENEMY_BIT | Constants.WEAPON_ENEMY_BIT;
        fdef.restitution = 0.1f;
        // Every fixture stores this Ninja as user data so contact code can find the player from
        // either side of a contact.
        b2body.createFixture(fdef).setUserData(this);
        shape.dispose();
    }

    public final void update(float dt) {
        // Falling below y = -1 in world units counts as death; the ninjaIsDead check keeps die
        // from running again on later frames.
        if (b2body.getPosition().y < -1f && !ninjaIsDead) {
            die();
        }
        // deathByEnemy is set in attackedByEnemy during contact handling, so the death takes
        // effect on the next update.
        if (deathByEnemy && !ninjaIsDead) {
            die();
        }
        // The frame is chosen before positioning because getFrame may call setSize, and centring
        // uses the new width and height.
        setRegion(getFrame(dt));
        // Centres the sprite on the body: with a width of 54*PPM the left edge sits 27*PPM left of
        // the body position.
        setPosition(b2body.getPosition().x - getWidth() * 0.5f, b2body.getPosition().y - getHeight() * 0.5f);
    }

    /**
     * Each case resets stateTime and resizes the sprite only on the frame its state is entered,
     * because the frames of each animation have their own pixel size.
     */
    private TextureRegion getFrame(float dt) {
        switch (currentState = getState()) {
            case DEAD:
                if (previousState != DEAD) {
                    stateTime = 0f;
                    setSize(72 * Constants.PPM, 75 * Constants.PPM);
                }
                // The dead animation is not looped, so it holds its last frame once it has played
                // through.
                region = ninjaDead.getKeyFrame(stateTime, false);
                break;
            case JUMP:
                if (previousState != JUMP) {
                    stateTime = 0f;
                    setSize(54 * Constants.PPM, 72 * Constants.PPM);
                }
                region = ninjaJump.getKeyFrame(stateTime, true);
                break;
            case JUMP_ATTACK:
                if (previousState != JUMP_ATTACK) {
                    stateTime = 0f;
                    setSize(76 * Constants.PPM, 78 * Constants.PPM);
                }
                region = ninjaJumpAttack.getKeyFrame(stateTime, true);
                break;
            case JUMP_THROW:
                if (previousState != JUMP_THROW) {
                    stateTime = 0f;
                    setSize(54 * Constants.PPM, 65 * Constants.PPM);
                }
                region = ninjaJumpThrow.getKeyFrame(stateTime, true);
                break;
            case RUN:
                if (previousState != RUN) {
                    stateTime = 0f;
                    setSize(54 * Constants.PPM, 69 * Constants.PPM);
                }
                region = ninjaRun.getKeyFrame(stateTime, true);
                break;
            case ATTACK:
                if (previousState != ATTACK) {
                    stateTime = 0f;
                    setSize(80 * Constants.PPM, 74 * Constants.PPM);
                }
                region = ninjaAttack.getKeyFrame(stateTime, true);
                break;
            case IDLE:
                if (previousState != IDLE) {
                    stateTime = 0f;
                    setSize(35 * Constants.PPM, 66 * Constants.PPM);
                }
                region = ninjaIdle.getKeyFrame(stateTime, true);
                break;
            case SLIDE:
                if (previousState != SLIDE) {
                    stateTime = 0f;
                    setSize(56 * Constants.PPM, 53 * Constants.PPM);
                }
                region = ninjaSlide.getKeyFrame(stateTime, true);
                break;
            case THROW:
                if (previousState != THROW) {
                    stateTime = 0f;
                    setSize(57 * Constants.PPM, 68 * Constants.PPM);
                }
                region = ninjaThrow.getKeyFrame(stateTime, true);
                break;
        }
        // Flips when the facing direction and the region's flip state disagree, in either
        // direction, because the flip carries over in the shared region.
        if ((!runningRight && !region.isFlipX()) || (runningRight && region.isFlipX())) {
            region.flip(true, false);
        }
        // stateTime grows only after the frame is picked, so the first frame of a newly entered
        // state is drawn at time 0.
        stateTime = stateTime + dt;
        previousState = currentState;
        return region;
    }

    /**
     * Checked in priority order: dead, jump-throw, jump-attack, jump, ground attack, ground throw,
     * falling, running, idle. Apart from choosing a state, several branches spawn weapons and
     * clear the flags that start actions.
     */
    private int getState() {
        if (ninjaIsDead) {
            return DEAD;
        } else if (jumpThrow) {
            // On the first frame only the state is returned; getFrame then resets stateTime so the
            // checks below time the animation from its start.
            if (currentState != JUMP_THROW) {
                return JUMP_THROW;
            } else if (b2body.getLinearVelocity().y != 0 && !ninjaJumpThrow.isAnimationFinished(stateTime)) {
                // Keyframe index 4 is when the projectile leaves the hand, and jumpThrown stops
                // further spawns while that keyframe lasts. If the throw used the last one, the
                // weapon cycles onward.
                if (ninjaJumpThrow.getKeyFrameIndex(stateTime) == 4 && !jumpThrown) {
                    if (go.gameData.equippedWeapon == GameData.KUNAI) {
                        getKunai();
                        if (getWeaponInventory(GameData.KUNAI) == 0) {
                            changeEquippedWeapon();
                        }
                    } else if (go.gameData.equippedWeapon == GameData.FIRE) {
                        getFire();
                        if (getWeaponInventory(GameData.FIRE) == 0) {
                            changeEquippedWeapon();
                        }
                    }
                    jumpThrown = true;
                }
                return JUMP_THROW;
            } else if (b2body.getLinearVelocity().y != 0 && ninjaJumpThrow.isAnimationFinished(stateTime)) {
                jumpThrow = false;
                jumpThrown = false;
                jump = true;
                return JUMP;
            } else {
                jumpThrow = false;
                jumpThrown = false;
                jump = false;
                return IDLE;
            }
        } else if (jumpAttack) {
            if (currentState != JUMP_ATTACK) {
                return JUMP_ATTACK;
            } else if (b2body.getLinearVelocity().y != 0 && !ninjaJumpAttack.isAnimationFinished(stateTime)) {
                // Here the attack flag guards the single sword spawn; it is cleared in both exits
                // below so a later ground attack is not blocked.
                if (ninjaJumpAttack.getKeyFrameIndex(stateTime) == 4 && !attack) {
                    if (go.gameData.equippedWeapon == GameData.SWORD) {
                        getSword();
                    }
                    attack = true;
                }
                return JUMP_ATTACK;
            } else if (b2body.getLinearVelocity().y != 0 && ninjaJumpAttack.isAnimationFinished(stateTime)) {
                attack = false;
                jumpAttack = false;
                jump = true;
                return JUMP;
            } else {
                attack = false;
                jumpAttack = false;
                jump = false;
                return IDLE;
            }
        } else if (jump) {
            // The jump lasts while the body moves vertically and no ground contact has been
            // reported since jump was pressed.
            if (b2body.getLinearVelocity().y != 0 && !ninjaOnGround) {
                return JUMP;
            } else {
                jump = false;
                return IDLE;
            }
        } else if (attack) {
            // Ends the ground attack only after the attack animation has fully played in the
            // ATTACK state, then clears attackDone for the next swing.
            if (currentState == ATTACK && ninjaAttack.isAnimationFinished(stateTime)) {
                attack = false;
                attackDone = false;
                return IDLE;
            }
            // The sword hitbox is spawned once, on keyframe 4, and only if a sword is still
            // equipped.
            if (ninjaAttack.getKeyFrameIndex(stateTime) == 4 && !attackDone) {
                if (go.gameData.equippedWeapon == GameData.SWORD) {
                    getSword();
                }
                attackDone = true;
            }
            return ATTACK;
        } else if (attackThrow) {
            // The projectile was already spawned in attack, so this branch only ends the throw and
            // moves to another weapon if that one has run out.
            if (currentState == THROW && ninjaThrow.isAnimationFinished(stateTime)) {
                attackThrow = false;
                if (go.gameData.equippedWeapon == GameData.KUNAI) {
                    if (getWeaponInventory(GameData.KUNAI) == 0) {
                        changeEquippedWeapon();
                    }
                } else if (go.gameData.equippedWeapon == GameData.FIRE) {
                    if (getWeaponInventory(GameData.FIRE) == 0) {
                        changeEquippedWeapon();
                    }
                }
                return IDLE;
            }
            return THROW;
        } else if (b2body.getLinearVelocity().y < -1f) {
            return SLIDE;
        } else if (Math.abs(b2body.getLinearVelocity().x) > 0.01f) {
            return RUN;
        } else {
            return IDLE;
        }
    }

    public final boolean wantsToTravel() {
        return wantsToTravel;
    }

    public final boolean wantsToExit() {
        return wantsToExit;
    }

    public final String getPortalName() {
        return portalName;
    }

    public final void setNinjaOnGround() {
        ninjaOnGround = true;
    }

    /**
     * Plays the portal sound and stores the portal name only on the first contact; later contacts
     * are ignored until init clears the latch.
     */
    public final void hitCave(String portalName) {
        if (!wantsToTravel) {
            if (go.gameData.sound) {
                go.assets.getSound(Constants.SOUND_PORTAL_ENTER).play(go.gameData.volSound);
            }
            wantsToTravel = true;
            this.portalName = portalName;
        }
    }

    public final void hitExit() {
        if (!wantsToExit) {
            wantsToExit = true;
        }
    }

    /**
     * Zero damage is ignored. Health can drop below zero here: 10 points hit for 15 leaves -5,
     * sets deathByEnemy, and the next update runs die, which sets health to 0.
     */
    public final void attackedByEnemy(int attackerDamage, String attacker) {
        if (attackerDamage != 0) {
            go.gameData.currentHealthPoints = go.gameData.currentHealthPoints - attackerDamage;
            getHitPoints(attackerDamage);
            go.hud.setNinjaHealth();
            if (go.gameData.currentHealthPoints <= 0) {
                deathByEnemy = true;
            }
        }
    }

    /**
     * stateTime is reset when DEAD is entered, so this becomes true about three seconds into the
     * death animation, giving it time to play.
     */
    public final boolean isDead() {
        return ninjaIsDead && stateTime > 3;
    }

    /**
     * The impulse is only added while x velocity is at most 2, so top speed can pass 2 by at most
     * one impulse's effect; facing changes only when the impulse is applied.
     */
    public final void runRight() {
        if (b2body.getLinearVelocity().x <= 2) {
            b2body.applyLinearImpulse(runRight, b2body.getWorldCenter(), true);
            runningRight = true;
        }
    }

    public final void runLeft() {
        if (b2body.getLinearVelocity().x >= -2) {
            b2body.applyLinearImpulse(runLeft, b2body.getWorldCenter(), true);
            runningRight = false;
        }
    }

    /**
     * Blocked during any attack or throw and while already in JUMP. Vertical speed is zeroed first
     * so each jump gets the same lift whether the body was rising or falling.
     */
    public final void jump() {
        if (!jumpAttack && !jumpThrow && !attack && !attackThrow && currentState != JUMP) {
            b2body.setLinearVelocity(b2body.getLinearVelocity().x, 0f);
            b2body.applyLinearImpulse(jumpPower, b2body.getWorldCenter(), true);
            jump = true;
            ninjaOnGround = false;
        }
    }

    /**
     * On the ground a sword swing waits for keyframe 4 in getState, while kunai and fire are
     * spawned at once on the press. In the air it becomes a jump attack; during a jump attack or
     * jump throw the press is ignored.
     */
    public final void attack() {
        if (!jump && !jumpAttack && !jumpThrow) {
            if (go.gameData.equippedWeapon == GameData.SWORD) {
                if (!attack) {
                    attack = true;
                }
            } else if (go.gameData.equippedWeapon == GameData.KUNAI) {
                if (!attackThrow) {
                    attackThrow = true;
                    getKunai();
                }
            } else if (go.gameData.equippedWeapon == GameData.FIRE) {
                if (!attackThrow) {
                    attackThrow = true;
                    getFire();
                }
            }
        } else if (jump) {
            jumpAttack();
        }
    }

    /**
     * Turns the plain jump into a jump attack for the sword or a jump throw for kunai and fire;
     * ignored while the attack flag is still set.
     */
    private void jumpAttack() {
        if (!attack) {
            if (go.gameData.equippedWeapon == GameData.SWORD) {
                jump = false;
                jumpAttack = true;
            } else if (go.gameData.equippedWeapon == GameData.KUNAI || go.gameData.equippedWeapon == GameData.FIRE) {
                jump = false;
                jumpThrow = true;
            }
        }
    }

    /**
     * Reuses the first destroyed Fire in the shared weapon list and only allocates a new one if
     * none is free, then takes one fire from inventory.
     */
    private void getFire() {
        boolean change = false;
        for (NinjaWeapon weapon : go.ninjaWeapons) {
            if (weapon instanceof Fire) {
                if (weapon.isDestroyed()) {
                    weapon.init(b2body.getPosition().x, b2body.getPosition().y, runningRight);
                    change = true;
                    break;
                }
            }
        }
        if (!change) {
            Fire fire = new Fire(go);
            fire.init(b2body.getPosition().x, b2body.getPosition().y, runningRight);
            go.ninjaWeapons.add(fire);
        }
        go.gameData.inventory[GameData.FIRE]--;
    }

    /**
     * Same pooling as getFire, for kunai, taking one kunai from inventory.
     */
    private void getKunai() {
        boolean change = false;
        for (NinjaWeapon weapon : go.ninjaWeapons) {
            if (weapon instanceof Kunai) {
                if (weapon.isDestroyed()) {
                    weapon.init(b2body.getPosition().x, b2body.getPosition().y, runningRight);
                    change = true;
                    break;
                }
            }
        }
        if (!change) {
            Kunai kunai = new Kunai(go);
            kunai.init(b2body.getPosition().x, b2body.getPosition().y, runningRight);
            go.ninjaWeapons.add(kunai);
        }
        go.gameData.inventory[GameData.KUNAI]--;
    }

    /**
     * Same pooling, but swords use no inventory.
     */
    private void getSword() {
        boolean change = false;
        for (NinjaWeapon weapon : go.ninjaWeapons) {
            if (weapon instanceof Sword) {
                if (weapon.isDestroyed()) {
                    weapon.init(b2body.getPosition().x, b2body.getPosition().y, runningRight);
                    change = true;
                    break;
                }
            }
        }
        if (!change) {
            Sword sword = new Sword(go);
            sword.init(b2body.getPosition().x, b2body.getPosition().y, runningRight);
            go.ninjaWeapons.add(sword);
        }
    }

    /**
     * Shows a damage pop-up, reusing a destroyed NinjaDamage from the shared list before creating
     * one, and passes the already reduced health.
     */
    private void getHitPoints(int yourDamage) {
        boolean change = false;
        for (InfoDamage hit : go.infoDamages) {
            if (hit instanceof NinjaDamage) {
                if (hit.isDestroyed()) {
                    hit.init(b2body, go.gameData.currentHealthPoints, yourDamage);
                    change = true;
                    break;
                }
            }
        }
        if (!change) {
            NinjaDamage hit = new NinjaDamage();
            hit.init(b2body, go.gameData.currentHealthPoints, yourDamage);
            go.infoDamages.add(hit);
        }
    }

    /**
     * Only kunai and fire are counted; any other weapon returns 1, so callers never see it as used
     * up.
     */
    private int getWeaponInventory(int weapon) {
        int ret = 1;
        switch (weapon) {
            case GameData.KUNAI:
                ret = go.gameData.inventory[GameData.KUNAI];
                break;
            case GameData.FIRE:
                ret = go.gameData.inventory[GameData.FIRE];
                break;
        }
        return ret;
    }

    /**
     * Each case ends by telling the controller which item was used, even when nothing changed.
     */
    public final void useItem() {
        switch (go.gameData.equippedItem) {
            case GameData.MEDKIT:
                // A medkit is spent only while one is held and health is below the maximum; the
                // amount is added as is and the game status is saved straight away.
                if (go.gameData.inventory[GameData.MEDKIT] > 0) {
                    if (go.gameData.currentHealthPoints < Constants.ninjaHealthPoints) {
                        if (go.gameData.sound) {
                            go.assets.getSound(Constants.SOUND_NEW_LIFE).play(go.gameData.volSound);
                        }
                        go.gameData.inventory[GameData.MEDKIT]--;
                        go.gameData.currentHealthPoints = go.gameData.currentHealthPoints + Constants.medKitHealth;
                        go.gameData.saveGameStatus();
                    }
                    go.hud.setNinjaHealth();
                }
                go.controller.useItem(GameData.MEDKIT);
                break;
            case GameData.MISSION:
                // The mission item toggles the dialog instead of using anything up.
                if (dialogMission.isDialogActive()) {
                    dialogMission.hideDialog();
                } else {
                    dialogMission.showDialog();
                }
                go.controller.useItem(GameData.MISSION);
                break;
            case GameData.DOMOKEY:
                // A key is offered to every portal that reports itself active, so one press can
                // reach several portals.
                for (Portal portal : go.portals) {
                    if (portal.isActive()) {
                        portal.openPortal(GameData.DOMOKEY);
                    }
                }
                go.controller.useItem(GameData.DOMOKEY);
                break;
            case GameData.LEANOKEY:
                for (Portal portal : go.portals) {
                    if (portal.isActive()) {
                        portal.openPortal(GameData.LEANOKEY);
                    }
                }
                go.controller.useItem(GameData.LEANOKEY);
                break;
            case GameData.TIGROKEY:
                for (Portal portal : go.portals) {
                    if (portal.isActive()) {
                        portal.openPortal(GameData.TIGROKEY);
                    }
                }
                go.controller.useItem(GameData.TIGROKEY);
                break;
            case GameData.TOMBEJOKEY:
                for (Portal portal : go.portals) {
                    if (portal.isActive()) {
                        portal.openPortal(GameData.TOMBEJOKEY);
                    }
                }
                go.controller.useItem(GameData.TOMBEJOKEY);
                break;
        }
    }

    /**
     * Hides the mission dialog first, then cycles medkit, mission, Domo key, Leano key, Tigro key
     * and Tombejo key. Mission is skipped when its inventory slot is NONE, and the Tigro and
     * Tombejo keys only when their count is 1.
     */
    public final void changeEquippedItem() {
        if (dialogMission.isDialogActive()) {
            dialogMission.hideDialog();
        }
        switch (go.gameData.equippedItem) {
            case GameData.MEDKIT:
                if (go.gameData.inventory[GameData.MISSION] != GameData.NONE) {
                    go.gameData.equippedItem = GameData.MISSION;
                    go.controller.changeItem(GameData.MISSION);
                } else {
                    go.gameData.equippedItem = GameData.MEDKIT;
                    go.controller.changeItem(GameData.MEDKIT);
                }
                break;
            case GameData.MISSION:
                go.gameData.equippedItem = GameData.DOMOKEY;
                go.controller.changeItem(GameData.DOMOKEY);
                break;
            case GameData.DOMOKEY:
                go.gameData.equippedItem = GameData.LEANOKEY;
                go.controller.changeItem(GameData.LEANOKEY);
                break;
            case GameData.LEANOKEY:
                if (go.gameData.inventory[GameData.TIGROKEY] == 1) {
                    go.gameData.equippedItem = GameData.TIGROKEY;
                    go.controller.changeItem(GameData.TIGROKEY);
                } else {
                    go.gameData.equippedItem = GameData.MEDKIT;
                    go.controller.changeItem(GameData.MEDKIT);
                }
                break;
            case GameData.TIGROKEY:
                if (go.gameData.inventory[GameData.TOMBEJOKEY] == 1) {
                    go.gameData.equippedItem = GameData.TOMBEJOKEY;
                    go.controller.changeItem(GameData.TOMBEJOKEY);
                } else {
                    go.gameData.equippedItem = GameData.MEDKIT;
                    go.controller.changeItem(GameData.MEDKIT);
                }
                break;
            case GameData.TOMBEJOKEY:
                go.gameData.equippedItem = GameData.MEDKIT;
                go.controller.changeItem(GameData.MEDKIT);
                break;
        }
    }

    /**
     * Cycles sword, kunai, fire and back to sword, skipping any throwable with none left; from the
     * sword with nothing to throw it stays on the sword but still refreshes the controller.
     */
    public final void changeEquippedWeapon() {
        switch (go.gameData.equippedWeapon) {
            case GameData.SWORD:
                if (go.gameData.inventory[GameData.KUNAI] > 0) {
                    go.gameData.equippedWeapon = GameData.KUNAI;
                    go.controller.changeWeapon(GameData.KUNAI);
                } else if (go.gameData.inventory[GameData.FIRE] > 0) {
                    go.gameData.equippedWeapon = GameData.FIRE;
                    go.controller.changeWeapon(GameData.FIRE);
                } else {
                    go.controller.changeWeapon(GameData.SWORD);
                }
                break;
            case GameData.KUNAI:
                if (go.gameData.inventory[GameData.FIRE] > 0) {
                    go.gameData.equippedWeapon = GameData.FIRE;
                    go.controller.changeWeapon(GameData.FIRE);
                } else {
                    go.gameData.equippedWeapon = GameData.SWORD;
                    go.controller.changeWeapon(GameData.SWORD);
                }
                break;
            case GameData.FIRE:
                go.gameData.equippedWeapon = GameData.SWORD;
                go.controller.changeWeapon(GameData.SWORD);
                break;
        }
    }

    /**
     * Equips the mission item and opens its dialog directly, without going through the item cycle.
     */
    public final void showMission() {
        go.gameData.equippedItem = GameData.MISSION;
        go.controller.changeItem(GameData.MISSION);
        dialogMission.showDialog();
    }

    /**
     * The guard makes death count once: one life is taken, health is set to 0 and the HUD
     * refreshed. Setting ninjaIsDead makes getState return DEAD from the next frame.
     */
    private void die() {
        if (!ninjaIsDead) {
            if (go.gameData.music) {
                go.assets.getMusic().stop();
            }
            if (go.gameData.sound) {
                go.assets.getSound(Constants.SOUND_HEART_BEAT).play(go.gameData.volSound);
            }
            go.gameData.currentNinjaLives--;
            go.gameData.currentHealthPoints = 0;
            go.hud.setNinjaLives();
            go.hud.setNinjaHealth();
            ninjaIsDead = true;
        }
    }

    /**
     * The mission dialog is drawn apart from the sprite's own draw call.
     */
    public final void drawDialog() {
        dialogMission.draw();
    }

    @Override
    public final void draw(Batch batch) {
        super.draw(batch);
    }

    /**
     * Frees only the mission dialog's resources.
     */
    public final void dispose() {
        dialogMission.dispose();
    }
}
