/*
 * Holds the game's fixed configuration as compile-time constants: virtual screen size, starting
 * stats for the ninja and the three enemy kinds, Box2D collision category bits, tile size, and the
 * relative paths of maps, music, sounds, texture atlases, particle effects and the font. Every
 * value is a literal or is built only from other constants, so javac inlines each one into the
 * classes that read it, and changing a value means rebuilding those classes too.
 */
package jl.the.ninjarun.Util;

/**
 * Holds only static final fields and no methods, so an instance would carry no data.
 */
public class Constants {

    //GENERAL
    public static final String DATA = "ninjarun9.jlsl";
    public static final float PPM = 0.01f; // pixel per meter for box2D
    /**
     * Virtual viewport width in pixels: 30 tiles of 16, so 480. It is a float while V_HEIGHT below
     * is an int (19 tiles, 304), so expressions mixing the two are promoted to float by this one.
     */
    public static final float V_WIDTH = 16 * 30;
    public static final int V_HEIGHT = 16 * 19;

    //PREFS
    public static final int ninjaHealthPoints = 100;
    /**
     * Per-weapon power points: with the shown numbers the fire value (20) equals four sword values
     * (5), and the kunai value (15) equals three.
     */
    public static final int ninjaFirePowerPoints = 20;
    public static final int ninjaKunaiPowerPoints = 15;
    public static final int ninjaSwordPowerPoints = 5;
    public static final int ninjaJumpPower = 5;
    public static final int ninjaLives = 5;
    /**
     * The ratios between kinds are fixed here: a vampire has twice a zombie's health points and
     * three times its attack points, and a skeleton has one and a half times and twice.
     */
    public static final int zombieHealthPoints = 100;
    public static final int zombieAttackPowerPoints = 5;
    public static final int vampireHealthPoints = 200;
    public static final int vampireAttackPowerPoints = 15;
    public static final int skeletonHealthPoints = 150;
    /**
     * medKitHealth just below is ninjaHealthPoints / 5 with integer division, so 100 / 5 = 20;
     * changing ninjaHealthPoints changes it, and a value not divisible by 5 is truncated, e.g. 102
     * gives 20.
     */
    public static final int skeletonAttackPowerPoints = 10;
    //medkit
    public static final int medKitHealth = ninjaHealthPoints / 5;

    //BOX2D
    public static final short NOTHING_BIT = 0;
    /**
     * Collision category bits. Each nonzero value is a distinct power of two (1, 2, 4, 8, 16, 32,
     * 64, 128), so they can be ORed into Box2D masks and tested with &, e.g. NINJA_BIT | ENEMY_BIT
     * = 10. NOTHING_BIT is 0 and sets no category. A new category needs an unused power of two,
     * the next being 256, within the 16 bits of a short.
     */
    public static final short GROUND_BIT = 1;
    public static final short NINJA_BIT = 2;
    public static final short NINJA_WOMAN_BIT = 4;
    public static final short ENEMY_BIT = 8;
    public static final short WEAPON_NINJA_BIT = 64;
    public static final short WEAPON_ENEMY_BIT = 128;
    /**
     * PORTAL_BIT and MONSTER_BLOCK_BIT take 16 and 32, below the weapon bits listed above them, so
     * declaration order does not follow bit order.
     */
    public static final short PORTAL_BIT = 16;
    public static final short MONSTER_BLOCK_BIT = 32;

    //TILESMAP
    public static final int TILE_WIDTH = 16;
    /**
     * V_WIDTH and V_HEIGHT above are written as multiples of the literal 16 rather than
     * referencing these fields.
     */
    public static final int TILE_HEIGHT = 16;

    //DYNAMIC DATA
    public static final String PORTAL_TIGRO = "PortalTigro";
    /**
     * Plain string keys; of the five tilemaps below, centro has no matching portal key here.
     */
    public static final String PORTAL_LEANO = "PortalLeano";
    public static final String PORTAL_DOMO = "PortalDomo";
    public static final String PORTAL_TOMBEJO = "PortalTombejo";

    //TILEMAPS
    public static final String TILEMAP_TIGRO = "levels/tiles_one/tigro.tmx";
    /**
     * Relative paths grouped into tiles_one, tiles_two and tiles_three folders, with tigro, leano
     * and centro sharing tiles_one.
     */
    public static final String TILEMAP_LEANO = "levels/tiles_one/leano.tmx";
    public static final String TILEMAP_CENTRO = "levels/tiles_one/centro.tmx";
    public static final String TILEMAP_DOMO = "levels/tiles_two/domo.tmx";
    public static final String TILEMAP_TOMBEJO = "levels/tiles_three/tombejo.tmx";

