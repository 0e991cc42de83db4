package jl.the.ninjarun.Util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffect;
import com.badlogic.gdx.graphics.g3d.particles.ParticleEffectLoader;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Disposable;

/**
 * Owns one AssetManager for the whole game; everything fetched through it is released together in
 * dispose.
 */
public class Assets implements Disposable {

    private String mapMusic;
    private final AssetManager assetManager = new AssetManager();
    private final TmxMapLoader tmxMapLoader = new TmxMapLoader();

    /**
     * Order matters: the mandatory set is loaded synchronously first, so menu screens can use it
     * while the game assets are still queued.
     */
    public Assets() {
        //loads key element in assets this will halt until finished loading
        loadManditoryAssets();
        //loads game related assets
        queGameAssets();
    }

    //load main assets only and wait until they are finished
    private void loadManditoryAssets() {
        assetManager.load("mainscreen/mainScreen.atlas", TextureAtlas.class);
        assetManager.load("sprites/Ninja_pack.atlas", TextureAtlas.class);
        assetManager.load("dialog/bubble.atlas", TextureAtlas.class);
        assetManager.load("sprites/NinjaWoman_pack.atlas", TextureAtlas.class);
        assetManager.load("sprites/Zombie_pack.atlas", TextureAtlas.class);
        assetManager.load("sprites/Skeleton_pack.atlas", TextureAtlas.class);
        assetManager.load("sprites/Vampire_pack.atlas", TextureAtlas.class);
        assetManager.load("controller/itemSelection.atlas", TextureAtlas.class);
        assetManager.load("hud/healthBar.atlas", TextureAtlas.class);
        assetManager.load("audio/music/Menu.ogg", Music.class);
        assetManager.load("audio/sounds/click.ogg", Sound.class);
        assetManager.load("audio/sounds/new_ad.ogg", Sound.class);
        //halt here until we loaded these assets!
        assetManager.finishLoading();
    }

    //adds the game assets to the que to load later
    private void queGameAssets() {
        //add assets to the que
        assetManager.load("audio/sounds/hit_sword_kunai.ogg", Sound.class);
        assetManager.load("audio/sounds/sword.ogg", Sound.class);
        assetManager.load("audio/sounds/kunai.ogg", Sound.class);
        assetManager.load("audio/sounds/fireball.ogg", Sound.class);
        assetManager.load("audio/sounds/enter_portal.ogg", Sound.class);
        assetManager.load("audio/sounds/portal_wrong_key.ogg", Sound.class);
        assetManager.load("audio/sounds/portal_open.ogg", Sound.class);
        assetManager.load("audio/sounds/inventoryItems.ogg", Sound.class);
        assetManager.load("audio/sounds/inventoryWeapons.ogg", Sound.class);
        assetManager.load("audio/sounds/new_life.ogg", Sound.class);
        assetManager.load("audio/sounds/heartbeat.ogg", Sound.class);

        assetManager.load("audio/sounds/zombie/zombie-1.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-2.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-3.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-4.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-5.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-6.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-7.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-8.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-9.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-10.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-11.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-12.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-13.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-14.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-15.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-16.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-17.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-18.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-19.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-20.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-21.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-22.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-23.ogg", Sound.class);
        assetManager.load("audio/sounds/zombie/zombie-24.ogg", Sound.class);

        //skeleton sound
        assetManager.load("audio/sounds/skeleton/skeleton-1.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-2.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-3.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-4.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-5.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-6.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-7.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-8.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-9.ogg", Sound.class);
        assetManager.load("audio/sounds/skeleton/skeleton-10.ogg", Sound.class);

        //vampire sound
        assetManager.load("audio/sounds/vampire/vampire-1.ogg", Sound.class);
        assetManager.load("audio/sounds/vampire/vampire-2.ogg", Sound.class);
        assetManager.load("audio/sounds/vampire/vampire-3.ogg", Sound.class);
        assetManager.load("audio/sounds/vampire/vampire-4.ogg", Sound.class);

        assetManager.load("particles/particles.atlas", TextureAtlas.class);
        assetManager.load("3d/texture/space.png", Texture.class);
        assetManager.load("3d/particles/particle-fire.png", Texture.class);

        //lets preload the levels soundtrack
        assetManager.load("audio/music/Centro.ogg", Music.class);
        assetManager.load("audio/music/Domo.ogg", Music.class);
        assetManager.load("audio/music/TigroLeano.ogg", Music.class);
        assetManager.load("audio/music/Tombejo.ogg", Music.class);
        assetManager.load("audio/music/Portal.ogg", Music.class);

        //load the levels into memory etc
        assetManager.setLoader(TiledMap.class, tmxMapLoader);
        assetManager.load("levels/tiles_one/centro.tmx", TiledMap.class);
        assetManager.load("levels/tiles_two/domo.tmx", TiledMap.class);
        assetManager.load("levels/tiles_one/leano.tmx", TiledMap.class);
        assetManager.load("levels/tiles_one/tigro.tmx", TiledMap.class);
        assetManager.load("levels/tiles_three/tombejo.tmx", TiledMap.class);
    }

