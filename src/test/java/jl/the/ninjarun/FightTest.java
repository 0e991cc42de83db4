/*
 * Plays fights through the on-screen controls. Each test launches into Domo, enters a map and runs
 * to its first enemy of a given name. It then attacks with the sword, kunai or fire and checks
 * hits, enemy movement, damage to the ninja, death, stored kills and mission completion. Helpers
 * find an enemy by name in go.enemies and its Box2D body by the user data of the body's first
 * fixture. A live ZombieDamage in go.infoDamages counts as a visible hit.
 */
package jl.the.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;

import org.junit.Test;

import jl.the.ninjarun.Objects.Enemies.Enemy;
import jl.the.ninjarun.Objects.Info.InfoDamage;
import jl.the.ninjarun.Objects.Info.ZombieDamage;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;

public class FightTest extends GameTest {

    private Enemy enemy(String name) {
        for (Enemy e : go.enemies) if (e.getEnemyName().equals(name)) return e;
        // Null when no enemy has that name, as after a killed enemy's map is loaded again.
        return null;
    }

    /** Arrives in the map and runs towards its first enemy, of that name, until it is near. */
    private Enemy meetFirst(String map, String portal, String name) {
        arrive(map, portal);
        Enemy enemy = enemy(name);
        // A width of 0 means the enemy has not risen yet; the second test checks it is above 0
        // once the ninja is near.
        assertEquals(0, enemy.getWidth(), 0);
        hold(image("runRightButton"), 1.15f);
        // Steps back briefly and ends with a tap on run right, so the last direction given is
        // right.
        hold(image("runLeftButton"), 0.1f);
        tap(image("runRightButton"));
        return enemy;
    }

    private Enemy meetFirstZombie() {
        return meetFirst(Constants.TILEMAP_LEANO, Constants.PORTAL_LEANO, "leanoZombie1");
    }

    private Body body(Enemy enemy) {
        Array<Body> bodies = new Array<>();
        go.world.getBodies(bodies);
        // Null when no body carries this enemy.
        for (Body b : bodies) if (b.getFixtureList().first().getUserData() == enemy) return b;
        return null;
    }

    private boolean zombieHit() {
        for (InfoDamage d : go.infoDamages) if (d instanceof ZombieDamage && !d.isDestroyed()) return true;
        return false;
    }

    /** Taps attack every half second until a zombie shows a hit, for at most five seconds. */
    private void attackUntilHit() {
        device.seconds(1);
        // At most 10 taps, 0.5 s apart: about 5 s after the first one-second pause.
        for (int i = 0; i < 10 && !zombieHit(); i++) {
            tap(image("attackButton"));
            device.seconds(0.5f);
        }
        assertTrue(zombieHit());
    }

    private void killWithFire(Enemy zombie) {
        // 20 fire gives the loop more than enough stock for its 30 tries.
        go.gameData.inventory[GameData.FIRE] = 20;
        // Index 1 is the second inventoryButton image, the weapon button, as the first test's
        // equippedWeapon checks show.
        tap(image("inventoryButton", 1));
        for (int i = 0; i < 30 && !zombie.isDead(); i++) {
            tap(image("attackButton"));
            device.seconds(0.5f);
        }
        // Gives the death 2 s to finish before the caller checks it.
        device.seconds(2);
    }

    @Test
    public void swordKunaiAndFireHitAndTheWeaponButtonCyclesWeapons() {
        play();
        // One of each, so a single attack empties a stock and the cycle must move on.
        go.gameData.inventory[GameData.KUNAI] = 1;
        go.gameData.inventory[GameData.FIRE] = 1;
        meetFirstZombie();
        attackUntilHit();
        tap(image("inventoryButton", 1));
        assertEquals(GameData.KUNAI, go.gameData.equippedWeapon);
        attackUntilHit();
        // The thrown kunai used the only one, so the equipped weapon moved on to fire.
        assertEquals(0, go.gameData.inventory[GameData.KUNAI]);
        assertEquals(GameData.FIRE, go.gameData.equippedWeapon);
        attackUntilHit();
        assertEquals(0, go.gameData.inventory[GameData.FIRE]);
        // With both stocks empty the cycle is back at the sword.
        assertEquals(GameData.SWORD, go.gameData.equippedWeapon);
    }

