/*
 * Shows a speech-bubble menu above the ninja girl on its own scene2d Stage, which shares the HUD
 * viewport and sprite batch and is anchored by projecting her physics body position through the
 * game camera. showDialog builds the top page: a greeting and four icons. Each icon's touch
 * handler plays a click sound when sound is on, then either rebuilds tableBubble as an items,
 * weapons or mission page or calls hitExit. Choosing an offer either asks gameAds to show an ad
 * for it or writes the next mission and its keys into the inventory. The dialogActive flag gates
 * drawing and hiding, and the stage is added to the shared input processors here and removed again
 * in dispose.
 */
package jl.the.ninjarun.Scenes;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import jl.the.ninjarun.R;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;
import jl.the.ninjarun.Util.GameObjects;

public class DialogNinjaWoman implements Disposable {
    private final GameObjects go;
    private final Stage stage;
    private final Image bubbleImg;
    private final Vector3 vec;
    private final Label.LabelStyle ls;
    private Table tableBubble;
    private boolean dialogActive;
    /**
     * Side length of every icon in stage units; bubble heights are multiples of it (3x, or 4x on
     * the weapons page), and it is also the bottom padding under each icon row.
     */
    private final float itemDiameter = 40f;

    public DialogNinjaWoman(final GameObjects go) {
        this.go = go;
        stage = new Stage(go.hudPort, go.spriteBatch);
        // Without this registration the icon listeners below would never receive touches.
        go.inputProcessors.addInputProcessor(stage);

        bubbleImg = new Image(go.assets.getAtlas(Constants.ATLAS_DIALOG_BUBBLE).findRegion("bubble"));
        ls = new Label.LabelStyle();
        // This default font is created and owned here, and dispose releases it.
        ls.font = new BitmapFont();

        // Scratch vector reused by setPosition so no Vector3 is allocated per call.
        vec = new Vector3(0, 0, 0);

        dialogActive = false;
    }

    public final void hideDialog() {
        if(dialogActive) {
            // Clearing the stage drops every actor, including tableBubble; when no dialog is
            // active the method does nothing.
            stage.clear();
            dialogActive = false;
        }
    }

    public final boolean isDialogActive() {
        return dialogActive;
    }

    /**
     * Requires tableBubble to exist with its final size already set, because the offsets use its
     * width and height; calling it before any page is built fails on the null table.
     */
    public final void setPosition() {
        vec.x = go.ninjagirl.b2body.getPosition().x;
        vec.y = go.ninjagirl.b2body.getPosition().y;
        // project overwrites vec in place, turning world coordinates into screen coordinates
        // inside a V_WIDTH by V_HEIGHT viewport at the origin.
        go.gamecam.project(vec, 0, 0, Constants.V_WIDTH, Constants.V_HEIGHT);
        // The bubble's right quarter sits over the girl and it starts 30% of its height above her:
        // for a projected point (400, 300) and a 200x120 bubble, the corner goes to (250, 336).
        tableBubble.setPosition(vec.x - (tableBubble.getWidth() * 0.75f), vec.y + (tableBubble.getHeight() * 0.3f));
    }

