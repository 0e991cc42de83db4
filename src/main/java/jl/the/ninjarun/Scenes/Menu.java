/*
 * Builds the main menu as scene2d actors on a stage that draws through the shared HUD viewport and
 * sprite batch. The constructor creates every widget, init fills each stack and wires its touch
 * listener, and then the main layout is shown. showMain, showCredits and showSettings each clear
 * and refill one shared root table, and two flags record which side view is open so the credits
 * and settings buttons can toggle it. Play stays inactive until setLoadingProgress reports
 * completion. Sound and music choices are written into the shared game data and saved, and dispose
 * unregisters the stage and frees it and the font.
 */
package jl.the.ninjarun.Scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import jl.the.ninjarun.R;
import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class Menu implements Disposable {
    private final GameObjects go;
    /**
     * Stage built on the shared batch, so disposing the stage leaves that batch to its owner; it
     * is added to the input multiplexer here and removed in dispose.
     */
    private final Stage stage;
    /**
     * Starts as the asset manager's state at construction and becomes true once setLoadingProgress
     * gets a value of 1 or more; nothing sets it back to false, and only the play listener checks
     * it.
     */
    private boolean doneLoadingAssets;

    private final LabelStyle labelStyle;
    /**
     * One root table reused by every layout; each show method clears and refills it instead of
     * creating a new one.
     */
    private final Table table;
    /**
     * Base cell size in stage units (120 by 30); the panel sizes in init and showCredits are
     * derived from these two values.
     */
    private final float buttonHeight, butonWidth;
    private final Stack stackPlayButton;
    private final Stack stackCreditsButton;
    private final Stack stackSettingsButton;
    private final Stack stackQuitButton;
    private final Stack stackSoundPanel;
    private final Stack stackMusicPanel;
    private final Stack stackCreditsPanel;

    private final Image playButtonImg;
    private final Image creditsButtonImg;
    private final Image settingsButtonImg;
    private final Image quitButtonImg;
    private final Image soundPanelImg;
    private final Image musicPanelImg;
    private final Image creditsPanelImg;

    private final Label playLabel;
    private final Label creditsLable;
    private final Label settingsLable;
    private final Label quitLable;
    private final Label soundPanelLabel;
    private final Label musicPanelLabel;
    private final Label creditsPanelLabel;

    /**
     * At most one of these is true, because each show method sets both of them.
     */
    private boolean creditsVisible;
    private boolean settingsVisible;

    public Menu(GameObjects go) {
        this.go = go;
        stage = new Stage(go.hudPort, go.spriteBatch);
        // Without this registration the stage's listeners would receive no touches.
        go.inputProcessors.addInputProcessor(stage);
        this.doneLoadingAssets = go.assets.isFinishedLoading();
        // Default font created and owned by this menu; dispose frees it through labelStyle.font.
        labelStyle = new LabelStyle(new BitmapFont(), Color.WHITE);
        table = new Table();
        table.center();
        table.setFillParent(true);
        buttonHeight = 30;
        butonWidth = 120;

        stackPlayButton = new Stack();
        stackCreditsButton = new Stack();
        stackSettingsButton = new Stack();
        stackQuitButton = new Stack();
        stackSoundPanel = new Stack();
        stackMusicPanel = new Stack();
        stackCreditsPanel = new Stack();
        // Each button gets its own Image of the same region, because an actor can have only one
        // parent and each image is tinted separately on press.
        playButtonImg = new Image(go.assets.getAtlas(Constants.ATLAS_MAIN_SCREEN).findRegion("button"));
        creditsButtonImg = new Image(go.assets.getAtlas(Constants.ATLAS_MAIN_SCREEN).findRegion("button"));
        settingsButtonImg = new Image(go.assets.getAtlas(Constants.ATLAS_MAIN_SCREEN).findRegion("button"));
        quitButtonImg = new Image(go.assets.getAtlas(Constants.ATLAS_MAIN_SCREEN).findRegion("button"));
        soundPanelImg = new Image(go.assets.getAtlas(Constants.ATLAS_MAIN_SCREEN).findRegion("small_panel"));
        musicPanelImg = new Image(go.assets.getAtlas(Constants.ATLAS_MAIN_SCREEN).findRegion("small_panel"));
        creditsPanelImg = new Image(go.assets.getAtlas(Constants.ATLAS_MAIN_SCREEN).findRegion("large_panel"));
        playLabel = new Label(go.resources.getString(R.string.menu_play), labelStyle);
        playLabel.setAlignment(Align.center);
        creditsLable = new Label(go.resources.getString(R.string.menu_credits), labelStyle);
        creditsLable.setAlignment(Align.center);
        settingsLable = new Label(go.resources.getString(R.string.menu_settings), labelStyle);
        settingsLable.setAlignment(Align.center);
        quitLable = new Label(go.resources.getString(R.string.menu_quit), labelStyle);
        quitLable.setAlignment(Align.center);
        // Label text is chosen from the saved flag so the panel matches the current setting when
        // the menu opens.
        if (go.gameData.sound) {
            this.soundPanelLabel = new Label(go.resources.getString(R.string.menu_sound_on), labelStyle);
        } else {
            this.soundPanelLabel = new Label(go.resources.getString(R.string.menu_sound_off), labelStyle);
        }
        this.soundPanelLabel.setAlignment(Align.center);
        if (go.gameData.music) {
            this.musicPanelLabel = new Label(go.resources.getString(R.string.menu_music_on), labelStyle);
        } else {
            this.musicPanelLabel = new Label(go.resources.getString(R.string.menu_music_off), labelStyle);
        }
        this.musicPanelLabel.setAlignment(Align.center);

        creditsPanelLabel = new Label(go.resources.getString(R.string.menu_credits_txt), labelStyle);
        // Wrapping needs a fixed width, which the credits cell in init provides.
        creditsPanelLabel.setAlignment(Align.left);
        creditsPanelLabel.setWrap(true);

        // init must run before showMain, because the show methods only place stacks that init has
        // already filled.
        this.init();
        this.showMain();
    }

    private void init() {
        // A Stack draws its children in the order they were added, so the label sits on top of the
        // button image.
        stackPlayButton.add(playButtonImg);
        stackPlayButton.add(playLabel);

        stackPlayButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Before loading ends there is no tint or click, but true is still returned, so
                // this listener keeps the touch focus and touchUp is still called.
                if (doneLoadingAssets) {
                    playButtonImg.setColor(Color.LIGHT_GRAY);
                    if (go.gameData.sound) {
                        go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                    }
                }
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                if (doneLoadingAssets) {
                    playButtonImg.setColor(Color.WHITE);
                    // touchUp runs wherever the pointer is released once touchDown returned true,
                    // so releasing outside the button still starts the game.
                    go.game.gotoGameScreen();
                }
            }
        });

        stackCreditsButton.add(creditsButtonImg);
        stackCreditsButton.add(creditsLable);

        stackCreditsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                creditsButtonImg.setColor(Color.LIGHT_GRAY);
                if (go.gameData.sound) {
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                }
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                creditsButtonImg.setColor(Color.WHITE);
                // Pressing credits again while the credits view is open returns to the main view;
                // from the settings view creditsVisible is false, so it switches straight to
                // credits.
                if (!creditsVisible) {
                    showCredits();
                } else {
                    showMain();
                }
            }
        });

        stackSettingsButton.add(settingsButtonImg);
        stackSettingsButton.add(settingsLable);

        stackSettingsButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                settingsButtonImg.setColor(Color.LIGHT_GRAY);
                if (go.gameData.sound) {
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                }
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                settingsButtonImg.setColor(Color.WHITE);
                // Same toggle pattern as credits: from the credits view settingsVisible is false,
                // so this opens settings.
                if (!settingsVisible) {
                    showSettings();
                } else {
                    showMain();
                }
            }
        });

        stackQuitButton.add(quitButtonImg);
        stackQuitButton.add(quitLable);

        stackQuitButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                quitButtonImg.setColor(Color.LIGHT_GRAY);
                if (go.gameData.sound) {
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                }
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                quitButtonImg.setColor(Color.WHITE);
                quitGame();
            }
        });

        stackSoundPanel.add(soundPanelImg);
        stackSoundPanel.add(soundPanelLabel);
        stackSoundPanel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                soundPanelImg.setColor(Color.LIGHT_GRAY);
                // The click is decided in touchDown, before toggleSound runs in touchUp, so
                // turning sound off still plays one click and turning it on is silent.
                if (go.gameData.sound) {
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                }
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                soundPanelImg.setColor(Color.WHITE);
                toggleSound();
            }
        });

        stackMusicPanel.add(musicPanelImg);
        stackMusicPanel.add(musicPanelLabel);
        stackMusicPanel.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                musicPanelImg.setColor(Color.LIGHT_GRAY);
                if (go.gameData.sound) {
                    go.assets.getSound(Constants.SOUND_CLICK).play(go.gameData.volSound);
                }
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                musicPanelImg.setColor(Color.WHITE);
                toggleMusic();
            }
        });

        stackCreditsPanel.add(creditsPanelImg);
        Table t = new Table();
        t.center();
        t.setFillParent(true);
        // The credits text cell is 216 by 30 (120 × 1.8 and 30), with 15 units of padding on every
        // side, so the label wraps at 216.
        t.add(creditsPanelLabel).size(butonWidth * 1.8f, buttonHeight).pad(15, 15, 15, 15);
        stackCreditsPanel.add(t);
    }

    private void quitGame() {
        Gdx.app.exit();
    }

    private void showCredits() {
        // Clearing the stage empties its root group, and table.clear detaches the stacks so they
        // can be added again; each stack keeps its own listener because only the root is cleared.
        stage.clear();
        table.clear();
        table.center();
        table.setFillParent(true);

        // The buttons form one column in t1, and the credits panel in t2 sits to its right, both
        // in a single row of the root table.
        Table t1 = new Table();
        t1.add(stackPlayButton).size(butonWidth, buttonHeight).padTop(100.f);
        t1.row();
        t1.add(stackCreditsButton).size(butonWidth, buttonHeight).padTop(10.f);
        t1.row();
        t1.add(stackSettingsButton).size(butonWidth, buttonHeight).padTop(10.f);
        t1.row();
        t1.add(stackQuitButton).size(butonWidth, buttonHeight).padTop(10.f).padBottom(20.f);

        Table t2 = new Table();
        // The panel is 245 by 150 (120 × 2 + 5, 30 × 4 + 30), and padTop 100 aligns its top with
        // the play button.
        t2.add(stackCreditsPanel).size(butonWidth * 2 + 5, buttonHeight * 4 + 30).padTop(100.f).padLeft(5.f).padBottom(20.f);

        table.add(t1);
        table.add(t2);

        stage.addActor(table);
        creditsVisible = true;
        settingsVisible = false;
    }

    private void showSettings() {
        stage.clear();
        table.clear();
        table.center();
        table.setFillParent(true);

        table.add(stackPlayButton).size(butonWidth, buttonHeight).padTop(100.f);
        table.row();
        table.add(stackCreditsButton).size(butonWidth, buttonHeight).padTop(10.f);
        table.row();
        table.add(stackSettingsButton).size(butonWidth, buttonHeight).padTop(10.f);
        // The sound and music panels share the settings button's row, so that row has three cells
        // while the other rows have one.
        table.add(stackSoundPanel).size(butonWidth, buttonHeight).padTop(10.f).padLeft(5);
        table.add(stackMusicPanel).size(butonWidth, buttonHeight).padTop(10.f).padLeft(5);
        table.row();
        table.add(stackQuitButton).size(butonWidth, buttonHeight).padTop(10.f).padBottom(20.f);

        stage.addActor(table);
        settingsVisible = true;
        creditsVisible = false;
    }

    private void showMain() {
        stage.clear();
        table.clear();
        table.center();
        table.setFillParent(true);
        table.add(stackPlayButton).size(butonWidth, buttonHeight).padTop(100.f);
        table.row();
        table.add(stackCreditsButton).size(butonWidth, buttonHeight).padTop(10.f);
        table.row();
        table.add(stackSettingsButton).size(butonWidth, buttonHeight).padTop(10.f);
        table.row();
        // In the main view only, the quit row has no bottom padding.
        table.add(stackQuitButton).size(butonWidth, buttonHeight).padTop(10.f);
        stage.addActor(table);
        settingsVisible = false;
        creditsVisible = false;
    }

    private void toggleSound() {
        if (go.gameData.sound) {
            go.gameData.sound = false;
            soundPanelLabel.setText(go.resources.getString(R.string.menu_sound_off));
        } else {
            go.gameData.sound = true;
            soundPanelLabel.setText(go.resources.getString(R.string.menu_sound_on));
        }
        // Both toggles persist through this same save call.
        go.gameData.saveSound();
    }

    private void toggleMusic() {
        if (go.gameData.music) {
            go.gameData.music = false;
            musicPanelLabel.setText(go.resources.getString(R.string.menu_music_off));
            // Menu music is stopped or started at once, so the change is heard while the menu is
            // still open.
            go.assets.getMusic(Constants.MUSIC_MENU).stop();
        } else {
            go.gameData.music = true;
            musicPanelLabel.setText(go.resources.getString(R.string.menu_music_on));
            go.assets.getMusic(Constants.MUSIC_MENU).play();
        }
        go.gameData.saveSound();
    }

    /**
     * Below 1 the play label shows the loading text with a truncated percent, for example 0.456 →
     * 45 and 0.999 → 99; at 1 or more the play text returns and play is enabled.
     */
    public final void setLoadingProgress(float progress) {
        if (progress < 1) {
            playLabel.setText(go.resources.getString(R.string.menu_loading) +
                    ": " + String.valueOf((int) (progress * 100)) + " %");
        } else {
            playLabel.setText(go.resources.getString(R.string.menu_play));
            doneLoadingAssets = true;
        }
    }

    /**
     * Only renders the stage; stage.act is not called here, so any actor actions are not advanced
     * by this method.
     */
    public final void draw() {
        stage.draw();
    }

    @Override
    public final void dispose() {
        // Clears the children, listeners and actions of each actor before the stage goes away.
        playLabel.clear();
        soundPanelLabel.clear();
        musicPanelLabel.clear();
        creditsLable.clear();
        settingsLable.clear();
        quitLable.clear();
        playButtonImg.clear();
        creditsButtonImg.clear();
        settingsButtonImg.clear();
        quitButtonImg.clear();
        soundPanelImg.clear();
        musicPanelImg.clear();
        stackSoundPanel.clear();
        stackMusicPanel.clear();
        stackPlayButton.clear();
        stackCreditsButton.clear();
        stackSettingsButton.clear();
        stackQuitButton.clear();
        table.clear();
        // The stage is removed from input before it is disposed, so no touch reaches a disposed
        // stage.
        go.inputProcessors.removeInputProcessor(stage);
        stage.dispose();
        // The font is freed last; the labels that use it must not be drawn after this call.
        labelStyle.font.dispose();
    }
}
