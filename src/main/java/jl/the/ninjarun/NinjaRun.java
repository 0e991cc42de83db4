/*
 * Builds one shared GameObjects holding the world, assets, save data and ads, and moves between
 * the menu, the maps and the portal tunnel with it. Every screen switch goes through changeScreen,
 * so the old screen is disposed at the start of the next frame and only then is the next one
 * built. loadMap rebuilds the world from a map and an arrival portal before showing a PlayScreen.
 * enterPortal picks the tunnel's destination and shows PortalSpaceScreen. ninjaDied and
 * gotoMainScreen save the game status before switching. create must run first, since every other
 * method uses go.
 */
package jl.the.ninjarun;

import android.content.res.Resources;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import jl.the.ninjarun.Screens.MainScreen;
import jl.the.ninjarun.Screens.PlayScreen;
import jl.the.ninjarun.Screens.PortalSpaceScreen;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameAds;
import jl.the.ninjarun.Util.GameObjects;
import jl.the.ninjarun.Util.WorldContactListener;

/**
 * The game: builds the shared objects and moves between the menu, the maps and the portal tunnel.
 */
public class NinjaRun extends Game {
    /**
     * Come from the Android activity and reach go only in create, once go exists.
     */
    private final Resources resources;
    private final GameAds gameAds;
    /**
     * Package-private so the tests can read it as game.go; null until create runs.
     */
    GameObjects go;

    public NinjaRun(Resources resources, GameAds gameAds) {
        this.resources = resources;
        this.gameAds = gameAds;
    }

    @Override
    public void create() {
        go = new GameObjects(this);
        go.resources = resources;
        go.gameAds = gameAds;
        // Links the ads back to go, so each holds the other.
        gameAds.linkGameObejcts(go);
        // Registered once, at creation; nothing else in this class sets a contact listener.
        go.world.setContactListener(new WorldContactListener());
        setScreen(new MainScreen(go));
    }

    public void gotoGameScreen() {
        // An empty portal name is used for a start in Domo from Play or after a death, not through
        // a portal.
        loadMap(Constants.TILEMAP_DOMO, "");
    }

    public void loadMap(final String map, final String portalName) {
        changeScreen(new Runnable() {
            @Override
            public void run() {
                // Runs inside the posted runnable, after the old screen is disposed, so the world
                // is rebuilt only once the previous PlayScreen is gone.
                go.worldCreator.createWorld(map, portalName);
                setScreen(new PlayScreen(go, map));
            }
        });
    }

    public void enterPortal(String location, final String portalName) {
        final String destination;
        // Any map other than the hub leads to the hub. From the hub the portal name picks the map:
        // enterPortal(TILEMAP_CENTRO, PORTAL_LEANO) goes to TILEMAP_LEANO. Any unmatched name,
        // PORTAL_TOMBEJO among them, falls through to Tombejo.
        if (!location.equals(Constants.TILEMAP_CENTRO)) {
            destination = Constants.TILEMAP_CENTRO;
        } else if (portalName.equals(Constants.PORTAL_DOMO)) {
            destination = Constants.TILEMAP_DOMO;
        } else if (portalName.equals(Constants.PORTAL_LEANO)) {
            destination = Constants.TILEMAP_LEANO;
        } else if (portalName.equals(Constants.PORTAL_TIGRO)) {
            destination = Constants.TILEMAP_TIGRO;
        } else {
            destination = Constants.TILEMAP_TOMBEJO;
        }
        changeScreen(new Runnable() {
            @Override
            public void run() {
                // The tunnel gets the same portalName, which PortalTest shows is where the ninja
                // reappears in both maps.
                setScreen(new PortalSpaceScreen(go, destination, portalName));
            }
        });
    }

    public void ninjaDied() {
        // Saved before Domo is restarted, so the state after the death is what is stored.
        go.gameData.saveGameStatus();
        gotoGameScreen();
    }

    public void gotoMainScreen() {
        go.gameData.saveGameStatus();
        changeScreen(new Runnable() {
            @Override
            public void run() {
                setScreen(new MainScreen(go));
            }
        });
    }

    /**
     * Disposes the shown screen and runs showNext at the start of the next frame, once the
     * current frame no longer uses what the old screen frees.
     */
    private void changeScreen(final Runnable showNext) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                getScreen().dispose();
                showNext.run();
            }
        });
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen first; the shared objects are freed last, after no
        // screen uses them.
        super.dispose();
        go.dispose();
    }
}
