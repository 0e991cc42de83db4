/*
 * Builds the on-screen touch HUD: movement, jump, attack and use-item buttons along the bottom,
 * and two inventory slots on the left that show the equipped item and weapon with their counts.
 * Button listeners only set boolean flags, which game code polls through the getters. The change
 * flags and the use-item flag stay true until changeWeapon, changeItem or useItem clears them, so
 * those calls act as the acknowledgement. The stage is registered with the shared input
 * multiplexer on construction and removed in dispose; update refreshes the count labels and draw
 * renders the stage each frame.
 */
package jl.the.ninjarun.Scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Disposable;

import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameData;
import jl.the.ninjarun.Util.GameObjects;

//Controller implements Disposable

public class Controller implements Disposable {

    /**
     * Jump, attack, left and right are held states: true from touchDown to touchUp on their
     * button. The other three flags latch on touchDown and are reset only by changeWeapon,
     * changeItem or useItem.
     */
    private boolean jumpPressed, attackPressed, useItemPressed, leftPressed, rightPressed, changeWeaponPressed, changeItemPressed;
    /**
     * Set only through changeWeapon and changeItem, and read by update to pick which inventory
     * count each label shows.
     */
    private int selectedWeapon, selectedItem;

    private final Stage stage;
    private final Label weaponLabel, itemLabel;
    private final Table centerItems, centerWeapons;
    private Image weaponImage, itemImage;

    private final float weaponDiameter = 55f; // móżna zrobić final object, który posiada wymiary wszystkich obiektów jako stałych; może inna nazwa (assetsObject)

    private final GameObjects go;

    /**
     * Requires go.hudPort, go.spriteBatch, go.assets and go.gameData to be ready, because the
     * stage, every button image and the initial slot icons are built from them here.
     */
    public Controller(final GameObjects go){
        this.go = go;

        stage = new Stage(go.hudPort, go.spriteBatch);
        // Adding the stage to the multiplexer is what lets the button listeners receive touches;
        // dispose removes it again.
        go.inputProcessors.addInputProcessor(stage);

        Table bottomTable = new Table();
        bottomTable.bottom();
        bottomTable.setFillParent (true);

        Table centerTable = new Table();
        centerTable.center();
        centerTable.setFillParent (true);

        //inventory buttons
        final Image weaponButton = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("inventoryButton"));
        weaponButton.setSize(weaponDiameter, weaponDiameter);
        // Only touchDown is handled, so the slot acts as a tap that requests the next weapon; the
        // flag stays set until changeWeapon runs.
        weaponButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                changeWeaponPressed = true;
                // Returning true claims the touch. For the held buttons below, this is what makes
                // scene2d deliver the matching touchUp, which clears the flag and restores the
                // tint.
                return true;
            }
        });
        weaponLabel = new Label("", new Label.LabelStyle(new BitmapFont(), Color.WHITE)); //można dodać color do final object

        final Image itemButton = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("inventoryButton"));
        itemButton.setSize(weaponDiameter, weaponDiameter);
        itemButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                changeItemPressed = true;
                return true;
            }
        });
        itemLabel = new Label("", new Label.LabelStyle(new BitmapFont(), Color.WHITE));

        //controls buttons
        final Image jumpImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("jumpButton"));
        jumpImg.setSize(50, 50);
        jumpImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                // The light-grey tint marks the button as held until touchUp resets it to white.
                jumpPressed = true;
                jumpImg.setColor(Color.LIGHT_GRAY);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                jumpPressed = false;
                jumpImg.setColor(Color.WHITE);
            }
        });

        final Image attackImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("attackButton"));
        attackImg.setSize(50, 50);
        attackImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                attackPressed = true;
                attackImg.setColor(Color.LIGHT_GRAY);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                attackPressed = false;
                attackImg.setColor(Color.WHITE);
            }
        });

        final Image itemImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("useItemButton"));
        itemImg.setSize(50, 50);
        itemImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                useItemPressed = true;
                itemImg.setColor(Color.LIGHT_GRAY);
                return true;
            }

            // Only the tint is reset here; useItemPressed remains true until useItem is called.
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                itemImg.setColor(Color.WHITE);
            }
        });

        final Image rightImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("runRightButton"));
        rightImg.setSize(50, 50);
        rightImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                rightPressed = true;
                rightImg.setColor(Color.LIGHT_GRAY);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                rightPressed = false;
                rightImg.setColor(Color.WHITE);
            }
        });

        final Image leftImg = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion("runLeftButton"));
        leftImg.setSize(50, 50);
        leftImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leftPressed = true;
                leftImg.setColor(Color.LIGHT_GRAY);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                leftPressed = false;
                leftImg.setColor(Color.WHITE);
            }
        });