    //MUSIC
    public static final String MUSIC_TIGRO_LEANO = "audio/music/TigroLeano.ogg";
    /**
     * MUSIC_TIGRO_LEANO above is one track shared by two maps, while centro, domo and tombejo each
     * have their own.
     */
    public static final String MUSIC_CENTRO = "audio/music/Centro.ogg";
    public static final String MUSIC_DOMO = "audio/music/Domo.ogg";
    public static final String MUSIC_TOMBEJO = "audio/music/Tombejo.ogg";
    public static final String MUSIC_PORTAL = "audio/music/Portal.ogg";
    public static final String MUSIC_MENU = "audio/music/Menu.ogg";

    //SOUNDS
    public static final String SOUND_SWORD = "audio/sounds/sword.ogg";
    public static final String SOUND_KUNAI = "audio/sounds/kunai.ogg";
    public static final String SOUND_FIREBALL = "audio/sounds/fireball.ogg";
    public static final String SOUND_HIT_KUNAI_SWORD = "audio/sounds/hit_sword_kunai.ogg";
    public static final String SOUND_PORTAL_OPEN = "audio/sounds/portal_open.ogg";
    public static final String SOUND_PORTAL_ENTER = "audio/sounds/enter_portal.ogg";
    public static final String SOUND_PORTAL_WRONG_KEY = "audio/sounds/portal_wrong_key.ogg";
    public static final String SOUND_NEW_LIFE = "audio/sounds/new_life.ogg";
    public static final String SOUND_HEART_BEAT = "audio/sounds/heartbeat.ogg";
    public static final String SOUND_INVENTORY_WEAPON = "audio/sounds/inventoryWeapons.ogg";
    public static final String SOUND_INVENTORY_ITEM = "audio/sounds/inventoryItems.ogg";
    public static final String SOUND_CLICK = "audio/sounds/click.ogg";
    public static final String SOUND_NEW_AD = "audio/sounds/new_ad.ogg";
    //zombie
    public static final String SOUND_ZOMBIE_1 = "audio/sounds/zombie/zombie-1.ogg";
    /**
     * Zombie variants are numbered 1 to 24 without gaps, one constant each; the vampire set below
     * runs 1 to 4 and the skeleton set 1 to 10.
     */
    public static final String SOUND_ZOMBIE_2 = "audio/sounds/zombie/zombie-2.ogg";
    public static final String SOUND_ZOMBIE_3 = "audio/sounds/zombie/zombie-3.ogg";
    public static final String SOUND_ZOMBIE_4 = "audio/sounds/zombie/zombie-4.ogg";
    public static final String SOUND_ZOMBIE_5 = "audio/sounds/zombie/zombie-5.ogg";
    public static final String SOUND_ZOMBIE_6 = "audio/sounds/zombie/zombie-6.ogg";
    public static final String SOUND_ZOMBIE_7 = "audio/sounds/zombie/zombie-7.ogg";
    public static final String SOUND_ZOMBIE_8 = "audio/sounds/zombie/zombie-8.ogg";
    public static final String SOUND_ZOMBIE_9 = "audio/sounds/zombie/zombie-9.ogg";
    public static final String SOUND_ZOMBIE_10 = "audio/sounds/zombie/zombie-10.ogg";
    public static final String SOUND_ZOMBIE_11 = "audio/sounds/zombie/zombie-11.ogg";
    public static final String SOUND_ZOMBIE_12 = "audio/sounds/zombie/zombie-12.ogg";
    public static final String SOUND_ZOMBIE_13 = "audio/sounds/zombie/zombie-13.ogg";
    public static final String SOUND_ZOMBIE_14 = "audio/sounds/zombie/zombie-14.ogg";
    public static final String SOUND_ZOMBIE_15 = "audio/sounds/zombie/zombie-15.ogg";
    public static final String SOUND_ZOMBIE_16 = "audio/sounds/zombie/zombie-16.ogg";
    public static final String SOUND_ZOMBIE_17 = "audio/sounds/zombie/zombie-17.ogg";
    public static final String SOUND_ZOMBIE_18 = "audio/sounds/zombie/zombie-18.ogg";
    public static final String SOUND_ZOMBIE_19 = "audio/sounds/zombie/zombie-19.ogg";
    public static final String SOUND_ZOMBIE_20 = "audio/sounds/zombie/zombie-20.ogg";
    public static final String SOUND_ZOMBIE_21 = "audio/sounds/zombie/zombie-21.ogg";
    public static final String SOUND_ZOMBIE_22 = "audio/sounds/zombie/zombie-22.ogg";
    public static final String SOUND_ZOMBIE_23 = "audio/sounds/zombie/zombie-23.ogg";
    public static final String SOUND_ZOMBIE_24 = "audio/sounds/zombie/zombie-24.ogg";
    //vampire
    public static final String SOUND_VAMPIRE_1 = "audio/sounds/vampire/vampire-1.ogg";
    public static final String SOUND_VAMPIRE_2 = "audio/sounds/vampire/vampire-2.ogg";
    public static final String SOUND_VAMPIRE_3 = "audio/sounds/vampire/vampire-3.ogg";
    public static final String SOUND_VAMPIRE_4 = "audio/sounds/vampire/vampire-4.ogg";
    //skeleton
    public static final String SOUND_SKELETON_1 = "audio/sounds/skeleton/skeleton-1.ogg";
    public static final String SOUND_SKELETON_2 = "audio/sounds/skeleton/skeleton-2.ogg";
    public static final String SOUND_SKELETON_3 = "audio/sounds/skeleton/skeleton-3.ogg";
    public static final String SOUND_SKELETON_4 = "audio/sounds/skeleton/skeleton-4.ogg";
    public static final String SOUND_SKELETON_5 = "audio/sounds/skeleton/skeleton-5.ogg";
    public static final String SOUND_SKELETON_6 = "audio/sounds/skeleton/skeleton-6.ogg";
    public static final String SOUND_SKELETON_7 = "audio/sounds/skeleton/skeleton-7.ogg";
    public static final String SOUND_SKELETON_8 = "audio/sounds/skeleton/skeleton-8.ogg";
    public static final String SOUND_SKELETON_9 = "audio/sounds/skeleton/skeleton-9.ogg";
    public static final String SOUND_SKELETON_10 = "audio/sounds/skeleton/skeleton-10.ogg";

