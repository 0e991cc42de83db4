/*
 * Checks the ninja woman's bubble, which opens when the ninja runs up to her. Its mission menu
 * gives the Leano mission with the Domo and Leano keys. Its item menu gives a medkit for an ad,
 * and its quit returns to the main menu. A second test checks that the first ad loads 5 s after
 * start with a toast, and that a shown ad gives fire, equips it and saves it.
 */
package jl.the.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.badlogic.gdx.math.Vector2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import jl.the.ninjarun.Screens.MainScreen;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;

public class WomanTest extends GameTest {
    private static final String HELLO = "Hello ninja! How can I help you?";

    /** Walks away from the ninja woman, if near, then up to her until her bubble opens. */
    private void visitWoman() {
        // If the bubble is already open, or the ninja stands right of 1.5, he steps left first so
        // the walk back opens it again.
        if (label(HELLO) != null || go.ninja.getX() > 1.5f) hold(image("runLeftButton"), 0.4f);
        Vector2 right = centre(image("runRightButton"));
        device.press(right.x, right.y);
        // Runs right for up to 200 frames, stopping as soon as the greeting shows.
        for (int i = 0; i < 200 && label(HELLO) == null; i++) device.frame();
        device.release(right.x, right.y);
        device.frame();
        assertNotNull(label(HELLO));
    }

    @Test
    public void theBubbleGivesTheMissionAndItsKeysAnAdsRewardAndQuitsToTheMenu() {
        play();
        visitWoman();
        tap(image("menuMission"));
        assertNotNull(label("Zombies fill Leano. Will you clear it?"));
        tap(image("4"));
        assertEquals(GameData.LEANO, go.gameData.inventory[GameData.MISSION]);
        assertEquals(1, go.gameData.inventory[GameData.DOMOKEY]);
        assertEquals(1, go.gameData.inventory[GameData.LEANOKEY]);
        // Accepting the mission equips item 4.
        assertEquals(4, go.gameData.equippedItem);

        // Waits 5 s so an ad has loaded before the item menu is opened.
        device.seconds(5);
        visitWoman();
        tap(image("menuItems"));
        assertNotNull(label("Watch an ad to get this"));
        // the bubble's stage takes input before the controller's, so its medkit comes first
        tap(image("3", 0));
        // The ad's reward raises the medkit stock from 1 to 2 and equips it.
        assertEquals(2, go.gameData.inventory[GameData.MEDKIT]);
        assertEquals(GameData.MEDKIT, go.gameData.equippedItem);
        assertTrue(ShadowToast.showedToast("You receive 1 medkit"));

        visitWoman();
        tap(image("menuQuit"));
        device.frames(2);
        assertTrue(game.getScreen() instanceof MainScreen);
    }

    @Test
    public void anAdLoadsEveryFiveSecondsAndAShownAdGivesEquipsAndSavesItsReward() {
        long start = SystemClock.uptimeMillis();
        play();
        visitWoman();
        tap(image("menuWeapons"));
        assertNotNull(label("No ad yet, come back soon"));
        tap(image("1", 0));
        // With no ad loaded yet, choosing a weapon gives nothing.
        assertEquals(0, go.gameData.inventory[GameData.KUNAI]);

        while (!go.gameAds.adLoaded) device.frame();
        // The first ad is ready 5000 ms after start, to within 20 ms.
        assertEquals(5000, SystemClock.uptimeMillis() - start, 20);
        assertEquals("New items available at the ninja woman", ShadowToast.getTextOfLatestToast());
        visitWoman();
        tap(image("menuWeapons"));
        tap(image("2", 0));
        assertEquals(1, go.gameData.inventory[GameData.FIRE]);
        assertEquals(GameData.FIRE, go.gameData.equippedWeapon);
        SharedPreferences saved = device.activity.getSharedPreferences(Constants.DATA, 0);
        assertEquals(1, saved.getInt("inventoryFire", 0));
        // Both the stock and the equipped weapon are already in the save, with no exit or restart
        // needed.
        assertEquals(GameData.FIRE, saved.getInt("equippedWeapon", 0));
    }
}
