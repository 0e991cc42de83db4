/*
 * Loads and hands out the game's atlases, textures, sounds, music and tile maps through one libGDX
 * AssetManager. The constructor blocks until the menu set is loaded and then only queues the rest.
 * Callers must keep calling loadQue, reading loadProgress for a bar, until it returns true before
 * asking for any queued sound, track or map. getTiledMap also records the level's music path that
 * the no-argument getMusic later reads, so those two calls must come in that order. Disposing this
 * object releases every asset it has handed out.
 */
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

public class Assets implements Disposable {

    /**
     * Music path chosen by the most recent getTiledMap call with a known map; null until then, and
     * left unchanged by an unknown map path.
     */
    private String mapMusic;
    /**
     * Owns every loaded resource; objects returned by the getters stay owned by it and are
     * released together in dispose.
     */
    private final AssetManager assetManager = new AssetManager();
    /**
     * Kept as a field so this one loader instance is registered for TiledMap in queGameAssets.
     */
    private final TmxMapLoader tmxMapLoader = new TmxMapLoader();

    /**
     * Order matters: finishLoading inside loadManditoryAssets would also load anything already
     * queued, so queuing game assets afterwards keeps the constructor's blocking wait limited to
     * the menu set.
     */
    public Assets() {
        //loads key element in assets this will halt until finished loading
        loadManditoryAssets();
        //loads game related assets
        queGameAssets();
    }

    //load main assets only and wait until they are finished
    private void loadManditoryAssets() {
        // These are available from any getter as soon as the constructor returns, because
        // finishLoading below waits for them synchronously.
        assetManager.load(Constants.ATLAS_MAIN_SCREEN, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_NINJA, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_DIALOG_BUBBLE, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_NINJA_WOMAN, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_ZOMBIE, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_SKELETON, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_VAMPIRE, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_ITEMS_SELECT, TextureAtlas.class);
        assetManager.load(Constants.ATLAS_HEALTH_BAR, TextureAtlas.class);
        assetManager.load(Constants.MUSIC_MENU, Music.class);
        assetManager.load(Constants.SOUND_CLICK, Sound.class);
        assetManager.load(Constants.SOUND_NEW_AD, Sound.class);
        //halt here until we loaded these assets!
        assetManager.finishLoading();
    }

    //adds the game assets to the que to load later
    private void queGameAssets() {
        //add assets to the que
        assetManager.load(Constants.SOUND_HIT_KUNAI_SWORD, Sound.class);
        // load only queues a path; nothing here is read until update or finishLoading runs.
        // AssetManager.get throws for an asset that is not yet loaded, so get calls for these
        // paths fail until then.
        assetManager.load(Constants.SOUND_SWORD, Sound.class);
        assetManager.load(Constants.SOUND_KUNAI, Sound.class);
        assetManager.load(Constants.SOUND_FIREBALL, Sound.class);
        assetManager.load(Constants.SOUND_PORTAL_ENTER, Sound.class);
        assetManager.load(Constants.SOUND_PORTAL_WRONG_KEY, Sound.class);
        assetManager.load(Constants.SOUND_PORTAL_OPEN, Sound.class);
        assetManager.load(Constants.SOUND_INVENTORY_ITEM, Sound.class);
        assetManager.load(Constants.SOUND_INVENTORY_WEAPON, Sound.class);
        assetManager.load(Constants.SOUND_NEW_LIFE, Sound.class);
        assetManager.load(Constants.SOUND_HEART_BEAT, Sound.class);

        // Twenty-four zombie clips; getRandomZombieSound picks among exactly these, so adding one
        // means extending both lists.
        assetManager.load(Constants.SOUND_ZOMBIE_1, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_2, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_3, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_4, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_5, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_6, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_7, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_8, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_9, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_10, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_11, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_12, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_13, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_14, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_15, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_16, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_17, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_18, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_19, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_20, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_21, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_22, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_23, Sound.class);
        assetManager.load(Constants.SOUND_ZOMBIE_24, Sound.class);

        //skeleton sound
        assetManager.load(Constants.SOUND_SKELETON_1, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_2, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_3, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_4, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_5, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_6, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_7, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_8, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_9, Sound.class);
        assetManager.load(Constants.SOUND_SKELETON_10, Sound.class);

        //vampire sound
        assetManager.load(Constants.SOUND_VAMPIRE_1, Sound.class);
        assetManager.load(Constants.SOUND_VAMPIRE_2, Sound.class);
        assetManager.load(Constants.SOUND_VAMPIRE_3, Sound.class);
        assetManager.load(Constants.SOUND_VAMPIRE_4, Sound.class);

        assetManager.load(Constants.ATLAS_PARTICLES, TextureAtlas.class);
        assetManager.load(Constants.TEXTURE_SPACE, Texture.class);
        assetManager.load(Constants.TEXTURE_PARTICLE_FIRE, Texture.class);

        //lets preload the levels soundtrack
        assetManager.load(Constants.MUSIC_CENTRO, Music.class);
        assetManager.load(Constants.MUSIC_DOMO, Music.class);
        assetManager.load(Constants.MUSIC_TIGRO_LEANO, Music.class);
        assetManager.load(Constants.MUSIC_TOMBEJO, Music.class);
        assetManager.load(Constants.MUSIC_PORTAL, Music.class);

        //load the levels into memory etc
        assetManager.setLoader(TiledMap.class, tmxMapLoader);
        // These paths are queued after setLoader registers tmxMapLoader for TiledMap, so each map
        // is parsed by that loader; the same constants are the cases getTiledMap switches on to
        // pick music.
        assetManager.load(Constants.TILEMAP_CENTRO, TiledMap.class);
        assetManager.load(Constants.TILEMAP_DOMO, TiledMap.class);
        assetManager.load(Constants.TILEMAP_LEANO, TiledMap.class);
        assetManager.load(Constants.TILEMAP_TIGRO, TiledMap.class);
        assetManager.load(Constants.TILEMAP_TOMBEJO, TiledMap.class);
    }

