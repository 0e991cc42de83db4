/*
 * Checks what outlives a restart: kills, inventory, mission, weapon, last completed mission,
 * health, lives and settings, stored by leaving the map through its exit. Also checks two rules. A
 * save at no health stores full health, while the value in play stays. Stored volumes outside 0 to
 * 1 are clamped when loaded.
 */
package jl.the.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jl.the.ninjarun.Screens.MainScreen;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;

public class SaveTest extends GameTest {

    @Test
    public void killsInventoryMissionHealthLivesAndSettingsOutliveARestart() {
        play();
        go.gameData.enemieDead("tigroZombie3");
        go.gameData.inventory[GameData.MISSION] = GameData.TIGRO;
        go.gameData.inventory[GameData.TIGROKEY] = 1;
        go.gameData.inventory[GameData.KUNAI] = 7;
        go.gameData.equippedWeapon = GameData.KUNAI;
        go.gameData.lastCompletedMission = GameData.LEANO;
        go.gameData.currentHealthPoints = 45;
        go.gameData.currentNinjaLives = 3;
        go.ninja.hitExit();
        // Two frames, because the screen change is posted to the next frame.
        device.frames(2);
        assertTrue(game.getScreen() instanceof MainScreen);
        tap(label("Settings"));
        tap(label("Sound: on"));

        // A second launch loads everything back from the save.
        launch();
        assertFalse(go.gameData.isEnemieAlive("tigroZombie3"));
        // Only the killed enemy is stored as dead; its neighbour is still alive.
        assertTrue(go.gameData.isEnemieAlive("tigroZombie4"));
        assertEquals(GameData.TIGRO, go.gameData.inventory[GameData.MISSION]);
        assertEquals(1, go.gameData.inventory[GameData.TIGROKEY]);
        assertEquals(7, go.gameData.inventory[GameData.KUNAI]);
        assertEquals(GameData.KUNAI, go.gameData.equippedWeapon);
        assertEquals(GameData.LEANO, go.gameData.lastCompletedMission);
        assertEquals(45, go.gameData.currentHealthPoints);
        assertEquals(3, go.gameData.currentNinjaLives);
        assertFalse(go.gameData.sound);
        assertTrue(go.gameData.music);
    }

    @Test
    public void aSaveAtNoHealthStoresFullHealthAndStoredVolumesLoadClamped() {
        launch();
        // −5 health is saved, and the value in play stays −5.
        go.gameData.currentHealthPoints = -5;
        go.gameData.saveGameStatus();
        assertEquals(-5, go.gameData.currentHealthPoints);
        // Writes volumes outside the range straight into the save: 1.4 must load as 1 and −1 as 0.
        device.activity.getSharedPreferences(Constants.DATA, 0).edit().putFloat("volSound", 1.4f).putFloat("volMusic", -1f).commit();
        launch();
        assertEquals(100, go.gameData.currentHealthPoints);
        assertEquals(1f, go.gameData.volSound, 0);
        assertEquals(0f, go.gameData.volMusic, 0);
    }
}
