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

import jl.the.ninjarun.Scenes.DialogNinjaWoman;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;
import jl.the.ninjarun.Util.GameObjects;

/**
 * NPC sprite with a Box2D body and a dialog; init() must run before update(), which reads b2body.
 */
public class NinjaWoman extends Sprite {
    // Needed variables
    private final GameObjects go;
    private final DialogNinjaWoman dialogNinjaWoman;
    private final Animation<TextureRegion> ninjaWomanIdle, ninjaWomanRun;
    public Body b2body;
    private TextureRegion region;
    private int currentState, previousState;
    private float stateTime;
    private boolean runningRight, isActive;
    private final int IDLE = 0, RUN = 1;

    // Constructor
    public NinjaWoman(GameObjects go) {
        this.go = go;
        region = new TextureRegion();
        dialogNinjaWoman = new DialogNinjaWoman(go);
        isActive = false;

        // Both animations come from the same atlas; frame durations are in seconds.
        ninjaWomanIdle =
                new Animation<>(0.06f,
                        go.assets.getAtlas(Constants.ATLAS_NINJA_WOMAN).findRegions("idle"), Animation.PlayMode.LOOP);
        ninjaWomanRun =
                new Animation<>(0.05f,
                        go.assets.getAtlas(Constants.ATLAS_NINJA_WOMAN).findRegions("run"), Animation.PlayMode.LOOP);
    }

    // Initialize NinjaWoman object
    public final void init(CircleShape shape) {
        currentState = IDLE;
        // previousState starts equal to IDLE, so the first IDLE frame does not call setSize and
        // keeps the bounds set from the atlas region.
        previousState = IDLE;
        stateTime = 0;

        runningRight = false;
        isActive = true;

        // NinjaWoman Sprite Position and size based on Sprite IDLE
        setBounds(shape.getPosition().x, shape.getPosition().y, go.assets.getAtlas(Constants.ATLAS_NINJA_WOMAN)
                .findRegion("idle").originalWidth * Constants.PPM, go.assets.getAtlas(Constants.ATLAS_NINJA_WOMAN)
                .findRegion("idle").originalHeight * Constants.PPM);

        defineNinjaWoman(shape);
    }

    public final boolean isActive() {
        return isActive;
    }

    public final void setInActive() {
        isActive = false;
    }

    /**
     * Defines NinjaWoman body and fixtures in b2world.
     */
    private void defineNinjaWoman(CircleShape shape) {
        // Create a BodyDef
        BodyDef bdef = new BodyDef();

        // Set NinjaWoman Body postion on b2world
        bdef.position.set(this.getX(), this.getY());

        bdef.type = BodyDef.BodyType.DynamicBody;

        // Create Box2D body
        b2body = go.world.createBody(bdef);

        FixtureDef fdef = new FixtureDef();
        // Adjusting shape of main fixture
        shape.setPosition(new Vector2(0, -25 * Constants.PPM));

        // Category 4 with mask 1 for the main fixture; only fixtures whose category shares a bit
        // with 1 collide with it.
        fdef.filter.categoryBits = Constants.NINJA_WOMAN_BIT;
        fdef.filter.maskBits = Constants.GROUND_BIT;

        fdef.shape = shape;
        // Create Fixture b2world
        b2body.createFixture(fdef).setUserData(this);

        // Adjusting shape for upper circle fixture
        shape.setRadius(16 * Constants.PPM);
        shape.setPosition(new Vector2(0, 16 * Constants.PPM));
        fdef.shape = shape;

        fdef.filter.categoryBits = Constants.NINJA_WOMAN_BIT;
        // Mask 3 lets the upper circle touch categories 1 and 2.
        fdef.filter.maskBits = Constants.GROUND_BIT | Constants.NINJA_BIT;

        fdef.restitution = 0.1f;

        // Create upper b2world Fixture and set Userdata
        b2body.createFixture(fdef).setUserData(this);

        // Adjusting shape for lower fixture
        shape.setRadius(16 * Constants.PPM);
        // The lower circle keeps the 0.16 radius set for the upper one and sits just below the
        // body centre.
        shape.setPosition(new Vector2(0, -10 * Constants.PPM));
        fdef.shape = shape;

        fdef.filter.categoryBits = Constants.NINJA_WOMAN_BIT;
        fdef.filter.maskBits = Constants.NINJA_BIT;
        fdef.restitution = 0.1f;

        // Create lower b2world Fixture and set Userdata
        b2body.createFixture(fdef).setUserData(this);

        // Dispose shape
        shape.dispose();
    }

