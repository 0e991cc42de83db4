/*
 * Runs one level. Each frame it reads controller input, handles portal travel, death and exit,
 * steps the Box2D world, and updates and then draws every live object in the shared GameObjects
 * lists, followed by the HUD, the on-screen controller and the dialogs. The tiled map's width and
 * height properties set the map size, which bounds how far the camera follows the ninja. Leaving
 * through a portal, dying or exiting first marks weapons, damage labels and portals for
 * destruction and then hands control to the game object. Dispose later deactivates enemies,
 * portals and the ninjagirl and destroys every body in the world.
 */
package jl.the.ninjarun.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import jl.the.ninjarun.Objects.Enemies.Enemy;
import jl.the.ninjarun.Objects.Info.InfoDamage;
import jl.the.ninjarun.Objects.Portals.Portal;
import jl.the.ninjarun.Objects.Weapons.Enemies.EnemyWeapon;
import jl.the.ninjarun.Objects.Weapons.Ninja.NinjaWeapon;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class PlayScreen implements Screen {
    // Each tile is 16*16 pixels
    // Pixels are scaled by 0.01 to world units

    private final GameObjects go;
    /**
     * Name of the map this screen shows; it is passed to enterPortal together with the name of the
     * portal that was hit.
     */
    private final String location;
    private float ninjaPosX, ninjaPosY;
    /**
     * Map size in pixels, tile count times tile size: 100 tiles wide with 16-pixel tiles gives
     * 1600.
     */
    private final int mapWidth, mapHeight;

    public PlayScreen(GameObjects gameObjects, String destination) {
        go = gameObjects;
        location = destination;

        // Sets up the controller for this screen; handleInput, update and render all read it every
        // frame.
        go.initController();

        // Map // 16 = Tile size
        mapWidth = go.assets.getTiledMap(destination).getProperties().get("width", Integer.class) * Constants.TILE_WIDTH;
        mapHeight = go.assets.getTiledMap(destination).getProperties().get("height", Integer.class) * Constants.TILE_HEIGHT;

        go.hud.setNinjaHealth();
        go.hud.setNinjaLives();

        if (go.gameData.music) {
            Music music = go.assets.getMusic();
            music.setLooping(true);
            music.setVolume(go.gameData.volMusic);
            music.play();
        }
    }

    @Override
    public final void show() {
        go.gamecam.position.set(go.gamePort.getWorldWidth() * 0.5f, go.gamePort.getWorldHeight() * 0.5f, 0);
        go.gamecam.update();

        go.hudcam.position.set(go.hudPort.getWorldWidth() * 0.5f, go.hudPort.getWorldHeight() * 0.5f, 0);
        go.hudcam.update();
    }

    private void handleInput() {
        // A dead ninja ignores all input. Several buttons can act in the same frame, and they are
        // applied in this order.
        if (!go.ninja.isDead()) {
            if (go.controller.isAttackPressed()) {
                go.ninja.attack();
            }
            if (go.controller.isJumpPressed()) {
                go.ninja.jump();
            }
            if (go.controller.isUseItemPressed()) {
                go.ninja.useItem();
            }
            if (go.controller.isRightPressed()) {
                go.ninja.runRight();
            }
            if (go.controller.isLeftPressed()) {
                go.ninja.runLeft();
            }

            if (go.controller.isChangeWeaponPressed()) {
                go.ninja.changeEquippedWeapon();
            }
            if (go.controller.isChangeItemPressed()) {
                go.ninja.changeEquippedItem();
            }
        }
    }

    /**
     * Runs before the physics step, so bodies are flagged before the world advances. The three
     * checks are separate ifs, so more than one branch can run in a single frame.
     */
    private void handleNinjaActions() {
        // Check if portal is hit and go to new location
        if (go.ninja.wantsToTravel()) {
            clearBodies();
            go.game.enterPortal(location, go.ninja.getPortalName());
        }

        // Check if the ninja is dead
        if (go.ninja.isDead()) {
            // Clear all bodies in the map
            clearBodies();

            // Health is reset to the constant before ninjaDied is called.
            go.gameData.currentHealthPoints = Constants.ninjaHealthPoints;
            go.game.ninjaDied();
        }

        // Check if the ninja should go back to main screen
        if (go.ninja.wantsToExit()) {
            clearBodies();
            go.game.gotoMainScreen();
        }
    }

    /**
     * Only flags weapons, damage labels and portals through setToDestroy; enemies and the
     * ninjagirl are not touched here but are deactivated in dispose.
     */
    private void clearBodies() {
        for (EnemyWeapon enemyWeapon : go.enemyWeapons) {
            enemyWeapon.setToDestroy();
        }
        for (InfoDamage infoDamage : go.infoDamages) {
            infoDamage.setToDestroy();
        }
        for (NinjaWeapon ninjaWeapon : go.ninjaWeapons) {
            ninjaWeapon.setToDestroy();
        }
        for (Portal portal : go.portals) {
            portal.setToDestroy();
        }
    }

    private void update(float delta) {
        handleInput();
        handleNinjaActions();

        // Fixed step of 1/60 s with 6 velocity and 2 position iterations, independent of delta; at
        // 30 frames per second the world advances half a second for each real second.
        go.world.step(1/60f, 6, 2);
        go.world.clearForces();

        // Objects update after the step so they read the positions the world has just computed;
        // dead enemies, destroyed weapons and labels, and inactive portals are skipped.
        go.ninja.update(delta);

        for (NinjaWeapon weapon : go.ninjaWeapons) {
            if (!weapon.isDestroyed()) {
                weapon.update(delta);
            }
        }

        if (go.ninjagirl.isActive()) {
            go.ninjagirl.update(delta);
        }

        for (Enemy enemy: go.enemies) {
            if (!enemy.isDead()) {
                if (enemy.isActive()) {
                    enemy.update(delta);
                }
            }
        }

        for ( EnemyWeapon weapon: go.enemyWeapons) {
            if (!weapon.isDestroyed()) {
                weapon.update(delta);
            }
        }

        for ( InfoDamage damage: go.infoDamages) {
            if (!damage.isDestroyed()) {
                damage.update(delta);
            }
        }

        for (Portal portal : go.portals) {
            if (portal.isActive()) {
                portal.update(delta);
            }
        }

        go.controller.update();

        // Camera follows the ninja only while it is more than 240 pixels, scaled by PPM, from
        // either map edge. For a 1600-pixel map it follows between 240 and 1360, and outside that
        // range the camera keeps its last x.
        ninjaPosX = go.ninja.b2body.getPosition().x;


        // Camera position, locks camera on Ninja
        if (ninjaPosX > 240 * Constants.PPM && ninjaPosX < (mapWidth - 240) * Constants.PPM) {
            go.gamecam.position.x = ninjaPosX;
        }

        go.gamecam.update();
        // Renderer view is refreshed after the camera moves so the tiles drawn match the camera.
        go.mapRenderer.setView(go.gamecam);

    }

    @Override
    public final void render(float delta) {
        // Updating before drawing means each frame shows the state after this step.
        update(delta);

        // Clear
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        go.spriteBatch.setProjectionMatrix(go.gamecam.combined);
        // Map is drawn first, outside the batch, so the sprites drawn next appear over the tiles.
        go.mapRenderer.render();
        go.spriteBatch.begin();

        // Characters Sprites
        go.ninja.draw(go.spriteBatch);

        for (NinjaWeapon weapon : go.ninjaWeapons) {
            if (!weapon.isDestroyed()) {
                weapon.draw(go.spriteBatch);
            }
        }

        if (go.ninjagirl.isActive()) {
            go.ninjagirl.draw(go.spriteBatch);
        }

        for (Enemy enemy : go.enemies) {
            if (!enemy.isDead()) {
                if (enemy.isActive()) {
                    enemy.draw(go.spriteBatch);
                }
            }
        }

        for (EnemyWeapon weapon: go.enemyWeapons) {
            if (!weapon.isDestroyed()) {
                weapon.draw(go.spriteBatch);
            }
        }

        for (InfoDamage damage : go.infoDamages) {
            if (!damage.isDestroyed()) {
                damage.draw(go.spriteBatch);
            }
        }

        for (Portal portal : go.portals) {
            if (portal.isActive()) {
                portal.draw(go.spriteBatch);
            }
        }

        go.spriteBatch.end();

        // HUD and controller draw after the batch ends, so they appear over the world sprites.
        go.hud.draw();

        go.controller.draw();

        // Draw Dialog after controller so it is on top
        go.ninja.drawDialog();

        if (go.ninjagirl.isActive()) {
            go.ninjagirl.drawDialog();
        }
    }

    @Override
    public final void resize(int width, int height) {
        // Both viewports follow the window. Recentring the game camera drops any follow offset
        // until the next update sets x again while the ninja is inside the follow range.
        go.gamePort.update(width, height);
        go.hudPort.update(width, height);

        go.gamecam.position.set(go.gamePort.getWorldWidth() * 0.5f, go.gamePort.getWorldHeight() * 0.5f, 0);
        go.gamecam.update();

        go.hudcam.position.set(go.hudPort.getWorldWidth() * 0.5f, go.hudPort.getWorldHeight() * 0.5f, 0);
        go.hudcam.update();
    }

    public final void stopMusic() {
        // Uses the same setting check as the constructor.
        if (go.gameData.music) {
            go.assets.getMusic().stop();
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
    public final void dispose() {
        // Go through each enemy and set them inActive

        for (Enemy enemy : go.enemies) {
            // Enemies, portals and the ninjagirl are set inactive before their bodies go, so the
            // isActive checks in update and render skip them.
            enemy.setInActive();
        }

        for (Portal portal : go.portals) {
            portal.setInActive();
        }

        go.ninjagirl.setInActive();

        // Every body still in the shared world is collected and destroyed, so the world holds none
        // afterward.
        Array<Body> bodies = new Array<>();

        go.world.getBodies(bodies);

        for (Body body : bodies) {
            go.world.destroyBody(body);
        }

        stopMusic();
    }
}
