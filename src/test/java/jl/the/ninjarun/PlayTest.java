/*
 * Plays the map screen through its HUD. It covers running, jumping and the camera following the
 * ninja. It also covers the item button's cycle, the medkit and the mission view, and deaths: each
 * costs a life, and the last one resets the save. Screen colours are read with pixel(): green or
 * red at (140, 10) tells a full health bar from a reduced one, and lifeIcons counts blue runs on
 * row 31.
 */
package jl.the.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jl.the.ninjarun.Screens.PlayScreen;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;

public class PlayTest extends GameTest {
    /**
     * RGBA8888 with alpha ff, matching pixel(), which forces alpha to ff.
     */
    private static final int GREEN = 0x2ebd4eff, RED = 0x7a1010ff, BLUE = 0x2f8cffff;

    @Test
    public void onScreenButtonsMoveAndJumpTheNinjaAndTheCameraFollows() {
        play();
        arrive(Constants.TILEMAP_CENTRO, Constants.PORTAL_DOMO);
        float x = go.ninja.b2body.getPosition().x;
        hold(image("runRightButton"), 1);
        assertTrue(go.ninja.b2body.getPosition().x > x + 1);
        // The camera is centred on the ninja to within 0.05.
        assertEquals(go.ninja.b2body.getPosition().x, go.gamecam.position.x, 0.05f);
        x = go.ninja.b2body.getPosition().x;
        hold(image("runLeftButton"), 0.5f);
        assertTrue(go.ninja.b2body.getPosition().x < x - 0.3f);

        float ground = go.ninja.b2body.getPosition().y;
        tap(image("jumpButton"));
        device.seconds(0.2f);
        assertTrue(go.ninja.b2body.getPosition().y > ground + 0.3f);
        device.seconds(2);
        // Back on the ground within 0.01, 2 s after the jump.
        assertEquals(ground, go.ninja.b2body.getPosition().y, 0.01f);

        // the HUD: a full health bar and five lives
        assertEquals(GREEN, pixel(140, 10));
        assertEquals(5, lifeIcons());
    }

    @Test
    public void itemButtonCyclesItemsMedkitHealsAndMissionItemShowsTheMission() {
        play();
        tap(image("inventoryButton", 0));
        // From the game's start, one tap on the item button equips the medkit.
        assertEquals(GameData.MEDKIT, go.gameData.equippedItem);

        go.gameData.currentHealthPoints = 50;
        tap(image("useItemButton"));
        // 50 + 20: one medkit heals 20 points. The save already holds 0 medkits; −1 would mean the
        // key was never written.
        assertEquals(70, go.gameData.currentHealthPoints);
        assertEquals(0, go.gameData.inventory[GameData.MEDKIT]);
        assertEquals(0, device.activity.getSharedPreferences(Constants.DATA, 0).getInt("inventoryMedkit", -1));
        // At 70 health the bar's colour at x = 140 is red.
        assertEquals(RED, pixel(140, 10));

        go.gameData.inventory[GameData.MISSION] = GameData.LEANO;
        // With a mission held, the cycle from the medkit (3) runs 4, 6, 7 and back to 3.
        int[] cycle = {4, 6, 7, 3};
        for (int item : cycle) {
            tap(image("inventoryButton", 0));
            assertEquals(item, go.gameData.equippedItem);
        }
        // Moves on to item 4. Using it shows something at the screen's centre, and using it again
        // hides it.
        tap(image("inventoryButton", 0));
        int before = pixel(240, 150);
        tap(image("useItemButton"));
        assertNotEquals(before, pixel(240, 150));
        tap(image("useItemButton"));
        assertEquals(before, pixel(240, 150));
    }

    @Test
    public void aDeathCostsALifeAndRestartsDomoAndTheLastLifeWipesTheSave() {
        play();
        // Drops the ninja below the map; 4 s allows the fall, the death and the restart.
        go.ninja.b2body.setTransform(3, -2, 0);
        device.seconds(4);
        assertTrue(game.getScreen() instanceof PlayScreen);
        assertEquals(4, go.gameData.currentNinjaLives);
        assertEquals(100, go.gameData.currentHealthPoints);
        assertEquals(0.8f, go.ninja.b2body.getPosition().x, 0.05f);
        // The HUD shows one icon fewer, matching 4 lives.
        assertEquals(4, lifeIcons());

        // With 1 life left, a death resets everything: 5 lives again, no kunai, killed enemies
        // alive, and 5 lives in the stored save.
        go.gameData.currentNinjaLives = 1;
        go.gameData.inventory[GameData.KUNAI] = 4;
        go.gameData.enemieDead("leanoZombie1");
        go.ninja.b2body.setTransform(3, -2, 0);
        device.seconds(4);
        assertEquals(5, go.gameData.currentNinjaLives);
        assertEquals(0, go.gameData.inventory[GameData.KUNAI]);
        assertTrue(go.gameData.isEnemieAlive("leanoZombie1"));
        assertEquals(5, device.activity.getSharedPreferences(Constants.DATA, 0).getInt("currentNinjaLives", -1));
    }

    /** Counts the ninja icons in the HUD's row of lives. */
    private int lifeIcons() {
        int icons = 0;
        boolean onIcon = false;
        // Scans x = 0 to 199 along y = 31. Each change from non-blue to blue starts an icon, so
        // two separate blue spans count 2.
        for (int x = 0; x < 200; x++) {
            boolean blue = pixel(x, 31) == BLUE;
            if (blue && !onIcon) icons++;
            onIcon = blue;
        }
        return icons;
    }
}