    //returns false if the objects associated with the assetmanager haven't finished loading objects
    //this is ideal if we want to check the que until loaded all then render the game.
    public final boolean loadQue() {
        return assetManager.update();
    }

    public final float loadProgress() {
        return assetManager.getProgress();
    }

    public final boolean isFinishedLoading() {
        return assetManager.isFinished();
    }

    /**
     * The path must be one queued in queGameAssets, or the get call throws. Besides fetching the
     * map it records the matching track for getMusic, so call this before getMusic.
     */
    public final TiledMap getTiledMap(String tiledMapString) {
        //matches the level and selects the appropriate music track
        switch (tiledMapString) {
            case "levels/tiles_one/centro.tmx":
                mapMusic = "audio/music/Centro.ogg";
                break;
            case "levels/tiles_two/domo.tmx":
                mapMusic = "audio/music/Domo.ogg";
                break;
            case "levels/tiles_one/leano.tmx":
                mapMusic = "audio/music/TigroLeano.ogg";
                break;
            case "levels/tiles_one/tigro.tmx":
                mapMusic = "audio/music/TigroLeano.ogg";
                break;
            case "levels/tiles_three/tombejo.tmx":
                mapMusic = "audio/music/Tombejo.ogg";
                break;
        }
        return assetManager.get(tiledMapString, TiledMap.class);
    }

    /**
     * Returns the track chosen by the last getTiledMap call; fails if no known map has been
     * fetched yet.
     */
    public final Music getMusic() {
        return assetManager.get(mapMusic, Music.class);
    }

    public final Music getMusic(String menu) {
        return assetManager.get(menu, Music.class);
    }

    /**
     * No font is queued in this class, so this only works for a name loaded into the manager
     * elsewhere.
     */
    public final BitmapFont getBitmapFont(String name) {
        return assetManager.get(name, BitmapFont.class);
    }

    public final Sound getSound(String name) {
        return assetManager.get(name, Sound.class);
    }

    public final TextureAtlas getAtlas(String name) {
        return assetManager.get(name, TextureAtlas.class);
    }

    public final Texture getTexture(String name) {
        return assetManager.get(name, Texture.class);
    }

    /**
     * Registers the loader from gameObjects and blocks until this effect, and anything still
     * queued, is loaded. Each call returns a fresh copy, so many instances can play at once from
     * one loaded asset.
     */
    public final ParticleEffect loadParticleEffect3d(GameObjects gameObjects, String path) {
        assetManager.setLoader(ParticleEffect.class, gameObjects.particleEffectLoader);
        // The load parameter ties the effect to the particle system's batches, which must exist
        // before this call.
        assetManager.load(path, ParticleEffect.class, new ParticleEffectLoader.ParticleEffectLoadParameter(gameObjects.particleSystem.getBatches()));
        assetManager.finishLoading();
        return assetManager.get(path, ParticleEffect.class).copy();
    }

    public final Sound getRandomVampireSound() {
        String sound;

        // MathUtils.random(1, 4) includes both ends, so each of the four files is equally likely;
        // the default branch catches 4.
        switch (MathUtils.random(1, 4)) {
            case 1:
                sound = "audio/sounds/vampire/vampire-1.ogg";
                break;
            case 2:
                sound = "audio/sounds/vampire/vampire-2.ogg";
                break;
            case 3:
                sound = "audio/sounds/vampire/vampire-3.ogg";
                break;
            default:
                sound = "audio/sounds/vampire/vampire-4.ogg";
        }
        return assetManager.get(sound, Sound.class);
    }

