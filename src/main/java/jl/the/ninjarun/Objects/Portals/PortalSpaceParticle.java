/*
 * Places spinning 3D portal particle effects into the shared particle system and draws them.
 * addParticle loads an effect, moves it, recolors it by portal name and registers it both in the
 * shared system and in a local list. update turns each listed effect about the world Y axis and
 * steps the whole shared system; renderParticleSystem updates, draws and returns that system;
 * dispose removes and frees the effects in the local list.
 */
package jl.the.ninjarun.Objects.Portals;

import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem;
import com.badlogic.gdx.graphics.g3d.particles.influencers.ColorInfluencer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;

import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class PortalSpaceParticle implements Disposable {

    /**
     * Scratch objects reused on every update so no math objects are allocated per frame.
     */
    private final Quaternion tmpQuaternion = new Quaternion();
    private final Matrix4 tmpMatrix = new Matrix4();
    private final Matrix4 tmpMatrix4 = new Matrix4();
    private final Vector3 axis = new Vector3(0, 1, 0);
    private final Array<ParticleEffect> particleEffects = new Array<>();
    private final float[] tombejoColors, tigroColors, leanoColors;
    private final GameObjects go;
    private final String portalName;
    private boolean isActive;

    public PortalSpaceParticle(GameObjects go, String name) {
        this.go = go;
        portalName = name;
        isActive = false;
        // Color gradients as flat RGB triples, three points each.
        tombejoColors = new float[]{1f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f};
        tigroColors = new float[]{0.70980394f, 0.70980394f, 1f, 0f, 0.003921569f, 1f, 0f, 0f, 0f};
        leanoColors = new float[]{0.95686275f, 1f, 0f, 1f, 0.99607843f, 0f, 0f, 0f, 0f};
    }

    public final void addParticle(float x, float y, float z) {
        ParticleEffect p = go.assets.loadParticleEffect3d(go, Constants.PE_SPACE_PORTAL);
        p.translate(new Vector3(x, y, z));
        // Assumes the effect's first controller has a ColorInfluencer.Single at influencer index
        // 3; another layout fails with a ClassCastException or an index error.
        ColorInfluencer.Single c = (ColorInfluencer.Single) p.getControllers().first().influencers.get(3);
        // Names without a case, such as the Domo portal, keep the colors from the effect file.
        switch (portalName) {
            case Constants.PORTAL_TIGRO:
                c.colorValue.setColors(tigroColors);
                break;
            case Constants.PORTAL_LEANO:
                c.colorValue.setColors(leanoColors);
                break;
            case Constants.PORTAL_TOMBEJO:
                c.colorValue.setColors(tombejoColors);
                break;
        }
        // Initialized after translation and recoloring, then added to the shared system for
        // drawing and to the local list for spinning and disposal.
        p.init();
        go.particleSystem.add(p);
        particleEffects.add(p);
    }

    public final void update(float deltaTime) {
        for (ParticleEffect p : particleEffects) {
            p.getControllers().first().getTransform(tmpMatrix);
            // Rotates -360 degrees per second about Y, e.g. 6 degrees per call at 60 calls per
            // second; because the rotation is multiplied on the left, it turns the whole
            // transform, translation included, so an effect placed away from the Y axis circles
            // it.
            tmpQuaternion.set(axis, -360f * deltaTime).toMatrix(tmpMatrix4.val);
            tmpMatrix4.mul(tmpMatrix);
            p.setTransform(tmpMatrix4);
        }
        // Steps every effect in the shared system, including ones this object did not add.
        go.particleSystem.update();
    }

    /**
     * ParticleSystem is a RenderableProvider, so the returned object can be handed to a ModelBatch
     * after begin, draw and end have prepared it.
     */
    public final ParticleSystem renderParticleSystem(float deltaTime) {
        update(deltaTime);
        go.particleSystem.begin();
        go.particleSystem.draw();
        go.particleSystem.end();
        return go.particleSystem;
    }

    @Override
    public final void dispose() {
        for (ParticleEffect p : particleEffects) {
            // Removed from the shared system before disposal so that system no longer updates or
            // draws a freed effect.
            go.particleSystem.remove(p);
            p.dispose();
        }
    }
}