    public final void showDialog() {
        // Clears any earlier bubble first, so calling showDialog again does not stack a second
        // table on the stage.
        hideDialog();

        Label helloLabel = new Label(go.resources.getString(R.string.dialog_ninina), ls);
        tableBubble = new Table();
        tableBubble.setHeight(itemDiameter * 3);
        // Widening to 1.5 times the label's preferred width leaves margin inside the bubble image;
        // for a 120-wide label the bubble is 180x120.
        tableBubble.setWidth(helloLabel.getWidth() * 1.5f);
        // Must follow the size setters, since setPosition reads the size.
        setPosition();
        tableBubble.setBackground(bubbleImg.getDrawable());

        Image imageItem = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("menuItems"));
        imageItem.setSize(itemDiameter, itemDiameter);
        imageItem.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(go.gameData.sound)
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                showItems();
                // Returning true claims the touch, so the stage treats this icon as the handler of
                // the gesture.
                return true;
            }
        });

        Image imageWeapon = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("menuWeapons"));
        imageWeapon.setSize(itemDiameter, itemDiameter);
        imageWeapon.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(go.gameData.sound)
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                showWeapons();
                return true;
            }
        });

        Image imageMission = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("menuMission"));
        imageMission.setSize(itemDiameter, itemDiameter);
        imageMission.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(go.gameData.sound)
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                showMission();
                return true;
            }
        });

        Image imageQuit = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("menuQuit"));
        imageQuit.setSize(itemDiameter, itemDiameter);
        imageQuit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(go.gameData.sound)
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                // The quit icon does not close the bubble itself; what happens next is left to
                // hitExit.
                go.ninja.hitExit();
                return true;
            }
        });

        Table tableHelloLabel = new Table();
        tableHelloLabel.add(helloLabel).size(helloLabel.getWidth(), helloLabel.getHeight());

        Table tableItems = new Table();
        // pad order is top, left, bottom, right: 5 above, 40 below, and a 10-unit gap to the next
        // icon; the last icon in the row has no right gap.
        tableItems.add(imageItem).size(imageItem.getWidth(), imageItem.getHeight()).pad(5, 0,itemDiameter, itemDiameter / 4);
        tableItems.add(imageWeapon).size(imageWeapon.getWidth(), imageWeapon.getHeight()).pad(5, 0,itemDiameter, itemDiameter / 4);
        tableItems.add(imageMission).size(imageMission.getWidth(), imageMission.getHeight()).pad(5, 0,itemDiameter, itemDiameter / 4);
        tableItems.add(imageQuit).size(imageQuit.getWidth(), imageQuit.getHeight()).pad(5, 0,itemDiameter, 0);

        tableBubble.add(tableHelloLabel);
        tableBubble.row();
        tableBubble.add(tableItems);
        stage.addActor(tableBubble);

        dialogActive = true;
    }

    private void showMission() {
        String label;
        // A new mission is offered only when none is held or the held one is complete; otherwise
        // the in-progress text is shown. lastCompletedMission picks the next offer (NONE offers
        // LEANO, LEANO offers TIGRO, TIGRO offers TOMBEJO, TOMBEJO gets the final text), and any
        // other value leaves the label empty.
        if(go.gameData.inventory[GameData.MISSION] == GameData.MISSIONCOMPLETE || go.gameData.inventory[GameData.MISSION] == GameData.NONE) {
            switch (go.gameData.lastCompletedMission) {
                case GameData.NONE:
                    label = go.resources.getString(R.string.dialog_mission_leano);
                    break;
                case GameData.LEANO:
                    label = go.resources.getString(R.string.dialog_mission_tigro);
                    break;
                case GameData.TIGRO:
                    label = go.resources.getString(R.string.dialog_mission_tombejo);
                    break;
                case GameData.TOMBEJO:
                    label = go.resources.getString(R.string.dialog_mission_todo);
                    break;
                default:
                    label = "";
                    break;
            }
        } else
            label = go.resources.getString(R.string.dialog_mission_ongoing);

        Label missionLabel = new Label(label, ls);
        tableBubble = new Table();
        tableBubble.setHeight(itemDiameter * 3);
        tableBubble.setWidth(missionLabel.getWidth() * 1.5f);
        setPosition();
        tableBubble.setBackground(bubbleImg.getDrawable());

        // The atlas region is looked up by the numeric MISSION constant turned into a string.
        Image imageItem = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion(String.valueOf(GameData.MISSION)));
        imageItem.setSize(itemDiameter, itemDiameter);
        // The same condition as the text above, so while a mission is under way the icon is shown
        // but does nothing when touched.
        if(go.gameData.inventory[GameData.MISSION] == GameData.NONE || go.gameData.inventory[GameData.MISSION] == GameData.MISSIONCOMPLETE) {
            imageItem.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(go.gameData.sound)
                        go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                    selectedItem(GameData.MISSION);
                    return true;
                }
            });
        }

        Table tableMissionLabel = new Table();
        tableMissionLabel.add(missionLabel).align(Align.center).size(missionLabel.getWidth(), missionLabel.getHeight());

        Table tableItems = new Table();
        tableItems.add(imageItem).size(imageItem.getWidth(), imageItem.getHeight()).pad(5, 0,itemDiameter, 0);

        tableBubble.add(tableMissionLabel);
        tableBubble.row();
        tableBubble.add(tableItems);

        // Sub-pages do not go through hideDialog, so the old table is cleared here and
        // dialogActive stays true, which keeps draw rendering the new page.
        stage.clear();
        stage.addActor(tableBubble);
    }

    private void showWeapons() {
        Label adsLabel;
        // Both the text and whether the icons below react depend on an ad being loaded; without
        // one, the icons are shown inert.
        if(go.gameAds.adLoaded)
            adsLabel = new Label(go.resources.getString(R.string.dialog_ads), ls);
        else
            adsLabel = new Label(go.resources.getString(R.string.dialog_no_ads), ls);
        tableBubble = new Table();
        // Four icon diameters tall, one more than the other pages.
        tableBubble.setHeight(itemDiameter * 4);
        tableBubble.setWidth(adsLabel.getWidth() * 1.5f);
        setPosition();
        tableBubble.setBackground(bubbleImg.getDrawable());

        Image imageItem1 = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion(String.valueOf(GameData.KUNAI)));
        imageItem1.setSize(itemDiameter, itemDiameter);
        Image imageItem2 = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion(String.valueOf(GameData.FIRE)));
        imageItem2.setSize(itemDiameter, itemDiameter);

        if(go.gameAds.adLoaded) {
            imageItem1.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(go.gameData.sound)
                        go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                    selectedWeapon(GameData.KUNAI);
                    return true;
                }
            });

            imageItem2.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(go.gameData.sound)
                        go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                    selectedWeapon(GameData.FIRE);
                    return true;
                }
            });
        }

        Table tableAdsLabel = new Table();
        tableAdsLabel.add(adsLabel).align(Align.center).size(adsLabel.getWidth(), adsLabel.getHeight());

        Table tableItems = new Table();
        tableItems.add(imageItem1).size(imageItem1.getWidth(), imageItem1.getHeight()).pad(5, 0,itemDiameter, itemDiameter / 4);
        tableItems.add(imageItem2).size(imageItem2.getWidth(), imageItem2.getHeight()).pad(5, 0,itemDiameter, 0);

        tableBubble.add(tableAdsLabel);
        tableBubble.row();
        tableBubble.add(tableItems);

        stage.clear();
        stage.addActor(tableBubble);
    }

    private void showItems() {
        Label adsLabel;
        if(go.gameAds.adLoaded)
            adsLabel = new Label(go.resources.getString(R.string.dialog_ads), ls);
        else
            adsLabel = new Label(go.resources.getString(R.string.dialog_no_ads), ls);
        tableBubble = new Table();
        tableBubble.setHeight(itemDiameter * 3);
        tableBubble.setWidth(adsLabel.getWidth() * 1.5f);
        setPosition();
        tableBubble.setBackground(bubbleImg.getDrawable());

        Image imageItem3 = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion(String.valueOf(GameData.MEDKIT)));
        imageItem3.setSize(itemDiameter, itemDiameter);
        if(go.gameAds.adLoaded) {
            imageItem3.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(go.gameData.sound)
                        go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                    selectedItem(GameData.MEDKIT);
                    return true;
                }
            });
        }

        Table tableAdsLabel = new Table();
        tableAdsLabel.add(adsLabel).align(Align.center).size(adsLabel.getWidth(), adsLabel.getHeight());

        Table tableItems = new Table();
        tableItems.add(imageItem3).size(imageItem3.getWidth(), imageItem3.getHeight()).pad(5, 0,itemDiameter, 0);

        tableBubble.add(tableAdsLabel);
        tableBubble.row();
        tableBubble.add(tableItems);

        stage.clear();
        stage.addActor(tableBubble);
    }

    /**
     * A medkit only triggers an ad and leaves the bubble open. Mission advances the chain from
     * lastCompletedMission: NONE sets LEANO and grants DOMOKEY and LEANOKEY, LEANO sets TIGRO with
     * TIGROKEY, TIGRO sets TOMBEJO with TOMBEJOKEY, and TOMBEJO sets END with no key. Any other
     * value leaves the mission unchanged but still equips it, tells the controller, and closes the
     * bubble.
     */
    private void selectedItem(int type) {
        switch (type) {
            case GameData.MEDKIT:
                go.gameAds.showAdd(GameData.MEDKIT);
                break;
            case GameData.MISSION:
                //MISSION
                switch (go.gameData.lastCompletedMission) {
                    case GameData.NONE:
                        go.gameData.inventory[GameData.MISSION] = GameData.LEANO;
                        go.gameData.inventory[GameData.DOMOKEY] = 1;
                        go.gameData.inventory[GameData.LEANOKEY] = 1;
                        break;
                    case GameData.LEANO:
                        go.gameData.inventory[GameData.MISSION] = GameData.TIGRO;
                        go.gameData.inventory[GameData.TIGROKEY] = 1;
                        break;
                    case GameData.TIGRO:
                        go.gameData.inventory[GameData.MISSION] = GameData.TOMBEJO;
                        go.gameData.inventory[GameData.TOMBEJOKEY] = 1;
                        break;
                    case GameData.TOMBEJO:
                        go.gameData.inventory[GameData.MISSION] = GameData.END;
                        break;
                }
                go.gameData.equippedItem = GameData.MISSION;
                go.controller.changeItem(type);
                hideDialog();
                break;
        }
    }

    /**
     * Both weapons hand their own type to the ad request; any other type is ignored.
     */
    private void selectedWeapon(int type) {
        switch (type) {
            case GameData.KUNAI:
                go.gameAds.showAdd(type);
                break;
            case GameData.FIRE:
                go.gameAds.showAdd(type);
                break;
        }
    }

    public final void draw() {
        // Skipping the draw while inactive matters because sub-pages add actors without touching
        // the flag.
        if(dialogActive)
            stage.draw();
    }

    @Override
    public final void dispose() {
        // The stage is detached from input before it is disposed, so no event reaches a disposed
        // stage.
        go.inputProcessors.removeInputProcessor(stage);
        if(tableBubble != null) {
            tableBubble.clear();
        }
        if(bubbleImg != null) {
            bubbleImg.clear();
        }
        stage.dispose();
        // Disposes the font made in the constructor; ls cannot render text after this.
        ls.font.dispose();
    }
}
