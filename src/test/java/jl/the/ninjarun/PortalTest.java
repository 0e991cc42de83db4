/*
 * Checks travel between maps. A key used away from its portal, or at another key's portal, leaves
 * the map shown; the Domo key at the Domo portal opens the tunnel. Each portal leads from the hub
 * to its map and back, and the ninja arrives beside the portal of the same name each time. The
 * managed meshes after every round trip must match those after the first, so the tunnel leaves
 * none behind.
 */
package jl.the.ninjarun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.maps.objects.EllipseMapObject;
import com.badlogic.gdx.math.Ellipse;

import org.junit.Test;

import jl.the.ninjarun.Screens.PlayScreen;
import jl.the.ninjarun.Screens.PortalSpaceScreen;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;

public class PortalTest extends GameTest {

    /** Accepts the Leano mission's keys as the ninja woman gives them. */
    private void takeLeanoKeys() {
        // The same three values WomanTest checks after the woman's mission is accepted.
        go.gameData.inventory[GameData.MISSION] = GameData.LEANO;
        go.gameData.inventory[GameData.DOMOKEY] = 1;
        go.gameData.inventory[GameData.LEANOKEY] = 1;
    }

    private void useItem(int item) {
        while (go.gameData.equippedItem != item) tap(image("inventoryButton", 0));
        tap(image("useItemButton"));
        device.seconds(0.5f);
    }

    /** Runs frames until a map is shown again, as after the tunnel. */
    private void untilPlayScreen() {
        device.frame();
        // Up to 400 frames for the tunnel to end, then half a second to land.
        for (int i = 0; i < 400 && !(game.getScreen() instanceof PlayScreen); i++) device.frame();
        device.seconds(0.5f);
    }

    /** The x, in world units, of the centre of the portal of that name in the shown map. */
    private float portalX(String map, String portal) {
        Ellipse e = ((EllipseMapObject) go.assets.getTiledMap(map).getLayers().get("Portal").getObjects().get(portal)).getEllipse();
        // The ellipse's x is its left edge in map pixels; its centre times 0.01 gives world units.
        // For example, x 1200 and width 100 give 12.5.
        return (e.x + e.width / 2) * 0.01f;
    }

    @Test
    public void aKeyOpensItsPortalAndTheTunnelLeadsToTheHub() {
        play();
        takeLeanoKeys();
        // Used in Domo without having arrived by a portal, the Domo key changes nothing.
        useItem(GameData.DOMOKEY);
        assertTrue(game.getScreen() instanceof PlayScreen);

        arrive(Constants.TILEMAP_DOMO, Constants.PORTAL_DOMO);
        // At the Domo portal, the Leano key does nothing, but the Domo key opens the tunnel.
        useItem(GameData.LEANOKEY);
        assertTrue(game.getScreen() instanceof PlayScreen);
        useItem(GameData.DOMOKEY);
        assertTrue(game.getScreen() instanceof PortalSpaceScreen);
        device.seconds(1);
        // The tunnel draws something at the screen's centre, not plain black.
        assertNotEquals(0xff, pixel(240, 100));
        untilPlayScreen();
        assertEquals(go.assets.getTiledMap(Constants.TILEMAP_CENTRO), go.mapRenderer.getMap());
        assertEquals(portalX(Constants.TILEMAP_CENTRO, Constants.PORTAL_DOMO), go.ninja.b2body.getPosition().x, 0.3f);
    }

    @Test
    public void eachPortalLeadsToItsMapAndBackToTheHubBesideThePortalOfItsName() {
        play();
        String[][] portals = {
                {Constants.PORTAL_DOMO, Constants.TILEMAP_DOMO},
                {Constants.PORTAL_LEANO, Constants.TILEMAP_LEANO},
                {Constants.PORTAL_TIGRO, Constants.TILEMAP_TIGRO},
                {Constants.PORTAL_TOMBEJO, Constants.TILEMAP_TOMBEJO}};
        String meshes = null;
        for (String[] portal : portals) {
            arrive(Constants.TILEMAP_CENTRO, portal[0]);
            assertEquals(portalX(Constants.TILEMAP_CENTRO, portal[0]), go.ninja.b2body.getPosition().x, 0.3f);
            // From the hub the portal name picks the map. From the map, the call below leads back
            // to the hub whatever the name.
            game.enterPortal(Constants.TILEMAP_CENTRO, portal[0]);
            untilPlayScreen();
            assertEquals(go.assets.getTiledMap(portal[1]), go.mapRenderer.getMap());
            assertEquals(portalX(portal[1], portal[0]), go.ninja.b2body.getPosition().x, 0.3f);
            game.enterPortal(portal[1], portal[0]);
            untilPlayScreen();
            assertEquals(go.assets.getTiledMap(Constants.TILEMAP_CENTRO), go.mapRenderer.getMap());
            assertEquals(portalX(Constants.TILEMAP_CENTRO, portal[0]), go.ninja.b2body.getPosition().x, 0.3f);
            // the tunnel frees its meshes when it is left
            if (meshes == null) meshes = Mesh.getManagedStatus();
            assertEquals(meshes, Mesh.getManagedStatus());
        }
    }
}