// control tables
        final Table controlsLeft = new Table();
        // Pad order is top, left, bottom, right. The first row holds empty cells the size of the
        // arrow buttons, so this table is two rows high like controlsRight and the arrows line up
        // with jump and attack.
        controlsLeft.add().size(leftImg.getWidth(), leftImg.getHeight()).pad(0, 15, 20, 25);
        controlsLeft.add().size(rightImg.getWidth(), rightImg.getHeight()).pad(0, 0, 20, 0);
        controlsLeft.row();
        controlsLeft.add(leftImg).size(leftImg.getWidth(), leftImg.getHeight()).pad(0, 15, 15, 25);
        controlsLeft.add(rightImg).size(rightImg.getWidth(), rightImg.getHeight()).pad(0, 0, 15, 0);

        final Table controlsRight = new Table();
        // The empty first cell places the use-item button above the attack column, so it sits
        // above the attack button rather than the jump button.
        controlsRight.add().size(itemImg.getWidth(), itemImg.getHeight()).pad(0, 0, 20, 25);
        controlsRight.add(itemImg).size(itemImg.getWidth(), itemImg.getHeight()).pad(0, 0, 20, 15);
        controlsRight.row();
        controlsRight.add(jumpImg).size(jumpImg.getWidth(), jumpImg.getHeight()).pad(0, 0, 15, 25);
        controlsRight.add(attackImg).size(attackImg.getWidth(), attackImg.getHeight()).pad(0, 0, 15, 15);

        //start bottom table
        bottomTable.left().bottom().add(controlsLeft);
        // The empty cell expands over all spare width and pushes controlsLeft and controlsRight to
        // opposite screen edges. The left(), center() and right() calls set the alignment of the
        // whole table, so the last call decides it.
        bottomTable.center().bottom().add().expandX().fill();
        bottomTable.right().bottom().add(controlsRight);
        bottomTable.pack();
        stage.addActor(bottomTable);

        //start center table
        final Stack itemStack = new Stack();
        final Table itemSlot = new Table();
        itemSlot.add(itemButton).size(itemButton.getWidth(), itemButton.getHeight());
        // centerItems must exist before changeItem, because changeItem clears it and adds the icon
        // to it.
        centerItems = new Table();
        // This call also plays the inventory sound when sound is enabled, so one sound plays while
        // the HUD is built.
        changeItem(go.gameData.equippedItem);
        itemStack.add(itemSlot);
        // addActorBefore puts the icon table ahead of the slot in the stack's child order. The
        // icon is drawn first and the slot frame on top, and the frame, as the topmost child, is
        // the one hit by touches.
        itemStack.addActorBefore(itemSlot, centerItems);
        centerTable.left().add(itemStack).pad(0, 15, 5, 0);
        centerTable.left().add(itemLabel);

        centerTable.row();

        final Stack weaponStack = new Stack();
        final Table weaponSlot = new Table();
        weaponSlot.add(weaponButton).size(weaponButton.getWidth(), weaponButton.getHeight());
        centerWeapons = new Table();
        changeWeapon(go.gameData.equippedWeapon);
        weaponStack.add(weaponSlot);
        weaponStack.addActorBefore(weaponSlot, centerWeapons);
        centerTable.left().add(weaponStack).pad(0, 15, 0, 0);
        centerTable.left().add(weaponLabel);
        centerTable.pack();
        stage.addActor(centerTable);
    }

    /**
     * Rebuilds the weapon icon from scratch on each call and clears the change request. The atlas
     * region is named by the weapon number; for example, 3 looks up region "3".
     */
    public void changeWeapon(final int selectedWeapon){
        changeWeaponPressed = false;
        if(go.gameData.sound)
            go.assets.getSound(Constants.SOUND_INVENTORY_WEAPON).play(go.gameData.volSound);
        weaponImage = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion(String.valueOf(selectedWeapon)));
        // The icon is half the slot size: 55 * 0.5 = 27.5 units square.
        weaponImage.setSize(weaponDiameter * 0.5f, weaponDiameter * 0.5f);
        // Clearing first keeps only one icon in the slot; without it, every change would add
        // another cell.
        centerWeapons.clear();
        centerWeapons.add(weaponImage).size(weaponImage.getWidth(), weaponImage.getHeight());
        this.selectedWeapon = selectedWeapon;
    }

    /**
     * Item counterpart of changeWeapon: it clears the change request, plays the item sound when
     * enabled and swaps the item icon, sized 27.5 units square.
     */
    public void changeItem(final int selectedItem){
        changeItemPressed = false;
        if(go.gameData.sound)
            go.assets.getSound(Constants.SOUND_INVENTORY_ITEM).play(go.gameData.volSound);
        itemImage = new Image(go.assets.getAtlas(Constants.ATLAS_ITEMS_SELECT).findRegion(String.valueOf(selectedItem)));
        itemImage.setSize(weaponDiameter * 0.5f, weaponDiameter * 0.5f);
        centerItems.clear();
        centerItems.add(itemImage).size(itemImage.getWidth(), itemImage.getHeight());
        this.selectedItem = selectedItem;
    }

    /**
     * Only acknowledges the press by clearing useItemPressed; the item number passed in is not
     * used here.
     */
    public void useItem(final int usedItem){
        useItemPressed = false;
    }

    public boolean isJumpPressed(){ return jumpPressed; }
    public boolean isAttackPressed() { return attackPressed; }
    public boolean isUseItemPressed(){ return useItemPressed; }
    public boolean isLeftPressed() { return leftPressed; }
    public boolean isRightPressed() { return rightPressed; }
    public boolean isChangeWeaponPressed(){ return changeWeaponPressed; }
    public boolean isChangeItemPressed(){ return changeItemPressed; }

    /**
     * Label text comes from gameData.inventory, indexed by the selected constant. A selection that
     * matches no case leaves the label with its previous text.
     */
    public void update(){
        switch (selectedWeapon){
            case GameData.SWORD:
                weaponLabel.setText(go.gameData.inventory[GameData.SWORD]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
            case GameData.KUNAI:
                weaponLabel.setText(go.gameData.inventory[GameData.KUNAI]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
            case GameData.FIRE:
                weaponLabel.setText(go.gameData.inventory[GameData.FIRE]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
        }

        switch (selectedItem) {
            case GameData.MEDKIT:
                itemLabel.setText(go.gameData.inventory[GameData.MEDKIT]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
            case GameData.MISSION:
                // For the mission item, the label shows a fixed "1" instead of a value read from
                // inventory[MISSION].
                itemLabel.setText("1");
                break;
            case GameData.DOMOKEY:
                itemLabel.setText(go.gameData.inventory[GameData.DOMOKEY]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
            case GameData.LEANOKEY:
                itemLabel.setText(go.gameData.inventory[GameData.LEANOKEY]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
            case GameData.TIGROKEY:
                itemLabel.setText(go.gameData.inventory[GameData.TIGROKEY]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
            case GameData.TOMBEJOKEY:
                itemLabel.setText(go.gameData.inventory[GameData.TOMBEJOKEY]); //można zapisywać Strings[] jako final objects, będzie można lepiej tłumaczyć później (updateItems) + nazwa lokalna
                break;
        }
    }
    public void draw(){
        stage.draw();
    }

    /**
     * weaponImage and itemImage are used without a null check. This works because the
     * constructor's changeWeapon and changeItem calls always set them.
     */
    @Override
    public void dispose() {
        // Removing the stage from the multiplexer first stops input from reaching a disposed
        // stage.
        go.inputProcessors.removeInputProcessor(stage);
        centerWeapons.clear();
        centerItems.clear();

        weaponImage.clear();
        itemImage.clear();
        weaponLabel.clear();
        itemLabel.clear();
        // Each label was given its own new BitmapFont in the constructor, so the fonts are
        // disposed here one by one alongside the stage.
        weaponLabel.getStyle().font.dispose();
        itemLabel.getStyle().font.dispose();
        stage.dispose();
    }
}