    //TEXTURES (ATLAS)
    public static final String ATLAS_NINJA = "sprites/Ninja_pack.atlas";
    /**
     * Each character kind has its own pack, with separate male and female zombie packs next to the
     * general zombie one.
     */
    public static final String ATLAS_NINJA_WOMAN = "sprites/NinjaWoman_pack.atlas";
    public static final String ATLAS_ZOMBIE = "sprites/Zombie_pack.atlas";
    public static final String ATLAS_ZOMBIE_MALE = "sprites/ZombieMale_pack.atlas";
    public static final String ATLAS_ZOMBIE_FEMALE = "sprites/ZombieFemale_pack.atlas";
    public static final String ATLAS_VAMPIRE = "sprites/Vampire_pack.atlas";
    public static final String ATLAS_SKELETON = "sprites/Skeleton_pack.atlas";
    public static final String ATLAS_PARTICLES = "particles/particles.atlas";
    public static final String ATLAS_ITEMS_SELECT = "controller/itemSelection.atlas";
    public static final String ATLAS_HEALTH_BAR = "hud/healthBar.atlas";
    public static final String ATLAS_DIALOG_BUBBLE = "dialog/bubble.atlas";
    public static final String ATLAS_MAIN_SCREEN = "mainscreen/mainScreen.atlas";

    //GAME OBJECTS
    public static final String PE_WEAPON_SWORD = "particles/swordHit.pe";
    /**
     * The .pe entries sit under particles, one per hit type, while PE_SPACE_PORTAL is a .pfx file
     * under 3d/particles.
     */
    public static final String PE_WEAPON_KUNAI = "particles/kunaiHit.pe";
    public static final String PE_WEAPON_FIRE = "particles/weaponFire.pe";
    public static final String PE_WEAPON_ZOMBIE = "particles/zombieHit.pe";
    public static final String PE_WEAPON_VAMPIRE = "particles/vampireHit.pe";
    public static final String PE_WEAPON_SKELETON = "particles/skeletonHit.pe";
    public static final String PE_PARTICLES = "particles/particles.pe";
    public static final String PE_SPACE_PORTAL = "3d/particles/portalCircle3d.pfx";
    public static final String TEXTURE_PARTICLE_FIRE = "3d/particles/particle-fire.png";
    public static final String TEXTURE_SPACE = "3d/texture/space.png";
    public static final String FONT_ZOMBIE = "font/zombie.fnt";
}
