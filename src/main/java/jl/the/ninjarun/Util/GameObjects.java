/*
 * Builds and owns the objects the game shares: render batches, cameras with their viewports, the
 * particle system, the physics world, saved data, input routing and the main actors. It hands
 * itself to each component that needs the others. Components reach each other through these public
 * fields, so construction order decides what they see: any constructor given this finds later
 * fields, such as world, worldCreator and game, still null. The controller is created later by
 * initController, and dispose releases everything in one pass.
 */
package jl.the.ninjarun.Util;

import android.content.res.Resources;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.graphics.g3d.particles.ParticleSystem;
import com.badlogic.gdx.graphics.g3d.particles.batches.PointSpriteParticleBatch;
import com.badlogic.gdx.graphics.g3d.utils.DefaultShaderProvider;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import jl.the.ninjarun.NinjaRun;
import jl.the.ninjarun.Objects.Enemies.Enemy;
import jl.the.ninjarun.Objects.Info.InfoDamage;
import jl.the.ninjarun.Objects.Ninja;
import jl.the.ninjarun.Objects.NinjaDecal;
import jl.the.ninjarun.Objects.NinjaWoman;
import jl.the.ninjarun.Objects.Portals.Portal;
import jl.the.ninjarun.Objects.Weapons.Enemies.EnemyWeapon;
import jl.the.ninjarun.Objects.Weapons.Ninja.NinjaWeapon;
import jl.the.ninjarun.Scenes.Controller;
import jl.the.ninjarun.Scenes.Hud;

public class GameObjects implements Disposable {

    public final Assets assets;
    public final SpriteBatch spriteBatch;
    public final ModelBatch modelBatch;
    public final NinjaRun game;
    public final OrthographicCamera gamecam;
    public final Viewport gamePort;
    public final PerspectiveCamera game3dcam;
    public final Viewport game3dPort;
    public final OrthographicCamera menucam;
    public final Viewport menuPort;
    public final OrthographicCamera hudcam;
    public final Viewport hudPort;
    public final NinjaWoman ninjagirl;
    public final Hud hud;
    /**
     * Null until initController runs; GameData and dispose both check for null before using it.
     */
    public Controller controller;
    public final WorldCreator worldCreator;
    public final DecalBatch decalBatch;
    public final OrthogonalTiledMapRenderer mapRenderer;
    public final Ninja ninja;
    public final NinjaDecal ninjaDecal;
    public final ParticleEffectLoader particleEffectLoader;
    public final PointSpriteParticleBatch pointSpriteBatch;
    public final ParticleSystem particleSystem;
    public final Array<Enemy> enemies;
    public final Array<NinjaWeapon> ninjaWeapons;
    public final Array<EnemyWeapon> enemyWeapons;
    public final Array<InfoDamage> infoDamages;
    public final Array<Portal> portals;
    public final GameData gameData;
    public final World world;
    public final InputProcessors inputProcessors;
    /**
     * Not assigned in this class; outside code must set it.
     */
    public Resources resources;
    /**
     * Assigned from outside. dispose calls it without a check, so it must be set before dispose
     * runs.
     */
    public GameAds gameAds;

    public GameObjects(NinjaRun game) {

        // Holds up to 550 sprites per flush, and the same batch is handed to mapRenderer for
        // drawing the tile map.
        this.spriteBatch = new SpriteBatch(550);

        this.gamecam = new OrthographicCamera();
        // The game viewport is V_WIDTH by V_HEIGHT scaled by PPM, the same factor mapRenderer
        // takes as its unit scale, so map units and game camera units agree. The HUD and menu
        // viewports use the unscaled size.
        this.gamePort = new FitViewport(Constants.V_WIDTH * Constants.PPM, Constants.V_HEIGHT * Constants.PPM, gamecam);
        this.hudcam = new OrthographicCamera();
        this.hudPort = new FitViewport(Constants.V_WIDTH, Constants.V_HEIGHT, hudcam);
        this.menucam = new OrthographicCamera();
        this.menuPort = new FitViewport(Constants.V_WIDTH, Constants.V_HEIGHT, menucam);

        // Drives both the decals, through CameraGroupStrategy, and the point-sprite particles,
        // once that camera is set at the end of the constructor.
        this.game3dcam = new PerspectiveCamera();
        this.game3dPort = new FitViewport(Constants.V_WIDTH, Constants.V_HEIGHT, game3dcam);
        this.particleEffectLoader = new ParticleEffectLoader(new InternalFileHandleResolver());
        this.pointSpriteBatch = new PointSpriteParticleBatch(550);
        this.particleSystem = new ParticleSystem();
        this.modelBatch = new ModelBatch(new DefaultShaderProvider());
        this.decalBatch = new DecalBatch(1, new CameraGroupStrategy(game3dcam));

        this.assets = new Assets();
        this.inputProcessors = new InputProcessors();
        // Built before hud and ninja, so the saved state is already loaded in gameData when their
        // constructors run.
        this.gameData = new GameData(this);
        this.hud = new Hud(this);
        this.enemies = new Array<Enemy>();
        this.portals = new Array<Portal>();

        this.ninja = new Ninja(this);
        this.ninjaDecal = new NinjaDecal(this);
        this.ninjagirl = new NinjaWoman(this);
        // Gravity points 10 units down the y axis; the true flag lets resting bodies sleep.
        this.world = new World(new Vector2(0, -10), true);

        this.worldCreator = new WorldCreator(this);
        // Created without a map.
        this.mapRenderer = new OrthogonalTiledMapRenderer(null, Constants.PPM, spriteBatch);
        this.ninjaWeapons = new Array<NinjaWeapon>();
        this.enemyWeapons = new Array<EnemyWeapon>();
        this.infoDamages = new Array<InfoDamage>();
        this.game = game;

        // Particles draw through the point-sprite batch seen by the 3D camera, and adding the
        // batch registers it with the particle system.
        this.pointSpriteBatch.setCamera(game3dcam);
        this.particleSystem.add(pointSpriteBatch);

    }

    /**
     * A repeated call keeps the existing Controller rather than building a new one.
     */
    public final void initController() {
        if(controller == null) controller = new Controller(this);
    }

    @Override
    public final void dispose() {
        if(assets != null) assets.dispose();
        if(spriteBatch != null) spriteBatch.dispose();
        if(modelBatch != null) modelBatch.dispose();
        if(decalBatch != null) decalBatch.dispose();
        if(hud != null) hud.dispose();
        if(controller != null) controller.dispose();
        if(ninjagirl != null) ninjagirl.dispose();
        if(ninja != null) ninja.dispose();
        if(inputProcessors != null) inputProcessors.dispose();
        if(mapRenderer != null) mapRenderer.dispose();
        if(ninjaWeapons != null) {
            for (NinjaWeapon nw : ninjaWeapons) nw.dispose();
            ninjaWeapons.clear();
        }
        if(portals != null) {
            for (Portal p : portals) p.dispose();
            portals.clear();
        }
        if(enemyWeapons != null) {
            for (EnemyWeapon ew : enemyWeapons) ew.dispose();
            enemyWeapons.clear();
        }
        if(infoDamages != null) {
            for(InfoDamage id : infoDamages) id.dispose();
            infoDamages.clear();
        }
        if(enemies != null) enemies.clear();
        if(world != null) world.dispose();
        gameAds.dispose();
    }

}