    /**
     * Update NinjaWomans position, region and check if Dialogs has to be hidden
     *
     * @param dt delta time
     */
    public final void update(float dt) {
        // The body position is the centre, so half the sprite size is subtracted to place the
        // lower-left corner.
        setPosition(b2body.getPosition().x - getWidth() / 2, b2body.getPosition().y - getHeight() / 2);
        checkIfNinjaLeaveDialog();
        setRegion(getFrame(dt));
    }

    /**
     * Get Frame for different NinjaWoman states. State is based on NinjaWoman velocity.
     *
     * @param dt delta time
     * @return NinjaWoman Frame
     */
    private TextureRegion getFrame(float dt) {
        currentState = getState();

        switch (currentState) {

            case RUN:
                if (previousState != RUN) {
                    stateTime = 0;
                    // Each state uses its own sprite size; it is only reset on entry, so a state
                    // change always restarts that animation from time 0.
                    setSize(54 * Constants.PPM, 69 * Constants.PPM);
                }
                region = ninjaWomanRun.getKeyFrame(stateTime, true);
                break;

            case IDLE:
                if (previousState != IDLE) {
                    stateTime = 0;
                    setSize(35 * Constants.PPM, 66 * Constants.PPM);
                }
                region = ninjaWomanIdle.getKeyFrame(stateTime, true);
                break;

            default:
                break;
        }

        // Flip region to face the running direction
        if (!runningRight && !region.isFlipX()) {
            region.flip(true, false);
        } else if (runningRight && region.isFlipX()) {
            region.flip(true, false);
        }

        stateTime += dt;

        previousState = currentState;

        return region;
    }

    /**
     * Determine NinjaWoman state based on her horizontal velocity.
     *
     * @return NinjaWoman State: IDLE , RUN
     */
    private int getState() {
        // Below 0.01 units per second the horizontal motion counts as standing still.
        if (Math.abs(b2body.getLinearVelocity().x) > 0.01) {
            return RUN;
        } else {
            return IDLE;
        }
    }

    private void checkIfNinjaLeaveDialog() {
        if (dialogNinjaWoman != null && dialogNinjaWoman.isDialogActive()) {
            // The dialog closes once the horizontal distance between the two characters exceeds
            // 0.5, and its position is updated every frame while it is open.
            if (Math.abs(go.ninja.getX() - go.ninjagirl.getX()) > 0.5f) {
                dialogNinjaWoman.hideDialog();
            }
            dialogNinjaWoman.setPosition();
        }
    }

    /**
     * Refills health and lives if possible and shows the dialog
     */
    public final void startDialog() {
        // Refill happens only when inventory slot 4 holds the value 4 and health or lives are
        // below their maximums of 100 and 5.
        if (go.gameData.inventory[GameData.MISSION] == GameData.MISSIONCOMPLETE &&
                (go.gameData.currentHealthPoints < Constants.ninjaHealthPoints || go.gameData.currentNinjaLives < Constants.ninjaLives)) {
            if (go.gameData.sound) {
                go.assets.getSound(Constants.SOUND_NEW_LIFE).play(go.gameData.volSound);
            }
            go.gameData.currentHealthPoints = Constants.ninjaHealthPoints;
            go.gameData.currentNinjaLives = Constants.ninjaLives;
            go.hud.setNinjaLives();
            go.hud.setNinjaHealth();
        }

        dialogNinjaWoman.showDialog();
    }

    /**
     * Renders dialog on the screen
     */
    public final void drawDialog() {
        dialogNinjaWoman.draw();
    }

    /**
     * Disposes Dialog assets
     */
    public final void dispose() {
        dialogNinjaWoman.dispose();
    }

    /**
     * Renders the animated NinjaWoman Object
     *
     * @param batch batch to draw into
     */
    @Override
    public final void draw(Batch batch) {
        super.draw(batch);
    }

}
