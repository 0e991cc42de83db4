/*
 * Keeps the game's save state in libGDX Preferences and mirrors it in public fields that other
 * code reads and changes. The constructor loads the stored values, first writing defaults on a
 * first run or when a reset is forced. saveSound and saveGameStatus write the fields back and
 * flush. enemieDead instead writes one enemy flag at once, then checks whether that kill cleared
 * every enemy of the current mission. The inventory array also holds the running mission id in its
 * MISSION slot, and completion calls into go.ninja, while a game-over save reaches go.controller
 * only when it is set.
 */
package jl.the.ninjarun.Util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class GameData {

    /**
     * Store opened under Constants.DATA; values put here persist across restarts only once flush
     * is called.
     */
    private final Preferences data;

    /**
     * These constants form overlapping id sets. NONE, LEANO, TIGRO, TOMBEJO and MISSIONCOMPLETE
     * are values kept in inventory[MISSION] and lastCompletedMission, while SWORD through
     * TOMBEJOKEY are indexes into inventory, so equal numbers such as KUNAI and LEANO mean
     * different things.
     */
    public static final int NONE = 0;
    /**
     * Ten slots, indexes 0 to 9. Every item constant picks one slot, except 4, which no item uses,
     * so slot MISSION holds the current mission id rather than a count.
     */
    public final int[] inventory;
    public static final int MISSION = 4;
    public static final int END = 5;
    public static final int LEANO = 1;
    public static final int TIGRO = 2;
    public static final int TOMBEJO = 3;
    public static final int LEANOKEY = 7;
    public static final int TIGROKEY = 8;
    public static final int TOMBEJOKEY = 9;
    public static final int KUNAI = 1;
    public static final int FIRE = 2;
    public static final int MEDKIT = 3;
    public static final int POWER_POTION = 5;
    public static final int MISSIONCOMPLETE = 4;
    public static final int DOMOKEY = 6;
    public static final int SWORD = 0;
    /**
     * These fields mirror stored values; changes made by other code are lost unless saveGameStatus
     * or saveSound runs afterwards.
     */
    public int currentHealthPoints;
    public boolean sound;
    public boolean music;
    public float volSound;
    public float volMusic;
    public int equippedItem;
    public int equippedWeapon;
    public int currentNinjaLives;
    public int lastCompletedMission;
    /**
     * Shared registry, used only to notify go.ninja when a mission completes and to reset
     * go.controller on game over.
     */
    private final GameObjects go;

    /**
     * Reads the preferences straight away, so every state field is valid once construction
     * returns; go is only stored here, never read.
     */
    public GameData(GameObjects go) {
        this.data = Gdx.app.getPreferences(Constants.DATA);
        this.inventory = new int[10];
        this.go = go;
        loadGameStatus(false);
    }

    /**
     * Overwrites all saved progress with defaults, every enemy flag included, then reloads the
     * fields from them.
     */
    public final void resetGame() {
        loadGameStatus(true);
    }

    /**
     * Writes defaults when forced or when version_1 is missing, since libGDX getBoolean returns
     * false for an absent key, so a fresh install takes that path. Either way it then reloads
     * every field from storage.
     */
    private void loadGameStatus(boolean forceReset) {

        if(forceReset || !data.getBoolean("version_1")) {
            data.putFloat("volSound", 0.5f);
            data.putFloat("volMusic", 0.3f);
            data.putBoolean("sound", true);
            data.putBoolean("music", true);
            // Storing version_1 marks the store as seeded, so later starts skip this block.
            data.putBoolean("version_1", true);
            data.putInteger("currentNinjaLives", Constants.ninjaLives);
            data.putInteger("currentHealthPoints", Constants.ninjaHealthPoints);
            data.putInteger("inventoryMedkit", 1);
            data.putInteger("inventorySword", 1);
            data.putInteger("inventoryFire", 0);
            data.putInteger("inventoryKunai", 0);
            data.putInteger("inventoryPowerPotion", 0);
            data.putInteger("inventoryDomoKey", 0);
            data.putInteger("inventoryLeanoKey", 0);
            data.putInteger("inventoryTigroKey", 0);
            data.putInteger("inventoryTombejoKey", 0);
            data.putInteger("equippedWeapon", SWORD);
            data.putInteger("equippedItem", MEDKIT);
            data.putInteger("currentMission", NONE);
            data.putInteger("lastCompletedMission", NONE);

            // Every enemy flag starts true, meaning alive. enemieDead turns one off, and
            // chekIfMissionComplete reads them per mission.
            data.putBoolean("leanoZombie1", true);
            data.putBoolean("leanoZombie2", true);
            data.putBoolean("leanoZombie3", true);
            data.putBoolean("leanoZombie4", true);
            data.putBoolean("leanoZombie5", true);
            data.putBoolean("leanoZombie6", true);
            data.putBoolean("leanoZombie7", true);
            data.putBoolean("leanoZombie8", true);
            data.putBoolean("leanoZombie9", true);
            data.putBoolean("leanoZombie10", true);
            data.putBoolean("leanoZombie11", true);
            data.putBoolean("leanoZombie12", true);
            data.putBoolean("leanoZombie13", true);

            data.putBoolean("tigroZombie1", true);
            data.putBoolean("tigroZombie2", true);
            data.putBoolean("tigroZombie3", true);
            data.putBoolean("tigroZombie4", true);
            data.putBoolean("tigroZombie5", true);
            data.putBoolean("tigroZombie6", true);
            data.putBoolean("tigroZombie7", true);
            data.putBoolean("tigroZombie8", true);
            data.putBoolean("tigroZombie9", true);
            data.putBoolean("tigroZombie10", true);
            data.putBoolean("tigroZombie11", true);
            data.putBoolean("tigroZombie12", true);

            data.putBoolean("tombejoSkeleton1", true);
            data.putBoolean("tombejoSkeleton2", true);
            data.putBoolean("tombejoSkeleton3", true);
            data.putBoolean("tombejoSkeleton4", true);
            data.putBoolean("tombejoSkeleton5", true);
            data.putBoolean("tombejoSkeleton6", true);
            data.putBoolean("tombejoSkeleton7", true);
            data.putBoolean("tombejoSkeleton8", true);
            data.putBoolean("tombejoSkeleton9", true);
            data.putBoolean("tombejoSkeleton10", true);
            data.putBoolean("tombejoSkeleton11", true);
            data.putBoolean("tombejoSkeleton12", true);
            data.putBoolean("tombejoSkeleton13", true);
            data.putBoolean("tombejoSkeleton14", true);
            data.putBoolean("tombejoSkeleton15", true);
            data.putBoolean("tombejoSkeleton16", true);

            data.putBoolean("tombejoVampire1", true);
            data.putBoolean("tombejoVampire2", true);
            data.putBoolean("tombejoVampire3", true);
            data.putBoolean("tombejoVampire4", true);
            data.putBoolean("tombejoVampire5", true);
            data.putBoolean("tombejoVampire6", true);
            data.putBoolean("tombejoVampire7", true);

            // A single flush commits the whole default set together.
            data.flush();

        }

        // Runs whether or not defaults were just written, so a reset also rewinds the in-memory
        // fields to match.
        this.currentNinjaLives = data.getInteger("currentNinjaLives");
        this.currentHealthPoints = data.getInteger("currentHealthPoints");
        this.inventory[MEDKIT] = data.getInteger("inventoryMedkit");
        this.inventory[SWORD] = data.getInteger("inventorySword");
        this.inventory[FIRE] = data.getInteger("inventoryFire");
        this.inventory[KUNAI] = data.getInteger("inventoryKunai");
        this.inventory[POWER_POTION] = data.getInteger("inventoryPowerPotion");
        this.inventory[DOMOKEY] = data.getInteger("inventoryDomoKey");
        this.inventory[LEANOKEY] = data.getInteger("inventoryLeanoKey");
        this.inventory[TIGROKEY] = data.getInteger("inventoryTigroKey");
        this.inventory[TOMBEJOKEY] = data.getInteger("inventoryTombejoKey");
        this.equippedWeapon = data.getInteger("equippedWeapon");
        this.equippedItem = data.getInteger("equippedItem");
        // The mission id is persisted under currentMission but lives in inventory slot MISSION.
        this.inventory[MISSION] = data.getInteger("currentMission");
        this.lastCompletedMission = data.getInteger("lastCompletedMission");
        this.sound = data.getBoolean("sound");
        this.music = data.getBoolean("music");
        // Clamped to 0..1, so a stored volume of 1.4 loads as 1 and -0.2 as 0.
        this.volSound = MathUtils.clamp(data.getFloat("volSound"), 0f, 1f);
        this.volMusic = MathUtils.clamp(data.getFloat("volMusic"), 0f, 1f);

    }

    /**
     * Persists only the four audio settings; other changed fields stay unsaved.
     */
    public final void saveSound() {
        data.putBoolean("sound", sound);
        data.putBoolean("music", music);
        data.putFloat("volSound", volSound);
        data.putFloat("volMusic", volMusic);
        data.flush();
    }

    /**
     * Marks the enemy under key as dead and flushes at once, so the kill persists even if
     * saveGameStatus never runs. Example: with inventory[MISSION] = LEANO and leanoZombie13 the
     * last living flag, the check passes, lastCompletedMission becomes 1 and the slot becomes
     * MISSIONCOMPLETE (4). Those two fields are written to storage only by a later saveGameStatus.
     */
    public final void enemieDead(String key) {
        data.putBoolean(key, false);
        data.flush();
        if(chekIfMissionComplete()) {
            lastCompletedMission = inventory[MISSION];
            inventory[MISSION] = MISSIONCOMPLETE;
            go.ninja.showMission();
        }
    }

    /**
     * Returns true only when every enemy key of the current mission is false. For NONE,
     * MISSIONCOMPLETE or any other value no mission is running, so it returns false.
     */
    private boolean chekIfMissionComplete() {
        // Each case returns at the first living flag it finds; reaching break means every listed
        // flag read false.
        switch (inventory[MISSION]) {
            case LEANO:
                if (data.getBoolean("leanoZombie1")) return false;
                if (data.getBoolean("leanoZombie2")) return false;
                if (data.getBoolean("leanoZombie3")) return false;
                if (data.getBoolean("leanoZombie4")) return false;
                if (data.getBoolean("leanoZombie5")) return false;
                if (data.getBoolean("leanoZombie6")) return false;
                if (data.getBoolean("leanoZombie7")) return false;
                if (data.getBoolean("leanoZombie8")) return false;
                if (data.getBoolean("leanoZombie9")) return false;
                if (data.getBoolean("leanoZombie10")) return false;
                if (data.getBoolean("leanoZombie11")) return false;
                if (data.getBoolean("leanoZombie12")) return false;
                if (data.getBoolean("leanoZombie13")) return false;
                break;
            case TIGRO:
                if (data.getBoolean("tigroZombie1")) return false;
                if (data.getBoolean("tigroZombie2")) return false;
                if (data.getBoolean("tigroZombie3")) return false;
                if (data.getBoolean("tigroZombie4")) return false;
                if (data.getBoolean("tigroZombie5")) return false;
                if (data.getBoolean("tigroZombie6")) return false;
                if (data.getBoolean("tigroZombie7")) return false;
                if (data.getBoolean("tigroZombie8")) return false;
                if (data.getBoolean("tigroZombie9")) return false;
                if (data.getBoolean("tigroZombie10")) return false;
                if (data.getBoolean("tigroZombie11")) return false;
                if (data.getBoolean("tigroZombie12")) return false;
                break;
            // This mission needs both groups cleared: 16 skeleton flags and 7 vampire flags, 23 in
            // all.
            case TOMBEJO:
                if (data.getBoolean("tombejoSkeleton1")) return false;
                if (data.getBoolean("tombejoSkeleton2")) return false;
                if (data.getBoolean("tombejoSkeleton3")) return false;
                if (data.getBoolean("tombejoSkeleton4")) return false;
                if (data.getBoolean("tombejoSkeleton5")) return false;
                if (data.getBoolean("tombejoSkeleton6")) return false;
                if (data.getBoolean("tombejoSkeleton7")) return false;
                if (data.getBoolean("tombejoSkeleton8")) return false;
                if (data.getBoolean("tombejoSkeleton9")) return false;
                if (data.getBoolean("tombejoSkeleton10")) return false;
                if (data.getBoolean("tombejoSkeleton11")) return false;
                if (data.getBoolean("tombejoSkeleton12")) return false;
                if (data.getBoolean("tombejoSkeleton13")) return false;
                if (data.getBoolean("tombejoSkeleton14")) return false;
                if (data.getBoolean("tombejoSkeleton15")) return false;
                if (data.getBoolean("tombejoSkeleton16")) return false;

                if (data.getBoolean("tombejoVampire1")) return false;
                if (data.getBoolean("tombejoVampire2")) return false;
                if (data.getBoolean("tombejoVampire3")) return false;
                if (data.getBoolean("tombejoVampire4")) return false;
                if (data.getBoolean("tombejoVampire5")) return false;
                if (data.getBoolean("tombejoVampire6")) return false;
                if (data.getBoolean("tombejoVampire7")) return false;
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Returns the stored flag as is; libGDX yields false for an unknown key, so a mistyped key
     * reads as a dead enemy.
     */
    public final boolean isEnemieAlive(String key) {
        return data.getBoolean(key);
    }

    /**
     * With no lives left it wipes all progress through loadGameStatus(true), which also revives
     * every enemy. It then resets the controller's selection to MEDKIT and SWORD, a step skipped
     * while no controller exists. Otherwise it writes each state field and flushes once.
     */
    public final void saveGameStatus() {
        if(currentNinjaLives <= 0){
            loadGameStatus(true);
            if(go.controller != null) {
                go.controller.changeItem(MEDKIT);
                go.controller.changeWeapon(SWORD);
            }
        }else{
            // A ninja at zero health with lives left is saved at full health from
            // Constants.ninjaHealthPoints, while the field keeps its value. With 2 lives and 0
            // health, full health is stored, so the next load starts healthy.
            if(currentNinjaLives > 0 && currentHealthPoints <= 0){
                data.putInteger("currentHealthPoints", Constants.ninjaHealthPoints);
            }else {
                data.putInteger("currentHealthPoints", currentHealthPoints);
            }
            data.putInteger("currentNinjaLives", currentNinjaLives);
            data.putInteger("inventoryMedkit", inventory[MEDKIT]);
            data.putInteger("inventorySword", inventory[SWORD]);
            data.putInteger("inventoryFire", inventory[FIRE]);
            data.putInteger("inventoryKunai", inventory[KUNAI]);
            data.putInteger("inventoryPowerPotion", inventory[POWER_POTION]);
            data.putInteger("inventoryDomoKey", inventory[DOMOKEY]);
            data.putInteger("inventoryLeanoKey", inventory[LEANOKEY]);
            data.putInteger("inventoryTigroKey", inventory[TIGROKEY]);
            data.putInteger("inventoryTombejoKey", inventory[TOMBEJOKEY]);
            data.putInteger("equippedWeapon", equippedWeapon);
            data.putInteger("equippedItem", equippedItem);
            data.putInteger("currentMission", inventory[MISSION]);
            data.putInteger("lastCompletedMission", lastCompletedMission);

            // Enemy flags are not written here; enemieDead has already flushed each one.
            data.flush();
        }

    }

}
