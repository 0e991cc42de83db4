/*
 * Drives a 2D particle portal that opens only for its matching key, paired with a static Box2D
 * body that is active only while the portal is open. init places the effect and builds the body
 * from a circle shape; openPortal checks that the ninja is near and the key matches, then
 * startPortal restarts and selects emitters, activates the body and restarts the timer. update
 * advances particles only while open and closes the portal once the timer passes ten seconds.
 * setToDestroy removes the body at most once.
 */
package jl.the.ninjarun.Objects.Portals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.utils.Array;

import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;
import jl.the.ninjarun.Util.GameObjects;

public class Portal extends ParticleEffect {

    private final String portalName;
    /**
     * Copy of the emitters as loaded, kept because startPortal clears getEmitters() and refills it
     * by index from this full list.
     */
    private final Array<ParticleEmitter> emitters;
    /**
     * Tint gradients as flat RGB triples: the arrays ending in 1 hold one color point, those
     * ending in 3 hold two.
     */
    private final float[] tigroColors3;
    private final float[] tigroColors1;
    private final float[] tombejoColors1;
    private final float[] tombejoColors3;
    private final GameObjects go;
    private boolean portalOpen;
    private float timer;
    private float posX;
    private boolean isActive;
    private boolean destroyed;
    private Body b2body;

    public Portal(GameObjects go, String name) {
        this.go = go;
        portalName = name;
        isActive = false;
        load(Gdx.files.internal(Constants.PE_PARTICLES), go.assets.getAtlas(Constants.ATLAS_PARTICLES));
        // Shrinks the loaded effect to 0.004 of the size given in the effect file.
        scaleEffect(0.004f);
        emitters = new Array<>(getEmitters());
        tigroColors1 = new float[]{0.047058824f, 0.3372549f, 1f};
        tigroColors3 = new float[]{1f, 0f, 0f, 0.047058824f, 0.3372549f, 1f};
        tombejoColors1 = new float[]{1f, 0f, 0f};
        tombejoColors3 = new float[]{1f, 0f, 0f, 1f, 0f, 0f};
    }

    public final void init(CircleShape pos) {
        isActive = true;
        portalOpen = false;
        destroyed = false;
        // The body is created at the default origin, so the circle's local center is also its
        // world position; openPortal measures the ninja's distance against this x.
        posX = pos.getPosition().x;
        setPosition(posX, pos.getPosition().y);
        definePortal(pos);
    }

    private void definePortal(CircleShape pos) {
        BodyDef bDef = new BodyDef();
        bDef.type = BodyDef.BodyType.StaticBody;
        b2body = go.world.createBody(bDef);
        // Starts inactive so the ninja cannot contact it until startPortal activates it.
        b2body.setActive(false);
        FixtureDef fDef = new FixtureDef();
        fDef.shape = pos;
        fDef.filter.categoryBits = Constants.PORTAL_BIT;
        // Only ninja fixtures collide with it, and the fixture's user data is this Portal so
        // contact handling can reach it.
        fDef.filter.maskBits = Constants.NINJA_BIT;
        b2body.createFixture(fDef).setUserData(this);
        // Box2D copies the shape into the fixture, so disposing it here is allowed, but the caller
        // must not use the shape after init.
        pos.dispose();
    }

    public final void setToDestroy() {
        // Prevents destroying the same Box2D body twice.
        if (!destroyed) {
            go.world.destroyBody(b2body);
            destroyed = true;
        }
    }

    public final void openPortal(int keyID) {
        // Keys are checked only within 0.3 units horizontally of the portal; farther away the call
        // does nothing, not even the wrong-key sound.
        if (Math.abs(go.ninja.b2body.getPosition().x - posX) < 0.3f) {
            switch (keyID) {
                case GameData.DOMOKEY:
                    if (portalName.equals(Constants.PORTAL_DOMO)) {
                        startPortal();
                        return;
                    }
                    break;
                case GameData.LEANOKEY:
                    if (portalName.equals(Constants.PORTAL_LEANO)) {
                        startPortal();
                        return;
                    }
                    break;
                case GameData.TOMBEJOKEY:
                    if (portalName.equals(Constants.PORTAL_TOMBEJO)) {
                        startPortal();
                        return;
                    }
                    break;
                case GameData.TIGROKEY:
                    if (portalName.equals(Constants.PORTAL_TIGRO)) {
                        startPortal();
                        return;
                    }
                    break;
            }
            // Reached when the key does not match this portal's name or is none of the four known
            // keys.
            if (go.gameData.sound) {
                go.assets.getSound(Constants.SOUND_PORTAL_WRONG_KEY).play(go.gameData.volSound);
            }
        }
    }

    private void startPortal() {
        if (go.gameData.sound) {
            go.assets.getSound(Constants.SOUND_PORTAL_OPEN).play(go.gameData.volSound);
        }
        // Resetting every cached emitter, not just the ones about to be shown, restarts the effect
        // from its beginning each time the portal opens.
        for (ParticleEmitter emitter : emitters) {
            emitter.reset();
        }
        // Domo shows emitters 0 and 2; the other three show 1 and 3, with Tigro and Tombejo
        // retinting them. The tint is set on the emitter objects themselves, so the cached list
        // carries the new colors too. A name matching no case leaves the current emitter set
        // untouched.
        switch (portalName) {
            case Constants.PORTAL_DOMO:
                getEmitters().clear();
                getEmitters().add(emitters.get(0));
                getEmitters().add(emitters.get(2));
                break;
            case Constants.PORTAL_LEANO:
                getEmitters().clear();
                getEmitters().add(emitters.get(1));
                getEmitters().add(emitters.get(3));
                break;
            case Constants.PORTAL_TIGRO:
                getEmitters().clear();
                getEmitters().add(emitters.get(1));
                getEmitters().add(emitters.get(3));
                getEmitters().get(0).getTint().setColors(tigroColors1);
                getEmitters().get(1).getTint().setColors(tigroColors3);
                break;
            case Constants.PORTAL_TOMBEJO:
                getEmitters().clear();
                getEmitters().add(emitters.get(1));
                getEmitters().add(emitters.get(3));
                getEmitters().get(0).getTint().setColors(tombejoColors1);
                getEmitters().get(1).getTint().setColors(tombejoColors3);
                break;
        }
        // Restarting the timer here keeps the portal open for about ten seconds of update time.
        timer = 0f;
        portalOpen = true;
        b2body.setActive(true);
    }

    private void closePortal() {
        portalOpen = false;
        b2body.setActive(false);
    }

    public final boolean isActive() {
        return isActive;
    }

    public final void setInActive() {
        isActive = false;
    }

    public final String getPortalName() {
        return portalName;
    }

    @Override
    public final void update(float deltaTime) {
        if (portalOpen) super.update(deltaTime);
        // The timer also runs while closed, so closePortal repeats about every ten seconds then,
        // re-setting the same flags; at 60 updates per second an open portal closes after about
        // 601 calls.
        if (timer > 10) {
            closePortal();
            timer = 0f;
        } else {
            timer += deltaTime;
        }
    }

    @Override
    public final void draw(Batch batch) {
        if (portalOpen) super.draw(batch);
    }

    @Override
    public final void dispose() {
        super.dispose();
    }
}
