/*
 * Draws the top-left HUD on its own stage, which shares the HUD viewport and sprite batch but is
 * never registered for input. The constructor builds a full-screen table pinned to the top.
 * setNinjaHealth copies currentHealthPoints into the health bar, and setNinjaLives rebuilds the
 * left cell with the bar above one half-size idle icon per remaining life.
 */
package jl.the.ninjarun.Scenes;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import jl.the.ninjarun.Util.Constants;
import jl.the.ninjarun.Util.GameObjects;

public class Hud implements Disposable {
    private final GameObjects go;
    private final Stage stage;
    private final Table leftSide;
    private final ProgressBar healthbar;

    public Hud(final GameObjects go) {
        this.go = go;

        stage = new Stage(go.hudPort, go.spriteBatch);

        Table table = new Table();
        table.top();
        table.setFillParent(true); //table fills the screen

        Skin skin = new Skin(go.assets.getAtlas(Constants.ATLAS_HEALTH_BAR));
        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle();
        barStyle.background = skin.getDrawable("led");
        // Halving the minimum sizes of both drawables draws the bar at half its atlas size.
        barStyle.background.setMinHeight(barStyle.background.getMinHeight() * 0.5f);
        barStyle.background.setMinWidth(barStyle.background.getMinWidth() * 0.5f);
        barStyle.knobAfter = skin.getDrawable("bar");
        barStyle.knobAfter.setMinHeight(barStyle.knobAfter.getMinHeight() * 0.5f);
        barStyle.knobAfter.setMinWidth(barStyle.knobAfter.getMinWidth() * 0.5f);
        // Range 0 to ninjaHealthPoints in steps of 1; ProgressBar clamps any value set outside
        // that range.
        healthbar = new ProgressBar(0, Constants.ninjaHealthPoints, 1, false, barStyle);
        healthbar.setValue(go.gameData.currentHealthPoints);

        leftSide = new Table();
        setNinjaLives();

        table.left().top().add(leftSide).pad(6);
        // This empty cell expands across the remaining width, which keeps leftSide pressed to the
        // left edge.
        table.center().top().add().expandX().fill();

        stage.addActor(table);
    }

    public final void update() {
    }

    public final void setNinjaHealth() {
        healthbar.setValue(go.gameData.currentHealthPoints);
    }

    public final void setNinjaLives() {
        // Clearing first lets this run after every life change without duplicating the bar or
        // icons; with zero lives only the bar remains.
        leftSide.clear();
        // Spanning five columns lines the bar up over a row of up to five life icons.
        leftSide.add(healthbar).colspan(5).align(Align.left);
        leftSide.row();

        for(int i = 0; i < go.gameData.currentNinjaLives; i++) {
            Image ninjaLife = new Image(go.assets.getAtlas(Constants.ATLAS_NINJA).findRegion("idle"));
            leftSide.add(ninjaLife).size(ninjaLife.getWidth() * 0.5f, ninjaLife.getHeight() * 0.5f);
        }
    }

    public final void draw() {
        stage.draw();
    }

    @Override
    public final void dispose() {
        healthbar.clear();
        leftSide.clear();
        stage.dispose();
    }
}
