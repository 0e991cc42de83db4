/*
 * Plays the portal transit between maps as a 3D scene. The camera starts above a stack of textured
 * cylinder segments and drops each frame at a fixed speed, with particle rings and the ninja decal
 * drawn around it. Left and right input move the decal while the ninja is alive. Once the camera
 * is below y -110, the game is asked to load the destination map with the previous portal's name.
 * The camera input controller is registered in the constructor and removed in dispose, along with
 * the particles, the model cache and the cylinder model.
 */
package jl.the.ninjarun.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.VertexAttributes;
import com.badlogic.gdx.graphics.g3d.Material;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelCache;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.IntAttribute;
import com.badlogic.gdx.graphics.g3d.attributes.TextureAttribute;
import com.badlogic.gdx.graphics.g3d.utils.CameraInputController;
import com.badlogic.gdx.graphics.g3d.utils.ModelBuilder;

import jl.the.ninjarun.Objects.Portals.PortalSpaceParticle;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class PortalSpaceScreen implements Screen {
    /**
     * Descent rate in world units per second: from the start height 30 to the exit height -110 is
     * 140 units, about 3.5 seconds.
     */
    private final int speed = 40;

    private final GameObjects go;
    private final String destination;
    private final String portalName;
    private final ModelCache cacheSpace;
    private final Model model;
    private final PortalSpaceParticle portalSpaceParticle;

    private final CameraInputController inputController;

    public PortalSpaceScreen(GameObjects gameObjects, String destination, String portalNamePrev) {
        cacheSpace = new ModelCache();
        go = gameObjects;
        this.destination = destination;
        portalName = portalNamePrev;

        if (go.gameData.music) {
            Music music = go.assets.getMusic(Constants.MUSIC_PORTAL);
            music.setLooping(true);
            music.setVolume(go.gameData.volMusic);
            music.play();
        }

        // Camera looks straight down the tunnel axis from above the top segment; a far plane of
        // 600 covers the whole stack.
        go.game3dcam.position.set(0, 30, 0);
        go.game3dcam.lookAt(0, 0, 0);
        go.game3dcam.near = 1.0f;
        go.game3dcam.far = 600.0f;
        go.game3dcam.update();

        ModelBuilder modelBuilder = new ModelBuilder();

        // Front faces are culled, so from inside the cylinder the inner walls show the texture.
        Material material = new
                Material(TextureAttribute.createDiffuse(go.assets.getTexture(Constants.TEXTURE_SPACE)), IntAttribute.createCullFace(GL20.GL_FRONT));

        // Cylinder 70 wide, 50 tall and 70 deep with 100 divisions; its height matches the 50-unit
        // spacing of the stacked instances.
        model = modelBuilder.createCylinder(70, 50, 70, 100, material,
                VertexAttributes.Usage.Position | VertexAttributes.Usage.Normal |
                        VertexAttributes.Usage.TextureCoordinates);

        cacheSpace.begin();

        // Stack the cylinder segments downwards
        for (int i = 0; i < 8; i++) {
            // Segment centres fall at y 0, -50 and so on down to -350; with a height of 50 the
            // tunnel reaches about y -375, well past the exit height.
            cacheSpace.add(new ModelInstance(model, 0, i * -50, 0));
        }
        cacheSpace.end();

        portalSpaceParticle = new PortalSpaceParticle(go, portalNamePrev);

        // Ten rings of four particles, 12 units apart from y 0 to -108, each placed 2.5 units out
        // along the x and z axes.
        for (int i = 0; i < 10; i++) {
            portalSpaceParticle.addParticle(2.5f, i * -12, 0);
            portalSpaceParticle.addParticle(0, i * -12, 2.5f);
            portalSpaceParticle.addParticle(-2.5f, i * -12, 0);
            portalSpaceParticle.addParticle(0, i * -12, -2.5f);
        }

        // Added to the shared input processors so it acts on the 3D camera, and handleInput calls
        // its update every frame.
        inputController = new CameraInputController(go.game3dcam);
        go.inputProcessors.addInputProcessor(inputController);

        go.ninjaDecal.init();
    }

    private void handleInput() {
        inputController.update();

        if (!go.ninja.isDead()) {
            if (go.controller.isRightPressed()) {
                go.ninjaDecal.runRight();
            }
            if (go.controller.isLeftPressed()) {
                go.ninjaDecal.runLeft();
            }
        }
    }

    private void handleNinjaActions() {
        // Checked before the camera moves in this frame, so the load starts on the frame after the
        // camera passes -110.
        if (go.game3dcam.position.y < -110.0f) {
            go.game.loadMap(destination, portalName);
        }
    }

    private void update(float delta) {
        handleInput();
        handleNinjaActions();

        // Move the camera down through the tunnel
        go.game3dcam.position.set(0, go.game3dcam.position.y - (speed * delta), 0);
        // The set just above puts x and z back to 0 each frame, so only the height changes; at 60
        // frames per second each frame drops about 0.67 units.
        go.game3dcam.update();

        go.ninjaDecal.update(delta);
        go.controller.update();
    }

    @Override
    public final void render(float delta) {
        update(delta);

        // Depth buffer is cleared and tested with GL_LESS so nearer geometry hides what lies
        // behind it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_TEXTURE_2D);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthFunc(GL20.GL_LESS);

        go.modelBatch.begin(go.game3dcam);
        go.modelBatch.render(portalSpaceParticle.renderParticleSystem(delta));
        go.modelBatch.render(cacheSpace);
        go.modelBatch.end();

        go.ninjaDecal.render();

        // HUD and controller come last, after the model batch and the decal, so they appear over
        // the 3D scene.
        go.hud.draw();
        go.controller.draw();
    }

    @Override
    public final void resize(int width, int height) {
        // Only the 3D viewport is updated; the camera's position is set entirely by update.
        go.game3dPort.update(width, height);
    }

    public final void stopMusic() {
        if (go.gameData.music) {
            go.assets.getMusic(Constants.MUSIC_PORTAL).stop();
        }
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void hide() {
    }

    @Override
    public final void show() {
    }

    @Override
    public final void dispose() {
        stopMusic();
        portalSpaceParticle.dispose();
        cacheSpace.dispose();
        model.dispose();

        // Removing the controller balances the add in the constructor; left in place, it would
        // keep acting on the shared 3D camera on later screens.
        go.inputProcessors.removeInputProcessor(inputController);
    }
}