    public final Sound getRandomSkeletonSound() {
        String sound;

        // Bounds 1 to 10 are inclusive and must match the ten skeleton files queued above; the
        // default branch covers 10.
        switch (MathUtils.random(1, 10)) {
            case 1:
                sound = "audio/sounds/skeleton/skeleton-1.ogg";
                break;
            case 2:
                sound = "audio/sounds/skeleton/skeleton-2.ogg";
                break;
            case 3:
                sound = "audio/sounds/skeleton/skeleton-3.ogg";
                break;
            case 4:
                sound = "audio/sounds/skeleton/skeleton-4.ogg";
                break;
            case 5:
                sound = "audio/sounds/skeleton/skeleton-5.ogg";
                break;
            case 6:
                sound = "audio/sounds/skeleton/skeleton-6.ogg";
                break;
            case 7:
                sound = "audio/sounds/skeleton/skeleton-7.ogg";
                break;
            case 8:
                sound = "audio/sounds/skeleton/skeleton-8.ogg";
                break;
            case 9:
                sound = "audio/sounds/skeleton/skeleton-9.ogg";
                break;
            default:
                sound = "audio/sounds/skeleton/skeleton-10.ogg";
        }
        return assetManager.get(sound, Sound.class);
    }

    public final Sound getRandomZombieSound() {
        String sound;

        // Bounds 1 to 24 are inclusive and must match the 24 zombie files queued above; adding a
        // file means raising this bound and adding a case.
        switch (MathUtils.random(1, 24)) {
            case 1:
                sound = "audio/sounds/zombie/zombie-1.ogg";
                break;
            case 2:
                sound = "audio/sounds/zombie/zombie-2.ogg";
                break;
            case 3:
                sound = "audio/sounds/zombie/zombie-3.ogg";
                break;
            case 4:
                sound = "audio/sounds/zombie/zombie-4.ogg";
                break;
            case 5:
                sound = "audio/sounds/zombie/zombie-5.ogg";
                break;
            case 6:
                sound = "audio/sounds/zombie/zombie-6.ogg";
                break;
            case 7:
                sound = "audio/sounds/zombie/zombie-7.ogg";
                break;
            case 8:
                sound = "audio/sounds/zombie/zombie-8.ogg";
                break;
            case 9:
                sound = "audio/sounds/zombie/zombie-9.ogg";
                break;
            case 10:
                sound = "audio/sounds/zombie/zombie-10.ogg";
                break;
            case 11:
                sound = "audio/sounds/zombie/zombie-11.ogg";
                break;
            case 12:
                sound = "audio/sounds/zombie/zombie-12.ogg";
                break;
            case 13:
                sound = "audio/sounds/zombie/zombie-13.ogg";
                break;
            case 14:
                sound = "audio/sounds/zombie/zombie-14.ogg";
                break;
            case 15:
                sound = "audio/sounds/zombie/zombie-15.ogg";
                break;
            case 16:
                sound = "audio/sounds/zombie/zombie-16.ogg";
                break;
            case 17:
                sound = "audio/sounds/zombie/zombie-17.ogg";
                break;
            case 18:
                sound = "audio/sounds/zombie/zombie-18.ogg";
                break;
            case 19:
                sound = "audio/sounds/zombie/zombie-19.ogg";
                break;
            case 20:
                sound = "audio/sounds/zombie/zombie-20.ogg";
                break;
            case 21:
                sound = "audio/sounds/zombie/zombie-21.ogg";
                break;
            case 22:
                sound = "audio/sounds/zombie/zombie-22.ogg";
                break;
            case 23:
                sound = "audio/sounds/zombie/zombie-23.ogg";
                break;
            default:
                sound = "audio/sounds/zombie/zombie-24.ogg";
        }
        return assetManager.get(sound, Sound.class);
    }

    @Override
    public final void dispose() {
        assetManager.dispose();
    }
}
