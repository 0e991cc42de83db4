/*
 * Dispatches the start of Box2D contacts to game objects. beginContact ORs the two fixtures'
 * category bits into one key, matches it against the handled pairs, then finds which fixture has
 * which category and casts each fixture's user data to the matching type before calling it. The
 * other contact callbacks do nothing.
 */
package jl.the.ninjarun.Util;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import jl.the.ninjarun.Objects.Enemies.Enemy;
import jl.the.ninjarun.Objects.Ninja;
import jl.the.ninjarun.Objects.NinjaWoman;
import jl.the.ninjarun.Objects.Portals.Portal;
import jl.the.ninjarun.Objects.Weapons.Enemies.EnemyWeapon;
import jl.the.ninjarun.Objects.Weapons.Ninja.NinjaWeapon;

public class WorldContactListener implements ContactListener {

    // Category bits: floor 1, ninja 2, dialog 4, enemy 8, portal 16, ninja weapon 64, enemy weapon 128
    @Override
    public void beginContact(Contact contact) {
        Fixture a = contact.getFixtureA();
        Fixture b = contact.getFixtureB();
        // With single-bit categories as listed above, the OR is the same whichever fixture is A
        // and unique for each pair. Two fixtures of one category give a single bit, which matches
        // no case.
        int collision = a.getFilterData().categoryBits | b.getFilterData().categoryBits;

        switch (collision) {
            case Constants.NINJA_BIT | Constants.PORTAL_BIT:
                // The casts expect a ninja fixture to carry a Ninja and a portal fixture to carry
                // a Portal as user data; any other type throws ClassCastException.
                if (a.getFilterData().categoryBits == Constants.NINJA_BIT) ((Ninja) a.getUserData()).hitCave(((Portal) b.getUserData()).getPortalName());
                else ((Ninja) b.getUserData()).hitCave(((Portal) a.getUserData()).getPortalName());
                break;
            case Constants.NINJA_BIT | Constants.GROUND_BIT:
                if (a.getFilterData().categoryBits == Constants.NINJA_BIT) ((Ninja) a.getUserData()).setNinjaOnGround();
                else ((Ninja) b.getUserData()).setNinjaOnGround();
                break;
            case Constants.WEAPON_NINJA_BIT | Constants.ENEMY_BIT:
                // The weapon computes its hit from the enemy's body, and that result goes straight
                // to the enemy's attackedByNinja.
                if (a.getFilterData().categoryBits == Constants.ENEMY_BIT)
                    ((Enemy) a.getUserData()).attackedByNinja(((NinjaWeapon) b.getUserData()).hitEnemy(a.getBody()));
                else ((Enemy) b.getUserData()).attackedByNinja(((NinjaWeapon) a.getUserData()).hitEnemy(b.getBody()));
                break;
            case Constants.NINJA_BIT | Constants.WEAPON_ENEMY_BIT:
                // Mirrors the weapon case: the enemy weapon's result for the ninja's body goes to
                // attackedByEnemy, together with an empty string.
                if (a.getFilterData().categoryBits == Constants.NINJA_BIT)
                    ((Ninja) a.getUserData()).attackedByEnemy(((EnemyWeapon) b.getUserData()).hitNinja(a.getBody()), "");
                else ((Ninja) b.getUserData()).attackedByEnemy(((EnemyWeapon) a.getUserData()).hitNinja(b.getBody()), "");
                break;
            case Constants.NINJA_WOMAN_BIT | Constants.NINJA_BIT:
                if (a.getFilterData().categoryBits == Constants.NINJA_WOMAN_BIT) ((NinjaWoman) a.getUserData()).startDialog();
                else ((NinjaWoman) b.getUserData()).startDialog();
                break;
        }
    }

    /**
     * Nothing happens when contacts end, so leaving the ground, a portal or the dialog partner
     * changes no state here.
     */
    @Override
    public final void endContact(Contact contact) {
    }

    @Override
    public final void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public final void postSolve(Contact contact, ContactImpulse impulse) {
    }

}