    //returns false if the objects associated with the assetmanager haven't finished loading objects
    //this is ideal if we want to check the que until loaded all then render the game.
    public final boolean loadQue() {
        // AssetManager.update does one step of loading per call and returns true only once the
        // whole queue is done, so call it once per render frame; after that it keeps returning
        // true.
        return assetManager.update();
    }

    public final float loadProgress() {
        // Fraction between 0 and 1 of the queued work loaded so far; for example half the assets
        // done gives about 0.5.
        return assetManager.getProgress();
    }

    public final boolean isFinishedLoading() {
        // Unlike loadQue this only checks and does no loading work, so polling it alone never
        // advances the queue.
        return assetManager.isFinished();
    }

    public final TiledMap getTiledMap(String tiledMapString) {
        //matches the level and selects the appropriate music track
        switch (tiledMapString) {
            case Constants.TILEMAP_CENTRO:
                mapMusic = Constants.MUSIC_CENTRO;
                break;
            case Constants.TILEMAP_DOMO:
                mapMusic = Constants.MUSIC_DOMO;
                break;
            case Constants.TILEMAP_LEANO:
                mapMusic = Constants.MUSIC_TIGRO_LEANO;
                break;
            case Constants.TILEMAP_TIGRO:
                mapMusic = Constants.MUSIC_TIGRO_LEANO;
                break;
            case Constants.TILEMAP_TOMBEJO:
                mapMusic = Constants.MUSIC_TOMBEJO;
                break;
        }
        // Throws while the map is still queued, so this is only usable after loadQue has returned
        // true.
        return assetManager.get(tiledMapString, TiledMap.class);
    }

    public final Music getMusic() {
        // Reads the path set by getTiledMap; call that first, or the track looked up belongs to
        // whatever map was last requested, or to none.
        return assetManager.get(mapMusic, Music.class);
    }

    public final Music getMusic(String menu) {
        // Looks up any loaded Music by path, for tracks not tied to a map such as MUSIC_MENU,
        // which is loaded in the constructor and so is usable straight away.
        return assetManager.get(menu, Music.class);
    }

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

    public final ParticleEffect loadParticleEffect3d(GameObjects gameObjects, String path) {
        // Registers the caller's loader and passes the particle system's batches as the load
        // parameter, so the effect is built against those batches.
        assetManager.setLoader(ParticleEffect.class, gameObjects.particleEffectLoader);
        assetManager.load(path, ParticleEffect.class, new ParticleEffectLoader.ParticleEffectLoadParameter(gameObjects.particleSystem.getBatches()));
        // finishLoading also drains any game assets still queued, so calling this before loadQue
        // completes blocks until everything is loaded.
        assetManager.finishLoading();
        // copy gives each caller its own effect instance while the loaded one stays in the manager
        // for later calls.
        return assetManager.get(path, ParticleEffect.class).copy();
    }