    @Test
    public void enemiesRiseWalkAttackAndDieAfterEnoughHitsAndStayDead() {
        play();
        Enemy zombie = meetFirstZombie();
        assertTrue(zombie.getWidth() > 0);
        float x = zombie.getX() + zombie.getWidth() / 2;
        device.seconds(2);
        // The zombie's centre must move left by more than 0.2 world units in 2 s.
        assertTrue(zombie.getX() + zombie.getWidth() / 2 < x - 0.2f);
        // a walking zombie lifted by a step is held down, more than by gravity alone
        for (int i = 0; i < 200 && zombie.getWidth() != 0.5f; i++) device.frame();
        assertEquals(0.5f, zombie.getWidth(), 0);
        Body body = body(zombie);
        body.setLinearVelocity(body.getLinearVelocity().x, 1);
        device.frame();
        // Bound: 1 − 10/60 − 0.05 ≈ 0.783. The upward speed must fall by more than one 1/60 s
        // frame of a pull of 10, plus 0.05.
        assertTrue(body.getLinearVelocity().y < 1 - 10 / 60f - 0.05f);
        device.seconds(1.5f);
        // At least one zombie hit has landed on the ninja.
        assertTrue(go.gameData.currentHealthPoints < 100);

        killWithFire(zombie);
        assertTrue(zombie.isDead());
        assertFalse(go.gameData.isEnemieAlive("leanoZombie1"));
        arrive(Constants.TILEMAP_LEANO, Constants.PORTAL_LEANO);
        assertNull(enemy("leanoZombie1"));
        // Leano is loaded again: the killed zombie is not rebuilt, so 12 of its 13 zombies remain.
        assertEquals(12, go.enemies.size);
    }

    @Test
    public void aSkeletonStrikesWithEveryAttack() {
        play();
        meetFirst(Constants.TILEMAP_TOMBEJO, Constants.PORTAL_TOMBEJO, "tombejoSkeleton1");
        device.seconds(4);
        // 100 − 10: one strike.
        assertEquals(90, go.gameData.currentHealthPoints);
        // the hit threw the ninja back: he walks into its range again and is hit again
        hold(image("runRightButton"), 0.3f);
        device.seconds(3);
        // A second strike: 90 − 10.
        assertEquals(80, go.gameData.currentHealthPoints);
    }

    @Test
    public void theMissionCompletesWithItsLastKillAndTheWomanRefillsHealthAndLives() {
        play();
        go.gameData.inventory[GameData.MISSION] = GameData.LEANO;
        // Kills zombies 2 to 13 first, so leanoZombie1 is the last of Leano's 13 and the mission
        // is still open.
        for (int i = 2; i <= 13; i++) go.gameData.enemieDead("leanoZombie" + i);
        assertEquals(GameData.LEANO, go.gameData.inventory[GameData.MISSION]);
        killWithFire(meetFirstZombie());
        assertEquals(GameData.MISSIONCOMPLETE, go.gameData.inventory[GameData.MISSION]);
        assertEquals(GameData.LEANO, go.gameData.lastCompletedMission);
        // Item 4 appears first after the medkit in the item cycle whenever a mission is held, as
        // RulesTest shows.
        assertEquals(4, go.gameData.equippedItem);

        go.gameData.currentNinjaLives = 2;
        go.gameData.currentHealthPoints = 40;
        arrive(Constants.TILEMAP_DOMO, "");
        hold(image("runRightButton"), 1);
        assertEquals(100, go.gameData.currentHealthPoints);
        // After a completed mission, visiting the woman in Domo restores 40 health to 100 and 2
        // lives to 5.
        assertEquals(5, go.gameData.currentNinjaLives);
    }
}
