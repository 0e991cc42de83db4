/*
 * Checks the ninja's rules by calling its methods directly, without the on-screen controls. It
 * covers how the weapon and item cycles skip what is not held and when a medkit heals. It also
 * covers which kill completes a mission: a mission's enemies are killed in order, and it must stay
 * open until the last kill.
 */
package jl.the.ninjarun;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import jl.the.ninjarun.Util.GameData;

public class RulesTest extends GameTest {

    /**
     * Sets both stocks, then calls the weapon change once per expected weapon and checks each in
     * turn.
     */
    private void assertWeaponCycle(int kunai, int fire, int... weapons) {
        go.gameData.inventory[GameData.KUNAI] = kunai;
        go.gameData.inventory[GameData.FIRE] = fire;
        for (int weapon : weapons) {
            go.ninja.changeEquippedWeapon();
            assertEquals(weapon, go.gameData.equippedWeapon);
        }
    }

    private void assertItemCycle(int... items) {
        for (int item : items) {
            go.ninja.changeEquippedItem();
            assertEquals(item, go.gameData.equippedItem);
        }
    }

    @Test
    public void weaponsCycleSkippingEmptyStocks() {
        play();
        // 1 appears only with kunai stock and 2 only with fire stock; 0 is always in the cycle and
        // is where each run ends.
        assertWeaponCycle(0, 0, 0, 0);
        assertWeaponCycle(1, 0, 1, 0);
        assertWeaponCycle(0, 1, 2, 0);
        assertWeaponCycle(1, 1, 1, 2, 0);
    }

    @Test
    public void itemsCycleThroughTheMissionAndTheKeysHeld() {
        play();
        // With no mission and no keys, only item 3, the medkit, is in the cycle.
        assertItemCycle(3, 3);
        go.gameData.inventory[GameData.MISSION] = GameData.TIGRO;
        go.gameData.inventory[GameData.TIGROKEY] = 1;
        // Item 8 appears once the Tigro key is held, and in the next check item 9 appears with the
        // Tombejo key.
        assertItemCycle(4, 6, 7, 8, 3);
        go.gameData.inventory[GameData.TOMBEJOKEY] = 1;
        assertItemCycle(4, 6, 7, 8, 9, 3);
    }

    @Test
    public void aMedkitHealsOnlyBelowFullHealthAndOnlyWhileOneIsLeft() {
        play();
        go.ninja.useItem();
        // At full health the medkit is kept, and health stays at 100.
        assertEquals(100, go.gameData.currentHealthPoints);
        assertEquals(1, go.gameData.inventory[GameData.MEDKIT]);
        go.gameData.currentHealthPoints = 90;
        go.ninja.useItem();
        assertEquals(0, go.gameData.inventory[GameData.MEDKIT]);
        go.gameData.currentHealthPoints = 10;
        go.ninja.useItem();
        // With no medkit left, using one heals nothing.
        assertEquals(10, go.gameData.currentHealthPoints);
    }

    private void assertCompletedByTheLastKill(int mission, String... enemies) {
        go.gameData.inventory[GameData.MISSION] = mission;
        for (String enemy : enemies) {
            assertEquals(mission, go.gameData.inventory[GameData.MISSION]);
            go.gameData.enemieDead(enemy);
        }
        assertEquals(GameData.MISSIONCOMPLETE, go.gameData.inventory[GameData.MISSION]);
        assertEquals(mission, go.gameData.lastCompletedMission);
        assertEquals(4, go.gameData.equippedItem);
    }

    private static String[] names(String name, int count) {
        String[] names = new String[count];
        // Counts down, so names("x", 3) gives x3, x2, x1 and the number-1 enemy is killed last.
        for (int i = 0; i < count; i++) names[i] = name + (count - i);
        return names;
    }

    @Test
    public void eachMissionCompletesWithTheLastOfItsEnemiesAndAKillOutsideOneCompletesNothing() {
        play();
        assertCompletedByTheLastKill(GameData.LEANO, names("leanoZombie", 13));
        assertCompletedByTheLastKill(GameData.TIGRO, names("tigroZombie", 12));
        // Tombejo's 23 enemies: 7 vampires and then 16 skeletons, ending with tombejoSkeleton1.
        String[] tombejo = new String[23];
        System.arraycopy(names("tombejoVampire", 7), 0, tombejo, 0, 7);
        System.arraycopy(names("tombejoSkeleton", 16), 0, tombejo, 7, 16);
        assertCompletedByTheLastKill(GameData.TOMBEJO, tombejo);

        go.gameData.enemieDead("leanoZombie1");
        // A kill after completion leaves the completed mission and the last completed one as they
        // were.
        assertEquals(GameData.MISSIONCOMPLETE, go.gameData.inventory[GameData.MISSION]);
        assertEquals(GameData.TOMBEJO, go.gameData.lastCompletedMission);
        go.gameData.inventory[GameData.MISSION] = GameData.NONE;
        go.gameData.enemieDead("leanoZombie1");
        // With no mission held, a kill starts nothing.
        assertEquals(GameData.NONE, go.gameData.inventory[GameData.MISSION]);
    }
}