    public final Sound getRandomVampireSound() {
        String sound;

        // MathUtils.random(1, 4) includes both ends, so each of the four clips has an equal
        // chance; the default arm covers a roll of 4.
        switch (MathUtils.random(1, 4)) {
            case 1:
                sound = Constants.SOUND_VAMPIRE_1;
                break;
            case 2:
                sound = Constants.SOUND_VAMPIRE_2;
                break;
            case 3:
                sound = Constants.SOUND_VAMPIRE_3;
                break;
            default:
                sound = Constants.SOUND_VAMPIRE_4;
        }
        return assetManager.get(sound, Sound.class);
    }

    public final Sound getRandomSkeletonSound() {
        String sound;

        // Same scheme over 1 to 10: a roll of 7 selects SKELETON_7, and a roll of 10 falls through
        // to default.
        switch (MathUtils.random(1, 10)) {
            case 1:
                sound = Constants.SOUND_SKELETON_1;
                break;
            case 2:
                sound = Constants.SOUND_SKELETON_2;
                break;
            case 3:
                sound = Constants.SOUND_SKELETON_3;
                break;
            case 4:
                sound = Constants.SOUND_SKELETON_4;
                break;
            case 5:
                sound = Constants.SOUND_SKELETON_5;
                break;
            case 6:
                sound = Constants.SOUND_SKELETON_6;
                break;
            case 7:
                sound = Constants.SOUND_SKELETON_7;
                break;
            case 8:
                sound = Constants.SOUND_SKELETON_8;
                break;
            case 9:
                sound = Constants.SOUND_SKELETON_9;
                break;
            default:
                sound = Constants.SOUND_SKELETON_10;
        }
        return assetManager.get(sound, Sound.class);
    }

    public final Sound getRandomZombieSound() {
        String sound;

        // Rolls 1 to 24 map roll n to ZOMBIE_n, with default taking 24. These clips are in the
        // queued set, so this must run only after loading finishes.
        switch (MathUtils.random(1, 24)) {
            case 1:
                sound = Constants.SOUND_ZOMBIE_1;
                break;
            case 2:
                sound = Constants.SOUND_ZOMBIE_2;
                break;
            case 3:
                sound = Constants.SOUND_ZOMBIE_3;
                break;
            case 4:
                sound = Constants.SOUND_ZOMBIE_4;
                break;
            case 5:
                sound = Constants.SOUND_ZOMBIE_5;
                break;
            case 6:
                sound = Constants.SOUND_ZOMBIE_6;
                break;
            case 7:
                sound = Constants.SOUND_ZOMBIE_7;
                break;
            case 8:
                sound = Constants.SOUND_ZOMBIE_8;
                break;
            case 9:
                sound = Constants.SOUND_ZOMBIE_9;
                break;
            case 10:
                sound = Constants.SOUND_ZOMBIE_10;
                break;
            case 11:
                sound = Constants.SOUND_ZOMBIE_11;
                break;
            case 12:
                sound = Constants.SOUND_ZOMBIE_12;
                break;
            case 13:
                sound = Constants.SOUND_ZOMBIE_13;
                break;
            case 14:
                sound = Constants.SOUND_ZOMBIE_14;
                break;
            case 15:
                sound = Constants.SOUND_ZOMBIE_15;
                break;
            case 16:
                sound = Constants.SOUND_ZOMBIE_16;
                break;
            case 17:
                sound = Constants.SOUND_ZOMBIE_17;
                break;
            case 18:
                sound = Constants.SOUND_ZOMBIE_18;
                break;
            case 19:
                sound = Constants.SOUND_ZOMBIE_19;
                break;
            case 20:
                sound = Constants.SOUND_ZOMBIE_20;
                break;
            case 21:
                sound = Constants.SOUND_ZOMBIE_21;
                break;
            case 22:
                sound = Constants.SOUND_ZOMBIE_22;
                break;
            case 23:
                sound = Constants.SOUND_ZOMBIE_23;
                break;
            default:
                sound = Constants.SOUND_ZOMBIE_24;
        }
        return assetManager.get(sound, Sound.class);
    }

    @Override
    public final void dispose() {
        // Unloads every asset the manager holds, including ones already handed out, so none of
        // them may be used after this.
        assetManager.dispose();
    }
}
